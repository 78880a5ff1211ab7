/*
 * Connects the calendar's ad slot to one of two ad sources: a template banner from
 * AdLoaderManager, or an AppLovin MAX native ad when the device supports MAX and the preference
 * picks it. initSdk sets up the chosen source. checkAdAvailable then suspends until a request ends
 * and keeps the result in adList or maxNativeAdView. showAdView and loadAd put the held ad's view
 * into the caller's container. Both paths share this object's fields: requesting blocks
 * overlapping requests, and loadedAdId and darkMode decide whether a cached template view can be
 * reused. Closing an ad releases the held ads and records close times that can block template
 * requests for 72 hours.
 */
package com.galnerel.calendar.exportadloader.export

import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import ad.AdCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.dependeninjectability.injection.AdBridge
import com.ixtavio.cmn.biz.ext.BrandTool
import com.ixtavio.overseas.ad.api.AdLoaderManager
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IInitCallback
import com.ixtavio.overseas.ad.api.OapsDownloadConfig
import com.ixtavio.overseas.ad.api.params.InitParams
import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.api.template.ITemplateAdsListListener
import com.ixtavio.overseas.ad.api.template.TemplateAdType
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes
import com.ixtavio.overseas.ad.entry.api.TemplateAdsListLoader
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import log.Logger2
import calendar.settings.CalendarPreferences
import app.system.OplusSystemPropertiesUtils
import app.util.LayoutIds
import util.MaxAdConfig
import app.util.ViewIds

/**
 * Because this is an object, every caller shares the fields below, and the last container passed
 * to showAdView is the only one filled.
 */
object ExportAdLoaderApi : AdBridge {
    private const val TAG = "AD_LOG_ExportAdLoaderApi"
    private const val OP_APP_ID = "YOUR_AD_APP_ID"
    private const val OP_ADVERT_POS_ID = "YOUR_AD_POS_ID"
    private const val MAX_KEY = "YOUR_APPLOVIN_SDK_KEY"
    private const val MAX_APP_ID = "YOUR_MAX_AD_UNIT_ID"
    /**
     * Set while either source's request is running. checkAdAvailable then returns null instead of
     * starting a second request.
     */
    private var requesting = false
    /**
     * Blocks a nested loadAd while the container is being rebuilt, for example if a view callback
     * calls back into loadAd.
     */
    private var attaching = false
    private var adCallback: AdCallback? = null
    /**
     * The UI mode the current template view was built in. createAdView sets it, and loadAd and
     * loadOPAdBanner compare it with the current mode.
     */
    private var darkMode: Boolean = false
    /**
     * Template ads from the last successful load. Only the first one is ever shown.
     */
    private val adList = mutableListOf<ITemplateAd>()
    private var containerRef: SoftReference<FrameLayout?> = SoftReference(null)
    private var viewRef: WeakReference<View?> = WeakReference(null)
    /**
     * Id of the template ad the cached view in viewRef was built from.
     */
    private var loadedAdId: String? = null
    private var maxNativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Held so that the next load, or destroyAds, can tell the loader to destroy it before it is
     * replaced.
     */
    private var maxAd: MaxAd? = null
    private var maxNativeAdView: MaxNativeAdView? = null
    /**
     * Set only from the SDK's init callback, so a second initMaxSdk call made before that callback
     * fires still starts a new initialization.
     */
    private var maxSdkInitialized = false


