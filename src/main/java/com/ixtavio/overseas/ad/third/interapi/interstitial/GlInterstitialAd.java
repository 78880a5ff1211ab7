/*
 * Adapts a Google Mobile Ads interstitial to the common interstitial interface on the google
 * channel. show displays the ad and attaches a GlInterstitialCallback, which relays the SDK's
 * full-screen events to the wrapper's ad listener and to event reporting. Holding a non-null SDK
 * object is the only loaded test. destroy clears that object, so afterwards isLoaded is false,
 * show only logs, and getAdId falls back to reqId.
 */
package com.ixtavio.overseas.ad.third.interapi.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseInterstitialAd;

/**
 * @description: Google的插屏广告
 */
public class GlInterstitialAd extends BaseInterstitialAd {

    private InterstitialAd interstitialAd;

    public GlInterstitialAd(InterstitialAd adView) {
        interstitialAd = adView;
        this.adType = 13;
    }

    /**
     * Returns the inherited posId rather than the SDK ad unit id; it is the key under which
     * impressions are recorded by the frequency delegate.
     */
    public static String getAdUnitId(GlInterstitialAd interstitialAd){
        return interstitialAd.posId;
    }

    @Override
    public void destroy() {
        super.destroy();
        interstitialAd = null;
        AdLogUtils.d("GlInterstitialAd", "destroy InterstitialAd !!! >>");
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_GOOGLE;
    }

    @Override
    public String getAdId() {
        return interstitialAd != null ? interstitialAd.getAdUnitId() : reqId;
    }

    @Override
    public String getAdSource() {
        return "google";
    }

    @Override
    public boolean isAdValid() {
        return isLoaded();
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override
    public void show(Activity activity) {
        if (isLoaded()) {
            interstitialAd.show(activity);
            // The callback gets the application context rather than the activity, so it keeps no
            // reference to the activity that showed the ad.
            interstitialAd.setFullScreenContentCallback(new GlInterstitialCallback(activity.getApplicationContext(), this));
            AdLogUtils.d("GlInterstitialAd", "show InterstitialAd  !!!!!!!! >>>");
        } else {
            AdLogUtils.d("GlInterstitialAd", "show InterstitialAd  !!!!!!!!  google InterstitialAd is not loaded!");
        }
    }

    /**
     * Each listener call is guarded because the wrapper may have no listener, while the reporting
     * calls run regardless.
     */
    public static class GlInterstitialCallback extends FullScreenContentCallback {

        private final Context appContext;
        private final GlInterstitialAd ad;

        public GlInterstitialCallback(Context appContext, GlInterstitialAd ad) {
            this.appContext = appContext;
            this.ad = ad;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (ad.getAdListener() != null) {
                ad.getAdListener().onAdClick();
            }
            AdLogUtils.d("GlInterstitialAd", "GlInterstitialAd onAdClicked");
            EventReportUtils.INSTANCE.reportClick(ad);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            // The close is reported before the listener is told the ad was dismissed.
            EventReportUtils.INSTANCE.reportClose(ad);
            if (ad.getAdListener() != null) {
                ad.getAdListener().onAdDismissed();
            }
            AdLogUtils.d("GlInterstitialAd", "GlInterstitialAd onAdDismissedFullScreenContent");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            if (ad.getAdListener() != null) {
                // Forwards the SDK error code and message unchanged.
                ad.getAdListener().onAdError(adError.getCode(), adError.getMessage());
            }
            AdLogUtils.d("GlInterstitialAd", "GlInterstitialAd onAdFailedToShowFullScreenContent");
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            // One impression triggers three effects in order: the listener's expose callback, the
            // exposure event report, and a timestamp stored under posId for frequency tracking.
            if (ad.getAdListener() != null) {
                ad.getAdListener().onAdExpose();
            }
            AdLogUtils.d("GlInterstitialAd", "GlInterstitialAd onAdImpression");
            EventReportUtils.INSTANCE.recordAdExpEvent(ad);
            AdFrequencyDelegate.INSTANCE.recordAdExpTime(appContext, getAdUnitId(ad));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Showing the content only logs; exposure is counted in onAdImpression instead.
            super.onAdShowedFullScreenContent();
            AdLogUtils.d("GlInterstitialAd", "GlInterstitialAd onAdShowedFullScreenContent");
        }
    }
}
