/*
 * Runs the pre-match screen where the player cycles through nine classes and two teams, sees each
 * class's short description and team portrait, and then either starts the match or is shown what
 * it costs to unlock the class. onCreate reads the navigation arguments, fills the class and team
 * name tables and builds a main-thread handler; onCreateView wires the buttons and restores the
 * indices kept in static fields of MainActivity; onResume hides the system bars, makes sure menu
 * music is playing and draws the panel. The arrow handlers change playerIndex or teamIndex through
 * nextOption and previousOption, then redraw through updatePlayerPanel and updateNextButton, and
 * updateNextButton sets the unlocked flag from the save data. Starting a match goes through
 * message 2 on messageHandler, which posts a one-shot runnable that navigates with
 * StartWorldAction and then sends message 1 to the fade handler in AudioSaveManager.
 */
package com.mibevel.specialops.fragments;

import androidx.navigation.Navigation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.AppResources;
import app.AudioSaveManager;
import app.navigation.BackToMapSelectAction;
import app.navigation.PlayerSelectArgs;
import app.navigation.PlayerSelectConfirmListener;
import app.navigation.PlayerSelectDismissListener;
import app.navigation.StartWorldAction;
import app.graphics.Assets;

import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;

/**
 * Selection state lives in instance fields that the click handlers, the lifecycle methods and the
 * delayed handler runnables all read and write.
 */
public class PlayerSelectFragment extends Fragment {
    /**
     * Index into teamNames (0 is blue, 1 is green); the team arrows keep it in 0..1 and wrap at
     * either end.
     */
    public int teamIndex;
    /**
     * Index into classNames, kept in 0..8 by nextOption and previousOption, which wrap at either
     * end.
     */
    public int playerIndex;
    /**
     * Set only by updateNextButton, and true only when the save value for the selected class is 1;
     * the next button reads it to choose between starting the match and showing the unlock dialog.
     */
    public boolean unlocked;
    public String mapName;
    public String gameMode;
    public int playerLimit;
    /**
     * Static, so all instances share it; onCreate refills it from getClassName, which gives the
     * lowercase names that the switches in this class compare against.
     */
    public static String[] classNames;
    public String[] teamNames;

    /**
     * Set once the start runnable has navigated, so a second message 2 does nothing; only onCreate
     * clears it.
     */
    public boolean launched;
    /**
     * Creation time from onCreate; the message 2 branch subtracts it from the current time.
     */
    public long startTime;
    public long delayMillis = 1000;
    public Handler messageHandler;
    /**
     * Holds the runnable the next button builds to send message 2; that button runs it at once
     * rather than posting it.
     */
    public Runnable pendingAction;

