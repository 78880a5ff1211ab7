/*
 * Wraps a loaded AppLovin MAX rewarded ad behind the shared rewarded-ad base type. show stores the
 * caller's callback and displays the ad only when the MAX ad reports ready. dispatchRewardResult
 * later turns the earned-reward state into onReward or onFailed on that stored callback. Validity
 * and loaded state both come from the MAX ad's readiness.
 */
package com.ixtavio.overseas.ad.third.interapi.rewarded;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.ixtavio.overseas.ad.api.IRewardCallback;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseRewardedAd;

public class AppLovinRewardedAd extends BaseRewardedAd {

    private final MaxRewardedAd maxRewardedAd;
    private IRewardCallback rewardCallback;

    /**
     * The ad type comes from the caller instead of being fixed in the class.
     */
    public AppLovinRewardedAd(MaxRewardedAd maxRewardedAd, int adType) {
        this.maxRewardedAd = maxRewardedAd;
        setAdType(adType);
    }

    /**
     * If show never stored a callback, this only logs an error. Otherwise the earned-reward flag
     * picks between success and failure.
     */
    public void dispatchRewardResult() {
        if (rewardCallback != null) {
            if (isEarnedReward()) {
                rewardCallback.onReward();
            } else {
                rewardCallback.onFailed("MaxRewardedAd onDismiss but can not EarnedReward.Maybe video play is not Completed!");
            }
        } else {
            AdLogUtils.e("MaxRewardedAd", "rewardCallBack == null");
        }
    }

    @Override
    public String getAdId() {
        return reqId;
    }

    @Override
    public String getAdSource() {
        return "applovin";
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_APPLOVIN;
    }

    @Override
    public boolean isAdValid() {
        return isLoaded();
    }

    @Override
    public boolean isLoaded() {
        return maxRewardedAd != null && maxRewardedAd.isReady();
    }

    @Override
    public void show(Activity activity, final IRewardCallback callback) {
        // A null callback ends the call before anything is shown, so no result can ever be
        // reported for this show.
        if (callback == null) {
            AdLogUtils.d("MaxRewardedAd", "max IRewardCallback is null!");
            return;
        }
        if (isLoaded()) {
            rewardCallback = callback;
            maxRewardedAd.showAd(activity);
        } else {
            callback.onFailed("max can not playAd!");
        }
    }


}
