/*
 * Rebuilds a threat map over a 56×34 tile grid on a loop that aims for 500 ms frames. For each
 * player, accumulateShots estimates how much damage it could deal to every tile within a 500-tick
 * budget by turning, shooting and walking outward recursively. The result goes into that player's
 * samples grid, the per-team totals and the signed sharedGrid. updatePairs then reads the fresh
 * samples to link opposing players into the static pairs list. Each frame, resetFrame zeroes
 * everything before refilling it, and run then lets every navigator pick a target and sleeps.
 */
package app.ai.route;

import android.util.Log;

import game.maps.BoxSprite;
import game.maps.GameWorld;
import game.maps.MapData;
import app.game.classes.ClassStats;
import app.game.classes.SpyUnit;
import app.game.classes.Unit;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.LineSegment;
import app.geometry.Point;

import com.mibevel.specialops.fragments.WorldFragment;

import java.util.ArrayList;

/**
 * Implements Runnable so that run can loop on a separate thread until running is set to false.
 */
public class EnvironmentAnalyzer implements Runnable {
    /**
     * Eight headings in 45° steps, where entry i equals i·π/4 and matches directions[i]; the
     * neighbour expansion in accumulateShots depends on that pairing.
     */
    public final double[] angles = {0, Math.PI / 4, Math.PI / 2, 3 * Math.PI / 4, Math.PI,
            5 * Math.PI / 4, 3 * Math.PI / 2, 7 * Math.PI / 4};
    /**
     * One-tile offsets for each heading in angles, with y negative at π/2: index 2 is (0,-1) and
     * index 6 is (0,1).
     */
    public final Point[] directions = {
            new Point(1, 0), new Point(1, -1), new Point(0, -1), new Point(-1, -1),
            new Point(-1, 0), new Point(-1, 1), new Point(0, 1), new Point(1, 1)};
    /**
     * Tile map loaded by the world's map name, also used to build navMap.
     */
    public BoxSprite[][] tiles;
    public NavigationMap navMap;
    public GameWorld world;
    public boolean running = true;
    /**
     * Per-player damage grid, indexed by the player's position in world.players; its first
     * dimension is count*2.
     */
    public double samples[][][];//[unit index][x][y]
    /**
     * Per-team unsigned sums of samples: index 0 for team 0 and index 1 for every other team.
     */
    public double totals[][][]; //[team][x][y]
    /**
     * Milliseconds the previous frame took; it is -1 until the first resetFrame, which sets it to
     * 500.
     */
    public int lastTick;
    public long lastTime;
    /**
     * Samples per team; samples holds count*2 grids, and each new SparseDoubleMap is created with
     * this value.
     */
    public int count;

    /**
     * Net threat per tile, where team 0 adds and the other team subtracts, so positive cells lean
     * to team 0. It is static, so every instance shares it and each constructor replaces it.
     */
    public static double[][] sharedGrid;
    /**
     * Static list rebuilt every frame; linkPair only adds a map for a key when no map already has
     * that reservedKey.
     */
    public static ArrayList<SparseDoubleMap> pairs;

    /**
     * Allocates zeroed grids sized 56×34, matching the hard-coded bounds of the clearing loops in
     * resetFrame.
     */
    public EnvironmentAnalyzer(GameWorld world, int numberOfSamplesPerTeam) {
        lastTick = -1;
        lastTime = System.currentTimeMillis();
        this.world = world;
        count = numberOfSamplesPerTeam;

        samples = new double[count * 2][56][34];
        totals = new double[2][56][34];

        // Starts with capacity count and grows as linkPair appends maps.
        pairs = new ArrayList<>(count);
        sharedGrid = new double[56][34];

        tiles = MapData.getTileMap(this.world.mapName);
        navMap = new NavigationMap(this.world, tiles);
    }

