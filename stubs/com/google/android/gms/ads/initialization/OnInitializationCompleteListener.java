// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener (Google Mobile
// Ads SDK, not on Maven Central). The callback has an empty default body, so that a listener that declares
// none compiles.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    default void onInitializationComplete(InitializationStatus status) {
    }
}
