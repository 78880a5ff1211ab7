/*
 * Wraps a myTarget banner view for the mytarget channel. It combines view-based identity with
 * time-based validity: getAdId reads the view's Android id, while isAdValid only compares the
 * clock with the time given to setLoadTime.
 */
package com.ixtavio.overseas.ad.third.interapi.banner;

import android.view.View;

import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.my.target.ads.MyTargetView;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.third.interapi.BaseBannerAd;

public class MtBannerAd extends BaseBannerAd {

    private MyTargetView adView;
    private long loadTime;

    public MtBannerAd(MyTargetView adView, int adType) {
        this.adView = adView;
        setAdType(adType);
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            // After destroy the field is null, so getAdView returns null and getAdId returns
            // reqId.
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        } catch (Exception e) {
            AdLogUtils.w("MtBanner", "", e);
        }
        AdLogUtils.d("MtBanner", "destroy");
    }

    @Override
    public String getAdId() {
        String adId = reqId;
        try {
            if (adView != null) {
                adId = String.valueOf(adView.getId());
            }
        } catch (Exception e) {
            AdLogUtils.w("MtBanner", "", e);
        }
        AdLogUtils.d("MtBanner", "getAdId=" + adId);
        return adId;
    }

    @Override
    public String getAdSource() {
        return "mytarget";
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_MYTARGET;
    }

    @Override
    public boolean isAdValid() {
        // For example, with loadTime set to 1,000,000 the ad stays valid until the clock reaches
        // 4,600,000 ms, one hour later.
        return System.currentTimeMillis() - loadTime < 1000 * 60 * 60;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }
}
