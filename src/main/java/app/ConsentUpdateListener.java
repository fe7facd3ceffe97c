package app;

import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.mibevel.specialops.MainActivity;

import c.b.b.a.a.d_2;

/**
 * Stores an ad request in MainActivity.adListener, then calls initializeApp; every callback path
 * ends this way.
 */
public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final ConsentInformation consentInformation;
    public final MainActivity activity;
    public ConsentUpdateListener(MainActivity activity, ConsentInformation consentInformation) {
        this.activity = activity;
        this.consentInformation = consentInformation;
    }

    @Override
    public void b(ConsentStatus consentStatus) {

        // Users in the EEA or at an unknown location get non-personalized ads via npa=1.
        if(consentInformation.f().isRequestLocationInEeaOrUnknown){
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            d_2.a_2 builder = new d_2.a_2();
            builder.a(AdMobAdapter.class, extras);
            d_2 request = builder.b();
            MainActivity.adListener = request;
            MainActivity.initializeApp(activity);
            return;
        }

        // Otherwise a plain request with no extras is used.
        MainActivity.adListener = new d_2.a_2().b();
        MainActivity.initializeApp(activity);
    }

    /**
     * On failure, falls back to non-personalized ads so startup still proceeds.
     */
    @Override
    public void a(String errorDescription) {
        Log.e("Consent", "Failed to update.");

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        d_2.a_2 builder = new d_2.a_2();
        builder.a(AdMobAdapter.class, extras);
        d_2 request = builder.b();

        MainActivity.adListener = request;
        MainActivity.initializeApp(activity);
    }
}
