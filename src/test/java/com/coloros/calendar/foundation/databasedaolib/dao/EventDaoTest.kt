/*
 * Makes one daily event repeated five times and deletes it in three steps through
 * EventDao.deleteSelectedList, reading the instance begin times after each step. Each
 * DeleteEventEntity holds the event from queryEventById, a delete type and one instance an hour
 * long at the chosen begin. The first two steps pass it in the first list, and the full delete
 * passes it in the third. All steps act on the same event, so each expected list follows from the
 * one before.
 */
package com.coloros.calendar.foundation.databasedaolib.dao

import android.content.ContentUris
import com.android.calendar.Device
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteInstanceEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 12: deleting this occurrence, this and following, and all of a repeating event. */
@RunWith(RobolectricTestRunner::class)
class EventDaoTest {

    private val app = RuntimeEnvironment.getApplication()
    private val dao = EventDao.getInstance(app)
    private val hour = 3_600_000L
    private val day = 86_400_000L
    private val start = 1_704_103_200_000L // 2024-01-01 10:00 UTC

    @Before
    fun setUp() {
        ProviderStubs.install()
    }

    /**
     * The Instances query takes its time window as two appended ids, from a day before the first
     * occurrence to ten days after, which covers all five.
     */
    private fun begins(): List<Long> {
        val uri = CalendarContractOPlus.Instances.getContentUri(false).buildUpon()
        ContentUris.appendId(uri, start - day)
        ContentUris.appendId(uri, start + 10 * day)
        app.contentResolver.query(uri.build(), arrayOf("begin"), null, null, null)!!.use { cursor ->
            return generateSequence { if (cursor.moveToNext()) cursor.getLong(0) else null }.toList()
        }
    }

    private fun delete(eventId: Long, type: Int, begin: Long) = DeleteEventEntity().apply {
        eventEntity = dao.queryEventById(false, eventId)
        deleteType = type
        addDeleteInstanceEntity(DeleteInstanceEntity().apply {
            this.eventId = eventId
            startTime = begin
            endTime = begin + hour
        })
    }

    @Test
    fun eachDeleteChoiceRemovesItsOccurrences() {
        // end is null and a duration is set instead, as CalendarContract expects for a repeating
        // event. P3600S is one hour.
        val id = ContentUris.parseId(Device.addEvent("Stand-up", start, end = null) {
            put("duration", "P3600S")
            put("rrule", "FREQ=DAILY;COUNT=5")
        })

        dao.deleteSelectedList(listOf(delete(id, 0, start + day)), emptyList(), emptyList())
        // Type 0 at start + 1 day removes only that occurrence and leaves four.
        assertEquals(listOf(start, start + 2 * day, start + 3 * day, start + 4 * day), begins())

        dao.deleteSelectedList(listOf(delete(id, 1, start + 3 * day)), emptyList(), emptyList())
        // Type 1 at start + 3 days removes that occurrence and the one after it, at start + 4
        // days.
        assertEquals(listOf(start, start + 2 * day), begins())

        dao.deleteSelectedList(emptyList(), emptyList(), listOf(delete(id, 2, start)))
        // The event row itself is gone, not only its instances.
        assertNull(dao.queryEventById(false, id))
        assertEquals(emptyList<Long>(), begins())
    }
}
