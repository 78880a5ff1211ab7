// Stand-in for the AppLovin MAX ad SDK (com.applovin): it loads no ad;
// loadAd reports no fill to the native ad listener on the main thread, unless the SDK was initialized
// and a test's own call has handed the network an ad (setAvailableAd): then that ad is rendered into
// the given view and reported loaded.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.NoFillError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private static volatile MaxAd availableAd;

    private final String adUnitId;
    private final AppLovinSdk sdk;
    private MaxNativeAdListener nativeAdListener;

    /** For tests only: the ad the network fills every request with (null: no fill). */
    public static void setAvailableAd(MaxAd ad) {
        availableAd = ad;
    }

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this(adUnitId, AppLovinSdk.getInstance(context), context);
    }

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        MaxAd ad = sdk.isInitialized() ? availableAd : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdListener == null) {
                return;
            }
            if (ad == null) {
                nativeAdListener.onNativeAdLoadFailed(adUnitId, new NoFillError());
            } else {
                render(nativeAdView, ad);
                nativeAdListener.onNativeAdLoaded(nativeAdView, ad);
            }
        });
    }

    public boolean render(MaxNativeAdView nativeAdView, MaxAd ad) {
        MaxNativeAd nativeAd = ad.getNativeAd();
        if (nativeAdView == null || nativeAd == null) {
            return false;
        }
        setText(nativeAdView.getTitleTextView(), nativeAd.getTitle());
        setText(nativeAdView.getBodyTextView(), nativeAd.getBody());
        setText(nativeAdView.getAdvertiserTextView(), nativeAd.getAdvertiser());
        setText(nativeAdView.getCallToActionButton(), nativeAd.getCallToAction());
        return true;
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        nativeAdListener = null;
    }
}
