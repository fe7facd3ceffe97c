// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.lk2): the SDK's initialisation task, wrapped and handed to the settings service.
package c.b.b.a.e.a;

import android.content.Context;

public final class lk2 {

    public lk2(ik2 settingsManager, Context context) {
    }
}
