/*
 * Stores the track events of one app id in the main process's TapDatabase: insert, paged query,
 * delete and cache-status update. Deletes and updates pick rows by _id through an IN list of
 * placeholders. An insert ignores conflicts and reports -1 both when it saved nothing and when it
 * threw.
 */
package trackdao

import android.content.ContentValues
import app.dbquery.QueryParams
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.internal.utils.LogHelper
import dao.TrackEventDao
import event.TrackEventData
import java.io.File

/**
 * The stored events of one app id, in the main process's database file [databaseFile].
 */
class TrackEventDaoImpl(
    private val appId: Long,
    private val database: TapDatabase,
    private val databaseFile: File
) : TrackEventDao {

    override fun insertEvents(events: List<TrackEventData>): Int = runCatching {
        // A returned row id of -1 is a row skipped by the conflict rule, so only new rows count: 3
        // events with 1 conflict give 2.
        val saved = database.insert(events, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT).count { it != -1L }
        if (saved == 0) -1 else saved
    }.getOrElse {
        LogHelper.getLogger().error(TAG, "appId=[$appId] insertEvents in ${databaseFile.name} failed", it)
        -1
    }

    override fun queryEvents(
        startIndex: Long,
        num: Int,
        dataType: Int,
        cacheStatus: Int,
        clazz: Class<out TrackEventData>
    ): List<TrackEventData> {
        // Reads up to num rows of the given type and status whose _id is at least startIndex,
        // lowest id first, so passing the last id read returns that row again.
        val query = QueryParams(
            selection = "_id >= ? AND data_type = ? AND event_cache_status = ?",
            selectionArgs = arrayOf(startIndex.toString(), dataType.toString(), cacheStatus.toString()),
            orderBy = "_id ASC",
            limit = num.toString()
        )
        return database.query(query, clazz) ?: emptyList()
    }

    /**
     * Events are grouped by their concrete class because delete takes one class per call, and the
     * deleted counts are summed.
     */
    override fun removeEvents(events: List<TrackEventData>): Int =
        events.groupBy { it.javaClass }.entries.sumOf { (clazz, rows) ->
            database.delete(idSelection(rows.size), rows.map { it._id.toString() }.toTypedArray(), clazz)
        }

    override fun updateCacheStatus(ids: List<Long>, cacheStatus: Int, dataType: Int, clazz: Class<out TrackEventData>): Int {
        if (ids.isEmpty()) return 0
        val values = ContentValues().apply { put("event_cache_status", cacheStatus) }
        // The ids fill the IN placeholders in order and dataType fills the trailing ?, so ids 5
        // and 9 with type 1 give 5, 9, 1.
        val args = ids.map { it.toString() } + dataType.toString()
        return database.update(values, "${idSelection(ids.size)} AND data_type = ?", clazz, args.toTypedArray())
    }

    /**
     * One ? per value: count 3 gives _id IN (?,?,?).
     */
    private fun idSelection(count: Int): String = "_id IN (${List(count) { "?" }.joinToString(",")})"

    companion object {
        private const val TAG = "TrackEventDao"
    }
}
