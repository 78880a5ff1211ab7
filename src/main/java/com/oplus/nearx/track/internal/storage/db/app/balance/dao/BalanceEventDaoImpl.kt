/*
 * Keeps, per minute and upload type, how many events were recorded, in three tables: real-time,
 * hash, and all other types. Both insert methods pass their table's class, a getter for the stored
 * count and a row builder to addCount. addCount either inserts a first row or adds to the stored
 * count, under a lock, so that the read and the write happen as one step. The query methods read
 * whole tables for the report. delete then removes the reported rows one by one by their _id.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import app.dbquery.QueryParams
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness

/**
 * The per-minute counts of one app id, in the main process's database: one row a minute and
 * upload type, whose count grows as events of that minute are recorded.
 */
class BalanceEventDaoImpl(private val appId: Long, private val database: TapDatabase) : BalanceEventDao {

    private val lock = Any()

    override fun insertRealtimeEvent(minute: Long, count: Long, uploadType: Int) {
        // Only the real-time type goes to the real-time table; every other non-hash type, such as
        // timing, shares BalanceCompleteness, told apart by upload_type.
        if (uploadType == UploadType.REALTIME.value()) {
            addCount(BalanceRealtimeCompleteness::class.java, minute, count, uploadType, { it.eventCount }) {
                BalanceRealtimeCompleteness(eventTime = minute, eventCount = count, uploadType = uploadType)
            }
        } else {
            addCount(BalanceCompleteness::class.java, minute, count, uploadType, { it.eventCount }) {
                BalanceCompleteness(eventTime = minute, eventCount = count, uploadType = uploadType)
            }
        }
    }

    override fun insertHashEvent(minute: Long, count: Long, uploadType: Int) {
        addCount(BalanceHashCompleteness::class.java, minute, count, uploadType, { it.eventCount }) {
            BalanceHashCompleteness(eventTime = minute, eventCount = count, uploadType = uploadType)
        }
    }

    private fun <T : Any> addCount(clazz: Class<T>, minute: Long, count: Long, uploadType: Int, countOf: (T) -> Long, newRow: () -> T) {
        // Without the lock, two calls in this object for the same minute could both find no row
        // and both insert, or both add to the same stored count and lose one addition.
        synchronized(lock) {
            val selection = "event_time = ? AND upload_type = ?"
            val args = arrayOf(minute.toString(), uploadType.toString())
            val stored = database.query(QueryParams(selection = selection, selectionArgs = args), clazz)
            // A null or empty result means no row yet for this minute and type, so the row is
            // created with the given count as its starting value.
            if (stored.isNullOrEmpty()) {
                database.insert(listOf(newRow()), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            } else {
                // Only the first matching row is read. For example, a stored 5 plus a count of 3
                // writes 8 back to every row that the selection matches.
                val values = ContentValues().apply { put("event_count", countOf(stored[0]) + count) }
                database.update(values, selection, clazz, args)
            }
        }
    }

    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? =
        database.query(QueryParams(), BalanceCompleteness::class.java)

    override fun queryRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? =
        database.query(QueryParams(), BalanceRealtimeCompleteness::class.java)

    override fun queryHashCompleteness(): List<BalanceHashCompleteness>? =
        database.query(QueryParams(), BalanceHashCompleteness::class.java)

    override fun delete(rows: List<Any>?) {
        // A null list deletes nothing. Each row must declare a _id field in its own class, because
        // getDeclaredField does not look in superclasses. The row is deleted from the table of its
        // own class.
        rows?.forEach { row ->
            val id = row.javaClass.getDeclaredField("_id").apply { isAccessible = true }.getLong(row)
            database.delete("_id = ?", arrayOf(id.toString()), row.javaClass)
        }
    }
}
