// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.wh): wraps the app's RewardedAdCallback for the remote rewarded ad.
package c.b.b.a.e.a;

import c.b.b.a.a.z.b_2;

public final class wh {

    private final b_2 callback;

    public wh(b_2 callback) {
        this.callback = callback;
    }

    void onUserEarnedReward() {
        callback.onUserEarnedReward();
    }
}
