/*
 * Runs the pre-match screen where the player picks a game mode and a team size before going on to
 * map selection. Arrow buttons call advanceSelection or retreatSelection, which write
 * gameModeIndex or playerCountIndex. Each handler then copies the new index into MainActivity's
 * cached fields and redraws the matching views. onCreate must run first, because it fills the
 * static name and count tables that every update and the next-screen handler index into.
 * onCreateView restores the cached indexes, or publishes the defaults where a cache still holds
 * -1, before drawing both selections.
 */
package com.mibevel.specialops.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AudioSaveManager;

import app.navigation.StartMapSelectAction;

import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;

public class GameSelectFragment extends Fragment {
    /**
     * This array is static and rebuilt on every onCreate call. Only indexes 0 and 1 are filled, and the
     * selection methods keep gameModeIndex within 0..1.
     */
    public static String[] gameModeNames;
    /**
     * Team sizes for the player-count selector, rebuilt in onCreate as {3, 4, 5, 0}. The selection
     * methods only produce indexes 0 to 2, so the fourth slot is not reached through them.
     */
    public static int[] playerCounts;
    /**
     * Starts at Java's default 0, so the first mode is shown unless MainActivity's cache holds
     * another index.
     */
    public int gameModeIndex;
    /**
     * Set to 1 in onCreate, so a first visit shows playerCounts[1] = 4, drawn as "4 vs. 4".
     */
    public int playerCountIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameModeNames = new String[3];
        gameModeNames[0] = getResources().getString(R.string.gameMode1);
        gameModeNames[1] = getResources().getString(R.string.gameMode2);

