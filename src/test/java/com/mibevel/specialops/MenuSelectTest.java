/*
 * Tests the game, map and class select screens: the mode, team-size, map, class and team cycles,
 * the coin prices and unlock confirmations on locked maps and classes, and the picks passed on as
 * fragment arguments. toMapSelect and toClassSelect reach a screen through the default picks and
 * are also used by MenuMainTest and MatchSetupTest. Coin and unlock values are read and set
 * directly through AudioSaveManager, so each purchase check can set the balance it needs.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.AudioSaveManager;

import com.mibevel.specialops.fragments.GameSelectFragment;
import com.mibevel.specialops.fragments.MainMenuFragment;
import com.mibevel.specialops.fragments.MapSelectFragment;
import com.mibevel.specialops.fragments.PlayerSelectFragment;
import com.mibevel.specialops.fragments.WorldFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game, map and class select with the map and class purchases. */
@RunWith(RobolectricTestRunner.class)
public class MenuSelectTest {

    /** Main menu -> game select -> map select with the default picks (VIP, 4 vs. 4). */
    static MainActivity toMapSelect() {
        // launch(true) is a later launch, so Start opens game select instead of the tutorial
        // videos.
        MainActivity activity = launch(true);
        click(activity, R.id.startButton);
        click(activity, R.id.nextScreen);
        return activity;
    }

    /**
     * One more Next from map select: Warehouse is the default map and is unlocked, so Next goes
     * straight on to class select.
     */
    static MainActivity toClassSelect() {
        MainActivity activity = toMapSelect();
        click(activity, R.id.nextScreen);
        return activity;
    }

    static int shownImage(MainActivity activity, int id) {
        ImageView image = current(activity).getView().findViewById(id);
        // getCreatedFromResId returns the drawable resource the ImageView was loaded from, so the
        // tests compare against R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static int visibility(MainActivity activity, int id) {
        // This returns the raw visibility rather than isShown, so the tests can tell INVISIBLE
        // from GONE.
        return current(activity).getView().findViewById(id).getVisibility();
    }

