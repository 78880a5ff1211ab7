package com.ixtavio.overseas.ad.biz.mix.api

import android.content.Context
import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd
import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixTemplateAdImpl
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixTemplateBannerAd
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixTemplateFloatAdImpl
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixTemplateIconAd
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData

/**
 * Makes the template ad of a mix (channel 5) ad by its creative: icon ads (14), adaptive banners
 * (15) and float ads (16) have their own templates, every other creative is a native template.
 */
object MixTemplateAdFactory {

    @JvmStatic
    fun createTemplateAd(context: Context?, adData: IAdData?): AbstractTemplateAd? {
        if (context == null || adData == null) {
            return null
        }
        return when (adData.creative) {
            14 -> MixTemplateIconAd(context, adData)
            15 -> MixTemplateBannerAd(context, adData)
            16 -> MixTemplateFloatAdImpl(context, adData)
            else -> MixTemplateAdImpl(context, adData)
        }
    }

    /**
     * The template of a single mix ad, whose raw data is its ad data.
     */
    @JvmStatic
    fun createTemplateAd(context: Context?, multipleAd: IMultipleAd?): AbstractTemplateAd? {
        return createTemplateAd(context, multipleAd?.rawData as? IAdData)
    }

    /**
     * One template for each ad of a multi-ad answer, whose raw data is the whole mix answer.
     */
    @JvmStatic
    fun createTemplateAds(context: Context?, multipleAd: IMultipleAd?): List<ITemplateAd> {
        val mixAdData = multipleAd?.rawData as? MixAdData ?: return emptyList()
        return mixAdData.posMap?.values.orEmpty().flatMap { it?.ads.orEmpty() }
            .mapNotNull { createTemplateAd(context, it as IAdData) }
    }
}
