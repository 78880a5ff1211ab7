/*
 * Loads one auto-display ad for each activity class name when the activity is created, and shows
 * it after a configured delay once that activity resumes. onActivityCreated waits for strategy
 * initialization, either at once or through an init callback, and then checkAfterInitStrategy
 * requests an ad and parks it in pendingAds. onActivityResumed starts a delayed job that moves the
 * ad from pendingAds to shownAds and shows it on the UI thread if the activity is still alive and
 * on top. onActivityDestroyed, and a new onActivityCreated for the same class, destroy both stored
 * ads, clear the resume guard and cancel the show job. This state is touched from IO coroutines,
 * SDK callbacks and the main thread, so it lives in concurrent collections.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.autoplay

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.ixtavio.ad.overseas.base.utils.dp2px
import com.ixtavio.overseas.ad.api.AdInitCallbacks
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IInitCallback
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.IMultipleAdListener
import com.ixtavio.overseas.ad.api.utils.AdDataUtil
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.entry.api.AutoPlayAdLifeCycleManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.interapi.AdEntryManager
import com.ixtavio.overseas.ad.entry.nv.interapi.helper.MultipleAdHelper
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader
import com.ixtavio.overseas.ad.strategy.api.response.AutoDisplayAdPageData
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import com.ixtavio.overseas.ad.strategy.api.response.DisplayAdSizeData
import com.ixtavio.overseas.ad.strategy.api.response.DisplayLocationData
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps all state keyed by the activity's class name, not by instance, so two live instances of
 * the same activity class share one pending ad, one shown ad and one show job.
 */
object AutoPlayAdManager {

    private const val TAG = "OVERSEAS_AD:AD_LOADER: AutoPlayAdManager"

    /**
     * Fallback ad size, in dp, used by buildLayoutParams when the page config has no
     * autoDisplayAdSize.
     */
    private val defaultAdSizeLazy = lazy {
        DisplayAdSizeData(60, 60)
    }
    private val defaultLocationLazy = lazy {
        DisplayLocationData(0, 0, 20, 80)
    }
    /**
     * Fallback location when locationType is 2, where buildLayoutParams reads each value as a
     * percentage of the content size instead of as dp.
     */
    private val alternateLocationLazy = lazy {
        DisplayLocationData(0, 0, 5, 10)
    }

    /**
     * Class names whose resume has already scheduled a show. Only releaseActivityAds removes a
     * name, so later resumes of the same class are ignored until it is destroyed or created again.
     */
    private val activitiesInProgress = CopyOnWriteArraySet<String>()

    private val defaultLocation: DisplayLocationData
        get() = defaultLocationLazy.value

    private val defaultAdSize: DisplayAdSizeData
        get() = defaultAdSizeLazy.value

    private val alternateLocation: DisplayLocationData
        get() = alternateLocationLazy.value

    /**
     * pendingAds holds loaded ads that are not yet taken for display. shownAds holds ads taken
     * after the delay, so releaseActivityAds can still destroy them later.
     */
    private val pendingAds = ConcurrentHashMap<String, IMultipleAd>()
    private val shownAds = ConcurrentHashMap<String, IMultipleAd>()

    /**
     * One delayed show job per class name, kept so that release or a later resume can cancel it
     * during its delay.
     */
    private val showJobs = ConcurrentHashMap<String, Job>()

