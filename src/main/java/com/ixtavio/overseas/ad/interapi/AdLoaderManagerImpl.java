/*
 * Starts and stops the ad SDK. Each init entry point checks context, appId, brand and region,
 * builds an InitParams, and ends in init(InitParams, IInitCallback). That method sets up the
 * application context, callback store, lifecycle tracking and AppManager on the calling thread. It
 * then hands event reporting, callback registration and NativeEntryAdLoader setup to a background
 * task. The remaining methods answer version and build queries or delegate to StrategyUtils,
 * AdLogUtils and AdInitCallbacks.
 */
package com.ixtavio.overseas.ad.interapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixtavio.acs.internal.EventReportDelegateImpl;
import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate;
import com.ixtavio.ad.overseas.base.utils.CmnUtils;
import com.ixtavio.ad.overseas.base.utils.ContextHelper;
import com.ixtavio.ad.overseas.base.utils.ExceptionUtil;
import com.ixtavio.ad.overseas.base.utils.TimeUtil;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.overseas.ad.AdBuildConfig;
import com.ixtavio.overseas.ad.api.AdInitCallbacks;
import com.ixtavio.overseas.ad.api.AdLoaderManager;
import com.ixtavio.overseas.ad.api.IInitCallback;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.entry.api.AutoPlayAdLifeCycleManager;
import com.ixtavio.overseas.ad.entry.nv.api.NativeEntryAdLoader;
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils;

public class AdLoaderManagerImpl implements AdLoaderManagerApi {

