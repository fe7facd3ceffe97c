package app;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import com.mibevel.specialops.MainActivity;

/**
 * Only onAdClosed and onAdFailedToLoad do anything; d, e, f and k are empty overrides.
 */
public final class InterstitialAdListener extends AdListener {
    @Override
    public void onAdClosed() {
        c.b.b.a.b.j.j.h.loadAd(MainActivity.adRequest);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // errorCode is not included in the log message.
        Log.e("AM", "Ad failed to load");
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }

    @Override
    public void k() {

    }
}
