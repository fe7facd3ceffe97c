// Stand-in for a Google Mobile Ads SDK internal class (package com.google.android.gms.internal.ads; the
// class name is the shrunk one the code calls: zh2): the SDK's singleton registry, whose field f reads flag values.
package com.google.android.gms.internal.ads;

public final class zh2 {

    public static final zh2 j = new zh2();

    public final Flags f = new Flags();

    /** Reads the value of a flag. */
    public static final class Flags {

        public <T> T a(i<T> flag) {
            return flag.value;
        }
    }
}
