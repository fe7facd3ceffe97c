/*
 * Tests the settings screen's music and sound-effect cycles, the instructions panel and its Terms
 * link, and how the save file is created with defaults and rebuilt when damaged. Level changes are
 * read back through the menu music player and AudioSaveManager's static volumes after a match
 * starts. The save checks write raw text with writeSaveData and then read single keys with
 * readSaveValue.
 */
package com.mibevel.specialops;

import static com.mibevel.specialops.MenuMainTest.click;
import static com.mibevel.specialops.MenuMainTest.coinText;
import static com.mibevel.specialops.MenuMainTest.coins;
import static com.mibevel.specialops.Launcher.current;
import static com.mibevel.specialops.Launcher.launch;
import static com.mibevel.specialops.MenuMainTest.settle;
import static com.mibevel.specialops.MenuMainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import app.AudioSaveManager;

import com.mibevel.specialops.fragments.InstructionsFragment;
import com.mibevel.specialops.fragments.MainMenuFragment;
import com.mibevel.specialops.fragments.SettingsFragment;
import com.mibevel.specialops.fragments.WorldFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** Settings, instructions and the save file. */
@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest {

    @Test
    public void settingsCycleTheMusicLevelAndApplyItAtOnce() {
        MainActivity activity = launch(true);
        click(activity, R.id.settingsButton);
        assertTrue(current(activity) instanceof SettingsFragment);
        assertEquals("Music: High", text(activity, R.id.musicButton));
        assertEquals(coinText(5), coins(activity));
        // Each click steps High to Medium, Low, Off and back to High, and the new volume is
        // applied to the menu music at once: 0.66, 0.33, 0 and then 1, matched exactly.
        String[] levels = {"Medium", "Low", "Off", "High"};
        float[] volumes = {0.66f, 0.33f, 0f, 1f};
        for (int i = 0; i < levels.length; i++) {
            click(activity, R.id.musicButton);
            assertEquals("Music: " + levels[i], text(activity, R.id.musicButton));
            assertEquals(volumes[i], shadowOf(AudioSaveManager.menuMusic).getLeftVolume(), 0f);
        }
        click(activity, R.id.backButton);
        assertTrue(current(activity) instanceof MainMenuFragment);
    }

    @Test
    public void musicAndEffectsLevelsAreSeparateAndEffectsReachTheNextMatch() {
        MainActivity activity = launch(true);
        click(activity, R.id.settingsButton);
        // Two sound-effect clicks go from High to Low, and three music clicks go from High to Off.
        // Reopening settings shows that both levels are kept separately.
        click(activity, R.id.sfxButton);
        click(activity, R.id.sfxButton);
        for (int i = 0; i < 3; i++)
            click(activity, R.id.musicButton);
        click(activity, R.id.backButton);
        click(activity, R.id.settingsButton);
        assertEquals("Music: Off", text(activity, R.id.musicButton));
        assertEquals("Sound effects: Low", text(activity, R.id.sfxButton));
        click(activity, R.id.backButton);

        // Three Nexts take the default picks through game, map and class select into a match.
        click(activity, R.id.startButton);
        click(activity, R.id.nextScreen);
        click(activity, R.id.nextScreen);
        click(activity, R.id.nextScreen);
        settle();
        assertTrue(current(activity) instanceof WorldFragment);
        // Low gives an effect volume of 0.33 and Off gives a music volume of 0, so both levels
        // reach the match.
        assertEquals(0.33f, AudioSaveManager.effectVolume, 0f);
        assertEquals(0f, AudioSaveManager.musicVolume, 0f);
    }

    @Test
    public void instructionsFillThePanelAndTermsIsALink() {
        MainActivity activity = launch(true);
        click(activity, R.id.instructionsButton);
        assertTrue(current(activity) instanceof InstructionsFragment);
        int[] topics = {R.id.About, R.id.Controls, R.id.GameModes, R.id.ScoreAndScorestreaks, R.id.Scout,
                R.id.Heavy, R.id.Assault, R.id.Sniper, R.id.Shield, R.id.Explosives, R.id.Medic, R.id.Spy,
                R.id.Engineer, R.id.Terms};
        Set<String> seen = new HashSet<>();
        for (int topic : topics) {
            click(activity, topic);
            // Each topic must show a new title and text pair, because the set's add returns false
            // on a repeat.
            assertTrue(seen.add(text(activity, R.id.rightPanelTitle) + text(activity, R.id.rightPanelText)));
        }
        TextView terms = current(activity).getView().findViewById(R.id.rightPanelText);
        assertEquals(activity.getString(R.string.instructionsTerms), terms.getText().toString());
        assertTrue(terms.getMovementMethod() instanceof LinkMovementMethod);
        // The Terms text holds exactly one URLSpan, and LinkMovementMethod makes that span
        // clickable.
        assertEquals(1, ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class).length);
        assertEquals(coinText(5), coins(activity));
        click(activity, R.id.backButton);
        assertTrue(current(activity) instanceof MainMenuFragment);
    }

    @Test
    public void aMissingSaveGetsTheDefaultsAndADamagedOneKeepsWhatItHolds() {
        // A fresh launch with no save writes the defaults: tutorial not done, 5 coins, Assault and
        // Warehouse unlocked, Engineer locked.
        MainActivity activity = launch(false);
        assertEquals("0", AudioSaveManager.readSaveValue(activity, "Tutorial"));
        assertEquals("5", AudioSaveManager.readSaveValue(activity, "Coins"));
        assertEquals("1", AudioSaveManager.readSaveValue(activity, "Assault"));
        assertEquals("1", AudioSaveManager.readSaveValue(activity, "Warehouse"));
        assertEquals("0", AudioSaveManager.readSaveValue(activity, "Engineer"));

        // The save is given one line with no key, and keys are left out; repair keeps Coins 42 and
        // Spy 1 and adds Tutorial 0 and Polaris 0.
        AudioSaveManager.writeSaveData(activity, "Coins: 42\nSpy: 1\ngarbage\n");
        AudioSaveManager.repairSaveFile(activity);
        assertTrue(AudioSaveManager.isSaveDataValid(activity));
        assertEquals(42, AudioSaveManager.getCoins(activity));
        assertEquals("1", AudioSaveManager.readSaveValue(activity, "Spy"));
        // Reading through the application context returns the same save as reading through the
        // activity.
        assertEquals(0, AudioSaveManager.getTutorial(RuntimeEnvironment.getApplication()));
        assertEquals("0", AudioSaveManager.readSaveValue(activity, "Polaris"));
    }
}
