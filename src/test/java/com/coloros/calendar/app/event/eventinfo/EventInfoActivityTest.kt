package com.coloros.calendar.app.event.eventinfo

import android.content.Intent
import android.widget.TextView
import com.android.calendar.Device
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import com.oplus.weatherservicesdk.api.IWeatherObserve
import com.oplus.weatherservicesdk.data.Weather
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 11: VIEW content://com.android.calendar/events/N shows the event's title, date, time, place and description;
 * job 33: and the weather that the weather service reports for the place the editor saved with it.
 */
@RunWith(RobolectricTestRunner::class)
class EventInfoActivityTest {

    @After
    fun uninstallWeather() = IWeatherObserve.setLocalWeather(null, null)

    @Test
    fun viewIntentShowsTheEvent() {
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        Device.addCalendar("local account", displayName = null, ownerAccount = "local account")
        val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC
        val event = Device.addEvent("Dentist", begin) {
            put("eventLocation", "Main Street 5")
            put("description", "Bring the X-ray")
            put("events_json_extensions", JSONObject().put("EVENT_ADDRESS", PoiAddress(38.72, -9.14, "Main Street 5").toJson()).toString())
        }
        IWeatherObserve.setLocalWeather(Weather.City("2267057", "Lisbon"), Weather.ObserveWeather("21", "°C", 1, "Sunny"))
        val intent = Intent(Intent.ACTION_VIEW, event)
            .putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L)

        val activity = Device.start<EventInfoActivity>(intent, advanceClock = true)

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Dentist", "Monday, January 1, 2024"), listOf(text(R.id.title), text(R.id.eventDate)))
        assertEquals("10:00–11:00AM", text(R.id.event_time).filterNot { it.isWhitespace() })
        assertEquals(listOf("Main Street 5", "Bring the X-ray"), listOf(text(R.id.etLocation), text(R.id.desc_content)))
        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), "Sunny 21°C" in texts)
    }
}
