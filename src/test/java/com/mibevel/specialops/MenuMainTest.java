/*
 * Tests the main menu on a first and a later launch: the tutorial video box, the coin box's
 * rewarded-video offer, and the menu music's looping, pausing and fade-out when a match starts.
 * The static helpers click, settle, text, coins and coinText are also imported by MenuSelectTest
 * and MenuSettingsTest. They always act on the fragment Launcher.current returns and idle the main
 * looper after each click.
 */
package com.mibevel.specialops;

import static com.mibevel.specialops.Launcher.current;
import static com.mibevel.specialops.Launcher.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AudioSaveManager;

import com.mibevel.specialops.fragments.MainMenuFragment;
import com.mibevel.specialops.fragments.WorldFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Main menu, tutorial videos, the coin box with its video offer, and the menu music. */
@RunWith(RobolectricTestRunner.class)
public class MenuMainTest {



    /**
     * The id is looked up in the current fragment's view, so a view that lives on the activity,
     * such as confirmationBoxVideo, is clicked with performClick followed by settle().
     */
    static void click(MainActivity activity, int id) {
        current(activity).getView().findViewById(id).performClick();
        settle();
    }

    /** Idles past a frame: a pending layout's sync barrier holds posted work (fragment commits) until then. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) current(activity).getView().findViewById(id)).getText().toString();
    }

    static String coins(MainActivity activity) {
        return text(activity, R.id.coinsNum);
    }

    static String coinText(int n) {
        // Two spaces sit between the marker and the number, matching what the coinsNum view shows:
        // coinText(15) gives "[coin]  15".
        return "[coin]  " + n;
    }

    @Before
    public void clean() {
        // Toasts are cleared before each test so getTextOfLatestToast sees only that test's toast.
        ShadowToast.reset();
    }

    @Test
    public void firstLaunchPlaysTheTutorialVideosThenTheTutorialMatch() {
        MainActivity activity = launch(false);
        View menu = current(activity).getView();
        // A first launch hides instructions and settings, and MenuSelectTest shows both on a later
        // launch.
        assertEquals(View.GONE, menu.findViewById(R.id.instructionsButton).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.settingsButton).getVisibility());

        click(activity, R.id.startButton);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.videoBox).getVisibility());
        // There are five forward clicks for four titles: the repeated last title shows that
        // forward at the last video stays put, and Back then steps to the third.
        String[] titles = {"Aiming", "Strafing", "Special Ability", "Capturing the Briefcase", "Capturing the Briefcase"};
        for (String title : titles) {
            click(activity, R.id.forwardButton);
            assertEquals(title, text(activity, R.id.videoTitle));
        }
        click(activity, R.id.backButton);
        assertEquals("Special Ability", text(activity, R.id.videoTitle));
        // low resolution, once switched to, stays when the screen stops and starts again
        MainMenuFragment menuScreen = (MainMenuFragment) current(activity);
        // lowRes is set directly and the fragment is then stopped and started, to show that
        // restarting keeps the low-resolution video rather than resetting it.
        menuScreen.lowRes = true;
        menuScreen.onStop();
        menuScreen.onStart();
        assertTrue(shadowOf(menuScreen.videoView).getVideoURIString().endsWith("/raw/movement_video_low_res"));

        click(activity, R.id.exitButton);
        Fragment match = current(activity);
        assertTrue(match instanceof WorldFragment);
        Bundle args = match.getArguments();
        // A tutorial start carries launchTutorialArg true and restartGameArg false.
        assertTrue(args.getBoolean("launchTutorialArg"));
        assertFalse(args.getBoolean("restartGameArg"));
        assertTrue(((WorldFragment) match).isTutorial);
    }

    @Test
    public void coinsOpenTheVideoOfferAndNoHidesIt() {
        MainActivity activity = launch(true);
        View box = activity.findViewById(R.id.confirmationBoxVideo);
        click(activity, R.id.coinsNum);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("Watch a video to earn 10  [coin] ?",
                ((TextView) box.findViewById(R.id.confirmationDialogue)).getText().toString());
        box.findViewById(R.id.noButton).performClick();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void yesWithNoAdLoadedShowsTheToastAndAsksForANewAd() {
        MainActivity activity = launch(true);
        // The reference is kept from before Yes so that assertNotSame below can show the field was
        // given a new object.
        Object oldAd = c.b.b.a.b.j.j.i;
        click(activity, R.id.plusImage);
        activity.findViewById(R.id.confirmationBoxVideo).findViewById(R.id.yesButton).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The ad couldn't load..."));
        assertNotSame(oldAd, c.b.b.a.b.j.j.i);
        assertEquals(View.GONE, activity.findViewById(R.id.confirmationBoxVideo).getVisibility());
        // The balance stays at the starting 5 coins because a failed ad pays nothing.
        assertEquals(5, AudioSaveManager.getCoins(activity));
    }

    @Test
    public void aShownRewardedVideoPaysTenCoins() {
        MainActivity activity = launch(true);
        click(activity, R.id.coinsNum);
        c.b.b.a.b.j.j.i.markLoaded();
        activity.findViewById(R.id.confirmationBoxVideo).findViewById(R.id.yesButton).performClick();
        settle();
        // 5 starting coins plus 10 for the video gives 15, both in the save and on the coins view.
        assertEquals(15, AudioSaveManager.getCoins(activity));
        assertEquals(coinText(15), coins(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.confirmationBoxVideo).getVisibility());
    }

    @Test
    public void menuMusicLoopsPausesWithTheAppAndResumes() {
        MainActivity activity = launch(true);
        assertTrue(AudioSaveManager.menuMusic.isLooping());
        assertTrue(AudioSaveManager.menuMusic.isPlaying());
        // the app goes to the background and comes back
        activity.onStop();
        assertFalse(AudioSaveManager.menuMusic.isPlaying());
        activity.onRestart();
        assertTrue(AudioSaveManager.menuMusic.isPlaying());
        // stopped music plays again, on a player that keeps a device's states
        shadowOf(AudioSaveManager.menuMusic).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        AudioSaveManager.stopMenuMusic();
        AudioSaveManager.playMenuMusic();
        assertTrue(AudioSaveManager.menuMusic.isPlaying());
    }

    @Test
    public void musicFadesOutAtTheMatchAndMusicAndBackgroundComeBackAfterIt() {
        MainActivity activity = MenuSelectTest.toClassSelect();
        // The player is kept before the match because menuMusic is set to null once the fade ends,
        // and the volume check reads it through this reference.
        android.media.MediaPlayer music = AudioSaveManager.menuMusic;
        click(activity, R.id.nextScreen);
        settle();
        WorldFragment match = (WorldFragment) current(activity);
        // The match hides the menu's screen background.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.screenBackground).getVisibility());
        // the fade reads the wall clock (System.currentTimeMillis), which idleFor doesn't move
        AudioSaveManager.fadeStartTime -= 5000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        // A left volume above 0 and at most 0.5 shows the fade has started but not yet finished.
        assertTrue(shadowOf(music).getLeftVolume() > 0 && shadowOf(music).getLeftVolume() <= 0.5f);
        AudioSaveManager.fadeStartTime -= 5000;
        // Settling stops after ten tries, about a second, so a fade that never ends fails at the
        // assert below rather than looping.
        for (int i = 0; i < 10 && AudioSaveManager.menuMusic != null; i++)
            settle(); // a fade step waits for the match's frames
        assertEquals(null, AudioSaveManager.menuMusic);

        // Leaving the match restores the menu, restarts the music, shows the background again and
        // restarts its animator unpaused.
        WorldFragment.returnToMainMenu(match);
        settle();
        assertTrue(current(activity) instanceof MainMenuFragment);
        assertTrue(AudioSaveManager.menuMusic.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screenBackground).getVisibility());
        assertFalse(MainActivity.isAnimationPaused);
        assertTrue(MainActivity.backgroundAnimator.isStarted());
    }
}
