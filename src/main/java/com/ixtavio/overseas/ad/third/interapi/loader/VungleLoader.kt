/*
 * Loads Vungle SDK ads for the overseas ad layer and turns their callbacks into this layer's
 * success, error and event reports. loadAd first rejects the request when the region forbids the
 * SDK under GDPR or the creative code is not 1, 2, 3, 5, 10 or 13. Otherwise it builds the
 * matching SDK object (native, banner, rewarded or interstitial) and starts its load. Each load
 * gets its own VungleAdListenerImpl, which times the request, wraps the loaded SDK ad in a BaseAd2
 * subclass, reports through EventReportUtils and forwards results to the IMultipleAdListener.
 * Banner and rewarded ads need their own SDK listener types, so thin wrappers pass every callback
 * on to that impl. The impl's stored ad and errors are set by load callbacks and read by the later
 * impression, click, close and play-failure callbacks.
 */
package com.ixtavio.overseas.ad.third.interapi.loader

import android.content.Context
import com.ixtavio.ad.overseas.base.utils.AdRegionUtil
import com.ixtavio.cmn.biz.ext.RegionTool
import com.ixtavio.overseas.ad.api.IIconAdsListener
import com.ixtavio.overseas.ad.api.IMultipleAdListener
import com.ixtavio.overseas.ad.api.IRewardCallback
import com.ixtavio.overseas.ad.api.utils.AdDataUtil
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.AbstractThirdLoader
import com.ixtavio.overseas.ad.third.interapi.BaseAd2
import com.ixtavio.overseas.ad.third.interapi.banner.VungleBannerAd
import com.ixtavio.overseas.ad.third.interapi.interstitial.VungleInterstitialAd
import com.ixtavio.overseas.ad.third.interapi.rewarded.VungleRewardedAd
import com.ixtavio.overseas.ad.third.interapi.vungle.VungleNativeAd
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleError
import com.vungle.ads.BannerAdSize
import com.vungle.ads.InterstitialAd
import com.vungle.ads.BannerAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import java.lang.ref.WeakReference

/**
 * Loader for one ad channel, built on the shared AbstractThirdLoader with an app context.
 */
class VungleLoader(appContext: Context) : AbstractThirdLoader(appContext) {
    private val logTag: String = "VgLoader"
    /**
     * Kept so every SDK ad object is built with the constructor context, while the context passed
     * to loadAd is used only for the GDPR and region lookups.
     */
    private val context = appContext

    fun getLogTag(): String {
        return logTag
    }

    override fun loadIconAd(
        thirdAdParams: ThirdAdParams,
        channelPosInfoData: ChannelPosInfoData,
        iconAdsListener: IIconAdsListener
    ) {
    }

    /**
     * Any exception thrown while setting up the load is caught and only logged, so in that case
     * multipleAdListener gets neither onSuccess nor onError.
     */
    override fun loadAd(
        context: Context,
        thirdAdParams: ThirdAdParams,
        channelPosInfoData: ChannelPosInfoData,
        multipleAdListener: IMultipleAdListener
    ) {
        // Starts empty so the catch log still has a value if reading thirdAdParams.posId itself
        // throws.
        var posId = ""
        try {
            posId = thirdAdParams.posId
            loadVungleAd(thirdAdParams, channelPosInfoData, context, multipleAdListener)
        } catch (e: Exception) {
            OverseasAdLoaderLogger.i(logTag, " loadAd() error!!!  ====> posId:$posId err:" + e)
        }
    }

