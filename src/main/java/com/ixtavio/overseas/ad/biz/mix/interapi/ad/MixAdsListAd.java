/*
 * Presents the ad-server data held for one placement as a single multiple-ad object, reading from
 * the shared IMixAdData rather than from one ad. Each data getter looks up the placement's
 * AdPosData again on every call and takes only the first entry of its ad list or rank list. When
 * the position, the list or its entries are absent, it falls back to an empty string, zero or the
 * unknown creative value. The typed sub-ad getters return null, and destroy only logs without
 * touching the wrapped data.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.IBannerAd;
import com.ixtavio.overseas.ad.api.IBaseAd;
import com.ixtavio.overseas.ad.api.IFloatAd;
import com.ixtavio.overseas.ad.api.IInterstitialAd;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.IRewardedAd;
import com.ixtavio.overseas.ad.api.IVastAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.biz.mix.api.IMixAdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement;

import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import java.util.ArrayList;
import java.util.List;

/**
 * Ads list impl
 */
public class MixAdsListAd implements IBaseAd, IMultipleAd {

    private static final String TAG = "MixAdsListAdImpl";
    protected String posId = "";
    protected String reqId = "";
    protected String chainId = "";
    /**
     * Shared source of per-placement data; it is never replaced, so every getter sees its current
     * contents.
     */
    protected final IMixAdData mixAdData;
    protected String placementId;
    protected IAdListener adListener = null;

    public MixAdsListAd(IMixAdData mixAdData, String placementId) {
        this.mixAdData = mixAdData;
        this.placementId = placementId;
    }

    /**
     * Maps null to an empty string so the id getters never return null.
     */
    private String emptyIfNull(String s) {
        return null != s ? s : "";
    }

    @Override
    public void destroy() {
        AdLogUtils.d(TAG, "destroy");
    }

    @Override
    public String getAdId() {
        String adId = "";
        // Lookup is by placementId on each call; with ads [A, B] the result is A's id, and with a
        // null or empty list it stays the empty string.
        AdPosData posData = mixAdData.getPosData(placementId);
        if (posData != null) {
            List<AdData> ads = posData.getAds();
            if (null != ads && !ads.isEmpty()) {
                adId = ads.get(0).getId();
            }
        }
        AdLogUtils.d(TAG, "getAdId..." + adId);
        return adId;
    }

    @Override
    public String getAdSource() {
        return "adServer";
    }

    @Override
    public int getAdType() {
        // Starts from the unknown creative value and is replaced only by the first ad's creative.
        int adType = ChannelPlacement.Creative.UNKNOWN.getValue();
        AdPosData posData = mixAdData.getPosData(placementId);
        if (posData != null) {
            List<AdData> ads = posData.getAds();
            if (null != ads && !ads.isEmpty()) {
                adType = ads.get(0).getCreative();
            }
        }

        return adType;
    }

    @Override
    public IBannerAd getBannerAd() {
        return null;
    }

    @Override
    public String getChainId() {
        return emptyIfNull(chainId);
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_ADSERVER;
    }

    @Override
    public long getCostTime() {
        long costTime = 0L;
        AdPosData posData = mixAdData.getPosData(placementId);
        if (posData != null) {
            List<AdData> ads = posData.getAds();
            if (null != ads && !ads.isEmpty()) {
                costTime = ads.get(0).getCostTime();
            }
        }
        return costTime;
    }

    @Override
    public int getCreative() {
        // Fixed creative for the list form, independent of the ads it contains; getAdType reports
        // the first ad's own creative instead.
        return 14;
    }

    @Override
    public IFloatAd getFloatAd() {
        return null;
    }

    @Override
    public IInterstitialAd getInterstitialAd() {
        return null;
    }

    @Override
    public INativeAd getNativeAd() {
        return null;
    }

    @Override
    public String getPlacementId() {
        return emptyIfNull(placementId);
    }

    @Override
    public String getPosId() {
        return emptyIfNull(posId);
    }

    @Override
    public String getRankId() {
        String rankId = "";
        // Rank ids come from the position's separate rank list, not from the ads, so a position
        // with ads but an empty rank list yields an empty string.
        AdPosData posData = mixAdData.getPosData(placementId);
        if (posData != null) {
            ArrayList<String> rankDataList = posData.getRankDataList();
            if (null != rankDataList && !rankDataList.isEmpty()) {
                rankId = rankDataList.get(0);
            }
        }
        return rankId;

    }

    @Override
    public Object getRawData() {
        // Returns the whole shared data holder rather than a single ad, so callers must look up
        // the placement themselves.
        return mixAdData;
    }

    @Override
    public String getReqId() {
        return "";
    }

    @Override
    public IRewardedAd getRewardedAd() {
        return null;
    }

    @Override
    public int getStoreType() {
        return 0;
    }

    @Override
    public IVastAd getVastAd() {
        return null;
    }

    @Override
    public boolean isAdValid() {
        //mixData return true.
        return true;
    }

    @Override
    public boolean isDestroyed() {
        return false;
    }

    @Override
    public boolean isEarnedReward() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void registerAdListener(IAdListener listener) {
        // A null listener is ignored and the one already registered is kept; unregisterAdListener
        // is the way to clear it.
        if (null != listener) {
            AdLogUtils.d(TAG, "registerAdListener...");
            this.adListener = listener;
        }
    }

    @Override
    public void unregisterAdListener() {
        AdLogUtils.d(TAG, "unregisterAdListener...");
        this.adListener = null;
    }

}
