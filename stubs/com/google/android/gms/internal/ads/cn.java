// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: cn): holds the SDK's main-thread Handler.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class cn {

    public static final Handler b = new Handler(Looper.getMainLooper());
}
