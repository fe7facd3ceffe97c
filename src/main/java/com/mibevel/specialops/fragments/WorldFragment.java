/*
 * Runs one match: onCreate turns the navigation arguments into match settings, builds the
 * class-name and team-id lists that seed a new GameWorld, sizes map tiles to the screen and
 * creates a main-looper Handler whose message codes run setup, tick, pause, end-of-match and stop
 * steps. onCreateView inflates the layout, lays a MapView over the world state, wires the
 * joystick, special, strafe and pause controls to the first entry of gameState.players, then runs
 * a WorldSoundLoader. The back button, the pause button and onStop pause the match the same way:
 * they hide the controls, show a ScoreBoardFragment in a child container and send message 5.
 * Static fields such as isPaused, isTutorial, tutorialStage, the screen and game sizes and
 * appContext outlive the instance, so onCreate and onDestroy reset them.
 */
package com.mibevel.specialops.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.AudioSaveManager;
import app.MapView;
import app.TextResources;
import app.graphics.Assets;

import app.game.classes.EngineerUnit;
import app.game.classes.SentryGun;
import app.game.classes.Unit;
import app.navigation.TutorialBackListener;
import app.navigation.TutorialNextListener;
import app.navigation.WorldFragmentArgs;
import app.navigation.WorldSetupTask;
import app.navigation.WorldSoundLoader;
import app.navigation.WorldTickTask;
import app.geometry.CircleArea;
import app.geometry.CollisionUtil;
import app.geometry.Point;
import game.maps.BoxSprite;
import game.maps.GameWorld;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import c.b.b.a.b.j.j;

import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;

import io.github.controlwear.virtual.joystick.android.JoystickView;

import java.util.ArrayList;

/**
 * A fragment representing the world and providing the engine for the game.
 */
public class WorldFragment extends Fragment {

    /**
     * Holds only the task started last: the WorldSoundLoader from onCreateView, then a
     * WorldSetupTask or WorldTickTask created by handler messages 0, 1 and 2, each replacing the
     * previous reference.
     */
    public Runnable gameLoop; // runnable game engine for the world

    /**
     * Rebuilt on every back press and pause-button click and run at once, so it only ever holds
     * the latest toggle.
     */
    public Runnable pauseToggle;
    /**
     * Built and run inside onStop so the pause-on-leave steps share one try block.
     */
    public Runnable pauseOnStop;
    /**
     * Pixel size of the 28 by 17 tile map, derived in onCreate from BoxSprite.tileSize; static, so
     * the last world created sets it for every reader.
     */
    public static int gameWidth, gameHeight;
    public int tickDelay;
    /**
     * Created in onCreate on the main looper, so every message it receives runs on the UI thread.
     * Codes: 0 setup, 1 unconditional tick, 2 tick unless paused or finished, 3 match over, 4
     * redraw, 5 mark paused, 6 stop.
     */
    public Handler uiHandler;
    /**
     * Set at the end of onCreate; getRandomNickname reads it, so nicknames can only be fetched
     * after a world fragment has been created.
     */
    public static Context appContext;
    /**
     * Read by getCoinsEarned, where a value of 0 adds one coin; it is not assigned in this class.
     */
    public int topPlayerTeamId;
    /**
     * Checked by messages 1 and 2, which skip creating a tick task once it is true.
     */
    public boolean isGameFinished;

    // The type of game played and how many players
    public String gameMode, mapName, playerClass, gameDescription;
    /**
     * isTutorial, isRestartedGame, isPaused and tutorialStage are static, so their values outlive this
     * instance and must be reset when a game starts.
     */
    public static boolean isTutorial, isRestartedGame; // if tutorial mode
    /**
     * Players per side as picked in the menu; it sets how many extra entries the team loop adds
     * and the number shown in the description header.
     */
    public int teamSize;
    /**
     * Created in onCreate, which runs before onCreateView, so the MapView built there always
     * receives a non-null world.
     */
    public GameWorld gameState;
    /**
     * Static pause flag read by the handler and the toggles; onCreate and onDestroy both set it to
     * false so a new match never starts paused.
     */
    public static boolean isPaused;
    /**
     * Team chosen in the menu, stored as the first entry of teamIds and compared with the winning
     * team index when coins are counted.
     */
    public int playerTeamIndex;
    /**
     * Taken from the navigation arguments and replaced by the display size when either one is 0;
     * both feed the tile size calculation.
     */
    public static double screenWidth, screenHeight;
    /**
     * Set by message 3; onStop checks it so a finished match is not paused again on leaving.
     */
    public boolean isGameEnded;

    // game stats to hand to the scoreboard
    public ArrayList<String> playerNicknames, playerClasses;
    /**
     * Parallel lists: index i in each one describes the same entry of gameState.players as of the
     * last unpaused tick, and showScoreBoard copies them into the scoreboard bundle.
     */
    public ArrayList<Integer> playerKillCounts, playerDeathCounts,
            playerScores, playerNumbers, playerTeams, teamIds;
    /**
     * The ScoreBoardFragment shown last; showScoreBoard replaces it with a new one and
     * hideScoreBoard removes it.
     */
    public ScoreBoardFragment scoreBoard;

