/*
 * Adapts an Audience Network interstitial to the common interstitial interface on the facebook
 * channel. show plays the ad only while isLoaded reports it loaded and not invalidated, and
 * otherwise just logs. destroy hands release to the SDK object.
 */
package com.ixtavio.overseas.ad.third.interapi.interstitial;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseInterstitialAd;

/**
 * @description: FaceBook的插屏广告
 */
public class FbInterstitialAd extends BaseInterstitialAd {

    private final InterstitialAd interstitialAd;

    public FbInterstitialAd(InterstitialAd adView) {
        interstitialAd = adView;
        // The ad type is fixed here instead of being passed in, as the banner wrappers and the
        // applovin wrapper do.
        this.adType = 13;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The field is final and never cleared, so after destroy isLoaded depends on what the SDK
        // object reports.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        AdLogUtils.d("FbInterstitialAd", "destroy InterstitialAd !!! >>");
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_FACEBOOK;
    }

    @Override
    public String getAdId() {
        return reqId;
    }

    @Override
    public String getAdSource() {
        return "facebook";
    }

    @Override
    public boolean isAdValid() {
        return isLoaded();
    }

    @Override
    public boolean isLoaded() {
        if (null == interstitialAd) {
            return false;
        }
        // Both checks are needed: a loaded ad can later be invalidated by the SDK, and then it
        // must not be shown.
        return interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    @Override
    public void show(Activity activity) {
        if (isLoaded()) {
            interstitialAd.show();
            AdLogUtils.d("FbInterstitialAd", "show InterstitialAd  !!!!!!!! >>>");
        } else {
            AdLogUtils.d("FbInterstitialAd", "show InterstitialAd  !!!!!!!! facebook InterstitialAd is not loaded!");
        }
    }
}
