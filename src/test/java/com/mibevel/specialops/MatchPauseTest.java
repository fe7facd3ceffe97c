/*
 * Checks that pausing a match through the pause button, system Back or the activity stopping hides
 * the controls, shows the in-match scoreboard and stops ticks. assertPaused holds the shared
 * checks, including that WorldFragment.startTime stays the same over a second of simulated time.
 * The first test also shows that Back while paused resumes without replaying the paused time, and
 * that Main Menu leaves the match and ends its AI thread. The second drives the activity lifecycle
 * through Instrumentation and expects the match to still be paused after it comes back.
 */
package com.mibevel.specialops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import app.AudioSaveManager;
import app.ai.route.EnvironmentAnalyzer;

import com.mibevel.specialops.fragments.MainMenuFragment;
import com.mibevel.specialops.fragments.WorldFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pause and back: the pause button, system Back and the app stopping pause the match. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "game.", "com.mibevel.specialops.fragments."})
public class MatchPauseTest {

    @After
    public void stopMatch() {
        // Stops the AI thread of the current match after each test.
        MatchHost.stop();
    }

    /** Paused: controls hidden, the in-match scoreboard shown (no coins, no restart), no ticks. */
    static void assertPaused(WorldFragment match) {
        View view = match.getView();
        assertTrue(WorldFragment.isPaused);
        for (int id : new int[] {R.id.joystickView, R.id.specialButton, R.id.strafeButton})
            assertEquals(View.INVISIBLE, view.findViewById(id).getVisibility());
        assertTrue(match.scoreBoard.isVisible());
        assertTrue(view.findViewById(R.id.mainMenuScoreBoard).isShown());
        assertFalse(view.findViewById(R.id.restartScoreBoard).isShown());
        assertFalse(view.findViewById(R.id.coinHolder).isShown());
        // startTime moves only when the match ticks, so an unchanged value after 1000 ms means no
        // ticks ran.
        long clock = WorldFragment.startTime;
        MatchHost.run(1000);
        assertEquals(clock, WorldFragment.startTime);
    }

    @Test
    public void pauseButtonPausesBackResumesAndMainMenuLeaves() {
        MainActivity activity = Launcher.launch(true);
        WorldFragment match = MatchHost.clickThroughToMatch(activity);

        MatchHost.click(activity, R.id.pauseButton);
        assertPaused(match);
        // Menu music plays while the match is paused and stops again when it resumes.
        assertTrue(AudioSaveManager.menuMusicPlaying);

        long clock = WorldFragment.startTime;
        activity.getOnBackPressedDispatcher().onBackPressed();
        MatchHost.run(1000);
        assertFalse(WorldFragment.isPaused);
        assertTrue(match.getView().findViewById(R.id.joystickView).isShown());
        // Resuming removes the scoreboard fragment rather than hiding it.
        assertFalse(match.scoreBoard.isAdded());
        assertFalse(AudioSaveManager.menuMusicPlaying);
        // the clock goes on from where it stopped: the paused time is not played
        long ran = WorldFragment.startTime - clock;
        // At most the 1000 ms that were run; the lower bound of 850 leaves slack for the steps
        // resumption takes, but rules out replaying the paused second.
        assertTrue("ran " + ran, ran > 850 && ran <= 1000);

        // Back pauses again; Main Menu leaves the match and ends its AI thread
        activity.getOnBackPressedDispatcher().onBackPressed();
        MatchHost.run(300);
        assertTrue(WorldFragment.isPaused);
        // Kept before leaving, so the thread's flag can be checked once the match screen is gone.
        EnvironmentAnalyzer ai = match.gameState.environmentAnalyzer;
        MatchHost.click(activity, R.id.mainMenuScoreBoard);
        assertTrue(Launcher.current(activity) instanceof MainMenuFragment);
        assertFalse(ai.running);
    }

    @Test
    public void stoppingTheAppPausesTheMatch() {
        MainActivity activity = Launcher.launch(true);
        WorldFragment match = MatchHost.clickThroughToMatch(activity);

        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, restart, start and resume the activity as the system would when the app is
        // left and reopened.
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        MatchHost.run(300);
        host.callActivityOnRestart(activity);
        host.callActivityOnStart(activity);
        host.callActivityOnResume(activity);
        MatchHost.run(300);
        // Coming back does not resume the match: it stays paused until the player resumes it.
        assertPaused(match);
    }
}
