/*
 * Adapts an applovin MAX interstitial to the common interstitial interface on the applovin
 * channel, with the ad type supplied by the caller. Readiness comes from the SDK's isReady, show
 * plays the ad only when it is ready, and destroy passes release to the SDK object.
 */
package com.ixtavio.overseas.ad.third.interapi.interstitial;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseInterstitialAd;

/**
 * @description: applovin的插屏广告
 */
public class MaxInterstitialAdapter extends BaseInterstitialAd {

    private final MaxInterstitialAd maxInterstitialAd;

    public MaxInterstitialAdapter(MaxInterstitialAd adView, int adType) {
        maxInterstitialAd = adView;
        setAdType(adType);
    }

    @Override
    public void destroy() {
        super.destroy();
        AdLogUtils.d("MaxInterstitialAd", "destroy InterstitialAd !!! >>");
        // The field is final and never cleared, so after destroy isLoaded depends on what isReady
        // reports.
        if (maxInterstitialAd != null) {
            maxInterstitialAd.destroy();
        }
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_APPLOVIN;
    }

    @Override
    public String getAdId() {
        // Returns the inherited request id; no id is read from the SDK object.
        return reqId;
    }

    @Override
    public String getAdSource() {
        return "applovin";
    }

    @Override
    public boolean isAdValid() {
        return isLoaded();
    }

    @Override
    public boolean isLoaded() {
        return maxInterstitialAd != null && maxInterstitialAd.isReady();
    }

    @Override
    public void show(Activity activity) {
        if (isLoaded()) {
            maxInterstitialAd.showAd(activity);
            AdLogUtils.d("MaxInterstitialAd", "show InterstitialAd  !!!!!!!! >>>");
        } else {
            AdLogUtils.d("MaxInterstitialAd", "show InterstitialAd  !!!!!!!  applovin InterstitialAd is not loaded!");
        }
    }
}
