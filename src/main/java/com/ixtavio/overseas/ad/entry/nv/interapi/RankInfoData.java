/*
 * Mutable holder that pairs a maximum ad cache count with a ranked list of placement ids. The
 * fields are package-visible and are also exposed through getters and setters.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

import java.util.List;

public final class RankInfoData {

    public RankInfoData(int maxAdCacheCount, List<String> placementIdRankList) {
        this.maxAdCacheCount = maxAdCacheCount;
        this.placementIdRankList = placementIdRankList;
    }

    int maxAdCacheCount;

    /**
     * Stored by reference as passed in, so later changes to the caller's list show up here.
     */
    List<String> placementIdRankList;

    public int getMaxAdCacheCount() {
        return maxAdCacheCount;
    }

    public List<String> getPlacementIdRankList() {
        return placementIdRankList;
    }

    @Override
    public String toString() {
        // A null list prints as "null" instead of throwing.
        return "RankInfoData{" +
                "maxAdCacheCount=" + maxAdCacheCount +
                ", placementIdRankList=" + (placementIdRankList != null ? placementIdRankList.toString() : "null") +
                '}';
    }

    public void setMaxAdCacheCount(int maxAdCacheCount) {
        this.maxAdCacheCount = maxAdCacheCount;
    }

    public void setPlacementIdRankList(List<String> placementIdRankList) {
        this.placementIdRankList = placementIdRankList;
    }
}
