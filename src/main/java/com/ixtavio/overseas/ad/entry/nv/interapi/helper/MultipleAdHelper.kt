/*
 * Turns an IMultipleAd into template ad objects, choosing MixTemplateAdFactory or
 * ThirdTemplateAdFactory by the ad's channel. getTemplateAd and getTemplateAdList wrap the create
 * methods, catch any Exception they throw and pack the outcome into a result object. Its
 * ErrorResult has code 0 on success and 1114 when nothing was made. The list variant also tags its
 * result as icon ads or single according to MixAdHelper.isMultiIconAd.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.helper

import android.content.Context

import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd
import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.api.template.TemplateAdType
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.api.MixAdHelper
import com.ixtavio.overseas.ad.biz.mix.api.MixTemplateAdFactory
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants
import com.ixtavio.overseas.ad.third.api.ThirdTemplateAdFactory

import kotlin.jvm.JvmStatic

object MultipleAdHelper {

    private const val TAG = "MultipleAdHelper"

    /**
     * Pairs the outcome code with the ad; as built by getTemplateAd, templateAd is null exactly
     * when errorResult has code 1114.
     */
    data class TemplateAdResult(
        val errorResult: ErrorResult,
        val templateAd: ITemplateAd?
    ) {
        override fun toString(): String {
            return "TransformTemplateAdResult(errorResult=$errorResult, iTemplateAd=$templateAd)"
        }
    }

    /**
     * templateAdType comes from the multi-icon check, not from the list. It can therefore be
     * TEMPLATE_TYPE_ICON_ADS even when the list is empty after a failure.
     */
    data class TemplateAdListResult(
        val errorResult: ErrorResult,
        val templateAdList: List<ITemplateAd>?,
        val templateAdType: TemplateAdType
    ) {
        override fun toString(): String {
            return "TransformTemplateAdListResult(errorResult=$errorResult, iTemplateAdList=$templateAdList, templateAdType=$templateAdType)"
        }
    }

    @JvmStatic
    fun getTemplateAd(
        context: Context?,
        multipleAd: IMultipleAd?
    ): TemplateAdResult {
        var exception: Exception? = null
        val templateAd = try {
            createTemplateAd(context, multipleAd)
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "getTemplateAd error: ", e)
            exception = e
            null
        }

        // A null ad counts as failure even when nothing was thrown. In that case the message ends
        // in the text null, because exception is still null.
        val errorResult = if (templateAd == null) {
            ErrorResult(1114, "create templateAd from multipleAd err!!! :${exception?.stackTraceToString()}")
        } else {
            ErrorResult(0, "NO ERROR, SUCCESS")
        }
        return TemplateAdResult(errorResult, templateAd)
    }

    /**
     * 将[multipleAd]广告列表转换为模板广告列表
     */
    @JvmStatic
    fun getTemplateAdList(
        context: Context?,
        multipleAd: IMultipleAd?
    ): TemplateAdListResult {
        // This check runs outside the try, so an exception thrown here is not caught and reaches
        // the caller.
        val isMultiIconAd = MixAdHelper.isMultiIconAd(multipleAd)
        var exception: Exception? = null
        val templateAdList: List<ITemplateAd> = try {
            createTemplateAdList(context, multipleAd)
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "getTemplateAdList error:", e)
            exception = e
            emptyList()
        }

        // An empty list is a failure whether it came from the catch block or from a factory that
        // returned nothing.
        val errorResult = if (templateAdList.isEmpty()) {
            ErrorResult(1114, "create templateAd from multipleAd err!!! :${exception?.stackTraceToString()}")
        } else {
            ErrorResult(0, "NO ERROR, SUCCESS")
        }
        return TemplateAdListResult(errorResult, templateAdList, if (isMultiIconAd) TemplateAdType.TEMPLATE_TYPE_ICON_ADS else TemplateAdType.TEMPLATE_TYPE_SINGLE)
    }

    @JvmStatic
    fun createTemplateAd(context: Context?, multipleAd: IMultipleAd?): AbstractTemplateAd? {
        // A null multipleAd gives a null channel, which does not match the constant, so it goes to
        // the third-party factory.
        val channel = multipleAd?.channel
        // channel 5 is served by the mix ad factory
        return if (channel == StrategyConstants.CHANNEL_ADSERVER) {
            MixTemplateAdFactory.createTemplateAd(context, multipleAd)
        } else { // 三方广告
            ThirdTemplateAdFactory.createTemplateAd(context, multipleAd)
        }
    }

    /**
     * 根据SDK内部广告对象，创建模板广告对象列表
     */
    @JvmStatic
    fun createTemplateAdList(context: Context?, multipleAd: IMultipleAd?): List<ITemplateAd> {
        val iTemplateAdList = mutableListOf<ITemplateAd>()
        val isMultiIconAd = MixAdHelper.isMultiIconAd(multipleAd)
        val channel = multipleAd?.channel
        if (channel == StrategyConstants.CHANNEL_ADSERVER) {
            // Multi-icon ads return the factory's list as it is. Otherwise at most one ad is
            // added, so the result holds zero or one item.
            if (isMultiIconAd) {
                return MixTemplateAdFactory.createTemplateAds(context, multipleAd)
            }
            MixTemplateAdFactory.createTemplateAd(context, multipleAd)?.let {
                iTemplateAdList.add(it)
            }
        } else { // 三方广告
            ThirdTemplateAdFactory.createTemplateAd(context, multipleAd)?.let {
                iTemplateAdList.add(it)
            }
        }
        return iTemplateAdList
    }
}
