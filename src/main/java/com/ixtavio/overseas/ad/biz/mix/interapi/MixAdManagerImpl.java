/*
 * Loads mixed ads from an ad server and hands them to callers in several shapes: filtered
 * MixAdData, typed IMultipleAd wrappers, plain IAdData lists, a single template ad, or template
 * icon ads. Each list-style request goes through requestMixAdData, which checks the request and
 * then moves to a network thread. There it may answer from a disk-cached response, and it always
 * fetches online through a FutureTask limited by the timeout. The online fetch sends a protobuf
 * POST, unzips and parses the reply, runs the splash resource check and reports show events.
 * MixAdResponseCallback and MixAdResponseRunnable then filter invalid or installed-app ads and
 * deliver the result on the main thread or a worker thread. The strategyInited flag is set by init
 * only in single-module mode, and it gates part of the event reporting.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.ixtavio.acs.base.ad.api.utils.AcsAdUtils;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.acs.base.core.utils.BrandAdReportUtils;
import com.ixtavio.ad.overseas.base.utils.ContextHelper;
import com.ixtavio.ad.overseas.base.utils.StringExtKt;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.cmn.jv.zip.GZipTool;
import com.ixtavio.overseas.ad.api.AdCallbackThreadType;
import com.ixtavio.overseas.ad.api.AdInitCallbacks;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IBidAd;
import com.ixtavio.overseas.ad.api.IErrorResult;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.ITemplateIconListAdsListener;
import com.ixtavio.overseas.ad.api.entity.MixReportData;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener;
import com.ixtavio.overseas.ad.api.utils.AdDataUtil;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.AdNetUtil;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.biz.mix.BuildConfig;
import com.ixtavio.overseas.ad.biz.mix.api.IMixAdListListener;
import com.ixtavio.overseas.ad.biz.mix.api.IMixAdManager;
import com.ixtavio.overseas.ad.biz.mix.api.IMixBidAdDataListener;
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest;
import com.ixtavio.overseas.ad.biz.mix.api.MixInitParam;
import com.ixtavio.overseas.ad.biz.mix.api.MixTemplateAdFactory;
import com.ixtavio.overseas.ad.biz.mix.interapi.action.OapsManager;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixAdsListAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixBannerAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixBidAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixFloatAdImpl;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixNativeAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixVastAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.cache.MixAdJsonDiskCache;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.CostTimeRecord;
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdDataHelper;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Each request builds its own callbacks and CostTimeRecord, so concurrent requests share only the
 * two boolean fields, strategyInited and initStarted.
 */
public final class MixAdManagerImpl implements IMixAdManager {
    /**
     * Becomes true only in initSdkModules, which init queues only in single-module mode; until
     * then reportShowEvents skips its EventReportUtils resource events.
     */
    private boolean strategyInited = false;

    /**
     * Package-level bridge so MixAdResponseRunnable, a separate class, can run the private
     * filterInvalidAd on this manager.
     */
    public static InnerMixAdResponse filterInvalidAdFor(MixAdManagerImpl manager, MixAdRequest request, InnerMixAdResponse innerMixAdResponse) {
        return manager.filterInvalidAd(request, innerMixAdResponse);
    }

    /**
     * Same kind of bridge for the private fillErrorInfo, used by MixAdResponseRunnable before it
     * reports an error.
     */
    public static void fillErrorInfoFor(MixAdManagerImpl manager, ErrorResult errorResult, MixAdRequest request) {
        manager.fillErrorInfo(errorResult, request);
    }

    @Override
    public void enableDebugLog() {
        AdLogUtils.enableDebug();
    }

