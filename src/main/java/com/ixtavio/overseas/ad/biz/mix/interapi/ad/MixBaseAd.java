/*
 * Common base for the ad-server ad wrappers: it holds one IAdData and forwards most getters to it.
 * The typed getters return null, so each subclass overrides only the one matching its own form. It
 * also keeps the registered listener and a destroyed flag that governs close reporting. Subclasses
 * use the protected adData and adListener fields directly when building views and firing
 * callbacks.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.IBannerAd;
import com.ixtavio.overseas.ad.api.IFloatAd;
import com.ixtavio.overseas.ad.api.IInterstitialAd;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.IRewardedAd;
import com.ixtavio.overseas.ad.api.IVastAd;
import com.ixtavio.overseas.ad.api.utils.AdDataUtil;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;

/**
 * Base Impl
 */
public abstract class MixBaseAd implements IMultipleAd {

    private static final String TAG = "MixBaseAdImpl";
    protected final IAdData adData;
    protected IAdListener adListener = null;
    /**
     * Set only after a destroy call finishes all its steps; read by destroy to avoid reporting
     * close twice.
     */
    protected boolean destroyed = false;

    public MixBaseAd(IAdData adData) {
        this.adData = adData;
    }

    /**
     * Lets code outside the subclasses fire callbacks; returns null when none is registered or
     * after destroy.
     */
    public IAdListener getAdListener() {
        return adListener;
    }

    @Override
    public void destroy() {
        // Close is reported only until one destroy completes, but the listener is cleared and the
        // data destroyed on every call. Any exception is logged and skips the remaining steps,
        // leaving destroyed false so a later call reports and tries again.
        try {
            if (!destroyed) {
                MixReportUtils.reportClose(AppManager.Companion.getInstance().getContext(), adData);
            }
            unregisterAdListener();
            adData.destroy();
            destroyed = true;
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }

    @Override
    public String getAdId() {
        return adData.getId();
    }

    @Override
    public String getAdSource() {
        return adData.getAdSource();
    }

    @Override
    public int getAdType() {
        // Returns the unknown creative value when adData is null, and otherwise the same value as
        // getCreative.
        return null == adData ? ChannelPlacement.Creative.UNKNOWN.getValue() : adData.getCreative();
    }

    @Override
    public IBannerAd getBannerAd() {
        return null;
    }

    @Override
    public String getChainId() {
        return adData.getChainId();
    }

    @Override
    public int getChannel() {
        return StrategyConstants.CHANNEL_ADSERVER;
    }

    @Override
    public long getCostTime() {
        return adData.getCostTime();
    }

    @Override
    public int getCreative() {
        return adData.getCreative();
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
        return adData.getPlacementId();
    }

    @Override
    public String getPosId() {
        return adData.getPosId();
    }

    @Override
    public String getRankId() {
        return adData.getPlacementId();
    }

    @Override
    public Object getRawData() {
        return adData;
    }

    @Override
    public String getReqId() {
        return adData.getReqId();
    }

    @Override
    public IRewardedAd getRewardedAd() {
        return null;
    }

    @Override
    public int getStoreType() {
        return adData.getStoreType();
    }

    @Override
    public IVastAd getVastAd() {
        return null;
    }

    @Override
    public boolean isAdValid() {
        // Validity is decided entirely by the data object; the destroyed flag is not consulted.
        return adData.isAdValid();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isEarnedReward() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return adData.isVideo();
    }

    @Override
    public void registerAdListener(IAdListener listener) {
        // A null listener is ignored rather than clearing the current one.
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

    @Override
    public String toString() {
        // Builds a multi-line debug string; the adSource line is a fixed label rather than
        // getAdSource, and every field is read from adData, which must be non-null.
        return "MixBaseAdImpl{ posId: " + adData.getPosId()
                + "\n costTime: " + adData.getCostTime()
                + "\n placementId: " + adData.getPlacementId()
                + "\n reqId: " + adData.getReqId()
                + "\n chainID:" + adData.getChainId()
                + "\n creative: " + AdDataUtil.getCreativeName(getCreative())
                + "\n adSource: " + "AdServer"
                + "\n adTitle: " + adData.getTitle()
                + "\n pkg: " + adData.getPkg()
                + "\n mats: " + adData.getMats()
                + "\n picUrl: " + adData.getPicUrl()
                + "\n dplUrl: " + adData.getDplUrl()
                + "\n targetUrl: " + adData.getTargetUrl() +
                "\n }";
    }
}
