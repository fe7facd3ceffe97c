// Stand-in for a Google Mobile Ads SDK internal class (com.google.android.gms.internal.ads, obfuscated as
// c.b.b.a.e.a.i): a feature flag with its value.
package c.b.b.a.e.a;

public final class i<T> {

    public final T value;

    public i(T value) {
        this.value = value;
    }
}
