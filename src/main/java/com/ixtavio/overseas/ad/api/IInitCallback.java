package com.ixtavio.overseas.ad.api;

import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;

/**
 * Hears the SDK's initialisation steps: strategy, each ad channel, the mixed ads, and the whole.
 */
public interface IInitCallback {
    void onStrategyInitComplete();

    void onChannelInitComplete(int adSource, ChannelAppInfoData channelAppInfoData);

    void onInitComplete();

    void onMixAdInitComplete();
}
