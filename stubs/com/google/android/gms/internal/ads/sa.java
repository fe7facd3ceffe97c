// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: sa): the mediation adapter creator handed to the settings service.
package com.google.android.gms.internal.ads;

public final class sa {
}
