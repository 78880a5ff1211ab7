/*
 * Wraps a loaded Google Mobile Ads banner view for the google channel. Validity is judged only by
 * the time recorded through setLoadTime, not by the view itself, and destroy releases and drops
 * the view.
 */
package com.ixtavio.overseas.ad.third.interapi.banner;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseBannerAd;

public class GlBannerAd extends BaseBannerAd {

  private AdView adView;
  private long loadTime;

  public GlBannerAd(AdView adView, int adType) {
    this.adView = adView;
    setAdType(adType);
  }

  @Override
  public void destroy() {
    super.destroy();
    try {
      if (adView != null) {
        adView.destroy();
        adView = null;
      }
    } catch (Exception e) {
      AdLogUtils.w("GlBannerAd", "", e);
    }
    AdLogUtils.d("GlBannerAd", "destroy");
  }

  @Override
  public String getAdId() {
    String adId = reqId;
    try {
      // When a view is held, its ad unit id is returned at once, so the log line below runs only
      // on the reqId fallback.
      if (adView != null) {
        return adView.getAdUnitId();
      }
    } catch (Exception e) {
      AdLogUtils.w("GlBannerAd", "", e);
    }
    AdLogUtils.d("GlBannerAd", "getPrice=" + adId);
    return adId;
  }

  @Override
  public String getAdSource() {
    return "google";
  }

  @Override
  public View getAdView() {
    return adView;
  }

  @Override
  public int getChannel() {
    return StrategyConstants.CHANNEL_GOOGLE;
  }

  @Override
  public boolean isAdValid() {
    // The ad is valid for under one hour (1000 * 60 * 60 = 3,600,000 ms) after loadTime. Until
    // setLoadTime is called, loadTime stays 0, so the difference is the whole epoch time and this
    // returns false.
    return System.currentTimeMillis() - loadTime < 1000 * 60 * 60;
  }

  public void setLoadTime(long loadTime) {
    this.loadTime = loadTime;
  }
}
