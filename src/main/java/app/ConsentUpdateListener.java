/*
 * Builds the AdRequest that MainActivity uses after consent information has been fetched. A
 * successful update picks the request from the stored location flag. In or possibly in the EEA,
 * the request carries the AdMob network extra "npa" set to "1"; elsewhere it is a plain request. A
 * failed update logs an error and falls back to the same "npa" request.
 */
package app;

import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.mibevel.specialops.MainActivity;

/**
 * Stores an ad request in MainActivity.adRequest, then calls initializeApp; every callback path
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
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {

        if(consentInformation.loadConsentData().isRequestLocationInEeaOrUnknown){
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            MainActivity.adRequest = builder.build();
            MainActivity.initializeApp(activity);
            return;
        }

        // Reached only when the location is known to be outside the EEA, so no extras are added.
        MainActivity.adRequest = new AdRequest.Builder().build();
        MainActivity.initializeApp(activity);
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        Log.e("Consent", "Failed to update.");

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        // Same extras as the EEA branch, so a failed update never yields a plain request.
        MainActivity.adRequest = builder.build();
        MainActivity.initializeApp(activity);
    }
}