    override fun showAdView(context: Context, contentView: FrameLayout, callback: AdCallback?) {
        // Views may only be changed on the main thread. From any other thread the same call is
        // posted to the container's queue and runs again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            contentView.post { showAdView(context, contentView, callback) }
            return
        }
        Logger2.info(TAG, "attachView $contentView")
        adCallback = callback
        // A soft reference lets the container be collected once the screen is gone. loadAd then
        // does nothing.
        containerRef = SoftReference(contentView)
        loadAd(context)
    }

    /**
     * Returns true when an ad is ready to show, false when none can be shown, and null while a
     * request is already running. The MAX path uses the same test as getAdView, so the source that
     * loads is the source that is shown.
     */
    override suspend fun checkAdAvailable(context: Context, forceLoad: Boolean): Boolean? =
        if (CommonUtils.isMaxAdDevice() && CalendarPreferences.getInstance().isMaxPlatform) {
            loadMaxAdBanner(context, forceLoad)
        } else {
            loadOPAdBanner(context, forceLoad)
        }

    override fun initSdk(context: Context) {
        // MaxAdConfig.init runs on every MAX-capable device, even when the preference selects the
        // template SDK.
        if (CommonUtils.isMaxAdDevice()) {
            MaxAdConfig.init()
            if (CalendarPreferences.getInstance().isMaxPlatform) {
                initMaxSdk(context)
            } else {
                initOpSdk(context)
            }
        } else {
            initOpSdk(context)
        }
    }

    override fun onDestroy() {
        destroyAds()
    }

    override fun loadAd(context: Context) {
        // If the container has been collected or was never set, nothing is shown and attaching
        // stays unchanged.
        val frameLayout = containerRef.get() ?: return
        if (attaching) {
            return
        }

        attaching = true
        // The container is emptied first, so after this call it holds at most the one ad view.
        frameLayout.removeAllViews()

        // Without a held ad (getAdView gives null) the container stays empty.
        val isDark = isDarkMode(context)
        var cached = viewRef.get()
        // A UI mode change forces a rebuild, so the template is built again in the new mode.
        val modeChanged = isDark != darkMode
        // The cached view is only reused for the same ad in the same UI mode
        val reuse = cached != null && loadedAdId == adList.firstOrNull()?.adId
                && !modeChanged && !CalendarPreferences.getInstance().isMaxPlatform
        // On the MAX platform reuse is always false. The view comes from getAdView each time,
        // which returns maxNativeAdView as it was stored.
        if (!reuse) {
            cached = getAdView(context)
            viewRef = WeakReference(cached)
        }

        // A view can have only one parent, and the cached view may still sit in an earlier
        // container. Without detaching it first, addView would throw.
        if (cached?.parent != null) {
            (cached.parent as FrameLayout).removeView(cached)
        }
        if (cached != null) frameLayout.addView(cached, android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT))
        frameLayout.invalidate()
        attaching = false
    }

    /**
     * Builds the template view from the first ad in adList. It returns null when adList is empty,
     * for example after destroyAds.
     */
    private fun createAdView(context: Context): View? {
        val firstAd = adList.firstOrNull()
            ?: return null

        // The mode and ad id are recorded here so that loadAd can tell later whether the cached
        // view still matches.
        darkMode = isDarkMode(context)
        firstAd.switchUiMode(darkMode)
        loadedAdId = firstAd.adId
        // The listener passes clicks and closes on to the current adCallback.
        firstAd.setAdListener(AdEventListener())
        val builder = TemplateAdViewAttributes.Builder()
        return firstAd.buildTemplateView(context, builder.build())
    }

    /**
     * Releases the ads of both sources. It runs on close, before each new template result is
     * stored, and on a failed request from either source.
     */
    private fun destroyAds() {
        adList.apply {
            forEach { it.destroy() }
            clear()
        }
        // Clearing the reference forces loadAd to build a new view next time.
        viewRef.clear()

        // The held MAX ad is destroyed through the loader before the loader itself is destroyed.
        maxNativeAdLoader?.let {
            it.destroy(maxAd)
            it.destroy()
        }
        maxNativeAdView = null
    }

    private class AdEventListener : IAdListener {
        override fun onAdExpose() {
        }

        override fun onAdClick() {
            adCallback?.onAdClick()
        }

        override fun onAdClose() {
            // The close is counted before the ads are released and before the caller hears about
            // it. So by the time onAdClose reaches adCallback, a block window may already be set.
            checkCloseTime()
            destroyAds()
            adCallback?.onAdClose()
        }

        override fun onAdDismissed() {
        }

        override fun onAdError(code: Int, msg: String?) {
        }
    }

    /**
     * The checks run in order. A recent close time returns false even with forceLoad. Held ads
     * return true without a request, either on forceLoad or after a UI mode change so loadAd can
     * rebuild the view. A running request returns null.
     */
    private suspend fun loadOPAdBanner(context: Context, forceLoad: Boolean): Boolean? {
        val currentTimeMillis = System.currentTimeMillis()
        // No new banner within 72 hours of the recorded close time
        if (abs(currentTimeMillis - CalendarPreferences.getInstance().bannerAdCloseTime) <= 72 * 60 * 60 * 1000) {
            return false
        } else if (forceLoad && adList.isNotEmpty()) {
            return true
        } else if (isDarkMode(context) != darkMode && adList.isNotEmpty()) {
            return true
        } else if (requesting) {
            return null
        } else {
            // The start time is saved to preferences and passed to the listener, which reports how
            // long the request took.
            val start = System.currentTimeMillis()
            CalendarPreferences.getInstance().bannerAdRequestTime = start
            requesting = true
            Logger2.info(TAG, "loadAdBanner, start")
            // Cleared however the wait ends, also when the caller is cancelled after the resume.
            val success = try {
                // The coroutine stays suspended until TemplateLoadListener resumes it with true or
                // false.
                suspendCancellableCoroutine<Boolean> { continuation ->
                    val adLoader = TemplateAdsListLoader(
                        context, OP_ADVERT_POS_ID,
                        TemplateLoadListener(continuation, start)
                    )
                    // The request asks for a live load, with preloading and cached ads turned off.
                    val params = ReqNativeAdParams.Builder()
                        .setPreload(false)
                        .setUseCache(false)
                        .build()
                    adLoader.loadAd(params)
                }
            } finally {
                requesting = false
            }
            return success
        }
    }

    /**
     * Each callback acts only while the continuation is active, so a result that arrives after the
     * caller was cancelled is neither reported nor stored.
     */
    private class TemplateLoadListener(
        private val continuation: CancellableContinuation<Boolean>,
        private val loadStartTime: Long
    ) : ITemplateAdsListListener {
        override fun onError(error: IErrorResult) {
            if (continuation.isActive) {
                Logger2.debug(TAG, "loadAdBanner, Error: ${error.errMsg}")
                DataReport.reportExportAdRequest(
                    false,
                    abs(System.currentTimeMillis() - loadStartTime)
                )
                destroyAds()
                continuation.resume(false)
            }
        }

        override fun onTemplateAdLoaded(adList: MutableList<ITemplateAd>?, type: TemplateAdType?) {
            if (continuation.isActive) {
                Logger2.debug(TAG, "loadAdBanner, Success")
                DataReport.reportExportAdRequest(
                    true,
                    abs(System.currentTimeMillis() - loadStartTime)
                )
                // Old ads are destroyed before the new ones are added, so adList holds only the
                // latest load. A null or empty result leaves it empty and resumes false, although
                // the request was reported as a success.
                destroyAds()
                if (adList == null || adList.isEmpty()) {
                    continuation.resume(false)
                } else {
                    // Qualified, because the parameter named adList hides the object's field.
                    ExportAdLoaderApi.adList.addAll(adList)
                    continuation.resume(true)
                }
            }
        }
    }

    private fun isDarkMode(context: Context): Boolean {
        val currentMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDarkMode = currentMode == Configuration.UI_MODE_NIGHT_YES
        return isDarkMode
    }

    /**
     * Each init stage is only logged. Nothing here waits for init before loading.
     */
    private class InitCallback2 : IInitCallback {
        override fun onChannelInitComplete(code: Int, data: ChannelAppInfoData?) {
            Logger2.info(TAG, "initSdk, onChannelInitComplete")
        }

        override fun onInitComplete() {
            Logger2.info(TAG, "initSdk, onChannelInitComplete")
        }

        override fun onMixAdInitComplete() {
            Logger2.info(TAG, "initSdk, onMixAdInitComplete")
        }

        override fun onStrategyInitComplete() {
            Logger2.info(TAG, "initSdk, onStrategyInitComplete")
        }

    }


    // Keeps the recent close times as a "-" separated list; closes spread over
    // at most a day update the stored close time, then the list is reset.
    private fun checkCloseTime() {
        // Example: with no stored entries, a close at t1 stores "t1". A close at t2 stores
        // "t1-t2". A close at t3 sorts t1, t2, t3, and if t3 minus t1 is at most 86,400,000 ms, t3
        // becomes the close time that blocks loadOPAdBanner. Either way the list is then cleared.
        val closeTimeList = mutableListOf<Long>()
        val closeTimeUpdate = System.currentTimeMillis()
        closeTimeList.add(closeTimeUpdate)
        val closeCount = CalendarPreferences.getInstance().bannerAdCloseCount
        if (closeCount.isEmpty()) {
            CalendarPreferences.getInstance().bannerAdCloseCount = "$closeTimeUpdate"
            return
        }
        val closeOldList = closeCount.split("-")
        if (closeOldList.size == 1) {
            CalendarPreferences.getInstance().bannerAdCloseCount = "$closeCount-$closeTimeUpdate"
            return
        }
        closeOldList.map { it.toLong() }.let {
            closeTimeList.addAll(it)
        }
        closeTimeList.sort()
        // The span is measured from the earliest to the latest of the two stored closes and the
        // current one.
        if (abs(closeTimeList.last() - closeTimeList.first()) <= 24 * 60 * 60 * 1000) {
            Logger2.debug(TAG, "OppoAdvertLoader onAdClosed update close time")
            CalendarPreferences.getInstance().bannerAdCloseTime = closeTimeUpdate
        }
        CalendarPreferences.getInstance().bannerAdCloseCount = ""
    }

    /**
     * Unlike the template path, a running request is checked first. After it come the throttle
     * from MaxAdConfig, then forceLoad with a view already held.
     */
    private suspend fun loadMaxAdBanner(context: Context, forceLoad: Boolean): Boolean? {
        if (requesting) {
            return null
        } else {
            if (MaxAdConfig.isThrottled()) {
                Logger2.info(TAG, "request ad too frequent, ignore")
                return false
            }
            if (forceLoad && maxNativeAdView != null) {
                return true
            }
            requesting = true
            val start = System.currentTimeMillis()
            CalendarPreferences.getInstance().bannerAdRequestTime = start
            Logger2.info(TAG, "loadAdBanner, start")
            // Cleared however the wait ends, also when the caller is cancelled after the resume.
            val success = try {
                // Any earlier loader and its ad are destroyed, and a fresh loader is bound to this
                // continuation, so callbacks from an earlier request cannot resume this one.
                suspendCancellableCoroutine<Boolean> { continuation ->
                    maxNativeAdLoader?.let {
                        it.destroy(maxAd)
                        it.destroy()
                    }
                    maxAd = null
                    maxNativeAdLoader = MaxNativeAdLoader(MAX_APP_ID, context)
                    maxNativeAdLoader?.setNativeAdListener(MaxLoadListener(continuation, context, start))

                    // An empty view built from the layout binder is given to the loader, and the
                    // loaded view comes back in MaxLoadListener.
                    val nativeAdView = createMaxView(context)
                    maxNativeAdLoader?.loadAd(nativeAdView)
                    val data = HashMap<String, String>()
                    data["max_ad_request"] = "1"
                    DataReport.sendReport(context, "2001445", "max_ad_event", data, true)
                }
            } finally {
                requesting = false
            }
            return success
        }
    }

    private class MaxLoadListener(
        private val continuation: CancellableContinuation<Boolean>,
        private val context: Context,
        private val loadStartTime: Long
    ) : MaxNativeAdListener() {
        /**
         * Any ad already held is destroyed through the loader before the new ad and its view
         * replace it. getAdView then hands out the new view.
         */
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
            Logger2.debug(TAG, "Max ad onNativeAdLoaded")
            if (ExportAdLoaderApi.maxAd != null) {
                maxNativeAdLoader?.destroy(ExportAdLoaderApi.maxAd)
            }
            ExportAdLoaderApi.maxAd = maxAd
            maxNativeAdView = nativeAdView
            continuation.resume(true)
            var data = HashMap<String, String>()
            data["max_ad_fill"] = "1"
            DataReport.sendReport(context, "2001445", "max_ad_event", data, true)
            data = HashMap()
            data["max_ad_display"] = "1"
            DataReport.sendReport(context, "2001445", "max_ad_event", data, true)
        }

        /**
         * The failure is reported before the isActive check, so it is counted even when the caller
         * is no longer waiting.
         */
        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            super.onNativeAdLoadFailed(adUnitId, error)
            val data = HashMap<String, String>()
            data["max_request_fail"] = "1"
            DataReport.sendReport(context, "2001445", "max_ad_event", data, true)
            if (continuation.isActive) {
                Logger2.debug(TAG, "max ad error code:${error.code} message:${error.message}")
                DataReport.reportExportAdRequest(
                    false,
                    abs(System.currentTimeMillis() - loadStartTime)
                )
                destroyAds()
                continuation.resume(false)
            }
        }

        override fun onNativeAdClicked(maxAd: MaxAd) {
            super.onNativeAdClicked(maxAd)
            val data = HashMap<String, String>()
            data["max_ad_click"] = "1"
            DataReport.reportClickWithMap(context, "2001445", "max_ad_event", data)
        }
    }


    /**
     * Maps each MAX asset to a view id in the ad layout. The SDK fills these views when it loads
     * an ad into this view.
     */
    private fun createMaxView(context: Context): MaxNativeAdView {
        val binder = MaxNativeAdView(
            MaxNativeAdViewBinder.Builder(LayoutIds.ad_max_layout)
                .setTitleTextViewId(ViewIds.ad_max_title)
                .setBodyTextViewId(ViewIds.ad_max_desc)
                .setAdvertiserTextViewId(ViewIds.ad_max_advertiser)
                .setMediaContentViewGroupId(ViewIds.ad_max_media_container)
                .setOptionsContentViewGroupId(ViewIds.ad_options_view)
                .setIconImageViewId(ViewIds.ad_max_icon)
                .setStarRatingContentViewGroupId(ViewIds.star_rating_view)
                .setCallToActionButtonId(ViewIds.ad_max_button)
                .build(), context
        )
        return binder
    }

    /**
     * On the MAX path this returns the view from the last MAX load, or null after destroyAds or
     * before any load. Otherwise it builds a new template view.
     */
    private fun getAdView(context: Context): View? {
        return if (CommonUtils.isMaxAdDevice() && CalendarPreferences.getInstance().isMaxPlatform) {
            maxNativeAdView
        } else {
            createAdView(context)
        }
    }

    /**
     * Skipped once init has finished, or when MaxAdConfig.shouldShowAd rejects the device. In
     * those cases no AppLovin init is started here.
     */
    private fun initMaxSdk(context: Context) {
        if (maxSdkInitialized) {
            Logger2.debug(TAG, "max sdk has init")
            return
        }
        if (!MaxAdConfig.shouldShowAd(context)) {
            Logger2.debug(TAG, "device not support ad")
            return
        }
        val initConfig = AppLovinSdkInitializationConfiguration
            .builder(
                MAX_KEY,
                context
            )
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()
        val sdk = AppLovinSdk.getInstance(context)
        // Ad audio is muted for the whole SDK before initialize runs.
        sdk.settings.isMuted = true
        sdk.initialize(initConfig) { configuration ->
            onMaxSdkInitialized(configuration)
        }
    }

    private fun onMaxSdkInitialized(configuration: AppLovinSdkConfiguration) {
        maxSdkInitialized = true
        Logger2.debug(TAG, "initMaxSDK success")
    }

    private fun initOpSdk(context: Context) {
        val brand = BrandTool.getBrand(context)
        // Locale.ROOT makes the lowercase region the same whatever the device's default locale is.
        val region = OplusSystemPropertiesUtils.getRegion().lowercase(Locale.ROOT)
        val downloadConfig =
            OapsDownloadConfig.Builder().setKey("YOUR_OAPS_KEY").setSecret("YOUR_OAPS_SECRET")
                .build()
        val params = InitParams.Builder(context).setAppId(OP_APP_ID)
            .setBrand(brand).setOapsDownloadConfig(downloadConfig).setRegion(region).build()
        Logger2.info(TAG, "initSdk, region $region")
        // Init completion is only logged by InitCallback2. Nothing here holds back a later load.
        AdLoaderManager.getInstance().init(params, InitCallback2())
    }
}
