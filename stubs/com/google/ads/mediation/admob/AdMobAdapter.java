// Stand-in for the Google Mobile Ads SDK's AdMob adapter (com.google.ads.mediation.admob), which no
// registry serves here: only its class names the extras of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
