/*
 * Checks how all-day to-dos stored at 00:00 UTC are handled. TaskOperations.sortAllInstances
 * orders a mixed list under a zone west of UTC, with and without the preference that drops
 * finished to-dos. TaskReminderTimeViewModel parses a stored all-day task under a zone ahead of
 * UTC, then adds and saves a reminder, and the stored dtstart and timezone are read back
 * unchanged. A last test shows that parseTodoTaskId applies the loaded task only when the main
 * looper runs. The first two tests end in finally blocks that set the default zone and the finish
 * preference back and call the formatter's updateTimeZone.
 */
package com.android.calendar.todo

import android.content.ContentUris
import android.os.Looper
import app.tasks.TaskOperations
import app.util.AppContextHolder
import calendar.settings.CalendarPreferences
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.todotaskability.dao.RemindersDao
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskInstanceEntity
import com.oplus.todotaskability.entity.TaskReminderEntity
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

/** An all-day to-do's date is kept at 00:00 UTC: the list groups it by that date, and editing its reminders keeps it. */
@RunWith(RobolectricTestRunner::class)
class AllDayTodoDateTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The instance's begin and its to-do's dtstart get the same value; a null begin makes the
     * undated to-do, and a non-null finishTime marks one as finished, as the expected order shows.
     */
    private fun todo(title: String, begin: Long?, allDay: Int = 0, finishTime: Long? = null) = TaskInstanceEntity().apply {
        this.begin = begin
        taskTodoEntity = TaskTodoEntity().also {
            it.title = title
            it.dtstart = begin
            it.allDay = allDay
            it.finishTime = finishTime
        }
    }

    @Test
    fun theListGroupsTodayOverdueComingUndatedThenFinished() {
        // Kept so the finally block can put the JVM's default zone back for later tests.
        val zone = TimeZone.getDefault()
        // West of UTC: today's all-day date, at 00:00 UTC, is still yesterday evening here.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val now = System.currentTimeMillis()
            val day = 86_400_000L
            // Today's New York date, taken at midnight UTC: on a local January 5 this is January 5
            // 00:00 UTC, an instant earlier than now.
            val today = LocalDate.now(ZoneId.of("America/New_York")).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            val list = listOf(
                todo("done", now, finishTime = now), todo("undated", null), todo("coming", now + 2 * day),
                todo("overdue", now - 2 * day), todo("all day today", today, allDay = 1)
            )
            val operations = TaskOperations(app)
            // Although its instant lies before now, the all-day to-do ranks as today, ahead of the
            // one two days overdue.
            assertEquals(listOf("all day today", "overdue", "coming", "undated", "done"),
                operations.sortAllInstances(list).map { it.taskTodoEntity!!.title })

            CalendarPreferences.instance.todoFinishState = true
            assertEquals(listOf("all day today", "overdue", "coming", "undated"),
                operations.sortAllInstances(list).map { it.taskTodoEntity!!.title })
        } finally {
            CalendarPreferences.instance.todoFinishState = false
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun editingTheRemindersKeepsTheDateAheadOfUtc() = runBlocking {
        AppContextHolder.init(app)
        ProviderStubs.install()
        // Puts the app's formatter eight hours ahead of UTC, where the stored instant reads as
        // January 5 08:00; the model's calendar below must still show hour 0 of January 5.
        CalendarUtils2.sFormatter.applyTimeZone(app, "Asia/Shanghai", false)
        try {
            val dao = TasksDao.getInstance(app)
            val jan5 = 1_704_412_800_000L // 2024-01-05 00:00 UTC
            val id = ContentUris.parseId(dao.insertTasks(TaskTodoEntity().apply {
                title = "Pay the rent"
                dtstart = jan5
                allDay = 1
                timezone = "UTC"
            })!![0].uri!!)

            val model = TaskReminderTimeViewModel(app)
            model.parseTodoTask(id, jan5, 1)
            assertEquals(listOf(2024, Calendar.JANUARY, 5, 0),
                listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY).map { model.calendar[it] })

            // A 540-minute reminder is added to the list the model returns; updateReminderTimeInfo
            // then saves it.
            model.getReminderList(true).add(TaskReminderEntity().apply { minutes = 540 })
            model.updateReminderTimeInfo()
            // The save does not finish on the calling thread, so this polls up to 50 times, 100 ms
            // apart, idling the main looper each round, until a reminder row exists.
            for (i in 1..50) {
                shadowOf(Looper.getMainLooper()).idle()
                if (!RemindersDao.getInstance(app).queryReminders(id).isNullOrEmpty()) break
                Thread.sleep(100)
            }
            assertEquals(listOf(540), RemindersDao.getInstance(app).queryReminders(id)!!.map { it.minutes })
            // Saving the reminders must leave dtstart at 00:00 UTC and the zone at UTC, not shift
            // them to Shanghai.
            assertEquals(listOf<Any?>(jan5, "UTC"), dao.getTasks(id)!!.let { listOf(it.dtstart, it.timezone) })
        } finally {
            CalendarUtils2.sFormatter.updateTimeZone(app)
        }
    }

    @Test
    fun anOpenedTodoReachesTheSheetOnTheMainThread() = runBlocking {
        AppContextHolder.init(app)
        ProviderStubs.install()
        val id = ContentUris.parseId(TasksDao.getInstance(app).insertTasks(TaskTodoEntity().apply {
            title = "Pay the rent"
            dtstart = 1_704_412_800_000L
            allDay = 1
            timezone = "UTC"
        })!![0].uri!!)
        val model = TaskReminderTimeViewModel(app)
        // Snapshot taken before parsing; the calendar must keep this value until the main looper
        // runs.
        val before = model.calendar.timeInMillis
        // Drained first, so work already queued is not taken for the parse's result.
        val main = shadowOf(Looper.getMainLooper()).apply { idle() }
        model.parseTodoTaskId(id)
        // The task is read in the background; the sheet's calendar, lists and repeat data change only on the main thread, which reads them.
        for (i in 1..50) if (main.isIdle) Thread.sleep(100)
        // The wait above lasts up to 5 s while the background read posts its work; until that work
        // runs, the calendar still holds its old value.
        assertEquals(before, model.calendar.timeInMillis)
        // Running the queued main-thread work applies the task, moving the calendar to its 2024
        // dtstart.
        main.idle()
        assertEquals(2024, model.calendar[Calendar.YEAR])
    }
}
