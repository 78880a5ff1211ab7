/*
 * Adapts a myTarget NativeBannerAd and its NativeBanner data object to BaseNativeAd. The
 * NativeBanner supplies the call to action, advertising label, title and icon. The NativeBannerAd
 * is returned as raw data and is unregistered on destroy. Validity lasts a fixed time from the
 * load time set through setLoadTime. Body and translation return null, and video is reported as
 * false.
 */
package com.ixtavio.overseas.ad.third.interapi.vungle;

import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.my.target.nativeads.NativeBannerAd;
import com.my.target.nativeads.banners.NativeBanner;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.third.interapi.BaseNativeAd;

public class MtNativeBannerAd extends BaseNativeAd {

    /**
     * Non-final because destroy() sets both to null. After that, the try-wrapped getters log and
     * return an empty string, and getIconUrl returns null.
     */
    private NativeBanner banner;
    private NativeBannerAd bannerAd;

    private long loadTime;

    public MtNativeBannerAd(NativeBanner banner, NativeBannerAd bannerAd, int adType) {
        this.banner = banner;
        this.bannerAd = bannerAd;
        this.setAdType(adType);
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    @Override
    public void destroy() {
        // This destroy has no try block, so an exception from reportClose or unregisterView
        // propagates and skips the remaining steps, including super.destroy().
        EventReportUtils.reportClose(this);
        if(bannerAd!=null){
            bannerAd.unregisterView();
            bannerAd = null;
        }
        if(banner!=null){
            banner = null;
        }
        super.destroy();
    }

    @Override
    public String getAdCallToAction() {
        String adCallToAction = "";
        try {
            adCallToAction = banner.getCtaText();
        } catch (Exception e) {
            AdLogUtils.w("MtNativeBannerAd", "", e);
        }
        AdLogUtils.d("MtNativeBannerAd", "getAdCallToAction=" + adCallToAction);
        return adCallToAction;
    }

    @Override
    public String getAdId() {
        return getReqId();
    }

    @Override
    public String getAdSource() {
        return "mytarget";
    }

    @Override
    public String getAdTranslation() {
        return null;
    }

    @Override
    public String getAdvertiser() {
        String advertiser = "";
        try {
            advertiser = banner.getAdvertisingLabel();
        } catch (Exception e) {
            AdLogUtils.w("MtNativeBannerAd", "", e);
        }
        AdLogUtils.d("MtNativeBannerAd", "getAdvertiser=" + advertiser);
        return advertiser;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_MYTARGET;
    }

    @Override
    public String getHeadline() {
        String headline = "";
        try {
            headline = banner.getTitle();
        } catch (Exception e) {
            AdLogUtils.w("MtNativeBannerAd", "", e);
        }
        AdLogUtils.d("MtNativeBannerAd", "getHeadline=" + headline);
        return headline;
    }

    @Override
    public String getIconUrl() {
        // The null check on banner lets this getter return null rather than throw after destroy().
        if(banner != null && banner.getIcon() != null){
            return banner.getIcon().getUrl();
        }
        return null;
    }

    @Override
    public Object getRawData() {
        // Raw data is the NativeBannerAd, not the NativeBanner that supplies the text fields.
        return bannerAd;
    }

    @Override
    public boolean isAdValid() {
        // valid for one hour after loading
        return (System.currentTimeMillis() - loadTime) < 3600000;
    }

    @Override
    public boolean isVideo() {
        return false;
    }
}
