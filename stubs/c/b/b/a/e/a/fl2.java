// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.fl2): the parcel that carries a RequestConfiguration to the settings service.
package c.b.b.a.e.a;

import c.b.b.a.a.m;

public final class fl2 {

    public fl2(m requestConfiguration) {
    }
}
