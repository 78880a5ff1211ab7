package com.android.calendar.module.weather

import android.widget.TextView
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.oplus.calendar.R
import com.oplus.weatherservicesdk.api.IWeatherObserve
import com.oplus.weatherservicesdk.data.Weather
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 33: with the weather service subscribed, the month view's day list shows the weather the device's weather app reports. */
// A phone screen tall enough for the month and its list's cards below it, as the user scrolls to them.
@Config(qualifiers = "h891dp")
@RunWith(RobolectricTestRunner::class)
class MonthWeatherCardTest {

    @After
    fun uninstallWeather() = IWeatherObserve.setLocalWeather(null, null)

    @Test
    fun dayListShowsTheLocalWeather() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        // What the device's weather app knows of where the phone is.
        IWeatherObserve.setLocalWeather(Weather.City("2267057", "Lisbon"), Weather.ObserveWeather("21", "°C", 1, "Sunny"))
        CalendarPreferences.getInstance().isExpWeatherSubscribed = true

        val activity = MainScreen.start("Dentist")

        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("21°C", "Sunny")))
        // One card under the list's Subscribe subtitle: the temperature with its description on its line.
        val shown = Device.shownViews<TextView>(activity.window.decorView)
        fun top(text: String) = IntArray(2).also { shown.first { view -> view.text == text }.getLocationInWindow(it) }[1]
        assertTrue(top(activity.getString(R.string.subscribe)) < top("21°C") && top("Sunny") < top("21°C") + shown.first { it.text == "21°C" }.height)
    }
}
