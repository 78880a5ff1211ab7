/*
 * Base class shared by the banner, interstitial, native and rewarded ad types: it holds the
 * request, slot, placement, chain and rank ids, the cost time, the creative type and one listener.
 * getReqId creates a UUID on first read when none was set, and setChainId accepts only the first
 * non-empty value. Every type-specific getter returns null here, so each subclass overrides the
 * one for its own kind to return itself. destroy sets the flag and drops the listener, after which
 * getAdListener hands back IAdListener.NONE.
 */
package com.ixtavio.overseas.ad.third.interapi;

import android.text.TextUtils;

import com.ixtavio.ad.overseas.base.utils.AdCmnUtils;
import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.IBannerAd;
import com.ixtavio.overseas.ad.api.IFloatAd;
import com.ixtavio.overseas.ad.api.IInterstitialAd;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.IRewardedAd;
import com.ixtavio.overseas.ad.api.IVastAd;
import com.ixtavio.overseas.ad.api.utils.AdDataUtil;

public abstract class BaseAd2 implements IMultipleAd {
    //请求id,为空时自动生成
    protected String reqId;
    //广告位的id
    protected String posId;
    //广告的联盟方广告位placementId
    protected String placementId;
    //该广告的耗时时间
    protected long costTime;
    //广告的创意类型
    protected int adType;
    //广告链ID,只设置一次
    protected String chainId;
    //顺位id,为空时使用placementId
    protected String rankId;
    //是否已销毁
    protected boolean destroyed = false;
    //广告回调监听
    private IAdListener adListener = IAdListener.NONE;

    /**
     * Returns IAdListener.NONE instead of null, which is the stored value after
     * unregisterAdListener or destroy, so callers can fire callbacks without a null check.
     */
    public IAdListener getAdListener() {
        if (adListener == null) {
            return IAdListener.NONE;
        }
        return adListener;
    }

    @Override
    public final String getReqId(){
        // The id is generated on the first read and then kept, so repeated calls return the same
        // value; setReqId can still replace it later.
        if(TextUtils.isEmpty(reqId)){
            reqId = AdCmnUtils.INSTANCE.getUUID();
        }
        return reqId;
    }

    @Override
    public final String getPosId(){
        return posId;
    }

    public final void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    @Override
    public final long getCostTime() {
        return costTime;
    }

    public final void setChainId(String chainId) {
        // Only the first non-empty value is kept: after setChainId("a"), setChainId("b") leaves
        // "a". A null or empty argument leaves the field empty, so a later call can still set it.
        if (TextUtils.isEmpty(this.chainId)) {
            this.chainId = chainId;
        }
    }

    @Override
    public final String getChainId() {
        return chainId;
    }

    @Override
    public final String getPlacementId() {
        return placementId;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public final int getCreative(){
        return adType;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    public final void setAdType(int type) {
        this.adType = type;
    }

    public final void setPosId(String posId) {
        this.posId = posId;
    }

    @Override
    public String getRankId() {
        // Falls back to placementId when rankId is null or empty; for example, rankId "" with
        // placementId "p1" gives "p1".
        return TextUtils.isEmpty(rankId) ? placementId : rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        // The flag is set before the listener is dropped, and nothing resets it.
        destroyed = true;
        unregisterAdListener();
    }

    @Override
    public void registerAdListener(IAdListener adListener) {
        // A null argument is ignored and the current listener stays; unregisterAdListener is the
        // only way to clear it.
        if (adListener != null) {
            this.adListener = adListener;
        }
    }

    @Override
    public void unregisterAdListener() {
        this.adListener = null;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    //not support
    @Override
    public IInterstitialAd getInterstitialAd() {
        return null;
    }

    @Override
    public INativeAd getNativeAd() {
        return null;
    }

    //not support
    @Override
    public IBannerAd getBannerAd() {
        return null;
    }

    //not support
    @Override
    public IRewardedAd getRewardedAd() {
        return null;
    }

    //not support
    @Override
    public IFloatAd getFloatAd() {
        return null;
    }

    //not support
    @Override
    public IVastAd getVastAd() {
        return null;
    }

    @Override
    public int getStoreType() {
        return 2;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so reqId prints null instead of generating an id, and rankId
        // shows without the placementId fallback.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("posId:" + getPosId());
        stringBuilder.append(",costTime:" + costTime);
        stringBuilder.append(",reqId:" + reqId);
        stringBuilder.append(",placementId:" + placementId);
        stringBuilder.append(",chainId:" + chainId);
        stringBuilder.append(",creative:" + AdDataUtil.getCreativeName(adType));
        stringBuilder.append(",rankId:" + rankId);
        return stringBuilder.toString();
    }
}
