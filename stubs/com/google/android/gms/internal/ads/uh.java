// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: uh): the rewarded ad's implementation; its field a is the remote rewarded ad that answers
// isLoaded (R), takes the reward callback (k3) and shows the ad (K4). Nothing is loaded from a network.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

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
        public void K4(ObjectWrapper<Activity> activity) throws RemoteException {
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
