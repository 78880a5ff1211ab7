package com.coloros.calendar.app.event.eventinfo

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.android.calendar.Device
import com.coloros.calendar.app.event.eventinfo.invitation.InviterActivity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import com.oplus.weatherservicesdk.api.IWeatherObserve
import com.oplus.weatherservicesdk.data.Weather
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Job 11: VIEW content://com.android.calendar/events/N shows the event's title, date, time, place, description, repeat
 * and reminders (a missing event closes the page), and its meeting link opens in the meeting app; job 33: and the weather that the weather
 * service reports for the place the editor saved with it on the event's day (none where it has none), whose tap goes to the weather app.
 */
@RunWith(RobolectricTestRunner::class)
class EventInfoActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun uninstallWeather() {
        IWeatherObserve.setLocalWeather(null, null)
        IWeatherObserve.setDailyWeather()
    }

    @Test
    fun viewIntentShowsTheEvent() {
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        Device.addCalendar("local account", displayName = null, ownerAccount = "local account")
        val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC
        val event = Device.addEvent("Dentist", begin, end = null) {
            put("duration", "P3600S")
            put("rrule", "FREQ=WEEKLY")
            put("hasAlarm", 1)
            put("eventLocation", "Main Street 5")
            put("description", "Bring the X-ray, call https://meeting.tencent.com/dm/dentist")
            put("events_json_extensions", JSONObject().put("EVENT_ADDRESS", PoiAddress(38.72, -9.14, "Main Street 5").toJson()).toString())
        }
        app.contentResolver.insert(Uri.parse("content://com.android.calendar/reminders"),
            ContentValues().apply { put("event_id", ContentUris.parseId(event)); put("minutes", 15); put("method", 1) })
        // The weather app's weather where the phone is now, and of places by day.
        IWeatherObserve.setLocalWeather(Weather.City("2267057", "Lisbon"), Weather.ObserveWeather("21", "°C", 1, "Sunny"))
        val lisbon = Weather.City("2267057", "Lisbon")
        IWeatherObserve.setDailyWeather(
            Weather.DailyWeather(lisbon, 38.72, -9.14, "2024-01-01", Weather.ObserveWeather("14", "°C", 7, "Light rain")),
            Weather.DailyWeather(lisbon, 38.72, -9.14, "2024-01-06", Weather.ObserveWeather("16", "°C", 1, "Sunny")),
            Weather.DailyWeather(Weather.City("2735943", "Porto"), 41.15, -8.61, "2024-01-01", Weather.ObserveWeather("11", "°C", 2, "Cloudy")))
        val intent = Intent(Intent.ACTION_VIEW, event) // no begin and end: the event's own, its end from its duration

        val activity = Device.start<EventInfoActivity>(intent, advanceClock = true)

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Dentist", "Monday, January 1, 2024"), listOf(text(R.id.title), text(R.id.eventDate)))
        assertEquals("10:00–11:00AM", text(R.id.event_time).filterNot { it.isWhitespace() })
        assertEquals(listOf("Main Street 5", "Bring the X-ray, call https://meeting.tencent.com/dm/dentist"), listOf(text(R.id.etLocation), text(R.id.desc_content)))
        assertEquals(listOf(app.getString(R.string.weekly_plain), "15 minutes before"), listOf(text(R.id.tvIntervalHint), text(R.id.reminder_content)))
        // Each value keeps a gap before its arrow, which is centred on it.
        for ((value, arrow) in listOf(R.id.tvIntervalHint to R.id.ivArrowRepeat, R.id.reminder_content to R.id.ivArrowReminder)
            .map { (v, a) -> activity.findViewById<View>(v) to activity.findViewById<View>(a) }) {
            assertTrue(value.right < arrow.left && Math.abs(value.top + value.bottom - arrow.top - arrow.bottom) <= 1)
        }
        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), "Light rain 14°C" in texts)
        // Jobs 12 and 17: the page's actions are on its bar.
        assertTrue(texts.toString(), texts.containsAll(listOf(R.string.edit, R.string.share_label, R.string.delete).map(app::getString)))

        val meeting = activity.findViewById<View>(R.id.jumpMeetingApp)
        assertTrue(meeting.isShown)
        meeting.performClick() // the meeting app opens the link
        assertEquals("https://meeting.tencent.com/dm/dentist", shadowOf(activity).nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.llWeather).performClick() // no weather app: it offers to install one
        Device.settle()
        val dialog = WindowManagerGlobal.getInstance().windowViews.last()
        assertTrue(app.getString(R.string.install_weather_title) in Device.shownTexts(dialog))
        // Job 12: its Delete asks, under its title, which of the repeating event's occurrences go.
        Device.shownViews<TextView>(activity.window.decorView).first { it.text == app.getString(R.string.delete) }.performClick()
        Device.settle()
        assertTrue("Delete repeating event" in Device.shownTexts(WindowManagerGlobal.getInstance().windowViews.last()))
        // Job 33: five days on in Porto, of which the weather app has nothing that day: no weather row.
        val walk = Device.addEvent("Vineyard walk", begin + 5 * DateUtils.DAY_IN_MILLIS) {
            put("eventLocation", "Ribeira")
            put("events_json_extensions", JSONObject().put("EVENT_ADDRESS", PoiAddress(41.14, -8.61, "Ribeira").toJson()).toString())
        }
        assertFalse(Device.start<EventInfoActivity>(Intent(Intent.ACTION_VIEW, walk), advanceClock = true).findViewById<View>(R.id.llWeather).isShown)
    }

    @Test
    fun aMissingEventClosesThePage() {
        Device.install()
        StatementFlagUtils.resetAll()

        val activity = Device.start<EventInfoActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/events/999")), advanceClock = true)

        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.event_not_found), ShadowToast.getTextOfLatestToast())
    }

    /** Job 11: after the time is edited (18:30–19:30 moved to 19:00), the page shows the new start and end, and its calendar's name. */
    @Test
    fun anEditedTimeIsShown() {
        Device.install()
        StatementFlagUtils.resetAll()
        Device.addCalendar("local account", displayName = null, ownerAccount = "local account")
        val begin = 1_704_133_800_000L // 2024-01-01 18:30 UTC
        val event = Device.addEvent("Pottery class", begin)
        val activity = Device.start<EventInfoActivity>(
            Intent(Intent.ACTION_VIEW, event).putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L), advanceClock = true)

        activity.editEvent() // the editor saves the new time and returns
        app.contentResolver.update(event, ContentValues().apply { put("dtstart", begin + 1_800_000L); put("dtend", begin + 5_400_000L) }, null, null)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        Device.settle(advanceClock = true)

        assertEquals("7:00–8:00PM", activity.findViewById<TextView>(R.id.event_time).text.filterNot { it.isWhitespace() }.toString())
        assertEquals(app.getString(R.string.personal_calendar), activity.findViewById<TextView>(R.id.calendar).text.toString())
        assertTrue(!activity.findViewById<View>(R.id.llLocation).isShown) // no place: no empty row for it
    }

    /** Job 13: the invitee answers on the details page, whose invitee row lists who is invited, by name and email. */
    @Test
    fun anInvitationIsAnsweredOnTheDetails() {
        Device.install()
        StatementFlagUtils.resetAll()
        val calendarId = Device.addCalendar("me@example.com", ownerAccount = "me@example.com")
        val begin = 1_704_103_200_000L
        val event = Device.addEvent("Review", begin, calendarId = calendarId) { put("organizer", "boss@example.com") }
        val attendees = Uri.parse("content://com.android.calendar/attendees")
        for ((email, status) in listOf("boss@example.com" to 1, "me@example.com" to 3)) {
            app.contentResolver.insert(attendees, ContentValues().apply {
                put("event_id", ContentUris.parseId(event)); put("attendeeEmail", email); put("attendeeStatus", status)
                put("attendeeName", if (status == 1) "Bea Boss" else "Mo Me")
                put("attendeeRelationship", if (status == 1) 2 else 1)
            })
        }
        val activity = Device.start<EventInfoActivity>(Intent(Intent.ACTION_VIEW, event).putExtra("beginTime", begin), advanceClock = true)

        activity.findViewById<View>(R.id.btnAccept).performClick()
        Device.settle(advanceClock = true)
        app.contentResolver.query(attendees, arrayOf("attendeeStatus"), "attendeeEmail=?", arrayOf("me@example.com"), null)!!.use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }
        assertTrue(app.getString(R.string.accepted) in Device.shownTexts(activity.window.decorView))

        activity.findViewById<View>(R.id.llInviteCalendar).performClick()
        Device.settle()
        val inviters = Device.start<InviterActivity>(shadowOf(activity).nextStartedActivity, advanceClock = true)
        val listed = Device.shownTexts(inviters.window.decorView)
        assertTrue(listed.toString(), listed.containsAll(listOf("Bea Boss", "boss@example.com", "Mo Me", "me@example.com")))
    }
}