    /**
     * Multiplier on the tile size that just fills the screen, so the map is drawn 1.5 times larger
     * than the screen in the limiting direction.
     */
    public double zoomScale;

    /**
     * Drawing surface built in onCreateView; each handler message that runs a tick or changes
     * pause state calls invalidate on it.
     */
    public MapView gameView;
    public ConstraintLayout worldLayout;
    /**
     * Class of each entry in the world, kept index for index with teamIds; both go into the
     * GameWorld constructor.
     */
    public ArrayList<String> classNames;

    /**
     * Static, reset to 0 in every onCreate.
     */
    public static long startTime;
    public int overrunSlot = 0;
    /**
     * Set to the current time whenever a pause ends, just before message 2 is sent.
     */
    public long lastResumeTime;
    public ArrayList<Long> tickOverruns = new ArrayList<Long>(3);
    /**
     * Static stage counter for the tutorial; value 1 keeps the joystick and buttons hidden and
     * leaves the pause button alone in hideGameControls and showGameControls.
     */
    public static int tutorialStage;

    /** Returns the player to the main menu. */
    public static void returnToMainMenu(WorldFragment fragment) {
        // Runs before navigating away, with the fragment's context.
        j.h0(fragment.getContext());
        // Navigation goes through the controller found from the fragment's view, so this needs the
        // view to exist; the callers wrap it in try blocks or the handler.
        Navigation.findNavController(fragment.getView())
                .navigate(new ActionOnlyNavDirections(
                        R.id.returnToMainMenuAction));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned metrics are discarded; the screen size is read further below from the
        // arguments or from the window manager.
        getResources().getDisplayMetrics();
        final Context context = getActivity();
        // Adds one to the stored "AdsCount" each time a world fragment is created; the count is
        // kept as a string value.
        AudioSaveManager.updateSaveValue(context, "AdsCount",
                String.valueOf((AudioSaveManager.getAdsCount(context) + 1)));
        // Stops and hides the main menu background animation, since that screen sits behind the
        // match while it runs.
        MainActivity.isAnimationPaused = true;
        if (MainActivity.screenBackgroundView != null) {
            MainActivity.screenBackgroundView.clearAnimation();
            MainActivity.screenBackgroundView.setVisibility(View.INVISIBLE);
        }
        if (MainActivity.backgroundAnimator != null) {
            MainActivity.backgroundAnimator.removeAllListeners();
            MainActivity.backgroundAnimator.end();
            MainActivity.backgroundAnimator.cancel();
        }

        // A restart argument also resets the shared sounds, and marks the static isRestartedGame
        // flag that outlives this instance.
        if (WorldFragmentArgs.fromBundle(getArguments()).getRestartGameArg()) {
            isRestartedGame = true;
            AudioSaveManager.resetSounds();
            // gameState is only assigned further below, so on a fresh instance this is null and
            // the reset is skipped.
            if (gameState != null && gameState.ready == false) {
                gameState.reset();
            }
        } else {
            isRestartedGame = false;
        }

        isGameEnded = false;
        startTime = 0;

        // scoreboard stats
        playerClasses = new ArrayList<String>();
        playerScores = new ArrayList<Integer>();
        playerNumbers = new ArrayList<Integer>();
        playerKillCounts = new ArrayList<Integer>();
        playerDeathCounts = new ArrayList<Integer>();
        playerTeams = new ArrayList<Integer>();
        playerNicknames = new ArrayList<String>();

        // read the selected game settings
        mapName = WorldFragmentArgs.fromBundle(getArguments())
                .getMapSelectionArg();
        // Each setting re-reads the same argument bundle through WorldFragmentArgs.
        gameMode = WorldFragmentArgs.fromBundle(getArguments())
                .getGameTypeSelectionArg();
        playerClass = WorldFragmentArgs.fromBundle(getArguments())
                .getClassSelectionArg();
        playerTeamIndex = WorldFragmentArgs.fromBundle(getArguments())
                .getTeamSelectionArg();
        teamSize = WorldFragmentArgs.fromBundle(getArguments())
                .getNumPlayersSelectionArg();
        isTutorial = WorldFragmentArgs.fromBundle(getArguments())
                .getLaunchTutorialArg();
        // Text for the description header; e.g. gameMode "capture" with teamSize 3 gives "capture
        // 3 vs. 3".
        gameDescription = (gameMode + " " + teamSize
                + " vs. " + teamSize);
        // The tutorial always uses the assault class whatever was picked in the menu.
        if (isTutorial) {
            playerClass = "assault";
        }
        // The first entry of each list is the menu's choice of class and team; every other entry
        // is an assault with team id 2.
        classNames = new ArrayList<String>();
        classNames.add(playerClass);
        classNames.add("assault");
        teamIds = new ArrayList<Integer>();
        teamIds.add(playerTeamIndex);
        teamIds.add(2);

        // set up the team
        if (!isTutorial) {
            // classNames and teamIds grow in step, two entries per loop, and always stay the
            // same length. Index 0 is the main player and index 1 an "assault" with type 2.
            // teamSize 3 gives 2 + 2 * 2 = 6 entries. The tutorial keeps only the first two.
            for (int i = 0; i < teamSize - 1; i++) {
                classNames.add("assault");
                classNames.add("assault");
                teamIds.add(2);
                teamIds.add(2);
            }
        } else {
            // Starting the tutorial at stage 1 means the controls stay hidden until the tutorial
            // listeners move it on.
            tutorialStage = 1;
        }

        // The back button either leaves a match that is over or toggles pause.
        OnBackPressedCallback goBack = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                pauseToggle = new Runnable() {
                    @Override
                    public void run() {
                        // When gameState.ready is true the match is over, the same flag sent to
                        // the scoreboard as "GameOver", so back returns to the main menu. Both
                        // paths reset the sounds and navigate; a stored tutorial flag of 0 is
                        // first set to 1.
                        if (gameState.ready) {
                            if (AudioSaveManager.getTutorial(WorldFragment.this.getContext()) == 0) {
                                AudioSaveManager.saveTutorial(WorldFragment.this.getContext(), 1);
                                AudioSaveManager.resetSounds();
                                returnToMainMenu(WorldFragment.this);
                                return;
                            }
                            AudioSaveManager.resetSounds();
                            returnToMainMenu(WorldFragment.this);
                        } else if (!isPaused) {

                            // clear control pad
                            hideGameControls(getView());

                            // clear tutorial box
                            if (isTutorial) {
                                hideTutorialText(getView());
                            }

                            // show scoreboard
                            ((FrameLayout) getView().findViewById(R.id.scoreBoard_holder)).bringToFront();
                            showScoreBoard(WorldFragment.this);

                            // bring hud to front
                            bringHudToFront(getView());

                            // pause sound effects
                            AudioSaveManager.effectPool.autoPause();

                            // raise isPaused flag
                            isPaused = true;
                            // Message 5 sets the flag again on the handler thread and redraws the
                            // map.
                            uiHandler.sendEmptyMessage(5);
                        } else {

                            ((MapView) getView().findViewById(R.id.reservedNamedIdForWorldView)).bringToFront();

                            // clear scoreboard
                            hideScoreBoard(WorldFragment.this);

                            // show control pad
                            showGameControls(WorldFragment.this, getView());

                            // show tutorial box
                            if (isTutorial) {
                                showTutorialBox(getView());
                            }

                            bringHudToFront(getView());

                            // resume sound effects
                            AudioSaveManager.effectPool.autoResume();
                            // Undoes showScoreBoard, which started the menu music when the pause
                            // began.
                            AudioSaveManager.stopMenuMusic();
                            AudioSaveManager.releasePlayers();

                            // lower isPaused flag
                            isPaused = false;

                            // restart the game loop
                            lastResumeTime = System.currentTimeMillis();
                            // With isPaused now false, message 2 runs a WorldTickTask right away.
                            uiHandler.sendEmptyMessage(2);
                        }
                    }
                };
                // Any exception from the toggle, e.g. from getView() returning null, is dropped
                // and the press then does nothing more.
                try {
                    pauseToggle.run();
                } catch (Exception e) {
                    // ignored
                }
            }
        };
        // Registered with this fragment as lifecycle owner, so the callback is only active while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, goBack);

        // Cleared here because isPaused is static and may still hold the value from an earlier
        // match.
        isPaused = false;

        // create main game object
        gameState = new GameWorld(classNames, teamIds);

        // An argument of 0 for either side makes the code fall back to the real display size
        // below.
        screenWidth = WorldFragmentArgs.fromBundle(getArguments()).getScreenWidthArg();
        screenHeight = WorldFragmentArgs.fromBundle(getArguments()).getScreenHeightArg();
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;
            screenHeight = displaymetrics.heightPixels;
        }

        zoomScale = 1.5;

        // determine maximum fullscreen tile size considering aspect ratios
        if (screenWidth / 28 <
                screenHeight / 17) {
            // The side that fits fewer whole tiles sets the tile size. E.g. 1080 by 1920: 1080/28
            // = 38.57 is smaller than 1920/17 = 112.9, so tileSize = (int)(38.57 * 1.5) = 57,
            // giving 1596 by 969 pixels.
            BoxSprite.tileSize = (int) ((screenWidth / 28) *
                    zoomScale);
            gameWidth = BoxSprite.tileSize * 28;
            gameHeight = BoxSprite.tileSize * 17;
        } else {
            // Here the height quotient is truncated before scaling. E.g. 1920 by 1080: 1920/28 =
            // 68.57 is not smaller than 1080/17 = 63.53, so tileSize = (int)(63 * 1.5) = 94,
            // giving 2632 by 1598 pixels.
            BoxSprite.tileSize = (int) ((int) (screenHeight / 17) *
                    zoomScale);
            gameHeight = BoxSprite.tileSize * 17;
            gameWidth = BoxSprite.tileSize * 28;
        }

        uiHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Unlike message 2 this ignores isPaused and only stops once the match is
                    // finished; the map is redrawn either way.
                    case 1: // start tick task
                        if (!isGameFinished) {
                            gameLoop = new WorldTickTask(WorldFragment.this);
                            gameLoop.run();
                        }
                        gameView.invalidate();
                        break;
                    case 0: // run setup task
                        gameLoop = new WorldSetupTask(WorldFragment.this);
                        gameLoop.run();
                        break;
                    case 2: // run tick task while not paused
                        // While paused or finished, no tick runs and the stats lists are left as
                        // they were, but the map is still redrawn.
                        if (!isPaused && !isGameFinished) {
                            gameLoop = new WorldTickTask(WorldFragment.this);
                            gameLoop.run();

                            // update scoreboard
                            if (gameState.players.size() > 0) {
                                // set up scores
                                playerScores.clear();
                                playerClasses.clear();
                                playerNumbers.clear();
                                playerKillCounts.clear();
                                playerDeathCounts.clear();
                                playerTeams.clear();
                                playerNicknames.clear();
                                // The lists are rebuilt from scratch in the order of
                                // gameState.players, so sentries the special button adds to that
                                // list get rows too. With no players at all, the previous lists
                                // stay in place.
                                for (Unit player : gameState.players) {
                                    playerScores.add(player.getPoints());
                                    playerClasses.add(player.type);
                                    playerNumbers.add(player.teamId);
                                    playerDeathCounts.add(player.deaths);
                                    playerKillCounts.add(player.kills);
                                    playerTeams.add(player.team);
                                    playerNicknames.add(player.displayName);
                                }
                            }
                        }
                        gameView.invalidate();
                        break;
                    case 3: // show game over screen
                        // Ends the match: sounds are reset and the world reset unless ready is
                        // already true.
                        AudioSaveManager.resetSounds();
                        if (gameState.ready == false) {
                            gameState.reset();
                        }
                        isGameEnded = true;
                        // The tutorial, and a first match while the stored tutorial flag is still
                        // 0, only set that flag to 1 and go back to the menu, with no coins and no
                        // scoreboard.
                        if (isTutorial) {
                            AudioSaveManager.saveTutorial(getContext(), 1);
                            returnToMainMenu(WorldFragment.this);
                            return;
                        } else if (AudioSaveManager.getTutorial(getContext()) == 0) {
                            AudioSaveManager.saveTutorial(getContext(), 1);
                            returnToMainMenu(WorldFragment.this);
                            return;
                        }

                        // add the earned coins to the stored ones
                        int coins = AudioSaveManager.getCoins(getContext());
                        AudioSaveManager.saveCoins(getContext(), getCoinsEarned() + coins);

                        // When paused, the scoreboard holder is already in front from the pause,
                        // so the map is only sent back here when the match ends during play.
                        if (!isPaused) {
                            // send the world view to the back
                            sendToBack(getView());

                            // show scoreboard
                            ((FrameLayout) getView().findViewById(R.id.scoreBoard_holder)).bringToFront();
                        }
                        showScoreBoard(WorldFragment.this);

                        // bring hud to front
                        bringHudToFront(getView());

                        j.h0(getContext());
                        break;
                    case 4: // post an empty delayed task
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 2250);
                        gameView.invalidate();
                        break;
                    case 5: // set paused flag to true
                        // Both pause paths send this after setting isPaused themselves, so the
                        // flag ends true either way and the map is redrawn.
                        isPaused = true;
                        gameView.invalidate();
                        break;
                    case 6: // stop the game
                        // Stops without a scoreboard: sounds are reset and the world reset when
                        // ready is false.
                        AudioSaveManager.resetSounds();
                        if (gameState.ready == false) {
                            gameState.reset();
                        }
                        j.h0(getContext());
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };

        // Stored statically so getRandomNickname can read string resources without an instance.
        appContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // inflate the layouts
        inflater.inflate(
                R.layout.fragment_score_board, container, false);
        final View worldView = inflater.inflate(R.layout.fragment_world, container,
                false);
        worldLayout = worldView.findViewById(R.id.worldLayout);

        // create the game view
        gameView = new MapView(getContext(), gameState);
        // Given a fixed id so the resume steps can find the map again with findViewById and bring
        // it forward.
        gameView.setId(R.id.reservedNamedIdForWorldView);
        worldLayout.addView(gameView);
        ((FrameLayout)worldView.findViewById(R.id.scoreBoard_holder)).bringToFront();

        if (isTutorial) {
            showTutorialBox(worldView);
            View tutorialBox = worldView.findViewById(R.id.tutorialBox);
            TextView tutorialText = tutorialBox.findViewById(R.id.tutorialText);
            TextView nextText = tutorialBox.findViewById(R.id.nextText);
            ConstraintLayout backTextHolder = tutorialBox.findViewById(R.id.backTextHolder);
            // The back link starts hidden, so the first tutorial page offers only next.
            backTextHolder.setVisibility(View.INVISIBLE);

            nextText.setOnClickListener(new TutorialNextListener(this,
                    tutorialBox));

            TextView backText = tutorialBox.findViewById(R.id.backText);

            backText.setOnClickListener(new TutorialBackListener(this,
                    tutorialBox));

        }

        final JoystickView joystick =
                (JoystickView) worldView.findViewById(R.id.joystickView);

        joystick.bringToFront();
        joystick
                .setOnMoveListener(new JoystickView.OnMoveListener() {
                    @Override
                    public void onMove(int angle, int strength) {
                        // Any failure, such as an empty player list, is dropped and that stick
                        // event is ignored.
                        try {
                            if (joystick.getVisibility() == View.VISIBLE) {
                                angle *= 1;
                                // Keeps the stick angle in 0 to 359, so a reported 360 becomes 0.
                                angle %= 360;
                                Unit player = gameState.players.get(0); // always main player
                                // player.angle is in radians; it is turned into degrees to compare
                                // with the stick, which reports degrees.
                                double playerAngle = Math.toDegrees(player.angle);
                                double angleDifferenceClockwise;
                                double angleDifferenceCounterClockwise;
                                double threshold = Math.PI / 16;
                                // aimAngle follows the stick even while strafing. Only the
                                // turning flags depend on strafing.
                                player.aimAngle = Math.toRadians(angle);

                                // turning if not strafing
                                if (!player.locked) {
                                    // Within pi/16 (11.25 degrees) of the facing direction,
                                    // turning stops in both directions.
                                    if (CollisionUtil.anglesWithin(Math.toRadians(
                                            angle), Math.toRadians(playerAngle),
                                            threshold)) {
                                        player.turningCounterClockwise = false;
                                        player.turningClockwise = false;
                                    } else {
                                        // Each difference is the angle travelled one way round the
                                        // circle. E.g. facing 350 with the stick at 10:
                                        // counter-clockwise is 340 and clockwise is 20, so the
                                        // player turns clockwise. At exactly 180 apart neither
                                        // branch matches and the turning flags keep their values.
                                        angleDifferenceCounterClockwise = (playerAngle - angle + 360) % 360;
                                        angleDifferenceClockwise = (angle - playerAngle + 360) % 360;
                                        if (angleDifferenceClockwise <
                                                angleDifferenceCounterClockwise) {
                                            player.turningCounterClockwise = false;
                                            player.turningClockwise = true;
                                        } else if (angleDifferenceCounterClockwise <
                                                angleDifferenceClockwise) {
                                            player.turningClockwise = false;
                                            player.turningCounterClockwise = true;
                                        }
                                    }
                                }

                                // move only when pushed hard toward the facing
                                // direction or while strafing
                                if (strength > 65
                                        && (CollisionUtil.anglesWithin(Math.toRadians(
                                                angle), Math.toRadians(playerAngle),
                                                Math.PI / 8) || player.locked)) {
                                    // Pushed past 65 and within pi/8 (22.5 degrees) of the facing,
                                    // or pushed hard while strafing, the player moves.
                                    player.halted = false;
                                } else if ((strength > 65
                                        && !CollisionUtil.anglesWithin(Math.toRadians(
                                        angle), Math.toRadians(playerAngle),
                                        Math.PI / 3))
                                        || (strength < 65
                                        && strength > 30)) {
                                    // Halts when pushed hard more than pi/3 (60 degrees) off the
                                    // facing, or at medium strength (31 to 64). Hard pushes
                                    // between 22.5 and 60 degrees off, and strengths of exactly 30
                                    // or 65, match no branch and leave halted as it was.
                                    player.halted = true;
                                } else if (strength < 30) {
                                    // A weak push (below 30) stops both movement and turning.
                                    player.halted = true;
                                    player.turningClockwise = false;
                                    player.turningCounterClockwise = false;
                                }
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                });

        ImageButton specialButton =
                (ImageButton) worldView.findViewById(R.id.specialButton);
        final ImageButton strafeButton =
                (ImageButton) worldView.findViewById(R.id.strafeButton);

        // set up image maps for the main player
        if (teamIds.get(0) == 0) { // blue colors
            // Team 0 gets the blue button image and team 1 the green one; any other team keeps the
            // layout's images.
            strafeButton.setImageResource(R.drawable.bbutton);
            specialButton.setImageResource(R.drawable.bbutton);
        } else if (teamIds.get(0) == 1) { // green colors
            specialButton.setImageResource(R.drawable.gbutton);
            strafeButton.setImageResource(R.drawable.gbutton);
        }

        specialButton.bringToFront();
        specialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps are ignored while the button is hidden, e.g. while paused or during the
                    // first tutorial stage.
                    if (specialButton.getVisibility() == View.VISIBLE) {
                        Unit player = gameState.players.get(0); // always main player
                        // A disabled player cannot toggle healing or place a sentry.
                        if (!player.disabled) {
                            // For non-engineers the result of toggleHealing is ignored. For an
                            // engineer, a new sentry is placed only when toggleHealing returns
                            // true.
                            if (!(player instanceof EngineerUnit)) {
                                player.toggleHealing(!player.healing,
                                        false);
                            } else if (player.toggleHealing(!player.healing,
                                    false)) {
                                SentryGun sentry = null;
                                if (player.team == 0) {
                                    sentry =
                                            new SentryGun(100,
                                                    player.team,
                                                    gameState, player,
                                                    "sentry");
                                } else if (player.team == 1) {
                                    sentry =
                                            new SentryGun(101,
                                                    player.team,
                                                    gameState, player,
                                                    "sentry");
                                }
                                // At most one sentry per engineer: the earlier gun is removed from
                                // the player list, under the list's lock, before the new one
                                // replaces it as the engineer's sentry and is added.
                                if (((EngineerUnit) player).ownSentry != null) {
                                    synchronized (gameState.players) {
                                        gameState.players.remove(
                                                ((EngineerUnit) player).ownSentry);
                                    }
                                }
                                // A new Point copies the engineer's coordinates, so the sentry
                                // does not move when the engineer does.
                                Point gunPosition = new Point(
                                        player.position.x,
                                        player.position.y);
                                ((EngineerUnit) player).ownSentry = sentry;
                                sentry.position = gunPosition;
                                sentry.angle = player.angle;
                                sentry.targetAngle =
                                        player.angle;
                                // The range circle has a radius of Unit.TILE_SIZE around the same
                                // Point object the sentry uses as its position.
                                sentry.range =
                                        new CircleArea(
                                                gunPosition,
                                                Unit.TILE_SIZE);
                                gameState.players.add(sentry);
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        });

        strafeButton.bringToFront();
        // Strafing is held for as long as the button is pressed: any touch event turns it on and
        // locks aimAngle to the current facing. Returning false lets the button handle the
        // touch itself, so the click listener below fires on release and turns strafing off.
        strafeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                try {
                    if (strafeButton.getVisibility() == View.VISIBLE) {
                        Unit player = gameState.players.get(0); // always main player
                        // Only the first touch event of a press changes state; the later ones of
                        // the same press find locked already true.
                        if (!player.disabled && !player.locked) {
                            player.locked = true;
                            // Aim is fixed to the current facing when strafing starts; joystick
                            // events still update aimAngle afterwards.
                            player.aimAngle = player.angle;
                        }
                    }
                } catch (Exception ex) {
                    // ignored
                }

                return false;
            }
        });

        // Runs when the press ends with a click and unlocks the player, which turns strafing off.
        strafeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (strafeButton.getVisibility() == View.VISIBLE) {
                        Unit player = gameState.players.get(0); // always main player
                        if (player.locked) {
                            player.locked = false;
                        }
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        });

        TextView gameDescriptionHeader =
                worldView.findViewById(R.id.gameDescriptionHeader);
        // Shows the text built in onCreate, e.g. "capture 3 vs. 3".
        gameDescriptionHeader.setText(gameDescription);

        // The hud and headers are raised over the map added above.
        bringHudToFront(worldView);

        ImageButton pauseButton = worldView.findViewById(R.id.pauseButton);
        pauseButton.bringToFront();
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the back button's toggle, except that there is no branch for a
                // match that is over: this button only ever pauses or resumes.
                pauseToggle = new Runnable() {
                    @Override
                    public void run() {
                        if (!isPaused) {
                            // hide control pad
                            hideGameControls(getView());

                            // clear tutorial box
                            if (isTutorial) {
                                hideTutorialText(getView());
                            }

                            // show scoreboard
                            ((FrameLayout) getView().findViewById(R.id.scoreBoard_holder)).bringToFront();
                            showScoreBoard(WorldFragment.this);

                            // bring hud to front
                            bringHudToFront(getView());

                            // pause sound effects
                            AudioSaveManager.effectPool.autoPause();

                            // raise isPaused flag
                            isPaused = true;
                            uiHandler.sendEmptyMessage(5);
                        } else {

                            ((MapView) getView().findViewById(R.id.reservedNamedIdForWorldView)).bringToFront();

                            // clear scoreboard
                            hideScoreBoard(WorldFragment.this);

                            // show control pad
                            showGameControls(WorldFragment.this, getView());

                            // show tutorial box
                            if (isTutorial) {
                                showTutorialBox(getView());
                            }

                            bringHudToFront(getView());

                            // resume sound effects
                            AudioSaveManager.effectPool.autoResume();
                            AudioSaveManager.stopMenuMusic();
                            AudioSaveManager.releasePlayers();

                            // lower isPaused flag
                            isPaused = false;

                            // restart the game loop
                            lastResumeTime = System.currentTimeMillis();
                            uiHandler.sendEmptyMessage(2);
                        }
                    }
                };
                try {
                    pauseToggle.run();
                } catch (Exception e) {
                    // ignored
                }
            }
        });

        TextView buttonDescription = worldView.findViewById(R.id.strafeButtonText);
        buttonDescription.bringToFront();

        buttonDescription = worldView.findViewById(R.id.specialButtonText);
        buttonDescription.bringToFront();

        // The tutorial starts with the joystick and buttons hidden; with tutorialStage 1 the pause
        // button is left as it is.
        if (isTutorial) {
            hideGameControls(worldView);
        }

        // start the loader task
        gameLoop = new WorldSoundLoader(this);
        gameLoop.run();

        return worldView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static, so it is cleared to keep the next world fragment from starting paused.
        isPaused = false;
    }

    /**
     * Each control is moved to the back of its parent and made invisible, so the scoreboard can
     * sit over them.
     */
    public final void hideGameControls(View worldView) {
        JoystickView joystick = (JoystickView) worldView.findViewById(R.id.joystickView);
        sendToBack(joystick);
        joystick.setVisibility(View.INVISIBLE);

        ImageButton button = (ImageButton) worldView.findViewById(R.id.specialButton);
        button.setVisibility(View.INVISIBLE);
        sendToBack(button);
        button = (ImageButton) worldView.findViewById(R.id.strafeButton);
        sendToBack(button);
        button.setVisibility(View.INVISIBLE);

        TextView buttonDescription = worldView.findViewById(R.id.strafeButtonText);
        sendToBack(buttonDescription);
        buttonDescription.setVisibility(View.INVISIBLE);

        buttonDescription = worldView.findViewById(R.id.specialButtonText);
        sendToBack(buttonDescription);
        buttonDescription.setVisibility(View.INVISIBLE);

        // Outside the first tutorial stage, the pause button turns into a fully opaque play button
        // and stays on top to resume the match.
        if (!isTutorial || tutorialStage != 1) { // not in the first tutorial stage
            ImageButton pauseButton = worldView.findViewById(R.id.pauseButton);
            pauseButton.setAlpha((float) 1);
            pauseButton.setImageDrawable(
                    getResources().getDrawable(R.drawable.playbutton));
            pauseButton.bringToFront();
        }

    }

    @Override
    public void onStop() {
        // Leaving the screen pauses a running match with the same steps as the pause button; a
        // match that is already paused or ended is left alone.
        pauseOnStop = new Runnable() {
            @Override
            public void run() {
                if (!isPaused && !isGameEnded) {
                    // clear control pad
                    hideGameControls(getView());

                    // clear tutorial box
                    if (isTutorial) {
                        hideTutorialText(getView());
                    }

                    ((FrameLayout) getView().findViewById(R.id.scoreBoard_holder)).bringToFront();
                    showScoreBoard(WorldFragment.this);

                    // bring hud to front
                    bringHudToFront(getView());

                    // pause sound effects
                    AudioSaveManager.effectPool.autoPause();

                    // raise isPaused flag
                    isPaused = true;
                    uiHandler.sendEmptyMessage(5);
                }
            }
        };
        // Exceptions are dropped, e.g. when getView() returns null, so super.onStop still runs.
        try {
            pauseOnStop.run();
        } catch (Exception e) {
            // ignored
        }
        super.onStop();
    }

    public static String getRandomNickname() {
        // Needs appContext to have been set by onCreate. The count comes from the "numNicknames"
        // string resource and the index is drawn from 0 to that count minus 1; e.g. a count of 20
        // and Math.random() 0.73 give index 14.
        int numNicknames = Integer.parseInt(appContext.getString(Assets.getResourceId("numNicknames",
                TextResources.class)));
        int nicknameIndex = (int) (Math.random() * numNicknames);
        int stringResource = app.graphics.ResourceLookup.getResourceId("nickname", nicknameIndex,
                TextResources.class);
        return appContext.getString(stringResource);
    }

    /** Moves the view to the back of its parent. */
    public static void sendToBack(View view) {
        // Re-adding the view at index 0 makes it draw first, under its siblings; a view without a
        // parent is left alone.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
            parent.addView(view, 0); // set this view to the back
        }
    }

    /**
     * Each of the three tutorial text holders is moved to the back and hidden; the tutorial box
     * itself is left as it is.
     */
    public static void hideTutorialText(View worldView) {
        View tutorialView = worldView.findViewById(R.id.mainTextHolder);
        sendToBack(tutorialView);
        tutorialView.setVisibility(View.INVISIBLE);
        tutorialView = worldView.findViewById(R.id.nextTextHolder);
        sendToBack(tutorialView);
        tutorialView.setVisibility(View.INVISIBLE);
        tutorialView = worldView.findViewById(R.id.backTextHolder);
        sendToBack(tutorialView);
        tutorialView.setVisibility(View.INVISIBLE);
    }

    public static void showScoreBoard(WorldFragment sourceFragment) {
        // Opening the scoreboard starts the menu music; resuming stops it again.
        AudioSaveManager.initAudio(sourceFragment.getContext());
        AudioSaveManager
                .playMenuMusic();

        // pass the fragment a bundle
        final Bundle data = new Bundle();

        data.putSerializable("playerClasses",
                sourceFragment.playerClasses);
        data.putSerializable("playerScores",
                sourceFragment.playerScores);
        data.putSerializable("playerKillCounts",
                sourceFragment.playerKillCounts);
        data.putSerializable("playerNumbers",
                sourceFragment.playerNumbers);
        data.putSerializable("playerDeathCounts",
                sourceFragment.playerDeathCounts);
        data.putSerializable("playerTeamsScoreboard",
                sourceFragment.playerTeams);
        data.putSerializable("playerNicknames",
                sourceFragment.playerNicknames);
        // The scoreboard learns that the match is over from gameState.ready.
        data.putBoolean("GameOver",
                sourceFragment.gameState.ready);
        data.putInt("coinsEarned",
                sourceFragment.getCoinsEarned());
        data.putBoolean("tutorial", isTutorial);

        // Get the FragmentManager
        FragmentManager fManager = sourceFragment.getChildFragmentManager();
        // Begin the transaction
        FragmentTransaction transaction =
                fManager.beginTransaction();
        // A new scoreboard is built each time with the current stats and replaces whatever is in
        // the holder.
        sourceFragment.scoreBoard = new ScoreBoardFragment();
        sourceFragment.scoreBoard.setArguments(data);
        transaction.replace(R.id.scoreBoard_holder,
                sourceFragment.scoreBoard, null);
        // commitAllowingStateLoss lets this run from onStop, after the state may have been saved,
        // where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }


    public static void hideScoreBoard(WorldFragment sourceFragment) {
        // Get the FragmentManager
        FragmentManager fManager = sourceFragment.getChildFragmentManager();
        // Begin the transaction
        FragmentTransaction transaction =
                fManager.beginTransaction();
        // Removes the scoreboard that the last showScoreBoard call created.
        transaction.remove(sourceFragment.scoreBoard);
        transaction.commit();
    }

    public static void showGameControls(WorldFragment fragment, View view) {
        // In the first tutorial stage the joystick and buttons stay hidden; only the pause button
        // below is updated.
        if (!isTutorial || tutorialStage != 1) { // not in the first tutorial stage
            final JoystickView joystick =
                    (JoystickView) view.findViewById(R.id.joystickView);
            joystick.bringToFront();
            joystick.setVisibility(View.VISIBLE);

            ImageButton button = (ImageButton) view.findViewById(R.id.specialButton);
            button.bringToFront();
            button.setVisibility(View.VISIBLE);
            button = (ImageButton) view.findViewById(R.id.strafeButton);
            button.bringToFront();
            button.setVisibility(View.VISIBLE);

            TextView buttonDescription = view.findViewById(R.id.strafeButtonText);
            buttonDescription.bringToFront();
            buttonDescription.setVisibility(View.VISIBLE);

            buttonDescription = view.findViewById(R.id.specialButtonText);
            buttonDescription.bringToFront();
            buttonDescription.setVisibility(View.VISIBLE);
        }

        ImageButton pauseButton = view.findViewById(R.id.pauseButton);
        // While playing, the pause button is half transparent and shows the pause icon;
        // hideGameControls makes it opaque with the play icon.
        pauseButton.setAlpha((float) .5);
        pauseButton.setImageDrawable(
                fragment.getResources().getDrawable(R.drawable.pausebutton));
        pauseButton.bringToFront();
    }

    /**
     * Brings the fixed hud pieces and the headers over them to the front.
     */
    public static void bringHudToFront(View worldView) {
        // Raised in this order, so the score header ends up on top of the others.
        ImageView hud = worldView.findViewById(R.id.hud);
        hud.bringToFront();
        TextView header =
                worldView.findViewById(R.id.blueTeamHeader);
        header.bringToFront();
        header =
                worldView.findViewById(R.id.greenTeamHeader);
        header.bringToFront();
        header =
                worldView.findViewById(R.id.gameDescriptionHeader);
        header.bringToFront();
        header =
                worldView.findViewById(R.id.scoreHeader);
        header.bringToFront();
    }

    public static void showTutorialBox(View worldView) {
        // Shows the box and all three of its text holders, each brought to the front, undoing
        // hideTutorialText.
        View tutorialBox = worldView.findViewById(R.id.tutorialBox);
        tutorialBox.bringToFront();
        tutorialBox.setVisibility(View.VISIBLE);
        View mainTextHolder = worldView.findViewById(R.id.mainTextHolder);
        mainTextHolder.bringToFront();
        mainTextHolder.setVisibility(View.VISIBLE);
        View nextTextHolder = worldView.findViewById(R.id.nextTextHolder);
        nextTextHolder.bringToFront();
        nextTextHolder.setVisibility(View.VISIBLE);
        View backTextHolder = worldView.findViewById(R.id.backTextHolder);
        backTextHolder.bringToFront();
        backTextHolder.setVisibility(View.VISIBLE);
    }

    /** Returns the number of coins earned after a match. */
    public final int getCoinsEarned() {
        // Coins: 0 in the tutorial or when gameState.winningTeamName is null. Otherwise 2 when
        // gameState.winningTeamIndex equals playerTeamIndex, else 1, plus 1 more when topPlayerTeamId is
        // 0. The result is always between 0 and 3, e.g. a matching index with topPlayerTeamId 0 gives 3.
        int coinsEarned = 0;
        if (gameState.winningTeamName != null
                && !isTutorial) {
            if (gameState.winningTeamIndex == playerTeamIndex) {
                coinsEarned += 2;
            } else {
                ++coinsEarned;
            }
            if (topPlayerTeamId == 0) {
                ++coinsEarned;
            }
        }
        return coinsEarned;
    }

}
