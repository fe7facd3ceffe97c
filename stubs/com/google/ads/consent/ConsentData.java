// Stand-in for com.google.ads.consent.ConsentData (Google's Consent SDK, consent-library, not on Maven
// Central): the stored consent data that ConsentInformation.loadConsentData() loads.
package com.google.ads.consent;

public class ConsentData {

    /** Nothing has been asked, so the location is unknown. */
    public boolean isRequestLocationInEeaOrUnknown = true;
}
