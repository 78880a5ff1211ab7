/*
 * Receives Vungle SDK init results for ThirdSdkManagerImpl.initVungleSdk. On success it registers
 * the Vungle loader and announces the channel as complete. On error it only logs. Both outcomes
 * count down the shared init latch, so initThirdSdk's wait is released either way.
 */
package com.ixtavio.overseas.ad.third.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.AdInitCallbacks;
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;
import com.ixtavio.overseas.ad.third.interapi.loader.VungleLoader;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleError;

import java.util.concurrent.CountDownLatch;

class VungleInitListener implements InitializationListener {

    final String logPrefix;
    final long startTime;
    final CountDownLatch latch;
    final Context context;
    final Integer channel;
    final ChannelAppInfoData channelAppInfo;
    final ThirdSdkManagerImpl owner;

    public VungleInitListener(ThirdSdkManagerImpl owner, String logPrefix, long startTime, CountDownLatch latch,
                              Context context, Integer channel, ChannelAppInfoData channelAppInfo) {
        this.owner = owner;
        this.logPrefix = logPrefix;
        this.startTime = startTime;
        this.latch = latch;
        this.context = context;
        this.channel = channel;
        this.channelAppInfo = channelAppInfo;
    }

    /**
     * Registers the loader before firing onChannelInitComplete, so a pending load retry finds it
     * through getAdLoader. Counting down last lets initThirdSdk resume only after the channel is
     * fully set up.
     */
    @Override
    public void onSuccess() {
        AdLoaderManager.getInstance().addAdLoaderFactory(StrategyConstants.CHANNEL_VUNGLE, new VungleLoader(context));
        //init callback
        AdInitCallbacks.onChannelInitComplete(channel, channelAppInfo);
        OvAdInitLogger.i("ThirdAdLoaderImpl", logPrefix + "(onSuccess)" + (System.currentTimeMillis() - startTime));
        latch.countDown();
    }

    /**
     * Neither registers a loader nor announces completion, so a load waiting on this channel gets
     * no onReady from this call. The error may be null; the log then omits the code, reason and
     * message.
     */
    @Override
    public void onError(VungleError error) {
        OvAdInitLogger.e("ThirdAdLoaderImpl", "init vungle sdk error !!! " + (error != null ? "errCode:" + error.getCode() + " reason:" + error.getLoggableReason() + " errMsg:" + error.getErrorMessage() : ""), error);
        OvAdInitLogger.i("ThirdAdLoaderImpl", logPrefix + "(onError)" + (System.currentTimeMillis() - startTime));
        latch.countDown();
    }
}
