package com.galnerel.calendar.exportadloader.export

import app.util.RealmeAdConfig
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.crashhandler.SdkCrashCatchUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

/** What must hold before the app starts the ad network: consent, the network permission, no crash streak, the ad switch. */
@RunWith(RobolectricTestRunner::class)
class ExportAdConsentGateTest {
    private val app = RuntimeEnvironment.getApplication() as OPlusCalendarApplication
    private val prefs = CalendarPreferences.getInstance()

    @Before
    fun realmeOnMax() {
        Device.settle() // the start's crash handler has read the stored counts
        // Robolectric keeps the process between tests: the loader's "SDK started" flag goes with it.
        ExportAdLoaderApi::class.java.getDeclaredField("maxSdkInitialized").apply { isAccessible = true }.setBoolean(null, false)
        ShadowBuild.setBrand("realme")
        prefs.isMaxPlatform = true
        prefs.allAdSwitch = true
        MaxNativeAdLoader.setAvailableAd(maxAd)
    }

    @After
    fun reset() {
        MaxNativeAdLoader.setAvailableAd(null)
        SdkCrashCatchUtils.getSharedPreferences()!!.edit().remove("com.ixtavio").commit()
        SdkCrashCatchUtils.loadAllCanCallApi()
        RealmeAdConfig.eventCount = 0
        RealmeAdConfig.cooldownStart = 0
    }

    /** The app tries to start the ad network (as on each start and after consent); then the month view asks for its banner. */
    private fun startAdsAndAsk(): Boolean? = app.initCommercialSdk().let { askForBanner() }

    @Test
    fun noAdNetworkBeforeConsentAndTheNetworkPermission() {
        prefs.agreeInternet = true
        assertEquals("network use agreed, statement not answered", false, startAdsAndAsk())
        prefs.showStatement = false
        prefs.agreeInternet = false
        assertEquals("statement answered, network use not agreed", false, startAdsAndAsk())
    }

    @Test
    fun noAdNetworkAfterThreeAdSdkCrashesToday() {
        prefs.showStatement = false
        prefs.agreeInternet = true
        SdkCrashCatchUtils.getSharedPreferences()!!.edit()
            .putString("com.ixtavio", JSONObject().put("crash_count", 3).put("crash_time", System.currentTimeMillis()).toString()).commit()
        SdkCrashCatchUtils.loadAllCanCallApi()
        assertEquals(false, startAdsAndAsk())
    }

    @Test
    fun noAdNetworkWhileTheAdSwitchIsOff() {
        prefs.showStatement = false
        prefs.agreeInternet = true
        prefs.allAdSwitch = false
        assertEquals(false, startAdsAndAsk())
    }
}
