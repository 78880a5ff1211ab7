/*
 * Adapts a Google Mobile Ads NativeAd to BaseNativeAd. Unlike the Facebook adapters, validity is
 * not taken from the SDK: isAdValid compares the current time with a load time that the caller
 * must pass to setLoadTime after loading. The ad id is only the request id. Text getters wrap each
 * SDK call in a try block, log failures and fall back to an empty string, and translation returns
 * null. destroy reports the close and destroys the SDK ad, then runs the base cleanup outside the
 * try.
 */
package com.ixtavio.overseas.ad.third.interapi.vungle;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseNativeAd;

public class GlNativeAd extends BaseNativeAd {

    private final NativeAd nativeAd;

    /**
     * Epoch milliseconds compared against System.currentTimeMillis(). It stays 0 until setLoadTime
     * is called, and with 0 the elapsed time is far over the limit, so isAdValid returns false.
     */
    private long loadTime;

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public GlNativeAd(NativeAd nativeAd, int adType) {
        this.nativeAd = nativeAd;
        this.setAdType(adType);
    }

    @Override
    public void destroy() {
        try {
            EventReportUtils.reportClose(this);
            nativeAd.destroy();
        } catch (Exception e) {
            AdLogUtils.w("GlNativeAd", "", e);
        }
        super.destroy();
        AdLogUtils.d("GlNativeAd", "destroy");
    }

    @Override
    public void setReqId(String reqId) {
        // Assigns the inherited reqId field directly rather than calling the base implementation.
        this.reqId = reqId;
    }

    @Override
    public String getAdCallToAction() {
        String ctaStr = "";
        try {
            ctaStr = nativeAd.getCallToAction();
        } catch (Exception e) {
            AdLogUtils.w("GlNativeAd", "", e);
        }
        AdLogUtils.d("GlNativeAd", "getAdCallToAction=" + ctaStr);
        return ctaStr;
    }

    @Override
    public String getAdId() {
        // No SDK id is appended, so two wrappers built for the same request report the same ad id.
        return getReqId();
    }

    @Override
    public String getAdSource() {
        return "google";
    }

    @Override
    public String getAdTranslation() {
        return null;
    }

    @Override
    public String getAdvertiser() {
        String advertiser = "";
        try {
            advertiser = nativeAd.getAdvertiser();
        } catch (Exception e) {
            AdLogUtils.w("GlNativeAd", "", e);
        }
        AdLogUtils.d("GlNativeAd", "getAdVertiser=" + advertiser);
        return advertiser;
    }

    @Override
    public String getBody() {
        String body = "";
        try {
            body = nativeAd.getBody();
        } catch (Exception e) {
            AdLogUtils.w("GlNativeAd", "", e);
        }
        AdLogUtils.d("GlNativeAd", "getBody=" + body);
        return body;
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_GOOGLE;
    }

    @Override
    public String getHeadline() {
        String headLine = "";
        try {
            headLine = nativeAd.getHeadline();
        } catch (Exception e) {
            AdLogUtils.w("GlNativeAd", "", e);
        }
        AdLogUtils.d("GlNativeAd", "getHeadline=" + (headLine == null ? "null":headLine));
        return headLine;
    }

    @Override
    public String getIconUrl() {
        // Each link of the icon chain is null-checked before the try, which calls getIcon() up to
        // three times. A failure in the repeated calls inside the try returns null.
        if (nativeAd != null && nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null) {
            try {
                return nativeAd.getIcon().getUri().toString();
            } catch (Exception e) {
                // fall through and report no icon
            }
        }
        return null;
    }

    @Override
    public String getPrice() {
        String price = "";
        try {
            price = nativeAd.getPrice();
        } catch (Exception e) {
            AdLogUtils.w("GlNativeAd", "", e);
        }
        AdLogUtils.d("GlNativeAd", "getPrice=" + price);
        return price;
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
        // A null media content means no video. This method has no try block, so an exception from
        // the SDK or a null nativeAd reaches the caller.
        if (nativeAd.getMediaContent() != null) {
            return nativeAd.getMediaContent().hasVideoContent();
        }
        return false;
    }
}
