/*
 * Wraps a Vungle InterstitialAd that reports the Vungle channel, a fixed source name and an id
 * based on the creative. Loaded and valid mean the same thing here: the ad exists and says it can
 * play. show plays the ad only in that state, and destroy drops the reference, so every later
 * check returns false.
 */
package com.ixtavio.overseas.ad.third.interapi.interstitial

import android.app.Activity
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.BaseInterstitialAd
import com.vungle.ads.InterstitialAd

class VungleInterstitialAd(private var interstitialAd: InterstitialAd?, private val thirdAdParams: ThirdAdParams, creative: Int) : BaseInterstitialAd()  {

    private val logTag = "VgInterstitialAd"

    private val creative:Int = creative

    init {
        adType = creative
    }

    override fun show(activity: Activity) {
        try {
            // An ad that cannot play is silently not shown, and an exception from play is logged
            // rather than rethrown.
            if (isLoaded()) {
                interstitialAd?.play(activity)
            }
            // isLoaded is evaluated again for the log, so after a successful play it may already
            // report false.
            AdLogUtils.d(logTag,"show() InterstitialAd ===>  posId:${thirdAdParams.posId} activity:${activity} isLoaded:${isLoaded()}" )
        } catch (e: Exception) {
            AdLogUtils.d(logTag,"show() InterstitialAd error !!!===>  posId:${thirdAdParams.posId}  err:${e}" )
        }
    }

    override fun destroy() {
        super.destroy()
        interstitialAd = null
        AdLogUtils.d(logTag, "destroy() VgInterstitialAd !!! >> posId:${thirdAdParams.posId}")
    }

    override fun isLoaded(): Boolean {
        return interstitialAd?.canPlayAd() == true
    }

    override fun isAdValid(): Boolean {
        return isLoaded()
    }

    override fun getChannel(): Int {
        return StrategyConstants.CHANNEL_VUNGLE
    }

    override fun getAdSource(): String {
        return  "vungle"
    }

    override fun getAdId(): String {
        var creativeId = interstitialAd?.creativeId
        // reqId replaces a null or empty creative id; the !! below throws if reqId is null as
        // well.
        if (creativeId.isNullOrEmpty()) {
            creativeId = reqId
        }
        AdLogUtils.d(logTag, "getAdId() ===> posId:${thirdAdParams.posId}  ${creativeId}")
        return creativeId!!
    }

}