        playerCountIndex = 1;
        playerCounts = new int[4];
        // i = 0 stores 3 and i = 2 stores 5.
        for(int i = 0; i < 3; i++) {
            playerCounts[i] = 3 + i;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Audio is set up and menu music started each time the layout is built, not once per
        // fragment instance.
        AudioSaveManager.initAudio(getContext());
        AudioSaveManager.playMenuMusic();

        View view = inflater.inflate(R.layout.fragment_game_select, container, false);

        ImageButton leftButtonGameType = (ImageButton) view.findViewById(R.id.leftButtonGameType);
        leftButtonGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current index is passed by value, and the method stores the new index in
                // gameModeIndex itself, so the cache line below reads the updated field.
                retreatSelection(gameModeIndex, 1);

                // Caching after the step lets the restore block later in onCreateView put the same
                // mode back when this view is rebuilt.
                MainActivity.cachedGameModeIndex = gameModeIndex;

                // getView() works here because the listener runs after onCreateView has returned,
                // when the fragment's view is the layout inflated above.
                updateGameModeViews(getView());
            }
        });
        ImageButton rightButtonGameType = (ImageButton) view.findViewById(R.id.rightButtonGameType);
        rightButtonGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceSelection(gameModeIndex, 1);

                MainActivity.cachedGameModeIndex = gameModeIndex;

                updateGameModeViews(getView());
            }
        });

        ImageButton leftButtonNumPlayers = (ImageButton) view.findViewById(R.id.leftButtonNumPlayers);
        leftButtonNumPlayers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 targets the player count; from index 0 this wraps to 2, taking the team
                // size from 3 to 5.
                retreatSelection(playerCountIndex, 0);

                MainActivity.cachedPlayerCountIndex = playerCountIndex;

                updatePlayerCountViews(getView());
            }
        });
        ImageButton rightButtonNumPlayers = (ImageButton) view.findViewById(R.id.rightButtonNumPlayers);
        rightButtonNumPlayers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From index 2 this wraps to 0, taking the team size from 5 back to 3.
                advanceSelection(playerCountIndex, 0);

                MainActivity.cachedPlayerCountIndex = playerCountIndex;

                updatePlayerCountViews(getView());
            }
        });

        TextView nextScreen = (TextView) view.findViewById(R.id.nextScreen);
        nextScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action receives the mode's display name and the team size itself, not their
                // indexes; for example, playerCountIndex 2 sends 5.
                String mode = gameModeNames[gameModeIndex];
                int numSoldiers = playerCounts[playerCountIndex];

                StartMapSelectAction action = new StartMapSelectAction(mode, numSoldiers, null);
                Navigation.findNavController(getView()).navigate(action);
            }
        });

        TextView backButton = (TextView) view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action-only directions carry no arguments, so the chosen indexes leave this
                // screen only through MainActivity's cached fields.
                ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.backToMenu);
                Navigation.findNavController(getView()).navigate(action);
            }
        });

        // A cached -1 means no choice has been stored yet. Any other value replaces the field
        // default, so the screen reopens on the previous pick.
        if (MainActivity.cachedGameModeIndex != -1) {
            gameModeIndex = MainActivity.cachedGameModeIndex;
        } else {
            // On a first visit the defaults (mode 0, count index 1) are written to the cache, so
            // it holds a real index after this step.
            MainActivity.cachedGameModeIndex = gameModeIndex;
        }
        if (MainActivity.cachedPlayerCountIndex != -1) {
            playerCountIndex = MainActivity.cachedPlayerCountIndex;
        } else {
            MainActivity.cachedPlayerCountIndex = playerCountIndex;
        }

        // show the current selections
        updatePlayerCountViews(view);
        // Both updates read the indexes, so they must follow the restore block. The inflated view
        // is passed in because getView() still returns null until onCreateView returns.
        updateGameModeViews(view);

        // The coin box is wired and refreshed on the freshly inflated view each time the layout is
        // built.
        MainActivity.setupCoinClickListeners(view.findViewById(R.id.coinBox), getResources());
        MainActivity.updateCoinsDisplay(getContext(), view.findViewById(R.id.coinBox));

        return view;
    }

    /**
     * Steps a selection forward with wrap-around. When selectionType == 0 it targets the player count (0..2),
     * and when selectionType == 1 it targets the game mode (0..1). Any other selectionType changes nothing. For example,
     * player index 2 becomes 3 and wraps to 0, and mode index 1 becomes 2 and wraps to 0.
     */
    public void advanceSelection(int selection, int selectionType) {
        // selection is a local copy; only the field assignments below carry the new value out.
        selection++;

        // This first cap serves the player count. The mode branch adds its own tighter cap because
        // index 2 passes this check.
        if (selection > 2) {
            selection = 0;
        }

        if  (selectionType == 0) {
            playerCountIndex = selection;
        }

        if (selectionType == 1) {
            if (selection > 1) {
                selection = 0;
            }

            gameModeIndex = selection;
        }
    }

    /**
     * Mirror of advanceSelection: it steps back one and wraps by type. Player index 0 goes to -1
     * and then 2, and mode index 0 goes to -1 and then 1. Any other selectionType leaves both
     * fields unchanged, and the result is seen only through the field it writes.
     */
    public void retreatSelection(int selection, int selectionType) {
        selection--;

        if (selectionType == 0) {
            if (selection < 0) {
                selection = 2;
            }

            playerCountIndex = selection;
        }

        if (selectionType == 1) {
            if (selection < 0) {
                selection = 1;
            }

            gameModeIndex = selection;
        }
    }

    /**
     * Takes the root view as a parameter, so it can be called from onCreateView before getView()
     * is available, as well as from the listeners and onResume.
     */
    public final void updatePlayerCountViews(View view) {
        TextView numPlayersSelect = (TextView) view.findViewById(R.id.numPlayersSelect);
        // Both sides show the same size; for example, index 0 gives "3 vs. 3".
        numPlayersSelect.setText(Integer.toString(playerCounts[playerCountIndex]) + " vs. " + Integer.toString(playerCounts[playerCountIndex]));

        ImageView bsoldier3 = (ImageView) view.findViewById(R.id.bsoldier3);
        ImageView bsoldier4 = (ImageView) view.findViewById(R.id.bsoldier4);
        ImageView bsoldier5 = (ImageView) view.findViewById(R.id.bsoldier5);

        ImageView gsoldier3 = (ImageView) view.findViewById(R.id.gsoldier3);
        ImageView gsoldier4 = (ImageView) view.findViewById(R.id.gsoldier4);
        ImageView gsoldier5 = (ImageView) view.findViewById(R.id.gsoldier5);

        // Each side's images numbered 3, 4 and 5 are shown once the team size reaches that number
        // and hidden otherwise; a size of 4 shows images 3 and 4 and hides 5.
        switch (playerCounts[playerCountIndex]) {
            case 2:
                bsoldier3.setVisibility(View.INVISIBLE);
                bsoldier4.setVisibility(View.INVISIBLE);
                bsoldier5.setVisibility(View.INVISIBLE);

                gsoldier3.setVisibility(View.INVISIBLE);
                gsoldier4.setVisibility(View.INVISIBLE);
                gsoldier5.setVisibility(View.INVISIBLE);
                break;
            case 3:
                bsoldier3.setVisibility(View.VISIBLE);
                bsoldier4.setVisibility(View.INVISIBLE);
                bsoldier5.setVisibility(View.INVISIBLE);

                gsoldier3.setVisibility(View.VISIBLE);
                gsoldier4.setVisibility(View.INVISIBLE);
                gsoldier5.setVisibility(View.INVISIBLE);
                break;
            case 4:
                bsoldier3.setVisibility(View.VISIBLE);
                bsoldier4.setVisibility(View.VISIBLE);
                bsoldier5.setVisibility(View.INVISIBLE);

                gsoldier3.setVisibility(View.VISIBLE);
                gsoldier4.setVisibility(View.VISIBLE);
                gsoldier5.setVisibility(View.INVISIBLE);
                break;
            case 5:
                bsoldier3.setVisibility(View.VISIBLE);
                bsoldier4.setVisibility(View.VISIBLE);
                bsoldier5.setVisibility(View.VISIBLE);

                gsoldier3.setVisibility(View.VISIBLE);
                gsoldier4.setVisibility(View.VISIBLE);
                gsoldier5.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // re-apply both selections to the views
        updatePlayerCountViews(getView());
        updateGameModeViews(getView());
    }

    /**
     * Shows the selected mode's name, then swaps the picture and the right-hand description panel
     * to match it.
     */
    public final void updateGameModeViews(View view) {
        TextView gameMode = (TextView) view.findViewById(R.id.gameMode);
        gameMode.setText(gameModeNames[gameModeIndex]);

        ImageView VIPHalo = (ImageView) view.findViewById(R.id.VIPHalo);
        ImageView VIPPicture = (ImageView) view.findViewById(R.id.VIPPicture);
        ImageView CTFPicture = (ImageView) view.findViewById(R.id.CTFPicture);

        ScrollView rightScrollGameSelect = view.findViewById(R.id.rightScrollGameSelect);
        TextView rightPanelTitle = view.findViewById(R.id.rightPanelTitle);
        TextView rightPanelText = view.findViewById(R.id.rightPanelText);

        // Cases match the name's text, not its index. A resource string equal to neither literal
        // leaves the pictures and panel as they were, and only the name label changes.
        switch (gameModeNames[gameModeIndex]) {
            case "VIP":
                CTFPicture.setVisibility(View.INVISIBLE);
                VIPPicture.setVisibility(View.VISIBLE);
                VIPHalo.setVisibility(View.VISIBLE);

                // Scrolling to the top first makes the new description start at its first line,
                // not at the offset left by the previous mode.
                rightScrollGameSelect.scrollTo(0, 0);

                rightPanelTitle.setText(R.string.gameSelectTitleVIP);
                rightPanelText.setText(R.string.gameSelectVIP);
                break;
            case "CTF":
                CTFPicture.setVisibility(View.VISIBLE);
                VIPPicture.setVisibility(View.INVISIBLE);
                VIPHalo.setVisibility(View.INVISIBLE);

                rightScrollGameSelect.scrollTo(0, 0);

                rightPanelTitle.setText(R.string.gameSelectTitleCTF);
                rightPanelText.setText(R.string.gameSelectCTF);
                break;
        }
    }
}
