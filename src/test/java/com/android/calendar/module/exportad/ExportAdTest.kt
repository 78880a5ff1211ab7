package com.android.calendar.module.exportad

import android.content.Intent
import calendar.settings.CalendarPreferences
import com.android.calendar.AllInOneActivity
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import util.MaxAdConfig

/** Job 54: once the first start's consent is given, the export build's month view shows the banner that the ad network fills. */
// A phone screen tall enough for the month and its list's cards below it, as the user scrolls to them.
@Config(qualifiers = "h891dp")
@RunWith(RobolectricTestRunner::class)
class ExportAdTest {

    // Robolectric keeps the process between tests: an ad test before this one leaves the request throttle set up, which
    // would count the requests made before consent (in a new process it starts with the ad network, after consent).
    @Before
    fun newProcess() = MaxAdConfig::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)

    @After
    fun noAd() = MaxNativeAdLoader.setAvailableAd(null)

    @Test
    fun monthViewShowsTheBannerAfterConsent() {
        // A realme device whose ad switches (the ad platform's settings) pick the MAX network, which has one ad.
        ShadowBuild.setBrand("realme")
        CalendarPreferences.getInstance().isMaxPlatform = true
        CalendarPreferences.getInstance().allAdSwitch = true
        MaxNativeAdLoader.setAvailableAd(object : MaxAd {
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
        })

        MainScreen.start("Dentist")
        // The app opened again: its month view asks the ad network, which the consent started.
        val activity = Device.start<AllInOneActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sunny Tours", "Three days by the sea", "Book")))
    }
}
