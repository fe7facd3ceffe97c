// Stand-in for com.google.android.gms.ads.RequestConfiguration (Google Mobile Ads SDK, obfuscated as
// c.b.b.a.a.m). Both tags are unspecified (-1), as in a default configuration.
package c.b.b.a.a;

public final class m {

    /** tagForChildDirectedTreatment */
    public int a = -1;

    /** tagForUnderAgeOfConsent */
    public int b = -1;
}
