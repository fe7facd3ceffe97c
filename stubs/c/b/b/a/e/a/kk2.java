// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.kk2): the task that tells the initialisation-complete listener the settings manager's status.
package c.b.b.a.e.a;

import c.b.b.a.a.u.c_2;

public final class kk2 implements Runnable {

    private final ik2 settingsManager;

    private final c_2 listener;

    public kk2(ik2 settingsManager, c_2 listener) {
        this.settingsManager = settingsManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(settingsManager.f);
    }
}
