// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener (Google Mobile
// Ads SDK, obfuscated as c.b.b.a.a.u.c_2). The callback has an empty default body, so that a listener
// that declares none compiles.
package c.b.b.a.a.u;

public interface c_2 {

    default void onInitializationComplete(InitializationStatus status) {
    }
}
