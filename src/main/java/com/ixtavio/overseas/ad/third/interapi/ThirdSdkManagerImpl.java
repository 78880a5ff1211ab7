/*
 * Brings up third-party ad SDKs per channel and routes ad and icon-ad requests to the loader
 * registered for each channel. initThirdSdk walks the channel map from AdStrategyDelegate and
 * starts each SDK on an IO thread. Each SDK path, directly or through its init listener, registers
 * a loader in AdLoaderManager, fires AdInitCallbacks.onChannelInitComplete and counts down a
 * shared CountDownLatch. The calling thread waits on that latch for up to 15 seconds, then fires
 * onInitComplete. Load requests for a channel with no loader yet register an IInitCallback, then
 * re-run initThirdSdk and retry once that channel reports completion. Skipped channels are parked
 * in ChannelInfoCache until a later init picks them up.
 */
package com.ixtavio.overseas.ad.third.interapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.facebook.ads.BidderTokenProvider;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixtavio.ad.overseas.base.utils.CheckUtils;
import com.ixtavio.ad.overseas.base.utils.ContextHelper;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.overseas.ad.api.AdInitCallbacks;
import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IInitCallback;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.TraceUtil;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.api.utils.WebViewHelper;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.cmn.base.InitBaseParams;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;
import com.ixtavio.overseas.ad.cmn.base.delegate.SdkInitConfigDelegate;
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager;
import com.ixtavio.overseas.ad.cmn.base.utils.SystemUtil;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;
import com.ixtavio.overseas.ad.third.api.IThirdManager;
import com.ixtavio.overseas.ad.third.api.ThirdAdParams;
import com.ixtavio.overseas.ad.third.interapi.loader.ApplovinAdLoader;
import com.ixtavio.overseas.ad.third.interapi.loader.FacebookAdLoader;
import com.ixtavio.overseas.ad.third.interapi.loader.MyTargetAdLoader;
import com.vungle.ads.VungleAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton; all state lives on the one instance obtained through getInstance.
 */
public final class ThirdSdkManagerImpl implements IThirdManager {

    private static final String TAG = "ThirdAdLoaderImpl";

    /**
     * Application context set by init; initThirdSdk falls back to ContextHelper's app context
     * while this is still null.
     */
    private Context context;
    /**
     * Set before any init work runs, so init proceeds at most once even if that first attempt
     * throws.
     */
    private volatile boolean isInit = false;
    /**
     * Cached bidder token; stays null until a non-GDPR call to getFbBidToken fetches a non-empty
     * value.
     */
    private String fbBidToken = null;

    private final MainHandlerManager mainHandler = MainHandlerManager.Companion.getInstance();

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call. The lint suppression covers
     * the Context field, which init fills only with an application context.
     */
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private final static ThirdSdkManagerImpl INSTANCE = new ThirdSdkManagerImpl();

