// Stand-in for com.google.ads.consent.ConsentInfoUpdateListener (Google's Consent SDK, consent-library,
// not on Maven Central).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
