// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: v): the SDK's feature flags.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class v {

    /** The "initialisation functionality" flag: off, as the stand-in has no initialisation service. */
    public static final i<Boolean> r2 = new i<>(false);

    /** Loads the flags: nothing to load here. */
    public static void a(Context context) {
    }
}
