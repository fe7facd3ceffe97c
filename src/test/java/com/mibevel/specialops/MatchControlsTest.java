/*
 * Drives a real match through its on-screen controls. Each test reaches a match through the app's
 * screens with MatchHost, sets the player's position in pixels, sends touch events or clicks to
 * the joystick, Strafe and Special views, and then reads the player's angle, position and the
 * world's unit list. The clock moves only through MatchHost.run and holdStick, so every movement
 * comes from the simulated time given. After each test the AI thread of the match is stopped.
 */
package com.mibevel.specialops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import app.game.classes.EngineerUnit;
import app.game.classes.SentryGun;
import app.game.classes.Unit;
import app.geometry.CollisionUtil;

import com.mibevel.specialops.fragments.WorldFragment;

import game.maps.BoxSprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Match controls: the joystick, Strafe and Special drive the player through the screen's listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "game.", "com.mibevel.specialops.fragments."})
public class MatchControlsTest {

    @After
    public void stopMatch() {
        // Stops the match's AI thread, which would otherwise keep running into the next test.
        MatchHost.stop();
    }

    /** Puts the player on a spot of the Warehouse blue zone with free ground to the right and below. */
    static Unit placedPlayer(WorldFragment match, double tileX, double tileY) {
        // Index 0 is the human player, the unit the controls move.
        Unit player = match.gameState.players.get(0);
        // Tile coordinates times the tile size give pixels; for example, 1.5 tiles is 1.5 ×
        // tileSize.
        player.position.x = tileX * BoxSprite.tileSize;
        player.position.y = tileY * BoxSprite.tileSize;
        return player;
    }

    @Test
    public void joystickTurnsThePlayerTowardTheStickAndMovesItOnlyWhenPushed() {
        // The default picks give a VIP match on Warehouse as blue assault.
        WorldFragment match = MatchHost.clickThroughToMatch(Launcher.launch(true));
        View joystick = match.getView().findViewById(R.id.joystickView);
        Unit player = placedPlayer(match, 1.5, 1.0);
        double tile = BoxSprite.tileSize;

        // untouched, the player stands still
        MatchHost.run(1000);
        // Exact equality: with no touch, a full second of ticks changes neither the position nor
        // the angle.
        assertEquals(1.5 * tile, player.position.x, 0);
        assertEquals(1.0 * tile, player.position.y, 0);
        assertEquals(0, player.angle, 0);

        // half-way down: turns to face down without moving
        MatchHost.holdStick(joystick, 0, 23, 1500);
        // Allows π/8 (22.5°) either side of straight down.
        assertTrue("angle " + player.angle, CollisionUtil.anglesWithin(player.angle, 3 * Math.PI / 2, Math.PI / 8));
        assertEquals(1.5 * tile, player.position.x, 0);
        assertEquals(1.0 * tile, player.position.y, 0);

        // all the way right: turns back and walks right
        MatchHost.holdStick(joystick, 60, 0, 1500);
        assertTrue("angle " + player.angle, CollisionUtil.anglesWithin(player.angle, 0, Math.PI / 8));
        double dx = player.position.x - 1.5 * tile, dy = player.position.y - 1.0 * tile;
        // More than one tile in 1.5 s, and mostly along x: the drift in y stays under half the
        // distance in x.
        assertTrue("moved " + dx / tile + ", " + dy / tile, dx > tile && Math.abs(dy) < dx / 2);

        // released: stops
        MatchHost.touch(joystick, MotionEvent.ACTION_UP, 0, 0);
        // The position at release; the 500 ms that follow must not change it at all.
        double x = player.position.x;
        MatchHost.run(500);
        assertEquals(x, player.position.x, 0);
    }

    @Test
    public void strafeKeepsTheHeadingWhileTheStickMovesThePlayer() {
        WorldFragment match = MatchHost.clickThroughToMatch(Launcher.launch(true));
        View joystick = match.getView().findViewById(R.id.joystickView);
        View strafe = match.getView().findViewById(R.id.strafeButton);
        // Starts at tile (0.5, 1.0), with free ground below for the walk down.
        Unit player = placedPlayer(match, 0.5, 1.0);
        double tile = BoxSprite.tileSize;

        // Pressing Strafe locks the heading at its current 0.
        MatchHost.touch(strafe, MotionEvent.ACTION_DOWN, 1, 1);
        MatchHost.holdStick(joystick, 0, 60, 1000);
        assertEquals(0, player.angle, 0);
        double dx = player.position.x - 0.5 * tile, dy = player.position.y - 1.0 * tile;
        // The player moved more than a tile downward and stayed mostly on its column, while its
        // angle stayed 0.
        assertTrue("moved " + dx / tile + ", " + dy / tile, dy > tile && Math.abs(dx) < dy / 2);

        // releasing Strafe (its click) unlocks the heading: the held stick turns the player again
        strafe.performClick();
        MatchHost.holdStick(joystick, 0, 60, 500);
        // After the click the player is unlocked, and the held stick turns it away from 0 again.
        assertFalse(player.locked);
        assertTrue("angle " + player.angle, player.angle != 0);
    }

    @Test
    public void specialButtonPlacesTheEngineersSentry() {
        // CTF as engineer, team blue, 3 vs. 3, started from class select.
        WorldFragment match = MatchHost.startMatch(Launcher.launch(true), "Warehouse", "CTF", "engineer");
        EngineerUnit engineer = (EngineerUnit) match.gameState.players.get(0);
        // The unit count before the press; the sentry must be the only unit added.
        int units = match.gameState.players.size();

        match.getView().findViewById(R.id.specialButton).performClick();
        MatchHost.run(100);
        SentryGun sentry = engineer.ownSentry;
        // The sentry belongs to team 0 with teamId 100, and it is appended at the end of the unit
        // list.
        assertEquals(100, sentry.teamId);
        assertEquals(0, sentry.team);
        assertSame(sentry, match.gameState.players.get(units));
        assertEquals(engineer.position.x, sentry.position.x, 0);
        assertEquals(engineer.position.y, sentry.position.y, 0);

        // a second press within the 10 s cooldown places no other sentry
        match.getView().findViewById(R.id.specialButton).performClick();
        MatchHost.run(100);
        assertSame(sentry, engineer.ownSentry);
        // Exactly one unit more than before the first press.
        assertEquals(units + 1, match.gameState.players.size());
    }
}
