package com.mibevel.specialops;

import static com.mibevel.specialops.Launcher.current;
import static com.mibevel.specialops.Launcher.launch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.navigation.StartWorldAction;

import com.mibevel.specialops.fragments.WorldFragment;


import java.time.Duration;

/**
 * Gets a match test into a match through the app's own screens and moves the simulated clock in
 * small steps, as a device would, so each tick sees a tick-sized frame time. The match test
 * classes instrument the game packages (@Config instrumentedPackages), so the game's
 * System.currentTimeMillis follows this simulated clock instead of the wall clock.
 */
final class MatchHost {

    /** The match a test is in; its AI thread is stopped after the test. */
    static WorldFragment match;



    static void click(MainActivity activity, int id) {
        current(activity).getView().findViewById(id).performClick();
        run(300);
    }

    /** Start, Next, Next, Next with the screens' default picks: VIP, 4 vs. 4, Warehouse, assault, blue. */
    static WorldFragment clickThroughToMatch(MainActivity activity) {
        click(activity, R.id.startButton);
        click(activity, R.id.nextScreen);
        click(activity, R.id.nextScreen);
        click(activity, R.id.nextScreen);
        return entered(activity);
    }

    /** From the class select screen, the app's own StartWorldAction: team blue, 3 vs. 3. */
    static WorldFragment startMatch(MainActivity activity, String map, String mode, String className) {
        click(activity, R.id.startButton);
        click(activity, R.id.nextScreen);
        click(activity, R.id.nextScreen);
        NavHostFragment.findNavController(current(activity)).navigate(
                new StartWorldAction(map, mode, className, 0, 3, 0, 0, false, false, null));
        return entered(activity);
    }

    static WorldFragment entered(MainActivity activity) {
        run(200);
        match = (WorldFragment) current(activity);
        return match;
    }

    /** Moves the simulated clock by ms in 10 ms steps. */
    static void run(long ms) {
        for (long t = 0; t < ms; t += 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Holds the joystick at (dx, dy) from its centre for ms, moving the finger every 50 ms as a held stick reports. */
    static void holdStick(View joystick, float dx, float dy, long ms) {
        for (long t = 0; t < ms; t += 50) {
            touch(joystick, t == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    joystick.getWidth() / 2f + dx, joystick.getHeight() / 2f + dy);
            run(50);
        }
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Stops the AI thread of the match the test was in. */
    static void stop() {
        if (match != null && match.gameState != null && match.gameState.environmentAnalyzer != null)
            match.gameState.environmentAnalyzer.running = false;
        match = null;
    }
}
