/*
 * Loads native and template ads for placement ids. A single shared instance serves a request from
 * the in-memory ad cache when the request allows it. Otherwise it starts a background load and
 * polls that cache until a configured timeout. Background loads run on the network thread pool
 * through loadAdImpl and the native loader, and MixBidAdDataListenerImpl merges, ranks and trims
 * incoming ads into the same per-placement cache. Results reach callers through the dispatch
 * helpers, either on the current thread or posted to the main thread when the request asks for it,
 * and template conversion uses the application context that init3 stores.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixtavio.ad.overseas.base.utils.CheckUtils;
import com.ixtavio.ad.overseas.base.utils.StringExtKt;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.overseas.ad.api.AdCallbackThreadType;
import com.ixtavio.overseas.ad.api.AdInitCallbacks;
import com.ixtavio.overseas.ad.api.IBidAd;
import com.ixtavio.overseas.ad.api.IErrorResult;
import com.ixtavio.overseas.ad.api.IInitCallback;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.TraceUtil;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.api.template.ITemplateAd;
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener;
import com.ixtavio.overseas.ad.api.template.ITemplateAdsListListener;
import com.ixtavio.overseas.ad.api.template.TemplateAdType;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.biz.mix.api.IMixBidAdDataListener;
import com.ixtavio.overseas.ad.biz.mix.api.MixAdManager;
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest;
import com.ixtavio.overseas.ad.biz.mix.api.MixInitParam;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager;
import com.ixtavio.overseas.ad.entry.api.InterceptUtils;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;
import com.ixtavio.overseas.ad.entry.nv.interapi.cache.CacheConfigStore;
import com.ixtavio.overseas.ad.entry.nv.interapi.cache.MultipleAdMemoryCache;
import com.ixtavio.overseas.ad.entry.nv.interapi.helper.MultipleAdHelper;
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader;
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;
import com.ixtavio.overseas.ad.third.api.ThirdAdManager;
import com.ixtavio.overseas.ad.third.api.ThirdAdParams;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Also serves as the listener for loads it starts for itself: the results of those loads are not
 * forwarded to any caller, only cached, so a later request or a running poll picks them up.
 */
public class AdEntryManager implements IMultipleAdListener {

    private static final String AD_TAG = "AdEntryManager";

    /**
     * Application context stored by the first init3 call that finds a strategy, and null before
     * that; template conversion and bid-triggered third-party loads use it instead of the caller's
     * context.
     */
    private Context context;

    /**
     * Set by the first init3 call that finds an ad strategy, so later calls skip all module
     * initialisation and their InitParams are ignored.
     */
    private boolean initialized = false;

    private final AdStrategyLoader adStrategyLoader = AdStrategyLoader.getInstance();
    /**
     * Posts the Runnables that the dispatch helpers create when a request asks for main-thread
     * callbacks.
     */
    private final MainHandlerManager mainHandlerManager = MainHandlerManager.Companion.getInstance();

    /**
     * Returns the instance held by InstanceHolder, which the JVM builds once, when InstanceHolder
     * is first used.
     */
    public static AdEntryManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void onSuccess(IMultipleAd multipleAd) {
        // Results of loads this class starts for itself land here, filling the per-placement cache
        // that getCacheAd2 and the real-time poller read.
        MultipleAdMemoryCache.addAd(multipleAd);
    }

    @Override
    public void onError(IErrorResult errorResult) {
        // Errors from self-started loads are only logged, because no caller is waiting on them.
        OverseasAdLoaderLogger.e(AD_TAG, "onError errorResult= " + errorResult);
    }

