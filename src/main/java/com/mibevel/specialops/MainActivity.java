/*
 * Sets up the game's main screen. onCreate only starts a consent-status request for publisherIds.
 * initializeApp builds the save-file key and default lists, checks the save file, inflates the
 * layout, runs the ads SDK setup once per process, loads an interstitial and wires the coin box
 * and the video-reward confirmation box. Static fields carry state between the static helpers and
 * the lifecycle callbacks. setupBackgroundAnimation computes the pan corners and starts
 * backgroundAnimator, chainBackgroundAnimator keeps moving the background between those corners,
 * onResume puts it back at home, and onStop tears the animator down.
 */
package com.mibevel.specialops;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import c.b.b.a.b.j.j;

import app.AdLoadClickListener;
import app.AudioSaveManager;
import app.ConsentUpdateListener;
import app.EmptyAdListener;
import app.HideLayoutClickListener;
import app.InterstitialAdListener;
import app.MainActivityHandler;
import app.UiVisibilityListener;
import app.ViewClickListener;
import app.ViewRunnable;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.cn;
import com.google.android.gms.internal.ads.dj2;
import com.google.android.gms.internal.ads.fl2;
import com.google.android.gms.internal.ads.i;
import com.google.android.gms.internal.ads.ik2;
import com.google.android.gms.internal.ads.kk2;
import com.google.android.gms.internal.ads.lk2;
import com.google.android.gms.internal.ads.na;
import com.google.android.gms.internal.ads.nk2;
import com.google.android.gms.internal.ads.sa;
import com.google.android.gms.internal.ads.v;
import com.google.android.gms.internal.ads.zh2;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate.
     */
    public Context activityContext;

    /**
     * Passed as a list to the consent update task in onCreate.
     */
    public final String[] publisherIds;

    /**
     * Pan targets computed by setupBackgroundAnimation and read by chainBackgroundAnimator and
     * onResume. Below Android O the paired targets are equal, so the pan has a single point.
     */
    public static float upperTranslationY;

    public static float homeTranslationY;

    public static float farLeftTranslationX;

    /**
     * When true, the chaining end listener returns before building the next leg. initializeApp
     * sets it to false.
     */
    public static boolean isAnimationPaused;

    public static float homeTranslationX;

    /**
     * Assigned from the coinBox view in initializeApp.
     */
    public static ConstraintLayout coinBoxLayout;

    /**
     * Needed by updateCoinsDisplay, so initializeApp must run before that method is called.
     */
    public static Resources resources;

    /**
     * initializeApp resets each of these to -1. Nothing in this class reads them.
     */
    public static int cachedGameModeIndex;
    public static int cachedPlayerCountIndex;
    public static int cachedMapIndex;
    public static int cachedPlayerIndex;
    public static int cachedTeamIndex;
    public static int cachedSfxLevel;
    public static int cachedMusicLevel;

    public static AdRequest adRequest;

    public static Runnable pendingRunnable;

    /**
     * Built in initializeApp on the main looper, so its messages are handled on the UI thread.
     */
    public static Handler uiHandler;

    /**
     * The view animated by chainBackgroundAnimator and repositioned in onResume. It is assigned
     * only in initializeApp.
     */
    public static ImageView screenBackgroundView;
    /**
     * Holds the current leg of the background pan. null means there is no animator; onStop and the
     * chaining listener set it back to null.
     */
    public static ObjectAnimator backgroundAnimator;
    /**
     * Both volumes are set to -1 in onCreate and again in initializeApp.
     */
    public static float lastMusicVolume;
    public static float lastEffectVolume = -1;

    public MainActivity() {
        // Holds a single id, which onCreate passes on to the consent request.
        this.publisherIds = new String[]{"pub-0000000000000000"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate sets no content view; the layout is inflated in initializeApp.
        super.onCreate(savedInstanceState);
        lastMusicVolume = -1;

        this.activityContext = this;


        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // These hashed ids are added before isTestDevice is checked below, so that check takes
        // them into account.
        consentInformation.testDevices.add("E3E4BB05F5985243B9E17298946534E1");
        consentInformation.testDevices.add("5451575CD4D34289AF733B0464391B33");

        // Request the consent status update for the publisher ids
        ConsentUpdateListener updateListener = new ConsentUpdateListener(this, consentInformation);
        String testDeviceMessage;
        // Only the log text depends on this branch. A non-test device gets a hint that includes
        // its own hashed id.
        if (consentInformation.isTestDevice()) {
            testDeviceMessage = "This request is sent from a test device.";
        } else {
            String hashedDeviceId = consentInformation.getHashedDeviceId();
            testDeviceMessage = "Use ConsentInformation.getInstance(context).addTestDevice(\"" + hashedDeviceId
                    + "\") to get test ads on this device.";
        }
        Log.i("ConsentInformation", testDeviceMessage);
        // The task runs asynchronously. Its outcome goes to updateListener, which holds this
        // activity and consentInformation.
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                consentInformation, Arrays.asList(publisherIds), updateListener).execute(new Void[0]);
    }

    /**
     * Every call rebuilds both static lists before the save file is checked.
     */
    public static void initializeApp(MainActivity mainActivity) {
        Context context = mainActivity.getBaseContext();

        // Save file keys and their default values
        AudioSaveManager.saveKeys = new ArrayList<>();
        // Keys and default values are paired by index, so a new key needs a value at the same
        // position. For example, index 2 "Coins" defaults to "5", index 6 "Assault" to "1", index
        // 13 "Warehouse" to "1", and the rest to "0".
        AudioSaveManager.saveKeys.add("AdsCount");
        AudioSaveManager.saveKeys.add("Tutorial");
        AudioSaveManager.saveKeys.add("Coins");
        AudioSaveManager.saveKeys.add("Diamonds");
        AudioSaveManager.saveKeys.add("Scout");
        AudioSaveManager.saveKeys.add("Heavy");
        AudioSaveManager.saveKeys.add("Assault");
        AudioSaveManager.saveKeys.add("Sniper");
        AudioSaveManager.saveKeys.add("Shield");
        AudioSaveManager.saveKeys.add("Explosives");
        AudioSaveManager.saveKeys.add("Medic");
        AudioSaveManager.saveKeys.add("Spy");
        AudioSaveManager.saveKeys.add("Engineer");
        AudioSaveManager.saveKeys.add("Warehouse");
        AudioSaveManager.saveKeys.add("Polaris");
        AudioSaveManager.saveKeys.add("Forts");

        AudioSaveManager.saveValues = new ArrayList<>();
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("5");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("1");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("1");
        AudioSaveManager.saveValues.add("0");
        AudioSaveManager.saveValues.add("0");

        // The repair runs only when the validity check fails.
        if (!AudioSaveManager.isSaveDataValid(context))
            AudioSaveManager.repairSaveFile(context);

        resources = mainActivity.getResources();

        // The layout is inflated here, so every findViewById below depends on this line coming
        // first.
        mainActivity.setContentView(R.layout.activity_main);

        isAnimationPaused = false;

        mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Initialize the mobile ads SDK
        Context adContext = mainActivity.getBaseContext();
        EmptyAdListener initializationListener = new EmptyAdListener();
        ik2 settingsManager = ik2.c();
        // c_4 is tested and set under the same lock, so only the first successful pass runs this
        // setup. If a RemoteException is thrown before c_4 is set, the catch logs it and a later
        // call tries again. After c_4 is set, the remaining steps are not retried.
        synchronized (settingsManager.a) {
            if (!settingsManager.c_4) {
                // A null context fails fast here, before any SDK state changes.
                if (adContext == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    if (na.b == null) {
                        na.b = new na();
                    }
                    na.b.b(adContext, null);
                    settingsManager.b(adContext);
                    settingsManager.c_4 = true;
                    settingsManager.b.u4(settingsManager.new a_2(initializationListener, null));
                    settingsManager.b.F4(new sa());
                    settingsManager.b.I0();
                    dj2 adSettingsService = settingsManager.b;
                    lk2 sdkInitTask = new lk2(settingsManager, adContext);
                    adSettingsService.u7(null, new ObjectWrapper<>(sdkInitTask));
                    // A request configuration is sent only when either tag differs from -1.
                    if (settingsManager.e.tagForChildDirectedTreatment != -1 || settingsManager.e.tagForUnderAgeOfConsent != -1) {
                        RequestConfiguration requestConfiguration = settingsManager.e;
                        try {
                            settingsManager.b.z3(new fl2(requestConfiguration));
                        } catch (RemoteException configurationException) {
                            j.M2("Unable to set request configuration parcel.", configurationException);
                        }
                    }
                    v.a(adContext);
                    i<Boolean> initFlag = v.r2;
                    // Only when both conditions hold is the session marked unavailable. In that
                    // case initializationListener is handed to kk2 and posted through cn.b.
                    if (!zh2.j.f.a(initFlag).booleanValue() && !settingsManager.a().endsWith("0")) {
                        j.i3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingsManager.f = new nk2(settingsManager);
                        cn.b.post(new kk2(settingsManager, initializationListener));
                    }
                } catch (RemoteException initializationException) {
                    j.Q2("MobileAdsSettingManager initialization failed", initializationException);
                }
            }
        }

        // A new interstitial is created on every call, even when the SDK setup above was skipped.
        j.h = new InterstitialAd(adContext);
        j.h.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        j.h.setAdListener(new InterstitialAdListener());
        // Passes whatever adRequest holds at this moment, since nothing in this class assigns it.
        j.h.loadAd(adRequest);

        j.i = j.D(adContext);

        // Resetting to -1 happens after every initializeApp call.
        cachedGameModeIndex = -1;
        cachedPlayerCountIndex = -1;
        cachedMapIndex = -1;
        cachedPlayerIndex = -1;
        cachedTeamIndex = -1;
        cachedSfxLevel = -1;
        cachedMusicLevel = -1;

        lastMusicVolume = -1;
        lastEffectVolume = -1;

        uiHandler = new MainActivityHandler(mainActivity, Looper.getMainLooper());

        View viewRoot = mainActivity.findViewById(R.id.nav_host_fragment).getRootView();

        // UiVisibilityListener receives changes to the system bars of the root view.
        viewRoot.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(mainActivity));

        // The ViewRunnable runs later, from the view's message queue, not inside this call.
        viewRoot.post(new ViewRunnable(mainActivity, viewRoot));

        // Must be assigned before any chained animation ends or onResume runs, because both use
        // it.
        screenBackgroundView = mainActivity.findViewById(R.id.screenBackground);

        ConstraintLayout videoAdConfirmationBox = viewRoot.findViewById(R.id.confirmationBoxVideo);
        TextView yesButton = videoAdConfirmationBox.findViewById(R.id.yesButton);
        TextView noButton = videoAdConfirmationBox.findViewById(R.id.noButton);

        // The yes button gets an AdLoadClickListener and the no button a HideLayoutClickListener;
        // both are given the confirmation box.
        yesButton.setOnClickListener(new AdLoadClickListener(mainActivity, videoAdConfirmationBox));

        noButton.setOnClickListener(new HideLayoutClickListener(videoAdConfirmationBox));

        // The box starts hidden; showVideoConfirmation makes it visible.
        videoAdConfirmationBox.setVisibility(View.GONE);

        coinBoxLayout = viewRoot.findViewById(R.id.coinBox);

        TextViewWithImages coinsNumTextView = viewRoot.findViewById(R.id.coinsNum);
        // coinsNum may be missing from the layout, so the listener is attached only when it is
        // found.
        if (coinsNumTextView != null)
            coinsNumTextView.setOnClickListener(new ViewClickListener(mainActivity, viewRoot));

        // These are the same flags that hideSystemUi sets.
        mainActivity.findViewById(R.id.nav_host_fragment).getRootView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
    }

    public static void updateCoinsDisplay(Context context, View rootView) {
        // The text has the form coins symbol, two spaces, count. For example, 5 coins gives the
        // symbol followed by "  5".
        TextView coinDisplay = rootView.findViewById(R.id.coinBox).findViewById(R.id.coinsNum);

        StringBuilder coinBoxText = (new StringBuilder()).append(resources.getString(R.string.coinsSymbol)).append("  ");

        int coins = AudioSaveManager.getCoins(context);
        // A negative count means the value could not be read. The file is repaired and the count
        // read once more; a value that is still negative is shown as it is.
        if (coins < 0) {
            Log.e("Save File", "Invalid save file. Could not read coins value. Will try to fix the file.");
            AudioSaveManager .repairSaveFile(context);

            coins = AudioSaveManager.getCoins(context);
        }

        coinBoxText.append(coins);
        coinDisplay.setText(coinBoxText.toString());
    }

    public static void setupCoinClickListeners(View coinLayout, Resources resources) {
        // Both the coin number and the plus image open the confirmation with a 10-coin reward. The
        // resources parameter hides the static field and is captured by the listeners.
        TextViewWithImages coinDisplay = coinLayout.findViewById(R.id.coinsNum);
        coinDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoConfirmation(v.getRootView(), 10, resources);
            }
        });

        ImageView plusImage = coinLayout.findViewById(R.id.plusImage);
        plusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoConfirmation(v.getRootView(), 10, resources);
            }
        });
    }

    public static void showVideoConfirmation(View rootView, int rewardCoins, Resources resources) {
        // With rewardCoins 10 the text reads: the videoDialogue string, a space, "10", two spaces,
        // the coins symbol and " ?".
        TextView videoConfirmationText = rootView.findViewById(R.id.confirmationBoxVideo).findViewById(R.id.confirmationDialogue);

        videoConfirmationText.setText(resources.getString(R.string.videoDialogue) + " " + rewardCoins + "  " + resources.getString(R.string.coinsSymbol) + " ?");

        ConstraintLayout videoAdConfirmationBox = rootView.findViewById(R.id.confirmationBoxVideo);
        videoAdConfirmationBox.setVisibility(View.VISIBLE);
    }

    /**
     * Auto hides status bar.
     */

    public static void hideSystemUi(MainActivity mainActivity) {
        // SYSTEM_UI_FLAG_IMMERSIVE lets a swipe bring the bars back, so this is called again to
        // hide them.
        View viewRoot = mainActivity.findViewById(R.id.nav_host_fragment).getRootView();

        viewRoot.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
    }

    public static void setupBackgroundAnimation(MainActivity mainActivity, View rootView) {
        float scaleFactor;

        // The image is scaled by 2 on Android O and later, and by 1.5 below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            scaleFactor = 2f;
        else
            scaleFactor = 1.5f;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Example on a 1080x1920 screen at scale 2: the image is 2160x3840, farLeftTranslationX =
        // -540, and upperTranslationY = -(3840/2) + 1920/8 = -1920 + 240 = -1680. Integer division
        // is applied before the result is stored as a float.
        int screenHeight = displayMetrics.heightPixels, screenWidth = displayMetrics.widthPixels;

        ImageView backgroundView = rootView.findViewById(R.id.screenBackground);

        int imageHeight = (int) (screenHeight * scaleFactor * 1.0f);
        backgroundView.getLayoutParams().width = (int) (screenWidth * scaleFactor * 1.0f);
        backgroundView.getLayoutParams().height = imageHeight;

        // Both calls are needed so the new width and height take effect.
        backgroundView.invalidate();
        backgroundView.requestLayout();

        float dp = mainActivity.getResources().getDisplayMetrics().density;

        homeTranslationX = 0;
        farLeftTranslationX = (screenWidth * -1) / 2;

        homeTranslationY = 0;
        upperTranslationY = ((imageHeight / 2) * -1) + (screenHeight / 8);

        // Older devices get a smaller image and pan over a single point
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Example below O at scale 1.5 on 1080x1920: upperTranslationY = -1440 + 240 = -1200.
            // This step makes home and far-left both -270, and home and upper both -600.
            homeTranslationX = ((farLeftTranslationX + homeTranslationX) / 2);
            farLeftTranslationX = homeTranslationX;

            homeTranslationY = ((upperTranslationY + homeTranslationY) / 2);
            upperTranslationY = homeTranslationY;
        }

        // The view starts at the home corner before any leg runs.
        backgroundView.setTranslationX(homeTranslationX);
        backgroundView.setTranslationY(homeTranslationY);

        // An animator left non-null by a match is reused and restarted, and it keeps its original
        // target view.
        if (backgroundAnimator == null)
            backgroundAnimator = ObjectAnimator.ofFloat(backgroundView, "translationX", farLeftTranslationX);

        // The first leg, home to far-left along X, lasts 14 seconds.
        backgroundAnimator.setDuration(14000);
        backgroundAnimator.start();

        // Below O no chaining listener is attached, so only the single first leg runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            chainBackgroundAnimator();
    }

    /**
     * Moves the background around the corners of its panning rectangle, one side per animation.
     */
    public static void chainBackgroundAnimator() {
        // Each listener handles one animator. On end it builds the next leg and calls this method
        // again to attach a listener to the new animator. The order of legs is X to far-left (14
        // s), Y up (10 s), X back home (14 s), then Y down (10 s).
        backgroundAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // While paused, the ended animator is kept and no next leg is built.
                if (isAnimationPaused)
                    return;

                screenBackgroundView.clearAnimation();

                // Listeners are removed before end(), so end() cannot call back into this
                // listener.
                backgroundAnimator.cancel();
                backgroundAnimator.removeAllListeners();
                backgroundAnimator.end();
                backgroundAnimator = null;

                float currentX = screenBackgroundView.getX(), currentY = screenBackgroundView.getY();
                // The next leg is chosen by exact float comparison of the view's position with the
                // four corners. Each branch first snaps the view to the matched corner.
                if (currentX == homeTranslationX && currentY == homeTranslationY) {
                    screenBackgroundView.setTranslationX(homeTranslationX);
                    screenBackgroundView.setTranslationY(homeTranslationY);

                    backgroundAnimator = ObjectAnimator.ofFloat(screenBackgroundView, "translationX", farLeftTranslationX);

                    backgroundAnimator.setDuration(14000);
                }
                else if (currentX == farLeftTranslationX && currentY == homeTranslationY) {
                    screenBackgroundView.setTranslationX(farLeftTranslationX);
                    screenBackgroundView.setTranslationY(homeTranslationY);

                    backgroundAnimator = ObjectAnimator.ofFloat(screenBackgroundView, "translationY", upperTranslationY);

                    backgroundAnimator.setDuration(10000);
                }
                else if (currentX == farLeftTranslationX && currentY == upperTranslationY) {
                    screenBackgroundView.setTranslationX(farLeftTranslationX);
                    screenBackgroundView.setTranslationY(upperTranslationY);

                    backgroundAnimator = ObjectAnimator.ofFloat(screenBackgroundView, "translationX", homeTranslationX);

                    backgroundAnimator.setDuration(14000);
                }
                else if (currentX == homeTranslationX && currentY == upperTranslationY) {
                    screenBackgroundView.setTranslationX(homeTranslationX);
                    screenBackgroundView.setTranslationY(upperTranslationY);

                    backgroundAnimator = ObjectAnimator.ofFloat(screenBackgroundView, "translationY", homeTranslationY);

                    backgroundAnimator.setDuration(10000);
                }
                else {
                    // If no corner matches, the view is placed at home and the chain stops with
                    // backgroundAnimator left null.
                    screenBackgroundView.setX(homeTranslationX);
                    screenBackgroundView.setY(homeTranslationY);

                    return;
                }

                // The new listener is attached before start(), so it sees this leg's end.
                chainBackgroundAnimator();

                backgroundAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onResume() {
        // The null check covers the case where initializeApp has not yet assigned the view.
        if (screenBackgroundView != null) {
            screenBackgroundView.setX(homeTranslationX);
            screenBackgroundView.setY(homeTranslationY);
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        // The music is paused and menuMusicPlaying is set to false together.
        if (AudioSaveManager.menuMusic != null) {
            AudioSaveManager.menuMusic.pause();
            AudioSaveManager.menuMusicPlaying = false;
        }

        // Listeners are removed before cancel(), so the chaining end listener does not run. The
        // animator is cleared, so the next setupBackgroundAnimation builds one for its own view.
        if (backgroundAnimator != null) {
            backgroundAnimator.removeAllListeners();
            backgroundAnimator.cancel();
            backgroundAnimator.end();
            backgroundAnimator = null;
        }

        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Music resumes only if a player already exists.
        if (AudioSaveManager.menuMusic != null)
            AudioSaveManager.playMenuMusic();
    }

    public static int dpToPx(int dp, Context context){
        // The value is rounded to the nearest pixel. For example, 10 dp at density 2.625 gives
        // 26.25, which becomes 26.
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
}
