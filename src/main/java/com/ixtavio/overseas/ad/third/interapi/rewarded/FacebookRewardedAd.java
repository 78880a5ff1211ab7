/*
 * Wraps a Facebook Audience Network rewarded video ad. show keeps the caller's callback and plays
 * the ad when it is loaded and not invalidated. dispatchRewardResult then reports reward or
 * failure to that callback, based on the earned-reward flag. destroy releases the SDK ad and drops
 * the callback.
 */
package com.ixtavio.overseas.ad.third.interapi.rewarded;

import android.app.Activity;

import com.facebook.ads.RewardedVideoAd;
import com.ixtavio.overseas.ad.api.IRewardCallback;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseRewardedAd;

public final class FacebookRewardedAd extends BaseRewardedAd {

    private final RewardedVideoAd rewardedVideoAd;
    private IRewardCallback rewardCallback;

    public FacebookRewardedAd(final RewardedVideoAd rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
        // Ad type is fixed at 10 for this wrapper.
        adType = 10;
    }

    /**
     * Before show succeeds or after destroy there is no stored callback, so only an error is
     * logged and nothing is reported.
     */
    public void dispatchRewardResult() {
        if (rewardCallback != null) {
            if (isEarnedReward()) {
                rewardCallback.onReward();
            } else {
                rewardCallback.onFailed("FbRewardedAd closed but can not EarnedReward.Maybe video play is not Completed!");
            }
        } else {
            AdLogUtils.e("FbRewardedAd", "mRewardCallback == null");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }

        if (rewardCallback != null) {
            rewardCallback = null;
        }
    }

    @Override
    public String getAdId() {
        return reqId;
    }

    @Override
    public String getAdSource() {
        return "facebook";
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_FACEBOOK;
    }

    @Override
    public boolean isAdValid() {
        return isLoaded();
    }

    @Override
    public boolean isLoaded() {
        if (rewardedVideoAd == null) {
            return false;
        }
        // Both conditions are needed: an ad the SDK reports as loaded but has invalidated is
        // treated as not loaded, so isAdValid and show reject it.
        return !rewardedVideoAd.isAdInvalidated() && rewardedVideoAd.isAdLoaded();
    }

    @Override
    public void show(final Activity activity, final IRewardCallback callback) {
        if (callback == null) {
            AdLogUtils.d("FbRewardedAd", "IRewardCallback is null!");
            return;
        }
        if (isLoaded()) {
            rewardCallback = callback;
            rewardedVideoAd.show();
        } else {
            // Clears the earned-reward flag so that a failed show does not carry over an earlier
            // reward.
            earnedReward = false;
            callback.onFailed("RewardedAd is invalidated!");
        }
    }
}
