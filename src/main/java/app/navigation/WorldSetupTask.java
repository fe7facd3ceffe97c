/*
 * Turns the fragment's menu choices into a ready game state in one run call. It sets the mode, map
 * name, zones and score object from the fragment's strings and loads the map tiles once. Then,
 * while holding the analyzers and players locks, it creates each player, balances computer players
 * across the teams and attaches route analyzers to them. After releasing the locks it updates the
 * score, builds the boundary walls and places the tutorial player. Last, it sets the fragment's
 * timing fields and posts message 1 to uiHandler.
 */
package app.navigation;

import app.ai.route.AnalyzerBase;
import app.ai.route.EnvironmentAnalyzer;
import app.ai.route.FlagLayout;
import app.ai.route.WanderTargetSelector;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import game.maps.MapData;
import app.game.classes.AssaultUnit;
import app.game.classes.EngineerUnit;
import app.game.classes.ExplosivesUnit;
import app.game.classes.HeavyUnit;
import app.game.classes.MedicUnit;
import app.game.classes.Scout;
import app.game.classes.ShieldGun;
import app.game.classes.SniperGun;
import app.game.classes.SpyUnit;
import app.game.classes.Unit;
import app.geometry.LineSegment;
import app.game.modes.ArenaMode;
import app.game.modes.VipMode;

import com.mibevel.specialops.fragments.PlayerSelectFragment;
import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

/**
 * Builds the fragment's GameWorld for the chosen mode and map, creates one Unit per teamIds entry,
 * then sets the tick clock and signals the UI handler.
 */
public class WorldSetupTask implements Runnable {
    /**
     * The fragment whose gameState and timing fields run writes directly; nothing is copied, so
     * the fragment sees every change.
     */
    public final WorldFragment fragment;

