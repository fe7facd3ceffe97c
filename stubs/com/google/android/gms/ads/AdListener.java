// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, not on Maven Central).
// Every callback is empty, as in the real class; subclasses override the ones they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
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
