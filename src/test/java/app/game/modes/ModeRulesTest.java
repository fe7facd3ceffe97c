/*
 * Checks the game-mode rules in worlds built with the match, tick and at helpers: capture the flag
 * (taking, carrying, dropping, returning and capturing the cases, and the first team to three
 * wins) and VIP (only VIP kills score, the first team to six wins, and the AI picks its target).
 * Each rules test builds its own world, moves units by tile and advances one tick at a time.
 * coinsPaid instead drives the full app through its screens into a CTF match, forces a result and
 * reads the coin balance before and after the match ends.
 */
package app.game.modes;

import static app.game.classes.UnitRulesTest.at;
import static app.game.classes.UnitRulesTest.match;
import static app.game.classes.UnitRulesTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import app.AudioSaveManager;
import app.ai.route.FlagLayout;
import app.ai.route.NavigationMap;
import app.ai.route.WanderTargetSelector;
import app.game.classes.Unit;
import app.geometry.Point;
import app.navigation.StartWorldAction;
import com.mibevel.specialops.Launcher;
import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;
import com.mibevel.specialops.fragments.WorldFragment;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import game.maps.MapData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "game.", "com.mibevel.specialops.fragments."})
public class ModeRulesTest {

    // Turns a pixel position such as a flag centre into tile coordinates by dividing by the tile
    // size, so at can place the unit on it.
    static Unit onto(Point p, Unit u) {
        return at(p.x / BoxSprite.tileSize, p.y / BoxSprite.tileSize, u);
    }

    @Test
    public void ctfStealCaptureOnlyWhileOwnCaseIsHomeKilledCarrierDropsItFirstToThreeWins() {
        // Three assault players on teams 0, 1 and 0, read out below as blue, green and blue2.
        WorldFragment f = match("CTF", "Warehouse", 0, "assault", 1, "assault", 0, "assault");
        GameWorld w = f.gameState;
        ArenaMode ctf = (ArenaMode) w.score;
        Unit blue = w.players.get(0), green = w.players.get(1), blue2 = w.players.get(2);
        FlagLayout ai = new FlagLayout(w, blue, MapData.getTileMap(w.mapName));
        // A copy of the green case's home, taken before the case moves, for the check after the
        // capture.
        Point greenCaseHome = new Point(ctf.rightFlag.center);
        // The AI's first target is the tile of the enemy case's home.
        assertEquals("the AI goes for the enemy case", NavigationMap.toTilePoint(greenCaseHome), ai.project(new Point()));

        // Green steps onto the blue case and picks it up, which locks it and empties its table.
        onto(ctf.leftFlag.center, green);
        tick(f);
        assertTrue(green.hasBriefcase && ctf.leftFlag.locked);
        assertFalse("the table is empty", ctf.leftBase.visible);
        // Moves green to tile x 14 so that its death drops the case there, as the position check
        // below expects.
        at(14, 9.5, green);
        onto(greenCaseHome, blue);
        tick(f);
        assertSame(ctf.rightFlag, blue.briefcase);
        assertEquals("a carrier heads home", MapData.getSpawnPoints().get(0), ai.project(new Point()));

        // Blue reaches its own home while carrying, but its own case is still with green, so there
        // is no capture.
        onto(ctf.leftFlag.home.position, blue);
        tick(f);
        assertEquals("no capture while the own case is away", 0, ctf.blueScore, 0);
        green.takeDamage(500, null, blue2, true);
        assertFalse(green.hasBriefcase || ctf.leftFlag.locked);
        assertTrue("dropped where the carrier died", ctf.leftFlag.active);
        assertEquals(14 * BoxSprite.tileSize, ctf.leftFlag.center.x, 1e-6);
        // Moves blue off its home so that blue2's return of the case does not trigger the capture
        // in the same tick.
        at(10, 9.5, blue);
        onto(ctf.leftFlag.center, blue2);
        tick(f);
        assertTrue("a teammate returns it", ctf.leftBase.visible);

        // Now both cases are in place, so this tick scores 1, takes the case from blue and resets
        // the green case to its home.
        onto(ctf.leftFlag.home.position, blue);
        tick(f);
        assertEquals(1, ctf.blueScore, 0);
        assertFalse(blue.hasBriefcase);
        assertTrue(ctf.rightBase.visible);
        assertEquals(greenCaseHome, ctf.rightFlag.center);
        // Blue goes from 1 to 2, with no winner yet; the next call brings it to 3 before green's 3
        // arrives, and the winner is Blue Team.
        ctf.addScore(0, 1);
        assertNull(ctf.winner);
        ctf.addScore(0, 1);
        ctf.addScore(1, 3);
        assertEquals("Blue Team", ctf.winner);

        // a map name built at run time places the cases as its literal does
        w.mapName = new StringBuilder("for").append("ts").toString();
        // The joined string equals the literal's value but is a different object, so the layout
        // must be chosen by the name's value; it puts the left home at tile x 5.
        assertEquals(5 * BoxSprite.tileSize, new ArenaMode(w).leftFlag.home.position.x, 1e-6);
    }

