// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: fl2): the parcel that carries a RequestConfiguration to the settings service.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.RequestConfiguration;

public final class fl2 {

    public fl2(RequestConfiguration requestConfiguration) {
    }
}