    /**
     * Validates the request, then starts the asynchronous SDK load; every result reaches the
     * caller later through the listener built here.
     */
    private fun loadVungleAd(
        thirdAdParams: ThirdAdParams,
        channelPosInfoData: ChannelPosInfoData,
        context: Context,
        multipleAdListener: IMultipleAdListener
    ) {
        OverseasAdLoaderLogger.i(logTag, " loadAd() ====> posId:" + thirdAdParams.posId + " "
                + "\ncreative: " + AdDataUtil.getCreativeName(channelPosInfoData.creative)
                + " \nthirdAdParams: " + thirdAdParams
                + " \nchannelPosInfoData:" + channelPosInfoData
        )
        val placementId = channelPosInfoData.placementId
        val creative = channelPosInfoData.creative
        // Taken before any checks; every costTime in later results and logs is measured from this
        // instant.
        val startTime = System.currentTimeMillis()

        // Determine whether the region forbids loading the SDK under GDPR
        var needForbidSdkIfGdpr = AdRegionUtil.needForbidSdkIfGdpr(context)
        // Determine creative: Whether the ad type supports
        val creativeSupport: Boolean = listOf(
            1,
            2,
            3,
            5,
            10,
            13
        ).contains(creative)
        // GDPR wins when both checks fail, so a forbidden region always gets 121203 and the GDPR
        // message; for example, creative 4 in an allowed region gives 121202 with "vungle does not
        // support create:4".
        if (needForbidSdkIfGdpr || !creativeSupport) {
            val code = if (needForbidSdkIfGdpr) {
                121203
            } else {
                121202
            }
            val region = RegionTool.getRegion(context)
            val errMsg = if (needForbidSdkIfGdpr) {
                " GDPR region can not load vungle !!!! region is $region"
            } else {
                " vungle does not support create:$creative"
            }
            // Carries the same chain, position and placement fields that createError sets on SDK
            // errors, so both kinds of failure can be matched to the request.
            val loadError = ErrorResult(code, errMsg).apply {
                chainId = thirdAdParams.chainId
                channel = 6
                posId = thirdAdParams.posId
                this.placementId = placementId
            }
            // The error is reported and delivered synchronously, and the early return means no SDK
            // object is created for this request.
            EventReportUtils.reportShowError(loadError)
            multipleAdListener.onError(loadError)
            OverseasAdLoaderLogger.e(
                logTag, "  loadAd() error!!! ====> "
                        + "posId:" + thirdAdParams.posId + " "
                        + "\ncreative:" + AdDataUtil.getCreativeName(creative)
                        + " \nerr: "
                        + loadError
            )
            return
        }
        // A new listener per load keeps timing, stored ad and errors separate for each request.
        val vgAdListener = VungleAdListenerImpl(
            creative,
            placementId,
            thirdAdParams,
            startTime,
            multipleAdListener
        )

        // There is no else branch because creativeSupport has already limited creative to the six
        // values handled here.
        when (creative) {
            1, 2 -> {
                val adView = NativeAd(this.context, placementId)
                // NativeAd and InterstitialAd take a BaseAdListener directly, so the impl is
                // attached without a wrapper.
                adView.adListener = vgAdListener
                adView.load()
            }

            3, 5 -> {
                // Creative 3 loads a standard banner and creative 5 a medium rectangle; both
                // become VungleBannerAd once loaded.
                val adSize = if (creative == 3) {
                    BannerAdSize.BANNER
                } else {
                    BannerAdSize.MREC
                }
                val adView = BannerAd(this.context, placementId, adSize)
                // BannerAd needs the SDK's BannerAdListener type, so the impl is wrapped rather
                // than set directly.
                adView.adListener = BannerAdListener(vgAdListener)
                adView.load()
            }

            10 -> {
                val rewardedAd = RewardedAd(this.context, placementId)
                rewardedAd.adListener = RewardAdListener(vgAdListener)
                rewardedAd.load()
            }

            13 -> {
                // INTERSTITIAL
                val gRewardedAd = InterstitialAd(this.context, placementId)
                gRewardedAd.adListener = vgAdListener
                gRewardedAd.load()
            }
        }
    }

    /**
     * Adapts the shared impl to the SDK's rewarded listener and adds reward delivery to an
     * optional IRewardCallback.
     */
    inner class RewardAdListener(private val listener: VungleAdListenerImpl) : RewardedAdListener {
        /**
         * Held weakly so this listener does not keep the callback's owner alive; it stays null
         * until setRewardCallback is called.
         */
        private var rewardCallbackRef: WeakReference<IRewardCallback>? = null

        override fun onAdClicked(baseAd: BaseAd) {
            listener.onAdClicked(baseAd);
        }

        override fun onAdEnd(baseAd: BaseAd) {
            listener.onAdEnd(baseAd);
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            listener.onAdFailedToLoad(baseAd, adError);
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            // Delegating first lets the impl store this failure as playError before the message is
            // read below.
            listener.onAdFailedToPlay(baseAd, adError);
            // Prefer the play error, fall back to the load error
            val errMsg = (listener.getPlayError() ?: listener.getLoadError())?.errMsg ?: ""
            rewardCallbackRef?.get()?.onFailed(errMsg)
        }

        override fun onAdImpression(baseAd: BaseAd) {
            listener.onAdImpression(baseAd);
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            listener.onAdLeftApplication(baseAd);
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            listener.onAdLoaded(baseAd);
        }

        /**
         * The impl has no reward handler, so the reward goes only to the weak callback and the
         * log, not to multipleAdListener or event reports.
         */
        override fun onAdRewarded(baseAd: BaseAd) {
            rewardCallbackRef?.get()?.onReward()
            OverseasAdLoaderLogger.d(
                logTag,
                "RewardAdListener onAdRewarded >> ${listener.describeAd(baseAd)}"
            );
        }

        override fun onAdStart(baseAd: BaseAd) {
            listener.onAdStart(baseAd);
        }

        fun setRewardCallback(rewardCallback: WeakReference<IRewardCallback>?) {
            this.rewardCallbackRef = rewardCallback
        }

    }

