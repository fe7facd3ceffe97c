// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdCallback (Google Mobile Ads SDK, not on Maven
// Central). A shown rewarded ad pays its reward through onUserEarnedReward().
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    /** Called when the user has watched a shown rewarded ad and earned its reward. */
    public void onUserEarnedReward() {
    }
}
