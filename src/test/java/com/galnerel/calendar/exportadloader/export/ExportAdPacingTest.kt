/*
 * Drives the month banner request through ExportAdLoaderAction.loadAdBanner and checks its answer
 * under different platform settings, the request throttle kept in RealmeAdConfig, an empty fill
 * and a cancelled caller. @Before sets up a MAX-platform device with the SDK started and the stub
 * ad available; @After clears the ad, calls onDestroy and zeroes the throttle counters, because
 * these are process-wide and would otherwise carry into the next test. askForBanner and maxAd are
 * also used by ExportAdConsentGateTest in the same package.
 */
package com.galnerel.calendar.exportadloader.export

import android.os.Looper
import app.util.RealmeAdConfig
import calendar.settings.CalendarPreferences
import com.android.calendar.module.exportad.ExportAdLoaderAction
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import util.MaxAdConfig

/** Which network the month banner asks, the request throttle, and no fill. */
@RunWith(RobolectricTestRunner::class)
class ExportAdPacingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = CalendarPreferences.getInstance()

    private fun banner(refresh: Boolean = false) = askForBanner(refresh)

    @Before
    fun maxNetworkWithAnAd() {
        // A realme device on the MAX platform whose network has started (the test's own call) and has an ad.
        ShadowBuild.setBrand("realme")
        prefs.isMaxPlatform = true
        prefs.allAdSwitch = true
        MaxAdConfig.init()
        // Started directly here, so these tests do not depend on the consent checks that gate the
        // app's own start.
        AppLovinSdk.getInstance(app).initialize(null, null)
        MaxNativeAdLoader.setAvailableAd(maxAd)
    }

    @After
    fun reset() {
        MaxNativeAdLoader.setAvailableAd(null)
        ExportAdLoaderAction.onDestroy()
        RealmeAdConfig.eventCount = 0
        RealmeAdConfig.cooldownStart = 0
    }

    @Test
    fun otherDevicesAndTheOwnPlatformAskTheOwnNetworkNotMax() {
        // The own network has no ad to give here, while MAX has one.
        prefs.isMaxPlatform = false
        // False here while maxAd is available shows the request did not go to the MAX loader.
        assertEquals("realme on the own platform", false, banner())
        prefs.isMaxPlatform = true
        ShadowBuild.setBrand("oppo")
        assertEquals("not a MAX device", false, banner())
    }

    @Test
    fun fiveRequestsWithinFiveSecondsPauseRequestsForAMinute() {
        // Four requests pass; the fifth within the window answers false and starts the pause, and
        // cooldownStart is then moved 61 seconds back to end it without waiting.
        repeat(4) { assertEquals("request ${it + 1}", true, banner()) }
        assertEquals(false, banner())
        assertEquals("still in the pause", false, banner())
        RealmeAdConfig.cooldownStart = System.currentTimeMillis() - 61_000
        assertEquals(true, banner())
        // Requests further apart than the five seconds' window start counting again.
        RealmeAdConfig.eventCount = 4
        RealmeAdConfig.windowStart = System.currentTimeMillis() - 6_000
        assertEquals(true, banner())
    }

    @Test
    fun noFillRemovesTheBannerAndARefreshKeepsTheLastOneShown() {
        assertEquals(true, banner())
        MaxNativeAdLoader.setAvailableAd(null)
        // Once the fill is removed, a refresh still answers true with the banner already held, but
        // a plain request answers false and drops it, so the later refresh has nothing left to
        // reuse.
        assertEquals("a refresh reuses the banner already shown", true, banner(refresh = true))
        assertEquals(false, banner())
        assertEquals("the banner that failed to refill is gone", false, banner(refresh = true))
    }

    @Test
    fun aMonthViewClosedWhileItsBannerLoadsLetsTheNextOneAsk() {
        // requesting is a private static flag read by reflection; the wait spins until the load is
        // in flight, so the cancel lands mid-request.
        val requesting = ExportAdLoaderApi::class.java.getDeclaredField("requesting").apply { isAccessible = true }
        val closedMonthView = CoroutineScope(Dispatchers.IO)
        val load = closedMonthView.launch { ExportAdLoaderAction.loadAdBanner(app, false) }
        val deadline = System.currentTimeMillis() + 10_000
        while (!requesting.getBoolean(null)) check(System.currentTimeMillis() < deadline) { "no request" }
        closedMonthView.cancel()
        // Idling the main looper lets main-thread work of the cancelled load run until its job
        // finishes; the true answer below then shows the flag was cleared.
        while (!load.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        assertEquals("the next month view gets its banner", true, banner())
    }
}

/** The month view's question to the ad loader: may the banner show (null: a request is already out). */
@OptIn(DelicateCoroutinesApi::class)
internal fun askForBanner(refresh: Boolean = false): Boolean? {
    // Runs on IO, off the test thread, while the loop below idles the main looper, so work the
    // loader posts to the main thread can run before the answer completes.
    val answer = GlobalScope.async(Dispatchers.IO) { ExportAdLoaderAction.loadAdBanner(RuntimeEnvironment.getApplication(), refresh) }
    val deadline = System.currentTimeMillis() + 10_000
    while (!answer.isCompleted) {
        // The ten-second deadline turns a hang into a failed check instead of a stuck test.
        check(System.currentTimeMillis() < deadline) { "no answer" }
        shadowOf(Looper.getMainLooper()).idle()
    }
    // getCompleted is only called after isCompleted, which the loop ensures; it rethrows any
    // failure of the load.
    return answer.getCompleted()
}

/** An ad that the MAX network fills every request with. */
internal val maxAd = object : MaxAd {
    // Each call returns a new native ad with fixed texts and isExpired false.
    override fun getNativeAd() = object : MaxNativeAd() {
        override fun getTitle() = "Sunny Tours"
        override fun getBody() = "Three days by the sea"
        override fun getAdvertiser() = "Sunny Tours Ltd"
        override fun getCallToAction() = "Book"
        override fun isExpired() = false
    }
    override fun getRevenue() = 0.0
    override fun getNetworkName() = "AppLovin"
    override fun getAdUnitId() = "banner"
    override fun getPlacement() = "month"
}