    /**
     * 实时请求广告：后台加载的同时轮询缓存，超时则返回错误
     */
    private void requestNetworkAd(final Context context, final String posId, final ReqNativeAdParams params, final IMultipleAdListener listener) {
        // Reads the strategy with true as the second argument, while the cache and background
        // paths pass false; the intercept runs on the calling thread, so a rejected request fails
        // before any pool work is queued.
        final PosIdInfoData posIdInfoData = adStrategyLoader.getPosIdInfoData(posId, true);
        ErrorResult errorResult = InterceptUtils.INSTANCE.strategyIntercept(posId, params.chainId, posIdInfoData);
        if (errorResult != null) {
            OverseasAdLoaderLogger.e(AD_TAG, "Intercept errorResult= " + errorResult);
            dispatchError(params.adCallbackThreadOn, errorResult, listener);
            return;
        }
        // Everything below runs on a network-pool thread, so the caller returns at once while this
        // thread blocks on the poll for up to the timeout.
        ThreadPoolTool.executeNetTask(new Runnable() {
            @Override
            public void run() {
                final int realRequestTimeout = posIdInfoData.realRequestTimeout;
                final Callable<IMultipleAd> pollRunnable = () -> {
                    try {
                        // The poll interval has a floor of 500 ms. With a 3000 ms timeout and a
                        // configured 200 ms, checks happen at 500, 1000 and so on up to 3000, six
                        // in all; with 800 ms they happen at 800, 1600, 2400 and 3200, because
                        // costTime is tested before each sleep.
                        long pollingTime = Math.max(posIdInfoData.realRequestPollingTime, 500);
                        OverseasAdLoaderLogger.i(AD_TAG, "loadAdRealTime ===> posId:" + posId + " pollingTime = " + pollingTime + " realRequestTimeout = " + realRequestTimeout);
                        long costTime = 0;
                        int pollCount = 0;
                        IMultipleAd testCacheAd = null;
                        // When realRequestTimeout is zero or negative the loop never runs, and the
                        // poller returns null at once, leaving the result to the final cache
                        // check.
                        while (costTime < realRequestTimeout) {
                            TimeUnit.MILLISECONDS.sleep(pollingTime);
                            costTime += pollingTime;
                            pollCount++;
                            testCacheAd = getCacheAd2(posId);
                            OverseasAdLoaderLogger.e(AD_TAG, "loadAdRealTime ==>Timeout:" + realRequestTimeout + " pollingTime:" + pollingTime + "==> pollCount:" + pollCount + " costTime:" + costTime + " getCacheAd(" + posId + ") = " + testCacheAd);
                            if (testCacheAd != null) {
                                return testCacheAd;
                            }
                        }
                        return testCacheAd;
                    } catch (Exception e) {
                        OverseasAdLoaderLogger.w(AD_TAG, "", e);
                        return null;
                    }

                };
                FutureTask<IMultipleAd> task = new FutureTask<>(pollRunnable);
                try {
                    // The background load is queued before the poller, so the poller is waiting
                    // for this load, or any other that fills the same placement, to put an ad in
                    // the cache.
                    loadAdInBackground(context, posId, params, AdEntryManager.this);
                    ThreadPoolTool.executeNetTask(task);
                    // Waits 50 ms less than the configured timeout, so with 3000 ms the wait ends
                    // at 2950 ms, before the poller's last check at 3000 ms. A wait that runs out
                    // stops the poller and goes on to the final cache check and the 1096 timeout
                    // error below.
                    IMultipleAd cacheAd;
                    try {
                        cacheAd = task.get(realRequestTimeout - 50, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException timeout) {
                        task.cancel(true);
                        cacheAd = null;
                    }
                    // A null from the poller and a timed-out wait both get one last cache lookup,
                    // so an ad that arrived after the last poll is still used.
                    if (cacheAd == null) {
                        cacheAd = getCacheAd2(posId);
                    }
                    if (cacheAd != null) {
                        dispatchSuccess(params.adCallbackThreadOn, cacheAd, listener);
                        // Reported with false, whereas a direct cache hit in dispatchLoadAd
                        // reports true.
                        EventReportUtils.recordAdResEventSuccess(cacheAd, false, "");
                    } else {
                        OverseasAdLoaderLogger.i(AD_TAG, "test ERROR_CODE_TIMEOUT...");
                        // Error 1096 is this path's timeout. It carries the placement id, the id
                        // that AdStrategyDelegate maps it to, and the request chain id, so both
                        // the listener and the event report can be tied to the request.
                        ErrorResult result = new ErrorResult(1096, "load ad time out!");
                        result.setPosId(posId);
                        result.setPlacementId(AdStrategyDelegate.INSTANCE.getPlacementId(posId));
                        result.setChainId(params.chainId);
                        dispatchError(params.adCallbackThreadOn, result, listener);
                        OverseasAdLoaderLogger.i(AD_TAG, "test ERROR_CODE_TIMEOUT end...");
                        EventReportUtils.recordAdResEventError(result, false, "");
                    }
                } catch (Throwable error) {
                    // Any throwable from queueing the load, submitting the poller or waiting
                    // becomes error 1098, named after the throwable's class. An interrupt of this
                    // thread during get is one such throwable. The poller is cancelled so that it
                    // stops sleeping.
                    OverseasAdLoaderLogger.w(AD_TAG, "", error);
                    task.cancel(true);
                    ErrorResult result = new ErrorResult(1098, error.getClass().getName() + ":" + error.getMessage());
                    result.setChainId(params.chainId);
                    result.setPosId(posId);
                    result.setPlacementId(AdStrategyDelegate.INSTANCE.getPlacementId(posId));
                    dispatchError(params.adCallbackThreadOn, result, listener);
                    EventReportUtils.recordAdResEventError(result, false, "");
                }
            }
        });
    }

    /**
     * 处理广告加载
     */
    private void dispatchLoadAd(final Context context, final String posId, final ReqNativeAdParams params, IMultipleAdListener listener) {
        // Preload only refills the cache, and the caller's listener is never called on this path.
        if (params.isPreload) {
            loadAdInBackground(context, posId, params, AdEntryManager.this);
            return;
        }
        if (params.isUseCache) {//需要从缓存中获取数据
            // A cache request has three outcomes. A cached ad is returned at once. Without an ad
            // and without permission to request in real time, the caller gets error 1097. Without
            // an ad but with both the strategy's selfSwitch and enableAdDiskCache set, the request
            // goes to a real-time request. A null strategy counts as no permission.
            final PosIdInfoData posIdInfoData = adStrategyLoader.getPosIdInfoData(posId, false);
            boolean needRequest = posIdInfoData != null && posIdInfoData.selfSwitch;//是否需要实时请求

            IMultipleAd cacheAd = getCacheAd2(posId);//获取当前广告位的缓存广告

            //没有数据，需要实时请求，并且开启了磁盘缓存。
            needRequest = needRequest && cacheAd == null && params.enableAdDiskCache;
            if (cacheAd != null) {
                EventReportUtils.recordAdResEventSuccess(cacheAd, true, "");
                dispatchSuccess(params.adCallbackThreadOn, cacheAd, listener);
            } else if (!needRequest) {//没有数据且不需要实时请求的情况，则直接返回错误
                ErrorResult errorResult = new ErrorResult(1097, "no cache ad!");
                errorResult.setChainId(params.chainId);
                errorResult.setPosId(posId);
                errorResult.setPlacementId(AdStrategyDelegate.INSTANCE.getPlacementId(posId));
                dispatchError(params.adCallbackThreadOn, errorResult, listener);
                EventReportUtils.recordAdResEventError(errorResult, true, "");
            }

            // Every cache outcome except the real-time one still queues a background load, so the
            // cache is refilled for the next call; requestNetworkAd queues its own load.
            if (needRequest) {//需要实时请求
                requestNetworkAd(context, posId, params, listener);
            } else {
                loadAdInBackground(context, posId, params, AdEntryManager.this);
            }
        } else {
            // Without the cache option, every request takes the network path with its poll and its
            // timeout.
            requestNetworkAd(context, posId, params, listener);
        }
    }

    /**
     * 根据id获取缓存的模板广告
     *
     * @param posId 广告位id
     * @return 缓存的模板广告
     */
    public ITemplateAd getTemplateAd(String posId) {
        // Only reads the memory cache; nothing is loaded here.
        return MultipleAdMemoryCache.getCacheTemplateAd(posId);
    }

    /**
     * 异步处理广告加载
     *
     * @param context  上下文
     * @param posId    广告位id
     * @param params   请求参数
     * @param listener 广告加载回调
     */
    private void loadAdInBackground(final Context context, final String posId, final ReqNativeAdParams params, final IMultipleAdListener listener) {
        // Queues loadAdImpl on the network pool, so strategy reads and the native load never run
        // on the caller's thread.
        ThreadPoolTool.executeNetTask(new Runnable() {
            @Override
            public void run() {
                loadAdImpl(params, posId, listener, context);
            }
        });
    }

    /**
     * Returns without setting initialized when no strategy exists, so a later call can still
     * initialise once one does. The strategy-complete notification is raised before MixAdManager
     * and ThirdAdManager are initialised, so the logged strategy time includes that notification.
     */
    public void init3(Context context, InitParams initParams) {
        if (!StrategyUtils.hasAdStrategy()) {
            OvAdInitLogger.i(AD_TAG, "AdEntryManager has not init : " + StrategyUtils.getNoAdStrategyMsg());
            return;
        }
        // The trace section opens only after the strategy check, so the early return leaves no
        // section unclosed.
        TraceUtil.beginSection("OVERSEAS_AD:SDK_INIT :" + Thread.currentThread().getName());
        if (!initialized) {
            initialized = true;
            // Keeps the application context rather than the caller's, because the singleton
            // outlives any Activity.
            context = context.getApplicationContext();
            this.context = context;
            long startTime = System.currentTimeMillis();

            long strategyStartTime = System.currentTimeMillis();
            adStrategyLoader.init(context);
            AdInitCallbacks.onStrategyInitComplete();

            long mixStartTime = System.currentTimeMillis();
            MixInitParam initParam = new MixInitParam.Builder(context)
                    .setSingleModule(false)
                    .setDownloadConfig(initParams.oapsDownloadConfig).build();
            MixAdManager.getInstance().init(initParam);

            long thirdStartTime = System.currentTimeMillis();
            ThirdAdManager.getInstance().init(context, initParams);

            long endTime = System.currentTimeMillis();
            OvAdInitLogger.i(AD_TAG, "AdEntryManager init cost time ===> \n"
                    + " strategy init time:" + (mixStartTime - strategyStartTime) + "\n"
                    + " MixAdManager init time:" + (thirdStartTime - mixStartTime) + "\n"
                    + " ThirdAdManager init time:" + (endTime - thirdStartTime) + "\n"
                    + " total init time:" + (endTime - startTime)
            );
        }
        TraceUtil.endSection();
    }

    /**
     * Input is checked before anything else. When params is null, the error goes out with a null
     * thread type and is delivered on the calling thread. Before strategy init completes, the
     * request is parked as an init callback, and only its strategy-complete hook dispatches it;
     * the other hooks just log.
     */
    public void loadAd(final Context context, final String posId, final ReqNativeAdParams params, final IMultipleAdListener listener) {
        boolean isStrategyInitComplete = AdInitCallbacks.getHasStrategyInitComplete();
        OverseasAdLoaderLogger.d(AD_TAG, "loadAd   MultipleA ===>  posId:" + posId + " strategyInitComplete:" + isStrategyInitComplete + " reqAdParams:" + (params != null ? params.toString() : "null"));

        ErrorResult errorResult = InterceptUtils.INSTANCE.normalIntercept(posId, params, listener);
        if (errorResult != null) {
            OverseasAdLoaderLogger.e(AD_TAG, "Intercept errorResult= " + errorResult);
            dispatchError(params != null ? params.adCallbackThreadOn : null, errorResult, listener);
            return;
        }

        if (isStrategyInitComplete) {
            dispatchLoadAd(context, posId, params, listener);
        } else {
            AdInitCallbacks.addCallback(new IInitCallback() {
                @Override
                public void onStrategyInitComplete() {
                    dispatchLoadAd(context, posId, params, listener);
                    OverseasAdLoaderLogger.d(AD_TAG, "loadAd   MultipleAd ===>  posId:" + posId + " onStrategyInitComplete");
                }

                @Override
                public void onChannelInitComplete(int adSource, ChannelAppInfoData channelAppInfoData) {
                    OverseasAdLoaderLogger.d(AD_TAG, "loadAd   MultipleAd ===>  posId:" + posId + " channelAppInfoData:" + channelAppInfoData);
                }

                @Override
                public void onInitComplete() {
                    OverseasAdLoaderLogger.d(AD_TAG, "loadAd   MultipleAd ===>  posId:" + posId + " onInitComplete");
                }

                @Override
                public void onMixAdInitComplete() {
                    OverseasAdLoaderLogger.d(AD_TAG, "loadAd   MultipleAd ===>  posId:" + posId + " onMixAdInitComplete");
                }
            });
        }

    }

    /**
     * 加载模板广告
     */
    public void loadTemplateAd(final Context context, final String posId, final ReqNativeAdParams params, final ITemplateAdListener listener) {
        // Follows the same flow as loadAd and turns the resulting ad into one template ad on
        // success; hasSdkInitComplete is only logged and does not hold back the request.
        boolean hasSdkInitComplete = AdInitCallbacks.getHasInitComplete();
        OverseasAdLoaderLogger.d(AD_TAG, "loadAd   TemplateAd ===>  posId:" + posId + " hasSdkInitComplete:" + hasSdkInitComplete + " reqAdParams:" + (params != null ? params.toString() : "null"));

        loadAd(context, posId, params, new IMultipleAdListener() {
            @Override
            public void onError(IErrorResult errorResult) {
                OverseasAdLoaderLogger.e(AD_TAG, "loadAdAfterSdkInit   TemplateAd ===>  posId:" + posId + ", onError:" + errorResult);
                dispatchTemplateError(params != null ? params.adCallbackThreadOn : null, errorResult, listener);
            }

            @Override
            public void onSuccess(IMultipleAd multipleAd) {
                OverseasAdLoaderLogger.d(AD_TAG, "loadAdAfterSdkInit   TemplateAd ===>  posId:" + posId + ", onSuccess:" + multipleAd);
                dispatchTemplateSuccess(params.adCallbackThreadOn, multipleAd, listener);
            }
        });
    }

    /**
     * 根据分发模板类型获取LIST模板广告
     */
    public void loadTemplateAdsList(final Context context, final String posId, final ReqNativeAdParams params, final ITemplateAdsListListener listener) {
        // Works like loadTemplateAd, but on success it converts the ad into a list of template ads
        // together with their type.
        OverseasAdLoaderLogger.d(AD_TAG, "loadAd   templateAdsList ===>  posId:" + posId + " hasSdkInitComplete:" + AdInitCallbacks.getHasInitComplete());
        loadAd(context, posId, params, new IMultipleAdListener() {
            @Override
            public void onError(IErrorResult errorResult) {
                OverseasAdLoaderLogger.e(AD_TAG, "loadAdAfterSdkInit   templateAdsList  ===>  posId:" + posId + ", onError:" + errorResult);
                dispatchTemplateAdsListError(params != null ? params.adCallbackThreadOn : null, errorResult, listener);
            }

            @Override
            public void onSuccess(IMultipleAd multipleAd) {
                OverseasAdLoaderLogger.d(AD_TAG, "loadAdAfterSdkInit   templateAdsList ===>  posId:" + posId + ", onSuccess:" + multipleAd);
                dispatchTemplateAdsListSuccess(params.adCallbackThreadOn, multipleAd, listener);
            }
        });
    }

    /**
     * Memory-cache lookup for a placement, which the real-time poller calls on every tick.
     */
    public IMultipleAd getCacheAd2(String posId) {
        return MultipleAdMemoryCache.getCacheAd(posId);
    }

    /**
     * sdk初始化完成之后调用广告加载.
     */
    private void loadAdImpl(final ReqNativeAdParams params, final String posId, final IMultipleAdListener listener, final Context context) {
        // chainId starts empty so that the catch block can still tag an error raised before it is
        // read.
        String chainId = "";
        try {
            chainId = params.chainId;
            PosIdInfoData posIdInfoData = adStrategyLoader.getPosIdInfoData(posId, false);
            ErrorResult errorResult = InterceptUtils.INSTANCE.strategyIntercept(posId, chainId, posIdInfoData);
            if (errorResult != null) {
                OverseasAdLoaderLogger.e(AD_TAG, "loadAdImpl ===> posId:" + posId + " Intercept errorResult= " + errorResult);
                dispatchError(params.adCallbackThreadOn, errorResult, listener);
                return;
            }
            // The placement's cache config is stored before the max-cache check, so
            // CacheConfigStore holds this strategy even when the load stops here;
            // MixBidAdDataListenerImpl reads its per-placement config from that store.
            CacheConfigStore.updateConfig(posIdInfoData);
            errorResult = InterceptUtils.INSTANCE.maxAdCacheIntercept(posId, chainId, posIdInfoData);
            if (errorResult != null) {
                OverseasAdLoaderLogger.e(AD_TAG, "loadAdImpl ===> posId:" + posId + " Intercept errorResult= " + errorResult);
                // This error goes straight to the listener on the current pool thread and does not
                // use the main-thread option.
                listener.onError(errorResult);
                return;
            }
            // No listener is passed here, so the listener hears nothing more from this method once
            // the load has started.
            NativeAdLoader.loadAd(context, posId, posIdInfoData, params);
        } catch (Throwable t) {
            OverseasAdLoaderLogger.w(AD_TAG, "loadAdImpl ===> posId:" + posId + " err!! ", t);
            // Error 1098 here carries only the throwable's message and no placement mapping,
            // unlike the 1098 on the network path.
            ErrorResult errorResult = new ErrorResult(1098, t.getMessage());
            errorResult.setChainId(chainId);
            errorResult.setPosId(posId);
            dispatchError(params.adCallbackThreadOn, errorResult, listener);
        }
    }

    /**
     * A null listener drops the error. THREAD_MAIN posts it to the main thread, and any other
     * value, null included, calls the listener on the current thread.
     */
    private void dispatchTemplateError(final AdCallbackThreadType adCallbackThreadOn, final IErrorResult error, final ITemplateAdListener listener) {
        if (listener == null) {
            return;
        }
        if (adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN) {
            mainHandlerManager.postRunnable(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        } else {
            listener.onError(error);
        }
    }

    /**
     * The ad is converted to a template ad on the thread that delivers the result: the main thread
     * through TemplateAdCallbackTask, or the current thread otherwise. A failed conversion
     * destroys the ad through the memory cache before the conversion's error is reported.
     */
    private void dispatchTemplateSuccess(final AdCallbackThreadType adCallbackThreadOn, final IMultipleAd ad, final ITemplateAdListener listener) {
        if (listener == null) {
            return;
        }
        if (adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN) {
            mainHandlerManager.postRunnable(new TemplateAdCallbackTask(context, ad, listener));
        } else {
            MultipleAdHelper.TemplateAdResult templateAdResult = MultipleAdHelper.getTemplateAd(context, ad);
            if (templateAdResult.getTemplateAd() == null) {
                MultipleAdMemoryCache.destroyAd(ad);
                listener.onError(templateAdResult.getErrorResult());
            } else {
                listener.onTemplateAdLoaded(templateAdResult.getTemplateAd());
            }
        }
    }

    /**
     * With THREAD_MAIN the task is posted even for a null listener, and the task itself skips it;
     * otherwise a null listener is ignored here.
     */
    private void dispatchError(AdCallbackThreadType adCallbackThreadOn, ErrorResult errorResult, IMultipleAdListener listener) {
        if (adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN) {
            mainHandlerManager.postRunnable(new ErrorCallbackTask(errorResult, listener));
        } else if (listener != null) {
            listener.onError(errorResult);
        }
    }

    /**
     * Follows the same delivery rules as dispatchTemplateError, for list listeners.
     */
    private void dispatchTemplateAdsListError(final AdCallbackThreadType adCallbackThreadOn, final IErrorResult error, final ITemplateAdsListListener listener) {
        if (listener == null) {
            return;
        }
        if (adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN) {
            mainHandlerManager.postRunnable(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        } else {
            listener.onError(error);
        }
    }

    /**
     * An empty list after conversion counts as failure: the ad is destroyed and the conversion's
     * error is reported, and the template type is discarded.
     */
    private void dispatchTemplateAdsListSuccess(final AdCallbackThreadType adCallbackThreadOn, final IMultipleAd ad, final ITemplateAdsListListener listener) {
        if (listener == null) {
            return;
        }
        if (adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN) {
            mainHandlerManager.postRunnable(new TemplateAdsListCallbackTask(context, ad, listener));
        } else {
            MultipleAdHelper.TemplateAdListResult templateAdsListResult = MultipleAdHelper.getTemplateAdList(context, ad);
            TemplateAdType adType = templateAdsListResult.getTemplateAdType();
            ErrorResult errorResult = templateAdsListResult.getErrorResult();
            List<ITemplateAd> templateAdList = templateAdsListResult.getTemplateAdList();
            if (templateAdList.isEmpty()) {
                MultipleAdMemoryCache.destroyAd(ad);
                listener.onError(errorResult);
            } else {
                listener.onTemplateAdLoaded(templateAdList, adType);
            }
        }
    }

    /**
     * Follows the same thread choice as dispatchError, for successes.
     */
    private void dispatchSuccess(AdCallbackThreadType adCallbackThreadOn, IMultipleAd ad, IMultipleAdListener listener) {
        if (adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN) {
            mainHandlerManager.postRunnable(new SuccessCallbackTask(ad, listener));
        } else if (listener != null) {
            listener.onSuccess(ad);
        }
    }

    /**
     * Posted to the main thread, where it converts the ad and calls the listener, so conversion
     * and callback share that thread; the outcomes match the off-main branch of
     * dispatchTemplateSuccess. Being static, it holds no reference to the manager, only the
     * context passed in.
     */
    public static class TemplateAdCallbackTask implements Runnable {

        private final Context context;
        private final IMultipleAd ad;
        private final ITemplateAdListener listener;

        /**
         * The private constructor means that only AdEntryManager creates these tasks.
         */
        private TemplateAdCallbackTask(Context context, IMultipleAd ad, ITemplateAdListener listener) {
            this.context = context;
            this.ad = ad;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                MultipleAdHelper.TemplateAdResult templateAdResult = MultipleAdHelper.getTemplateAd(context, ad);
                if (templateAdResult.getTemplateAd() == null) {
                    MultipleAdMemoryCache.destroyAd(ad);
                    listener.onError(templateAdResult.getErrorResult());
                } else {
                    listener.onTemplateAdLoaded(templateAdResult.getTemplateAd());
                }
            }
        }
    }

    /**
     * Posted by dispatchSuccess; it holds only the ad and the listener, not the manager.
     */
    public static class SuccessCallbackTask implements Runnable {
        private final IMultipleAd ad;
        private final IMultipleAdListener listener;

        private SuccessCallbackTask(IMultipleAd ad, IMultipleAdListener listener) {
            this.ad = ad;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onSuccess(ad);
            }
        }
    }

    /**
     * Posted by dispatchError. The null check here covers the posted case, which dispatchError
     * does not guard.
     */
    public static class ErrorCallbackTask implements Runnable {

        private final ErrorResult errorResult;
        private final IMultipleAdListener listener;

        private ErrorCallbackTask(ErrorResult errorResult, IMultipleAdListener listener) {
            this.errorResult = errorResult;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onError(errorResult);
            }
        }
    }

