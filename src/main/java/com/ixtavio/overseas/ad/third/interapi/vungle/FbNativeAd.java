/*
 * Wraps a Facebook Audience Network NativeAd as a BaseNativeAd, so callers read its creative text,
 * icon, validity and video flag through one shared interface. Each text getter calls the SDK
 * inside a try block, logs any exception as a warning and returns what it got. Because the local
 * value starts as an empty string, a throwing SDK call yields "", while a null from the SDK passes
 * through as null. getAdId joins the request id kept by the base class with the SDK ad id. destroy
 * reports the close, releases the SDK ad and then runs the base cleanup.
 */
package com.ixtavio.overseas.ad.third.interapi.vungle;

import com.facebook.ads.NativeAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseNativeAd;

public class FbNativeAd extends BaseNativeAd {

    /**
     * Set once in the constructor and never null-checked except in getIconUrl. With a null ad the
     * other getters log a warning and return their defaults, and getRawData returns null.
     */
    private final NativeAd nativeAd;

    /**
     * The caller chooses the ad type here, whereas FbNativeBannerAd fixes it in its constructor.
     */
    public FbNativeAd(NativeAd nativeAd, int adType) {
        this.nativeAd = nativeAd;
        this.setAdType(adType);
    }

    @Override
    public void destroy() {
        // The view is unregistered before the SDK ad is destroyed. An exception anywhere in this
        // block skips the remaining SDK calls, but super.destroy() still runs because it sits
        // after the try.
        try {
            EventReportUtils.reportClose(this);
            nativeAd.unregisterView();
            nativeAd.destroy();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeAd", "", e);
        }
        super.destroy();
        AdLogUtils.d("FbNativeAd", "destroy");
    }

    @Override
    public String getAdCallToAction() {
        String adCallToAction = "";
        try {
            adCallToAction = nativeAd.getAdCallToAction();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeAd", "", e);
        }
        // The null check only keeps the log line readable; a null from the SDK is still returned
        // as null.
        AdLogUtils.d("FbNativeAd", "getAdCallToAction=" + (adCallToAction == null ? "null": adCallToAction));
        return adCallToAction;
    }

    @Override
    public String getAdId() {
        // Starting from the bare request id means a failing nativeAd.getId() still yields the
        // request id. On success, request id "r1" and SDK id "123" give "r1_123"; a null request
        // id concatenates as "null_123".
        String adId = getReqId();
        try {
            adId = getReqId() + "_" + nativeAd.getId();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeAd", "", e);
        }
        AdLogUtils.d("FbNativeAd", "getAdId=" + (adId == null ? "null":adId));
        return adId;
    }

    @Override
    public String getAdSource() {
        return "facebook";
    }

    @Override
    public String getAdTranslation() {
        String adTranslation = "";
        try {
            adTranslation = nativeAd.getAdTranslation();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeAd", "", e);
        }
        AdLogUtils.d("FbNativeAd", "getAdTranslation=" + (adTranslation == null ? "null": adTranslation));
        return adTranslation;
    }

    @Override
    public String getAdvertiser() {
        String advertiser = "";
        try {
            advertiser = nativeAd.getAdvertiserName();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeAd", "", e);
        }
        AdLogUtils.d("FbNativeAd", "getAdVertiser=" + (advertiser == null ? "null":advertiser));
        return advertiser;
    }

    @Override
    public String getBody() {
        String body = "";
        try {
            body = nativeAd.getAdBodyText();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeAd", "", e);
        }
        AdLogUtils.d("FbNativeAd", "getBody=" + (body == null ? "null":body));
        return body;
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_FACEBOOK;
    }

    @Override
    public String getHeadline() {
        String headLine = "";
        try {
            headLine = nativeAd.getAdHeadline();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeAd", "", e);
        }
        AdLogUtils.d("FbNativeAd", "getHeadline=" + (headLine == null ? "null":headLine));
        return headLine;
    }

    @Override
    public String getIconUrl() {
        // Both checks run outside the try, so an exception from getAdIcon() in this condition
        // reaches the caller. Only failures of the repeated calls inside the try fall through to
        // null.
        if (nativeAd != null && nativeAd.getAdIcon() != null) {
            try {
                return nativeAd.getAdIcon().getUrl();
            } catch (Exception e) {
                // fall through and report no icon
            }
        }
        return null;
    }

    @Override
    public Object getRawData() {
        return nativeAd;
    }

    @Override
    public boolean isAdValid() {
        boolean isAdValid = false;
        try {
            // The SDK reports invalidation, so the flag is negated. A thrown exception, including
            // one from a null ad, leaves the default false and the ad counts as unusable.
            isAdValid = !nativeAd.isAdInvalidated();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeAd", "", e);
        }
        return isAdValid;
    }

    @Override
    public boolean isVideo() {
        boolean isVideo = false;
        try {
            // Only the VIDEO creative type counts; any other type, or an exception, gives false.
            isVideo = nativeAd.getAdCreativeType() == NativeAd.AdCreativeType.VIDEO;
        } catch (Exception e) {
            AdLogUtils.w("FbNativeAd", "", e);
        }
        AdLogUtils.d("FbNativeAd", "isVideoAd=" + isVideo);
        return isVideo;
    }
}
