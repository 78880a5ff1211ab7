/*
 * Holds every value the completion step needs, fixed at construction, because the SDK's callback
 * supplies only its configuration. On completion it passes those values unchanged, plus the
 * configuration, to ThirdSdkManagerImpl.onMaxInitComplete. It does not count the latch down
 * itself; it only passes the latch on.
 */
package com.ixtavio.overseas.ad.third.interapi;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;

import java.util.concurrent.CountDownLatch;

/**
 * Hears the end of the AppLovin SDK's initialization and hands the values captured when it started
 * on to ThirdSdkManagerImpl.onMaxInitComplete.
 */
class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    private final Context context;
    private final AppLovinSdk appLovinSdk;
    private final Integer channel;
    private final ChannelAppInfoData channelAppInfoData;
    private final String desc;
    private final long startTime;
    private final CountDownLatch countDownLatch;

    AppLovinInitListener(Context context, AppLovinSdk appLovinSdk, Integer channel, ChannelAppInfoData channelAppInfoData,
                String desc, long startTime, CountDownLatch countDownLatch) {
        this.context = context;
        this.appLovinSdk = appLovinSdk;
        this.channel = channel;
        this.channelAppInfoData = channelAppInfoData;
        this.desc = desc;
        this.startTime = startTime;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // Runs on whatever thread the SDK calls back on. No field here changes after construction,
        // so nothing is locked.
        ThirdSdkManagerImpl.onMaxInitComplete(context, appLovinSdk, channel, channelAppInfoData, desc, startTime,
                countDownLatch, configuration);
    }
}
