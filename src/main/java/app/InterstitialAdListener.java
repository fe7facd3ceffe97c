package app;

import android.util.Log;

import com.mibevel.specialops.MainActivity;

/**
 * Only a and b do anything; d, e, f and k are empty overrides.
 */
public final class InterstitialAdListener extends c.b.b.a.a.b_2 {
    @Override
    public void a() {
        c.b.b.a.b.j.j.h.a(MainActivity.adListener);
    }

    @Override
    public void b(int errorCode) {
        // errorCode is not included in the log message.
        Log.e("AM", "Ad failed to load");
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }

    @Override
    public void k() {

    }
}
