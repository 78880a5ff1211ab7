package com.oplus.todotaskability.dao

import android.content.ContentUris
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.common.EventRecurrence
import com.oplus.todotaskability.entity.TaskReminderEntity
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 22: todos created, listed, edited, completed and deleted through the app's todo DAO. */
@RunWith(RobolectricTestRunner::class)
class TasksDaoTest {

    private val app = RuntimeEnvironment.getApplication()
    private val dao = TasksDao.getInstance(app)

    @Before
    fun setUp() {
        ProviderStubs.install()
    }

    @Test
    fun todoIsCreatedListedEditedAndCompleted() = runBlocking {
        val todo = TaskTodoEntity().apply {
            title = "Buy milk"
            reminders.add(TaskReminderEntity().apply { minutes = 10 })
        }
        // insertTasks returns results whose first URI ends in the new row's id, and
        // ContentUris.parseId reads that id.
        val id = ContentUris.parseId(dao.insertTasks(todo)!![0].uri!!)
        assertEquals(listOf("Buy milk"), dao.queryNotDateUnFinishTasks().map { it.title })
        assertEquals(listOf(10), RemindersDao.getInstance(app).queryReminders(id)!!.map { it.minutes })

        val edited = dao.getTasks(id)!!.apply { title = "Buy oat milk" }
        dao.updateTasks(id, edited)
        assertEquals("Buy oat milk", dao.getTasks(id)!!.title)

        dao.finishTask(id, finishTime = 1_700_000_000_000L)
        assertEquals(listOf(id), dao.queryFinishedTasks().map { it.id })
        assertTrue(dao.queryNotDateUnFinishTasks().isEmpty())
    }

    @Test
    fun deletingFromAnOccurrenceKeepsTheOccurrencesBeforeIt() = runBlocking {
        val day = 86_400_000L
        val start = 1_704_103_200_000L // 2024-01-01 10:00 UTC
        val todo = TaskTodoEntity().apply {
            title = "Stretch"
            dtstart = start
            timezone = "UTC"
            rrule = "FREQ=DAILY;COUNT=10"
        }
        val id = ContentUris.parseId(dao.insertTasks(todo)!![0].uri!!)

        // The occurrences at start, start + 1 day and start + 2 days come before timeBegin, so the
        // rule's count drops from 10 to 3. getOrThrow makes a failed Result fail the test.
        dao.deleteTask(id, timeBegin = start + 3 * day).getOrThrow()

        val rule = EventRecurrence()
        rule.parse(dao.getTasks(id)!!.rrule)
        assertEquals(3, rule.count)
    }
}