    @Test
    public void vipKillingTheEnemyVipScoresFirstToSixWinsAndTheAiEscortsItsOwnVip() {
        // One assault player on each team; the mode adds one VIP per team, owned by the VIP
        // selectors.
        GameWorld w = match("VIP", "Warehouse", 0, "assault", 1, "assault").gameState;
        VipMode vip = (VipMode) w.score;
        Unit blue = w.players.get(0), green = w.players.get(1);
        Unit blueVip = vip.blueVipSelector.owner, greenVip = vip.greenVipSelector.owner;
        assertEquals(0, blueVip.team);
        assertEquals(1, greenVip.team);
        WanderTargetSelector ai = new WanderTargetSelector(w, blue, MapData.getTileMap(w.mapName), false);
        // While its VIP lives, the blue AI heads for that VIP's tile.
        assertEquals(NavigationMap.toTilePoint(blueVip.position), ai.project(new Point()));

        // A kill of an ordinary player leaves both scores at 0.
        green.takeDamage(500, null, blue, true);
        assertEquals("an ordinary kill scores nothing", 0, vip.blueScore, 0);
        // Killing the blue VIP scores 1 for green and counts as green's second kill.
        blueVip.takeDamage(500, null, green, true);
        assertEquals(1, vip.greenScore, 0);
        assertEquals("the kill and the VIP", 2, green.kills);
        assertEquals("its VIP dead, the AI hunts the enemy's",
                NavigationMap.toTilePoint(greenVip.position), ai.project(new Point()));
        // Five more VIP kills take blue to 5, one short of the six needed, so the winner stays
        // null.
        for (int i = 0; i < 5; i++)
            greenVip.takeDamage(500, null, blue, true);
        assertNull(vip.winner);
        greenVip.takeDamage(500, null, blue, true);
        assertEquals(6, vip.blueScore, 0);
        assertEquals("Blue Team", vip.winner);
    }

    /** Plays a CTF match as the blue assault from class select until its end; returns the coins it paid. */
    static int coinsPaid(int winningTeam, int topPlayer) {
        // statics that outlive a test (as MatchHost.launch clears them)
        AudioSaveManager.menuMusic = null;
        AudioSaveManager.menuMusicPlaying = false;
        MainActivity.backgroundAnimator = null;
        MainActivity.lastEffectVolume = -1;
        WorldFragment.isPaused = false;
        // Saves the tutorial as done before the app starts.
        AudioSaveManager.writeSaveData(RuntimeEnvironment.getApplication(), "Tutorial: 1\n");
        MainActivity activity = Launcher.start();
        // The same three clicks MatchHost.startMatch uses to reach class select, each followed by
        // 300 ms of clock.
        for (int id : new int[]{R.id.startButton, R.id.nextScreen, R.id.nextScreen}) {
            current(activity).getView().findViewById(id).performClick();
            run(300);
        }
        // Team blue (0), 3 vs. 3, on Warehouse in CTF as assault.
        NavHostFragment.findNavController(current(activity)).navigate(
                new StartWorldAction("Warehouse", "CTF", "assault", 0, 3, 0, 0, false, false, null));
        run(200);
        WorldFragment match = (WorldFragment) current(activity);
        // The balance before the match; the result is the difference from this.
        int coins = AudioSaveManager.getCoins(activity);
        // 50 kills put this player at the top of the board.
        match.gameState.players.get(topPlayer).kills = 50;
        // Three points is the CTF win, so this ends the match for winningTeam.
        match.gameState.score.addScore(winningTeam, 3);
        // Leaves room for the 3 s between the result and the end of the match.
        run(3500);
        assertTrue(match.isGameEnded);
        return AudioSaveManager.getCoins(activity) - coins;
    }

    // The screen the navigation host currently shows, as in Launcher.current.
    static androidx.fragment.app.Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    // Steps of 10 ms keep each frame tick-sized; a time that is not a multiple of 10 rounds up, so
    // 15 runs two steps (20 ms), and 0 runs none.
    static void run(long ms) {
        for (long t = 0; t < ms; t += 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void theEndPaysTwoCoinsForAWinOneForALossAndOneMoreToTheTopPlayer() {
        // (MatchEndTest pays a win with the player on top: 3)
        assertEquals("a win, a green AI on top", 2, coinsPaid(0, 1));
        // A loss pays 1, and being the top player pays 1 more, which also makes 2.
        assertEquals("a loss, the player on top", 2, coinsPaid(1, 0));
    }
}
