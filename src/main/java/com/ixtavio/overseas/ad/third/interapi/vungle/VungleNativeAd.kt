/*
 * Adapts a Vungle NativeAd to BaseNativeAd by mapping each text or asset getter to the matching
 * SDK field, with an empty string when the ad or the field is null. Validity follows canPlayAd(),
 * and the ad is never reported as video. destroy() reports a close event, unregisters the bound
 * view and then runs the base cleanup, logging any exception instead of throwing it.
 */
package com.ixtavio.overseas.ad.third.interapi.vungle

import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.BaseNativeAd
import com.vungle.ads.NativeAd

class VungleNativeAd(
    private val nativeAd: NativeAd?,
    private val thirdAdParams: ThirdAdParams, creative:Int
) : BaseNativeAd() {
    private val logTag = "VgNativeAd"
    init {
        setAdType(creative)
    }

    override fun getHeadline(): String = nativeAd?.getAdTitle() ?: ""

    override fun getBody(): String = nativeAd?.getAdBodyText() ?: ""

    override fun getIconUrl(): String = nativeAd?.appIcon ?: ""

    /**
     * Exposes the SDK object itself, so callers can bind it through Vungle's own view API.
     */
    override fun getRawData(): Any? = nativeAd

    override fun isVideo(): Boolean = false

    override fun isAdValid(): Boolean = nativeAd?.canPlayAd() ?: false

    override fun getAdCallToAction(): String = nativeAd?.getAdCallToActionText() ?: ""

    override fun getChannel(): Int = StrategyConstants.CHANNEL_VUNGLE

    override fun getAdTranslation(): String =  ""

    override fun getAdvertiser(): String = nativeAd?.getAdSponsoredText() ?: ""

    override fun getAdId(): String {
        var adId: String? = nativeAd?.creativeId
        // A missing or empty creative id falls back to the request id reqId.
        if (adId.isNullOrEmpty()) {
            adId = reqId
        }
        AdLogUtils.d(logTag, "getAdId() ===> posId:${thirdAdParams.posId}  $adId")
        return adId!!
    }

    override fun getAdSource(): String {
        return "vungle"
    }

    override fun destroy() {
        AdLogUtils.d(logTag, "destroy() ===>  posId:${thirdAdParams.posId} ")
        try {
            // If reporting or unregistering throws, super.destroy() is skipped and only the error
            // is logged.
            EventReportUtils.reportClose(this)
            nativeAd?.unregisterView()
            super.destroy()
        }catch (e: Exception) {
            AdLogUtils.e(logTag, "destroy() err!!! ===>  posId:${thirdAdParams.posId}  $e")
        }
    }
}
