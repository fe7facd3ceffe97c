// Stand-in for com.google.android.gms.ads.RequestConfiguration (Google Mobile Ads SDK, not on Maven Central).
// Both tags are unspecified (-1), as in a default configuration.
package com.google.android.gms.ads;

public final class RequestConfiguration {

    public int tagForChildDirectedTreatment = -1;

    public int tagForUnderAgeOfConsent = -1;
}
