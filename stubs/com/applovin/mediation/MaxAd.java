// Stand-in for the AppLovin MAX ad SDK (com.applovin): it loads no ad;
// a loaded ad (never made here).
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    MaxNativeAd getNativeAd();

    double getRevenue();

    String getNetworkName();

    String getAdUnitId();

    String getPlacement();
}
