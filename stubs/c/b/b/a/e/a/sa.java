// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.sa): the mediation adapter creator handed to the settings service.
package c.b.b.a.e.a;

public final class sa {
}
