package app;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.mibevel.specialops.MainActivity;

public final class ActivityHolder extends RewardedAdCallback {
    public ActivityHolder(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Set once in the constructor and final, so it is never reassigned.
     */
    public final Activity activity;

    /**
     * The shown video paid out: the offered 10 coins are saved, then the coin box shows the new
     * count.
     */
    @Override
    public void onUserEarnedReward() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AudioSaveManager.saveCoins(activity, AudioSaveManager.getCoins(activity) + 10);
                MainActivity.updateCoinsDisplay(activity, activity.getWindow().getDecorView());
            }
        });
    }
}
