package com.ixtavio.overseas.ad.api;

/**
 * Hears whether a shown rewarded ad earned its reward.
 */
public interface IRewardCallback {
    void onReward();

    void onFailed(String msg);
}
