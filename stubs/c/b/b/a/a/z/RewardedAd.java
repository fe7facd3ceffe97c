// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK; its obfuscated name
// does not appear in the code, which reaches it only through c.b.b.a.b.j.j.i and its field a).
// No ad is ever loaded from a network: a load reports failure, and the ad stays "not loaded" unless a
// test calls markLoaded().
package c.b.b.a.a.z;

import android.content.Context;

import c.b.b.a.a.d_2;
import c.b.b.a.e.a.uh;

public final class RewardedAd {

    /** AdRequest.ERROR_CODE_NETWORK_ERROR */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** The ad's implementation, whose remote side answers isLoaded and show. */
    public final uh a = new uh();

    public RewardedAd(Context context, String adUnitId) {
    }

    /** loadAd(AdRequest, RewardedAdLoadCallback): there is no network here, so the load fails at once. */
    public void a(d_2 request, c_2 loadCallback) {
        loadCallback.a(ERROR_CODE_NETWORK_ERROR);
    }

    /** For tests: makes this ad count as loaded, so that showing it pays its reward. */
    public void markLoaded() {
        a.a.loaded = true;
    }
}
