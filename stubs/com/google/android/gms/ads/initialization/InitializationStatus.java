// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads SDK, not on
// Maven Central). The status handed to OnInitializationCompleteListener.onInitializationComplete.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
