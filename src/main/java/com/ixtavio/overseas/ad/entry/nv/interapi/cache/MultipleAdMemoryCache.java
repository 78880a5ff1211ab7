/*
 * Keeps loaded ad objects in memory per position id and decides which of them may stay. addAd
 * appends a new ad to the position's list and passes that list through rankCacheAd, using the
 * limit and rank order from CacheConfigStore. It stores the result with updateCacheAd, which
 * destroys any dropped ads. getCacheAd and getCacheTemplateAd take ads from the head of the list
 * once the strategy and user-protection checks pass. addAd and getCacheAd both lock on
 * AdEntryManager.class, and destroyAd defers each destroy to the main handler.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.cache;

import android.text.TextUtils;

import com.ixtavio.ad.overseas.base.utils.CheckUtils;
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.template.ITemplateAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager;
import com.ixtavio.overseas.ad.entry.nv.interapi.AdEntryManager;
import com.ixtavio.overseas.ad.entry.nv.interapi.RankInfoData;
import com.ixtavio.overseas.ad.entry.nv.interapi.helper.MultipleAdHelper;
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultipleAdMemoryCache {

    private static final String TAG = "OVERSEAS_AD:AD_LOADER:IMultipleAdMemoryCache";
    /**
     * Maps a position id to its cached ads in rank order; updateCacheAd replaces each value
     * wholesale, while getCacheAd and rankCacheAd remove from it in place.
     */
    private static final ConcurrentHashMap<String, CopyOnWriteArrayList<IMultipleAd>> adCacheMap = new ConcurrentHashMap<String, CopyOnWriteArrayList<IMultipleAd>>();

    /**
     * Returns the live list held in the map, not a copy, or null when nothing was cached for
     * posId.
     */
    public static CopyOnWriteArrayList<IMultipleAd> getCachedAds(String posId) {

        CopyOnWriteArrayList<IMultipleAd> cachedAds = adCacheMap.get(posId);
        return cachedAds;
    }

    public static void addAd(IMultipleAd adData) {
        if (adData == null) {
            AdLogUtils.e(TAG, "onSuccess multipleAd is null!");
            return;
        }
        String placementId= adData.getPosId();
        AdLogUtils.i(TAG, "onAdLoaded NativeAd posId=" + placementId + ",Channel=" + adData.getChannel() + ",isOnMainThread>>" + CheckUtils.INSTANCE.isOnMainThread());
        // Read before taking the lock; the config is already a copy, so a concurrent
        // updateRankList cannot change it mid-rank.
        RankInfoData rankInfoData = CacheConfigStore.getConfig(placementId);
        synchronized (AdEntryManager.class) { //同一个 placementId ,避免 线程1执行 for 循环的时候，线程2 执行remove 删除当前正在 for的广告，导致 for的线程发生 forEach exception
            CopyOnWriteArrayList<IMultipleAd> multipleAdArrayList = adCacheMap.get(placementId);
            // With no list yet for this id, the new list sits outside the map until updateCacheAd
            // stores a copy; if ranking returns null in that case, the ad is not stored.
            if (multipleAdArrayList == null) {
                multipleAdArrayList = new CopyOnWriteArrayList<>();
            }
            // When the list already exists, this appends to the cached list in place, so readers
            // of the map see the ad even before ranking.
            multipleAdArrayList.add(adData);
            // 判断当前广告是否 符合Rank规则， 放入 内存缓存
            CopyOnWriteArrayList<IMultipleAd> multipleAdCopyOnWriteArrayList;
            if (rankInfoData != null) {
                multipleAdCopyOnWriteArrayList = rankCacheAd(placementId, rankInfoData.getMaxAdCacheCount(), rankInfoData.getPlacementIdRankList(), multipleAdArrayList);
            } else {
                // Without a rank config, no limit or ordering applies; if this is the existing
                // cached list, updateCacheAd sees the same object and returns without change.
                multipleAdCopyOnWriteArrayList = multipleAdArrayList;
            }
            updateCacheAd(placementId,multipleAdCopyOnWriteArrayList);
        }

    }

    /**
     * 获取缓存的广告数量
     * @param unionId 广告位Id
     * @return 缓存的广告数量
     */
    public static int getCacheAdCount(String unionId) {
        try {
            CopyOnWriteArrayList<IMultipleAd> multipleAds = adCacheMap.get(unionId);
            // Missing and empty lists both count as 0.
            if (!CheckUtils.INSTANCE.isListEmpty(multipleAds)) {
                return multipleAds.size();
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "getCacheAdCount...", e);
        }
        return 0;
    }

    public static ITemplateAd getCacheTemplateAd(String posId){
        String logMsg = "";
        if (!StrategyUtils.hasAdStrategy()) {
            logMsg = "getCacheTemplateAd : " + StrategyUtils.getNoAdStrategyMsg();
            CmnLogUtils.i(TAG, logMsg);
            return null;
        }
        AppManager appManager = AppManager.Companion.getInstance();
        if (StrategyUtils.isUserProtection(posId, appManager.getActiveTime())) {
            logMsg = "getCacheTemplateAd isUserProtection=true";
            CmnLogUtils.i(TAG, logMsg);
            return null;
        }
        IMultipleAd multipleAd = getCacheAd(posId);
        if (multipleAd != null) {
            try {
                // getCacheAd has already removed the ad from the cache, so if building the
                // template throws, the ad is destroyed rather than returned to the cache.
                ITemplateAd templateAd = MultipleAdHelper.createTemplateAd(appManager.getContext(), multipleAd);
                return templateAd;
            } catch (Exception e) {
                AdLogUtils.e(TAG, "getCacheTemplateAd...", e);
                destroyAd(multipleAd);
            }
        }
        return null;
    }

    /**
     * rank 缓存广告，保证缓存广告符合 rank规则
     *
     * @param placementId 广告 ID
     * @param maxCacheAd 指定的最大缓存广告数量
     * @param placementIdRankList 指定的 rank 广告ID 列表
     * @param multipleAds 待缓存广告的数组
     */
    public static CopyOnWriteArrayList<IMultipleAd> rankCacheAd(String placementId, int maxCacheAd, List<String> placementIdRankList, CopyOnWriteArrayList<IMultipleAd> multipleAds) {
        String logMsg = "rankCacheAd ===>  posId: " + placementId;
        try {
            String placementRankStr = String.valueOf(placementIdRankList);
            AdLogUtils.i(TAG, logMsg + " maxAdCacheCount>>" + maxCacheAd + ",placementIdRankList>>" + placementRankStr + ",isOnMainThread>>" + CheckUtils.INSTANCE.isOnMainThread());
            // An empty rank list or ad list yields null, which updateCacheAd ignores, so the map
            // entry is not replaced.
            if (CheckUtils.INSTANCE.isListEmpty(placementIdRankList) || CheckUtils.INSTANCE.isListEmpty(multipleAds)) {
                AdLogUtils.e(TAG, logMsg + " placementIdRankList or multipleAds is null, return!");
                return null;
            }
            //未 rank 的 广告列表
            ArrayList<IMultipleAd> unRanKAdArrayList = new ArrayList<>(multipleAds);
            //已经 rank 的 广告列表
            CopyOnWriteArrayList<IMultipleAd> multipleAdArrayList = new CopyOnWriteArrayList<>();
            //循环 缓存的广告列表，筛选出符合 rank 条件的广告
            for (String rankPlacementId : placementIdRankList) {
                AdLogUtils.i(TAG, logMsg + " rankPlacementId>>" + rankPlacementId);
                // Each pass iterates a fresh snapshot of the copy-on-write list, so removes inside
                // the loop do not throw, and ads taken or dropped by earlier passes are not seen
                // again.
                for (IMultipleAd multipleAd : multipleAds) {
                    if (multipleAd == null) {
                        AdLogUtils.i(TAG, logMsg + " multipleAd is null !!! >> ");
                        continue;
                    }

                    AdLogUtils.i(TAG, logMsg + "  multipleAd.getPlacementId()>>" + multipleAd.getPlacementId());
                    //判断 multipleAd 是否 过期,处理过期广告
                    if (!multipleAd.isAdValid()) {
                        AdLogUtils.e(TAG, logMsg + " Ad is invalid >> remove it when rank!! ad:" + multipleAd);
                        multipleAds.remove(multipleAd);
                        continue;
                    }

                    //广告的 rankId 可能为空，统一处理为 ""
                    String adRankPlacementId = "";
                    String tempPlacementId = multipleAd.getRankId();
                    if (null != tempPlacementId) {
                        adRankPlacementId = tempPlacementId;
                    }
                    // An ad whose rank id is not in the list is only logged; it matches no pass
                    // and is destroyed at the end.
                    if (!placementIdRankList.contains(adRankPlacementId)) {
                        String errorLog = " this ad`s rank info is wrong !!  >> placementId: " + adRankPlacementId + "rank list is " + placementIdRankList + "  ad:" + multipleAd;
                        AdLogUtils.e(TAG, logMsg + errorLog);

                    }
                    //广告是否符合 rank 条件
                    if (adRankPlacementId.equals(rankPlacementId)) {
                        AdLogUtils.i(TAG, logMsg + " Ad is valid and rankPlacementId equals, >>" + multipleAd);
                        // The limit is checked only when another matching ad arrives, so a full
                        // result lets the loop run on until such an ad or the end. With a limit of
                        // 0, the first match returns an empty list.
                        if (multipleAdArrayList.size() >= maxCacheAd) {
                            AdLogUtils.i(TAG, logMsg + " multipleAdArrayList.size() >= maxAdCacheCount return rank data!");
                            //未被 rank 选中的广告统一 destroy
                            destroyUnrankedAds(multipleAds, unRanKAdArrayList, multipleAdArrayList, logMsg);
                            return multipleAdArrayList;
                        }
                        //符合 rank 条件，添加到广告列表中
                        multipleAdArrayList.add(multipleAd);
                        //符合 rank 条件的广告 从缓存中清除
                        multipleAds.remove(multipleAd);
                    }
                }
            }
            //未被 rank 选中的广告无法使用，需要 destroy
            destroyUnrankedAds(multipleAds, unRanKAdArrayList, multipleAdArrayList, logMsg);
            return multipleAdArrayList;
        } catch (Exception e) {
            // Any exception yields null, so updateCacheAd does not replace the map entry.
            AdLogUtils.w(TAG, logMsg + " err!!! ", e);
        }
        return null;

    }

    /**
     * 获取缓存的广告
     *
     * @param posId 广告位ID
     * @return 缓存的广告
     */
    public static IMultipleAd getCacheAd(String posId) {
        String logMsg = "";
        if (!StrategyUtils.hasAdStrategy()) {
            logMsg = "getCacheAd : " + StrategyUtils.getNoAdStrategyMsg();
            CmnLogUtils.i(TAG, logMsg);
            return null;
        }
        AppManager appManager = AppManager.Companion.getInstance();
        if (StrategyUtils.isUserProtection(posId, appManager.getActiveTime())) {
            logMsg = "getCacheAd isUserProtection=true";
            CmnLogUtils.i(TAG, logMsg);
            return null;
        }
        IMultipleAd multipleAd = null;
        // Same lock as addAd, so an ad cannot be taken while a rank pass rebuilds the list.
        synchronized (AdEntryManager.class) {
            CopyOnWriteArrayList<IMultipleAd> multipleAdArrayList = adCacheMap.get(posId);
            if (!CheckUtils.INSTANCE.isListEmpty(multipleAdArrayList)) {
                // Takes the head, which after ranking is an ad of the highest-ranked id present;
                // the ad is no longer in the cache once returned.
                multipleAd = multipleAdArrayList.remove(0);
            }
        }
        AdLogUtils.i(TAG, "getCacheAd posId = " + posId + ", multipleAd = " + multipleAd);
        return multipleAd;
    }

    /**
     * 对未被 rank 选中的广告 destroy
     * @param multipleAds 缓存的广告列表，移除被 destroy 的广告
     * @param unRanKAdArrayList 未 rank 的广告列表
     * @param multipleAdArrayList rank过的广告列表
     * @param logMsg 打印日志
     */
    private static void destroyUnrankedAds(CopyOnWriteArrayList<IMultipleAd> multipleAds, ArrayList<IMultipleAd> unRanKAdArrayList, CopyOnWriteArrayList<IMultipleAd> multipleAdArrayList, String logMsg) {

        // Checks against the snapshot rather than the live list, so unchosen ads already removed
        // from multipleAds during ranking are still destroyed.
        for (IMultipleAd ad : unRanKAdArrayList) {
            if (!multipleAdArrayList.contains(ad)) {
                AdLogUtils.e(TAG, logMsg + " rankCacheAd destroy cacheAd :" + ad.getClass().getSimpleName() + " : " + ad);
                multipleAds.remove(ad);
                destroyAd(ad);
            }
        }
    }
    /**
     * 添加缓存的广告，如果有旧的广告替换则调用destroy
     * @param placementId 广告位id
     */
    public static void updateCacheAd(String placementId, List<IMultipleAd> newMultipleAdList) {
        // Not locked itself; addAd calls it while holding the AdEntryManager.class lock.
        if (TextUtils.isEmpty(placementId) || newMultipleAdList == null) {
            return;
        }
        CopyOnWriteArrayList<IMultipleAd> oldMultipleAdList = adCacheMap.get(placementId);

        // Identity, not content: passing back the very list in the map does nothing, so no cached
        // ad is destroyed or copied again.
        if (oldMultipleAdList == newMultipleAdList) {
            return;
        }
        String logMsg = "updateCacheAd ===>  posId:" + placementId + " new list size:" + newMultipleAdList.size() + " cache size:" + (oldMultipleAdList == null ? "null" : oldMultipleAdList.size());
        AdLogUtils.d(TAG, logMsg);

        // clear old ad
        if (oldMultipleAdList != null && !oldMultipleAdList.isEmpty()) {
            for (IMultipleAd ad : oldMultipleAdList) {
                // Only ads absent from the new list are destroyed, so ads carried over by ranking
                // survive.
                if (ad != null && !newMultipleAdList.contains(ad)) {
                    AdLogUtils.e(TAG, logMsg + " destroy cacheAd  !!!  " + ad.getClass().getSimpleName() + " : \n " + ad);
                    destroyAd(ad);
                }
            }
        }

        //fill in the new ad
        CopyOnWriteArrayList<IMultipleAd> cacheList = new CopyOnWriteArrayList<>();
        cacheList.addAll(newMultipleAdList);
        adCacheMap.put(placementId, cacheList);
    }

    public static void destroyAd(IMultipleAd ad) {
        if (ad == null) {
            return;
        }

        //延迟销毁
        MainHandlerManager.Companion.getInstance().postDelayRunnable(new Runnable() {
            @Override
            public void run() {
                ad.destroy();
            }
        }, 500);
    }
}
