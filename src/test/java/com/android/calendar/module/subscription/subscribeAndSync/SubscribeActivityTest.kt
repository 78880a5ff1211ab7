/*
 * Drives the subscription centre on a device prepared to offer the weather service. Calendar and
 * location permissions are granted, location is switched on, the active network has internet
 * capability and the weather service package is installed. The activity is then built and the main
 * looper run ahead so the list can load. The test finds the weather service title, clicks its
 * Subscribe button and checks the stored subscription flag.
 */
package com.android.calendar.module.subscription.subscribeAndSync

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import calendar.settings.CalendarPreferences
import com.oplus.calendar.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Job 29: the subscription centre lists the services this device offers (the weather service, when its app is installed), and subscribes one. */
@RunWith(RobolectricTestRunner::class)
class SubscribeActivityTest {
    @Test
    fun subscribesTheWeatherService() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // The active network is given a capabilities object with internet access, so a check of
        // the network finds it online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // The device's weather service app.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.coloros.weather.service"
            longVersionCode = 15005000L
            applicationInfo = ApplicationInfo().apply { packageName = "com.coloros.weather.service" }
        })

        val activity = Robolectric.buildActivity(SubscribeActivity::class.java).setup().get()
        // Two seconds of looper time let posted work fill the list before the views are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val title = ArrayList<View>()
        activity.window.decorView.findViewsWithText(title, context.getString(R.string.weather_service_title), View.FIND_VIEWS_WITH_TEXT)
        assertTrue(title.isNotEmpty())

        val subscribe = ArrayList<View>()
        activity.window.decorView.findViewsWithText(subscribe, context.getString(R.string.subscribe), View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText matches any text containing the string, ignoring case, so the hits are
        // narrowed to the one view whose text is exactly Subscribe. single fails if there are none
        // or several.
        subscribe.single { (it as TextView).text == context.getString(R.string.subscribe) }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(CalendarPreferences.getInstance().isExpWeatherSubscribed)
    }
}
