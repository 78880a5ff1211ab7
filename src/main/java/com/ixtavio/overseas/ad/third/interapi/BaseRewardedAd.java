/*
 * Base for rewarded video ads: getRewardedAd returns this, isVideo is always true, and getAdType
 * always gives the rewarded-video creative. The reward state starts false and changes only through
 * setEarnedReward, which isEarnedReward then reports.
 */
package com.ixtavio.overseas.ad.third.interapi;

import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.IRewardedAd;
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement;

public abstract class BaseRewardedAd  extends BaseAd2 implements IRewardedAd, IMultipleAd {

    @Override
    public IRewardedAd getRewardedAd() {
        return this;
    }

    /**
     * Each instance starts false; nothing here resets the flag once it has been set to true.
     */
    protected boolean earnedReward = false;

    public void setEarnedReward(boolean earnedReward) {
        this.earnedReward = earnedReward;
    }


    @Override
    public final boolean isVideo() {
        return true;
    }

    @Override
    public final boolean isEarnedReward() {
        return earnedReward;
    }

    @Override
    public int getAdType(){
        return ChannelPlacement.Creative.REWARDED_VIDEO.getValue();
    }


    //not support
    @Override
    public Object getRawData() {
        return null;
    }
}
