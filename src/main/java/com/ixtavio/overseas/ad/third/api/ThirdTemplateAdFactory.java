/*
 * Builds the template wrapper for a loaded multi-format ad. A native ad is wrapped in the template
 * class for its channel (Google, Facebook, MyTarget, Vungle or AppLovin), and a banner ad is
 * wrapped in the banner template. The method returns null when there is nothing it can wrap.
 */
package com.ixtavio.overseas.ad.third.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.template.FacebookTemplateNativeAd;
import com.ixtavio.overseas.ad.third.interapi.template.GlTemplateNativeAd;
import com.ixtavio.overseas.ad.third.interapi.template.MaxTemplateNativeAd;
import com.ixtavio.overseas.ad.third.interapi.template.MtTemplateNativeAd;
import com.ixtavio.overseas.ad.third.interapi.template.TemplateBannerAdImpl;
import com.ixtavio.overseas.ad.third.interapi.template.VgTemplateNativeAdImpl;

public class ThirdTemplateAdFactory {

    /**
     * 内部是 创建不同渠道的模板广告的实现
     */
    public static AbstractTemplateAd createTemplateAd(Context context, IMultipleAd multipleAd) {
        if (null == multipleAd) {
           return null;
        } else if (null != multipleAd.getNativeAd()) {
            if (multipleAd.getNativeAd().getChannel() == StrategyConstants.CHANNEL_GOOGLE) {
                return new GlTemplateNativeAd(context, multipleAd.getNativeAd());
            } else if (multipleAd.getNativeAd().getChannel() == StrategyConstants.CHANNEL_FACEBOOK) {
                return new FacebookTemplateNativeAd(context, multipleAd.getNativeAd());
            } else if (multipleAd.getNativeAd().getChannel() == StrategyConstants.CHANNEL_MYTARGET) {
                return new MtTemplateNativeAd(context, multipleAd.getNativeAd());
            } else if (multipleAd.getNativeAd().getChannel() == StrategyConstants.CHANNEL_VUNGLE) {
                return new VgTemplateNativeAdImpl(context, multipleAd.getNativeAd());
            } else if (multipleAd.getNativeAd().getChannel() == StrategyConstants.CHANNEL_APPLOVIN) {
                return new MaxTemplateNativeAd(context, multipleAd.getNativeAd());
            }
        } else if (null != multipleAd.getBannerAd()) {
            return new TemplateBannerAdImpl(context, multipleAd.getBannerAd());
        }
        // Reached when the input holds neither a native nor a banner ad, or holds a native ad
        // whose channel is not listed above.
        return null;
    }
}
