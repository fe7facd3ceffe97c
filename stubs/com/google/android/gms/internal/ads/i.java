// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: i): a feature flag with its value.
package com.google.android.gms.internal.ads;

public final class i<T> {

    public final T value;

    public i(T value) {
        this.value = value;
    }
}
