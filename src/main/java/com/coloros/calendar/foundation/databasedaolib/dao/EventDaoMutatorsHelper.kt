/*
 * Reads one column from the calendar content provider by row id: the mutators value of an event,
 * or the subscribe_url value of a calendar. Each query builds a content Uri and filters on "(_id =
 * ?)" with the id passed as a bound argument. It then walks every returned row and closes the
 * cursor in finally. queryCalendarById picks its Uri from
 * DataBaseMergeUtil.isCalendarProviderMergeVerison, so its result depends on that check.
 */
package com.coloros.calendar.foundation.databasedaolib.dao

import android.content.ContentResolver
import android.database.Cursor
import android.database.SQLException
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import kotlin.jvm.JvmStatic
import log.Logger2

object EventDaoMutatorsHelper {

    private const val TAG = "EventMutatorsHelper"

    private const val EVENT_COLUMN_MUTATORS = "mutators"

    private const val EVENT_COLUMN_SUBSCRIBE_URL = "subscribe_url"

    /**
     * 从系统库查询 事件的mutators字段
     * @param eventId 要查询的事件的id
     * @param contentResolver contentResolver
     * @param isLocal 事件是否是本地事件
     * @return 事件的mutators字段值
     */
    @JvmStatic
    fun queryEventByIdFromAndroid(eventId: Long, contentResolver: ContentResolver, isLocal: Boolean): String? {
        Logger2.traceStack("query_event_", "EventMutatorsHelper queryEventByIdFromAndroid ", 10)
        var cursor: Cursor? = null
        // Any Exception is caught here, so a provider failure returns null, the same as a missing
        // row or a missing column.
        return try {
            var str: String? = null
            val url = CalendarContractOPlus.Events.getContentUri(isLocal).buildUpon().build()

            val where = "(_id = ?)"
            val whereArgs = arrayOf(eventId.toString())

            cursor = contentResolver.query(url, null, where, whereArgs, null)
            if (cursor != null) {
                // If several rows match, the value from the last row wins. If the column is
                // absent, getColumnIndex gives -1 and the result stays null.
                while (cursor.moveToNext()) {
                    val index = cursor.getColumnIndex(EVENT_COLUMN_MUTATORS)
                    if (index >= 0) {
                        str = cursor.getString(index)
                    }
                }
            }
            str
        } catch (e: Exception) {
            Logger2.info(TAG, "queryEventByIdFromAndroid error:$e")
            null
        } finally {
            // Runs on success and on failure; cursor is still null if query threw before assigning
            // it.
            cursor?.close()
        }
    }

    /**
     * 从系统日历库 查询指定id的 日历subscribeUrl字段
     * @param calendarId 要查询的日历id
     * @param contentResolver contentResolver
     * @return 查询到的subscribeUrl字段值
     */
    fun queryCalendarById(calendarId: Long, contentResolver: ContentResolver): String? {
        Logger2.traceStack("query_event_", "EventMutatorsHelper queryCalendarById ", 10)
        var cursor: Cursor? = null
        return try {
            var str: String? = null
            // The flag passed is the negation of the merge check: a merged provider gives
            // getContentUri(false), otherwise getContentUri(true).
            val url = CalendarContractOPlus.Calendars.getContentUri(
                    !DataBaseMergeUtil.isCalendarProviderMergeVerison(Logger2.context)).buildUpon().build()

            val where = "(_id = ?)"
            val whereArgs = arrayOf(calendarId.toString())

            cursor = contentResolver.query(url, null, where, whereArgs, null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val index = cursor.getColumnIndex(EVENT_COLUMN_SUBSCRIBE_URL)
                    if (index >= 0) {
                        str = cursor.getString(index)
                    }
                }
            }
            str
        } catch (e: SQLException) {
            Logger2.info(TAG, "queryCalendarById error:$e")
            null
        } finally {
            cursor?.close()
        }
    }
}
