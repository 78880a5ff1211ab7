/*
 * Adapts the Google Mobile Ads native-ad callback to the AdMob loader. The constructor captures
 * the loader, the creative code, the request params, the placement data, the start time and both
 * callbacks. onNativeAdLoaded hands all of them, plus the loaded ad, to one static dispatch
 * method.
 */
package com.ixtavio.overseas.ad.third.interapi.loader;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.third.api.ThirdAdParams;

/**
 * Forwards a loaded native ad, together with the captured request state, to the AdMob loader.
 */
public final class GmsNativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
  public final AdMobLoader loader;
  public final int creative;
  public final ThirdAdParams params;
  public final ChannelPosInfoData data;
  /**
   * Recorded before the request starts, so it is still available when the asynchronous callback
   * fires.
   */
  public final long startTime;
  public final AdMobLoader.AdMobListener loadCallback;
  public final IMultipleAdListener listener;

  public GmsNativeAdLoadListener(AdMobLoader loader, int creative, ThirdAdParams params, ChannelPosInfoData data, long startTime, AdMobLoader.AdMobListener loadCallback, IMultipleAdListener listener) {
    this.loader = loader;
    this.creative = creative;
    this.params = params;
    this.data = data;
    this.startTime = startTime;
    this.loadCallback = loadCallback;
    this.listener = listener;
  }

  @Override
  public final void onNativeAdLoaded(NativeAd nativeAd) {
    // The loader is passed explicitly because this top-level class has no enclosing instance. The
    // argument order must match the parameter order of dispatchNativeAdLoaded.
    AdMobLoader.dispatchNativeAdLoaded(loader, creative,params,data,startTime,loadCallback,listener, nativeAd);
  }
}