    /**
     * Guards init so that only the first call queues the module and oaps setup.
     */
    private volatile boolean initStarted = false;
    @Override
    public void init(MixInitParam mixInitParam) {
        // Later calls return here, before anything else runs, so they also skip the init-complete
        // callback.
        if (initStarted) return;
        initStarted = true;
        // In single-module mode AppManager and the strategy loader are set up on the single-task
        // executor, off the caller's thread.
        if (mixInitParam.isSingleModule) {
            final MixInitParam param = mixInitParam;
            ThreadPoolTool.executeSingleTask(() -> {
                initSdkModules(param);
            });
        }

        // The oaps download setup runs on the biz pool; a failure there is only logged and does
        // not stop init.
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                try {
                    OapsManager.getInstance().init(ContextHelper.INSTANCE.getAppContext(), mixInitParam.oapsDownloadConfig);
                } catch (Exception e) {
                    AdLogUtils.e("MixAdManagerImpl", " init oaps sdk err!", e);
                }
            }
        });
        // Fires at once on the calling thread without waiting for either queued task, so listeners
        // can run before strategyInited is set.
        AdInitCallbacks.onMixAdInitComplete();
    }

    /**
     * Narrows requestMixAdList to one template ad built from the first IAdData; the list is never
     * empty here, because requestMixAdList reports an empty result as an error instead.
     */
    @Override
    public void requestMixAd(String url, long timeout, final MixAdRequest request, final ITemplateAdListener listener) {
        requestMixAdList(url, timeout, request, new IMixAdListListener() {
            @Override
            public void onMixAdListLoad(List<IAdData> adList) {
                String errorMessage = "MixTemplateAdFactory.createTemplateAd is null!";
                AbstractTemplateAd templateAd = null;
                // An exception from get or from the factory is folded into the logged message;
                // templateAd then stays null and the error path below runs.
                try {
                    IAdData adData = adList.get(0);
                    templateAd = MixTemplateAdFactory.createTemplateAd(ContextHelper.INSTANCE.getAppContext(), adData);
                    errorMessage = "MixTemplateAdFactory.createTemplateAd is null!";
                } catch (Exception e) {
                    errorMessage = errorMessage + " " + e;
                }

                // A null template, whether the factory returned it or an exception left it,
                // becomes error 1101 stamped with the request's pos, chain and placement info.
                if (templateAd == null) {
                    ErrorResult errorResult = new ErrorResult(1101, "MixTemplateAdFactory.createTemplateAd is null!");
                    fillErrorInfo(errorResult, request);
                    OverseasAdLoaderLogger.e("MixAdManagerImpl", "requestMixAd  err:" + errorMessage);
                    listener.onError(errorResult);
                }else{
                    // Success hands over the built template ad.
                    listener.onTemplateAdLoaded(templateAd);
                }
            }

            @Override
            public void onError(IErrorResult error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Turns the typed ad list from requestMixBidAd into plain IAdData by unwrapping each ad's raw
     * data; the bid ad and the rank list are dropped.
     */
    @Override
    public void requestMixAdList(String url, long timeout, final MixAdRequest request, final IMixAdListListener listener) {
        requestMixBidAd(url, timeout, request, new IMixBidAdDataListener() {
            @Override
            public void onMixBidAdDataLoaded(MixAdRequest adRequest, IBidAd bidAd, List<String> rankList, List<IMultipleAd> adList) {
                try {
                    List<IAdData> resultList = new ArrayList<>();
                    // Keeps only raw data that is an IAdData with an empty adm, so ads that carry
                    // adm markup are left out of this list.
                    for(IMultipleAd ad : adList){
                        Object data = ad.getRawData();
                        if(data instanceof IAdData){
                            IAdData iAdData = (IAdData) data;
                            if(TextUtils.isEmpty(iAdData.getAdm())){
                                resultList.add(iAdData);
                            }
                        }
                    }
                    // If nothing survives, the listener gets 1101 rather than an empty list.
                    if(resultList.isEmpty()){
                        ErrorResult errorResult = new ErrorResult(1101, "onMixBidAdDataLoaded ads filter adm is empty" );
                        fillErrorInfo(errorResult, adRequest);
                        listener.onError(errorResult);
                    }else {
                        listener.onMixAdListLoad(resultList);
                    }
                } catch (Exception e) {
                    AdLogUtils.e("MixAdManagerImpl", e);
                }
            }

            @Override
            public void onError(IErrorResult error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Sorts the filtered MixAdData of the first requested placement into ad wrappers and reports
     * them together with that placement's rank list.
     */
    @Override
    public void requestMixBidAd(String url, long timeout, final MixAdRequest request, final IMixBidAdDataListener listener) {
        final List<String> placementIds = request.placementIdList;
        final Context context = ContextHelper.INSTANCE.getAppContext();
        requestMixAdData(url, timeout, request, new MixAdDataListener() {
            @Override
            public void onMixAdDataLoaded(MixAdData adData) {
                try {
                    boolean isNativeTplType = false;
                    String placementId = "";
                    // Only the first placement id is used; a null or empty list leaves it as the
                    // empty string.
                    if (placementIds != null && !placementIds.isEmpty()) {
                        placementId = placementIds.get(0);
                    }
                    isNativeTplType = MixAdUtils.isPosTemplateTwo(adData, placementId);

                    MixBidAd ad = null;
                    // A template-two position is reported as one MixAdsListAd wrapping the whole
                    // response, with a null bid ad.
                    if (isNativeTplType) {
                        List<IMultipleAd> list = new ArrayList<>();
                        MixAdsListAd mixAd = new MixAdsListAd(adData, placementId);
                        list.add(mixAd);
                        listener.onMixBidAdDataLoaded(request, ad, adData.getPosData(placementId).getRankDataList(), list);
                    } else {
                        List<AdData> adDataList = adData.getPosData(placementId).getAds();
                        List<IMultipleAd> adList = new ArrayList<>(adDataList.size());
                        // Each ad goes into at most one wrapper; an ad whose creative matches none
                        // of the branches is dropped.
                        for (AdData data : adDataList) {
                            // An ad with adm markup becomes the bid ad instead of a list entry,
                            // with channel 2 and its bid placement id. If several ads carry adm,
                            // the last one wins because ad is reassigned each time.
                            if(!TextUtils.isEmpty(data.getAdm())){
                                ad = new MixBidAd();
                                ad.setAdm(data.getAdm());
                                ad.setChannel(2);
                                ad.setCreative(data.getCreative());
                                OverseasAdLoaderLogger.d("MixAdManagerImpl", "placementid>>" + data.getBidPlacementId());
                                ad.setStr(data.getBidPlacementId());
                                continue;
                            }
                            OverseasAdLoaderLogger.d("MixAdManagerImpl", "styleCode>>" + data.getStyleCode()
                                    + ",creative>>" + AdDataUtil.getCreativeName(data.getCreative()));
                            // HTML style is checked first, so an HTML ad becomes a MixVastAd even
                            // when its creative matches a later branch. For example, creative 8
                            // with HTML style gives MixVastAd, and without HTML style it gives
                            // MixNativeAd.
                            if(MixAdUtils.isHtmlStyle(data)){
                                adList.add(new MixVastAd(data));
                            }else if(data.getCreative() == 1
                                    || data.getCreative() == 2
                                    || data.getCreative() == 12
                                    || data.getCreative() == 8){
                                adList.add(new MixNativeAd(data));
                            }else if(MixAdUtils.isSupportedPosType(data.getCreative())){
                                adList.add(new MixBannerAd(context, data));
                            }else if(MixAdUtils.isTypeSixteen(data.getCreative())){
                                adList.add(new MixFloatAdImpl(context, data));
                            }
                        }
                        // The bid ad is still null here when no ad carried adm.
                        listener.onMixBidAdDataLoaded(request, ad, adData.getPosData(placementId).getRankDataList(), adList);
                    }
                } catch (Exception e) {
                    AdLogUtils.e("MixAdManagerImpl", e);
                }
            }

            @Override
            public void onError(IErrorResult error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Synchronous online fetch. It blocks the calling thread for up to timeout ms, or with no
     * limit when the timeout is 0, and returns the raw response with no ad filtering and no disk
     * caching.
     */
    @Override
    public InnerMixAdResponse requestMixOnline(String url, long timeout, MixAdRequest request) {
        return requestOnlineWithTimeout(url, timeout, request);
    }

    /**
     * AppManager is set up and given the release flag before the strategy loader starts, and
     * strategyInited is set before AdStrategyLoader.init runs.
     */
    private void initSdkModules(MixInitParam mixInitParam) {
        AppManager.Companion.getInstance().init(mixInitParam);
        AppManager.Companion.getInstance().setIsRelease(BuildConfig.IS_RELEASE);
        strategyInited = true;
        AdStrategyLoader.getInstance().init(ContextHelper.INSTANCE.getAppContext());
    }

    /**
     * Runs on a network thread. With useDiskCache it first answers from the disk copy stored under
     * requestPlacementId and then still fetches online, but only to refresh that copy: in that
     * mode neither the online result nor an online error reaches the callback. Without the cache,
     * the online result or its error goes to the callback, and with preload the result is saved to
     * disk first.
     */
    private void loadAdsWithCache(String url, long timeout, MixAdRequest request, boolean useDiskCache, String requestPlacementId, String logInfoHeader, InnerResponseCallback innerResponseCallback, boolean preload) {
        final List<String> placementIdList = request.placementIdList;
        List<AdData> resultList = null;
        if (useDiskCache) {
            InnerMixAdResponse innerMixAdResponse = null;
            String cacheError = " no cache ad";
            try {
                // The cache key is the request's posId, passed in as requestPlacementId. An
                // exception from reading or parsing is logged, and its message becomes the cache
                // error text.
                String diskJsonCache = MixAdJsonDiskCache.INSTANCE.get(ContextHelper.INSTANCE.getAppContext(), requestPlacementId);
                OverseasAdLoaderLogger.i("MixAdManagerImpl", logInfoHeader + " get  diskJsonCache:" + diskJsonCache);
                innerMixAdResponse = new Gson().fromJson(diskJsonCache, InnerMixAdResponse.class);
            } catch (Exception e) {
                OverseasAdLoaderLogger.i("MixAdManagerImpl", logInfoHeader + "  diskJsonCache fromJson error:" + e.getMessage());
                cacheError = e.getMessage();
            }

            // Only ads of the placements the request asked for are counted here, to decide whether
            // the cached copy is usable; the cached response itself is passed on whole.
            List<AdData> totalAds = new ArrayList<>();
            if (innerMixAdResponse != null) {
                try {
                    Map<String, AdPosData> map = innerMixAdResponse.getMixAdData().getPosMap();
                    if (map != null && !map.isEmpty()) {
                        for (Map.Entry<String, AdPosData> entry : map.entrySet()) {
                            String placementId = entry.getKey();
                            if (placementIdList.contains(placementId)) {
                                AdPosData posData = entry.getValue();
                                List<AdData> tempList = posData.getAds();
                                if (tempList != null) {
                                    totalAds.addAll(tempList);
                                }
                            } else {
                                // Cached positions the request did not ask for are logged and
                                // skipped.
                                AdLogUtils.e("MixAdManagerImpl", logInfoHeader + "load disk cache mix ad err!!!!   placementId: " + placementId + " not in " + placementIdList);
                            }
                        }
                    }
                } catch (Exception e) {
                    cacheError = e.getMessage();
                    OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + "  diskJsonCache  ,createTemplateAd  error:" + e.getMessage());
                }
                OverseasAdLoaderLogger.i("MixAdManagerImpl", logInfoHeader + "   parse diskJsonCache ,  templateAdsList size is  " + totalAds.size());
            } else {
                OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + " parse diskJsonCache ,  innerMixAdResponse is null ");
            }

            // An empty cache sends error 1097 to the callback at once, even though the online
            // fetch below may still succeed; with the cache on, that online result only updates
            // the disk copy.
            if (totalAds.isEmpty()) {
                ErrorResult errResult = new ErrorResult(1097, cacheError);
                fillErrorInfo(errResult, request);
                innerResponseCallback.onError(errResult);
            } else {
                // The whole cached response is passed on; filtering by placement and validity
                // happens later in MixAdResponseRunnable.
                innerResponseCallback.onResponse(innerMixAdResponse);
            }
        }

        // Every branch below assigns both variables before they are used; the catch covers
        // exceptions from the blocking fetch and from the map walk.
        int errCode;
        String errMsg;
        InnerMixAdResponse innerMixAdResponse = null;
        try {
            // Blocks this network thread until the fetch completes or the timeout passes.
            innerMixAdResponse = requestOnlineWithTimeout(url, timeout, request);
            if (innerMixAdResponse == null) {
                errCode = 1107;
                errMsg = "ad resp is null!";
            } else if (innerMixAdResponse.getRet() != 0) {
                errCode = innerMixAdResponse.getRet();
                errMsg = innerMixAdResponse.getMsg();
            } else {
                OverseasAdLoaderLogger.i("MixAdManagerImpl", logInfoHeader + "  innerCommonRequest: success!! ");
                Map<String, AdPosData> map = innerMixAdResponse.getMixAdData().getPosMap();
                errMsg = "";
                errCode = 0;
                // resultList ends up holding the ads of the last requested placement met in map
                // order, and 1110 is set whenever a requested placement has no ads. Example with
                // p1 before p2 in map order: an empty p1 followed by a p2 with ads is treated as
                // success, while a p1 with ads followed by an empty p2 ends as 1110.
                for (Map.Entry<String, AdPosData> entry : map.entrySet()) {
                    String placementId = entry.getKey();
                    AdPosData posData = entry.getValue();
                    if (placementIdList.contains(placementId)) {
                        resultList = posData.getAds();
                        if (resultList == null || resultList.isEmpty()) {
                            errCode = 1110;
                            errMsg = "ad list is null!";
                        }
                    } else {
                        AdLogUtils.e("MixAdManagerImpl", logInfoHeader + "load on line mix ad err!!!!  placementId: " + placementId + " not in " + placementIdList);
                    }
                }
            }
        } catch (Throwable throwable) {
            errMsg = throwable.getMessage();
            errCode = 1101;
            OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + "  err!!! throwable:" + errMsg);
        }

        // Success is judged only by resultList, not by errCode.
        if (resultList != null && !resultList.isEmpty()) {
            try {
                if (useDiskCache || preload) {
                    // Serialised before any onResponse call, which hands the same object to a
                    // background task that filters its ad lists in place, so the disk copy keeps
                    // the unfiltered lists. The remove call sits inside the log message argument,
                    // so the old entry is removed before the new one is put even when logging
                    // prints nothing.
                    String diskGsonString = new Gson().toJson(innerMixAdResponse);
                    OverseasAdLoaderLogger.i("MixAdManagerImpl", logInfoHeader + "  save to disk:  remove cache first:" +
                            MixAdJsonDiskCache.INSTANCE.remove(ContextHelper.INSTANCE.getAppContext(), requestPlacementId) + " new ad:" + diskGsonString);
                    MixAdJsonDiskCache.INSTANCE.put(ContextHelper.INSTANCE.getAppContext(), requestPlacementId, diskGsonString);
                    // Preload without the cache both saves and delivers; with the cache on, the
                    // fresh result only waits on disk for the next cached request.
                    if (preload && !useDiskCache) {
                        innerResponseCallback.onResponse(innerMixAdResponse);
                    }
                } else {
                    innerResponseCallback.onResponse(innerMixAdResponse);
                }
            } catch (Exception e) {
                OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + " save mix ad to disk err!!" + e);
            }
        } else {
            // The message is prefixed with the code, for example 1107 gives "1107: ad resp is
            // null!". With the disk cache on, the callback already got the cached answer or 1097,
            // so this error is only logged.
            ErrorResult errorResult = new ErrorResult(errCode, errCode + ": " + errMsg);
            fillErrorInfo(errorResult, request);
            if (!useDiskCache) {
                innerResponseCallback.onError(errorResult);
            }
            OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + " request online ad error !!! errCode=" + errCode + ", errMsg=" + errMsg);
        }
    }

    /**
     * Builds template icon ads from every template-two ad of each requested placement and records
     * a resource event for the outcome. Ads of other styles are skipped and set the error to 1115
     * in case nothing gets built.
     */
    @Override
    @Deprecated
    public void requestMixAdList(String url, long timeout, final MixAdRequest request, final ITemplateIconListAdsListener listener) {
        final String posId = request.posId;
        final List<String> placementIds = request.placementIdList;
        requestMixAdData(url, timeout, request, new MixAdDataListener() {
            @Override
            public void onMixAdDataLoaded(MixAdData adData) {
                try {
                    List<AbstractTemplateAd> resultList = new ArrayList<>();
                    // Default error when no template ad is built and nothing sets a more specific
                    // code.
                    int errCode = 1101;

                    MixAdData mixAdData;
                    String errMsg = " create template icon ads fail !!!!";
                    MixReportData reportData = new MixReportData();
                    try {
                        mixAdData = adData;
                        // reportData is rebuilt for each requested placement, so the one reported
                        // comes from the last requested placement in map order.
                        Map<String, AdPosData> map = mixAdData.getPosMap();
                        if (map != null) {
                            for (Map.Entry<String, AdPosData> entry : map.entrySet()) {
                                String placementId = entry.getKey();
                                AdPosData posData = entry.getValue();
                                if (placementIds.contains(placementId)) {
                                    if (posData != null) {
                                        List<AdData> adDataList = posData.getAds();
                                        reportData = MixAdUtils.buildReportData(adDataList);
                                        for (IAdData iAdData : adDataList) {
                                            // A template-two ad for which the factory returns null
                                            // is left out without any error.
                                            if (MixAdUtils.isTemplateTwo(iAdData)) {
                                                AbstractTemplateAd templateAd = MixTemplateAdFactory.createTemplateAd(AppManager.Companion.getInstance().getContext(), iAdData);
                                                if (templateAd != null) {
                                                    resultList.add(templateAd);
                                                }
                                            } else {
                                                errMsg = "ad response is wrong format or style!";
                                                OverseasAdLoaderLogger.e("MixAdManagerImpl", "requestMixAdList ====> posId:" + posId + "  real-time  ,createTemplateAd : ad response is wrong format or style!  iAdData：" + iAdData);
                                                errCode = 1115;
                                            }
                                        }
                                    }
                                } else {
                                    AdLogUtils.e("MixAdManagerImpl", "onMixAdRespLoaded placementId: " + placementId + " not in " + String.valueOf(placementIds));
                                }
                            }
                        }
                        OverseasAdLoaderLogger.i("MixAdManagerImpl", "requestMixAdList ====> posId:" + posId + " templateIconListAdsListener   ad count:" + resultList.size());

                    } catch (Exception e) {
                        errMsg = " create Template icon Ad err :" + e.getMessage();
                        errCode = 1109;
                    }
                    try {
                        List<AbstractTemplateAd> templateAdsList = resultList;
                        // Success records the resource event with channel 5 and the merged
                        // placement ids before the list goes to the listener.
                        if (templateAdsList != null && !templateAdsList.isEmpty()) {
                            String chainId = request.chainId;
                            String adIdForLog = reportData.getAdId();
                            String adSource = reportData.getAdmSource();
                            String isOfflineShowForLog = reportData.getOfflineShow();
                            EventReportUtils.recordAdResEventSuccess(chainId, chainId, 5, request.posId,
                                    StringExtKt.mergeListToStrByDivider(placementIds), adIdForLog,
                                    adSource, isOfflineShowForLog, request.useCache, "");

                            listener.onTemplateListIconAdsLoaded(resultList);
                        } else {
                            ErrorResult errorResult = new ErrorResult(errCode, errMsg);
                            fillErrorInfo(errorResult, request);
                            listener.onError(errorResult);
                            EventReportUtils.recordAdResEventError(errorResult, request.useCache, "");
                        }
                    } catch (Exception e) {
                        AdLogUtils.e("MixAdManagerImpl", e);
                    }
                } catch (Exception e) {
                    AdLogUtils.e("MixAdManagerImpl", e);
                }
            }

            @Override
            public void onError(IErrorResult error) {
                // Only this path checks the listener for null; the event error is recorded either
                // way.
                if(listener != null){
                    listener.onError(error);
                }
                EventReportUtils.recordAdResEventError(error, request.useCache, "");
            }
        });
    }

    /**
     * Shared entry for the list-style requests: wraps the listener in MixAdResponseCallback, so
     * the raw response is filtered on a worker and then delivered on the thread the request chose.
     */
    private void requestMixAdData(final String url, final long timeout, final MixAdRequest request, final MixAdDataListener listener) {
        OverseasAdLoaderLogger.d("MixAdManagerImpl", "requestMixAdDataInner ====> posId:" + request.posId);
        InnerResponseCallback innerResponseCallback = new MixAdResponseCallback(this, url, timeout, request, listener);
        requestMixAdResponse(url, timeout, request, innerResponseCallback);
    }

    /**
     * Checks the request on the caller's thread and, if it is valid, moves the cache and network
     * work to the network pool.
     */
    private void requestMixAdResponse(final String url, final long timeout, final MixAdRequest request, final InnerResponseCallback innerResponseCallback) {
        final String posId = request.posId;
        final boolean isUseCacheAd = request.useCache;
        final boolean enableAdDiskCache = request.enableAdDiskCache;
        // The disk cache is read only when the request both allows cached ads and enables the disk
        // cache; preload alone only writes to disk.
        final boolean useDiskCache = isUseCacheAd && enableAdDiskCache;
        final boolean preload = request.preload;
        final AdCallbackThreadType threadType = request.adCallbackThreadOn;
        final String logInfoHeader = "requestMixAdRespInner ====> posId:" + posId + " useCache:" + isUseCacheAd + " enableAdDiskCache:" + enableAdDiskCache + " preload:" + preload + " >>>>>  \n  ";
        OverseasAdLoaderLogger.i("MixAdManagerImpl", logInfoHeader + " adCallbackThreadOn:" + threadType);

        // Plain pass-through to the given callback.
        InnerResponseCallback wrapInnerResponseCallback = new InnerResponseCallback() {
            @Override
            public void onResponse(InnerMixAdResponse response) {
                innerResponseCallback.onResponse(response);
            }

            @Override
            public void onError(IErrorResult error) {
                innerResponseCallback.onError(error);
            }
        };
        final List<String> placementIdList = request.placementIdList;
        // A null or empty placement list or an empty URL fails with 10003 at once, before any
        // thread change.
        if (placementIdList == null || placementIdList.isEmpty() || TextUtils.isEmpty(url)) {
            String errMsg = "placementId or url is empty! : placementId:" + placementIdList + " url:" + url;
            ErrorResult errorResult = new ErrorResult(10003, errMsg);
            fillErrorInfo(errorResult, request);
            wrapInnerResponseCallback.onError(errorResult);
            OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + " error:" + errorResult);
        } else {
            // The posId, not a placement id, is the disk-cache key for this request.
            final String requestPlacementId = posId;
            ThreadPoolTool.executeNetTask(() -> requestMixAdSafely(url, timeout, request, useDiskCache, requestPlacementId, logInfoHeader, wrapInnerResponseCallback, preload));
        }
    }

    /**
     * An exception escaping loadAdsWithCache is only logged, and no callback is made for it.
     */
    private void requestMixAdSafely(String url, long timeout, MixAdRequest request, boolean isUseCacheAd,
                                    String posId, String logInfoHeader, InnerResponseCallback listener,
                                    boolean preload) {
        try {
            loadAdsWithCache(url, timeout, request, isUseCacheAd, posId, logInfoHeader, listener, preload);
        } catch (Exception e) {
            AdLogUtils.e("MixAdManagerImpl", e);
        }
    }

    /**
     * Performs one blocking POST. Failures up to the parse step become a response with a nonzero
     * ret instead of an exception, and the time of each stage is written to costTimeRecord and
     * reported before returning.
     */
    private InnerMixAdResponse requestOnlineNet(final String url, final MixAdRequest mixAdRequest,
                                                CostTimeRecord costTimeRecord) {
        long start = System.currentTimeMillis();
        // An array so the delayed log lambda can read the net time. Slots 0 to 4 hold the prepare,
        // net, unzip, parse and resource-check times, and a slot keeps its initial value when its
        // stage does not run.
        final long[] costArr = new long[]{0, 1, 2, 3, 4};
        InnerMixAdResponse innerMixAdResponse = null;
        NetResponse netResponse = null;
        boolean isNetAvailable = ConnMgrTool.isNetAvailable(ContextHelper.INSTANCE.getAppContext());
        // mixAdRequest must be non-null, since its chainId and posId are read throughout this
        // method.
        String logInfoHeader = " interMixRequestImpl ====> posId:" + (mixAdRequest != null ? mixAdRequest.posId : "null") + " chainId:" + mixAdRequest.chainId;
        OverseasAdLoaderLogger.d("MixAdManagerImpl", logInfoHeader + " netAvailable:" + isNetAvailable + " interReqMixAd url=" + url + " mixAdRequest=" + mixAdRequest.toString());
        int netResponseCode = -1;
        long netResponseContentLength = -1;
        long netResponseParseLength = -1;

        // Without a network no request is sent, and the result is ret 1112.
        if (isNetAvailable) {
            try {
                // A null body is only logged; the finally below then turns the missing response
                // into 1107.
                byte[] body = MixAdDataHelper.encodeRequest(ContextHelper.INSTANCE.getAppContext(), mixAdRequest);
                if (body == null) {
                    OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + " error!!! parseMixAdPbRequestData  is null !!!");
                } else {
                    Map<String, String> headerMap = new ArrayMap<>();
                    headerMap.put("Content-Type", "application/x-protobuf");
                    // gzip is advertised here, but the body is unzipped below only when the
                    // reply's Content-Encoding says gzip, matched case-insensitively.
                    headerMap.put("Accept-Encoding", "gzip");
                    headerMap.put("Accept", "application/x-protobuf");
                    NetRequest netRequest = new NetRequest.Builder()
                            .setHeaderMap(headerMap)
                            .setUrl(url)
                            .setHttpMethod("POST")
                            .setSupportGzipCompress(true)
                            .setData(body)
                            .build();

                    long preRequestCostTime = System.currentTimeMillis() - start;
                    costArr[0] = preRequestCostTime;
                    costTimeRecord.setPrepareRequestCostTime(preRequestCostTime);
                    OverseasAdLoaderLogger.d("MixAdManagerImpl", logInfoHeader + " mixAd req prepare time:" + preRequestCostTime);
                    try {
                        long netRequestStartTime = System.currentTimeMillis();
                        // Blocking call, timed on its own as the net cost.
                        netResponse = AdNetUtil.execSyncMixAd(ContextHelper.INSTANCE.getAppContext(), mixAdRequest.posId, netRequest);

                        long netRequestCostTime = System.currentTimeMillis() - netRequestStartTime;
                        costArr[1] = netRequestCostTime;
                        costTimeRecord.setNetCostTime(netRequestCostTime);
                        final NetResponse finalResponse = netResponse;
                        // The response dump is logged asynchronously; netResponse is copied into a
                        // final local because the lambda cannot capture a reassigned variable.
                        AdLogUtils.delayAsyncLog(new Runnable() {
                            @Override
                            public void run() {
                                OverseasAdLoaderLogger.i("MixAdManagerImpl", logInfoHeader + "  execSync costTime:" + costArr[1] + " \n netResponse >>>"
                                        + (finalResponse != null ? finalResponse.toString() : "null")
                                        + "\n <<<\n ");
                            }
                        });

                        if (netResponse == null) {
                            OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + "  error!!! netResponse  is null !!!");
                        } else {
                            netResponseCode = netResponse.code;
                            netResponseContentLength = netResponse.contentLength;
                            // Only HTTP 200 is parsed. Any other code becomes the response's ret
                            // with the server error text, so for example 503 gives ret 503.
                            if (200 == netResponseCode) {
                                InputStream inputStream;
                                byte[] docBuff;
                                long unzipCostTime;
                                boolean needUnzip = false;
                                if(netResponse.headers != null){
                                    OverseasAdLoaderLogger.d("MixAdManagerImpl", logInfoHeader + "  netResponse headers" + netResponse.headers.getHeaderMap().toString());
                                    String contentEncoding = netResponse.headers.get("Content-Encoding");
                                    needUnzip = "gzip".equalsIgnoreCase(contentEncoding);
                                }
                                if (netResponse.inputStream != null) {
                                    inputStream = netResponse.inputStream;
                                    docBuff = FileTool.inputStream2Bytes(inputStream);
                                    if(docBuff != null){
                                        // Records the byte count as received, before any unzip.
                                        netResponseParseLength = docBuff.length;
                                    }
                                    OverseasAdLoaderLogger.d("MixAdManagerImpl", logInfoHeader + "  needUnCompress=" + needUnzip);

                                    long unzipStartTime = System.currentTimeMillis();
                                    if (needUnzip) {
                                        docBuff = GZipTool.unzipBytes(docBuff);
                                    }

                                    long unzipEndTime = System.currentTimeMillis();
                                    unzipCostTime = (unzipEndTime - unzipStartTime);
                                    costArr[2] = unzipCostTime;
                                    costTimeRecord.setUnzipResponseCostTime(unzipCostTime);
                                    // A null or empty body after unzip skips parsing.
                                    if (docBuff != null && docBuff.length > 0) {
                                        innerMixAdResponse = MixAdDataHelper.parseResponse(mixAdRequest, docBuff);
                                    }
                                    long parseCostTime = System.currentTimeMillis() - unzipEndTime;
                                    costArr[3] = parseCostTime;
                                    costTimeRecord.setParseResponseCostTime(parseCostTime);
                                    // A 200 reply that gives no parsed response still yields ret
                                    // 200, which callers treat as a failure because only 0 means
                                    // success.
                                    if (innerMixAdResponse == null) {
                                        OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + " error!!! parseMixAdResponse is null !!!");
                                        innerMixAdResponse = new InnerMixAdResponse(200, " parseMixAdResponse is null", null);
                                    }
                                } else {
                                    OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + " error!!! , netResponse.inputStream is null !!!");
                                    innerMixAdResponse = new InnerMixAdResponse(200, "netResponse.inputStream is null", null);
                                }
                            } else {
                                String netErrorMsg = "null";
                                if(netResponse.errMsg != null){
                                    netErrorMsg = netResponse.errMsg;
                                }
                                OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + "  error!!! HTTP is  NOT OK  , http code=" + netResponseCode + ",msg=" + netErrorMsg);
                                innerMixAdResponse = new InnerMixAdResponse(netResponseCode, netErrorMsg, null);
                            }
                        }
                    } catch (Exception e) {
                        OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + "error!!!  Exception 1:", e);
                        MixReportUtils.reportException(ContextHelper.INSTANCE.getAppContext(), mixAdRequest.chainId,
                                String.valueOf(1101), e.getMessage(), mixAdRequest.posId);
                    } finally {
                        if (netResponse != null) {
                            netResponse.close();
                        }
                    }
                }
            } catch (Exception e) {
                OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + " error!!!  Exception 2 :", e);
                MixReportUtils.reportException(ContextHelper.INSTANCE.getAppContext(), mixAdRequest.chainId,
                        String.valueOf(1101), e.getMessage(), mixAdRequest.posId);
            } finally {
                // Ensures there is a response before the post-processing below: any path that left
                // it null, including both exception handlers, ends as 1107.
                if (innerMixAdResponse == null) {
                    OverseasAdLoaderLogger.e("MixAdManagerImpl", logInfoHeader + "  error!!!  innerMixAdResponse is null");
                    innerMixAdResponse = new InnerMixAdResponse(1107, "ad resp is null!", null);
                }
            }
        } else {
            innerMixAdResponse = new InnerMixAdResponse(1112, "Mix req not net!", null);
        }

        long preloadAdSourceStart = System.currentTimeMillis();
        // Post-processing runs on every outcome, errors included. The splash check returns the
        // response that is used from here on.
        innerMixAdResponse.setPosId(mixAdRequest.posId);
        innerMixAdResponse = SplashAdCheckHelper.checkSplashResourceSync(mixAdRequest, innerMixAdResponse);
        costArr[4] = System.currentTimeMillis() - preloadAdSourceStart;
        costTimeRecord.setPreloadResourceCostTime(costArr[4]);
        fillResponseInfo(innerMixAdResponse, mixAdRequest);
        // Splash strategies are saved from the response after its request info has been filled in.
        SplashAdStrategyHelper.saveSplashAdStrategies(innerMixAdResponse);
        long end = System.currentTimeMillis();
        long totalTimeCost = end - start;
        costTimeRecord.setTotalCostTime(totalTimeCost);

        // Reports run here, before the caller goes on to filter the same response object.
        reportShowEvents(mixAdRequest, innerMixAdResponse, costTimeRecord);
        String logInfo = logInfoHeader + " \n load online mix ad total costTime:" + totalTimeCost + "\n preRequest costTime:" + costArr[0]
                + "\n net costTime:" + costArr[1] + "\n net resp code:" + netResponseCode
                + "\n net resp content length:" + netResponseContentLength + "\n net resp content parse byte[] length:" + netResponseParseLength
                + "\n unzip costTime:" + costArr[2]
                + "\n parse response costTime:" + costArr[3]
                + "\n preload ad resource costTime:" + costArr[4]
                + "\n mix ad response err code:" + innerMixAdResponse.getRet()
                + "\n mix ad response err msg:" + innerMixAdResponse.getMsg();
        // Only ret 0 counts as success; anything else is logged as an error.
        if (0 == innerMixAdResponse.getRet()) {
            AdLogUtils.i("MixAdManagerImpl", logInfo);
        } else {
            AdLogUtils.e("MixAdManagerImpl", logInfo);
        }
        return innerMixAdResponse;
    }

    /**
     * Reports one show event per pos id in the request, paired by position with the placement id
     * list: the i-th pos id after splitting goes with the i-th placement id. For example, pos ids
     * a and b with placements p1 and p2 report a with p1's ads and b with p2's ads.
     */
    private void reportShowEvents(MixAdRequest mixAdRequest, InnerMixAdResponse innerMixAdResponse, CostTimeRecord costTimeRecord) {
        try {
                List<String> posIdList = StringExtKt.splitStringToListByDivider(mixAdRequest.posId);
                List<String> placementIdList = mixAdRequest.placementIdList;
                for (String posId : posIdList) {
                    // indexOf returns the first match, so a repeated pos id reuses the placement
                    // of its first occurrence. Fewer placements than pos ids makes get throw.
                    int i = posIdList.indexOf(posId);
                    String placementId = placementIdList.get(i);

                    // A null MixAdData, as in the error responses built with null data, leaves the
                    // list empty, so the error branch below is taken.
                    List<AdData> adDataList = new ArrayList<>();
                    MixAdData mixAdData = innerMixAdResponse.getMixAdData();
                    if (mixAdData != null) {
                        Map<String, AdPosData> map = mixAdData.getPosMap();
                        for (Map.Entry<String, AdPosData> entry : map.entrySet()) {
                            AdPosData data = entry.getValue();
                            if (placementId.equals(entry.getKey())) {
                                adDataList.addAll(data.getAds());
                            }
                        }
                    }
                    MixReportData reportData = MixAdUtils.buildReportData(adDataList);
                    // The entity is passed to AcsAdUtils for this pos and placement; its ret and
                    // ext message are then read into both reports below.
                    RetEntity csjRetEntity = new RetEntity();
                    AcsAdUtils.parseInnerMixResponse(ContextHelper.INSTANCE.getAppContext(), posId, placementId, innerMixAdResponse, csjRetEntity);
                    MixReportUtils.recordAdShowEvent(ContextHelper.INSTANCE.getAppContext(), posId, "adServer", mixAdRequest.chainId,
                            mixAdRequest.chainId, placementId, innerMixAdResponse.getRet(),
                            costTimeRecord.isOverTime(), costTimeRecord.getPrepareRequestCostTime(),
                            costTimeRecord.getNetCostTime(), costTimeRecord.getParseResponseCostTime(),
                            costTimeRecord.getTotalCostTime(), "", reportData.getAdId(), reportData.getAdmSource(),
                             reportData.getOfflineShow(), String.valueOf(csjRetEntity.getRet()), csjRetEntity.getExtMsg(), mixAdRequest.preloadAdListResource);
                    BrandAdReportUtils.reportBdShow(ContextHelper.INSTANCE.getAppContext(), posId, mixAdRequest.chainId, costTimeRecord.getPrepareRequestCostTime(),
                            costTimeRecord.getNetCostTime(), costTimeRecord.getParseResponseCostTime(), costTimeRecord.getTotalCostTime(),
                            reportData.getOfflineShow(), csjRetEntity, costTimeRecord.isOverTime(), !mixAdRequest.preloadAdListResource);

                    // The resource event goes out only after initSdkModules has run. A success is
                    // recorded with a MixNativeAd wrapping the first ad, and an error carries
                    // channel 5 and the total cost time.
                    if (strategyInited) {
                        if (adDataList.isEmpty()) {
                            ErrorResult errorResult = new ErrorResult(innerMixAdResponse.getRet(), innerMixAdResponse.getMsg());
                            errorResult.setChainId(mixAdRequest.chainId);
                            errorResult.setChannel(5);
                            errorResult.setPosId(mixAdRequest.posId);
                            errorResult.setPlacementId(placementId);
                            errorResult.setCostTime(costTimeRecord.getTotalCostTime());
                            EventReportUtils.recordAdResEventError(errorResult, false, String.valueOf(csjRetEntity.getRet()));
                        } else {
                            EventReportUtils.recordAdResEventSuccess(new MixNativeAd(adDataList.get(0)), false, String.valueOf(csjRetEntity.getRet()));
                        }
                    }
                }
        } catch (Exception e) {
            AdLogUtils.e("MixAdManagerImpl", " interMixRequestImpl report err!!", e);
        }
    }

    /**
     * 在线请求最终调用的接口
     */
    private InnerMixAdResponse requestOnlineWithTimeout(final String url, final long timeout, final MixAdRequest request) {
        InnerMixAdResponse innerMixAdResponse = null;
        long start = System.currentTimeMillis();
        final List<String> placementIdList;
        final String posId = request.posId;
        final String logHeader = "innerCommonRequest ====> posId: " + posId + " preloadAdRes：" + request.preloadAdListResource;
        OverseasAdLoaderLogger.i("MixAdManagerImpl", logHeader);
        placementIdList = request.placementIdList;
        final CostTimeRecord costTimeRecord = new CostTimeRecord();
        // An empty URL or placement list returns 1103 without touching the network or the show
        // reports.
        if (!TextUtils.isEmpty(url) && placementIdList != null && !placementIdList.isEmpty()) {
            // The fetch runs on the net pool inside a FutureTask and is awaited here, so this
            // method blocks its caller.
            FutureTask<InnerMixAdResponse> reqMixAdFutureTask = new FutureTask<>(
                    () -> requestOnlineTask(url, request, costTimeRecord, logHeader)
            );
            try {
                ThreadPoolTool.executeNetTask(reqMixAdFutureTask);
                // A timeout of 0 waits with no limit. Otherwise, for example, 3000 waits 3000 ms,
                // then cancels the task with interruption, returns 1102 and marks the cost record
                // as over time.
                if (timeout == 0) {
                    innerMixAdResponse = reqMixAdFutureTask.get();
                } else {
                    innerMixAdResponse = reqMixAdFutureTask.get(timeout, TimeUnit.MILLISECONDS);
                }
            } catch (TimeoutException e) {
                OverseasAdLoaderLogger.w("MixAdManagerImpl", logHeader + " reqMixAdFutureTask TimeoutException... timeOut:" + timeout, e);
                reqMixAdFutureTask.cancel(true);
                innerMixAdResponse = new InnerMixAdResponse(1102, "request data Timeout", null);
                costTimeRecord.setOverTime(true);
            }catch (Exception e) {
                OverseasAdLoaderLogger.w("MixAdManagerImpl", logHeader + " reqMixAdFutureTask Exception....", e);
                innerMixAdResponse = new InnerMixAdResponse(1101, e.getMessage(), null);
            } finally {
                // requestOnlineTask returns null when the fetch throws, and that null, like any
                // other, becomes 1107. This finally also stamps the chain id, cost record, pos id
                // and placements on every outcome.
                if (innerMixAdResponse == null) {
                    innerMixAdResponse = new InnerMixAdResponse(1107, "ad resp is null!", null);
                }
                innerMixAdResponse.setChainId(request.chainId);
                long end = System.currentTimeMillis();
                long cost = end - start;
                innerMixAdResponse.setCostTime(costTimeRecord);
                innerMixAdResponse.setPosId(posId);
                innerMixAdResponse.setPlacementIdList(placementIdList);
                OverseasAdLoaderLogger.w("MixAdManagerImpl", logHeader + " reqMixAdFutureTask finally.... costTime:" + cost);
            }
            return innerMixAdResponse;
        } else {
            innerMixAdResponse = new InnerMixAdResponse(1103, "param error", null);
            innerMixAdResponse.setCostTime(costTimeRecord);
            fillResponseInfo(innerMixAdResponse, request);
            OverseasAdLoaderLogger.e("MixAdManagerImpl", logHeader + " param error!! placementIdList:"
                    + placementIdList + " url>>" + url + " timeout>>" + timeout);
            return innerMixAdResponse;
        }
    }

    /**
     * Catches Throwable as well as exceptions and returns null, so failures reach the waiting
     * thread as a null result rather than an ExecutionException.
     */
    private InnerMixAdResponse requestOnlineTask(String url, MixAdRequest request, CostTimeRecord costTimeRecord, String logHeader) throws Exception{
        try {
            return requestOnlineNet(url, request, costTimeRecord);
        } catch (Throwable throwable) {
            OverseasAdLoaderLogger.w("MixAdManagerImpl", logHeader + " reqMixAdFutureTask exception" , throwable);
            return null;
        }
    }

    /**
     * Checks the response and filters it in place. It returns either the same object with pruned
     * ad lists or a new error response with null data. The early errors are 1108 for no MixAdData,
     * 1109 for an empty position map and 1110 when no requested placement has ads.
     */
    private InnerMixAdResponse filterInvalidAd(MixAdRequest request, InnerMixAdResponse innerMixAdResponse) {
        final String posId = request.posId;
        final List<String> placementIdList = request.placementIdList;
        String logHeader = "filterInvalidAd ===> posId:" + posId + " chainId:" + request.chainId + " >> ";
        OverseasAdLoaderLogger.d("MixAdManagerImpl", logHeader);
        MixAdData mixAdData = innerMixAdResponse.getMixAdData();
        if (mixAdData == null) {
            String errMsg = logHeader + " error !!!!    mixAdData is null !!!!";
            OverseasAdLoaderLogger.e("MixAdManagerImpl", errMsg);
            innerMixAdResponse = new InnerMixAdResponse(1108,
                        "mixAdData is null!: " + errMsg, null);
            fillResponseInfo(innerMixAdResponse, request);
            return innerMixAdResponse;
        }

        Map<String, AdPosData> dataMap = mixAdData.getPosMap();
        if (dataMap == null || dataMap.isEmpty()) {
            String errMsg = logHeader + " error !!!!   mixAdResponse.getMixAdData().posMap() is null or empty !!!!";
            OverseasAdLoaderLogger.e("MixAdManagerImpl", errMsg);
            innerMixAdResponse = new InnerMixAdResponse(1109,
                        "1109: " + errMsg, null);
            fillResponseInfo(innerMixAdResponse, request);
            return innerMixAdResponse;
        }

        // Placements the request did not ask for are ignored by this check and by the filtering,
        // but they stay in the map.
        boolean isAllPosDataEmpty = true;
        for (Map.Entry<String, AdPosData> entry: dataMap.entrySet()) {
            String placementId = entry.getKey();
            if (placementIdList.contains(placementId)) {
                AdPosData adPosData = entry.getValue();
                if (adPosData != null && adPosData.getAds() != null && !adPosData.getAds().isEmpty()) {
                    isAllPosDataEmpty = false;
                }
            } else {
                AdLogUtils.e("MixAdManagerImpl", logHeader + " filter invalid ad err!! placementId:" + placementId + " is not in " + placementIdList);
            }
        }
        if (isAllPosDataEmpty) {
            String errMsg = logHeader + " error !!!!  PosData().getAds is null or empty !!!!";
            OverseasAdLoaderLogger.e("MixAdManagerImpl", errMsg);
            innerMixAdResponse = new InnerMixAdResponse(1110,
                        "1110: " + errMsg, null);
            fillResponseInfo(innerMixAdResponse, request);
            return innerMixAdResponse;
        }

        try {
            ArrayList<AdData> removeAdDataList = new ArrayList<>();
            ArrayList<AdData> filterAdDataList = new ArrayList<>();
            Iterator<Map.Entry<String, AdPosData>> iterator = dataMap.entrySet().iterator();
            int beforeFilterSize = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, AdPosData> entry = iterator.next();
                String placementId = entry.getKey();
                if (placementIdList.contains(placementId)) {
                    AdPosData adPosData = entry.getValue();
                    // adDataList is the live list from the response, so removals through its
                    // iterator change it directly.
                    List<AdData> adDataList = adPosData.getAds();
                    OverseasAdLoaderLogger.d("MixAdManagerImpl", logHeader + " placementId:" + placementId + " adDataList`s  size is  " + adDataList.size());
                    int size = adDataList.size();
                    beforeFilterSize += size;

                    final List<AdData> removeList = new ArrayList<>();
                    Iterator<AdData> adDataListIterator = adDataList.iterator();
                    while (adDataListIterator.hasNext()) {
                        AdData adData = adDataListIterator.next();
                        // Null entries are dropped because they are never added to removeList.
                        // Every other ad gets the chain id, the total cost time and the expiry
                        // stamped before any check.
                        if (adData != null) {
                            adData.setChainId(request.chainId);
                            adData.setCostTime(innerMixAdResponse.getCostTime().getTotalCostTime());
                            adData.setExpireMilliSeconds(mixAdData.getExpireTimeMillis());
                            OverseasAdLoaderLogger.d("MixAdManagerImpl", logHeader + " placementId:" + placementId + " adData[  id:" + adData.getId() + " title:" + adData.getTitle() + " pkg:" + adData.getPkg() + " styleCode:"
                                    + adData.getStyleCode() + " storeType:" + adData.getStoreType() + " typeCode:" + adData.getTypeCode() + "]");
                            // With isFilterAd off, every non-null ad is kept, changed only by the
                            // stamps above.
                            if (request.isFilterAd) {
                                boolean hasPkgInstalled = !TextUtils.isEmpty(adData.getPkg())
                                        && PkgMgrTool.hasPkgInstalled(ContextHelper.INSTANCE.getAppContext(), adData.getPkg());
                                // An ad counts as valid if its own check passes or, when bidding
                                // is on, if it carries adm markup.
                                boolean isAdValid = adData.isAdValid() || (request.bidSwitch && !TextUtils.isEmpty(adData.getAdm()));
                                OverseasAdLoaderLogger.d("MixAdManagerImpl", logHeader + " placementId:" + placementId + " pkg:" + adData.getPkg()
                                        + " hasPkgInstalled=" + hasPkgInstalled + " and ad is valid=" + isAdValid);
                                if (!isAdValid) {
                                    // 广告无效，移出列表并上报过滤
                                    adDataListIterator.remove();
                                    removeAdDataList.add(adData);
                                    // Filter reason "1" is reported for invalid ads, and "2"
                                    // further down for installed-app ads.
                                    MixReportUtils.reportFilter(ContextHelper.INSTANCE.getAppContext(), adData, "1");
                                    continue;
                                }
                                // typeCode 为 1 或 3 的广告不做已安装过滤
                                if ("1".equals(adData.getTypeCode()) || "3".equals(adData.getTypeCode())) {
                                    removeList.add(adData);
                                    continue;
                                } else if (hasPkgInstalled) {
                                    if (AdLogUtils.isAdLogOpen()){
                                        OverseasAdLoaderLogger.i("MixAdManagerImpl", logHeader + " placementId:" + placementId + "   remove ad !!! ====> hasPkgInstalled:" + hasPkgInstalled
                                                + " valid = " + isAdValid + " adData:" + adData);
                                    }
                                    adDataListIterator.remove();
                                    filterAdDataList.add(adData);
                                    MixReportUtils.reportFilter(ContextHelper.INSTANCE.getAppContext(), adData, "2");
                                    continue;
                                }
                            }
                            // Ads that pass every check, and every non-null ad when filtering is
                            // off, are collected into removeList.
                            removeList.add(adData);
                        }
                    }
                    OverseasAdLoaderLogger.i("MixAdManagerImpl", logHeader + " placementId:" + placementId + "   before size:"
                            + size + " filter size:" + removeList.size());
                    // removeList, which holds the kept ads, replaces the placement's list and is
                    // written back into the map under the same key.
                    adPosData.setAds(removeList);
                    mixAdData.setPosData(placementId, adPosData);
                } else {
                    AdLogUtils.e("MixAdManagerImpl", logHeader + " filter invalid ad err!! placementId:" + placementId + " is not in " + placementIdList);
                }
            }
            // Checks the requested placements in request order for any that still has ads; a
            // missing key counts as empty.
            boolean isAllFilter = true;
            for (String placementId : placementIdList) {
                AdPosData data = dataMap.get(placementId);
                if (data != null) {
                    List<AdData> adDatas = data.getAds();
                    if (adDatas != null && adDatas.size() > 0) {
                        isAllFilter = false;
                        break;
                    }
                }
            }
            if (isAllFilter) {
                String errMsg = logHeader + "    error !!!  filtered ad size is empty !!!!  before size:" +
                        beforeFilterSize;
                OverseasAdLoaderLogger.e("MixAdManagerImpl", errMsg);
                int errCode;
                // The code tells which filter emptied the result. One invalid ad plus one
                // installed-app ad gives 1118, only invalid ads give 1116, only installed-app ads
                // give 1117, and neither, as when every entry was null, gives 1113.
                boolean hasExpired = !removeAdDataList.isEmpty();
                boolean hasInstalled = !filterAdDataList.isEmpty();
                if (hasExpired && hasInstalled) {
                    errCode = 1118;
                } else if (hasExpired) {
                    errCode = 1116;
                } else if (hasInstalled) {
                    errCode = 1117;
                } else {
                    errCode = 1113;
                }
                innerMixAdResponse = new InnerMixAdResponse(errCode,
                        "after filter, ad resp is null!: " + errMsg, null);
                fillResponseInfo(innerMixAdResponse, request);
                return innerMixAdResponse;
            }
        } catch (Exception e) {
            OverseasAdLoaderLogger.w("MixAdManagerImpl", logHeader + "  error !!!", e);
        }
        // Success path: the same response object, now holding only the kept ads, with the request
        // info filled in.
        fillResponseInfo(innerMixAdResponse, request);
        return innerMixAdResponse;
    }

    /**
     * Copies the pos id, chain id and placement list onto the response, and does nothing if either
     * argument is null.
     */
    private void fillResponseInfo(InnerMixAdResponse response, MixAdRequest request) {
        if (response != null && request != null) {
            response.setPosId(request.posId);
            response.setChainId(request.chainId);
            response.setPlacementIdList(request.placementIdList);
        }
    }

    /**
     * Stamps the request identity and channel 5 onto an error; the placement ids are merged into
     * one string with the shared divider.
     */
    private void fillErrorInfo(ErrorResult errorResult, MixAdRequest request) {
        if (errorResult != null && request != null) {
            errorResult.setPosId(request.posId);
            errorResult.setChainId(request.chainId);
            errorResult.setPlacementId(StringExtKt.mergeListToStrByDivider(request.placementIdList));
            errorResult.setChannel(5);
        }
    }

    /**
     * Receives the raw server response before ad filtering; MixAdResponseCallback implements it.
     */
    public interface InnerResponseCallback {
        void onResponse(InnerMixAdResponse response);
        void onError(IErrorResult errorResult);
    }

    /**
     * Receives MixAdData after filtering, on the thread the request chose.
     */
    public interface MixAdDataListener {
        void onMixAdDataLoaded(MixAdData response);
        void onError(IErrorResult errorResult);
    }

}
