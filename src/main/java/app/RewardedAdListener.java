package app;

import android.util.Log;

/**
 * Only a logs anything, and it ignores errorCode; b does nothing.
 */
public final class RewardedAdListener extends c.b.b.a.a.z.c_2 {
    @Override
    public void a(int errorCode) {
        Log.e("AM", "Rewarded ad failed to load");
    }

    @Override
    public void b() {

    }
}
