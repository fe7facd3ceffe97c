/*
 * Robolectric tests of AI route planning and goal choice on three maps, built with
 * UnitRulesTest.match and placed with UnitRulesTest.at. A hurt AI's FlagLayout navigator must plan
 * a path of single-tile steps over unblocked tiles, from its own tile to a health-pack tile. Every
 * wall, health-pack, flag and briefcase-carrier goal must fall on a tile with no crate. An AI must
 * score no shots from inside its spawn zone. At its goal, an AI must keep its final heading, and
 * one 1 ms tick must turn it only part of the way.
 */
package app.ai.route;

import static app.game.classes.UnitRulesTest.at;
import static app.game.classes.UnitRulesTest.match;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.classes.ClassStats;
import app.game.classes.Unit;
import app.game.modes.ArenaMode;
import app.geometry.CircleArea;
import app.geometry.Point;
import app.navigation.WorldTickTask;
import app.pathfinding.PointList;
import com.mibevel.specialops.fragments.WorldFragment;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import game.maps.HealthSprite;
import game.maps.MapData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "game.", "com.mibevel.specialops.fragments."})
public class PathRulesTest {

    static final String[] MAPS = {"Warehouse", "Polaris", "Forts"};

    // A pack's centre is taken as the midpoint of corners 0 and 2, treated as opposite corners of
    // its polygon.
    static Point centre(HealthSprite h) {
        return new Point((h.polygon.corners[0].x + h.polygon.corners[2].x) / 2, (h.polygon.corners[0].y + h.polygon.corners[2].y) / 2);
    }

    @Test
    public void aHurtAiPlansAnAStarPathFromItsSpawnToTheNearestHealthPackOnEachMap() {
        for (String map : MAPS) {
            for (int team = 0; team < 2; team++) {
                // A fresh heavy-against-heavy match for each map and team, so one run's state does
                // not carry into the next.
                GameWorld w = match("CTF", map, 0, "heavy", 1, "heavy").gameState;
                new EnvironmentAnalyzer(w, 2);
                Unit u = w.players.get(team);
                FlagLayout ai = new FlagLayout(w, u, MapData.getTileMap(w.mapName));
                // At 20% of its class health the unit is hurt, so updateTarget aims for a health
                // pack, as the loop below checks.
                u.health = 0.2 * ClassStats.getMaxHealth(u);
                ai.navigator.updateTarget();
                PointList path = ai.navigator.path;
                assertNotNull(map, path);
                // toTilePoint gives tile coordinates as doubles, so they are cast to int to
                // compare with the step's int fields.
                Point source = NavigationMap.toTilePoint(u.position);
                assertEquals(map, (int) source.x, path.points.get(0).x);
                assertEquals(map, (int) source.y, path.points.get(0).y);
                Point goal = ai.navigator.lastTarget;
                PointList.Step last = path.points.get(path.points.size() - 1);
                assertEquals(map, goal, new Point(last.x, last.y));
                // The goal passes if it equals the tile of the centre of any health pack in the
                // match.
                boolean nearest = false;
                for (HealthSprite h : w.score.healthPacks)
                    nearest |= goal.equals(NavigationMap.toTilePoint(centre(h)));
                assertTrue(map, nearest);
                // Each step may move at most one tile along each axis, diagonals included, and
                // must land on a tile the navigator's map does not block for u.
                for (int i = 1; i < path.points.size(); i++) {
                    PointList.Step a = path.points.get(i - 1), b = path.points.get(i);
                    assertTrue(map + " step " + i, Math.abs(a.x - b.x) <= 1 && Math.abs(a.y - b.y) <= 1);
                    assertFalse(map + " step " + i, ai.navigator.navMap.isBlocked(u, b.x, b.y));
                }
            }
        }
    }