    @Test
    public void laterLaunchStartOpensGameSelectWhichPicksModeAndTeamSizeThenGoesOn() {
        MainActivity activity = launch(true);
        assertTrue(current(activity).getView().findViewById(R.id.instructionsButton).isShown());
        assertTrue(current(activity).getView().findViewById(R.id.settingsButton).isShown());
        click(activity, R.id.startButton);
        assertTrue(current(activity) instanceof GameSelectFragment);
        assertEquals("VIP", text(activity, R.id.gameMode));
        assertEquals(View.VISIBLE, visibility(activity, R.id.VIPPicture));
        assertEquals("4 vs. 4", text(activity, R.id.numPlayersSelect));
        // At 4 vs. 4 the fifth soldier picture is invisible, and it appears at 5 vs. 5 below.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.gsoldier5));
        assertEquals(coinText(5), coins(activity));

        // One right click on each cycle moves VIP to CTF and 4 vs. 4 to 5 vs. 5.
        click(activity, R.id.rightButtonGameType);
        click(activity, R.id.rightButtonNumPlayers);
        assertEquals("CTF", text(activity, R.id.gameMode));
        assertEquals(View.VISIBLE, visibility(activity, R.id.CTFPicture));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.VIPPicture));
        assertEquals(activity.getString(R.string.gameSelectTitleCTF), text(activity, R.id.rightPanelTitle));
        assertEquals("5 vs. 5", text(activity, R.id.numPlayersSelect));
        assertEquals(View.VISIBLE, visibility(activity, R.id.gsoldier5));

        click(activity, R.id.nextScreen);
        assertTrue(current(activity) instanceof MapSelectFragment);
        // The picks reach map select as fragment arguments: the mode as a string and the team size
        // as an int.
        assertEquals("CTF", current(activity).getArguments().getString("gameTypeSelectionArg"));
        assertEquals(5, current(activity).getArguments().getInt("numPlayersSelectionArg"));

        // Going back restores game select with the last pick, CTF, not with the default.
        click(activity, R.id.backButton);
        assertEquals("CTF", text(activity, R.id.gameMode));
        click(activity, R.id.backButton);
        assertTrue(current(activity) instanceof MainMenuFragment);
    }

    @Test
    public void mapSelectShowsTheMapsAndOpensClassSelectOnAnUnlockedOne() {
        MainActivity activity = toMapSelect();
        assertEquals("Warehouse", text(activity, R.id.map));
        // Warehouse shows its low-resolution screenshot, while Polaris below shows its full one.
        assertEquals(R.drawable.warehouse_screenshot_low_res, shownImage(activity, R.id.mapPicture));
        assertEquals("Next", text(activity, R.id.nextScreen));
        assertEquals(coinText(5), coins(activity));

        click(activity, R.id.rightButtonMapSelect);
        assertEquals("Polaris", text(activity, R.id.map));
        assertEquals(R.drawable.polaris_screenshot, shownImage(activity, R.id.mapPicture));
        // On a locked map, Next shows its price instead: 10 coins for Polaris and 25 for Forts.
        assertEquals("Unlock: 10  [coin]", text(activity, R.id.nextScreen));
        click(activity, R.id.rightButtonMapSelect);
        assertEquals("Forts", text(activity, R.id.map));
        assertEquals("Unlock: 25  [coin]", text(activity, R.id.nextScreen));

        // Next on a locked map opens the confirmation box and stays on map select.
        click(activity, R.id.nextScreen);
        assertEquals(View.VISIBLE, visibility(activity, R.id.confirmationBox));
        assertEquals("Unlock Forts for 25 coins?", text(activity, R.id.confirmationDialogue));
        click(activity, R.id.noButton);
        assertEquals(View.GONE, visibility(activity, R.id.confirmationBox));
        assertTrue(current(activity) instanceof MapSelectFragment);

        // Right from Forts wraps around to Warehouse, so the cycle holds these three maps.
        click(activity, R.id.rightButtonMapSelect);
        assertEquals("Warehouse", text(activity, R.id.map));
        click(activity, R.id.nextScreen);
        assertTrue(current(activity) instanceof PlayerSelectFragment);
        Bundle args = current(activity).getArguments();
        assertEquals("Warehouse", args.getString("mapSelectionArg"));
        assertEquals("VIP", args.getString("gameTypeSelectionArg"));
        assertEquals(4, args.getInt("numPlayersSelectionArg"));

        click(activity, R.id.backButton);
        assertTrue(current(activity) instanceof MapSelectFragment);
        click(activity, R.id.backButton);
        assertTrue(current(activity) instanceof GameSelectFragment);
    }

    @Test
    public void aMapIsBoughtOnlyWithEnoughCoins() {
        MainActivity activity = toMapSelect();
        click(activity, R.id.rightButtonMapSelect);
        click(activity, R.id.nextScreen);
        // With 5 coins against a price of 10, Yes changes nothing: the box stays open, the coins
        // stay at 5 and Polaris stays "0".
        click(activity, R.id.yesButton);
        assertEquals(View.VISIBLE, visibility(activity, R.id.confirmationBox));
        assertEquals(5, AudioSaveManager.getCoins(activity));
        assertEquals("0", AudioSaveManager.readSaveValue(activity, "Polaris"));

        // With 12 coins the purchase goes through: 12 − 10 leaves 2, Polaris becomes "1", and Next
        // reads "Next" again.
        AudioSaveManager.saveCoins(activity, 12);
        click(activity, R.id.yesButton);
        assertEquals(View.GONE, visibility(activity, R.id.confirmationBox));
        assertEquals(2, AudioSaveManager.getCoins(activity));
        assertEquals("1", AudioSaveManager.readSaveValue(activity, "Polaris"));
        assertEquals("Next", text(activity, R.id.nextScreen));
        assertEquals(coinText(2), coins(activity));
    }

    @Test
    public void classSelectShowsTheClassesAndStartsTheMatchWithThePicks() {
        MainActivity activity = toClassSelect();
        assertEquals("Assault", text(activity, R.id.playerSelect));
        assertEquals(activity.getString(R.string.playerDescriptionAssaultShort), text(activity, R.id.rightPanelText));
        assertEquals(R.drawable.bsoldier0, shownImage(activity, R.id.playerPicture));
        assertEquals("Blue Team", text(activity, R.id.teamSelect));
        assertEquals(coinText(5), coins(activity));

        // These are the classes after Assault in cycle order, each locked, with its price on the
        // Next button.
        String[] names = {"Scout", "Heavy", "Sniper", "Shield", "Explosives", "Medic", "Spy", "Engineer"};
        int[] costs = {6, 9, 15, 20, 25, 35, 50, 50};
        for (int i = 0; i < names.length; i++) {
            click(activity, R.id.rightButtonPlayerSelect);
            assertEquals(names[i], text(activity, R.id.playerSelect));
            assertEquals("Unlock: " + costs[i] + "  [coin]", text(activity, R.id.nextScreen));
        }
        // The picture follows both the class and the team: the b-prefixed drawable for blue and
        // the g-prefixed one for green.
        assertEquals(R.drawable.bengineer0, shownImage(activity, R.id.playerPicture));
        click(activity, R.id.rightButtonTeamSelect);
        assertEquals("Green Team", text(activity, R.id.teamSelect));
        assertEquals(R.drawable.gengineer0, shownImage(activity, R.id.playerPicture));
        // Left from Engineer goes to Spy, and the short description follows the pick.
        click(activity, R.id.leftButtonPlayerSelect);
        assertEquals("Spy", text(activity, R.id.playerSelect));
        assertEquals(activity.getString(R.string.playerDescriptionSpyShort), text(activity, R.id.rightPanelText));
        click(activity, R.id.nextScreen);
        assertEquals(View.VISIBLE, visibility(activity, R.id.confirmationBox));
        click(activity, R.id.noButton);
        // Two right clicks from Spy go to Engineer and then wrap to Assault, so the cycle holds
        // nine classes.
        click(activity, R.id.rightButtonPlayerSelect);
        click(activity, R.id.rightButtonPlayerSelect);
        assertEquals("Assault", text(activity, R.id.playerSelect));
        assertEquals(R.drawable.gsoldier0, shownImage(activity, R.id.playerPicture));

        // performClick is called directly, not through click(), so the "Loading" label can be read
        // before the looper settles.
        current(activity).getView().findViewById(R.id.nextScreen).performClick();
        assertEquals("Loading", text(activity, R.id.nextScreen));
        settle();
        settle(); // the start waits 100 ms
        assertTrue(current(activity) instanceof WorldFragment);
        Bundle args = current(activity).getArguments();
        assertEquals("Warehouse", args.getString("mapSelectionArg"));
        assertEquals("VIP", args.getString("gameTypeSelectionArg"));
        assertEquals("assault", args.getString("classSelectionArg"));
        // teamSelectionArg is 1 for the green team picked above.
        assertEquals(1, args.getInt("teamSelectionArg"));
        assertEquals(4, args.getInt("numPlayersSelectionArg"));
        assertFalse(args.getBoolean("launchTutorialArg"));
        assertFalse(args.getBoolean("restartGameArg"));
        // the picks the scoreboard's Restart reads
        assertEquals(0, MainActivity.cachedMapIndex);
        assertEquals(0, MainActivity.cachedGameModeIndex);
        assertEquals(0, MainActivity.cachedPlayerIndex);
        assertEquals(1, MainActivity.cachedTeamIndex);
        assertEquals(1, MainActivity.cachedPlayerCountIndex);
    }

    @Test
    public void aClassIsBoughtOnlyWithEnoughCoins() {
        MainActivity activity = toClassSelect();
        click(activity, R.id.rightButtonPlayerSelect);
        click(activity, R.id.nextScreen);
        // The Scout's price of 6 is the first in the class price list.
        assertEquals("Unlock the Scout for 6 coins?", text(activity, R.id.confirmationDialogue));
        click(activity, R.id.yesButton);
        assertEquals(View.VISIBLE, visibility(activity, R.id.confirmationBox));
        assertEquals("0", AudioSaveManager.readSaveValue(activity, "Scout"));

        // Exactly 6 coins is enough, so the purchase is allowed when the balance equals the price
        // and leaves 0.
        AudioSaveManager.saveCoins(activity, 6);
        click(activity, R.id.yesButton);
        assertEquals(View.GONE, visibility(activity, R.id.confirmationBox));
        assertEquals(0, AudioSaveManager.getCoins(activity));
        assertEquals("1", AudioSaveManager.readSaveValue(activity, "Scout"));
        assertEquals("Next", text(activity, R.id.nextScreen));
        assertEquals(coinText(0), coins(activity));
    }

    @Test
    public void unlockValuesLostFromTheSaveAreRepairedWhenRead() {
        MainActivity activity = toClassSelect();
        // The save is overwritten with only Coins and Tutorial, and reading a class then adds its
        // default, Scout "0", while the 7 coins are kept.
        AudioSaveManager.writeSaveData(activity, "Coins: 7\nTutorial: 1\n");
        click(activity, R.id.rightButtonPlayerSelect);
        assertEquals("Unlock: 6  [coin]", text(activity, R.id.nextScreen));
        assertEquals("0", AudioSaveManager.readSaveValue(activity, "Scout"));
        assertEquals("7", AudioSaveManager.readSaveValue(activity, "Coins"));

        click(activity, R.id.backButton);
        // The save is wiped again because the class read above wrote the defaults back, and the
        // map read must restore Warehouse as "1" on its own.
        AudioSaveManager.writeSaveData(activity, "Coins: 7\nTutorial: 1\n");
        click(activity, R.id.rightButtonMapSelect);
        assertEquals("Unlock: 10  [coin]", text(activity, R.id.nextScreen));
        assertEquals("1", AudioSaveManager.readSaveValue(activity, "Warehouse"));

        // with no save file at all, a save reports failure
        activity.deleteFile("SpecialOpsSavedData");
        assertFalse(AudioSaveManager.saveCoins(activity, 7));
    }
}
