// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdCallback (Google Mobile Ads SDK, obfuscated
// as c.b.b.a.a.z.b_2). A shown rewarded ad pays its reward through onUserEarnedReward().
package c.b.b.a.a.z;

public abstract class b_2 {

    /** Called when the user has watched a shown rewarded ad and earned its reward. */
    public void onUserEarnedReward() {
    }
}