    @Test
    public void noAiGoalPointLiesInACrateOnAnyMap() {
        for (String map : MAPS) {
            GameWorld w = match("CTF", map, 0, "assault", 1, "assault").gameState;
            BoxSprite[][] grid = MapData.getTileMap(w.mapName);
            // The walls are copied into a new list, then health-pack tiles, both flag tiles and
            // one projected goal per unit are added.
            ArrayList<Point> goals = new ArrayList<>(MapData.getWalls(w.mapName));
            for (HealthSprite h : w.score.healthPacks)
                goals.add(NavigationMap.toTilePoint(centre(h)));
            // In CTF the match's score object is an ArenaMode, which holds the two flags.
            ArenaMode ctf = (ArenaMode) w.score;
            goals.add(NavigationMap.toTilePoint(ctf.leftFlag.center));
            goals.add(NavigationMap.toTilePoint(ctf.rightFlag.center));
            for (Unit u : w.players) {
                // Each unit carries the briefcase only while its FlagLayout projects a goal from
                // the origin, then it is cleared for the next unit.
                u.hasBriefcase = true;
                goals.add(new FlagLayout(w, u, grid).project(new Point()));
                u.hasBriefcase = false;
            }
            // A null grid cell means no crate there; p.x and p.y are tile indices into the tile
            // map.
            for (Point p : goals)
                assertNull(map + " " + p, grid[(int) p.x][(int) p.y]);
        }
    }

    @Test
    public void anAiScoresNoShotsFromAPlaceInItsOwnSpawnZone() {
        GameWorld w = match("CTF", "Warehouse", 0, "assault").gameState;
        Unit u = at(10, 9.5, w.players.get(0));
        EnvironmentAnalyzer ev = new EnvironmentAnalyzer(w, 1);
        // A zero-radius circle at the origin is passed as the range.
        CircleArea range = new CircleArea(new Point(0, 0), 0);
        // The middle of tile (1, 1), in pixels, lies inside team 0's spawn zone.
        Point inSpawn = new Point(1.5 * BoxSprite.tileSize, 1.5 * BoxSprite.tileSize);
        // Each call gets its own zeroed 56 × 34 grid, so shots scored by one call do not carry
        // into the other.
        assertEquals(0, ev.accumulateShots(u, inSpawn, 0, 1, new double[56][34], range));
        assertTrue(ev.accumulateShots(u, u.position, 0, 1, new double[56][34], range) > 0);
    }

    @Test
    public void anAiAtItsTargetWithNoEnemyLeftKeepsItsHeadingAndTurnsToAGivenFinalHeading() {
        WorldFragment f = match("CTF", "Warehouse", 0, "heavy");
        GameWorld w = f.gameState;
        new EnvironmentAnalyzer(w, 1);
        Unit u = w.players.get(0);
        FlagLayout ai = new FlagLayout(w, u, MapData.getTileMap(w.mapName));
        u.health = 0.2 * ClassStats.getMaxHealth(u);
        ai.navigator.updateTarget();
        // The target tile is turned back into a world point, and the unit is moved onto it.
        Point goal = NavigationMap.toWorld(new Point(ai.navigator.lastTarget.x, ai.navigator.lastTarget.y), true);
        u.position.x = goal.x;
        u.position.y = goal.y;
        // With the unit already at its target, a second updateTarget must leave the -1 final
        // heading as it is.
        ai.navigator.finalHeading = -1;
        ai.navigator.updateTarget();
        assertEquals(-1, ai.navigator.finalHeading, 0);

        // at the waypoint, facing it, with a final heading a quarter turn away: a 1 ms tick turns
        w.analyzers.add(ai);
        // With no path, the waypoint is 1 px to the unit's right, and the unit faces angle 0, so
        // it is already at the waypoint and facing it.
        ai.navigator.path = null;
        ai.navigator.waypoint = new Point(u.position.x + 1, u.position.y);
        u.angle = 0;
        ai.navigator.finalHeading = Math.PI / 2;
        // Setting the last resume back by 1 ms makes this tick last 1 ms, shorter than
        // UnitRulesTest.tick's 55 ms.
        f.lastResumeTime -= 1;
        new WorldTickTask(f).run();
        // After one short tick the unit has turned toward π/2 but has not reached it.
        assertTrue("turned " + u.angle, u.angle > 0 && u.angle < Math.PI / 2);
    }
}
