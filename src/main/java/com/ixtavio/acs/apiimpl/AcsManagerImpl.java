/*
 * Initializes and drives the ad SDK. init runs once under a lock: it checks its arguments, records
 * brand, region, params and version, and creates the material list loader. It then hands the rest
 * of the setup to an IO task, which installs the delegates, schedules cleanup and a delayed
 * material pull on a main-thread handler, and starts the common manager and the strategy loader.
 * After init, resume and checkInvalidAds can trigger pulls through the shared loader. The last
 * pull time and the background flag decide whether a pull runs, and pause and resume set that
 * flag.
 */
package com.ixtavio.acs.apiimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavio.acs.base.ad.api.AcsBroadcastManager;
import com.ixtavio.acs.base.ad.api.AcsLifecycleManager;
import com.ixtavio.acs.base.ad.api.InitParamsTools;
import com.ixtavio.acs.base.ad.api.MatStoragePathTools;
import com.ixtavio.acs.base.ad.api.SDKTools;
import com.ixtavio.acs.base.ad.api.delegate.DownloadUtils;
import com.ixtavio.acs.base.ad.api.delegate.NetWorkUtils;
import com.ixtavio.acs.base.ad.api.params.InitParams;
import com.ixtavio.acs.base.ad.api.params.SDKVersionParams;
import com.ixtavio.acs.base.ad.api.utils.Utils;
import com.ixtavio.acs.base.core.api.AdListLoader;
import com.ixtavio.acs.base.core.apiimpl.BrandAdResourceHelper;
import com.ixtavio.acs.base.core.cache.SplashCacheManager;
import com.ixtavio.acs.internal.EventReportDelegateImpl;
import com.ixtavio.ad.overseas.base.OvCmnManagerInitParams;
import com.ixtavio.ad.overseas.base.OvCmnManger;
import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate;
import com.ixtavio.ad.overseas.base.utils.CmnUtils;
import com.ixtavio.ad.overseas.base.utils.ContextHelper;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.cmn.biz.ext.SSLCacheTool;
import com.ixtavio.cmn.biz.monitor.MonitorManager;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger;
import com.ixtavio.overseas.ad.biz.mix.BuildConfig;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader;
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils;
import com.ixtavio.overseas.ad.strategy.interapi.AdStrategyDelegateImpl;
import com.ixtavio.overseas.ad.strategy.interapi.frequency.AdFrequencyDelegateImpl;

/**
 * Description: 管理类的实现类
 */
public class AcsManagerImpl implements AcsManagerApi {

    private static final String TAG = "OVERSEAS_AD:SDK_INIT:BrandAd: ACSManagerImpl";

    /**
     * Zero-length array used only as the monitor for init.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Checked both outside and inside the lock, and set only after the synchronous part of init
     * completes, so an init that throws leaves it false and can be called again.
     */
    private boolean initialized = false;

    /**
     * Created in init on the caller context's main looper, so the delayed cleanup and pull
     * runnables run on the main thread; null before init.
     */
    private Handler handler = null;

    /**
     * Created in init; while it is null, both pull paths skip the pull.
     */
    private AdListLoader adListLoader = null;

    /**
     * Milliseconds to wait after init before the first pull; resume also refuses to pull until
     * this much time has passed since init.
     */
    private long pullAdListDelay;

    /**
     * Zero until the first pull, so the interval check in resume passes on its first call after
     * the init delay.
     */
    private long lastPullTime = 0;
    /**
     * Kept so the IO task started by init can enable debug logging again.
     */
    private boolean debugEnabled = false;

