// Stand-in for com.google.android.gms.dynamic.ObjectWrapper (Google Play services, obfuscated as
// c.b.b.a.c.b_2): wraps an object to hand it to the ads SDK.
package c.b.b.a.c;

public final class b_2<T> {

    private final T wrapped;

    public b_2(T wrapped) {
        this.wrapped = wrapped;
    }
}
