/*
 * Wraps a Google Mobile Ads rewarded ad and routes its SDK events into the module's reward
 * callback, ad listener and event reports. show hands the SDK a listener that sets the owner's
 * earned-reward flag. It also attaches a full-screen content callback that holds the caller's
 * reward callback. When the ad is dismissed, that callback reads the flag to choose onReward or
 * onFailed, then notifies the ad listener and reports the close. No reward callback is stored on
 * the wrapper itself.
 */
package com.ixtavio.overseas.ad.third.interapi.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixtavio.overseas.ad.api.IRewardCallback;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseRewardedAd;

public final class GoogleRewardedAd extends BaseRewardedAd {

    /**
     * Not final, because destroy clears it; null means nothing is left to show.
     */
    private RewardedAd rewardedAd;

    public GoogleRewardedAd(final RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
        adType = 10;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the ad makes isLoaded false and show fail. getAdId then answers the request id.
        rewardedAd = null;
    }

    @Override
    public String getAdId() {
        return rewardedAd != null ? rewardedAd.getAdUnitId() : reqId;
    }

    @Override
    public String getAdSource() {
        return "google";
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_GOOGLE;
    }

    @Override
    public boolean isAdValid() {
        return isLoaded();
    }

    @Override
    public boolean isLoaded() {
        // Loaded simply means the SDK ad object is still held; no readiness check is made.
        return rewardedAd != null;
    }

    @Override
    public void show(final Activity activity, final IRewardCallback callback) {
        if (callback == null) {
            AdLogUtils.e("GlRewardedAd", "google rewardCallBack == null");
            return;
        }
        if (isLoaded()) {
            // The listener gets this wrapper so that the SDK's reward event can set the
            // earned-reward flag, which is read at dismissal.
            rewardedAd.show(activity, new GoogleUserEarnedRewardListener(this));
            // The application context is kept rather than the activity; it is used for the
            // frequency record on impression.
            rewardedAd.setFullScreenContentCallback(new GoogleFullScreenCallback(activity.getApplicationContext(), this, callback));
        } else {
            callback.onFailed("google rewardAd is not loaded!");
        }
    }

    /**
     * Static, with an explicit owner reference, so it holds only the wrapper it was given.
     */
    public static class GoogleUserEarnedRewardListener implements OnUserEarnedRewardListener {

        private final GoogleRewardedAd owner;

        public GoogleUserEarnedRewardListener(GoogleRewardedAd owner) {
            this.owner = owner;
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            AdLogUtils.d("GlRewardedAd", "GlRewardedAd onUserEarnedReward rewardItem.Amount>>" + rewardItem.getAmount() + ",rewardItem.Type>>" + rewardItem.getType());
                owner.setEarnedReward(true);
        }
    }


    /**
     * Per-show bridge from SDK full-screen events to the reward callback, the wrapper's ad
     * listener and event reporting. The ad listener is checked for null on every event.
     */
    public static class GoogleFullScreenCallback extends FullScreenContentCallback {

        private final IRewardCallback callback;
        private final GoogleRewardedAd rewardAd;
        private final Context context;

        public GoogleFullScreenCallback(Context context, GoogleRewardedAd rewardAd, IRewardCallback callback) {
            this.context = context;
            this.rewardAd = rewardAd;
            this.callback = callback;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (rewardAd.getAdListener() != null) {
                rewardAd.getAdListener().onAdClick();
            }
            AdLogUtils.d("GlRewardedAd", "GlRewardedAd onAdClicked");
            EventReportUtils.reportClick(rewardAd);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            AdLogUtils.d("GlRewardedAd", "GlRewardedAd onAdDismissedFullScreenContent");

            if (callback != null) {
                // The reward is granted only if the earned-reward listener fired before dismissal;
                // closing early lands in onFailed.
                if (rewardAd.isEarnedReward()) {
                    callback.onReward();
                } else {
                    callback.onFailed("GlRewardedAd onAdDismissedFullScreenContent but can not EarnedReward.Maybe video play is not Completed!");
                }
            }

            if (rewardAd.getAdListener() != null) {
                rewardAd.getAdListener().onAdDismissed();
            }
            EventReportUtils.reportClose(rewardAd);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            AdLogUtils.d("GlRewardedAd", "GlRewardedAd onAdFailedToShowFullScreenContent errCode>>" + adError.getCode() + ",errMsg>>" + adError.getMessage());

            // A show failure reports only failure, with the SDK message to the callback and code
            // plus message to the ad listener. No close event is reported here.
            if (callback != null) {
                callback.onFailed(adError.getMessage());
            }

            if (rewardAd.getAdListener() != null) {
                rewardAd.getAdListener().onAdError(adError.getCode(), adError.getMessage());
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (rewardAd.getAdListener() != null) {
                rewardAd.getAdListener().onAdExpose();
            }
            AdLogUtils.d("GlRewardedAd", "GlRewardedAd onAdImpression");
            EventReportUtils.recordAdExpEvent(rewardAd);
            // Records the exposure time for the wrapper's position id through the shared frequency
            // delegate.
            AdFrequencyDelegate.INSTANCE.recordAdExpTime(context, rewardAd.posId);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            AdLogUtils.d("GlRewardedAd", "GlRewardedAd onAdShowedFullScreenContent");
            // Playback start is reported with two empty extra values.
            EventReportUtils.reportPlay(rewardAd, "", "");
        }
    }
}
