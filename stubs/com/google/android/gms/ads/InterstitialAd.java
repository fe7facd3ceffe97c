// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, not on Maven Central).
// No ad is ever loaded from a network: every load reports failure to the ad listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    /** AdRequest.ERROR_CODE_NETWORK_ERROR */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private String adUnitId;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** There is no network here, so the load fails at once. */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    /** No interstitial ever loads in this stand-in. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing; the ad closes at once, as the listener is told. */
    public void show() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
