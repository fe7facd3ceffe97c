// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not on Maven Central) and its
// Builder. No ad is ever requested from a network, so the request carries nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    public static final class Builder {

        /** The extras are not used by the stand-in. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
