/*
 * Plays a VIP match to its end through the real screens and checks what follows: the winner line,
 * the coins paid, the scoreboard rows and the Restart button. The test pushes blue's score to 5,
 * kills the green VIP to reach 6, and runs the clock past the end delay. It then reads the
 * scoreboard table row by row, checking score order and team colours. Finally it presses Restart
 * and compares the new match's arguments with the picks saved from the first match.
 */
package com.mibevel.specialops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.AudioSaveManager;
import app.game.classes.Unit;

import com.mibevel.specialops.fragments.WorldFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** End of a match: the winner, the coins, the scoreboard and Restart. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "game.", "com.mibevel.specialops.fragments."})
public class MatchEndTest {

    @After
    public void stopMatch() {
        // Stops the AI thread of the current match after each test.
        MatchHost.stop();
    }

    static String cell(TableRow row, int column) {
        // The cell's text, by column: 0 is the name, 1 the class, 2 the score, 3 the kills, 4 the
        // deaths and 5 the ratio.
        return ((TextView) row.getChildAt(column)).getText().toString();
    }

    @Test
    public void aWinShowsTheWinnerPaysCoinsRanksThePlayersAndRestartReplays() {
        MainActivity activity = Launcher.launch(true);
        WorldFragment match = MatchHost.clickThroughToMatch(activity);
        // The first match's arguments, kept to compare with those of the restarted match.
        Bundle picks = match.getArguments();
        View view = match.getView();

        // blue stands at 5 of 6 when the player kills the green VIP
        Unit player = match.gameState.players.get(0);
        // The green VIP is found as the unit whose teamId is 21.
        Unit greenVip = null;
        for (Unit unit : match.gameState.players)
            if (unit.teamId == 21)
                greenVip = unit;
        match.gameState.score.addScore(0, 5);
        // Damage of health + 1 makes this single hit fatal.
        greenVip.takeDamage(greenVip.health + 1, null, player, false);
        MatchHost.run(200);
        assertTrue(Launcher.visibleTexts(view).contains("Blue Team: 6"));
        String winner = ((TextView) view.findViewById(R.id.gameWinnerText)).getText().toString();
        assertTrue(winner, winner.startsWith("Blue Team Wins!\nTop Player: Player  Score: "));

        // 3 s later the match is over: 2 coins for the win and 1 for the top player
        MatchHost.run(3500);
        assertTrue(match.gameState.ready);
        // The 3 earned coins are added to the balance, matching the "+ 3" on the board.
        assertEquals(5 + 3, AudioSaveManager.getCoins(activity));
        View board = match.scoreBoard.getView();
        assertEquals("+ 3   [coin]", ((TextView) board.findViewById(R.id.earnedCoins)).getText().toString());
        assertTrue(board.findViewById(R.id.restartScoreBoard).isShown());

        // every player but the VIPs, by score, in team colours; the player as "Player"
        TableLayout table = board.findViewById(R.id.scoreBoardTable);
        // 10 units in the match (as the restarted match shows) minus the two VIPs leaves 8 rows.
        assertEquals(8, table.getChildCount());
        int blue = activity.getColor(R.color.blue_team_color), green = activity.getColor(R.color.green_team_color);
        // last starts at the largest int so the first row always passes, and each row's score must
        // not exceed the one above.
        int blues = 0, greens = 0, last = Integer.MAX_VALUE;
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            int score = Integer.parseInt(cell(row, 2));
            assertTrue(score <= last);
            last = score;
            int color = ((ColorDrawable) row.getBackground()).getColor();
            blues += color == blue ? 1 : 0;
            greens += color == green ? 1 : 0;
            // The player, who has 0 deaths, shows its kills as the ratio; for example, 1 kill
            // gives "1.00".
            if (cell(row, 0).equals("Player")) {
                assertEquals(0, i);
                assertEquals("assault", cell(row, 1));
                assertEquals("" + player.getPoints(), cell(row, 2));
                assertEquals("" + player.kills, cell(row, 3));
                assertEquals("0", cell(row, 4));
                assertEquals(String.format("%.2f", (float) player.kills), cell(row, 5));
                assertEquals(blue, color);
            }
        }
        // Four rows in each team colour, which is 4 vs. 4 without the VIPs.
        assertEquals(4, blues);
        assertEquals(4, greens);

        // Restart plays the same picks again
        MatchHost.click(activity, R.id.restartScoreBoard);
        WorldFragment again = MatchHost.entered(activity);
        assertNotSame(match, again);
        // The text picks and the number picks are read with the getter of their type.
        for (String pick : new String[] {"mapSelectionArg", "gameTypeSelectionArg", "classSelectionArg"})
            assertEquals(picks.getString(pick), again.getArguments().getString(pick));
        for (String pick : new String[] {"teamSelectionArg", "numPlayersSelectionArg"})
            assertEquals(picks.getInt(pick), again.getArguments().getInt(pick));
        assertFalse(again.gameState.ready);
        // Ten units again, 4 vs. 4 plus the two VIPs, and the match is not yet over.
        assertEquals(10, again.gameState.players.size());
        assertTrue(again.getView().findViewById(R.id.joystickView).isShown());
    }
}
