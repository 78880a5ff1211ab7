/*
 * Holds one rank configuration per ad position key: a cached-ad limit and an ordered list of
 * placement ids. All callers share it through a static map whose methods are synchronized.
 * updateConfig creates an entry from strategy data, updateRankList later swaps its list, and
 * getConfig hands out copies.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.cache;

import android.util.ArrayMap;

import com.ixtavio.ad.overseas.base.utils.CheckUtils;
import com.ixtavio.overseas.ad.entry.nv.interapi.RankInfoData;
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

import java.util.ArrayList;
import java.util.List;

public class CacheConfigStore {
    private static final ArrayMap<String, RankInfoData> configMap = new ArrayMap<>(4);

    /**
     * Returns null for an unknown key. Otherwise it returns a new RankInfoData holding a copied
     * list, or a null list when the stored one is empty, so changes to the result never reach the
     * stored entry.
     */
    public synchronized static RankInfoData getConfig(String key) {
        RankInfoData rankInfoData = configMap.get(key);
        if (rankInfoData == null) {
            return null;
        } else {
            RankInfoData result;
            if (!CheckUtils.INSTANCE.isListEmpty((List)rankInfoData.getPlacementIdRankList())) {
                result = new RankInfoData(rankInfoData.getMaxAdCacheCount(), new ArrayList(rankInfoData.getPlacementIdRankList()));
            } else {
                result = new RankInfoData(rankInfoData.getMaxAdCacheCount(), null);
            }
            return result;
        }
    }

    public synchronized static void updateConfig(PosIdInfoData bean) {
        RankInfoData rankInfoData = configMap.get(bean.adPosId);
        if (rankInfoData == null) {
            // The limit is capped at 10, so an adCacheNum of 25 is stored as 10. The rank list is
            // built only here, on first insert; later calls for the same key change only the
            // limit.
            configMap.put(bean.adPosId, new RankInfoData(Math.min(bean.adCacheNum,10), StrategyUtils.getRankListByPosIdInfo(bean)));
        } else if (rankInfoData.getMaxAdCacheCount() != bean.adCacheNum) {
            rankInfoData.setMaxAdCacheCount(Math.min(bean.adCacheNum,10));
        }
    }

    public synchronized static void updateRankList(String key,List<String> rankList) {
        // An empty list or an unknown key leaves the store unchanged; the list is copied so the
        // caller's later edits do not reach it.
        if (!CheckUtils.INSTANCE.isListEmpty((List)rankList)) {
            RankInfoData rankInfoData = configMap.get(key);
            if (rankInfoData != null) {
                rankInfoData.setPlacementIdRankList(new ArrayList(rankList));
                configMap.put(key, rankInfoData);
            }
        }
    }
}
