package app;

import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Only onRewardedAdFailedToLoad logs anything, and it ignores errorCode; onRewardedAdLoaded does nothing.
 */
public final class RewardedAdListener extends RewardedAdLoadCallback {
    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        Log.e("AM", "Rewarded ad failed to load");
    }

    @Override
    public void onRewardedAdLoaded() {

    }
}
