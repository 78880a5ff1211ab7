/*
 * Base for native ads: getNativeAd returns this, with no reward and no price. toString builds its
 * log line from the getters, including the headline, body, advertiser, call-to-action and icon
 * that the subclass supplies.
 */
package com.ixtavio.overseas.ad.third.interapi;

import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.utils.AdDataUtil;

abstract public class BaseNativeAd extends BaseAd2 implements INativeAd {

    //not support
    @Override
    public final boolean isEarnedReward() {
        return false;
    }

    @Override
    public INativeAd getNativeAd() {
        return this;
    }

    //not support
    @Override
    public String getPrice() {
        return null;
    }

    /**
     * Unlike BaseAd2.toString, this goes through the getters, so subclass overrides show up and
     * getCreative reports the stored adType.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("posId>>" + getPosId());
        stringBuilder.append(",costTime>>" + getCostTime());
        stringBuilder.append(",creative>>" + AdDataUtil.getCreativeName(getCreative()));
        stringBuilder.append(",placementId>>" + getPlacementId());
        stringBuilder.append(",title>>" + getHeadline());
        stringBuilder.append(",body>>" + getBody());
        stringBuilder.append(",advertise>>" + getAdvertiser());
        stringBuilder.append(",callToAction>>" + getAdCallToAction());
        stringBuilder.append(",icon>>" + getIconUrl());
        return stringBuilder.toString();
    }
}
