// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// a rewarded ad that never loads, so show does nothing.
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.NoAd;
import com.my.target.common.models.IAdLoadingError;
import com.my.target.common.models.NoAdError;

public class RewardedAd {
    private RewardedAdListener listener;

    public RewardedAd(int slotId, Context context) {
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        NoAd.post(() -> {
            if (listener != null) {
                listener.onNoAd(new NoAdError(), this);
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }

    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(IAdLoadingError error, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);

        void onDisplay(RewardedAd ad);
    }
}
