/*
 * Runs the default-setting steps of CreateEventViewModel on a fresh view model for each case and
 * checks the fields of its mEditEventModel. reminders sets edit mode, the old event and the
 * all-day flag, calls initReminder, and returns the reminder minutes that it filled in. savedRule
 * sets the event's kind, lunar flag, original id and incoming rule, calls saveEventRepeatRule, and
 * returns the whole model so that both rrule and eventsJsonExtensions can be checked.
 */
package com.android.calendar.event

import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity.EditType
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.CalendarRepository

/** What the editor gives an event it did not get from the user: default reminders and the repeat of its kind. */
@RunWith(RobolectricTestRunner::class)
class EditorDefaultsTest {

    /**
     * Each call builds a new view model, so no state passes from one case to the next.
     */
    private fun editor() = CreateEventViewModel(RuntimeEnvironment.getApplication(), CalendarRepository.provideRepository())

    private fun reminders(allDay: Int, old: EventEntity? = null) = editor().run {
        // Edit mode is on exactly when an old event is given.
        mIsEditMode = old != null
        mOldEventModel = old
        mEditEventModel.allDay = allDay
        initReminder()
        mEditEventModel.reminders.map { it.minutes }
    }

    private fun savedRule(type: EditType, lunar: Boolean = false, originalId: Long? = null, rrule: String? = null) = editor().run {
        mEditEventModel.hasExtendedProperties = type.value
        mEditEventModel.isLunar = lunar
        mEditEventModel.originalId = originalId
        mEditEventModel.rrule = rrule
        saveEventRepeatRule()
        mEditEventModel
    }

    @Test
    fun aNewEventTakesTheDefaultRemindersOfItsKind() {
        assertEquals(listOf(15), reminders(0))
        // All-day events get a different default than timed ones.
        assertEquals(listOf(-540), reminders(1)) // 9:00 on the day
    }

    @Test
    fun anEditedEventKeepsItsRemindersUntilItsAllDayFlagChanges() {
        // The old event is timed and has one 30-minute reminder.
        val old = EventEntity.Builder().mAllDay(0).build().apply { reminders = listOf(ReminderEntity.valueOf(30, 1)) }
        assertEquals(listOf(30), reminders(0, old))
        // Flipping the flag to all-day drops the kept 30 and takes the all-day default instead.
        assertEquals(listOf(-540), reminders(1, old))
    }

    @Test
    fun aNewBirthdayRepeatsEveryYearOfItsCalendar() {
        assertEquals("FREQ=YEARLY", savedRule(EditType.BIRTHDAY).rrule)
        assertTrue(savedRule(EditType.BIRTHDAY, lunar = true).rrule!!.contains("LUNAR"))
    }

    @Test
    fun anEditedBirthdayKeepsItsRuleButAnAnniversaryDoesNot() {
        // With an original id, the birthday's stored rule survives, count included, while the
        // anniversary's rule is reset to plain yearly.
        assertEquals("FREQ=YEARLY;COUNT=3", savedRule(EditType.BIRTHDAY, originalId = 7, rrule = "FREQ=YEARLY;COUNT=3").rrule)
        assertEquals("FREQ=YEARLY", savedRule(EditType.ANNIVERSARY, originalId = 7, rrule = "FREQ=YEARLY;COUNT=3").rrule)
    }

    @Test
    fun aCountdownDoesNotRepeatAndKeepsItsCalendarKind() {
        val countdown = savedRule(EditType.COUNTDOWN, lunar = true, rrule = "FREQ=YEARLY")
        assertNull(countdown.rrule)
        // The lunar choice is kept in the JSON extensions even though the rule is cleared.
        assertTrue(countdown.eventsJsonExtensions!!.contains("\"IS_LUNAR\":1"))
    }

    @Test
    fun anEditedLunarRepeatStaysLunar() {
        val rule = editor().run {
            mIsEditMode = true
            mEditEventModel.rrule = "FREQ=LUNAR_MONTHLY;INTERVAL=2" // every second lunar month: a custom repeat
            // initRRule first reads the stored rule into the editor's choice, as for an opened
            // event, so that saveEventRepeatRule writes the same rule back.
            initRRule()
            saveEventRepeatRule()
            mEditEventModel.rrule
        }
        assertEquals("FREQ=LUNAR_MONTHLY;INTERVAL=2", rule)
    }

    @Test
    fun aGeneralEventTakesTheRuleChosenInTheEditor() {
        assertNull(savedRule(EditType.GENERAL, rrule = "FREQ=DAILY").rrule) // "does not repeat" is chosen
    }
}
