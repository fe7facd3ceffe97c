package com.mibevel.specialops;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AudioSaveManager;

import com.mibevel.specialops.fragments.WorldFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part and no more: builds MainActivity under Robolectric, lets MediaPlayer.create return a
 * player, runs the main looper and prints the visible texts. Run it with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static MainActivity start() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            // a 10 min track; the event at its end keeps a looping player from restarting at once
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600000, 0);
            info.scheduleEventAtOffset(600000, (player, shadow) -> { });
            return info;
        });
        // frames run when a test moves the clock, so the endless background pan doesn't keep idle() busy
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Clears the statics that outlive a test, then starts the app; a finished tutorial is saved first. */
    public static MainActivity launch(boolean tutorialDone) {
        AudioSaveManager.menuMusic = null;
        AudioSaveManager.menuMusicPlaying = false;
        MainActivity.backgroundAnimator = null;
        MainActivity.lastEffectVolume = -1;
        WorldFragment.isPaused = false;
        if (tutorialDone)
            AudioSaveManager.writeSaveData(RuntimeEnvironment.getApplication(), "Tutorial: 1\n");
        return start();
    }

    /** The screen the navigation host shows. */
    public static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown())
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    @Test
    public void launch() {
        MainActivity activity = start();
        for (String text : visibleTexts(activity.getWindow().getDecorView()))
            System.out.println(text);
    }
}
