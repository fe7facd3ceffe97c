// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: lk2): the SDK's initialisation task, wrapped and handed to the settings service.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class lk2 {

    public lk2(ik2 settingsManager, Context context) {
    }
}
