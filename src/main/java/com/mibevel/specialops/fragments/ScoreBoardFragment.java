/*
 * Shows a ranked scoreboard table built from parallel per-player lists passed in the fragment
 * arguments, and offers main-menu and restart buttons. onCreateView reads every argument and
 * starts menu music. It then switches the layout between the game-over look (new background, coin
 * reward, restart button) and the in-match look. Finally it orders player indices by descending
 * score and adds one TableRow per shown player. The two click listeners act only while their view
 * is visible.
 */
package com.mibevel.specialops.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import c.b.b.a.b.j.j;
import app.AudioSaveManager;
import app.navigation.RestartWorldAction;

import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;

import java.util.ArrayList;

public class ScoreBoardFragment extends Fragment {

    /**
     * Parallel lists sharing one index per player: element i of each list describes the same
     * player, so all of them must be at least as long as playerScores.
     */
    public ArrayList<String> playerClasses;
    public ArrayList<Integer> playerScores;
    public ArrayList<Integer> playerNumbers;
    public ArrayList<Integer> playerKillCounts;
    public ArrayList<Integer> playerDeathCounts;
    public ArrayList<Integer> playerTeamsScoreboard;
    public ArrayList<String> playerNicknames;
    /**
     * True switches the view to the end-of-match layout and skips the message to the parent
     * handler when returning to the menu.
     */
    public boolean gameOver;
    /**
     * Shown as the coin reward only in the game-over layout.
     */
    public int coinsEarned;
    /**
     * When true, returning to the menu stores 1 as the saved tutorial value.
     */
    public boolean tutorial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null, and each list argument must be present because the
        // loops below iterate these fields directly.
        this.playerClasses = (ArrayList<String>) (getArguments().get("playerClasses"));
        this.playerScores = (ArrayList<Integer>) (getArguments().get("playerScores"));
        this.playerNumbers = (ArrayList<Integer>) (getArguments().get("playerNumbers"));
        this.playerKillCounts = (ArrayList<Integer>) (getArguments().get("playerKillCounts"));
        this.playerDeathCounts = (ArrayList<Integer>) (getArguments().get("playerDeathCounts"));
        this.playerTeamsScoreboard = (ArrayList<Integer>) (getArguments().get("playerTeamsScoreboard"));
        this.playerNicknames = (ArrayList<String>) (getArguments().get("playerNicknames"));
        // The key is capitalised here. Bundle.getBoolean and getInt return false and 0 for absent
        // keys, so missing values mean in-match, no coins and not a tutorial.
        this.gameOver = getArguments().getBoolean("GameOver");
        this.coinsEarned = getArguments().getInt("coinsEarned");
        this.tutorial = getArguments().getBoolean("tutorial");
        // Menu music starts whenever this view is built, whether or not the match has ended.
        AudioSaveManager.initAudio(getContext());
        AudioSaveManager.playMenuMusic();
        View v = inflater.inflate(R.layout.fragment_score_board, container, false);

        if (gameOver){
            v.findViewById(R.id.scoreBoardRelativeLayout);
            // The background replaces that of the inflated root view. The coin line reads like "+
            // 50   " followed by the coin symbol string.
            Drawable newBackground = getResources().getDrawable(R.drawable.warehousebackground);
            v.setBackground(newBackground);
            TextView earnedCoinText = (TextView) v.findViewById(R.id.earnedCoins);
            earnedCoinText.setText("+ " + coinsEarned + "   " + getResources().getString(R.string.coinsSymbol));
            v.findViewById(R.id.coinHolder).setVisibility(View.VISIBLE);
            TextView restartScoreBoard = (TextView) v.findViewById(R.id.restartScoreBoard);
            restartScoreBoard.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the layout space. The invisible restart view also
            // makes its click listener ignore taps.
            TextView earnedCoinText = (TextView) v.findViewById(R.id.earnedCoins);
            earnedCoinText.setText("");
            v.findViewById(R.id.coinHolder).setVisibility(View.INVISIBLE);
            TextView restartScoreBoard = (TextView) v.findViewById(R.id.restartScoreBoard);
            restartScoreBoard.setVisibility(View.INVISIBLE);
        }

        //build ranking order for scoreboard by ranking the scores
        TableLayout table = (TableLayout) v.findViewById(R.id.scoreBoardTable);
        // Selection ranking: each pass picks the largest remaining score and then marks its slot
        // -1. Example: scores [5, 9, 5] give rankOrder [1, 0, 2].
        ArrayList<Integer> rankOrder = new ArrayList<Integer>();
        ArrayList<Integer> remainingScores = new ArrayList<Integer>();
        for (int i:playerScores){
            remainingScores.add(i);
        }
        for (int i = 0; i < playerScores.size(); i++){
            int max = -1;
            int maxIndex = -1;
            for (int j:remainingScores){
                if (j > max){
                    // indexOf returns the first position holding j. Ranked slots already hold -1,
                    // so this finds the first unranked player with that score. Because the
                    // comparison is strict, ties keep their list order.
                    maxIndex = remainingScores.indexOf(j);
                    max = j;
                }
            }
            rankOrder.add(maxIndex);
            // Marking the slot -1 stops later passes from choosing this player again.
            remainingScores.set(maxIndex, -1);
        }

