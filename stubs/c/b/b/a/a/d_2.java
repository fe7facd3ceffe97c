// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, obfuscated as c.b.b.a.a.d_2)
// and its Builder (d_2.a_2). No ad is ever requested from a network, so the request carries nothing.
package c.b.b.a.a;

import android.os.Bundle;

public final class d_2 {

    /** Stand-in for AdRequest.Builder. */
    public static final class a_2 {

        /** addNetworkExtrasBundle(Class, Bundle): the extras are not used by the stand-in. */
        public a_2 a(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        /** build() */
        public d_2 b() {
            return new d_2();
        }
    }
}