    /**
     * Applies immersive sticky full-screen flags to the playerSelect view, the same set that
     * onResume applies; the fragment must still have a view, because getView is used without a
     * check.
     */
    public static void hideSystemUi(PlayerSelectFragment fragment) {
        View view = fragment.getView();
        View mainView = view.findViewById(R.id.playerSelect);
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        mainView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        launched = false;

        // Each of these three calls parses the argument bundle again, so the fragment must have
        // been opened with PlayerSelectArgs arguments.
        mapName = PlayerSelectArgs.fromBundle(getArguments()).getMapSelectionArg();

        gameMode = PlayerSelectArgs.fromBundle(getArguments()).getGameTypeSelectionArg();
        playerLimit = PlayerSelectArgs.fromBundle(getArguments()).getNumPlayersSelectionArg();

        // Position i holds getClassName(i), for example 0 gives "assault", 3 gives "sniper" and 8
        // gives "engineer". This is the order the class arrows step through.
        classNames = new String[9];

        for (int i = 0; i < 9; i++) {
            String className = getClassName(i);
            classNames[i] = className;
        }

        // Index 0 takes the blue team string and index 1 the green one; updatePlayerPanel later
        // compares these same strings to pick the portrait colour prefix.
        teamNames = new String[2];
        for (int i = 0; i < teamNames.length; i++) {
            String teamName;
            switch (i) {
                case 0:
                    teamName = getResources().getString(R.string.blueTeam);
                    break;
                case 1:
                    teamName = getResources().getString(R.string.greenTeam);
                    break;
                default:
                    teamName = "computer";
                    break;
            }
            teamNames[i] = teamName;
        }

        // Defaults to the Assault class.
        playerIndex = 0;

        // Tied to the main looper, so the runnables it posts can touch views. Message 2 posts the
        // match start after 100 ms, message 4 posts a re-hide of the system bars after 2250 ms,
        // and any other code goes to the base Handler.
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Runnable action;
                long delay;

                switch (msg.what) {
                    case 2:
                        // Starts the selected game shortly after the request.
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        int comparisonResult = Long.compare(elapsed, delayMillis);

                        action = new Runnable() {
                            @Override
                            public void run() {
                                // The check and set happen on the main thread, so even if several
                                // taps queue message 2, only the first runnable to run navigates.
                                if (!launched) {
                                    launched = true;
                                    String askedClass = classNames[playerIndex];
                                    // The decor view size is passed into the start action.
                                    // onDestroyView drops this runnable, so the fragment is still
                                    // attached to its activity here.
                                    int w = getActivity().getWindow().getDecorView().getWidth();
                                    int h = getActivity().getWindow().getDecorView().getHeight();
                                    // The class is sent by its lowercase name, and the team by its
                                    // index, not its display string.
                                    StartWorldAction startAction = new StartWorldAction(mapName, gameMode, askedClass, teamIndex, playerLimit, w, h, false, false, null);
                                    Navigation.findNavController(getView()).navigate(startAction);
                                    // The timestamp is written before message 1 is sent, so it is
                                    // already set when the fade handler processes that message.
                                    AudioSaveManager.fadeStartTime = System.currentTimeMillis();
                                    AudioSaveManager.fadeHandler.sendEmptyMessage(1);
                                }
                            }
                        };
                        delay = 100;
                        break;

                    case 4:
                        // Re-hides the system UI after a delay.
                        action = new Runnable() {
                            @Override
                            public void run() {
                                hideSystemUi(PlayerSelectFragment.this);
                            }
                        };
                        delay = 2250;
                        break;

                    default:
                        super.handleMessage(msg);
                        return;
                }
                // Posted on this handler rather than on a view, so removeCallbacksAndMessages in
                // onDestroyView cancels it if it has not run yet.
                postDelayed(action, delay);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_player_select, container, false);

        ImageButton leftPanelButton = rootView.findViewById(R.id.leftButtonPlayerSelect);
        ImageButton leftButtonTeamSelect = rootView.findViewById(R.id.leftButtonTeamSelect);
        ImageButton rightPanelButton = rootView.findViewById(R.id.rightButtonPlayerSelect);
        ImageButton rightButtonTeamSelect = rootView.findViewById(R.id.rightButtonTeamSelect);
        TextView nextScreen = rootView.findViewById(R.id.nextScreen);
        ConstraintLayout confirmationBox = rootView.findViewById(R.id.confirmationBox);
        // The yes and no buttons are looked up inside the confirmation box, not from the root
        // view.
        TextView yesButton = confirmationBox.findViewById(R.id.yesButton);
        TextView noButton = confirmationBox.findViewById(R.id.noButton);
        View backButton = rootView.findViewById(R.id.backButton);
        View coinBox = rootView.findViewById(R.id.coinBox);