    /**
     * Passes every banner callback unchanged to the shared impl and adds no state of its own.
     */
    inner class BannerAdListener(private val listener: VungleAdListenerImpl) : com.vungle.ads.BannerAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            listener.onAdClicked(baseAd)
        }

        override fun onAdEnd(baseAd: BaseAd) {
            listener.onAdEnd(baseAd)
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            listener.onAdFailedToLoad(baseAd, adError)
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            listener.onAdFailedToPlay(baseAd, adError)
        }

        override fun onAdImpression(baseAd: BaseAd) {
            listener.onAdImpression(baseAd)
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            listener.onAdLeftApplication(baseAd)
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            listener.onAdLoaded(baseAd)
        }

        override fun onAdStart(baseAd: BaseAd) {
            listener.onAdStart(baseAd)
        }

    }

    /**
     * Shared BaseAdListener for all four creative groups; it holds the per-request state that
     * links load results to later display events.
     */
    inner class VungleAdListenerImpl(
        private val creative: Int, private val placementId: String, private val thirdAdParams: ThirdAdParams,
        private val startTime: Long, private val multipleAdListener: IMultipleAdListener
    ) : BaseAdListener {
        private val logPrefix = "VungleAdListener "
        /**
         * Stays at -1 until a load callback runs, so describeAd shows a negative costTime before
         * then (for example -1 minus startTime).
         */
        private var loadedTime: Long = -1L
        private var loadError: ErrorResult? = null
        private var playError: ErrorResult? = null
        /**
         * Set only after a loaded ad matches its creative; the impression, close and click
         * handlers report nothing while it is null.
         */
        private var adData: BaseAd2? = null
        private fun getLoadedTime() = loadedTime
        fun getLoadError() = loadError
        fun getPlayError() = playError

        /**
         * Wraps the loaded ad according to the creative type and reports the result.
         */
        override fun onAdLoaded(baseAd: BaseAd) {
            // Recorded before the type check so a mismatch error built by createError has a real
            // costTime.
            loadedTime = System.currentTimeMillis()
            // Each branch checks that the SDK delivered the class requested for that creative; any
            // other class, or an unexpected creative, goes to onAdLoadTypeErr with code 121201.
            when (creative) {
                1, 2 -> {
                    if (baseAd is NativeAd) {
                        val nativeAd = VungleNativeAd(
                            baseAd,
                            thirdAdParams,
                            creative
                        )
                        adData = nativeAd
                        reportSuccess(nativeAd)
                    } else {
                        onAdLoadTypeErr(baseAd)
                    }
                }

                10 -> {
                    if (baseAd is RewardedAd) {
                        val rewardedAd = VungleRewardedAd(
                            baseAd,
                            thirdAdParams,
                            creative
                        )
                        adData = rewardedAd
                        reportSuccess(rewardedAd)
                    } else {
                        onAdLoadTypeErr(baseAd)
                    }
                }

                3, 5 -> {
                    if (baseAd is BannerAd) {
                        val bannerAd = VungleBannerAd(
                            baseAd,
                            thirdAdParams,
                            creative
                        )
                        adData = bannerAd
                        reportSuccess(bannerAd)
                    } else {
                        onAdLoadTypeErr(baseAd)
                    }
                }

                13 -> {
                    if (baseAd is InterstitialAd) {
                        val interstitialAd = VungleInterstitialAd(
                            baseAd,
                            thirdAdParams,
                            creative
                        )
                        adData = interstitialAd
                        reportSuccess(interstitialAd)
                    } else {
                        onAdLoadTypeErr(baseAd)
                    }
                }

                else -> {
                    onAdLoadTypeErr(baseAd)
                }
            }
            // Logged after the branch, so adData shows null here when the type check failed.
            OverseasAdLoaderLogger.d(
                logTag,
                logPrefix + " onAdLoaded >>" + describeAd(baseAd) + "\novAd:" + adData
            )
        }

        override fun onAdStart(baseAd: BaseAd) {
            OverseasAdLoaderLogger.d(logTag, logPrefix + " onAdStart >>" + describeAd(baseAd))
        }

        override fun onAdImpression(baseAd: BaseAd) {
            OverseasAdLoaderLogger.d(logTag, logPrefix + " onAdImpression >>" + describeAd(baseAd))
            // Impressions are recorded only for ads that loaded and were wrapped by this listener.
            if (adData != null) {
                EventReportUtils.recordAdExpEvent(adData)
            }
        }

        override fun onAdEnd(baseAd: BaseAd) {
            OverseasAdLoaderLogger.d(logTag, logPrefix + " onAdEnd >>" + describeAd(baseAd))
            if (adData != null) {
                EventReportUtils.reportClose(adData!!)
            }
        }

        override fun onAdClicked(baseAd: BaseAd) {
            OverseasAdLoaderLogger.d(logTag, logPrefix + " onAdClicked >>" + describeAd(baseAd))
            if (adData != null) {
                EventReportUtils.reportClick(adData!!)
            }
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            OverseasAdLoaderLogger.d(
                logTag,
                logPrefix + " onAdLeftApplication >>" + describeAd(baseAd)
            )
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            // Setting loadedTime first makes createError's costTime the failure latency; for
            // example, startTime 1000 and failure at 1450 give costTime 450.
            loadedTime = System.currentTimeMillis()
            val exceptionCode = adError.code
            val loadError = createError(
                exceptionCode,
                "exceptionCode: $exceptionCode err:${adError.localizedMessage}"
            )
            // Kept so RewardAdListener can fall back to it when no play error exists.
            this.loadError = loadError
            EventReportUtils.reportShowError(loadError)
            multipleAdListener.onError(loadError)
            OverseasAdLoaderLogger.e(logTag, logPrefix + " onAdFailedToLoad >> $loadError")
        }

        /**
         * Play failures are stored and logged only; they are not sent to multipleAdListener or
         * reported as show errors here.
         */
        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            val exceptionCode = adError.code
            val playError = createError(
                exceptionCode,
                "exceptionCode: $exceptionCode err:${adError.localizedMessage}"
            )
            this.playError = playError
            OverseasAdLoaderLogger.d(
                logTag, logPrefix + " onAdFailedToPlay >>" + describeAd(baseAd)
            )
        }

        /**
         * Builds every SDK-side ErrorResult with the SDK code, a fixed message prefix and the
         * request's identifiers; costTime uses loadedTime, so it depends on when the last load
         * callback ran.
         */
        private fun createError(exceptionCode: Int, msg: String): ErrorResult {
            return ErrorResult(
                exceptionCode,
                "Vungle ad failed to load: $msg"
            ).apply {
                chainId = thirdAdParams.chainId
                channel = 6
                posId = thirdAdParams.posId
                placementId = this@VungleAdListenerImpl.placementId
                costTime = getLoadedTime() - startTime
            }
        }

        /**
         * Used when onAdLoaded cannot match the delivered ad to the creative; the caller gets this
         * as an error instead of a wrapped ad.
         */
        private fun onAdLoadTypeErr(baseAd: BaseAd?) {
            val loadedError = createError(
                121201,
                "Vungle ad type from onAdLoaded  is wrong!!!"
            )
            multipleAdListener.onError(loadedError)
            EventReportUtils.reportShowError(loadedError)
            OverseasAdLoaderLogger.e(
                logTag,
                "$logPrefix onAdLoaded onAdLoadTypeErr!! >> baseAd:${
                    describeAd(baseAd)
                }  \n$loadedError"
            )
        }

        /**
         * Accepts a null baseAd, in which case creativeId and eventId print as null.
         */
        fun describeAd(baseAd: BaseAd?) =
            "adPosId: ${thirdAdParams.posId} " +
                    "\ncreative:${AdDataUtil.getCreativeName(creative)}" + " " +
                    "\nplacementId:$placementId" + " " +
                    "\ncostTime:${loadedTime - startTime}" +
                    "\nbaseAd:$baseAd" + " \n" +
                    "baseAd: creativeId=${baseAd?.creativeId}   eventId=${baseAd?.eventId}"

        /**
         * Fields are filled in before reporting so both the success event and the caller see the
         * position, placement, chain and a costTime measured now rather than from loadedTime.
         */
        private fun reportSuccess(ad: BaseAd2) {
            ad.posId = thirdAdParams.posId
            ad.placementId = placementId
            ad.chainId = thirdAdParams.chainId
            ad.costTime = System.currentTimeMillis() - startTime
            EventReportUtils.reportShowSuccess(ad)
            multipleAdListener.onSuccess(ad)
            adData = ad
        }
    }

}