    @Override
    public void checkInvalidAds(Context context, long lastUpdateTime) {
        // Only an invalidation newer than the stored cache update time acts, e.g. cached 1000 and
        // lastUpdateTime 2000 clears and pulls, while equal or older values do nothing.
        long pkgAdLastCheckTime = SplashCacheManager.INSTANCE.getLastUpdateCachedAdTime(context);
        if (lastUpdateTime > pkgAdLastCheckTime) {
            AdLogUtils.d(TAG, "Check invalid Ads!");
            // On the main thread the cache clearing is handed to the IO pool; on any other thread
            // it runs inline on the caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadPoolTool.executeIOTask(new Runnable() {
                    @Override
                    public void run() {
                        BrandAdResourceHelper.clearBrandAdCache();
                    }
                });
            } else {
                BrandAdResourceHelper.clearBrandAdCache();
            }
            // Unlike pullMaterialListIfNecessary, this pull ignores the background flag; it still
            // updates lastPullTime, which resume's interval check counts from.
            if (adListLoader != null) {
                AdLogUtils.d(TAG, "pull material list now!!!");
                adListLoader.pullMaterialList();
                lastPullTime = System.currentTimeMillis();
                AdLogUtils.d(TAG, "set mLastCallInitTime=" + lastPullTime);
            }
        }
    }

    @Override
    public void enableDebugLog() {
        debugEnabled = true;
        AdLogUtils.enableDebug();
    }

    @Override
    public void exit(Context context) {
        // Undoes the lifecycle registration made in init; initialized stays true, so a later init
        // call returns without doing anything.
        AcsLifecycleManager.getInstance(context.getApplicationContext()).unregisterLifecycleCallback();
        AcsBroadcastManager.getInstance(context).unregisterNetworkReceiver();
    }

    @Override
    public int getSdkVerCode() {
        // Also used by init to build the SDKVersionParams it stores.
        return CmnUtils.getSdkVerCode();
    }

    @Override
    public String getSdkVerName() {
        return CmnUtils.getSdkVerName();
    }

    @Override
    public void init(Context context, final String brand, final String region, final InitParams initParams) throws NullPointerException {
        // Unlocked fast path; the re-check inside the lock makes a second concurrent caller log
        // and return instead of initializing twice.
        if (!initialized) {
            synchronized (lock) {
                if (initialized) {
                    AdLogUtils.d(TAG, "sdk has been init!");
                    OvAdInitLogger.i(TAG, " init ===> err！ :" + "sdk has been init!");
                    return;
                }
                // Validation throws before any state is touched, so a failed call leaves nothing
                // half set.
                if (context == null) {
                    String errMsg = "context is null!!! ";
                    OvAdInitLogger.e(TAG, " init ===> err！ :" + errMsg);
                    throw new NullPointerException(errMsg);
                }
                // TextUtils.isEmpty rejects both null and empty strings; the error is logged only
                // when ad logging is open, but the exception is always thrown.
                if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(region) || initParams == null) {
                    String errMsg = "brand or region or initParams is null!!! brand:" + brand + " region:" + region + " init param:" + initParams;
                    if (AdLogUtils.isAdLogOpen()) {
                        OvAdInitLogger.e(TAG, " init ===> err！ :" + errMsg);
                    }
                    throw new NullPointerException(errMsg);
                }
                // Zero selects the 15000 ms default; any other value is used unchanged.
                pullAdListDelay = initParams.pullAdListDelayTime == 0 ? 15 * 1000 : initParams.pullAdListDelayTime;

                final long startTime = System.currentTimeMillis();

                final Context appContext = context.getApplicationContext();
                this.handler = new Handler(context.getMainLooper());

                AdFrequencyDelegate.INSTANCE.setDelegate(AdFrequencyDelegateImpl.INSTANCE);

                AcsLifecycleManager.getInstance(appContext).registerLifecycleCallback();

                BrandTool.setBrand(appContext, brand);
                RegionTool.setRegion(appContext, region);

                MatStoragePathTools.initAcsFileStoragePath(appContext);
                MonitorManager.getInstance().init(context);
                InitParamsTools.setInitParams(initParams);
                SDKTools.setSDKVersionParams(new SDKVersionParams.Builder().setVersionCode(getSdkVerCode()).setVersionName(getSdkVerName()).build());

                adListLoader = new AdListLoader(appContext);

                IdTool.updateOpenId(appContext);
                IdTool.updateGAID(appContext);
                // The remaining setup runs off the calling thread, so init returns and sets
                // initialized before delegates, networking and the strategy are ready.
                ThreadPoolTool.executeIOTask(new Runnable() {
                    @Override
                    public void run() {
                        // Installs an implementation only when none is set, so one installed
                        // earlier is kept.
                        if (EventReportDelegate.INSTANCE.getImpl() == null) {
                            EventReportDelegate.INSTANCE.setEventReportImpl(EventReportDelegateImpl.checkAndInit(appContext, brand, region));
                        }

                        if (AdStrategyDelegate.INSTANCE.getDelegate() == null) {
                            AdStrategyDelegate.INSTANCE.setDelegate(AdStrategyDelegateImpl.INSTANCE);
                        }

                        NetWorkUtils.init(initParams.netWorkDelegate);

                        DownloadUtils.init(appContext, initParams.downloadDelegate);
                        Utils.getUUID(appContext);
                        // An SSL setup failure is logged and swallowed so the rest of this task
                        // still runs.
                        try {
                            SSLCacheTool.initSSLSocketFactory(appContext);
                        } catch (Exception e) {
                            AdLogUtils.e(TAG, e);
                        }

                        // clear download records older than five days
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 30000 ms the main-thread runnable hands the work back to
                                // the IO pool; 5*24*60*60*1000L is 432,000,000 ms, the age passed
                                // to clearDownloadMatInfo.
                                ThreadPoolTool.executeIOTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        DownloadUtils.clearDownloadMatInfo(5 * 24 * 60 * 60 * 1000L);
                                        Utils.clearInvalidMatInfo(appContext);
                                    }
                                });
                            }
                        }, 30000);


                        if (handler != null) {
                            // The delay counts from when this IO task reaches this point, not from
                            // when init returned; with the default delay the first pull comes
                            // about 15000 ms later, and only if the process is in the foreground
                            // then.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pullMaterialListIfNecessary();
                                }
                            }, pullAdListDelay);
                        }

                        long afterInitCommonTime = System.currentTimeMillis();
                        // Enables debug logging again if enableDebugLog set the flag before this
                        // point.
                        if (debugEnabled) {
                            AdLogUtils.enableDebug();
                        }
                        // A null appId is passed on as an empty string.
                        String appId = initParams.appId == null ? "" : initParams.appId;
                        OvCmnManagerInitParams ovCmnManagerInitParams = new OvCmnManagerInitParams( appContext,appId,brand,region,null);
                        OvCmnManger.Companion.getInstance().init(ovCmnManagerInitParams);
                        long afterInitCmnTime = System.currentTimeMillis();
                        ContextHelper.INSTANCE.init(appContext);
                        // Each logged cost is the difference of two consecutive timestamps, and
                        // the "total" starts at afterInitCommonTime, so it leaves out the earlier
                        // setup in this task.
                        if (StrategyUtils.hasAdStrategy()) {
                            long afterHasStrategyTime = System.currentTimeMillis();
                            AdStrategyLoader.getInstance().init(appContext);
                            long endTime = System.currentTimeMillis();
                            AdLogUtils.d("OVERSEAS_AD:SDK_INIT:BrandAd: ACSManagerImpl", "total init cost time = " + (endTime - afterInitCommonTime) + "\n"
                                            + " log init cost time = " + (afterInitCmnTime - afterInitCommonTime) + "\n"
                                            + " has strategy cost time = " + (afterHasStrategyTime - afterInitCmnTime) + "\n"
                                            + " strategy init cost time = " + (endTime - afterHasStrategyTime)
                            );
                        } else {
                            AdLogUtils.e("OVERSEAS_AD:SDK_INIT:BrandAd: ACSManagerImpl", "strategy has not init!");
                        }

                    }
                });
                // Records the end of the synchronous part only; resume compares against it before
                // allowing a pull.
                SDKTools.setInitTime(System.currentTimeMillis());
                AdLogUtils.d(TAG, "sdk init time=" + SDKTools.getInitTime() + " costtime=" + (SDKTools.getInitTime() - startTime));
                initialized = true;
            }
        } else {
            AdLogUtils.d(TAG, "sdk has been init!");
        }
    }


    @Override
    public boolean isReleaseServer() {
        return BuildConfig.IS_RELEASE;
    }

    @Override
    public void pause(final Context context) {
        AdLogUtils.d(TAG, "pause()!!!");
        if (context != null) {
            final Context appContext = context.getApplicationContext();
            EventReportDelegate.INSTANCE.pause(appContext);
        }
        // Set even when context is null, and it blocks pullMaterialListIfNecessary until resume
        // clears it.
        SDKTools.setIsProcessBackground(true);
    }

    @Override
    public void resume(Context context) {
        AdLogUtils.d(TAG, "resume()!!!nowTime=" + System.currentTimeMillis());
        if (context != null) {
            final Context appContext = context.getApplicationContext();
            EventReportDelegate.INSTANCE.resume(appContext);
        }
        // Cleared before the pull check so pullMaterialListIfNecessary sees the process as in the
        // foreground.
        SDKTools.setIsProcessBackground(false);

        // Two gates, e.g. with a 15000 ms delay and a 60 s interval: init 10 s ago skips, init 20
        // s ago with last pull 30 s ago skips, and lastPullTime 0 pulls; the interval is in
        // seconds, and 1000L keeps the product in long.
        if (System.currentTimeMillis() - SDKTools.getInitTime() > pullAdListDelay) {
            if (System.currentTimeMillis() - lastPullTime > SDKTools.getAdListInterval() * 1000L) {
                pullMaterialListIfNecessary();
            } else {
                AdLogUtils.w(TAG, "not match pull material list =" + SDKTools.getAdListInterval());
            }
        } else {
            AdLogUtils.w(TAG, "pull material list must after init " + pullAdListDelay + "ms.");
        }
    }

    @Override
    public void setAppOuidStatus(boolean appOuidStatus) {
        // Stored through InitParamsTools; nothing in this class reads it back.
        InitParamsTools.setAppOuidStatus(appOuidStatus);
    }

    @Override
    public void setEnterId(String enterId) {
        InitParamsTools.setEnterId(enterId);
    }

    /**
     * Shared by the delayed post from init and by resume; it does nothing while the process is in
     * the background or before the loader exists, and it records lastPullTime when it pulls.
     */
    private void pullMaterialListIfNecessary() {
        AdLogUtils.d(TAG, "pullMaterialListIfNecessary()!!!,isProcessBackground=" + SDKTools.getIsProcessBackground());
        if (!SDKTools.getIsProcessBackground()) {
            if (adListLoader != null) {
                AdLogUtils.d(TAG, "pull material list now!!!");
                adListLoader.pullMaterialList();
                lastPullTime = System.currentTimeMillis();
                AdLogUtils.d(TAG, "set mLastCallInitTime=" + lastPullTime);
            }
        }
    }

}
