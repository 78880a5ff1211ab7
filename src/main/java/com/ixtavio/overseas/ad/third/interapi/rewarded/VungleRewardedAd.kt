/*
 * Wraps a Vungle RewardedAd as a BaseRewardedAd and passes its playback results on to the caller.
 * At construction it registers itself, through a weak reference, as the reward callback of the SDK
 * ad's listener, but only when that listener is a VungleLoader.RewardAdListener. show() stores the
 * caller's callback, also weakly, and plays the ad only if it can play. onFailed and onReward
 * forward to that stored callback, so events that arrive before show() reach nobody.
 */
package com.ixtavio.overseas.ad.third.interapi.rewarded

import android.app.Activity
import com.ixtavio.overseas.ad.api.IRewardCallback
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.BaseRewardedAd
import com.ixtavio.overseas.ad.third.interapi.loader.VungleLoader
import com.vungle.ads.RewardedAd
import java.lang.ref.WeakReference

class VungleRewardedAd(private var rewardedAd: RewardedAd?, private val adParams: ThirdAdParams,
                       creative: Int
) : BaseRewardedAd(), IRewardCallback {

    private val logTag = "VgRewardedAd"
    /**
     * Held weakly so this ad does not keep the caller's callback alive; once it is collected,
     * later reward and failure events are dropped.
     */
    private var callbackRef: WeakReference<IRewardCallback>? = null

    init {
        setAdType(creative)
        val listener = rewardedAd?.getAdListener()
        if (listener is VungleLoader.RewardAdListener) {
            listener.setRewardCallback(WeakReference(this))
        }
    }

    override fun show(activity: Activity, callback: IRewardCallback?) {
        AdLogUtils.d(logTag, "show() rewardAd ===>  posId:${adParams.posId} isLoaded:${isLoaded()} activity:$activity rewardCallBack:$callback ")
        try {
            callbackRef = WeakReference<IRewardCallback>(callback)
            // When the ad cannot play, nothing is shown and no callback is invoked.
            if (isLoaded()) {
                rewardedAd?.play(activity)
            }
        } catch (e: Exception) {
            AdLogUtils.e(logTag, "show() rewardAd  error ===>  posId:${adParams.posId}  $e")
        }
    }

    override fun onFailed(errMsg: String?) {
        AdLogUtils.d(logTag, "show onFailed() ===>  posId:${adParams.posId} errMsg:$errMsg ")
        // A null error message is forwarded as an empty string.
        callbackRef?.get()?.onFailed(errMsg ?: "")
    }

    override fun onReward() {
        AdLogUtils.d(logTag, "show onReward() ===>  posId:${adParams.posId} ")
        // The flag is set before forwarding, so the reward is recorded even when no callback is
        // reachable.
        setEarnedReward(true)
        callbackRef?.get()?.onReward()
    }

    override fun getAdId(): String {
        var adId: String? = rewardedAd?.creativeId
        // When the SDK has no creative id, or it is empty, the request id reqId is returned
        // instead.
        if (adId.isNullOrEmpty()) {
            adId = reqId
        }
        AdLogUtils.d(logTag, "getAdId() ===> posId:${adParams.posId}  $adId")
        return adId!!
    }

    override fun getAdSource(): String {
        return "vungle"
    }

    override fun destroy() {
        AdLogUtils.d(logTag, "destroy() ===>  posId:${adParams.posId} ")
        super.destroy()
    }

    override fun getChannel(): Int = StrategyConstants.CHANNEL_VUNGLE

    /**
     * Reports not loaded when no SDK ad was supplied.
     */
    override fun isLoaded(): Boolean = rewardedAd?.canPlayAd() ?: false

    override fun isAdValid(): Boolean = isLoaded()
}
