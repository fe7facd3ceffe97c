// Stand-in for com.google.ads.consent.ConsentInformation (Google's Consent SDK, consent-library, not on
// Maven Central). Its update task makes no network call:
// it answers its listener on the main thread with a failure, as the real task does when its request
// cannot be made.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {

    private static ConsentInformation instance;

    private final Context context;

    private final ConsentData consentData = new ConsentData();

    public List<String> testDevices = new ArrayList<>();

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isTestDevice() {
        return testDevices.contains(getHashedDeviceId());
    }

    /** The MD5 of the device's ANDROID_ID in upper-case hex. */
    public String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "emulator";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(androidId.getBytes());
            return String.format("%032X", new BigInteger(1, md5.digest()));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public ConsentData loadConsentData() {
        return consentData;
    }

    /** The consent status update task. */
    public static class ConsentInfoUpdateTask {

        private final ConsentInfoUpdateListener listener;

        public ConsentInfoUpdateTask(String url, ConsentInformation consentInformation, List<String> publisherIds,
                ConsentInfoUpdateListener listener) {
            this.listener = listener;
        }

        /** Makes no request: answers the listener on the main thread that the update failed. */
        public void execute(Void... params) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailedToUpdateConsentInfo("No consent request is made: this build has no network access.");
                }
            });
        }
    }
}
