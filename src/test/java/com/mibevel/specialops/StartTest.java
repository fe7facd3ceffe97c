/*
 * Checks under Robolectric that a fresh launch shows the main menu fragment with a coin count of 5
 * and a visible start button.
 */
package com.mibevel.specialops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mibevel.specialops.fragments.MainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshStartReachesTheMainMenuWithTheDefaultCoins() {
        MainActivity activity = Launcher.start();

        Fragment menu = Launcher.current(activity);
        assertTrue(menu instanceof MainMenuFragment);
        // The coin count view is looked up inside the coinBox view, not across the whole layout.
        TextView coins = menu.getView().findViewById(R.id.coinBox).findViewById(R.id.coinsNum);
        // The expected text is the coin symbol, two spaces, then 5.
        assertEquals(activity.getString(R.string.coinsSymbol) + "  5", coins.getText().toString());
        assertTrue(Launcher.visibleTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.startButton)));
    }
}
