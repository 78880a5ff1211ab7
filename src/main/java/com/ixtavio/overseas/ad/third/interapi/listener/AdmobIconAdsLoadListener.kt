/*
 * Turns AdMob native-ad callbacks for one placement into icon-ad results for an IIconAdsListener.
 * onNativeAdLoaded checks each loaded NativeAd and rejects any that has no icon drawable or no
 * store. It wraps each accepted ad in a GlNativeAd, builds its GoogleIconAdLayout on an IO
 * coroutine, and hands both to the listener, on the main thread when the params ask for it.
 * Wrapped ads are kept in multipleAds by weak reference, and the later click, close, impression
 * and open callbacks act on the first of them. Load failures and rejections go through
 * reportError, which fills in the ErrorResult and notifies both the listener and event reporting.
 */
package com.ixtavio.overseas.ad.third.interapi.listener

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.ixtavio.ad.overseas.base.utils.AdCmnUtils
import com.ixtavio.overseas.ad.api.AdCallbackThreadType
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.IIconAdsListener
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.BaseAd2
import com.ixtavio.overseas.ad.third.interapi.vungle.GlNativeAd
import com.ixtavio.overseas.ad.third.interapi.widget.GoogleIconAdLayout
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Load listener for AdMob native icon ads: wraps loaded ads, reports load results and
 * forwards click, close and impression events to the ad's listener.
 */
