/*
 * Loads a splash ad entity for a position id, first online and then from an in-memory cache, and
 * reports each outcome. Both public overloads funnel into doLoadAdEntity: the synchronous one on
 * the caller's thread, returning null on any exception, and the listener one on a ThreadPoolTool
 * network thread through loadAndNotify. doLoadAdEntity fetches the position strategy, stops early
 * when the interception check fails, lets one online load per position id run at a time through
 * loaderStates, and falls back to SplashCacheManager's memory cache when online loading yields
 * nothing or is busy. Failure codes travel back in a NetResult.
 */
package com.ixtavio.acs.base.core.apiimpl;

import android.content.Context;
import android.os.Handler;

import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils;
import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener;
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams;
import com.ixtavio.acs.base.core.cache.SplashCacheManager;
import com.ixtavio.acs.base.core.entity.NetResult;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.acs.base.core.utils.BrandAdReportUtils;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixSplashAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixInterceptUtils;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdEntityLoaderImpl implements AdEntityLoader {
    private static final String TAG = "OVERSEAS_AD:AD_LOADER: BrandAd: AdEntityLoader";
    // Per position id: true while no online request is in flight
    private final ConcurrentMap<String, AtomicBoolean> loaderStates = new ConcurrentHashMap(6);
    private final Context context;
    private final Handler mainHandler;

    public AdEntityLoaderImpl(Context context) {
        this.context = context.getApplicationContext();
        // Listener calls are posted here when callbackOnMainThread is set.
        this.mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void loadAdEntity(final Context context, final String adPosId, final LoadAdEntityParams adEntityLoaderParams, final IAdEntityLoaderListener iAdEntityListener) {
        // Returns immediately; loading and notification run on a network pool thread.
        ThreadPoolTool.executeNetTask(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                AdEntityLoaderImpl.this.loadAndNotify(context, adPosId, adEntityLoaderParams, iAdEntityListener);
            }
        });
    }

    private void loadAndNotify(Context context, String str, LoadAdEntityParams adCmnLoaderParams, IAdEntityLoaderListener iAdEntityListener) {
        try {
            // Filled by doLoadAdEntity and read only when no entity comes back.
            NetResult result = new NetResult();
            final IAdEntity adData = this.doLoadAdEntity(context, str, adCmnLoaderParams, result);
            // With callbackOnMainThread false the listener runs on this pool thread instead.
            if (adCmnLoaderParams.callbackOnMainThread) {
                this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        notifyResult(adData, iAdEntityListener, result);
                    }
                });
            } else if (adData != null) {
                iAdEntityListener.onLoaded(adData);
            } else {
                iAdEntityListener.onFailed(result.code, result.msg);
            }
        } catch (final Exception e) {
            if (adCmnLoaderParams.callbackOnMainThread) {
                this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        notifyError(iAdEntityListener, e);
                    }
                });
            } else {
                iAdEntityListener.onFailed(10001, e.getMessage());
            }
            AdLogUtils.e(TAG, e);
        }
    }

    @Override
    public IAdEntity loadAdEntity(Context context,String adPosId,LoadAdEntityParams adEntityLoaderParams) {
        try {
            NetResult result = new NetResult();

            return this.doLoadAdEntity(context, adPosId, adEntityLoaderParams, result);

        } catch (Exception e) {
            AdLogUtils.e(TAG, "loadAdEntity ===> error:", e);
            return null;
        }
    }

    private IAdEntity doLoadAdEntity(Context context,String adPosId,LoadAdEntityParams adCmnLoaderParams,NetResult result) {
        String adFrom;
        RetEntity retEntity = new RetEntity();
        RetEntity cacheRetEntity = new RetEntity();
        IAdEntity iAdEntity = null;
        StringBuilder sb = new StringBuilder();
        sb.append(" loadAdEntityTask  ===> adPosId: ");
        sb.append(adPosId);
        sb.append(", chainId: ");
        sb.append(adCmnLoaderParams.chainId);
        sb.append(" >>> ");
        String sb2 = sb.toString();
        // Timing slots used only in the final log: strategy lookup cost, effective timeout,
        // elapsed gap, remaining timeout and online load cost.
        long[] jArr = new long[5];
        long currentTimeMillis = System.currentTimeMillis();
        PosIdInfoData posIdInfoData = AdStrategyDelegate.INSTANCE.getPosIdInfoDataSync(this.context, adPosId);
        jArr[0] = System.currentTimeMillis() - currentTimeMillis;
        long currentTimeMillis2 = System.currentTimeMillis();
        // A non-null result means the position is blocked; the method returns before the cache
        // fallback and before any event reporting.
        ErrorResult checkPosIdStrategy = MixInterceptUtils.INSTANCE.checkPosIdStrategy(adPosId, adCmnLoaderParams.chainId, posIdInfoData);
        long currentTimeMillis3 = System.currentTimeMillis();
        if (checkPosIdStrategy != null) {
            AdLogUtils.e(TAG, sb2 + "has been intercept! posId=" + adPosId + ", msg=" + checkPosIdStrategy.getErrMsg());
            result.code = checkPosIdStrategy.getErrCode();
            result.msg = checkPosIdStrategy.getErrMsg();
            return null;
        }
        InnerMixAdResponse innerMixAdResponse = null;
        int i = -1;
        String str2 = "NULL";
        // putIfAbsent followed by get makes every thread share one flag per position id, and
        // getAndSet(false) admits only the thread that finds it true.
        this.loaderStates.putIfAbsent(adPosId, new AtomicBoolean(true));
        AtomicBoolean atomicBoolean = this.loaderStates.get(adPosId);
        if (atomicBoolean.getAndSet(false)) {
            try {
                // cacheRetEntity passed here becomes the reported result later if the entity has
                // to come from the memory cache.
                BrandAdResourceHelper.updateMemoryCacheAsync(posIdInfoData, cacheRetEntity);
                // Worked example: timeout 3000 and startTime 200 ms ago give a gap of 200 and a
                // remaining timeout of 2800; startTime 0 gives a huge gap, replaced by 50, so
                // 2950; timeout 100 is raised to 500, leaving 450. Since the budget is at least
                // 500 and the gap at most 500, the remaining timeout is never negative.
                long max = Math.max(adCmnLoaderParams.timeout, 500L);
                long currentTimeMillis5 = System.currentTimeMillis();
                // Time already spent since the client started; implausible values fall back to 50 ms
                long currentTimeMillis4 = currentTimeMillis5 - adCmnLoaderParams.startTime;
                if (currentTimeMillis4 > 500 || currentTimeMillis4 < 0) {
                    currentTimeMillis4 = 50;
                }
                long j = max - currentTimeMillis4;
                jArr[1] = max;
                jArr[2] = currentTimeMillis4;
                jArr[3] = j;
                innerMixAdResponse = MixAdLoader.loadSplashAd(context, posIdInfoData, j, adCmnLoaderParams.chainId);
                if (innerMixAdResponse != null) {
                    i = innerMixAdResponse.getRet();
                    str2 = innerMixAdResponse.getMsg();
                }
                jArr[4] = System.currentTimeMillis() - currentTimeMillis5;
                // retEntity, passed to the parser, supplies the code and message read just below;
                // only the first parsed ad is used.
                List<AdData> parseInnerMixResponse = AcsAdUtils.parseInnerMixResponse(context, posIdInfoData.adPosId, posIdInfoData.selfPosId, innerMixAdResponse, retEntity);
                if (parseInnerMixResponse != null && !parseInnerMixResponse.isEmpty()) {
                    iAdEntity = parseInnerMixResponse.get(0);
                }
                // A missing code is reported as -1.
                result.code = retEntity.getRet() == null ? -1 : retEntity.getRet();
                result.msg = retEntity.getExtMsg();
            } catch (Exception e) {
                result.code = 10001;
                result.msg = e.getMessage();
                // Restores the interrupt flag that throwing InterruptedException clears, so the
                // pool thread can still see it.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                AdLogUtils.w(TAG, sb2 + "Exception = ", e);
            }
            // Reopens the position for the next online load after success or a caught exception.
            atomicBoolean.set(true);
        } else {
            // A concurrent caller skips the network and goes straight to the memory cache below.
            result.code = 10017;
            result.msg = "The previous request has not been completed";
            AdLogUtils.d(TAG, sb2 + "request has not been completed! = " + atomicBoolean);
        }
        // "0": loaded online, "1": taken from the memory cache
        if (iAdEntity != null) {
            adFrom = "0";
        } else {
            // Reached when the online load produced nothing, threw, or was skipped as busy; a
            // cached entity is restamped with this request's chain id.
            iAdEntity = SplashCacheManager.INSTANCE.getSplashFromMemory(adPosId);
            if (iAdEntity != null) {
                iAdEntity.setChainId(adCmnLoaderParams.chainId);
            }
            // Only the reported RetEntity switches to the cache result; result keeps the online
            // code and message, which reach the listener on failure.
            retEntity = cacheRetEntity;
            adFrom = "1";
        }
        if (iAdEntity != null) {
            // The boolean tells the event whether the entity came from the cache.
            EventReportUtils.recordAdResEventSuccess(new MixSplashAd((IAdData) iAdEntity), adFrom.equals("1"), String.valueOf(retEntity.getRet()));
        } else {
            ErrorResult errorResult = new ErrorResult(retEntity.getRet() != null ? retEntity.getRet() : -1, retEntity.getExtMsg());
            errorResult.setPosId(adPosId);
            errorResult.setPlacementId(posIdInfoData != null ? posIdInfoData.selfPosId : "");
            errorResult.setChainId(adCmnLoaderParams.chainId);
            errorResult.setChannel(5);
            EventReportUtils.recordAdResEventError(errorResult, adFrom.equals("1"), String.valueOf(retEntity.getRet()));
        }
        // Runs for both outcomes, so each load that passed the interception check is reported
        // here.
        BrandAdReportUtils.reportBdRes(this.context, adPosId, adCmnLoaderParams.chainId, iAdEntity, retEntity, adFrom);
        AdLogUtils.i(TAG, sb2 + " ===>  " + "\ngetPosIdInfoDataSync cost time:" + jArr[0] + "\nintercept check cost time:" + (currentTimeMillis3 - currentTimeMillis2) + "\nclient set timeout:" + jArr[1] + "\ngapTime:" + jArr[2] + "\nfinalRealTimeOut:" + jArr[3] + "\nload brand ad cost time:" + jArr[4] + "\nonline load err code:" + i + "\nonline load err msg:" + str2 + "\nfinal load err code:" + result.code + "\nfinal load err msg:" + result.msg + "\nadFrom:" + adFrom + "\nMixAdResponse:" + innerMixAdResponse);
        return iAdEntity;
    }

    /**
     * Used for main-thread delivery: onLoaded when an entity exists, otherwise onFailed with the
     * NetResult code and message.
     */
    private static void notifyResult(IAdEntity iAdEntity, IAdEntityLoaderListener adEntityLoaderListener, NetResult netResult) {
        if (iAdEntity != null) {
            adEntityLoaderListener.onLoaded(iAdEntity);
        } else {
            adEntityLoaderListener.onFailed(netResult.code, netResult.msg);
        }

    }

    /**
     * Exceptions map to the same 10001 code used inside doLoadAdEntity.
     */
    private static void notifyError(IAdEntityLoaderListener adEntityLoaderListener, Exception exception) {
        adEntityLoaderListener.onFailed(10001, exception.getMessage());
    }
}
