/*
 * Judges a splash ad's links by its type code, picks the URL to open for an ad, and turns an inner
 * mix-ad response into at most one usable ad. Failure codes are written into a caller-supplied
 * RetEntity. The type codes "1", "3" and "10" drive both the link check and the URL choice.
 */
package com.ixtavio.acs.base.ad.api.utils

import android.content.Context

import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.acs.base.core.utils.AdEntityUtils
import com.ixtavio.acs.splash.ad.api.ISplashAd
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse

import kotlin.jvm.JvmStatic

/**
 * Description : ACS AD 常用工具类
 */
object AcsAdUtils {

    private const val TAG = "AcsAdUtils"

    /**
     * 检查广告是否可以点击？
     */
    @JvmStatic
    fun checkClickable(splashAd: ISplashAd?): Boolean {
        // Stays false when the ad or its entity is null or the type code is not one of the three
        // handled, so only a matching non-empty link makes the ad clickable.
        var flag = false
        splashAd?.adEntity?.let { adEntity ->
            when (adEntity.typeCode) {
                "1" -> {
                    flag = (adEntity.targetUrl?.isNotEmpty() == true).also {
                        if (!it) {
                            AdLogUtils.i(TAG, " isAdValid: false ==> targetUrl is empty!!!!!!  adData:$adEntity")
                        }
                    }
                }
                "3" -> {
                    // Type "3" needs both a deep link and a target URL; either one null or empty
                    // fails the check.
                    flag = (adEntity.dplUrl?.isNotEmpty() == true && adEntity.targetUrl?.isNotEmpty() == true).also {
                        if (!it) {
                            AdLogUtils.i(TAG, " isAdValid: false ==> dplUrl and targetUrl is empty!!!!!!  adData:$adEntity")
                        }
                    }
                }
                "10" -> {
                    flag = (adEntity.onelinkUrl?.isNotEmpty() == true).also {
                        if (!it) {
                            AdLogUtils.i(TAG, " isAdValid: false ==> onelinkUrl is empty!!!!!!  adData:$adEntity")
                        }
                    }
                }
                else -> {
                    AdLogUtils.i(TAG, " isAdValid: false ==> typeCode unkown!!!!!!  adData:$adEntity")
                }
            }
        }
        return flag
    }

    /**
     * 按广告类型获取广告url
     */
    @JvmStatic
    fun getAdUrl(adEntity: IAdEntity?): String {
        // targetUrl is the fallback; a null entity yields an empty string.
        var url = ""
        adEntity?.let {
            val dplUrl = it.dplUrl ?: ""
            val onelinkUrl = it.onelinkUrl ?: ""
            url = it.targetUrl ?: ""
            when (it.typeCode) {
                "1", "3" -> {
                    // For types "1" and "3", and for any unlisted code, a non-empty dplUrl wins.
                    // For example, typeCode "3" with dplUrl "" and targetUrl "t" returns "t".
                    if (dplUrl.isNotEmpty()) return dplUrl
                }
                "10" -> return onelinkUrl
                else -> if (dplUrl.isNotEmpty()) {
                    return dplUrl
                }
            }
        }
        return url
    }

    /**
     * 解析混合广告响应，取首个未过期广告校验后返回；失败时将错误码写入 retEntity 并返回 null
     */
    @JvmStatic
    fun parseInnerMixResponse(context: Context?, posId: String?, selfPosId: String?, innerMixAdResponse: InnerMixAdResponse?, retEntity: RetEntity?): List<AdData>? {
        var adData: AdData? = null
        innerMixAdResponse?.let {
            val ret = it.ret
            if (ret == 0) {
                // Ads are looked up by selfPosId; posId only appears in log lines.
                val ads = it.mixAdData?.posMap?.get(selfPosId)?.ads
                // Worked out before the empty check; on a null or empty list it is just null.
                val firstUnexpired = ads?.firstOrNull { ad -> !ad.isAdExpired() }
                if (ads.isNullOrEmpty()) {
                    retEntity?.ret = 10009
                    retEntity?.extMsg = "server return ad is null"
                } else if (firstUnexpired == null) {
                    retEntity?.ret = 10018
                    retEntity?.extMsg = "ad Expired."
                } else {
                    // When validation fails the result is an empty list rather than null, and this
                    // method itself writes no code into retEntity for that case.
                    if (AdEntityUtils.isValidAdEntity(context, firstUnexpired, retEntity)) {
                        adData = firstUnexpired
                    }
                    AdLogUtils.d(TAG, "parseInnerMixResponse...posId=$posId, adData=$adData")
                    return listOfNotNull(adData)
                }
            } else {
                // A non-zero server ret is copied into retEntity unchanged.
                retEntity?.ret = ret
                retEntity?.extMsg = "server return ret is error"
            }
        } ?: run {
            retEntity?.ret = 10011
            retEntity?.extMsg = "server response data is null"
        }
        AdLogUtils.d(TAG, "parseInnerMixResponse...posId=$posId, adData=null!")
        return null
    }
}
