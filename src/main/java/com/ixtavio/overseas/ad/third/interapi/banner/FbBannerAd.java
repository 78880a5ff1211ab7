/*
 * Wraps an already created Audience Network banner view so the ad layer can treat it as a banner
 * of the given type on the facebook channel. The view is handed out for display, checked for
 * invalidation, and released by destroy. After destroy the getters fall back to null or the
 * request id.
 */
package com.ixtavio.overseas.ad.third.interapi.banner;

import android.view.View;

import com.facebook.ads.AdView;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseBannerAd;

public class FbBannerAd extends BaseBannerAd {

    private AdView adView;

    public FbBannerAd(AdView adView, int adType) {
        this.adView = adView;
        setAdType(adType);
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            // Nulling the field after destroy makes later calls return predictable results:
            // getAdView gives null, getAdId falls back to reqId, and isAdValid returns false.
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        } catch (Exception e) {
            AdLogUtils.w("FbBannerAd", "", e);
        }
        AdLogUtils.d("FbBannerAd", "destroy");
    }

    @Override
    public String getAdId() {
        String adId = reqId;
        try {
            if (adView != null) {
                // The id reported is the Android view id of the banner, not an ad unit id.
                adId = String.valueOf(adView.getId());
            }
        } catch (Exception e) {
            AdLogUtils.w("FbBannerAd", "", e);
        }
        AdLogUtils.d("FbBannerAd", "getAdId=" + adId);
        return adId;
    }

    @Override
    public String getAdSource() {
        return "facebook";
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_FACEBOOK;
    }

    @Override
    public boolean isAdValid() {
        try {
            if (adView != null) {
                return !adView.isAdInvalidated();
            }
        } catch (Exception e) {
            AdLogUtils.w("FbBannerAd", "", e);
        }
        return false;
    }
}
