/*
 * Checks under Robolectric that a match is built from the menu picks and that its game clock keeps
 * pace with the ticks, and that on Polaris and Forts no crate, pack or table lies inside a spawn
 * zone. MatchHost drives each match, and stop() in the @After ends the tick loop so no loop
 * carries into the next test. The static helpers reduce a rectangle to an axis-aligned bounding
 * box of its corners, and the zone checks are made against that box.
 */
package com.mibevel.specialops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.classes.AssaultUnit;
import app.game.classes.ClassStats;
import app.game.classes.Unit;
import app.geometry.Point;
import app.geometry.Rectangle;

import com.mibevel.specialops.fragments.WorldFragment;

import game.maps.BaseSprite;
import game.maps.BoxSprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Match setup: class select's Next builds the world from the picks and starts the tick loop. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "game.", "com.mibevel.specialops.fragments."})
public class MatchSetupTest {

    @After
    public void stopMatch() {
        MatchHost.stop();
    }

    @Test
    public void classSelectNextBuildsTheWorldAndTicksOnTheClock() {
        WorldFragment match = MatchHost.clickThroughToMatch(Launcher.launch(true));

        // VIP, 4 vs. 4 on Warehouse, the player an assault on blue, plus one VIP a team
        List<Unit> units = match.gameState.players;
        // Ten units is four a side plus one VIP per team: 4 + 4 + 2.
        assertEquals(10, units.size());
        Unit player = units.get(0);
        assertTrue(player instanceof AssaultUnit);
        assertEquals(0, player.team);
        Set<String> nicknames = new HashSet<>();
        int blue = 0;
        for (Unit unit : units) {
            assertTrue(unit.health > 0);
            // A delta of 0 means each unit starts at exactly its class's maximum health.
            assertEquals(ClassStats.getMaxHealth(unit), unit.health, 0);
            // Units with teamId 20 or 21 stay out of the set, so the other eight must each have a
            // distinct displayName; one repeat would leave 7 and fail the check below.
            if (unit.teamId != 20 && unit.teamId != 21)
                nicknames.add(unit.displayName);
            if (unit.team == 0)
                blue++;
        }
        assertEquals(8, nicknames.size());
        // Five blue units are the four blue players plus the blue VIP.
        assertEquals(5, blue);
        assertFalse(match.gameState.poles.isEmpty());
        List<String> hud = Launcher.visibleTexts(match.getView());
        assertTrue(hud.containsAll(List.of("Blue Team: 0", "Green Team: 0", "Score: 0", "VIP 4 vs. 4")));

        // the game clock runs with the ticks: no jump on the first tick, none later
        long start = WorldFragment.startTime;
        // Under a second at this point shows the clock did not jump when the first tick ran.
        assertTrue(start < 1000);
        MatchHost.run(2000);
        long elapsed = WorldFragment.startTime - start;
        // Two seconds of run may come up slightly short because of tick granularity, but it can
        // never exceed the run: 2000 passes, and 1800 or 2050 fail.
        assertTrue("game clock moved " + elapsed, elapsed > 1850 && elapsed <= 2000);
    }

    @Test
    public void polarisAndFortsSpawnZonesHoldNoCratesPacksOrTables() {
        MainActivity activity = Launcher.launch(true);
        for (String map : new String[] {"Polaris", "Forts"}) {
            WorldFragment match = MatchHost.startMatch(activity, map, "CTF", "assault");
            for (Rectangle zone : new Rectangle[] {match.gameState.redZone, match.gameState.blueZone}) {
                for (BoxSprite crate : match.gameState.poles)
                    assertFalse(map + ": a crate in a spawn zone", overlap(zone, crate.polygon));
                for (BaseSprite item : match.gameState.objects)
                    assertFalse(map + ": a pack or table in a spawn zone", inside(zone, item.position));
            }
            // out through pause and the scoreboard's Main Menu
            MatchHost.stop();
            MatchHost.click(activity, R.id.pauseButton);
            activity.findViewById(R.id.mainMenuScoreBoard).performClick();
            MatchHost.run(300);
        }
    }

    static double[] box(Rectangle r) {
        // Maxima start at -MAX_VALUE rather than Double.MIN_VALUE, which is the smallest positive
        // double, so the first corner sets all four bounds even when coordinates are negative.
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (Point c : r.corners) {
            b[0] = Math.min(b[0], c.x);
            b[1] = Math.min(b[1], c.y);
            b[2] = Math.max(b[2], c.x);
            b[3] = Math.max(b[3], c.y);
        }
        return b;
    }

    static boolean overlap(Rectangle a, Rectangle b) {
        double[] p = box(a), q = box(b);
        // The comparisons are strict, so boxes that only touch do not overlap: a zone ending at x
        // = 100 and a crate starting at x = 100 give 100 < 100, which is false.
        return p[0] < q[2] && q[0] < p[2] && p[1] < q[3] && q[1] < p[3];
    }

    static boolean inside(Rectangle zone, Point point) {
        double[] z = box(zone);
        // The comparisons are strict, so a point lying exactly on the zone's border counts as
        // outside.
        return z[0] < point.x && point.x < z[2] && z[1] < point.y && point.y < z[3];
    }
}
