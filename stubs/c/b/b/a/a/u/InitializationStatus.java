// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads SDK; its
// obfuscated name does not appear in the code). The status handed to c_2.onInitializationComplete.
package c.b.b.a.a.u;

public interface InitializationStatus {
}