    public WorldSetupTask(WorldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AnalyzerBase analyzerBase;
        // Mode and map names are matched ignoring case. A string that matches none of the branches
        // leaves the previous mode, map name and zones in gameState untouched.
        if (this.fragment.gameMode.equalsIgnoreCase("VIP")) {
            this.fragment.gameState.mode = GameWorld.GameMode.VIP;
        } else if (this.fragment.gameMode.equalsIgnoreCase("CTF")) {
            this.fragment.gameState.mode = GameWorld.GameMode.CTF;
        }
        if (this.fragment.mapName.equalsIgnoreCase("Warehouse")) {
            this.fragment.gameState.mapName = "warehouse";
            this.fragment.gameState.redZone = MapData.getWarehouseZones().get(0);
            this.fragment.gameState.blueZone = MapData.getWarehouseZones().get(1);
        } else if (this.fragment.mapName.equalsIgnoreCase("Polaris")) {
            this.fragment.gameState.mapName = "polaris";
            this.fragment.gameState.redZone = MapData.getFortsZones().get(0);
            this.fragment.gameState.blueZone = MapData.getFortsZones().get(1);
        } else if (this.fragment.mapName.equalsIgnoreCase("Forts")) {
            this.fragment.gameState.mapName = "forts";
            this.fragment.gameState.redZone = MapData.getPolarisZones().get(0);
            this.fragment.gameState.blueZone = MapData.getPolarisZones().get(1);
        }
        // score is chosen from the mode just set: ArenaMode for CTF, VipMode for VIP. The next
        // line calls getItems on it, so a score object must exist by then.
        if (this.fragment.gameState.mode == GameWorld.GameMode.CTF) {
            this.fragment.gameState.score = new ArenaMode(this.fragment.gameState);
        } else if (this.fragment.gameState.mode == GameWorld.GameMode.VIP) {
            this.fragment.gameState.score = new VipMode(this.fragment.gameState);
        }
        this.fragment.gameState.objects = this.fragment.gameState.score.getItems();
        // Cleared so this game starts with no winner recorded.
        this.fragment.gameState.winningTeamName = null;
        // Tiles are matched on the lowercase name set above. Each map is loaded only while its
        // static MapData field is still null, so later games reuse the same tile object as poles.
        if (this.fragment.gameState.mapName.equalsIgnoreCase("warehouse")) {
            if (MapData.warehouseTiles == null) {
                MapData.loadWarehouseMap();
            }
            this.fragment.gameState.poles = MapData.warehouseTiles;
        } else if (this.fragment.gameState.mapName.equalsIgnoreCase("polaris")) {
            if (MapData.polarisTiles == null) {
                MapData.loadPolarisMap();
            }
            this.fragment.gameState.poles = MapData.polarisTiles;
        } else if (this.fragment.gameState.mapName.equalsIgnoreCase("forts")) {
            if (MapData.fortsTiles == null) {
                MapData.loadFortsMap();
            }
            this.fragment.gameState.poles = MapData.fortsTiles;
        }
        // Locks analyzers and then players. Other code holding both must take them in the same
        // order, or the two threads can deadlock.
        synchronized (this.fragment.gameState.analyzers) {
            synchronized (this.fragment.gameState.players) {
                ArrayList<String> nicknames = new ArrayList<>();
                int blueTeamPlayers = 0;
                int redTeamPlayers = 0;
                int npcsToAdd = 0;
                // Counts humans per team before any player is made: team 0 adds to red, team 1 to
                // blue, team 2 to npcsToAdd, and any other id is ignored.
                for (int i = 0; i < this.fragment.gameState.teamIds.size(); i++) {
                    if (this.fragment.gameState.teamIds.get(i).intValue() == 0) {
                        redTeamPlayers++;
                    } else if (this.fragment.gameState.teamIds.get(i).intValue() == 1) {
                        blueTeamPlayers++;
                    } else if (this.fragment.gameState.teamIds.get(i).intValue() == 2) {
                        npcsToAdd++;
                    }
                }
                // The environment analyzer thread starts when any computer player exists or the
                // mode is VIP, before the players list is filled.
                if (npcsToAdd > 0 || (this.fragment.gameState.score instanceof VipMode)) {
                    this.fragment.gameState.environmentAnalyzer = new EnvironmentAnalyzer(this.fragment.gameState, this.fragment.gameState.teamIds.size());
                    new Thread(this.fragment.gameState.environmentAnalyzer).start();
                }
                boolean isAi = false;
                for (int playerIndex = 0; playerIndex < this.fragment.gameState.teamIds.size(); playerIndex++) {
                    // classNames and teamIds are read at the same index, so both lists need at
                    // least teamIds.size() entries.
                    String selectedClass = this.fragment.gameState.classNames.get(playerIndex);
                    int team = this.fragment.gameState.teamIds.get(playerIndex).intValue();
                    String nick = WorldFragment.getRandomNickname();
                    // Draws again until the name is unused in this game, so the loop ends only
                    // once getRandomNickname returns a new name.
                    while (nicknames.contains(nick)) {
                        nick = WorldFragment.getRandomNickname();
                    }
                    nicknames.add(nick);
                    // Team 2 marks a computer-controlled player, placed on the smaller team
                    if (team == 2) {
                        isAi = true;
                        // Ties go to blue. For example, teamIds [0, 2, 2] starts at red 1, blue 0.
                        // The first computer player joins blue, making 1 vs 1. The second also
                        // joins blue because 1 is not greater than 1, ending at red 1, blue 2.
                        if (blueTeamPlayers > redTeamPlayers) {
                            team = 0;
                            redTeamPlayers++;
                        } else {
                            team = 1;
                            blueTeamPlayers++;
                        }
                        // Math.random() * 7 cast to int gives an index from 0 to 6, and its class
                        // replaces any class chosen for this slot.
                        selectedClass = PlayerSelectFragment.getClassName((int) (Math.random() * 7.0d));
                    }
                    Unit selectedPlayer;
                    // Class names are compared case-sensitively, unlike mode and map names. A name
                    // matching none of the nine gives null.
                    if (selectedClass.equals("assault")) {
                        selectedPlayer = new AssaultUnit(playerIndex, team, this.fragment.gameState, nick);
                    } else if (selectedClass.equals("heavy")) {
                        selectedPlayer = new HeavyUnit(playerIndex, team, this.fragment.gameState, nick);
                    } else if (selectedClass.equals("scout")) {
                        selectedPlayer = new Scout(playerIndex, team, this.fragment.gameState, nick);
                    } else if (selectedClass.equals("sniper")) {
                        selectedPlayer = new SniperGun(playerIndex, team, this.fragment.gameState, nick);
                    } else if (selectedClass.equals("shield")) {
                        selectedPlayer = new ShieldGun(playerIndex, team, this.fragment.gameState, nick);
                    } else if (selectedClass.equals("explosives")) {
                        selectedPlayer = new ExplosivesUnit(playerIndex, team, this.fragment.gameState, nick);
                    } else if (selectedClass.equals("medic")) {
                        selectedPlayer = new MedicUnit(playerIndex, team, this.fragment.gameState, nick);
                    } else if (selectedClass.equals("spy")) {
                        selectedPlayer = new SpyUnit(playerIndex, team, this.fragment.gameState, nick);
                    } else if (selectedClass.equals("engineer")) {
                        selectedPlayer = new EngineerUnit(playerIndex, team, this.fragment.gameState, nick);
                    } else {
                        selectedPlayer = null;
                    }
                    // Inserting at playerIndex keeps players aligned with the teamIds and classNames
                    // indices and with the id passed to each Unit.
                    this.fragment.gameState.players.add(playerIndex, selectedPlayer);
                    if (isAi) {
                        // Reset at once, so the next slot counts as human unless it is also team
                        // 2.
                        isAi = false;
                        // Each computer player gets its own route analyzer in analyzers: FlagLayout
                        // under ArenaMode, WanderTargetSelector under VipMode.
                        if (this.fragment.gameState.score instanceof ArenaMode) {
                            analyzerBase = new FlagLayout(this.fragment.gameState, selectedPlayer, MapData.getTileMap(this.fragment.gameState.mapName));
                        } else if (this.fragment.gameState.score instanceof VipMode) {
                            analyzerBase = new WanderTargetSelector(this.fragment.gameState, selectedPlayer, MapData.getTileMap(this.fragment.gameState.mapName), false);
                        } else {
                            System.out.println("Gametype not found!");
                            System.exit(1);
                            analyzerBase = null;
                        }
                        this.fragment.gameState.analyzers.add(analyzerBase);
                    }
                }
            }
        }
        // Runs after every player has been created, so it sees the full players list.
        this.fragment.gameState.score.update();
        // Four boundary segments enclose a 28 by 17 tile area from the origin: left and right
        // edges at x 0 and 28 tiles, top and bottom edges at y 0 and 17 tiles.
        this.fragment.gameState.walls = new LineSegment[4];
        this.fragment.gameState.walls[0] = new LineSegment(0.0d, 0.0d, 0.0d, BoxSprite.tileSize * 17);
        this.fragment.gameState.walls[1] = new LineSegment(BoxSprite.tileSize * 28, 0.0d, BoxSprite.tileSize * 28, BoxSprite.tileSize * 17);
        this.fragment.gameState.walls[2] = new LineSegment(0.0d, 0.0d, BoxSprite.tileSize * 28, 0.0d);
        this.fragment.gameState.walls[3] = new LineSegment(0.0d, BoxSprite.tileSize * 17, BoxSprite.tileSize * 28, BoxSprite.tileSize * 17);
        // Only the first player is moved, to the point 10 tiles right and 10 tiles down, and only
        // when that player exists and is not dead.
        if (WorldFragment.isTutorial && this.fragment.gameState.players.size() > 0 && !this.fragment.gameState.players.get(0).dead) {
            this.fragment.gameState.players.get(0).position.x = BoxSprite.tileSize * 10;
            this.fragment.gameState.players.get(0).position.y = BoxSprite.tileSize * 10;
        }
        // The ticks start only after the state is fully built. tickDelay and lastResumeTime are set
        // before the UI message is sent.
        this.fragment.tickDelay = 55;
        this.fragment.lastResumeTime = System.currentTimeMillis();
        // sendEmptyMessage carries only the what value, so anything the receiver needs must
        // already be on the fragment, as set above.
        this.fragment.uiHandler.sendEmptyMessage(1);
    }
}