    /**
     * Loops until running is false: it rebuilds the grids, lets every analyzer's navigator update
     * its target, then sleeps to keep frames near 500 ms apart. An exception inside an iteration
     * is logged and the loop continues, and an interrupt during the sleep only prints its trace.
     */
    @Override
    public void run() {
        // Target frame length in milliseconds; this local shadows the samples field inside run.
        int samples = 500;

        //Record the last two tick durations
        ArrayList<Integer> tickrates = new ArrayList<>(2);
        // Seeded with the target so that the two-entry history is full before the first frame.
        tickrates.add(samples);
        tickrates.add(samples);

        // expected accumulates how far all frames so far have overrun 500 ms, and the sleep
        // shrinks by that total. Example: the first frame is forced to 500, so expected stays 0
        // and the sleep is 500. If the next frame measures 520, expected becomes 20 and the sleep
        // is 480.
        long adj = 0;
        long expected = 0;
        while (running) {
            try {
                resetFrame();

                //Update all units' targets
                for (int i = 0; i < world.analyzers.size(); i++) {
                    // Called after resetFrame, so any grid or pair data the navigators read
                    // belongs to this frame.
                    world.analyzers.get(i).navigator.updateTarget();
                }


                // Shifts the two-entry history, newest at index 0.
                tickrates.set(1, tickrates.get(0));
                tickrates.set(0, lastTick);

                expected += lastTick - samples;
                adj = expected;

                //Lag out the simulation to match ideal tickrates
                try {
                    // Sleep is 500 minus the accumulated overrun, clamped at 0, because
                    // Thread.sleep rejects a negative argument.
                    adj = samples - adj;
                    if (adj < 0) {
                        adj = 0;
                    }
                    Thread.sleep(adj);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e){
                e.printStackTrace();
                Log.e("EA","Environment Analyzer could not update.", e);
            }
        }
    }

    /**
     * Measures the last frame, zeroes sharedGrid, samples and totals, and empties pairs, then
     * refills them. accumulateGrid must run before updatePairs, because the pairs are read from
     * the freshly filled samples.
     */
    public final void resetFrame() {
        // The first frame has no earlier timestamp, so it counts as exactly 500 ms.
        if (lastTick == -1) {
            lastTick = 500;
        } else {
            // Measured from the previous call's timestamp, so it covers the previous sleep as well
            // as the work.
            lastTick = (int) (System.currentTimeMillis() - lastTime);
        }
        lastTime = System.currentTimeMillis();

        //Reset the grid
        synchronized (sharedGrid) {
            for (int x = 0; x < sharedGrid.length; x++) {
                for (int y = 0; y < sharedGrid[0].length; y++) {
                    sharedGrid[x][y] = 0;
                }
            }
        }
        // Each lock is held only while its own array is cleared; the loop bounds 56 and 34 and
        // count*2 match the constructor's sizes.
        synchronized (samples) {
            for (int i = 0; i < count*2; i++) {
                for (int x = 0; x < 56; x++) {
                    for (int y = 0; y < 34; y++) {
                        samples[i][x][y] = 0;
                    }
                }
            }
        }
        synchronized (totals) {
            for (int i = 0; i < 2; i++) {
                for (int x = 0; x < 56; x++) {
                    for (int y = 0; y < 34; y++) {
                        totals[i][x][y] = 0;
                    }
                }
            }
        }

        synchronized (pairs) {
            pairs.clear();
        }
        if (pairs.size() != 0) {
            System.out.println("ERROR");
            System.exit(1);
        }

        accumulateGrid();

        updatePairs();
    }

    /**
     * Fills samples[i] for each player i and folds it into sharedGrid and totals. Locks are taken
     * in the order players, samples, sharedGrid; updatePairs takes players and samples in the same
     * order.
     */
    public final void accumulateGrid() {
        synchronized (world.players) {
            synchronized (samples) {
                synchronized (sharedGrid) {
                    // A single circle reused by every recursive accumulateShots call; each call
                    // overwrites its center and radius before use.
                    CircleArea range = new CircleArea(new Point(0, 0), 0);
                    for (int i = 0; i < world.players.size(); i++) {
                        Unit p = world.players.get(i);

                        // The player's list index picks its grid, so world.players may hold at
                        // most count*2 players before this goes out of bounds.
                        double[][] ret = samples[i];
                        double numTicks;
                        if (p.dead) {
                            // A dead player only gets part of the 500-tick budget. Example:
                            // respawnTime 3000 and startTime − deathTime 2700 give 500 − 300 = 200
                            // ticks. A result of zero or less makes accumulateShots return at
                            // once, and a result above 500 is reset to 0.
                            numTicks = 500 - (p.respawnTime - (WorldFragment.startTime - p.deathTime));
                            if (numTicks > 500) {
                                numTicks = 0;
                            }
                        } else {
                            numTicks = 500;
                        }
                        // Starts from the player's real position and facing with the full budget;
                        // the returned count is ignored here.
                        accumulateShots(p, p.position, p.angle, numTicks, ret, range);


                        for (int x = 0; x < ret.length; x++) {
                            for (int y = 0; y < ret[0].length; y++) {
                                ret[x][y] = ret[x][y];

                                // Team 0 adds to the signed grid and every other team subtracts
                                // from it, while totals keeps an unsigned sum per side.
                                if (p.team == 0) {
                                    sharedGrid[x][y] += ret[x][y];
                                    totals[0][x][y] += ret[x][y];
                                } else {
                                    sharedGrid[x][y] -= ret[x][y];
                                    totals[1][x][y] += ret[x][y];
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Recursively spreads a time budget over the positions the unit could reach. At each center it
     * credits every open, visible tile within attack range with damage rate times the time left
     * after turning to face it. It then steps one tile in each allowed heading, charges turn and
     * walk time, and recurses with the remaining budget. Contributions add up in ret, so a tile
     * reachable along many paths scores higher. Returns 1 for each call that credited any tile,
     * summed over the recursion.
     */
    public final int accumulateShots(Unit p, Point center, double beginWithAngle, double timeTotal,
                                     double[][] ret, CircleArea range) {
        // Ends a branch once its budget is used up; negative budgets, including those from dead
        // players, also stop here.
        if (timeTotal <= 0) {
            return 0;
        }

        // Moves the shared circle to this center before the zone test.
        range.center.x = center.x;
        range.center.y = center.y;
        range.radius = p.range.radius;
        if (p.team == 0) {
            // A range around center that touches the team's own spawn zone contributes nothing.
            if (CollisionUtil.intersects(range, world.redZone)) {
                return 0;
            }
        } else {
            if (CollisionUtil.intersects(range, world.blueZone)) {
                return 0;
            }
        }

        // Both rates are per tick: turnRate divides angles and moveRate divides distances below.
        double turnRate = p.getSpeed() * 0.01818181818181818;
        double moveRate = p.getRadius() * 0.01818181818181818;

        Point tileCenter = new Point(0, 0);
        LineSegment lineSegmentA = new LineSegment(new Point(0, 0), new Point(0, 0));

        boolean edgeline;
        int count = 0;

        for (int x = 0; x < ret.length; x++) {
            for (int y = 0; y < ret[0].length; y++) {
                //Ignore "Walls"
                tileCenter.x = x;
                tileCenter.y = y;
                if (navMap.isBlocked(p, x, y)) {

                    continue;
                }
                // tileCenter is reset from x and y every iteration, so replacing it here does
                // not carry over to the next tile.
                tileCenter = NavigationMap.toWorld(tileCenter, true);
                double angleRequired0 = Math.abs(beginWithAngle - center.angleTo(tileCenter));
                // Folds the gap into 0..π so that turning the short way round is counted. Example:
                // facing 0.1 with a target at 6.2 gives 6.1, which folds to about 0.18.
                double angleRequired = angleRequired0 > Math.PI ? 2 * Math.PI - angleRequired0 : angleRequired0;
                double ticksToRotate = angleRequired / turnRate;
                // A tile the unit cannot turn to within the budget gets nothing.
                if (ticksToRotate >= timeTotal) {
                    continue;
                }
                double distanceTotal = CollisionUtil.distance(center, tileCenter);
                // Tiles at or beyond getAttackRange distance are skipped.
                if (distanceTotal >= ClassStats.getAttackRange(p)) {
                    continue;
                }

                //Ignore things I cannot reach because of bullet obstructions
                edgeline = true;
                // Line of sight: the segment from center to the tile is tested against each pole's
                // polygon, and a single hit discards the tile. With no poles, every tile passes.
                for (int i = 0; i < world.poles.size(); i++) {
                    lineSegmentA.points[0].x = center.x;
                    lineSegmentA.points[0].y = center.y;
                    lineSegmentA.points[1].x = tileCenter.x;
                    lineSegmentA.points[1].y = tileCenter.y;
                    if (lineSegmentA.intersectsRectangle(world.poles.get(i).polygon)) {
                        edgeline = false;
                        break;
                    }
                }
                if (!edgeline) {
                    continue;
                }

                //Spread in radians
                double spread;
                // This table and the ones below are chosen by the type string, with a separate set
                // while healing is true; unknown types take the default.
                if (p.healing) {
                    switch (p.type) {
                        case "assault":
                        case "scout":
                        case "heavy":
                        case "sniper":
                            spread = Math.PI / 8;
                            break;
                        case "shield":
                            spread = Math.PI / 4;
                            break;
                        case "explosives":
                        case "engineer":
                            spread = 0.3141592653589793;
                            break;
                        case "medic":
                        case "sentry":
                            spread = Math.PI;
                            break;
                        case "spy":
                            spread = 0.4487989505128276;
                            break;
                        default:
                            spread = 0;
                            break;
                    }
                } else {
                    switch (p.type) {
                        case "scout":
                        case "heavy":
                        case "medic":
                            spread = Math.PI / 8;
                            break;
                        case "assault":
                        case "shield":
                        case "explosives":
                        case "engineer":
                            spread = 0.3141592653589793;
                            break;
                        case "sniper":
                            spread = 0.12566370614359174;
                            break;
                        case "spy":
                            spread = 0.4487989505128276;
                            break;
                        case "sentry":
                            spread = Math.PI;
                            break;
                        default:
                            spread = 0;
                            break;
                    }
                }

                // An accuracy of 1.0 (shield or medic while healing) makes averagePerTick zero.
                double baseAccuracy;
                if (p.healing) {
                    switch (p.type) {
                        case "assault":
                            baseAccuracy = 0.6;
                            break;
                        case "scout":
                            baseAccuracy = 0.25;
                            break;
                        case "heavy":
                            baseAccuracy = 0.85;
                            break;
                        case "sniper":
                            baseAccuracy = 0.7;
                            break;
                        case "shield":
                        case "medic":
                            baseAccuracy = 1.0;
                            break;
                        case "explosives":
                            baseAccuracy = 0.8;
                            break;
                        case "spy":
                        case "engineer":
                            baseAccuracy = 0.9;
                            break;
                        case "sentry":
                            baseAccuracy = 0.65;
                            break;
                        default:
                            System.out.println("The accuracy is returning zero!");
                            baseAccuracy = 0;
                            break;
                    }
                } else {
                    switch (p.type) {
                        case "scout":
                            baseAccuracy = 0.25;
                            break;
                        case "heavy":
                        case "shield":
                            baseAccuracy = 0.55;
                            break;
                        case "assault":
                        case "explosives":
                        case "medic":
                            baseAccuracy = 0.8;
                            break;
                        case "sniper":
                            baseAccuracy = 0.99;
                            break;
                        case "spy":
                        case "engineer":
                            baseAccuracy = 0.9;
                            break;
                        case "sentry":
                            baseAccuracy = 0.65;
                            break;
                        default:
                            System.out.println("The accuracy is returning zero!");
                            baseAccuracy = 0;
                            break;
                    }
                }

                // Width of the expected miss cone, 2·(1 − accuracy)·spread. Example: a sniper that
                // is not healing gives 2·0.01·0.1257 ≈ 0.0025.
                double averagePerTick = ((1 - baseAccuracy) * spread) * 2;

                //Share of the spread that covers the tile, at most all of it
                double hitFraction = Unit.TILE_SIZE * 2 / (distanceTotal * averagePerTick);
                // hitFraction is 2·TILE_SIZE over distance·averagePerTick. A zero denominator,
                // from full accuracy, zero spread or zero distance, gives infinity for a positive
                // TILE_SIZE, and this cap turns that into 1.
                if (hitFraction > 1) {
                    hitFraction = 1;
                }

                double bulletDamage = ClassStats.getBaseDamage(p);

                //Bullets per shot
                double baseShots;
                if (p.healing) {
                    switch (p.type) {
                        case "scout":
                            baseShots = 6;
                            break;
                        case "engineer":
                            baseShots = 2;
                            break;
                        case "assault":
                        case "heavy":
                        case "sniper":
                        case "shield":
                        case "explosives":
                        case "medic":
                        case "spy":
                        case "sentry":
                            baseShots = 1;
                            break;
                        default:
                            System.out.println("returning 1 for num of bullets");
                            baseShots = 1;
                            break;
                    }
                } else {
                    switch (p.type) {
                        case "assault":
                            baseShots = 3;
                            break;
                        case "shield":
                            baseShots = 4;
                            break;
                        case "engineer":
                            baseShots = 2;
                            break;
                        case "scout":
                        case "heavy":
                        case "sniper":
                        case "explosives":
                        case "medic":
                        case "spy":
                        case "sentry":
                            baseShots = 1;
                            break;
                        default:
                            System.out.println("returning 1 for num of bullets");
                            baseShots = 1;
                            break;
                    }
                }

                // Expected damage of one shot on this tile: per-bullet damage times bullets per
                // shot times the hit share.
                double damage = bulletDamage * baseShots * hitFraction;

                //Critical hit chance
                double critChance;
                if (p.healing) {
                    switch (p.type) {
                        case "shield":
                        case "medic":
                            critChance = 0;
                            break;
                        case "assault":
                        case "scout":
                        case "heavy":
                        case "sniper":
                        case "explosives":
                        case "spy":
                        case "engineer":
                        case "sentry":
                            critChance = .05;
                            break;
                        default:
                            System.out.println("Crit chance is returning 0");
                            critChance = 0;
                            break;
                    }
                } else {
                    switch (p.type) {
                        case "scout":
                        case "heavy":
                        case "assault":
                        case "sniper":
                        case "shield":
                        case "explosives":
                        case "medic":
                        case "spy":
                        case "engineer":
                        case "sentry":
                            critChance = .05;
                            break;
                        default:
                            System.out.println("Crit chance is returning 0");
                            critChance = 0;
                            break;
                    }
                }

                // Crit chance scales the expectation up; for example, 0.05 makes it 1.05 times the
                // damage.
                double critDamage = (critChance + 1) * damage;

                double attackCooldown;
                if (p.healing) {
                    switch (p.type) {
                        case "assault":
                            attackCooldown = 250;
                            break;
                        case "scout":
                        case "medic":
                        case "spy":
                        case "engineer":
                            attackCooldown = 1000;
                            break;
                        case "heavy":
                        case "sentry":
                            attackCooldown = 150;
                            break;
                        case "sniper":
                            attackCooldown = 200;
                            break;
                        case "shield":
                            attackCooldown = 1250;
                            break;
                        case "explosives":
                            attackCooldown = 1200;
                            break;
                        default:
                            attackCooldown = 0;
                            break;
                    }
                } else {
                    switch (p.type) {
                        case "scout":
                        case "assault":
                        case "shield":
                        case "spy":
                        case "engineer":
                            attackCooldown = 1000;
                            break;
                        case "heavy":
                        case "sentry":
                            attackCooldown = 150;
                            break;
                        case "sniper":
                            attackCooldown = 2000;
                            break;
                        case "explosives":
                            attackCooldown = 1200;
                            break;
                        case "medic":
                            attackCooldown = 100;
                            break;
                        default:
                            attackCooldown = 0;
                            break;
                    }
                }

                // Damage per unit of cooldown; for example, a crit damage of 21 over a cooldown of
                // 1000 gives 0.021.
                double damageRate = critDamage / attackCooldown;

                // Credits the time left after turning. Example: a budget of 500 with 100 spent
                // turning at rate 0.021 adds 8.4.
                ret[x][y] += (timeTotal - ticksToRotate) * damageRate;
                // Set rather than incremented, so a call reports at most 1 for its own tiles.
                count = 1;
            }
        }
        // A unit that cannot move scores only the tiles seen from its current center.
        if (moveRate == 0) {
            return count;
        }

        double rangeRotation[];
        // Any positive turn rate tries all eight headings; otherwise only the current facing is
        // followed.
        if (turnRate > 0) {
            rangeRotation = angles;
        } else {
            rangeRotation = new double[]{beginWithAngle};
        }

        //Continue from the neighbouring tiles with the time that remains
        Point temp = new Point();
        for (double t : rangeRotation) {
            // Rounds the heading to the nearest 45° slot; Java's % keeps the sign, so negative
            // results are shifted up. Example: −π/2 gives rint(−2) = −2, % 8 = −2, +8 = 6, which
            // is heading (0,1). 6.2 rad gives rint(7.9) = 8, % 8 = 0.
            int index = (int) Math.rint(t / (Math.PI / 4)) % 8;

            if (index < 0){ index += 8;}


            temp.x = directions[index].x;
            temp.y = directions[index].y;

            // The one-tile offset is converted to world units by NavigationMap.toWorld and added
            // to center to get the neighbour; temp is reused across headings.
            Point next = NavigationMap.toWorld(temp, true);
            next.x += center.x;
            next.y += center.y;

            //Ignore blocked tiles
            if (navMap.isBlocked(p, (int) NavigationMap.toTileCoord(next.x), (int) NavigationMap.toTileCoord(next.y))) {
                continue;
            }

            // Walk time to the neighbour, in ticks.
            double ticksToReach = CollisionUtil.distance(center, next) / moveRate;

            double angleRequired = Math.abs(beginWithAngle - center.angleTo(next));
            if (angleRequired > Math.PI) {
                angleRequired = 2 * Math.PI - angleRequired;
            }

            // The child call starts facing the slot heading, not the exact angle t.
            double beginAngle = index * (Math.PI / 4);
            // Budget left after turning and walking. A step of positive length shrinks it every
            // level, which bounds the depth, and a result of zero or less ends the branch at the
            // top of the child call.
            double remainingTicks = timeTotal - angleRequired / turnRate - ticksToReach;
            count += accumulateShots(p, next, beginAngle, remainingTicks, ret, range);
        }
        return count;
    }

    /**
     * For every ordered pair of players on different teams where the second player's grid
     * threatens the first player's tile, calls linkPair with the threat in both directions. Each
     * unordered pair is visited twice, once in each order, and each visit runs its own zero check.
     */
    public final void updatePairs() {
        synchronized (world.players) {
            synchronized (samples) {
                synchronized (pairs) {
                    int numberMax = world.players.size();
                    for (int i = 0; i < numberMax; i++) {
                        Unit a = world.players.get(i);
                        for (int j = 0; j < numberMax; j++) {
                            Unit b = world.players.get(j);
                            if (a.team == b.team) {
                                continue;
                            }

                            // Tile coordinates are cast to int; a position outside the 56×34 grid
                            // throws, which run catches and logs.
                            int ax = (int) NavigationMap.toTileCoord(a.position.x);
                            int ay = (int) NavigationMap.toTileCoord(a.position.y);
                            // samples[j] at a's tile is b's threat to a; if it is zero, this order
                            // is skipped.
                            if (samples[j][ax][ay] == 0) {
                                continue;
                            }
                            int bx = (int) NavigationMap.toTileCoord(b.position.x);
                            int by = (int) NavigationMap.toTileCoord(b.position.y);
                            // valA is b's threat on a's tile, and valB is a's threat on b's tile.
                            linkPair(a, b, samples[j][ax][ay], samples[i][bx][by]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides for each direction whether a new map may be created, then writes the two threat
     * values into pairs keyed by teamId. The map reserved for a receives (b, valA), and the map
     * reserved for b receives (a, valB). needA and needB only gate creating maps; an existing map
     * with a matching reservedKey is updated whatever the flags are.
     */
    public final void linkPair(Unit a, Unit b, double valA, double valB) {

        //magic numbers galore
        double tickToFrame = 0.01818181818181818;

        boolean needA = true;
        boolean needB = true;
        int idA = a.teamId;
        int idB = b.teamId;
        // Turn 0 has a shooting at b and can clear needA; turn 1 has b shooting at a and can clear
        // needB.
        for (int turn = 0; turn < 2; turn++) {
            Unit shooter, target;

            if (turn == 0) {
                shooter = a;
                target = b;
            } else {
                shooter = b;
                target = a;
            }

            if (target.type == "spy") {
                SpyUnit targetSpy = (SpyUnit) target;
                // A healing spy is dropped when cloaked without a disguise, or when disguised and its
                // disguiseName is not this shooter's displayName.
                if ((targetSpy.healing && !targetSpy.disguised) || (
                        targetSpy.healing &&
                                targetSpy.disguised &&
                                !targetSpy.disguiseName.equals(shooter.displayName)
                )) {
                    if (turn == 0) needA = false; else needB = false;
                    continue;
                }
            }

            // If the shooter already threatens the target's tile (valB for a, valA for b), the
            // reach cost is not checked and the flag stays set.
            if (turn == 0) {
                if (valB > 0) {
                    continue;
                }
            } else {
                if (valA > 0) {
                    continue;
                }
            }

            // A shooter whose getRadius is 0 cannot close the distance, so its direction is
            // dropped.
            double moveRate = shooter.getRadius();
            if (moveRate == 0) {
                if (turn == 0) needA = false; else needB = false;
                continue;
            }
            double range = ClassStats.getAttackRange(shooter);

            moveRate *= tickToFrame;
            // Ticks needed to walk into range: distance minus attack range, divided by moveRate.
            // This is negative when the shooter is already in range, which lowers the total.
            double moveCost = CollisionUtil.distance(a.position, b.position);
            // Gap between the shooter's facing and the direction to the target, folded into 0..π
            // below.
            double angleDistance = Math.abs(shooter.angle - shooter.position.angleTo(target.position));
            if (angleDistance > Math.PI) {
                angleDistance = 2 * Math.PI - angleDistance;
            }
            moveCost = moveCost - range;

            moveCost /= moveRate;
            double turnRate = shooter.getSpeed();
            turnRate *= tickToFrame;
            // Unlike accumulateShots, a non-positive turn rate makes turning free here.
            double turnCost = turnRate > 0 ? angleDistance / turnRate : 0;
            double fullCost = moveCost + turnCost;

            // Example: distance 900, range 400 and moveRate 1 give 500; a π/2 gap at turnRate 0.01
            // adds about 157, so 657 stays under 1000 and the flag is kept.
            if (fullCost > 1000) {
                if (turn == 0) needA = false; else needB = false;
            }
        }

        synchronized (pairs) {
            // Updates existing maps first: a map reserved for idA gets (idB, valA), and one
            // reserved for idB gets (idA, valB). Finding either clears the matching flag, so no
            // second map with that key is added.
            for (int check = 0; check < pairs.size(); check++) {
                SparseDoubleMap pair = pairs.get(check);
                if (pair.reservedKey == idA) {
                    pair.put(idB, valA);
                    needA = false;
                } else if (pair.reservedKey == idB) {
                    pair.put(idA, valB);
                    needB = false;
                }
            }

            if (needA) {
                // New maps are created with count as the second argument and appended to the list.
                SparseDoubleMap pair = new SparseDoubleMap(idA, count);
                pair.put(idB, valA);
                pairs.add(pair);
            }

            if (needB) {
                SparseDoubleMap pair = new SparseDoubleMap(idB, count);
                pair.put(idA, valB);
                pairs.add(pair);
            }
        }
    }
}
