// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: wh): wraps the app's RewardedAdCallback for the remote rewarded ad.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public final class wh {

    private final RewardedAdCallback callback;

    public wh(RewardedAdCallback callback) {
        this.callback = callback;
    }

    void onUserEarnedReward() {
        callback.onUserEarnedReward();
    }
}
