/*
 * Wraps a Vungle BannerAd as a banner ad that exposes its banner view and reports the Vungle
 * channel, a fixed source name and an id based on the creative. destroy detaches and finishes the
 * ad, then drops the reference, so afterwards the ad reports invalid and has no view.
 */
package com.ixtavio.overseas.ad.third.interapi.banner

import android.view.View
import android.view.ViewGroup
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.BaseBannerAd
import com.vungle.ads.BannerAd

internal class VungleBannerAd(private var bannerAd: BannerAd?, private val thirdAdParams: ThirdAdParams, creative: Int) :
    BaseBannerAd() {

    private val logTag = "VgBannerAd"
    private val creative:Int = creative

    init {
        adType = creative
    }


    override fun destroy() {
        super.destroy()
        try {
            // Removes every child of the banner view's parent, not only the banner; any exception
            // in this cleanup is logged and swallowed, so the final log line still runs.
            bannerAd?.bannerView?.parent?.let {
                if (it is ViewGroup) {
                    it.removeAllViews()
                }
            }

            bannerAd?.finishAd()
            // Clearing the listener before dropping the reference keeps later ad callbacks from
            // reaching this object.
            bannerAd?.adListener = null
            bannerAd = null
        } catch (e: Exception) {
            AdLogUtils.w(logTag, "destroy() error!!! ===> ", e)
        }
        AdLogUtils.d(logTag, "destroy() ===>  posId:${thirdAdParams.posId} ")
    }

    override fun isAdValid(): Boolean {
        return bannerAd?.canPlayAd() == true
    }

    override fun getChannel(): Int {
        return StrategyConstants.CHANNEL_VUNGLE
    }

    override fun getAdSource(): String {
        return "vungle"
    }

    override fun getAdView(): View? {
        return bannerAd?.bannerView
    }

    override fun getAdId(): String {
        var creativeId = bannerAd?.creativeId
        // reqId replaces a null or empty creative id; the !! below throws if reqId is null as
        // well.
        if (creativeId.isNullOrEmpty()) {
            creativeId = reqId
        }
        AdLogUtils.d(logTag, "getAdId() ===> posId:${thirdAdParams.posId}  ${creativeId}")
        return creativeId!!
    }
}
