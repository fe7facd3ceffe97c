// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: kk2): the task that tells the initialisation-complete listener the settings manager's status.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class kk2 implements Runnable {

    private final ik2 settingsManager;

    private final OnInitializationCompleteListener listener;

    public kk2(ik2 settingsManager, OnInitializationCompleteListener listener) {
        this.settingsManager = settingsManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(settingsManager.f);
    }
}
