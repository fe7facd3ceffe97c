// Stand-in for c.b.b.a.b.j.j, a static holder that (after shrinking) mixes Google Mobile Ads SDK internal
// logging (M2, i3, Q2, X2) with the app's own ad statics: the interstitial ad h, the rewarded ad i, D
// (create and load a rewarded ad) and h0 (show the interstitial if loaded). No ad is ever loaded from a
// network.
package c.b.b.a.b.j;

import android.content.Context;
import android.util.Log;

import app.RewardedAdListener;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import com.mibevel.specialops.MainActivity;

public final class j {

    private static final String TAG = "Ads";

    /** The app's interstitial ad. */
    public static InterstitialAd h;

    /** The app's current rewarded ad. */
    public static RewardedAd i;

    /** Creates a rewarded ad and starts its load, reported to RewardedAdListener. */
    public static RewardedAd D(Context context) {
        RewardedAd rewardedAd = new RewardedAd(context, "ca-app-pub-0000000000000000/0000000000");
        rewardedAd.loadAd(MainActivity.adRequest, new RewardedAdListener());
        return rewardedAd;
    }

    /** Shows the interstitial ad if one is loaded (none ever is here). */
    public static void h0(Context context) {
        if (h != null && h.isLoaded()) {
            h.show();
        }
    }

    public static void M2(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void i3(String message) {
        Log.w(TAG, message);
    }

    public static void Q2(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void X2(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