class AdmobIconAdsLoadListener(
        mAppContext: Context,
        thirdAdParams: ThirdAdParams,
        private val channelPosInfoData: ChannelPosInfoData,
        iIconAdsListener: IIconAdsListener,
) : AdListener(), NativeAd.OnNativeAdLoadedListener {

    /**
     * Error codes are offsets from ERR_START: a failed load reports ERR_START + 3 (121103), a
     * missing icon 121104 and a filtered link ad 121105.
     */
    companion object {
        private const val ERR_START = 121100
        private const val ERR_NO_ICON_DRAWABLE = ERR_START + 4
        private const val ERR_FILTER_LINK_ADS2 = ERR_START + 5
    }

    private val appContext = mAppContext
    private val adParams = thirdAdParams
    private val listener = iIconAdsListener
    private val TAG = "AdmobIconAdsLoadListener"
    /**
     * Stays -1 until setRequestStartTime is called; every costTime, for successes and errors
     * alike, is the current time minus this value, so it should be set when the request starts.
     */
    private var requestStartTime: Long = -1L
    /**
     * Created lazily by getInflater from appContext, then reused for every layout setup.
     */
    private var inflater: LayoutInflater? = null
    /**
     * Gets one entry per accepted ad, in load order, and entries are never removed. Only weak
     * references are kept, so an ad the caller drops can be collected, and getCurrentAd reads only
     * the first entry.
     */
    private val multipleAds = CopyOnWriteArrayList<WeakReference<IMultipleAd>>()

    fun setRequestStartTime(value: Long) {
        requestStartTime = value
    }

    override fun onAdClicked() {
        super.onAdClicked()
        // Click and close reach the listener of the first stored ad only when that ad is still
        // reachable and is a BaseAd2.
        getCurrentAd()?.let { getAdListener(it)?.onAdClick() }
        AdLogUtils.i(
                TAG,
                "google icon ad onAdClicked " +
                        " posId:" + adParams.posId + " channelPosInfoData:" + channelPosInfoData
        )
    }

    override fun onAdClosed() {
        super.onAdClosed()
        AdLogUtils.i(
                TAG,
                "google icon ad onAdClosed " +
                        " posId:" + adParams.posId + " channelPosInfoData:" + channelPosInfoData
        )
        getCurrentAd()?.let { getAdListener(it)?.onAdClose() }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        AdLogUtils.e(
                TAG,
                "onAdFailedToLoad ====> " +
                        " posId:" + adParams.posId + ", " + channelPosInfoData
        )
        val logStr =
                "Admob icon ads onAdFailedToLoad " +
                        " ====>" +
                        " errCode:" +
                        loadAdError.code +
                        " domain:" +
                        loadAdError.domain +
                        " errMsg:" +
                        loadAdError.message +
                        " resp:" +
                        loadAdError.responseInfo

        AdLogUtils.e(TAG, logStr)
        AdLogUtils.e(
                TAG,
                "onAdFailedToLoad" + " ====> loadAdError:" + loadAdError
        )
        AdLogUtils.e(
                TAG,
                "onAdFailedToLoad" + " ====> resp:" + loadAdError.responseInfo
        )

        // The failure is reported with code ERR_START + 3 and the same text that was logged just
        // above.
        reportError(ErrorResult(ERR_START + 3, logStr))
    }

    override fun onAdImpression() {
        super.onAdImpression()

        val firstAd = getCurrentAd()
        AdLogUtils.i(
                TAG,
                "google icon ad onAdImpression " +
                        " posId:" + adParams.posId + " channelPosInfoData:" + channelPosInfoData + " +\n firstAd:" + firstAd
        )
        // Exposure is forwarded, recorded as an event and counted against the position's frequency
        // only when a stored ad is still reachable; otherwise the impression is only logged.
        firstAd?.let {
            getAdListener(it)?.onAdExpose()
            EventReportUtils.recordAdExpEvent(it)
            AdFrequencyDelegate.recordAdExpTime(appContext, adParams.posId)
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AdLogUtils.i(
                TAG,
                "google icon ad onAdLoaded... " +
                        " posId:" + adParams.posId + " channelPosInfoData:" + channelPosInfoData
        )
    }

    override fun onAdOpened() {
        super.onAdOpened()
        AdLogUtils.i(
                TAG,
                "google icon ad onAdOpened " +
                        " posId:" + adParams.posId + " channelPosInfoData:" + channelPosInfoData
        )

        // An opened ad is reported as a click event, separately from the listener call made in
        // onAdClicked.
        getCurrentAd()?.let { EventReportUtils.reportClick(it) }
    }

    override fun onNativeAdLoaded(unifiedNativeAd: NativeAd) {
        val loadTime = System.currentTimeMillis()
        val costTime = (loadTime - requestStartTime)
        val posId = adParams.posId
        val chainId = adParams.chainId
        val placementId = channelPosInfoData.placementId
        val channel = channelPosInfoData.channel
        val creative = channelPosInfoData.creative
        val headLine = unifiedNativeAd.headline
        val body = unifiedNativeAd.body
        val store = unifiedNativeAd.store
        val advertiser = unifiedNativeAd.advertiser
        val callToAction = unifiedNativeAd.callToAction
        val price = unifiedNativeAd.price
        val starRating = unifiedNativeAd.starRating
        // A null icon and an icon without a drawable both count as missing.
        val noIconDrawable = unifiedNativeAd.icon?.drawable == null

        val adsInfo =
                "posID:" +
                        posId +
                        "," +
                        "costTime:" +
                        costTime +
                        "," +
                        "chainId:" +
                        chainId +
                        "," +
                        "placementId:" +
                        placementId +
                        "," +
                        "creative:" +
                        creative +
                        "," +
                        "channel:" +
                        channel +
                        "," +
                        "title:" +
                        headLine +
                        "," +
                        "store:" +
                        store +
                        "," +
                        "advertiser:" +
                        advertiser +
                        "," +
                        "callToAction:" +
                        callToAction +
                        "," +
                        "price:" +
                        price +
                        "," +
                        "starRating:" +
                        starRating +
                        "," +
                        "noIcon?:" +
                        noIconDrawable +
                        "," +
                        "body:" + body

        if (noIconDrawable) {
            val fail = "google icon ad: no icon drawable!!! $adsInfo"
            reportError(ErrorResult(ERR_NO_ICON_DRAWABLE, fail))
            // The rejected ad is destroyed 200 ms later on the main handler, after reportError has
            // told the listener; it is never wrapped or stored, so later callbacks cannot reach
            // it.
            destroyAdDelayed(unifiedNativeAd)
            AdLogUtils.e(
                    TAG,
                    "onNativeAdLoaded ====> $fail"
            )
            return
        }
        // ads without a store are link ads and are filtered out
        if (store.isNullOrEmpty() || store.isNullOrEmpty()) {
            val fail = "google icon ad: filter link ad!!! $adsInfo"
            reportError(ErrorResult(ERR_FILTER_LINK_ADS2, fail))
            destroyAdDelayed(unifiedNativeAd)
            AdLogUtils.e(
                    TAG,
                    "onNativeAdLoaded ====> $fail"
            )
            return
        }

        AdLogUtils.i(
                TAG,
                "onNativeAdLoaded ====> ${" google icon ad:    "}$adsInfo"
        )

        val glNativeAd = GlNativeAd(unifiedNativeAd, channelPosInfoData.creative)
        // Stored before the view is built, so impression and click callbacks can find the ad while
        // setup is still running.
        multipleAds.add(WeakReference(glNativeAd))
        glNativeAd.posId = adParams.posId
        glNativeAd.placementId = placementId
        glNativeAd.chainId = chainId
        glNativeAd.costTime = costTime
        glNativeAd.setLoadTime(loadTime)
        EventReportUtils.reportShowSuccess(glNativeAd)
        // A resource success event is recorded only for a live request, not for preloads or cache
        // use; reportError applies the same rule to errors.
        if (!adParams.isPreload && !adParams.isUseCache) {
            EventReportUtils.recordAdResEventSuccess(glNativeAd, false, "")
        }

        //inflate view
        val rootView = GoogleIconAdLayout(appContext, glNativeAd)
        // Each ad gets a new scope whose layout setup runs on an IO thread; with THREAD_MAIN the
        // code switches to the main dispatcher before deliverAd, otherwise the listener is called
        // from the IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            rootView.setup(getInflater(appContext), adParams)
            if (adParams.adCallbackThreadType == AdCallbackThreadType.THREAD_MAIN) {
                withContext(Dispatchers.Main) { deliverAd(glNativeAd, rootView) }
            } else {
                deliverAd(glNativeAd, rootView)
            }
        }
    }

    /**
     * Returns the cached inflater, creating it from the given context on first use.
     */
    private fun getInflater(context: Context): LayoutInflater {
        var curInflater = inflater
        if (curInflater == null) {
            curInflater = LayoutInflater.from(context)
            inflater = curInflater
        }
        return curInflater
    }

    private fun destroyAd(ad: NativeAd?) {
        ad?.destroy()
    }

    /**
     * Posts the destroy to the main handler with a 200 ms delay; destroyAd does nothing for null.
     */
    private fun destroyAdDelayed(ad: NativeAd) {
        MainHandlerManager.instance
                .postDelayRunnable(Runnable { destroyAd(ad) }, 200L)
    }

    /**
     * Fills the shared fields of the error result, with channel always 1. It then notifies the
     * listener, reports the show error and, for a live request only, records a resource error.
     */
    private fun reportError(result: ErrorResult) {
        result.chainId = adParams.chainId
        result.channel = 1
        result.posId = adParams.posId
        result.placementId = channelPosInfoData.placementId
        result.costTime = (System.currentTimeMillis() - requestStartTime)
        listener.onAdsLoadError(result)
        EventReportUtils.reportShowError(result)
        if (!adParams.isPreload && !adParams.isUseCache) {
            EventReportUtils.recordAdResEventError(result, false, "")
        }
    }

    private fun deliverAd(googleNativeAd: GlNativeAd, view: GoogleIconAdLayout) {
        AdLogUtils.i(
                TAG,
                "onNativeAdLoaded ====> " + " googleNativeAd: " + googleNativeAd
        )
        // a listener that is an already finished activity gets an error instead of the ad
        if (listener is Activity) {
            // An activity listener that is finishing or destroyed gets an error with code 1201
            // instead, and the wrapped ad is destroyed. Unlike reportError, this path reports no
            // show or resource error event.
            if (listener.isDestroyed || listener.isFinishing) {
                val logStr =
                        "onNativeAdLoaded " +
                                "====> " +
                                " google icon ad onNativeAdLoaded.. , listener is activity and destroyed   " +
                                " posId:" +
                                adParams.posId +
                                " channelPosInfoData:" +
                                channelPosInfoData

                AdLogUtils.i(TAG, logStr)
                googleNativeAd.destroy()
                val result = ErrorResult(1201, logStr)
                result.chainId = adParams.chainId
                result.channel = 1
                result.posId = adParams.posId
                result.placementId = channelPosInfoData.placementId
                result.costTime = (System.currentTimeMillis() - requestStartTime)
                listener.onAdsLoadError(result)
                return
            }
            AdLogUtils.i(
                    TAG,
                    "onNativeAdLoaded " +
                            "====> " +
                            " google icon ad onNativeAdLoaded.. it: " +
                            listener.isDestroyed +
                            " " +
                            listener.isFinishing
            )
        }
        // Non-activity listeners and live activities receive the ad together with its built
        // layout.
        listener.onAdLoaded(googleNativeAd, view)
    }

    private fun getCurrentAd(): IMultipleAd? {
        // Only the first entry is used: if its referent was collected, null is returned even when
        // later entries are still alive. Each call gives a GlNativeAd a fresh UUID as reqId, so
        // the click, close and impression callbacks each carry their own id.
        val current = multipleAds.firstOrNull()?.get()
        if (current is GlNativeAd) {
            current.reqId = AdCmnUtils.getUUID()
        }
        return current
    }

    private fun getAdListener(ad: IMultipleAd?): IAdListener? {
        // Ads that are not BaseAd2 have no listener to forward to.
        return if (ad is BaseAd2) ad.getAdListener() else null
    }
}