        // The class arrows redraw both the panel and the next button, because unlock state and
        // cost depend on the class; for example, previousOption from 0 wraps to 8, the engineer.
        leftPanelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previousOption(playerIndex, 0);
                updatePlayerPanel(getView(), classNames[playerIndex], teamNames[teamIndex]);
                updateNextButton(getView(), classNames[playerIndex]);
                MainActivity.cachedPlayerIndex = playerIndex; // Saves last pressed option to prevent reversion to default selected option.
            }
        });

        rightPanelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextOption(playerIndex, 0);
                updatePlayerPanel(getView(), classNames[playerIndex], teamNames[teamIndex]);
                updateNextButton(getView(), classNames[playerIndex]);
                MainActivity.cachedPlayerIndex = playerIndex;
            }
        });

        // The team arrows skip updateNextButton because unlock state and cost depend only on the
        // class; the new index is cached so the next visit to this screen restores it.
        leftButtonTeamSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previousOption(teamIndex, 1);
                updatePlayerPanel(getView(), classNames[playerIndex], teamNames[teamIndex]);
                MainActivity.cachedTeamIndex = teamIndex;
            }
        });

        rightButtonTeamSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextOption(teamIndex, 1);
                updatePlayerPanel(getView(), classNames[playerIndex], teamNames[teamIndex]);
                MainActivity.cachedTeamIndex = teamIndex;
            }
        });

        // When the class is unlocked, the button shows Loading and message 2 is sent at once, so
        // navigation follows about 100 ms later on the handler. Otherwise the dialog text is built
        // and the confirmation box is shown.
        nextScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (unlocked) {
                    ((TextView) getView().findViewById(R.id.nextScreen)).setText("Loading");
                    pendingAction = new Runnable() {
                        @Override
                        public void run() {
                            messageHandler.sendEmptyMessage(2);
                        }
                    };
                    pendingAction.run();
                } else {
                    // Shows the unlock confirmation dialog with the class cost.
                    View fragmentView = getView();
                    String askedClass = classNames[playerIndex];
                    int cost = getPlayerCost(classNames[playerIndex]);
                    Resources resources = getResources();
                    TextView confirmationText = fragmentView.findViewById(R.id.confirmationDialogue);
                    // Capitalises only the first letter, for example "sniper" becomes "Sniper";
                    // with cost 15 the dialog reads unlockDialogue1, " the Sniper ",
                    // unlockDialogue2, " 15 ", then unlockDialogue3.
                    String displayName = askedClass.substring(0, 1).toUpperCase() + askedClass.substring(1);
                    confirmationText.setText(resources.getString(R.string.unlockDialogue1)
                            + " the " + displayName + " "
                            + resources.getString(R.string.unlockDialogue2) + " " + cost
                            + " " + resources.getString(R.string.unlockDialogue3));
                    ((ConstraintLayout) fragmentView.findViewById(R.id.confirmationBox)).setVisibility(View.VISIBLE);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes gameMode and playerLimit back so the map selection screen receives the same
                // values it sent.
                BackToMapSelectAction directions = new BackToMapSelectAction(gameMode, playerLimit, null);
                Navigation.findNavController(getView()).navigate(directions);
            }
        });

        // The confirmation box stays hidden until an unlock is requested.
        yesButton.setOnClickListener(new PlayerSelectConfirmListener(this));
        // Both listeners get this fragment, so they can act on its current selection state.
        noButton.setOnClickListener(new PlayerSelectDismissListener(this));
        confirmationBox.setVisibility(View.GONE);

        // In the MainActivity statics, -1 means no choice has been saved yet. On the first visit
        // the defaults (class 0, team 0) are written there, and later views read them back, so the
        // choice survives when this fragment is created again.
        if (MainActivity.cachedPlayerIndex != -1) {
            playerIndex = MainActivity.cachedPlayerIndex; // Restores the previously selected option.
        } else {
            MainActivity.cachedPlayerIndex = playerIndex; // No option saved yet.
        }

        if (MainActivity.cachedTeamIndex != -1) {
            teamIndex = MainActivity.cachedTeamIndex; // Restores the previously selected option.
        } else {
            MainActivity.cachedTeamIndex = teamIndex; // No option saved yet.
        }
        // Given rootView because getView does not yet return this view while onCreateView runs.
        // updatePlayerPanel is left to onResume because it looks its views up through getView.
        updateNextButton(rootView, classNames[playerIndex]);
        // Wires and fills the shared coin display that this screen's layout includes.
        MainActivity.setupCoinClickListeners(coinBox, getResources());
        MainActivity.updateCoinsDisplay(getContext(), coinBox);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        View mainView = view.findViewById(R.id.playerSelect);
        // Applied on every resume, because leaving and coming back to the screen can show the
        // system bars again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        mainView.setSystemUiVisibility(uiOptions);

        // Audio is set up again on each resume, but menu music starts only when it is not already
        // playing, so a track that is running is not restarted.
        AudioSaveManager.initAudio(getActivity().getApplicationContext());
        if (!AudioSaveManager.menuMusicPlaying) {
            AudioSaveManager.playMenuMusic();
        }

        // The first full draw of name, description, team and portrait happens here, once getView
        // returns the inflated layout.
        updatePlayerPanel(getView(), classNames[playerIndex], teamNames[teamIndex]);
    }

    @Override
    public void onDestroyView() {
        // The null token removes every pending callback and message on this handler, including a
        // queued re-hide.
        super.onDestroyView();
        // A start still waiting for its delay is dropped with the screen it was asked from.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the save value keyed by the capitalised class name, for example "Sniper" for "sniper",
     * and parses it as an int. If the value is missing, it repairs the save file and reads once
     * more. An unknown name is logged and gives -1, which updateNextButton treats as locked.
     */
    public final int getUnlockLevel(String className) {
        int unlockLevel = -1;
        switch (className) {
            case "assault":
                    Context ctx = getContext();
                    String assaultUnlockStr = AudioSaveManager.readSaveValue(ctx, "Assault");
                    if (assaultUnlockStr == null) {
                        AudioSaveManager.repairSaveFile(ctx);
                        assaultUnlockStr = AudioSaveManager.readSaveValue(ctx, "Assault");
                    }
                    unlockLevel = Integer.valueOf(assaultUnlockStr);
                break;

            case "scout":
                    ctx = getContext();
                    String scoutUnlockStr = AudioSaveManager.readSaveValue(ctx, "Scout");
                    if (scoutUnlockStr == null) {
                        AudioSaveManager.repairSaveFile(ctx);
                        scoutUnlockStr = AudioSaveManager.readSaveValue(ctx, "Scout");
                    }
                    unlockLevel = Integer.valueOf(scoutUnlockStr);
                break;

            case "heavy":
                    ctx = getContext();
                    String heavyUnlockStr = AudioSaveManager.readSaveValue(ctx, "Heavy");
                    if (heavyUnlockStr == null) {
                        AudioSaveManager.repairSaveFile(ctx);
                        heavyUnlockStr = AudioSaveManager.readSaveValue(ctx, "Heavy");
                    }
                    unlockLevel = Integer.valueOf(heavyUnlockStr);
                break;

            case "sniper":
                    ctx = getContext();
                    String sniperUnlockStr = AudioSaveManager.readSaveValue(ctx, "Sniper");
                    if (sniperUnlockStr == null) {
                        AudioSaveManager.repairSaveFile(ctx);
                        sniperUnlockStr = AudioSaveManager.readSaveValue(ctx, "Sniper");
                    }
                    unlockLevel = Integer.valueOf(sniperUnlockStr);
                break;

            case "shield":
                    ctx = getContext();
                    String shieldUnlockStr = AudioSaveManager.readSaveValue(ctx, "Shield");
                    if (shieldUnlockStr == null) {
                        AudioSaveManager.repairSaveFile(ctx);
                        shieldUnlockStr = AudioSaveManager.readSaveValue(ctx, "Shield");
                    }
                    unlockLevel = Integer.valueOf(shieldUnlockStr);
                break;

            case "explosives":
                    ctx = getContext();
                    String explosivesUnlockStr = AudioSaveManager.readSaveValue(ctx, "Explosives");
                    if (explosivesUnlockStr == null) {
                        AudioSaveManager.repairSaveFile(ctx);
                        explosivesUnlockStr = AudioSaveManager.readSaveValue(ctx, "Explosives");
                    }
                    unlockLevel = Integer.valueOf(explosivesUnlockStr);
                break;

            case "medic":
                    ctx = getContext();
                    String medicUnlockStr = AudioSaveManager.readSaveValue(ctx, "Medic");
                    if (medicUnlockStr == null) {
                        AudioSaveManager.repairSaveFile(ctx);
                        medicUnlockStr = AudioSaveManager.readSaveValue(ctx, "Medic");
                    }
                    unlockLevel = Integer.valueOf(medicUnlockStr);
                break;

            case "spy":
                    ctx = getContext();
                    String spyUnlockStr = AudioSaveManager.readSaveValue(ctx, "Spy");
                    if (spyUnlockStr == null) {
                        AudioSaveManager.repairSaveFile(ctx);
                        spyUnlockStr = AudioSaveManager.readSaveValue(ctx, "Spy");
                    }
                    unlockLevel = Integer.valueOf(spyUnlockStr);
                break;

            case "engineer":
                    ctx = getContext();
                    String engineerUnlockStr = AudioSaveManager.readSaveValue(ctx, "Engineer");
                    if (engineerUnlockStr == null) {
                        AudioSaveManager.repairSaveFile(ctx);
                        engineerUnlockStr = AudioSaveManager.readSaveValue(ctx, "Engineer");
                    }
                    unlockLevel = Integer.valueOf(engineerUnlockStr);
                break;

            default:
                Log.e("PlayerSelectFragment", "Invalid className " + className + " when trying to set unlock/continue text.");
                break;
        }
        return unlockLevel;
    }

    /**
     * Both the name label and the description come from classNames[playerIndex]; askedClass and
     * team are used only for the portrait.
     */
    public final void updatePlayerPanel(View v, String askedClass, String team) {
        TextView nameText = v.findViewById(R.id.playerSelect);
        String className = classNames[playerIndex];
        // Capitalises only the first letter for display, so "explosives" is shown as "Explosives".
        className = className.substring(0, 1).toUpperCase() + className.substring(1);
        nameText.setText(className);

        String ourClass = classNames[playerIndex];
        // These selection numbers do not follow the classNames order: for example, assault is
        // class index 0 but selection 2, and scout is index 1 but selection 0. The second switch
        // uses the selection numbers to pick the description string.
        int selection = -1;
        switch (ourClass) {
            case "assault":
                selection = 2;
                break;
            case "scout":
                selection = 0;
                break;
            case "heavy":
                selection = 1;
                break;
            case "sniper":
                selection = 3;
                break;
            case "shield":
                selection = 4;
                break;
            case "explosives":
                selection = 5;
                break;
            case "medic":
                selection = 6;
                break;
            case "spy":
                selection = 7;
                break;
            case "engineer":
                selection = 8;
                break;
            default:
                Log.e("PlayerSelectFragment", "Invalid className " + ourClass + " when trying to set player description text.");
                break;
        }

        switch (selection) {
            case 0:
                // Scout.
                ScrollView rightScroll = getView().findViewById(R.id.rightScrollPlayerSelect);
                // Each branch scrolls the description back to the top, so a new class's text is
                // not shown from the old scroll position.
                rightScroll.scrollTo(0, 0);
                ((TextView) getView().findViewById(R.id.rightPanelText)).setText(R.string.playerDescriptionScoutShort);
                break;
            case 1:
                // Heavy.
                rightScroll = getView().findViewById(R.id.rightScrollPlayerSelect);
                rightScroll.scrollTo(0, 0);
                ((TextView) getView().findViewById(R.id.rightPanelText)).setText(R.string.playerDescriptionHeavyShort);
                break;
            case 2:
                // Assault.
                rightScroll = getView().findViewById(R.id.rightScrollPlayerSelect);
                rightScroll.scrollTo(0, 0);
                ((TextView) getView().findViewById(R.id.rightPanelText)).setText(R.string.playerDescriptionAssaultShort);
                break;
            case 3:
                // Sniper.
                rightScroll = getView().findViewById(R.id.rightScrollPlayerSelect);
                rightScroll.scrollTo(0, 0);
                ((TextView) getView().findViewById(R.id.rightPanelText)).setText(R.string.playerDescriptionSniperShort);
                break;
            case 4:
                // Shield.
                rightScroll = getView().findViewById(R.id.rightScrollPlayerSelect);
                rightScroll.scrollTo(0, 0);
                ((TextView) getView().findViewById(R.id.rightPanelText)).setText(R.string.playerDescriptionShieldShort);
                break;
            case 5:
                // Explosives.
                rightScroll = getView().findViewById(R.id.rightScrollPlayerSelect);
                rightScroll.scrollTo(0, 0);
                ((TextView) getView().findViewById(R.id.rightPanelText)).setText(R.string.playerDescriptionExplosivesShort);
                break;
            case 6:
                // Medic.
                rightScroll = getView().findViewById(R.id.rightScrollPlayerSelect);
                rightScroll.scrollTo(0, 0);
                ((TextView) getView().findViewById(R.id.rightPanelText)).setText(R.string.playerDescriptionMedicShort);
                break;
            case 7:
                // Spy.
                rightScroll = getView().findViewById(R.id.rightScrollPlayerSelect);
                rightScroll.scrollTo(0, 0);
                ((TextView) getView().findViewById(R.id.rightPanelText)).setText(R.string.playerDescriptionSpyShort);
                break;
            case 8:
                // Engineer.
                rightScroll = getView().findViewById(R.id.rightScrollPlayerSelect);
                rightScroll.scrollTo(0, 0);
                ((TextView) getView().findViewById(R.id.rightPanelText)).setText(R.string.playerDescriptionEngineerShort);
                break;
        }

        // Handles player selected player/team graphic.
        ((TextView) v.findViewById(R.id.teamSelect)).setText(teamNames[teamIndex]);

        ImageView playerImgRef = v.findViewById(R.id.playerPicture);
        // The portrait name is a colour letter, a base name and "0": blue sniper gives "bsniper0",
        // and green medic gives "gmedic0". Assault and shield use the base names "soldier" and
        // "shields" instead. A team string matching neither colour returns early and leaves the
        // old image in place.
        String imgName;
        if (askedClass == "assault") {
            if (team.equals(getResources().getString(R.string.blueTeam))) {
                imgName = "bsoldier0";
            } else if (team.equals(getResources().getString(R.string.greenTeam))) {
                imgName = "gsoldier0";
            } else {
                return;
            }
        } else if (askedClass == "shield") {
            if (team.equals(getResources().getString(R.string.blueTeam))) {
                imgName = "bshields0";
            } else if (team.equals(getResources().getString(R.string.greenTeam))) {
                imgName = "gshields0";
            } else {
                return;
            }
        } else {
            if (team.equals(getResources().getString(R.string.blueTeam))) {
                imgName = "b" + askedClass + "0";
            } else if (team.equals(getResources().getString(R.string.greenTeam))) {
                imgName = "g" + askedClass + "0";
            } else {
                return;
            }
        }
        // Looks up the image by name through Assets against AppResources and shows it.
        int id = Assets.getResourceId(imgName, AppResources.class);
        playerImgRef.setImageResource(id);
    }

    // Converts an option index to the corresponding class name.
    public static String getClassName(int option) {
        // An index outside 0..8, such as 9 or -1, falls through the switch and keeps the "assault"
        // default.
        String className = "assault";
        switch (option) {
            case 0:
                className = "assault";
                break;
            case 1:
                className = "scout";
                break;
            case 2:
                className = "heavy";
                break;
            case 3:
                className = "sniper";
                break;
            case 4:
                className = "shield";
                break;
            case 5:
                className = "explosives";
                break;
            case 6:
                className = "medic";
                break;
            case 7:
                className = "spy";
                break;
            case 8:
                className = "engineer";
                break;
        }
        return className;
    }

    /**
     * Returns the coin price of a class: assault is free, and spy and engineer both cost 50. An
     * unknown name is logged and gives -1. The unlock dialog and the locked next button both show
     * this value.
     */
    public final int getPlayerCost(String className) {
        int cost = 0;
        switch (className) {
            case "assault":
                cost = 0;
                break;

            case "scout":
                cost = 6;
                break;

            case "heavy":
                cost = 9;
                break;

            case "sniper":
                cost = 15;
                break;

            case "shield":
                cost = 20;
                break;

            case "explosives":
                cost = 25;
                break;

            case "medic":
                cost = 35;
                break;


            case "spy":
                cost = 50;
                break;

            case "engineer":
                cost = 50;
                break;

            default:
                Log.e("PlayerSelectFragment", "Invalid className " + className + " when trying to player cost.");
                cost = -1;
                break;
        }
        return cost;
    }

    /**
     * Writes the field chosen by optionSetting instead of returning a value: 0 moves the class and
     * 1 moves the team, and any other setting does nothing. For example, class 8 plus 1 is 9,
     * which is above 8, so it wraps to 0; team 1 wraps to 0.
     */
    public void nextOption(int currentOption, int optionSetting) {
        switch (optionSetting) {
            case 0:
                if (currentOption + 1 <= 8) {
                    playerIndex = currentOption + 1;
                } else {
                    playerIndex = 0;
                }
                break;
            case 1:
                if (currentOption + 1 <= 1) {
                    teamIndex = currentOption + 1;
                } else {
                    teamIndex = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mirror of nextOption, wrapping down: class 0 goes to 8 and team 0 goes to 1. Callers pass
     * the current field value as currentOption.
     */
    public void previousOption(int currentOption, int optionSetting) {
        switch (optionSetting) {
            case 0:
                if (currentOption - 1 >= 0) {
                    playerIndex = currentOption - 1;
                } else {
                    playerIndex = 8;
                }
                break;
            case 1:
                if (currentOption - 1 >= 0) {
                    teamIndex = currentOption - 1;
                } else {
                    teamIndex = 1;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only an unlock level of exactly 1 counts as unlocked. A locked class shows the unlock label,
     * the cost and the coin symbol, for example "<unlock>: 6  <coinsSymbol>" for scout, with two
     * spaces before the symbol. An unlocked class shows the plain next-screen string.
     */
    public final void updateNextButton(View v, String askedClass) {
        // Sets whether the class the player has selected is unlocked or not.
        int unlockLevel = getUnlockLevel(askedClass);
        if (unlockLevel == 1) {
            unlocked = true;
        } else {
            unlocked = false;
        }

        // Adjusts next button display.
        String nextScreenText = getResources().getString(R.string.nextScreen);
        String unlockStr = getResources().getString(R.string.unlock);
        String coinsSymbol = getResources().getString(R.string.coinsSymbol);
        if (!unlocked) {
            nextScreenText = unlockStr + ": " + getPlayerCost(askedClass) + "  " + coinsSymbol;
        }
        ((TextView) v.findViewById(R.id.nextScreen)).setText(nextScreenText);
    }
}
