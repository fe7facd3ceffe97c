// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.nk2): the initialisation status reported when initialisation functionality is unavailable.
package c.b.b.a.e.a;

import c.b.b.a.a.u.InitializationStatus;

public final class nk2 implements InitializationStatus {

    public nk2(ik2 settingsManager) {
    }
}
