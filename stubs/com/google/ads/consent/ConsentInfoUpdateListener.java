// Stand-in for com.google.ads.consent.ConsentInfoUpdateListener (Google's Consent SDK, consent-library,
// not on Maven Central; members obfuscated as the code implements them).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    /** onConsentInfoUpdated(ConsentStatus) */
    void b(ConsentStatus consentStatus);

    /** onFailedToUpdateConsentInfo(String) */
    void a(String errorDescription);
}
