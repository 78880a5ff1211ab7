/*
 * Adapts an AppLovin MAX MaxAd to BaseNativeAd. Creative text is read through maxAd.getNativeAd(),
 * and the loader that produced the ad is held only through a weak reference. That loader is needed
 * at teardown: destroy asks it to destroy this ad, and skips that step when the loader has already
 * been collected. Validity comes from the SDK expiry flag. Icon URL and translation return null,
 * video is reported as false, and text getters log failures and fall back to an empty string.
 */
package com.ixtavio.overseas.ad.third.interapi.vungle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseNativeAd;

import java.lang.ref.WeakReference;

public class MaxNativeAd extends BaseNativeAd {
    private final MaxAd maxAd;
    /**
     * A weak reference keeps this wrapper from holding the loader alive. Once the loader is
     * collected, getLoader() returns null and destroy() can no longer release the ad through it.
     */
    private final WeakReference<MaxNativeAdLoader> loaderRef;

    private long loadTime;

    public MaxNativeAd(MaxNativeAdLoader loader, MaxAd ad, int adType) {
        loaderRef = new WeakReference<MaxNativeAdLoader>(loader);
        this.maxAd = ad;
        this.setAdType(adType);
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    @Override
    public void destroy() {
        // super.destroy() is inside the try, so an exception from reportClose or the loader skips
        // the base cleanup.
        try {
            EventReportUtils.reportClose(this);
            MaxNativeAdLoader maxNativeAdLoader = getLoader();
            if (maxNativeAdLoader != null) {
                maxNativeAdLoader.destroy(maxAd);
            }
            super.destroy();
        } catch (Exception e) {
            AdLogUtils.w("MaxNativeAd", "", e);
        }
        AdLogUtils.d("MaxNativeAd", "destroy...");
    }

    @Override
    public String getAdCallToAction() {
        String callToAction = "";
        try {
            // If getNativeAd() returns null, the resulting NullPointerException is caught and the
            // empty default is returned. The same holds for the other text getters below.
            callToAction = maxAd.getNativeAd().getCallToAction();
        } catch (Exception e) {
            AdLogUtils.w("MaxNativeAd", "", e);
        }
        AdLogUtils.d("MaxNativeAd", "getAdCallToAction = " + callToAction);
        return callToAction;
    }

    @Override
    public String getAdId() {
        return getReqId();
    }

    @Override
    public String getAdSource() {
        return "applovin";
    }

    @Override
    public String getAdTranslation() {
        return null;
    }

    @Override
    public String getAdvertiser() {
        String advertiser = "";
        try {
            advertiser = this.maxAd.getNativeAd().getAdvertiser();
        } catch (Exception e) {
            AdLogUtils.w("MaxNativeAd", "", e);
        }
        AdLogUtils.d("MaxNativeAd", "getAdvertiser = " + advertiser);
        return advertiser;
    }

    @Override
    public String getBody() {
        String body = "";
        try {
            body = this.maxAd.getNativeAd().getBody();
        } catch (Exception e) {
            AdLogUtils.w("MaxNativeAd", "", e);
        }
        AdLogUtils.d("MaxNativeAd", "getBody = " + body);
        return body;
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_APPLOVIN;
    }

    @Override
    public String getHeadline() {
        String title = "";
        try {
            title = this.maxAd.getNativeAd().getTitle();
        } catch (Exception e) {
            AdLogUtils.w("MaxNativeAd", "", e);
        }
        AdLogUtils.d("MaxNativeAd", "getHeadline = " + title);
        return title;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public Object getRawData() {
        return maxAd;
    }

    @Override
    public boolean isAdValid() {
        // Short-circuits on a null MaxAd or a null native part before asking the SDK, so those
        // cases return false instead of throwing.
        return this.maxAd != null && this.maxAd.getNativeAd() != null
                && !this.maxAd.getNativeAd().isExpired();
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    public MaxNativeAdLoader getLoader() {
        // Returns null both when no reference holder exists and when the loader has been cleared.
        return loaderRef != null ? loaderRef.get() : null;
    }
}
