/*
 * Checks how TasksDao.finishTask and deleteTask rewrite a repeating to-do, by reading the tasks
 * table directly. setUp inserts a daily series of ten occurrences and keeps its id. rows() returns
 * every row ordered by _id, so the series comes first and any rows an operation adds follow it.
 * Each test compares start times, finish times, statuses and recurrence counts or UNTIL values of
 * those rows.
 */
package com.oplus.todotaskability.dao

import android.content.ContentUris
import android.net.Uri
import app.tasks.TaskOperations
import app.util.AppContextHolder
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.common.EventRecurrence
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Completing occurrences of a repeating to-do: one, the overdue ones up to today, this and the following ones. */
@RunWith(RobolectricTestRunner::class)
class TodoRepeatFinishTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao = TasksDao.getInstance(app)
    /**
     * One day in milliseconds. Occurrences fall at start + n * day.
     */
    private val day = 86_400_000L
    private val start = 1_704_103_200_000L // 2024-01-01 10:00 UTC
    /**
     * The finish time each test passes in and expects to find written to the finished rows.
     */
    private val done = 1_704_200_000_000L
    /**
     * Set by setUp before each test to the id of its ten-occurrence series.
     */
    private var id = 0L

    @Before
    fun setUp() = runBlocking {
        AppContextHolder.init(app)
        ProviderStubs.install()
        id = ContentUris.parseId(dao.insertTasks(TaskTodoEntity().apply {
            title = "Stretch"
            dtstart = start
            timezone = "UTC"
            rrule = "FREQ=DAILY;COUNT=10"
        })!![0].uri!!)
    }

    /** Rows of the tasks table, the series first: dtstart, finish_time, task_status, rrule, original_id (numbers as Long). */
    private fun rows(): List<List<Any?>> =
        app.contentResolver.query(Uri.parse("content://com.oplus.task/tasks"),
            arrayOf("dtstart", "finish_time", "task_status", "rrule", "original_id"), null, null, "_id")!!.use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map { cur ->
                listOf(cur.getLong(0), if (cur.isNull(1)) null else cur.getLong(1),
                    if (cur.isNull(2)) null else cur.getLong(2), cur.getString(3), if (cur.isNull(4)) null else cur.getLong(4))
            }.toList()
        }

    /**
     * Parses a row's rrule and returns its COUNT as a Long. The value must be a non-null String,
     * or the cast fails.
     */
    private fun count(rrule: Any?) = EventRecurrence().apply { parse(rrule as String) }.count.toLong()

    @Test
    fun oneOccurrenceBecomesAFinishedChild() = runBlocking {
        // Passing the occurrence time as both the third and fourth arguments finishes only that
        // occurrence. The series keeps its start, has no finish time and keeps its count of 10. A
        // new child row takes the occurrence's start and the finish time, with status 1, no rrule
        // and the series' id as original_id.
        dao.finishTask(id, done, start + 2 * day, start + 2 * day)
        val rows = rows()
        assertEquals(listOf(start, null, 10), listOf(rows[0][0], rows[0][1], count(rows[0][3])))
        assertEquals(listOf(listOf<Any?>(start + 2 * day, done, 1L, null, id)), rows.drop(1))
    }

    @Test
    fun overdueOccurrencesUpToTodayAreMarkedPassed() = runBlocking {
        // Completing the overdue first one on the third day: the days between are passed (status 3).
        dao.finishTask(id, done, start, start + 2 * day, start + 1000, start + 2 * day)
        // Three child rows are added. The finished first occurrence has no status, and only the
        // two later days are marked 3.
        assertEquals(listOf(listOf(start, null), listOf(start + day, 3), listOf(start + 2 * day, 3)),
            rows().drop(1).map { listOf(it[0], it[2]) })
    }

    @Test
    fun thisAndFollowingSplitsTheSeries() = runBlocking {
        // The series is split at start + 3 days. Its first three occurrences stay in the series
        // (count 3), and a new finished row starts at the fourth and takes the remaining 7 of the
        // 10.
        dao.finishTask(id, done, finishBegin = start + 3 * day)
        val (series, finished) = rows()
        assertEquals(listOf(start, null, 3), listOf(series[0], series[1], count(series[3])))
        assertEquals(listOf(start + 3 * day, done, 7), listOf(finished[0], finished[1], count(finished[3])))
    }

    @Test
    fun thisAndFollowingFromTheFirstFinishesTheWholeCountedSeries() = runBlocking {
        // Finishing from the first occurrence splits nothing: the one row is marked finished and
        // keeps its count of 10.
        dao.finishTask(id, done, finishBegin = start)
        assertEquals(listOf(listOf<Any?>(start, done, 10L)), rows().map { listOf(it[0], it[1], count(it[3])) })
    }

    @Test
    fun deletingFromTheFirstOccurrenceDeletesTheCountedSeries() = runBlocking {
        // Deleting from the first occurrence leaves no rows at all.
        dao.deleteTask(id, timeBegin = start).getOrThrow()
        assertEquals(emptyList<List<Any?>>(), rows())
    }

    @Test
    fun thisAndFollowingOfAnEndlessSeriesEndsTheSeriesBeforeIt() = runBlocking {
        val endless = ContentUris.parseId(dao.insertTasks(TaskTodoEntity().apply {
            title = "Water the plants"
            dtstart = start
            timezone = "UTC"
            rrule = "FREQ=DAILY"
        })!![0].uri!!)
        // An endless series has no count to divide. The earlier part gets an UNTIL one second
        // before the occurrence at start + 3 days, and the finished part starts at that occurrence
        // with no UNTIL. drop(1) skips setUp's series.
        dao.finishTask(endless, done, finishBegin = start + 3 * day)
        val (series, finished) = rows().drop(1) // after the set-up's series
        assertEquals("20240104T095959Z", EventRecurrence().apply { parse(series[3] as String) }.until)
        assertEquals(listOf(start + 3 * day, done, null), listOf(finished[0], finished[1],
            EventRecurrence().apply { parse(finished[3] as String) }.until))
    }

    @Test
    fun deletingThisAndFollowingOfAnEndlessSeriesKeepsTheEarlierOnes() = runBlocking {
        val endless = ContentUris.parseId(dao.insertTasks(TaskTodoEntity().apply {
            title = "Water the plants"
            dtstart = start
            timezone = "UTC"
            rrule = "FREQ=DAILY"
        })!![0].uri!!)
        // Deleting through TaskOperations follows the same rule: rows()[1], the endless series,
        // ends one second before the deleted occurrence.
        TaskOperations(app).deleteTask(endless, start + 3 * day, null).getOrThrow()
        assertEquals("20240104T095959Z", EventRecurrence().apply { parse(rows()[1][3] as String) }.until)
    }

    @Test
    fun aRangeEndingBeforeItsStartChangesNothing() = runBlocking {
        // A range that ends before it starts returns null. The table still holds only the series,
        // with no finish time.
        assertNull(dao.finishTask(id, done, start + 3 * day, start + day))
        assertEquals(1, rows().size)
        assertNull(rows()[0][1])
    }
}
