// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK, not on Maven Central;
// the code reaches it through c.b.b.a.b.j.j.i and its field a).
// No ad is ever loaded from a network: a load reports failure, and the ad stays "not loaded" unless a
// test calls markLoaded().
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.uh;

public final class RewardedAd {

    /** AdRequest.ERROR_CODE_NETWORK_ERROR */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** The ad's implementation, whose remote side answers isLoaded and show. */
    public final uh a = new uh();

    public RewardedAd(Context context, String adUnitId) {
    }

    /** There is no network here, so the load fails at once. */
    public void loadAd(AdRequest request, RewardedAdLoadCallback loadCallback) {
        loadCallback.onRewardedAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
    }

    /** For tests: makes this ad count as loaded, so that showing it pays its reward. */
    public void markLoaded() {
        a.a.loaded = true;
    }
}
