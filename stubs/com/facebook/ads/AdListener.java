// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: it loads no ad;
// the events of an ad.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
