/*
 * Adapts a myTarget NativeAd together with its NativePromoBanner to BaseNativeAd. The promo banner
 * supplies the creative data (call to action, advertising label, title, icon and video flag). The
 * NativeAd is what getRawData returns and what destroy unregisters. Validity lasts a fixed time
 * from the load time the caller supplies through setLoadTime. destroy clears both references, so
 * later calls to the try-wrapped getters log and return their defaults.
 */
package com.ixtavio.overseas.ad.third.interapi.vungle;

import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.third.interapi.BaseNativeAd;

public class MtNativeAd extends BaseNativeAd {

    /**
     * Both references are non-final because destroy() sets them to null.
     */
    private NativePromoBanner promoBanner;
    private NativeAd nativeAd;

    private long loadTime;

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public MtNativeAd(NativePromoBanner promoBanner, NativeAd nativeAd, int adType) {
        this.promoBanner = promoBanner;
        this.nativeAd = nativeAd;
        this.setAdType(adType);
    }

    @Override
    public void destroy() {
        try {
            EventReportUtils.reportClose(this);
            // The native ad is unregistered before its reference is dropped. The promo banner is
            // only set to null, with no SDK call.
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd = null;
            }
            if (promoBanner != null) {
                promoBanner = null;
            }
            // super.destroy() is inside the try, so an exception from reportClose or
            // unregisterView skips it.
            super.destroy();
        } catch (Exception e) {
            AdLogUtils.w("MtNativeAd", "", e);
        }
    }



    @Override
    public String getAdCallToAction() {
        String adCallToAction = "";
        try {
            adCallToAction = promoBanner.getCtaText();
        } catch (Exception e) {
            AdLogUtils.w("MtNativeAd", "", e);
        }
        AdLogUtils.d("MtNativeAd", "getAdCallToAction=" + adCallToAction);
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
            advertiser = promoBanner.getAdvertisingLabel();
        } catch (Exception e) {
            AdLogUtils.w("MtNativeAd", "", e);
        }
        AdLogUtils.d("MtNativeAd", "getAdvertiser=" + advertiser);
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
        // Reads the promo banner without a try block, so any exception here, including after
        // destroy() has cleared it, reaches the caller. getIconUrl and isVideo behave the same
        // way.
        return promoBanner.getTitle();
    }

    @Override
    public String getIconUrl() {
        if (promoBanner.getIcon() != null) {
            return promoBanner.getIcon().getUrl();
        }
        return null;
    }

    @Override
    public Object getRawData() {
        return nativeAd;
    }

    @Override
    public boolean isAdValid() {
        // valid for one hour after loading
        return (System.currentTimeMillis() - loadTime) < 3600000;
    }

    @Override
    public boolean isVideo() {
        return promoBanner.hasVideo();
    }
}
