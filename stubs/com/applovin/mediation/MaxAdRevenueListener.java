// Stand-in for the AppLovin MAX ad SDK (com.applovin): it loads no ad;
// the revenue of a shown ad.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
