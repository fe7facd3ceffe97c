// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.na): a shared SDK helper prepared once before initialisation.
package c.b.b.a.e.a;

import android.content.Context;

public final class na {

    public static na b;

    public void b(Context context, String unused) {
    }
}