    fun onActivityResumed(activity: Activity) {
        val componentName = activity.componentName
        val pageName = componentName.className

        // Guard against scheduling a second show when the same activity class resumes again, for
        // example after returning from another screen.
        if (activitiesInProgress.contains(pageName)) {
            AdLogUtils.d( TAG, " showAutoDisplayAd ===>  activity:$pageName \n skip show!!,  onResume already call")
            return
        }
        activitiesInProgress.add(pageName)

        // Wait for the configured delay, then show the ad if it has been loaded
        val activityJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Pages with no auto-display config end the job here without logging anything.
                val posIdInfo = findPosIdInfo(pageName) ?: return@launch

                val autoDisplayAdPageData = posIdInfo.autoDisplayPage ?: return@launch

                val posId = autoDisplayAdPageData.posId

                val delayTime = autoDisplayAdPageData.displayDelay
                // Cancelling the job during this wait, from releaseActivityAds or from a newer
                // resume, stops it here before it touches pendingAds.
                delay(delayTime)

                // Remove pending ad in the map first, we need to decide whether to keep it after the delay time.
                val ad = pendingAds.remove(pageName)

                val isDestroyed = activity.isDestroyed
                val isFinishing = activity.isFinishing
                val isInactive = isDestroyed || isFinishing
                val isAdLoaded = ad != null
                val message = buildString {
                    append("showAutoDisplayAd ===>  posId ").append(posId)
                        .append(" pageName:").append(pageName)
                    append(" \ndelayTime:").append(delayTime)
                    append("\nactivity state is  >>").append(" isDestroyed:")
                        .append(isDestroyed)
                        .append("  finishing:").append(isFinishing)
                    append(" \nad already loaded:").append(isAdLoaded)
                }
                // A loaded ad on a live activity is the normal path and logs at debug level; every
                // other outcome logs as an error.
                if (isAdLoaded && !isInactive) {
                    AdLogUtils.d(TAG, message)
                } else {
                    AdLogUtils.e(TAG, message)
                }

                if (ad != null) {
                    // add already show map
                    shownAds[pageName] = ad

                    if (isInactive) {
                        return@launch
                    }

                    // The show adds views or opens an interstitial, so it must run on the main
                    // thread rather than the IO dispatcher.
                    activity.runOnUiThread {
                        runShowAd(
                            ad,
                            activity,
                            autoDisplayAdPageData,
                            posId
                        )
                    }
                }
            } catch (e: Exception) {
                AdLogUtils.e(TAG, " showAutoDisplayAd ===>  err!!", e)
            }
        }

        // Replaces any earlier job for this class name so that at most one delayed show is pending
        // per page.
        showJobs[pageName]?.cancel()
        showJobs[pageName] = activityJob
    }

    /**
     * The UI-thread runnable runs outside the coroutine's try block, so exceptions thrown while
     * showing are caught and logged here instead.
     */
    private fun runShowAd(
        ad: IMultipleAd,
        activity: Activity,
        autoDisplayAdPageData: AutoDisplayAdPageData,
        posId: String
    ) {
        try {
            showAutoDisplayAd(ad, activity, autoDisplayAdPageData)
        } catch (e: Exception) {
            AdLogUtils.e(
                TAG,
                " showAutoDisplayAd ===>  posId $posId  err!!",
                e
            )
        }
    }

    /**
     * Starts loading the ad as early as creation, so it can be ready by the time the resume delay
     * runs out.
     */
    fun onActivityCreated(activity: Activity) {

        val applicationContext = activity.applicationContext

        val componentName = activity.componentName
        val pageName = componentName.className

        // Drops ads and the show job left by an earlier instance of the same class, so a recreated
        // activity starts from a clean state.
        releaseActivityAds(pageName)

        // load ad
        val startTime = System.currentTimeMillis()
        // The load can take a while, so only a weak reference is held to avoid keeping a finished
        // activity alive while it waits.
        val weakReference = WeakReference(activity)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val hasStrategyInitComplete = AdInitCallbacks.hasStrategyInitComplete
                AdLogUtils.d(
                    TAG,
                    "checkAndLoadAutoPlayAd  ===> activity:$pageName hasStrategyInitComplete:$hasStrategyInitComplete"
                )
                // If strategy data is ready, the ad is requested at once; otherwise the request
                // waits for the init callback.
                if (hasStrategyInitComplete) {
                    checkAfterInitStrategy(
                        weakReference,
                        pageName,
                        applicationContext,
                        startTime
                    )
                } else {
                    // Only onStrategyInitComplete starts the load; the other callbacks only log.
                    AdInitCallbacks.addCallback(object : IInitCallback {
                        override fun onChannelInitComplete(
                            errCode: Int,
                            channelDownloadSource: ChannelAppInfoData?
                        ) {
                            AdLogUtils.d(
                                TAG,
                                "checkAndLoadAutoPlayAd  ===> activity:$pageName " +
                                        "onChannelInitComplete ChannelAppInfoData:$channelDownloadSource"
                            )
                        }

                        override fun onInitComplete() {
                            AdLogUtils.d(
                                TAG,
                                "checkAndLoadAutoPlayAd  ===> activity:$pageName onInitComplete "
                            )
                        }

                        override fun onMixAdInitComplete() {
                            AdLogUtils.d(
                                TAG,
                                "checkAndLoadAutoPlayAd  ===> activity:$pageName " +
                                        "onMixAdInitComplete "
                            )
                        }

                        override fun onStrategyInitComplete() {
                            val strongReference = weakReference.get()
                            val isDestroy = strongReference == null
                            "onStrategyInitComplete ,activity is destroy:$isDestroy ".let {
                                if (isDestroy) {
                                    AdLogUtils.e(TAG, "checkAndLoadAutoPlayAd  ===>" +
                                            " activity:$pageName $it")
                                } else {
                                    AdLogUtils.d(TAG, "checkAndLoadAutoPlayAd  ===>" +
                                            " activity:$pageName $it")
                                }
                            }
                            // If the activity has already been collected, no ad is requested for
                            // it.
                            if (strongReference == null) {
                                return
                            } else {
                                checkAfterInitStrategy(
                                    weakReference,
                                    pageName,
                                    applicationContext,
                                    startTime
                                )
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                AdLogUtils.e(TAG, e)
            }
        }
    }

    fun onActivityDestroyed(activity: Activity) {
        val componentName = activity.componentName
        val pageName = componentName.className
        releaseActivityAds(pageName)
    }

    /**
     * Looks up the page's config, throws away any ad still pending for it, then asks for a new ad.
     * An ad that arrives after its activity has been collected or destroyed is destroyed at once.
     */
    private fun checkAfterInitStrategy(
        weakReference: WeakReference<Activity>,
        pageName: String,
        applicationContext: Context,
        startTime: Long
    ) {
        try {
            val posIdInfo = findPosIdInfo(pageName)
            val lastCacheAd = pendingAds.remove(pageName)
            val autoDisplayAdPageData = posIdInfo?.autoDisplayPage

            AdLogUtils.d(
                TAG,
                "checkAfterInitStrategy  ===> activity:$pageName \nhas auto displayAd:${posIdInfo != null}" +
                        "  \nautoDisplayPage:$autoDisplayAdPageData" +
                        "\nlastCacheAd:$lastCacheAd"
            )

            // Destroys the stale pending ad before the new request, so a replaced ad is not
            // leaked.
            lastCacheAd?.destroy()

            if (autoDisplayAdPageData != null) {
                val posId = autoDisplayAdPageData.posId
                // Cache use is turned off, so every creation asks for a new ad.
                val reqParams = ReqNativeAdParams.Builder()
                    .setUseCache(false)
                    .build()
                AdEntryManager.getInstance().loadAd(applicationContext, posId, reqParams, object : IMultipleAdListener {
                    override fun onError(errorResult: IErrorResult) {
                        AdLogUtils.e(TAG,
                            "checkAfterInitStrategy ===>  posId:$posId onError!! activity:$pageName" +
                                    " \ncheck and load ad costTime:${System.currentTimeMillis() - startTime}" +
                                    "  \nerrorResult:$errorResult" +
                                    ""
                        )
                    }

                    override fun onSuccess(multipleAd: IMultipleAd) {
                        try {
                            val activity = weakReference.get()
                            // A collected reference and a destroyed activity are both treated as
                            // gone.
                            val isActivityDestroy = activity == null || activity.isDestroyed
                            AdLogUtils.i(
                                TAG,
                                "checkAfterInitStrategy ===>  " +
                                        "posId:$posId " +
                                        " onSuccess!! activity:$pageName" +
                                        " \nactivity is destroy: $isActivityDestroy" +
                                        "\ncheck and load ad costTime:${System.currentTimeMillis() - startTime}" +
                                        " \nmultipleAd:$multipleAd" +
                                        ""
                            )
                            // if activity not destroyed, put in pendingAds, else destroy
                            if (!isActivityDestroy) {
                                pendingAds[pageName] = multipleAd
                            } else {
                                multipleAd.destroy()
                            }
                        } catch (e: Exception) {
                            AdLogUtils.e(TAG, e)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            AdLogUtils.e(TAG,
                "checkAfterInitStrategy ===> exception!! activity:$pageName", e)
        }
    }

    /**
     * Shows the ad only if this page is the top activity, comparing by class name. An interstitial
     * is shown first if present; otherwise a float ad with creative 16 is built as a template view
     * and added to the decor view. Any other format only logs an error.
     */
    private fun showAutoDisplayAd(
        ad: IMultipleAd,
        activity: Activity,
        autoDisplayAdPageData: AutoDisplayAdPageData
    ) {
        val topActivity = AutoPlayAdLifeCycleManager.getTopActivity()
        val pageName = activity.componentName.className
        if (topActivity != pageName) {
            AdLogUtils.e(
                TAG,
                buildString {
                    append("showAutoDisplayAd ===>  posId ").append(ad.posId)
                    append(" skip show!!!  auto display ad page is not on the top!!")
                    append(" \n\n")
                    append("topActivity: ").append(topActivity)
                    append("\n").append("auto display ad page: ").append(activity).append(" ")
                }
            )
            return
        }

        // When the ad has an interstitial part, it wins and the float branch is skipped.
        ad.interstitialAd?.let {
            it.show(activity)
            return
        }
        ad.floatAd?.takeIf { it.creative == 16 }?.let {
            val result = MultipleAdHelper.getTemplateAd(activity.applicationContext, ad)
            val templateAd = result.templateAd
            if (templateAd == null) {
                AdLogUtils.e(TAG, "showAutoDisplayAd ===> ${result.errorResult.getErrMsg()}")
            } else {
                val view = templateAd.buildTemplateView(activity)
                val content = activity.window?.decorView
                // If the decor view is not a FrameLayout, the template view is built but never
                // attached, and nothing is logged.
                if (content is FrameLayout) {
                    content.addView(
                        view,
                        buildLayoutParams(content, autoDisplayAdPageData)
                    )
                }
            }
            return
        }

        AdLogUtils.e(
            TAG,
            buildString {
                append("showAutoDisplayAd ===>  posId ").append(ad.posId)
                append("  err!!")
                append(" adFormat is wrong!! creative:${AdDataUtil.getCreativeName(ad.creative)}")
            },
        )
    }


    /**
     * Sizes the ad from config or the 60dp fallback and positions it with gravity and margins.
     * Example with density 3, a 1080x1920 content view, locationType 2 and a configured right of 5
     * and bottom of 10: the ad is 180x180px, gravity is RIGHT|BOTTOM, right margin is min(900,
     * 1080*0.05)=54 and bottom margin is min(1740, 1920*0.10)=192.
     */
    private fun buildLayoutParams(
        contentView: FrameLayout,
        posIdInfoData: AutoDisplayAdPageData
    ): FrameLayout.LayoutParams {
        // These are the decor view's current laid-out size in pixels, which the percentage margins
        // are measured against.
        val contentWidth = contentView.width
        val contentHeight = contentView.height

        // Get ad size, defaults to 60dp * 60dp when not configured
        val adSizeData = posIdInfoData.autoDisplayAdSize ?: defaultAdSize
        // dp 转 px
        val adWidth = adSizeData.width.dp2px()
        val adHeight = adSizeData.height.dp2px()

        val layoutParams = FrameLayout.LayoutParams(adWidth, adHeight)

        // Get ad location
        // locationType 2 uses percentage margins, otherwise margins are in dp
        val locationType = posIdInfoData.locationType
        val alternate = locationType == 2
        val location = if (alternate) {
            alternateLocation
        } else {
            defaultLocation
        }
        // A configured displayLocation overrides both fallbacks; locationType still decides
        // whether its values are percentages or dp.
        val locationData = posIdInfoData.displayLocation ?: location

        // A positive right value anchors the ad to the right edge and a positive bottom value
        // anchors it to the bottom; otherwise it anchors left or top.
        if (locationData.right > 0) {
            layoutParams.gravity = Gravity.RIGHT
        } else {
            layoutParams.gravity = Gravity.LEFT
        }
        if (locationData.bottom > 0) {
            layoutParams.gravity = layoutParams.gravity.or(Gravity.BOTTOM)
        } else {
            layoutParams.gravity = layoutParams.gravity.or(Gravity.TOP)
        }
        // Margin
        val left = max(0, locationData.left.toInt())
        val top = max(0, locationData.top.toInt())
        val right = max(0, locationData.right.toInt())
        val bottom = max(0, locationData.bottom.toInt())

        // The space left after the ad on each axis, used as the upper limit for percentage
        // margins.
        val borderWidth = contentWidth - adSizeData.width.dp2px()
        val borderHeight = contentHeight - adSizeData.height.dp2px()

        val marginLeft = adjustMargin(alternate, left, contentWidth, borderWidth)
        val marginTop = adjustMargin(alternate, top, contentHeight, borderHeight)
        val marginRight = adjustMargin(alternate, right, contentWidth, borderWidth)
        val marginBottom = adjustMargin(alternate, bottom, contentHeight, borderHeight)

        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        return layoutParams
    }

    // 'alternate' is true to select percent valued to margin
    private fun adjustMargin(
        alternate: Boolean,
        data: Int,
        total: Int,
        border: Int
    ): Int {
        val margin = when (alternate) {
            true -> {
                min(border.toFloat(), total * (data / 100.0f))
            }
            else -> {
                data.dp2px()
            }
        }
        return margin.toInt()
    }

    /**
     * Destroys the shown ad and the pending ad for this page, if any, then lets the next resume
     * schedule again and cancels any waiting show job.
     */
    private fun releaseActivityAds(pageName: String) {
        shownAds.remove(pageName)?.let {
            AdLogUtils.d(TAG,
                "onActivityDestroyed ===> \nactivity:$pageName " +
                        " destroy already showed ad:\n $it")
            it.destroy()
        }
        pendingAds.remove(pageName)?.let {
            AdLogUtils.e(
                TAG,
                "onActivityDestroyed ===> \nactivity:$pageName " +
                        " destroy not showed ad:\n $it"
            )
            it.destroy()
        }

        // Clearing the guard is what allows a later onActivityResumed for this class to schedule a
        // new show.
        activitiesInProgress.remove(pageName)
        showJobs[pageName]?.cancel()
    }

    /**
     * Reads the auto-display config keyed by activity class name. Lookup failures are logged and
     * return null, so callers handle them the same as a page with no config.
     */
    private fun findPosIdInfo(lastTopComponent: String): PosIdInfoData? {
        return try {
            AdStrategyLoader.getInstance().getAutoDisplayAdPosInfoSync()?.get(lastTopComponent)
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "getAutoDisplayAdPosInfoSync error:", e)
            null
        }
    }
}
