/*
 * Interstitial ad shown on a given Activity, with isLoaded reporting readiness.
 */
package com.ixtavio.overseas.ad.api;

import android.app.Activity;

/**
 * 插屏广告
 */
public interface IInterstitialAd extends IBaseAd {

    void show(Activity activity);

    boolean isLoaded();
}