    /**
     * The list counterpart of TemplateAdCallbackTask; on the main thread, an empty list destroys
     * the ad and reports the conversion's error.
     */
    public static class TemplateAdsListCallbackTask implements Runnable {

        private final Context context;
        private final IMultipleAd ad;
        private final ITemplateAdsListListener listener;

        private TemplateAdsListCallbackTask(Context context, IMultipleAd ad, ITemplateAdsListListener listener) {
            this.context = context;
            this.ad = ad;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                MultipleAdHelper.TemplateAdListResult templateAdListResult = MultipleAdHelper.getTemplateAdList(context, ad);
                TemplateAdType adType = templateAdListResult.getTemplateAdType();
                ErrorResult errorResult = templateAdListResult.getErrorResult();
                List<ITemplateAd> templateAdList = templateAdListResult.getTemplateAdList();
                if (templateAdList.isEmpty()) {
                    MultipleAdMemoryCache.destroyAd(ad);
                    listener.onError(errorResult);
                } else {
                    listener.onTemplateAdLoaded(templateAdList, adType);
                }
            }
        }
    }

    /**
     * Receives the bid result and candidate ads for a placement and merges the ads into the memory
     * cache; the owning manager supplies the context and is the listener for bid-driven
     * third-party loads.
     */
    public static class MixBidAdDataListenerImpl implements IMixBidAdDataListener {

        private final AdEntryManager adManager;

        public MixBidAdDataListenerImpl(AdEntryManager adManager) {
            this.adManager = adManager;
        }

        @Override
        public void onError(IErrorResult errorResult) {
            // Only logged; nothing is cached or reported to any caller.
            OverseasAdLoaderLogger.e(AD_TAG, "MixBidAdDataListener ====> onError: errorResult= " + errorResult);
        }

        @Override
        public void onMixBidAdDataLoaded(MixAdRequest mixAdRequest, IBidAd bidAd, List<String> rankDataList, List<IMultipleAd> adDataList) {
            String posId = "";
            try {
                posId = mixAdRequest.posId;
                String str = "MixBidAdDataListener ====> onMixBidAdDataLoaded:  posId= " + posId;
                OverseasAdLoaderLogger.i(AD_TAG, str + ", rankDataList=" + rankDataList + ", adDataList size:" + (adDataList != null ? adDataList.size() : 0) + " adDataList:" + adDataList + ",bidAd >>" + (bidAd != null ? bidAd.getPlacementId() : null) + ",isOnMainThread>>" + CheckUtils.INSTANCE.isOnMainThread());
                // A cap of one cached ad applies when no stored config exists for the placement.
                int maxAdCacheCount = 1;
                //出价不为null,时需要处理
                if (bidAd != null) {
                    // A winning bid starts a separate third-party load built from the bid's
                    // payload, creative and placement, with the manager as listener, whose
                    // onSuccess caches the ad rather than passing it through this ranking.
                    String bidRankId = StringExtKt.mergeListToStrByDivider(mixAdRequest.placementIdList);
                    final ThirdAdParams params = new ThirdAdParams.Builder()
                            .setPosId(posId)
                            .setBidRankId(bidRankId)
                            .setChainId(mixAdRequest.chainId)
                            .setTestMode(mixAdRequest.debugMode == 1)
                            .setTestDeviceList(mixAdRequest.testDeviceList)
                            .setBidPayload(bidAd.getAdm()).build();

                    ChannelPosInfoData channelPosInfoData = new ChannelPosInfoData(bidAd.getCreative(), 2, bidAd.getPlacementId());
                    ThirdAdManager.getInstance().loadAd(adManager.context, params, channelPosInfoData, adManager);
                    OverseasAdLoaderLogger.i(AD_TAG, str + " bidAd not null, load facebook ad");
                }

                RankInfoData rankInfoData = CacheConfigStore.getConfig(posId);
                if (rankInfoData != null) {
                    maxAdCacheCount = rankInfoData.getMaxAdCacheCount();
                }
                // A non-empty rank list from the response replaces the stored one, and an empty
                // one falls back to the stored list; without stored config the response list is
                // used as it is.
                if (rankInfoData != null) {
                    if (!CheckUtils.INSTANCE.isListEmpty(rankDataList)) {
                        //更新缓存配置信息
                        CacheConfigStore.updateRankList(posId, rankDataList);
                    } else {
                        rankDataList = rankInfoData.getPlacementIdRankList();
                    }
                }

                // The bid load and the rank-list update above still happen when no ads came back.
                if (CheckUtils.INSTANCE.isListEmpty(adDataList)) {
                    OverseasAdLoaderLogger.i(AD_TAG, str + " : adDataList is null, do not rank!");
                    return;
                }
                // The class lock serialises the read, merge and write of a placement's cache
                // across concurrent calls of this listener.
                synchronized (AdEntryManager.class) {
                    CopyOnWriteArrayList<IMultipleAd> cacheAdList = MultipleAdMemoryCache.getCachedAds(posId);
                    if (cacheAdList == null) {//当前广告位尚无缓存
                        //第一次加载可能一次加载多个广告，超出最大缓存数的部分销毁
                        int adsSize = adDataList.size();
                        // For example, 5 ads with a cap of 2 cache ads 0 and 1 and destroy ads 2,
                        // 3 and 4; a cap of 0 caches an empty list and destroys all five.
                        if (adsSize > maxAdCacheCount) {
                            MultipleAdMemoryCache.updateCacheAd(posId, adDataList.subList(0, maxAdCacheCount));
                            List<IMultipleAd> needDestroy = adDataList.subList(maxAdCacheCount, adsSize);
                            for (IMultipleAd destroyAd : needDestroy) {
                                OverseasAdLoaderLogger.e(AD_TAG, str + " adDataList size is:" + adsSize + "   maxAdCacheCount is:" + maxAdCacheCount + " destroy cache ad: " + destroyAd.getClass().getSimpleName() + " " + destroyAd);
                                MultipleAdMemoryCache.destroyAd(destroyAd);
                            }
                        } else {
                            MultipleAdMemoryCache.updateCacheAd(posId, adDataList);
                        }
                        OverseasAdLoaderLogger.d(AD_TAG, str + ": mPosCacheAd.size = " + adsSize + " maxAdCacheCount :" + maxAdCacheCount);
                    } else {//已有缓存广告，合并后重新排序
                        OverseasAdLoaderLogger.i(AD_TAG, str + ":  rankCacheAd before multipleAds = " + cacheAdList);
                        // The new ads are added into the cached list object itself before ranking;
                        // rankCacheAd receives the cap and the rank list, and its result replaces
                        // the cache entry.
                        cacheAdList.addAll(adDataList);
                        CopyOnWriteArrayList<IMultipleAd> finalAdList = MultipleAdMemoryCache.rankCacheAd(posId, maxAdCacheCount, rankDataList, cacheAdList);
                        MultipleAdMemoryCache.updateCacheAd(posId, finalAdList);
                        OverseasAdLoaderLogger.d(AD_TAG, str + ": rankCacheAd after multipleAds = " + finalAdList);
                    }
                }
            } catch (Exception e) {
                // Failures are only logged, and no listener is told.
                OverseasAdLoaderLogger.e(AD_TAG, "MixBidAdDataListener ====> onMixBidAdDataLoaded:  onMixAdDataLoaded Exception: posId:" + posId + "Exception", e);
            }
        }
    }

    /**
     * The instance is built when this holder class is first initialised, which the JVM does once
     * and thread-safely. The lint suppression covers the stored Context, which init3 sets to the
     * application context.
     */
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final AdEntryManager instance = new AdEntryManager();

        public static AdEntryManager getInstance() {
            return instance;
        }
    }
}
