// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (Google Mobile Ads SDK,
// obfuscated as c.b.b.a.a.z.c_2).
package c.b.b.a.a.z;

public abstract class c_2 {

    /** onRewardedAdFailedToLoad(int errorCode) */
    public void a(int errorCode) {
    }

    /** onRewardedAdLoaded() */
    public void b() {
    }
}
