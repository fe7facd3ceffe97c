// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.cn): holds the SDK's main-thread Handler.
package c.b.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public final class cn {

    public static final Handler b = new Handler(Looper.getMainLooper());
}
