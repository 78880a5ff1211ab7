/*
 * AdMob's completion callback for the Google channel. It is handed to MobileAds.initialize by
 * ThirdSdkManagerImpl.initGoogleSdk. When the SDK finishes, it registers the AdMob loader, reports
 * the channel as ready, closes the async trace section and counts down the shared init latch.
 */
package com.ixtavio.overseas.ad.third.interapi;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtavio.overseas.ad.api.AdInitCallbacks;
import com.ixtavio.overseas.ad.api.TraceUtil;
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;
import com.ixtavio.overseas.ad.third.interapi.loader.AdMobLoader;

import java.util.concurrent.CountDownLatch;

class AdMobInitListener implements OnInitializationCompleteListener {

    final String logPrefix;
    final long startTime;
    final Context context;
    final Integer channel;
    final ChannelAppInfoData channelAppInfo;
    final ThirdSdkManagerImpl owner;
    final String traceName;
    final CountDownLatch latch;

    public AdMobInitListener(ThirdSdkManagerImpl owner, String logPrefix, long startTime, Context context,
                             Integer channel, ChannelAppInfoData channelAppInfo,
                             String traceName, CountDownLatch latch) {
        this.owner = owner;
        this.logPrefix = logPrefix;
        this.startTime = startTime;
        this.context = context;
        this.channel = channel;
        this.channelAppInfo = channelAppInfo;
        this.traceName = traceName;
        this.latch = latch;
    }

    /**
     * Registers the loader before firing onChannelInitComplete, so waiting load callbacks find it
     * through getAdLoader. The latch count-down comes last, after the loader exists. The
     * initialization status argument is not inspected, so any completion counts as ready.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        OvAdInitLogger.i("ThirdAdLoaderImpl", logPrefix + "(onAdMobLoaderInit)" + (System.currentTimeMillis() - startTime));
        //new AdMobLoader
        AdLoaderManager.getInstance().addAdLoaderFactory(StrategyConstants.CHANNEL_GOOGLE, new AdMobLoader(context));
        //init callback
        AdInitCallbacks.onChannelInitComplete(channel, channelAppInfo);
        TraceUtil.endAsyncSection(traceName, 1);
        latch.countDown();
    }
}
