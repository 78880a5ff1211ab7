/*
 * Calls MainAppFunctionService the way the platform does, through onExecuteFunction with a request
 * built from typed parameter objects, and then reads both the returned document and the calendar
 * provider. call() wraps a CreateEventParams or UpdateEventParams as a platform GenericDocument
 * under the given property name, waits on the main looper for the outcome receiver, and returns
 * the single document in the androidAppfunctionsReturnValue property. setUp installs the test
 * provider and one local calendar before each test, so created events have a calendar to go into.
 * The test checks the stored title, start and location, and that attendee ids are reported neither
 * after create nor after update.
 */
package com.google.android.appfunctions.service

import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.OutcomeReceiver
import android.provider.CalendarContract
import androidx.appsearch.app.GenericDocument
import com.android.calendar.Device
import com.android.extensions.appfunctions.AppFunctionException
import com.android.extensions.appfunctions.ExecuteAppFunctionRequest
import com.android.extensions.appfunctions.ExecuteAppFunctionResponse
import com.google.android.appfunctions.internal.GenericDocumentToPlatformConverter
import com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams
import com.google.android.appfunctions.schema.common.v1.calendar.UpdateEventParams
import com.google.android.appfunctions.schema.common.v1.types.Date
import com.google.android.appfunctions.schema.common.v1.types.DateTime
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField
import com.google.android.appfunctions.schema.common.v1.types.TimeOfDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 44: an assistant's createEvent call to the app function service puts the event in the calendar. */
@RunWith(RobolectricTestRunner::class)
class MainAppFunctionServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Device.install()
        // The phone's own calendar, which the device's provider holds as row 1.
        Device.addCalendar("local account", "Phone")
    }

    /**
     * A 2030-05-06 time in UTC at the given hour, with zero minutes, seconds and nanos, so at(9)
     * is the instant 1_904_288_400_000 checked at the end.
     */
    private fun at(hours: Int) = DateTime(timeZone = "UTC", date = Date(year = 2030, month = 5, day = 6),
        timeOfDay = TimeOfDay(hours = hours, minutes = 0, seconds = 0, nanos = 0))

    /** Runs one function of the service as the system does, with its parameters under [name]. */
    private fun call(function: String, name: String, params: Any): android.app.appsearch.GenericDocument {
        // A fresh service for each call, built and created through Robolectric so that its
        // onCreate runs.
        val service = Robolectric.buildService(MainAppFunctionService::class.java).create().get()
        // The params object is carried as a nested document under [name] inside one outer
        // document.
        val parameters = GenericDocument.Builder<GenericDocument.Builder<*>>("", "", "")
            .setPropertyDocument(name, GenericDocument.fromDocumentClass(params))
            .build()
        // The function id joins a fixed prefix and the function name with '#'; the request names
        // the app's own package as the target.
        val request = ExecuteAppFunctionRequest(app.packageName, "com.ralrazo.geminifunction#$function",
            GenericDocumentToPlatformConverter.toPlatformGenericDocument(parameters), Bundle())
        var response: ExecuteAppFunctionResponse? = null
        var error: AppFunctionException? = null
        // The callbacks set response or error, possibly after onExecuteFunction returns, which is
        // why the loop below polls for them.
        service.onExecuteFunction(request, "com.example.assistant", CancellationSignal(),
            object : OutcomeReceiver<ExecuteAppFunctionResponse, AppFunctionException> {
                override fun onResult(result: ExecuteAppFunctionResponse) { response = result }
                override fun onError(e: AppFunctionException) { error = e }
            })
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper each round so callbacks posted there can arrive, and gives up
        // after ten seconds with both still null.
        while (response == null && error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails with the service's error message if it reported one; a timeout instead fails at
        // response!! below.
        assertNull(error?.errorMessage, error)
        // The return value is a document array; single() also fails if the service returned none
        // or several.
        return response!!.resultDocument.getPropertyDocumentArray("androidAppfunctionsReturnValue")!!.single()
    }

    @Test
    fun createEventCallInsertsTheEvent() {
        val params = CreateEventParams(title = "Dentist", startDate = at(9), endDate = at(10), location = "Clinic",
            attendeeIds = listOf("bob@example.com"))
        val event = call("CreateEventFunctions_createEvent", "createEventParams", params)
        assertEquals("Dentist", event.getPropertyString("title"))
        // No attendee is written to the calendar, so none is reported as attached, nor by an update.
        assertEquals(emptyList<String>(), event.getPropertyStringArray("attendeeIds").orEmpty().toList())
        // event.id from the create result picks the event to update, and the attendees are set to
        // the same address.
        val update = UpdateEventParams(eventId = event.id, attendeeIds = SetStringListField(value = listOf("bob@example.com")))
        val updated = call("UpdateEventFunctions_updateEvent", "updateEventParams", update)
        assertEquals(emptyList<String>(), updated.getPropertyStringArray("attendeeIds").orEmpty().toList())
        // Reads the provider directly: exactly one row titled Dentist, so the update did not add a
        // second event.
        app.contentResolver.query(CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events.DTSTART, CalendarContract.Events.EVENT_LOCATION),
            "${CalendarContract.Events.TITLE}=?", arrayOf("Dentist"), null)!!.use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            assertEquals(1_904_288_400_000L, cursor.getLong(0)) // 2030-05-06 09:00 UTC
            assertEquals("Clinic", cursor.getString(1))
        }
    }
}
