/*
 * Adapts a Facebook Audience Network NativeBannerAd to BaseNativeAd, following the same pattern as
 * the native ad adapter but with fixed values where the banner format offers nothing: a constant
 * ad type, an empty price and no video. Text getters wrap each SDK call in a try block, log
 * failures as warnings and fall back to an empty string, while a null returned by the SDK passes
 * through unchanged. getAdId appends the SDK id to the base request id. destroy reports the close,
 * unregisters and destroys the SDK ad when present, and then calls the base cleanup inside the
 * same try block.
 */
package com.ixtavio.overseas.ad.third.interapi.vungle;

import com.facebook.ads.NativeBannerAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseNativeAd;

public class FbNativeBannerAd extends BaseNativeAd{

    private final NativeBannerAd bannerAd;

    public FbNativeBannerAd(NativeBannerAd nativeAd) {
        this.bannerAd = nativeAd;
        // Unlike the other adapters, the ad type is not a constructor argument; every instance
        // gets the same value.
        this.setAdType(8);
    }

    @Override
    public void destroy() {
        // super.destroy() is inside this try, so if reportClose or an SDK call throws, the base
        // cleanup is skipped. FbNativeAd calls it after its try block instead.
        try {
            EventReportUtils.reportClose(this);

            // This guard lets a wrapper built with a null banner still reach super.destroy()
            // without throwing.
            if (bannerAd != null){
                bannerAd.unregisterView();
                bannerAd.destroy();
            }
            super.destroy();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeBannerAd", "", e);
        }
        AdLogUtils.d("FbNativeBannerAd","destroy");
    }

    @Override
    public String getAdCallToAction() {
        String adCallToAction = "";
        try {
            adCallToAction = bannerAd.getAdCallToAction();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeBannerAd","",e);
        }
        AdLogUtils.d("FbNativeBannerAd","getAdCallToAction=" + (adCallToAction == null ? "null":adCallToAction));
        return adCallToAction;
    }

    @Override
    public String getAdId() {
        // Falls back to the bare request id when bannerAd.getId() throws, which includes a null
        // bannerAd. Otherwise the result is the request id, an underscore and the SDK id.
        String adId = getReqId();
        try {
            adId = getReqId() + "_" + bannerAd.getId();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeBannerAd", "", e);
        }
        AdLogUtils.d("FbNativeBannerAd","getAdId=" + (adId == null ? "null":adId));
        return adId ;
    }

    @Override
    public String getAdSource() {
        return "facebook";
    }

    @Override
    public String getAdTranslation() {
        String adTranslation = "";
        try {
            adTranslation = bannerAd.getAdTranslation();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeBannerAd", "", e);
        }
        AdLogUtils.d("FbNativeBannerAd","getAdTranslation=" + (adTranslation == null ? "null":adTranslation));
        return adTranslation;
    }

    @Override
    public String getAdvertiser() {
        String advertiser = "";
        try {
            advertiser = bannerAd.getAdvertiserName();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeBannerAd", "", e);
        }
        AdLogUtils.d("FbNativeBannerAd","getAdVertiser=" + (advertiser == null ? "null":advertiser));
        return advertiser;
    }

    @Override
    public String getBody() {
        String body = "";
        try {
            body = bannerAd.getAdBodyText();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeBannerAd", "", e);
        }
        AdLogUtils.d("FbNativeBannerAd","getBody=" + (body == null ? "null":body));
        return body;
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_FACEBOOK;
    }

    @Override
    public String getHeadline() {
        String headline = "";
        try {
            headline = bannerAd.getAdHeadline();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeBannerAd", "", e);
        }
        AdLogUtils.d("FbNativeBannerAd","getHeadline=" + (headline == null ? "null":headline));
        return headline;
    }

    @Override
    public String getIconUrl() {
        // getAdIcon() is called outside the try here, so only failures of the calls inside it fall
        // through to null.
        if (bannerAd != null && bannerAd.getAdIcon() != null) {
            try {
                return bannerAd.getAdIcon().getUrl();
            } catch (Exception e) {
                // fall through and report no icon
            }
        }
        return null;
    }

    @Override
    public String getPrice() {
        // The banner format has no price to report, so an empty string is returned instead of
        // null.
        return "";
    }

    @Override
    public Object getRawData() {
        return bannerAd;
    }

    @Override
    public boolean isAdValid() {
        boolean isAdValid = false;
        try {
            // Negates the SDK invalidation flag. An exception, such as one from a null bannerAd,
            // leaves the result false.
            isAdValid = !bannerAd.isAdInvalidated();
        } catch (Exception e) {
            AdLogUtils.w("FbNativeBannerAd",  "",  e);
        }
        return isAdValid;
    }

    @Override
    public boolean isVideo() {
        // Banner creatives are reported as non-video without asking the SDK.
        return false;
    }
}
