// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: na): a shared SDK helper prepared once before initialisation.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class na {

    public static na b;

    public void b(Context context, String unused) {
    }
}
