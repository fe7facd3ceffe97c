// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: nk2): the initialisation status reported when initialisation functionality is unavailable.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public final class nk2 implements InitializationStatus {

    public nk2(ik2 settingsManager) {
    }
}