        //build scoreboard items
        for (int i:rankOrder){
            if (playerNumbers.get(i) == 100 || playerNumbers.get(i) == 101 || playerNumbers.get(i) == 20 || playerNumbers.get(i) == 21){
                //these player numbers get no entry in the scoreboard
                continue;
            }

            // The cells go in a fixed column order: name, class, score, kills, deaths, ratio.
            TableRow row = new TableRow(getContext());
            //color based on team, blue team is always team 0, and green team is always team 1
            int color = Color.LTGRAY;
            // Any team value other than 0 or 1 leaves the row light gray.
            if (playerTeamsScoreboard.get(i) == 0){
                color = getResources().getColor(R.color.blue_team_color);
            } else if (playerTeamsScoreboard.get(i) == 1){
                color = getResources().getColor(R.color.green_team_color);
            }
            row.setBackgroundColor(color);

            TextView name = new TextView(getContext());
            if (playerNumbers.get(i) == 0){ //for the player - no nickname shown
                name.setText("Player");
            } else {
                name.setText("" + playerNicknames.get(i));
            }
            int textSize = 16;
            // The size depends on the full list length, including skipped players. For example, 9
            // entries give 13dp even if only 7 rows are drawn.
            if (playerScores.size() > 8) { textSize = 13; }
            name.setTextColor(Color.WHITE);
            name.setGravity(Gravity.CENTER);
            name.setAlpha(1f);
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            row.addView(name);

            TextView heroClass = new TextView(getContext());
            heroClass.setText("" + playerClasses.get(i));
            heroClass.setTextColor(Color.WHITE);
            heroClass.setGravity(Gravity.CENTER);
            heroClass.setAlpha(1f);
            heroClass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            row.addView(heroClass);

            TextView score = new TextView(getContext());
            score.setText("" + playerScores.get(i));
            score.setTextColor(Color.WHITE);
            score.setGravity(Gravity.CENTER);
            score.setAlpha(1f);
            score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            row.addView(score);

            TextView killCount = new TextView(getContext());
            killCount.setText("" + playerKillCounts.get(i));
            killCount.setTextColor(Color.WHITE);
            killCount.setGravity(Gravity.CENTER);
            killCount.setAlpha(1f);
            killCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            row.addView(killCount);

            TextView deathCount = new TextView(getContext());
            deathCount.setText("" + playerDeathCounts.get(i));
            deathCount.setTextColor(Color.WHITE);
            deathCount.setGravity(Gravity.CENTER);
            deathCount.setAlpha(1f);
            deathCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            row.addView(deathCount);

            TextView rankingValue = new TextView(getContext());
            String toFormat;
            // Example: 7 kills with 2 deaths show 3.50, and 7 kills with 0 deaths show 7.00.
            // String.format uses the default locale, so the decimal separator can be a comma.
            if (playerDeathCounts.get(i) == 0){
                toFormat = "%.2f"; //if a player has no deaths, ratio is just the player's kills
                rankingValue.setText(String.format(toFormat , (float) (playerKillCounts.get(i))));
            } else {
                toFormat = "%.2f"; //otherwise, it's kills divided by deaths, with 2 decimal places
                rankingValue.setText(String.format(toFormat, (float) (playerKillCounts.get(i)) / (float) (playerDeathCounts.get(i))));
            }
            rankingValue.setTextColor(Color.WHITE);
            rankingValue.setGravity(Gravity.CENTER);
            rankingValue.setAlpha(1f);
            rankingValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            row.addView(rankingValue);

            // Rows are appended in rank order, so the highest score appears first.
            table.addView(row);

        }

        View mainMenuButton = v.findViewById(R.id.mainMenuScoreBoard);
        mainMenuButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                //only returns to the menu while visible
                if (mainMenuButton.getVisibility() == View.VISIBLE){
                    // Both a tutorial match and any return while the saved tutorial value is 0
                    // store 1.
                    if (tutorial){
                        AudioSaveManager.saveTutorial(getContext(), 1);
                    }
                    if (AudioSaveManager.getTutorial(getContext()) == 0){
                        AudioSaveManager.saveTutorial(getContext(), 1);
                    }
                    if (!gameOver) {
                        ((WorldFragment) getParentFragment()).uiHandler.sendEmptyMessage(6);
                    }
                    // Navigation comes after the optional message 6 to the parent's uiHandler.
                    // That cast needs this fragment to sit inside a WorldFragment whenever the
                    // match is not over.
                    ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.returnToMainMenuAction);
                    Navigation.findNavController(getView()).navigate(action);
                }
            }
        });

        View restartButton = v.findViewById(R.id.restartScoreBoard);
        restartButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Only the game-over layout makes this view visible, so restart works only after a
                // match ends.
                if (restartButton.getVisibility() == View.VISIBLE) {
                    Fragment ref = ScoreBoardFragment.this;

                    // Each cached MainActivity index selects from another fragment's static array,
                    // so those arrays must be filled and the indices in range.
                    String currentClassName = PlayerSelectFragment.classNames[MainActivity.cachedPlayerIndex];
                    // The decor view size in pixels is read at tap time.
                    int screenWidth = ref.getActivity().getWindow().getDecorView().getWidth();
                    int screenHeight = ref.getActivity().getWindow().getDecorView().getHeight();
                    int teamIndex = MainActivity.cachedTeamIndex;
                    int enemyCount = GameSelectFragment.playerCounts[MainActivity.cachedPlayerCountIndex];
                    String currentMapName = MapSelectFragment.maps[MainActivity.cachedMapIndex];
                    String currentGameModeName = GameSelectFragment.gameModeNames[MainActivity.cachedGameModeIndex];

                    RestartWorldAction action = new RestartWorldAction(currentMapName, currentGameModeName, currentClassName,
                            teamIndex, enemyCount, screenWidth, screenHeight, false, true,
                            null);

                    // Navigation starts before the menu music is stopped and the players are
                    // released.
                    Navigation.findNavController(ref.getView()).navigate(action);
                    AudioSaveManager.stopMenuMusic();
                    AudioSaveManager.releasePlayers();
                }
            }
        });

        return v;
    }
}
