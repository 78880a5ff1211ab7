/*
 * Base for interstitial ads: getInterstitialAd returns this and isVideo and isEarnedReward are
 * false. getAdType always reports the interstitial creative, whatever value setAdType stored.
 */
package com.ixtavio.overseas.ad.third.interapi;

import com.ixtavio.overseas.ad.api.IInterstitialAd;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement;

public abstract class BaseInterstitialAd extends BaseAd2  implements IInterstitialAd, IMultipleAd {

    @Override
    public IInterstitialAd getInterstitialAd() {
        return this;
    }

    //not support
    @Override
    public final boolean isVideo() {
        return false;
    }

    //not support
    @Override
    public boolean isEarnedReward() {
        return false;
    }

    /**
     * getCreative still returns the stored adType field, so the two values can differ.
     */
    @Override
    public int getAdType(){
        return ChannelPlacement.Creative.INTERSTITIAL.getValue();
    }

    //not support
    @Override
    public Object getRawData() {
        return null;
    }
}
