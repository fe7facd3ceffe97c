// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, obfuscated as c.b.b.a.a.j).
// No ad is ever loaded from a network: every load reports failure to the ad listener.
package c.b.b.a.a;

import android.content.Context;

public final class j {

    /** AdRequest.ERROR_CODE_NETWORK_ERROR */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private String adUnitId;

    private b_2 adListener;

    public j(Context context) {
    }

    /** setAdUnitId(String) */
    public void c(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** setAdListener(AdListener) */
    public void b(b_2 adListener) {
        this.adListener = adListener;
    }

    /** loadAd(AdRequest): there is no network here, so the load fails at once. */
    public void a(d_2 request) {
        if (adListener != null) {
            adListener.b(ERROR_CODE_NETWORK_ERROR);
        }
    }

    /** isLoaded(): no interstitial ever loads in this stand-in. */
    public boolean isLoaded() {
        return false;
    }

    /** show(): shows nothing; the ad closes at once, as the listener is told. */
    public void show() {
        if (adListener != null) {
            adListener.a();
        }
    }
}
