/*
 * Banner ad that exposes its rendered view and can follow an Activity's lifecycle.
 */
package com.ixtavio.overseas.ad.api;

import android.app.Activity;
import android.view.View;

/**
 * 横幅广告
 */
public interface IBannerAd extends IMultipleAd{

    View getAdView();

    void bindActivityLifeCycle(Activity context);
}
