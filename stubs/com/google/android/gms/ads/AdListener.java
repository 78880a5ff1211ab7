// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry serves here: it loads no ad;
// the events of a banner or native ad request.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
