/*
 * Wraps an AppLovin MaxAdView as a banner ad that reports the AppLovin channel, a fixed source
 * name and the view's ad unit id. After bindActivityLifeCycle registers callbacks on an activity,
 * that activity's pause stops the view's auto refresh and its resume starts it again. destroy
 * unregisters the callbacks from the last bound activity, if it is still reachable, and then
 * destroys the view. Every method tolerates a null view by doing nothing to it.
 */
package com.ixtavio.overseas.ad.third.interapi.banner

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import com.applovin.mediation.ads.MaxAdView
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants
import com.ixtavio.overseas.ad.third.interapi.BaseBannerAd
import java.lang.ref.WeakReference

internal class MaxBannerAd(private val adView: MaxAdView?, creative: Int) : BaseBannerAd() {

    private val logTag = "MaxBanner"

    /**
     * Held weakly so the banner does not keep the activity alive; once the activity is collected,
     * unregistering becomes a no-op.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * A single callback instance is reused for every binding, so the instance passed to unregister
     * is the one that was registered.
     */
    private val lifecycleCallbacks = MaxLifecycleCallbacks()

    init {
        adType = creative
    }

    // Pauses auto refresh while the bound activity is paused and restarts it on resume.
    private inner class MaxLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            OverseasAdLoaderLogger.i(logTag, "activityLifecycleCallbacks  ===> onActivityCreated: $activity")
        }

        override fun onActivityStarted(activity: Activity) {
            OverseasAdLoaderLogger.i(logTag, "activityLifecycleCallbacks  ===> onActivityStarted: $activity")
        }

        override fun onActivityResumed(activity: Activity) {
            OverseasAdLoaderLogger.i(logTag, "activityLifecycleCallbacks  ===> onActivityResumed: $activity")
            startAutoRefresh()
        }

        override fun onActivityPaused(activity: Activity) {
            OverseasAdLoaderLogger.i(logTag, "activityLifecycleCallbacks  ===> onActivityPaused: $activity")
            stopAutoRefresh()
        }

        override fun onActivityStopped(activity: Activity) {
            OverseasAdLoaderLogger.i(logTag, "activityLifecycleCallbacks  ===> onActivityStopped: $activity")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            OverseasAdLoaderLogger.i(logTag, "activityLifecycleCallbacks  ===> onActivitySaveInstanceState: $activity")
        }

        override fun onActivityDestroyed(activity: Activity) {
            OverseasAdLoaderLogger.i(logTag, "activityLifecycleCallbacks  ===> onActivityDestroyed: $activity")
        }

    }

    fun startAutoRefresh() {
        OverseasAdLoaderLogger.i(logTag, "startAutoRefresh ===> ")
        adView?.startAutoRefresh()
    }

    fun stopAutoRefresh() {
        OverseasAdLoaderLogger.i(logTag, "stopAutoRefresh ===> ")
        adView?.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        adView?.stopAutoRefresh()
    }

    override fun bindActivityLifeCycle(activity: Activity?) {
        OverseasAdLoaderLogger.i(logTag, "bindLifeCycle ===> $activity")
        // A null activity leaves any existing binding in place.
        activity?.let {
            // Unregistering from the previously bound activity first means at most one activity
            // drives refresh, and binding the same activity twice does not register the callbacks
            // twice.
            unregisterLifecycleCallbacks()
            activityRef = WeakReference<Activity>(it)
            it.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    private fun unregisterLifecycleCallbacks() {
        OverseasAdLoaderLogger.i(logTag, "unregisterActivityLifecycleCallbacks  ===> ")
        activityRef?.get()?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun destroy() {
        super.destroy()
        OverseasAdLoaderLogger.i(logTag, "destroy ===> ")
        // Unregistering before destroying the view keeps a later pause or resume from calling
        // refresh methods on a destroyed view.
        unregisterLifecycleCallbacks()
        adView?.destroy()
    }

    override fun isAdValid(): Boolean {
        // Reports valid unconditionally, even when no view was given.
        return true
    }

    override fun getChannel(): Int {
        return StrategyConstants.CHANNEL_APPLOVIN
    }

    override fun getAdSource(): String {
        return "applovin"
    }

    override fun getAdId(): String{
        // Falls back to an empty string when there is no view.
        return adView?.adUnitId ?: ""
    }

    override fun getAdView(): View? {
        return adView
    }

}
