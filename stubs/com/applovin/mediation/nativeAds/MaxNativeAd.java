// Stand-in for the AppLovin MAX ad SDK (com.applovin): it loads no ad;
// the content of a native ad (never made here).
package com.applovin.mediation.nativeAds;

public abstract class MaxNativeAd {
    public abstract String getTitle();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract String getCallToAction();

    public abstract boolean isExpired();
}