    @Override
    @Deprecated
    public void init(Context context, String appId, String brand, String region, com.ixtavio.overseas.ad.api.params.InitParams initParams) {
        // Invalid arguments are logged only when ad logging is on; the call then returns without
        // starting anything.
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(brand) || TextUtils.isEmpty(region)) {
            if (AdLogUtils.isAdLogOpen()) {
                Log.e("AdLoaderManagerImpl", "init ===> IllegalArgumentException!!\n" + "context:" + context + "\n" + "appId:" + appId + "\n" + "brand:" + brand + "\n" + "region:" + region + "\n" + "InitParams:" + initParams);
            }
            return;
        }
        // appId, brand and region come from the arguments, the other settings from the supplied
        // params. Routing through init4 means no init callback is registered.
        InitParams.Builder builder = new InitParams.Builder(context).setAppId(appId).setBrand(brand).setRegion(region);
        // A null initParams leaves every setting other than appId, brand and region at the builder
        // default.
        if (initParams != null) {
            builder.setSystemId(initParams.getSystemId()).setChannel(initParams.getChannel())
                    .setActiveTime(initParams.getActiveTime()).enableTrace(initParams.getEnableTrace())
                    .setActionDelegate(initParams.getActionDelegate()).setLogDelegate(initParams.getLogDelegate())
                    .setImageDelegate(initParams.getImageDelegate()).openWebViewOptimize(initParams.getWebViewOptimizeType())
                    .isBrowser(initParams.isBrowser).setOapsDownloadConfig(initParams.oapsDownloadConfig);
            // The skip-channel list is applied only when present, so the builder keeps its default
            // otherwise.
            if (initParams.getSkipInitChannelList() != null) {
                builder.setSkipInitChannel(initParams.getSkipInitChannelList());
            }
        }
        InitParams initParams2 = builder.build();
        init4(initParams2);

    }

    /**
     * Shared target of both older init overloads.
     */
    public void init4(InitParams initParams) throws IllegalArgumentException {
        init(initParams, null);
    }

    /**
     * @param initParams
     * @param iInitCallback 配置回调接口
     */
    @Override
    public void init(com.ixtavio.overseas.ad.api.params.InitParams initParams, IInitCallback iInitCallback) {
        if (initParams == null) {
            if(AdLogUtils.isAdLogOpen()){
                Log.e("OVERSEAS_AD:SDK_INIT:", "AdLoaderManagerImpl init param is null!! initParams is :" + initParams);
            }
            return;
        }
        // The helper receives the application context before the field checks, so it is set even
        // when init then stops on a missing appId, brand or region.
        if (initParams.getContext() != null) {
            ContextHelper.INSTANCE.init(initParams.getContext().getApplicationContext());
        }
        if (initParams.getContext() == null || TextUtils.isEmpty(initParams.getAppId()) || TextUtils.isEmpty(initParams.getBrand()) || TextUtils.isEmpty(initParams.getRegion())) {
            if(AdLogUtils.isAdLogOpen()){
                Log.e("OVERSEAS_AD:SDK_INIT:", "AdLoaderManagerImpl init  param err!!!  initParams is :" + initParams);
            }
            return;
        }
        // Prepared on the calling thread, before initAsync adds the callback to it.
        AdInitCallbacks.init();
        AutoPlayAdLifeCycleManager.registerLifecycle(initParams.getContext());
        // Throwable, not just Exception, is caught, so a failure in AppManager or brand setup is
        // logged and the background step is still scheduled.
        try {
            AppManager appManager = AppManager.Companion.getInstance();
            appManager.setIsRelease(AdBuildConfig.isRelease);
            appManager.init(initParams);
            BrandAdInitHelper.initBrandAdSdk(initParams);
        } catch (Throwable th) {
            Throwable th2 = th;
            Log.e("AdLoaderManagerImpl", ExceptionUtil.stackTraceToString(th2));
        }
        // The rest runs on a single-task pool thread, so init returns before event reporting and
        // the native loader are ready.
        ThreadPoolTool.executeSingleTask(() -> {
            initAsync(initParams, iInitCallback);
        });
    }
    private static void initAsync(com.ixtavio.overseas.ad.api.params.InitParams initParams, IInitCallback iInitCallback) {
        long initInterval0 = 0;
        long initInterval1 = 0;
        long initInterval2 = 0;
        try {
            initInterval0 = System.currentTimeMillis();
            String brand = initParams.getBrand();
            Context context1 = initParams.getContext().getApplicationContext();
            String region = initParams.getRegion();
            // Event reporting is set before NativeEntryAdLoader.init; the timestamps around each
            // step give the two costs logged below.
            EventReportDelegate.INSTANCE.setEventReportImpl(EventReportDelegateImpl.checkAndInit(context1, brand, region));
            initInterval1 = System.currentTimeMillis();
            // The callback is registered only here, after event reporting is set.
            AdInitCallbacks.addCallback(iInitCallback);
            NativeEntryAdLoader.init(initParams.getContext(), initParams);
            initInterval2 = System.currentTimeMillis();
            // Example: steps stamped at 1000, 1040 and 1100 ms log EventReportDelegate:40 and
            // NativeEntryAdLoader:60.
            if(AdLogUtils.isAdLogOpen()){
                String sdkBuildTime = TimeUtil.longToFormatTime(AdLoaderManager.getInstance().getSdkBuildTime());
                OvAdInitLogger.i("AdLoaderManagerImpl", "init ===>  " + "\nIsDevSDK:" + AdLoaderManager.getInstance().isDevSDK() + "\n"
                        + "sdkBuildTime:" + sdkBuildTime + "\n" + "initParams:" + initParams + "\n" + "initCallback:" + iInitCallback + "\n"
                        + "init cost time ===>  EventReportDelegate:" + (initInterval1 - initInterval0) + " NativeEntryAdLoader:" + (initInterval2 - initInterval1));
            }
        } catch (Exception e) {
            // Failures here are only logged; a callback added before the failure stays registered.
            OvAdInitLogger.e("AdLoaderManagerImpl", "init ===>  InitBaseParams IllegalArgumentException：" + "   Exception is ：", e);
        }
    }
    @Override
    public void init(Context context, String appId, String brand, String region) {
        // Unlike the five-argument overload, this one catches any Exception from building or
        // starting and logs it only when ad logging is on.
        try {
            if(AdLogUtils.isAdLogOpen()){
                Log.i("OVERSEAS_AD:SDK_INIT:", "AdLoaderManagerImpl  init ===> appId: "
                        + "appId:" + appId + " " + "brand:" + brand + " " + "region:" + region);
            }

            if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(brand) || TextUtils.isEmpty(region)) {
                if(AdLogUtils.isAdLogOpen()){
                    Log.e("OVERSEAS_AD:SDK_INIT:", "AdLoaderManagerImpl please check init param!!!!  "
                            + " appId:" + appId + " brand:" + brand + " region:" + region);
                }
                return;
            }
            // Only appId, brand and region are set; all other settings keep the builder defaults.
            InitParams initParams = new InitParams.Builder(context).setAppId(appId).
                    setBrand(brand).setRegion(region).build();
            init4(initParams);
        } catch (Exception e) {
            if(AdLogUtils.isAdLogOpen()){
                Log.e("OVERSEAS_AD:SDK_INIT:", "AdLoaderManagerImpl err!!"+ ExceptionUtil.stackTraceToString(e));
            }
        }
    }

    @Override
    public void exit(Context context) {
        // Drops all registered init callbacks, then shuts down the native entry loader.
        AdInitCallbacks.clear();
        NativeEntryAdLoader.exit();
    }

    @Override
    public String getSdkBuildTime() {
        // Returns a fixed string rather than reading it from AdBuildConfig.
        return "1733465525197";
    }

    @Override
    public int getSdkVerCode() {
        return CmnUtils.getSdkVerCode();
    }

    @Override
    public String getSdkVerName() {
        return CmnUtils.getSdkVerName();
    }

    @Override
    public boolean isDevSDK() {
        // True for any build where AdBuildConfig.isRelease is false.
        return !AdBuildConfig.isRelease;
    }

    @Override
    public void openDebugLog(Context context) {
        AdLogUtils.enableDebug();
    }

    @Override
    public boolean hasAdStrategy(Context context, String posId) {
        // The context is passed through to StrategyUtils, unlike the cache checks in
        // MultipleAdMemoryCache, which call the no-argument hasAdStrategy.
        return StrategyUtils.hasAdStrategy(context, posId);
    }

    @Override
    public void removeInitCallback(IInitCallback iInitCallback) {
        AdInitCallbacks.removeCallback(iInitCallback);
    }
}
