/*
 * Follows a first launch from the main menu's start and exit buttons into the tutorial match, then
 * checks the match's setup and the Next and Back steps of the tutorial text box. It then forces
 * the match to end and checks the save and the return to the menu. Launcher.launch(false) starts
 * with the tutorial not yet done, which is why Start leads to the tutorial videos and Exit leads
 * into this match.
 */
package com.mibevel.specialops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.AudioSaveManager;
import app.game.classes.AssaultUnit;
import app.game.classes.Unit;

import com.mibevel.specialops.fragments.MainMenuFragment;
import com.mibevel.specialops.fragments.WorldFragment;

import game.maps.BoxSprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tutorial match, started from the main menu's tutorial videos on a first launch. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "game.", "com.mibevel.specialops.fragments."})
public class MatchTutorialTest {

    @After
    public void stopMatch() {
        MatchHost.stop();
    }

    @Test
    public void tutorialStepsThroughItsTextsAndItsEndMarksTheTutorialDone() {
        MainActivity activity = Launcher.launch(false);
        MatchHost.click(activity, R.id.startButton);
        // Exit leaves the tutorial video box and opens the tutorial match.
        MatchHost.click(activity, R.id.exitButton);
        WorldFragment match = MatchHost.entered(activity);
        View view = match.getView();
        TextView text = view.findViewById(R.id.tutorialText);

        // an assault on blue at tile (10, 10) and one opponent; the box shows text 1, no controls
        assertTrue(WorldFragment.isTutorial);
        assertEquals(2, match.gameState.players.size());
        Unit player = match.gameState.players.get(0);
        assertTrue(player instanceof AssaultUnit);
        assertEquals(0, player.team);
        // Tile (10, 10) in world units is ten tile sizes on each axis, matched exactly with a
        // delta of 0.
        assertEquals(10 * BoxSprite.tileSize, player.position.x, 0);
        assertEquals(10 * BoxSprite.tileSize, player.position.y, 0);
        assertTrue(view.findViewById(R.id.tutorialBox).isShown());
        assertEquals(activity.getString(R.string.tutorialText1), text.getText().toString());
        // At text 1 the joystick and Back are hidden, and they appear only after the first Next.
        assertFalse(view.findViewById(R.id.joystickView).isShown());
        assertFalse(view.findViewById(R.id.backTextHolder).isShown());

        // Next: text 2 and the controls; on to 11, where Next goes; Back: 10 and Next again
        MatchHost.click(activity, R.id.nextText);
        assertEquals(activity.getString(R.string.tutorialText2), text.getText().toString());
        assertTrue(view.findViewById(R.id.joystickView).isShown());
        assertTrue(view.findViewById(R.id.backTextHolder).isShown());
        // This makes nine clicks, for stages 3 through 11, so from text 2 it lands on text 11.
        for (int stage = 3; stage <= 11; stage++)
            MatchHost.click(activity, R.id.nextText);
        assertEquals(activity.getString(R.string.tutorialText11), text.getText().toString());
        // Text 11 is the last one, so its Next holder is hidden.
        assertFalse(view.findViewById(R.id.nextTextHolder).isShown());
        MatchHost.click(activity, R.id.backText);
        assertEquals(activity.getString(R.string.tutorialText10), text.getText().toString());
        assertTrue(view.findViewById(R.id.nextTextHolder).isShown());

        // its end: the tutorial is done, no coins, back to the full main menu
        match.gameState.score.addScore(0, 3);
        MatchHost.run(3500);
        assertEquals(1, AudioSaveManager.getTutorial(activity));
        // Coins remain at the starting 5, so the tutorial's end pays nothing.
        assertEquals(5, AudioSaveManager.getCoins(activity));
        assertTrue(Launcher.current(activity) instanceof MainMenuFragment);
        // A shown settings button means the full menu, which a first launch hides.
        assertTrue(activity.findViewById(R.id.settingsButton).isShown());
    }
}
