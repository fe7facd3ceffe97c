// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads SDK): the code uses only its
// class literal, to key the network extras of an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
