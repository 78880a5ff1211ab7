/*
 * A rewarded video ad, shown with a callback that hears the reward.
 */
package com.ixtavio.overseas.ad.api;

import android.app.Activity;

/**
 * 激励视频广告
 */
public interface IRewardedAd extends IBaseAd {

    void show(Activity activity, IRewardCallback callback);

    boolean isLoaded();
}
