// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: ik2): the MobileAds settings manager whose initialisation MainActivity.initializeApp steps
// through. Nothing here talks to a network or a remote service.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class ik2 {

    private static ik2 instance;

    /** Lock for the one-time initialisation. */
    public final Object a = new Object();

    /** Whether the SDK has been initialised in this process. */
    public boolean c_4;

    /** The settings service, created by b(Context). */
    public dj2 b;

    /** The request configuration (both tags unspecified). */
    public final RequestConfiguration e = new RequestConfiguration();

    /** The initialisation status, when initialisation is reported as unavailable. */
    public nk2 f;

    public static ik2 c() {
        if (instance == null) {
            instance = new ik2();
        }
        return instance;
    }

    /** Connects to the settings service: here a local one that does nothing. */
    public void b(Context context) {
        if (b == null) {
            b = new dj2();
        }
    }

    /** The SDK version string. It does not end with "0", so initializeApp reports completion through kk2. */
    public String a() {
        return "stand-in-1";
    }

    /** The initialisation-complete callback handed to the settings service. */
    public final class a_2 {

        private final OnInitializationCompleteListener listener;

        public a_2(OnInitializationCompleteListener listener, Object unused) {
            this.listener = listener;
        }
    }
}
