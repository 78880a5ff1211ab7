// Stand-in for the AppLovin MAX ad SDK (com.applovin): it loads no ad;
// the events of a banner view.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
