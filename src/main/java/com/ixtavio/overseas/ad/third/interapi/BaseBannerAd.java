/*
 * Base for banner ads: getBannerAd returns this, isVideo and isEarnedReward are always false, and
 * there is no raw data or activity lifecycle binding.
 */
package com.ixtavio.overseas.ad.third.interapi;

import android.app.Activity;

import com.ixtavio.overseas.ad.api.IBannerAd;

public abstract class BaseBannerAd extends BaseAd2 implements IBannerAd {

    @Override
    public IBannerAd getBannerAd() {
        return this;
    }

    //not support
    @Override
    public final boolean isVideo() {
        return false;
    }

    //not support
    @Override
    public final boolean isEarnedReward() {
        return false;
    }

    //not support
    @Override
    public Object getRawData() {
        return null;
    }

    //not support
    @Override
    public void bindActivityLifeCycle(Activity activity){}
}
