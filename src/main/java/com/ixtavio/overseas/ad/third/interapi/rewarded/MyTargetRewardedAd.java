/*
 * Wraps a myTarget rewarded ad. show stores the caller's callback and plays the ad while the SDK
 * object is held. dispatchRewardResult later reports reward or failure to that callback from the
 * earned-reward flag. destroy releases and drops the SDK ad.
 */
package com.ixtavio.overseas.ad.third.interapi.rewarded;

import android.app.Activity;

import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.my.target.ads.RewardedAd;
import com.ixtavio.overseas.ad.api.IRewardCallback;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.third.interapi.BaseRewardedAd;

public class MyTargetRewardedAd extends BaseRewardedAd {

    private RewardedAd rewardedAd;
    private IRewardCallback rewardCallback;

    public MyTargetRewardedAd(final RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
        // The ad type is fixed at 10.
        adType = 10;
    }

    /**
     * Logs an error and reports nothing if show never stored a callback.
     */
    public void dispatchRewardResult() {
        if (rewardCallback != null) {
            if (isEarnedReward()) {
                rewardCallback.onReward();
            } else {
                rewardCallback.onFailed("MtRewardedAd onDismiss but can not EarnedReward.Maybe video play is not Completed!");
            }
        } else {
            AdLogUtils.e("MtRewardedAd", "rewardCallBack == null");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The SDK ad is destroyed and then nulled. After that isLoaded is false, and a later show
        // reports failure instead of touching a released ad.
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    @Override
    public String getAdId() {
        return getReqId();
    }

    @Override
    public String getAdSource() {
        return "mytarget";
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_MYTARGET;
    }

    @Override
    public boolean isAdValid() {
        return isLoaded();
    }

    @Override
    public boolean isLoaded() {
        // Holding the object is treated as loaded; no readiness check is made against the SDK.
        return rewardedAd != null;
    }

    @Override
    public void show(Activity activity, IRewardCallback callback) {
        if (callback == null) {
            AdLogUtils.e("MtRewardedAd", "rewardCallBack == null");
            return;
        }
        if (isLoaded()) {
            rewardCallback = callback;
            rewardedAd.show();
        }
        else {
            callback.onFailed("rewardAd is not loaded!");
        }
    }
}
