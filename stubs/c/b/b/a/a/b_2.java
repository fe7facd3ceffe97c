// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, obfuscated as c.b.b.a.a.b_2).
// Every callback is empty, as in the real class; subclasses override the ones they need.
package c.b.b.a.a;

public abstract class b_2 {

    /** onAdClosed() */
    public void a() {
    }

    /** onAdFailedToLoad(int errorCode) */
    public void b(int errorCode) {
    }

    /** One of the other ad callbacks (left application, opened, loaded, clicked). */
    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void k() {
    }
}
