// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.v): the SDK's feature flags.
package c.b.b.a.e.a;

import android.content.Context;

public final class v {

    /** The "initialisation functionality" flag: off, as the stand-in has no initialisation service. */
    public static final i<Boolean> r2 = new i<>(false);

    /** Loads the flags: nothing to load here. */
    public static void a(Context context) {
    }
}