        public static ThirdSdkManagerImpl getInstance() {
            return INSTANCE;
        }
    }

    public static ThirdSdkManagerImpl getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Drops every pending callback and message on the shared main handler; SDK state and
     * registered loaders are left untouched.
     */
    @Override
    public void exit() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages();
        }
    }

    /**
     * Lazily fetches the token and reuses it once non-empty. Under GDPR nothing is fetched, so the
     * result is null unless a token was cached earlier.
     */
    @Override
    public String getFbBidToken(Context ctx) {
        if (TextUtils.isEmpty(fbBidToken)) {
            // Obtain the device bidding tokens
            if (!SdkInitConfigDelegate.INSTANCE.isGDPR()) {
                fbBidToken = BidderTokenProvider.getBidderToken(ctx.getApplicationContext());
            }
        }
        return fbBidToken;
    }

    /**
     * First-time entry point. It runs the whole SDK bring-up synchronously on the caller's thread,
     * so the call can block for up to the 15-second latch wait in initThirdSdk. Failures are
     * logged, not rethrown.
     */
    @Override
    public void init(Context context, InitParams initParams) {
        try {
            if (isInit) {
                return;
            }
            isInit = true;
            this.context = context.getApplicationContext();
            long start = System.currentTimeMillis();
            // Timed separately from the SDK bring-up, so the log line splits strategy lookup time
            // from SDK init time.
            Map<Integer, ChannelAppInfoData> channelAppInfoDataMap = AdStrategyDelegate.INSTANCE.getChannelAppInfoDataMap();
            long getStrategyEnd = System.currentTimeMillis();
            // The only call that passes real InitParams, so WebView setup and the skip-channel
            // list apply only here.
            initThirdSdk(ChannelInfoCache.InitStage.AD_SDK_INIT, initParams, channelAppInfoDataMap);
            long initSdkEnd = System.currentTimeMillis();
            OvAdInitLogger.i(TAG, "init third sdk : get strategy time:" + (getStrategyEnd - start) + "  init SDK time:" + (initSdkEnd - getStrategyEnd));
        } catch (Throwable t) {
            OvAdInitLogger.e(TAG, "init...", t);
        }
    }


    /**
     * Hops to the business thread pool and resolves the position's strategy there. It then fans
     * out through the PosIdInfoData overload. Each failure path both reports the error and calls
     * adListener.onError.
     */
    @Override
    public void loadAd(final Context context, final ThirdAdParams thirdAdParams, final IMultipleAdListener adListener) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                try {
                    PosIdInfoData posIdInfoData = AdStrategyDelegate.INSTANCE.getPosIdInfoData(thirdAdParams.posId);
                    // A missing position or a null channel list is reported as 10003 with channel
                    // 0, since no single channel is involved yet.
                    if (posIdInfoData == null || posIdInfoData.channelPosInfoDataList == null) {
                        ErrorResult errorResult = new ErrorResult(10003, "loadAd mAdStrategyLoader is error");
                        errorResult.setChainId(thirdAdParams.chainId);
                        errorResult.setChannel(0);
                        errorResult.setPosId(thirdAdParams.posId);
                        EventReportUtils.reportShowError(errorResult);
                        adListener.onError(errorResult);
                    } else {
                        loadAd(context, thirdAdParams, posIdInfoData, adListener);
                    }
                } catch (Throwable t) {
                    // Unexpected failures become 1201 carrying the throwable's message, which may
                    // be null.
                    ErrorResult errorResult = new ErrorResult(1201, t.getMessage());
                    errorResult.setChainId(thirdAdParams.chainId);
                    errorResult.setChannel(0);
                    errorResult.setPosId(thirdAdParams.posId);
                    EventReportUtils.reportShowError(errorResult);
                    adListener.onError(errorResult);
                }
            }
        });
    }

    /**
     * Issues one load per eligible channel of the position, so adListener can receive several
     * results or errors for one request. Unlike the async overload, an empty channel list calls
     * onError without reporting the event.
     */
    @Override
    public void loadAd(final Context context, final ThirdAdParams thirdAdParams, final PosIdInfoData posIdInfoData, final IMultipleAdListener adListener) {
        try {
            if (CheckUtils.INSTANCE.isSetEmpty(posIdInfoData.channelPosInfoDataList)) {
                ErrorResult errorResult = new ErrorResult(10007, "loadAd Strategy is null or invalidChannelAndCreative");
                errorResult.setChainId(thirdAdParams.chainId);
                errorResult.setChannel(0);
                errorResult.setPosId(thirdAdParams.posId);
                AdLogUtils.e(TAG, "loadAd() ===> channelPosInfoDataList is Empty!!!  posIdInfoData:" + posIdInfoData);
                adListener.onError(errorResult);
                return;
            }

            // Channels are tried in list order; a failure on one channel does not stop the loop
            // for the rest.
            for (ChannelPosInfoData channelPosInfoData : posIdInfoData.channelPosInfoDataList) {

                // Brand-SDK channels are never loaded through this manager and produce no
                // callback.
                if (channelPosInfoData.channel == StrategyConstants.CHANNEL_BRANDSDK) {
                    continue;
                }

                // With the position's videoSwitch off, creative type 10 is requested only on
                // Wi-Fi. On a cellular connection that channel gets a 1204 error while the other
                // channels still load.
                if (!posIdInfoData.videoSwitch && (channelPosInfoData.creative == 10)) {
                    // A null context falls back to the app context for the connectivity check
                    // only; innerLoadAd still receives the original value.
                    boolean isWifiActive = ConnMgrTool.isWifiActive(context == null ? ContextHelper.INSTANCE.getAppContext() : context);
                    if (isWifiActive) {
                        innerLoadAd(context, thirdAdParams, channelPosInfoData, adListener);
                    } else {
                        AdLogUtils.i(TAG, "isReqInCellNet>>false, isWifiActive>>false");
                        ErrorResult errorResult = new ErrorResult(1204, "reward ad no wifi and can not req rewardAd by cellphone connection");
                        errorResult.setChainId(thirdAdParams.chainId);
                        errorResult.setChannel(channelPosInfoData.channel);
                        errorResult.setPlacementId(channelPosInfoData.placementId);
                        errorResult.setPosId(thirdAdParams.posId);
                        EventReportUtils.reportShowError(errorResult);
                        adListener.onError(errorResult);
                    }
                } else {
                    innerLoadAd(context, thirdAdParams, channelPosInfoData, adListener);
                }

            }
        } catch (Throwable t) {
            // A throwable here is only logged; adListener gets no callback for channels not yet
            // reached.
            AdLogUtils.w(TAG, "loadAd() tryCatch:", t);
        }
    }

    /**
     * Loads one specific channel directly, bypassing the brand-channel skip and the Wi-Fi gate of
     * the list overload.
     */
    @Override
    public void loadAd(final Context context, final ThirdAdParams thirdAdParams, final ChannelPosInfoData channelPosInfoData, final IMultipleAdListener adListener) {
        innerLoadAd(context, thirdAdParams, channelPosInfoData, adListener);
    }

    /**
     * Resolves the channel's loader in three ways. If a loader exists, it loads immediately. If
     * the channel is parked in ChannelInfoCache or has not finished init, it waits and retries.
     * Otherwise it reports 10006 and kicks off a fresh init round.
     */
    private void innerLoadAd(final Context context, final ThirdAdParams thirdAdParams, final ChannelPosInfoData channelPosInfoData, final IMultipleAdListener adListener) {
        OverseasAdLoaderLogger.i(TAG, "innerLoadAd  === > " + thirdAdParams.posId);
        try {
            AbstractThirdLoader adLoader = AdLoaderManager.getInstance().getAdLoader(channelPosInfoData.channel);
            if (adLoader != null) {
                adLoader.loadAd(context, thirdAdParams, channelPosInfoData, adListener);
            } else {
                // containsChannel covers channels that initThirdSdk parked because of the skip
                // list. checkChannelComplete is false while the channel's SDK is still starting.
                boolean isContains = ChannelInfoCache.containsChannel(channelPosInfoData);
                boolean isComplete = AdInitCallbacks.checkChannelComplete(channelPosInfoData.channel);
                if (isContains || !isComplete) {
                    // Deferred path: onReady runs on whichever thread fires onChannelInitComplete
                    // for this channel, often an SDK or IO thread.
                    loadAdAfterInitThirdSdk(channelPosInfoData, new LoadAfterInitCallback() {
                        @Override
                        public void onReady() {
                            // Looked up again, since the loader may have been registered only
                            // during the init that triggered onReady.
                            AbstractThirdLoader adLoader = AdLoaderManager.getInstance().getAdLoader(channelPosInfoData.channel);
                            if (adLoader != null) {
                                adLoader.loadAd(context, thirdAdParams, channelPosInfoData, adListener);
                            } else {
                                String msg = "innerLoadAd fail: loadAdAfterInitThirdSdk , Ad loader is null!!!  adID:"
                                        + thirdAdParams.posId + " ChannelPosInfoData:" + channelPosInfoData;
                                OverseasAdLoaderLogger.e(TAG, "innerLoadAd ===> loadAdAfterInitThirdSdk " + msg);
                                ErrorResult errorResult = new ErrorResult(10006, "unknown channel.");
                                errorResult.setChainId(thirdAdParams.chainId);
                                errorResult.setChannel(channelPosInfoData.channel);
                                errorResult.setPosId(thirdAdParams.posId);
                                errorResult.setPlacementId(channelPosInfoData.placementId);
                                EventReportUtils.reportShowError(errorResult);
                                adListener.onError(errorResult);
                            }
                        }
                    });
                } else {
                    // The channel had completed init yet no loader exists, for example because
                    // region or GDPR rules blocked it. The request fails now.
                    String msg = "innerLoadAd fail:  Ad loader is null!!!  adID:" + thirdAdParams.posId + " ChannelPosInfoData:" + channelPosInfoData;
                    OverseasAdLoaderLogger.e(TAG, "innerLoadAd ===> " + msg);
                    ErrorResult errorResult = new ErrorResult(10006, "unknown channel.");
                    errorResult.setChainId(thirdAdParams.chainId);
                    errorResult.setChannel(channelPosInfoData.channel);
                    errorResult.setPosId(thirdAdParams.posId);
                    errorResult.setPlacementId(channelPosInfoData.placementId);
                    EventReportUtils.reportShowError(errorResult);
                    adListener.onError(errorResult);
                    // Runs after onError and on the same thread, so this caller blocks for up to
                    // the 15-second latch wait. Channels that gained a loader meanwhile are just
                    // re-notified.
                    initThirdSdk(ChannelInfoCache.InitStage.LOAD_AD_INIT, null, AdStrategyDelegate.INSTANCE.getChannelAppInfoDataMap());
                }
            }
        } catch (Throwable t) {
            OverseasAdLoaderLogger.e(TAG, "innerLoadAd ===>  Throwable:", t);
            // Uses t.toString() rather than getMessage(), so the error text always has at least
            // the exception class name.
            ErrorResult errorResult = new ErrorResult(1201, t.toString());
            errorResult.setChainId(thirdAdParams.chainId);
            errorResult.setChannel(channelPosInfoData.channel);
            errorResult.setPosId(thirdAdParams.posId);
            errorResult.setPlacementId(channelPosInfoData.placementId);
            EventReportUtils.reportShowError(errorResult);
            adListener.onError(errorResult);
        }

    }

    /**
     * Icon-ad counterpart of the single-channel loadAd; results go to IIconAdsListener instead of
     * IMultipleAdListener.
     */
    @Override
    public void loadAds(final ThirdAdParams thirdAdParams, final ChannelPosInfoData channelPosInfoData, final IIconAdsListener iconAdsListener) {
        innerLoadAds(thirdAdParams, channelPosInfoData, iconAdsListener);
    }

    /**
     * Same three-way loader resolution as innerLoadAd, but calls loadIconAd and reports through
     * onAdsLoadError.
     */
    private void innerLoadAds(final ThirdAdParams thirdAdParams, final ChannelPosInfoData channelPosInfoData, final IIconAdsListener iconAdsListener) {
        AdLogUtils.i(TAG, "loadAd startTime=" + System.currentTimeMillis());
        // Initialised before the try so the catch block can still report a channel if
        // channelPosInfoData is read successfully; otherwise it reports 0.
        int channel = 0;
        try {
            channel = channelPosInfoData.channel;
            AbstractThirdLoader adLoader = AdLoaderManager.getInstance().getAdLoader(channel);
            if (adLoader != null) {
                if (thirdAdParams != null) {
                    adLoader.loadIconAd(thirdAdParams, channelPosInfoData, iconAdsListener);
                } else {
                    ErrorResult errorResult = new ErrorResult(1209, "thirdAdParams == " + thirdAdParams + ", channelPosInfoData == " + channelPosInfoData);
                    errorResult.setChainId(thirdAdParams.chainId);
                    errorResult.setChannel(0);
                    errorResult.setPosId(thirdAdParams.posId);
                    errorResult.setPlacementId(channelPosInfoData.placementId);
                    EventReportUtils.reportShowError(errorResult);
                    iconAdsListener.onAdsLoadError(errorResult);
                }
            } else {
                boolean isContains = ChannelInfoCache.containsChannel(channelPosInfoData);
                boolean isComplete = AdInitCallbacks.checkChannelComplete(channel);
                if (isContains || !isComplete) {
                    // Effectively-final copy so the anonymous callback can capture the channel
                    // value.
                    int finalChannel = channel;
                    loadAdAfterInitThirdSdk(channelPosInfoData, new LoadAfterInitCallback() {
                        @Override
                        public void onReady() {
                            AbstractThirdLoader adLoader = AdLoaderManager.getInstance().getAdLoader(finalChannel);
                            if (adLoader != null) {
                                adLoader.loadIconAd(thirdAdParams, channelPosInfoData, iconAdsListener);
                            } else {
                                String msg = "innerLoadAd fail: loadAdAfterInitThirdSdk , Ad loader is null!!!  adID:"
                                        + thirdAdParams.posId + " ChannelPosInfoData:" + channelPosInfoData;
                                OverseasAdLoaderLogger.e(TAG, msg);
                                ErrorResult errorResult = new ErrorResult(10006, "unknown channel.");
                                errorResult.setChainId(thirdAdParams.chainId);
                                errorResult.setChannel(finalChannel);
                                errorResult.setPosId(thirdAdParams.posId);
                                errorResult.setPlacementId(channelPosInfoData.placementId);
                                EventReportUtils.reportShowError(errorResult);
                                iconAdsListener.onAdsLoadError(errorResult);
                                // Unlike innerLoadAd's deferred path, a missing loader after
                                // onReady here also starts another init round.
                                initThirdSdk(ChannelInfoCache.InitStage.LOAD_AD_INIT, null, AdStrategyDelegate.INSTANCE.getChannelAppInfoDataMap());
                            }
                        }
                    });
                } else {
                    // Init completed without producing a loader; the request fails now and a new
                    // init round follows on the same thread.
                    String msg = "innerLoadAds fail:  Ad loader is null!!!  adID:" + thirdAdParams.posId + " ChannelPosInfoData:" + channelPosInfoData;
                    OverseasAdLoaderLogger.e(TAG, msg);
                    ErrorResult errorResult = new ErrorResult(10006, "unknown channel.");
                    errorResult.setChainId(thirdAdParams.chainId);
                    errorResult.setChannel(channelPosInfoData.channel);
                    errorResult.setPosId(thirdAdParams.posId);
                    errorResult.setPlacementId(channelPosInfoData.placementId);
                    EventReportUtils.reportShowError(errorResult);
                    iconAdsListener.onAdsLoadError(errorResult);
                    initThirdSdk(ChannelInfoCache.InitStage.LOAD_AD_INIT, null, AdStrategyDelegate.INSTANCE.getChannelAppInfoDataMap());
                }
            }
        } catch (Throwable t) {
            OverseasAdLoaderLogger.e(TAG, "innerLoadAd error:", t);
            ErrorResult errorResult = new ErrorResult(1201, t.toString());
            errorResult.setChainId(thirdAdParams.chainId);
            errorResult.setChannel(channel);
            errorResult.setPosId(thirdAdParams.posId);
            errorResult.setPlacementId(channelPosInfoData.placementId);
            EventReportUtils.reportShowError(errorResult);
            iconAdsListener.onAdsLoadError(errorResult);
        }
    }

    /**
     * Invoked by loadAdAfterInitThirdSdk once the requested channel reports init complete.
     */
    public interface LoadAfterInitCallback {
        void onReady();
    }

    /**
     * Registers the callback before starting init, so the completion for this channel cannot fire
     * before anyone listens. That includes the immediate notify initThirdSdk sends for channels
     * that already have a loader.
     */
    private void loadAdAfterInitThirdSdk(ChannelPosInfoData channelPosInfoData, LoadAfterInitCallback channelInitCallBack) {
        OverseasAdLoaderLogger.d(TAG, "loadAdAfterInitThirdSdk  ====>>ChannelPosInfoData:" + channelPosInfoData);
        final int channel = channelPosInfoData.channel;
        AdInitCallbacks.addCallback(new IInitCallback() {
            @Override
            public void onStrategyInitComplete() {

            }

            @Override
            public void onChannelInitComplete(int channel2, ChannelAppInfoData channelAppInfoData) {
                OverseasAdLoaderLogger.d(TAG, "loadAdAfterInitThirdSdk  ====>>AdInitCallbacks.onChannelInitComplete:" + channelAppInfoData);
                // Every channel's completion reaches this callback; only the one matching the
                // requested channel triggers onReady. For example, if channel 9 is awaited,
                // completions for 1 and 2 are ignored.
                if (channel == channel2) {
                    OverseasAdLoaderLogger.d(TAG, "loadAdAfterInitThirdSdk  ====>>AdInitCallbacks.onChannelInitComplete  load ad channel is :" + channelAppInfoData);
                    channelInitCallBack.onReady();
                }
            }

            @Override
            public void onInitComplete() {
                OverseasAdLoaderLogger.d(TAG, "loadAdAfterInitThirdSdk  ====>>AdInitCallbacks.onInitComplete");
            }

            @Override
            public void onMixAdInitComplete() {

            }
        });
        // Null InitParams means no WebView setup and no skip list, so channels parked earlier are
        // now initialised too.
        initThirdSdk(ChannelInfoCache.InitStage.LOAD_AD_INIT, null, AdStrategyDelegate.INSTANCE.getChannelAppInfoDataMap());
    }


    /**
     * Synchronous orchestrator. It validates the inputs, optionally prepares WebView and filters
     * the skip list, then starts each channel's SDK on an IO thread. It blocks until all channels
     * count down or 15 seconds pass. Every exit path, early returns included, ends with
     * AdInitCallbacks.onInitComplete.
     */
    private void initThirdSdk(final ChannelInfoCache.InitStage thirdSdkInitType, InitParams initParams, final Map<Integer, ChannelAppInfoData> channelMap) {
        // The field is null until init runs, so load-triggered inits before then use
        // ContextHelper's app context.
        final Context appContext = this.context == null ? ContextHelper.INSTANCE.getAppContext() : this.context;

        TraceUtil.beginSection("OVERSEAS_AD:SDK_INIT:initThirdSdk");

        String processName = SystemUtil.getProcessName(appContext);

        boolean hasInitParam = initParams != null;

        // Defaults used when called from a load path with null InitParams.
        InitBaseParams.WebViewOptimizeType openWebViewOptimize = InitBaseParams.WebViewOptimizeType.OPTIMIZE_TYPE_NONE;
        ArrayList<Integer> skipInitChannelList = null;
        if (initParams != null) {
            openWebViewOptimize = initParams.getWebViewOptimizeType();
            skipInitChannelList = initParams.getSkipInitChannelList();
        }

        OvAdInitLogger.e(TAG, "initThirdSdk start >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n"
                + " processName:" + processName + "\n"
                + " hasInitParam:" + hasInitParam + "\n"
                + " thirdSdkInitType:" + thirdSdkInitType + "\n"
                + " openWebViewOptimize:" + openWebViewOptimize + "\n"
                + " skipInitChannelList:" + skipInitChannelList + "\n"
                + " channelMap:" + channelMap);

        // Each early return still fires onInitComplete, so listeners waiting for overall
        // completion are not left hanging.
        if (appContext == null) {
            OvAdInitLogger.e(TAG, "initThirdSdk ====> context is null !!!!  ");
            AdInitCallbacks.onInitComplete();
            return;
        }

        if (channelMap == null) {
            OvAdInitLogger.e(TAG, "initThirdSdk ====> channelAppInfoDataMap is null !!!!  ");
            AdInitCallbacks.onInitComplete();
            return;
        } else if (channelMap.isEmpty()) {
            OvAdInitLogger.e(TAG, "initThirdSdk ====> channelMap is empty !!!!  ");
            AdInitCallbacks.onInitComplete();
            return;
        }

        // Make sure webView is supported by multi-processes.
        if (!SystemUtil.isMainProcess(appContext, processName)) {
            OvAdInitLogger.i(TAG, "initThirdSdk ====> webView support multiProcess !!!!  processName:" + processName);
            WebViewHelper.supportMultiProcess(appContext, processName);
        }

        // Defaults to the full map; it is replaced only when a skip list actually removes
        // channels.
        Map<Integer, ChannelAppInfoData> renewalChannelMap = channelMap;
        // True only for the call from init. Load-triggered rounds skip WebView initialisation and
        // the skip-channel filter.
        if (initParams != null) {
            // Optimize WebView.
            long webOptimizeStartTime = System.currentTimeMillis();
            WebViewHelper.initWebComponents(appContext.getApplicationContext(), openWebViewOptimize);
            long webOptimizeTime = (System.currentTimeMillis() - webOptimizeStartTime);
            OvAdInitLogger.i(TAG, "initThirdSdk ====> openWebViewOptimize = " + openWebViewOptimize + " OptimizeTime:" + webOptimizeTime);

            // Example: map {1, 2, 9} with skip list [2] gives renewalChannelMap {1, 9}, and
            // channel 2's data is stored in ChannelInfoCache. A later load on channel 2 then takes
            // the wait-and-reinit path.
            if (skipInitChannelList != null && !skipInitChannelList.isEmpty()) {
                // Leave out channels listed in skipInitChannelList and keep them in the cache.
                renewalChannelMap = new HashMap<>();
                for (Map.Entry<Integer, ChannelAppInfoData> entry : channelMap.entrySet()) {
                    Integer channel = entry.getKey();
                    ChannelAppInfoData channelAppInfoData = entry.getValue();
                    if (!skipInitChannelList.contains(channel)) {
                        renewalChannelMap.put(channel, channelAppInfoData);
                    } else {
                        OvAdInitLogger.e(TAG, "initThirdSdk ====> skip channel: " + channelAppInfoData);
                        ChannelInfoCache.getChannelAppInfos().put(channel, channelAppInfoData);
                    }
                }
            }
        }

        // If every channel was skipped, the result is 0 and overall completion fires without
        // starting any SDK.
        int channelCount = renewalChannelMap.size();
        if (channelCount == 0) {
            OvAdInitLogger.e(TAG, "initThirdSdk ====> after skip channel , channel is empty!!!");
            AdInitCallbacks.onInitComplete();
            return;
        }
        long startTime = System.currentTimeMillis();
        // Sized to the number of channels being started. Every branch below, or the SDK listener
        // it hands the latch to, counts it down once that channel settles.
        final CountDownLatch mCountDownLatch = new CountDownLatch(channelCount);
        for (Map.Entry<Integer, ChannelAppInfoData> entry : renewalChannelMap.entrySet()) {
            // Resolved per entry and passed to each SDK's canInit check, which may block a channel
            // by region.
            String region = RegionTool.getRegion(appContext);
            ChannelAppInfoData channelAppInfoData = entry.getValue();
            String appId = channelAppInfoData.appId;
            Integer channel = entry.getKey();
            // A channel being initialised now is no longer treated as parked, so later loads stop
            // taking the containsChannel path for it.
            ChannelInfoCache.getChannelAppInfos().remove(channel);
            boolean hasAdLoader = AdLoaderManager.getInstance().hasAdLoader(channel);
            // Already-initialised channels are re-announced rather than restarted. This is what
            // lets a waiting loadAdAfterInitThirdSdk callback fire immediately.
            if (hasAdLoader) {
                OvAdInitLogger.i(TAG, "initThirdSdk  >>>>>>>>>>>>>>>>> already has init ChannelAppInfoData:" + channelAppInfoData + "<<<<<<<<<<<<<<<<<<<< ");
                // if has loader  notify AdInitCallbacks
                AdInitCallbacks.onChannelInitComplete(channel, channelAppInfoData);
                mCountDownLatch.countDown();
                continue;
            }

            // Keys 1, 2, 6, 9 and 8 dispatch to the Google, Facebook, Vungle, AppLovin and
            // myTarget init methods. Each runs on an IO thread and receives the shared latch.
            switch (channel) {
                case 1:
                    OvAdInitLogger.i(TAG, "init google sdk. app id>>" + appId);
                    ThreadPoolTool.executeIOTask(() -> initGoogleSdk(appContext, region, channel, channelAppInfoData, mCountDownLatch));
                    break;
                case 2:
                    OvAdInitLogger.i(TAG, "init facebook sdk.");
                    ThreadPoolTool.executeIOTask(() -> initFacebookSdk(appContext, region, channel, channelAppInfoData, mCountDownLatch));
                    break;
                case 6:
                    OvAdInitLogger.i(TAG, "init vungle sdk. app id>>" + appId);
                    ThreadPoolTool.executeIOTask(() -> initVungleSdk(appContext, region, appId, mCountDownLatch, channel, channelAppInfoData));
                    break;
                case 9:
                    OvAdInitLogger.i(TAG, "init applovin sdk. app id>>" + appId);
                    ThreadPoolTool.executeIOTask(() -> ThirdSdkManagerImpl.initAppLovinSdk(appContext, region, appId, channel, channelAppInfoData, mCountDownLatch));
                    break;
                case 8:
                    OvAdInitLogger.i(TAG, "init myTarget sdk.");
                    ThreadPoolTool.executeIOTask(() -> initMyTargetSdk(appContext, region, channel, channelAppInfoData, mCountDownLatch));
                    break;
                // Channels with no init routine are counted down at once, so they never hold up
                // the wait.
                default:
                    mCountDownLatch.countDown();
                    OvAdInitLogger.i(TAG, "init default channelAppInfo :" + channelAppInfoData);
                    break;
            }
        }

        try {
            // 15 * 1000 ms is a 15-second cap. On timeout or interrupt, the method proceeds as if
            // all channels had finished, even though some SDKs may still complete later and
            // register their loaders then.
            mCountDownLatch.await(15 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            OvAdInitLogger.i(TAG, "initThirdSdk error!!!!! " + e);
        }
        // Fired once per initThirdSdk call, so each load-triggered re-init sends it again.
        AdInitCallbacks.onInitComplete();
        OvAdInitLogger.e(TAG, "initThirdSdk end <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< \n"
                + " processName:" + processName + "initThirdSdk complete use time: " + (System.currentTimeMillis() - startTime));

    }

    /**
     * Checks region permission, then Play Services availability, before calling
     * MobileAds.initialize. On the success path, the count-down is left to AdMobInitListener after
     * the SDK's asynchronous completion. Other paths count down here.
     */
    private void initGoogleSdk(Context context, String region, Integer channel, ChannelAppInfoData channelAppInfoData, CountDownLatch mCountDownLatch) {

        long startTime = System.currentTimeMillis();
        try {
            boolean canInit = SdkInitConfigDelegate.INSTANCE.canInit(context, StrategyConstants.CHANNEL_GOOGLE, region);
            if (canInit) {
                // Any result other than ConnectionResult.SUCCESS, for example a missing or
                // outdated Play Services, skips AdMob and reports the numeric status.
                int isGmsAvailableState = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                if (isGmsAvailableState == ConnectionResult.SUCCESS) {
                    String ADMOB_INIT_TRACE = "OVERSEAS_AD:SDK_INIT:AdMob_INIT";
                    TraceUtil.beginSection("OVERSEAS_AD:SDK_INIT:AdMob_INIT_SYNC");
                    TraceUtil.beginAsyncSection(ADMOB_INIT_TRACE, 1);
                    // The async trace section begun above is ended inside AdMobInitListener when
                    // the SDK completes, not here.
                    MobileAds.initialize(context, new AdMobInitListener(
                            ThirdSdkManagerImpl.this,
                            "init google sdk use time:",
                            startTime,
                            context,
                            channel,
                            channelAppInfoData,
                            ADMOB_INIT_TRACE,
                            mCountDownLatch));
                    // Mutes app audio for ads served through MobileAds; it is called right after
                    // initialize starts.
                    MobileAds.setAppMuted(true);
                    // Closes only the synchronous trace section opened before initialize.
                    TraceUtil.endSection();
                } else {
                    EventReportUtils.reportThirdSdkInitError("google", isGmsAvailableState + "", isGmsAvailableState + "");
                    OvAdInitLogger.i(TAG, "init google sdk use time:(gmsAvailableState not success )" + (System.currentTimeMillis() - startTime) + " isGooglePlayServicesAvailable:" + isGmsAvailableState);
                    mCountDownLatch.countDown();
                }
            } else {
                OvAdInitLogger.i(TAG, "init google sdk use time:(region forbid init)" + (System.currentTimeMillis() - startTime));
                mCountDownLatch.countDown();
            }
        } catch (Throwable t) {
            OvAdInitLogger.e(TAG, "initThirdSdk error !!! google admob:", t);
            OvAdInitLogger.i(TAG, "init google sdk use time:(Throwable)" + (System.currentTimeMillis() - startTime));
            mCountDownLatch.countDown();
        }
    }

    /**
     * Vungle is skipped entirely under GDPR. If the SDK is already initialised, it only
     * re-announces the channel. Otherwise VungleAds.init runs, and VungleInitListener handles the
     * loader registration and the count-down.
     */
    private void initVungleSdk(Context context, String region, String appId, CountDownLatch mCountDownLatch, Integer channel, ChannelAppInfoData channelAppInfoData) {

        long startTime = System.currentTimeMillis();
        try {
            if (!SdkInitConfigDelegate.INSTANCE.isGDPR()) {
                if (!VungleAds.isInitialized()) {
                    boolean canInit = SdkInitConfigDelegate.INSTANCE.canInit(context, StrategyConstants.CHANNEL_VUNGLE, region);
                    if (canInit) {
                        VungleAds.init(context, appId, new VungleInitListener(
                                ThirdSdkManagerImpl.this,
                                "init vungle sdk use time:",
                                startTime,
                                mCountDownLatch,
                                context,
                                channel,
                                channelAppInfoData));
                    } else {
                        OvAdInitLogger.i(TAG, "init vungle sdk use time:(region forbid init)" + (System.currentTimeMillis() - startTime));
                        mCountDownLatch.countDown();
                    }
                } else {
                    // No loader is registered on this branch; it only re-announces completion and
                    // releases the latch slot.
                    AdInitCallbacks.onChannelInitComplete(channel, channelAppInfoData);
                    OvAdInitLogger.i(TAG, "init vungle sdk use time:(skip)" + (System.currentTimeMillis() - startTime));
                    mCountDownLatch.countDown();
                }
            } else {
                OvAdInitLogger.i(TAG, "init vungle sdk use time:(GDPR can not init)" + (System.currentTimeMillis() - startTime));
                mCountDownLatch.countDown();
            }
        } catch (Throwable t) {
            OvAdInitLogger.e(TAG, "initThirdSdk error !!! vungle:", t);
            OvAdInitLogger.i(TAG, "init vungle sdk use time:(Throwable)" + (System.currentTimeMillis() - startTime));
            mCountDownLatch.countDown();
        }

    }

    /**
     * No network init is needed here. When allowed, it registers FacebookAdLoader and announces
     * the channel, all on the IO thread. Under GDPR the channel is skipped.
     */
    private static void initFacebookSdk(Context context, String region, Integer channel, ChannelAppInfoData channelAppInfoData, CountDownLatch mCountDownLatch) {

        long startTime = System.currentTimeMillis();
        if (SdkInitConfigDelegate.INSTANCE.isGDPR()) {
            OvAdInitLogger.i(TAG, "init facebook sdk use time:(GDPR can not init)" + (System.currentTimeMillis() - startTime));
            mCountDownLatch.countDown();
            return;
        }
        boolean canInit = SdkInitConfigDelegate.INSTANCE.canInit(context, StrategyConstants.CHANNEL_FACEBOOK, region);
        if (canInit) {
            try {
                AdLoaderManager.getInstance().addAdLoaderFactory(StrategyConstants.CHANNEL_FACEBOOK, new FacebookAdLoader(context));
                //init callback
                AdInitCallbacks.onChannelInitComplete(channel, channelAppInfoData);
            } catch (Throwable t) {
                OvAdInitLogger.e(TAG, "initThirdSdk error !!! facebook:", t);
            }
            // Counts down even when registering the loader threw, so a failed channel still
            // releases its latch slot.
            OvAdInitLogger.i(TAG, "init facebook sdk use time:" + (System.currentTimeMillis() - startTime));
            mCountDownLatch.countDown();
        } else {
            OvAdInitLogger.i(TAG, "init facebook sdk use time:(region forbid init)" + (System.currentTimeMillis() - startTime));
            mCountDownLatch.countDown();
        }
    }

    /**
     * Same flow as the Facebook path: under GDPR or a region block it only counts down. Otherwise
     * it registers MyTargetAdLoader and announces the channel synchronously.
     */
    private static void initMyTargetSdk(Context context, String region, Integer channel, ChannelAppInfoData channelAppInfoData, CountDownLatch mCountDownLatch) {

        long startTime = System.currentTimeMillis();
        if (SdkInitConfigDelegate.INSTANCE.isGDPR()) {
            OvAdInitLogger.i(TAG, "init mytarget sdk use time:(GDPR can not init)" + (System.currentTimeMillis() - startTime));
            mCountDownLatch.countDown();
            return;
        }
        boolean canInit = SdkInitConfigDelegate.INSTANCE.canInit(context, StrategyConstants.CHANNEL_MYTARGET, region);
        if (canInit) {
            try {
                AdLoaderManager.getInstance().addAdLoaderFactory(StrategyConstants.CHANNEL_MYTARGET, new MyTargetAdLoader(context));
                //init callback
                AdInitCallbacks.onChannelInitComplete(channel, channelAppInfoData);
            } catch (Throwable t) {
                OvAdInitLogger.e(TAG, "initThirdSdk error !!! myTarget:", t);
            }
            OvAdInitLogger.i(TAG, "init mytarget sdk use time:" + (System.currentTimeMillis() - startTime));
            mCountDownLatch.countDown();
        } else {
            OvAdInitLogger.i(TAG, "init mytarget sdk use time:(region forbid init)" + (System.currentTimeMillis() - startTime));
            mCountDownLatch.countDown();
        }
    }

    /**
     * Builds an init configuration with MAX as the mediation provider and applies mute and
     * optional verbose logging to the shared AppLovinSdk instance. It then starts asynchronous
     * init with AppLovinInitListener, which receives the latch and the data onMaxInitComplete
     * needs.
     */
    private static void initAppLovinSdk(Context context, String region, String appId, Integer channel, ChannelAppInfoData channelAppInfoData, CountDownLatch mCountDownLatch) {

        long startTime = System.currentTimeMillis();
        try {
            boolean canInit = SdkInitConfigDelegate.INSTANCE.canInit(context, StrategyConstants.CHANNEL_APPLOVIN, region);
            if (canInit) {
                AppLovinSdkInitializationConfiguration.Builder initConfigBuilder =
                        AppLovinSdkInitializationConfiguration.builder(appId, context);
                initConfigBuilder.setMediationProvider(AppLovinMediationProvider.MAX);
                AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(context);
                appLovinSdk.getSettings().setMuted(true);
                // Verbose SDK logging follows the ad log switch, so it is on only in builds or
                // sessions where ad logging is open.
                if (AdLogUtils.isAdLogOpen()) {
                    appLovinSdk.getSettings().setVerboseLogging(true);
                }
                appLovinSdk.initialize(initConfigBuilder.build(),
                        new AppLovinInitListener(
                                context,
                                appLovinSdk,
                                channel,
                                channelAppInfoData,
                                "init applovin sdk use time:",
                                startTime,
                                mCountDownLatch));
            } else {
                OvAdInitLogger.i(TAG, "init applovin sdk use time:(region forbid init)" + (System.currentTimeMillis() - startTime));
                mCountDownLatch.countDown();
            }
        } catch (Throwable t) {
            // Still report the channel as complete so waiting callbacks are notified
            AdInitCallbacks.onChannelInitComplete(channel, channelAppInfoData);
            OvAdInitLogger.e(TAG, "initThirdSdk error !!! applovin:", t);
            OvAdInitLogger.i(TAG, "init applovin sdk use time:(Throwable)" + (System.currentTimeMillis() - startTime));
            mCountDownLatch.countDown();
        }
    }

    /**
     * Public entry that forwards all arguments to onMaxLoaderInit. sdkConfig is passed along but
     * not read there.
     */
    public static void onMaxInitComplete(Context context, AppLovinSdk appLovinSdk, Integer channel, ChannelAppInfoData channelAppInfoData, String desc, long startTime, CountDownLatch countDownLatch,
                                         AppLovinSdkConfiguration sdkConfig) {
        onMaxLoaderInit(context, appLovinSdk, channel, channelAppInfoData, desc, startTime, countDownLatch, sdkConfig);
    }

    /**
     * Registers an ApplovinAdLoader bound to the already-initialised SDK instance before
     * announcing the channel. Waiting loads can therefore find the loader in onReady. The latch
     * count-down comes last.
     */
    private static void onMaxLoaderInit(Context context,
                                        AppLovinSdk appLovinSdk,
                                        Integer channel,
                                        ChannelAppInfoData channelAppInfoData,
                                        String desc,
                                        long startTime,
                                        CountDownLatch mCountDownLatch,
                                        AppLovinSdkConfiguration sdkConfig) {
        //add loader factory
        AdLoaderManager.getInstance().addAdLoaderFactory(StrategyConstants.CHANNEL_APPLOVIN, new ApplovinAdLoader(context, appLovinSdk));
        //init callback
        AdInitCallbacks.onChannelInitComplete(channel, channelAppInfoData);
        OvAdInitLogger.i(TAG, desc + "(onMaxLoaderInit)" + (System.currentTimeMillis() - startTime));
        mCountDownLatch.countDown();
    }


}
