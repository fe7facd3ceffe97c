// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.uh): the rewarded ad's implementation; its field a is the remote rewarded ad that answers
// isLoaded (R), takes the reward callback (k3) and shows the ad (K4). Nothing is loaded from a network.
package c.b.b.a.e.a;

import android.app.Activity;
import android.os.RemoteException;

import c.b.b.a.c.b_2;

public final class uh {

    public final Remote a = new Remote();

    /** The remote rewarded ad. */
    public static final class Remote {

        /** Set only by a test, through RewardedAd.markLoaded(). */
        public boolean loaded;

        private wh callback;

        /** isLoaded() */
        public boolean R() throws RemoteException {
            return loaded;
        }

        /** Sets the callback that a shown ad reports to. */
        public void k3(wh callback) throws RemoteException {
            this.callback = callback;
        }

        /** Shows the ad: a loaded ad is used up and pays its reward through the callback. */
        public void K4(b_2<Activity> activity) throws RemoteException {
            if (!loaded) {
                return;
            }
            loaded = false;
            if (callback != null) {
                callback.onUserEarnedReward();
            }
        }
    }
}
