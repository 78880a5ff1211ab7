package com.coloros.calendar.framework.todoability

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.TimeZoneBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import log.Logger2
import org.koin.core.component.inject
import app.calendar.util.CalendarTime2
import app.util.AppContextHolder
import app.util.CrossProfileUtils
import app.util.NoteIntentUtils
import app.util.NoteUtils
import java.util.TimeZone

object NotesTodoDao {
    private const val TAG = "NotesTodoDao"

    /**
     * True after a null-cursor broadcast, so only the first successful query afterwards sends the
     * recovery broadcast.
     */
    var notesNullSent = false

    @JvmStatic
    fun getTodosByTimeRange(time: CalendarTime2, timeRange: Long, isCrossProfile: Boolean): List<TodoEntity> {
        val entities = ArrayList<TodoEntity>()
        // Example: a time at 14:30 with timeRange 86400000 gives a window from that day's midnight
        // up to, but not including, the next midnight.
        val startTime = getTimeOffset(time)
        val endTime = startTime + timeRange
        val resolver = getResolver(isCrossProfile)
        var cursor: Cursor? = null

        try {
            val uriBuilder = Uri.parse(getTodoUri()).buildUpon()
            // Tells the provider which package is calling.
            uriBuilder.appendQueryParameter("caller_package", AppContextHolder.getApplication().packageName)
            val uri = uriBuilder.build()
            val selectionArgs = arrayOf(startTime.toString(), endTime.toString())
            val projection = arrayOf("local_id", "content", "alarm_time", "finish_time", "repeat_rule", "force_reminder")

            // When getResolver returns null the cursor stays null and is handled like an empty
            // provider answer.
            cursor = resolver?.query(uri, projection, "alarm_time >= ? AND alarm_time < ? ", selectionArgs, null)

            if (cursor == null) {
                // The null broadcast is sent only when to-dos are supported; otherwise a null
                // cursor just yields an empty list.
                if (NoteUtils.isTodoSupported()) {
                    LocalBroadcaster.getInstance(AppContextHolder.getApplication()).sendBroadcast(Intent("query_notes_null"))
                    notesNullSent = true
                }
            }
            cursor?.let {
                if (notesNullSent) {
                    LocalBroadcaster.getInstance(AppContextHolder.getApplication()).sendBroadcast(Intent("query_notes_not_null"))
                    notesNullSent = false
                }

                // The count check keeps moveToFirst and the do-while from reading an empty cursor.
                if (it.count > 0) {
                    it.moveToFirst()
                    do {
                        val todoEntity = buildTodoFromCursor(it)
                        entities.add(todoEntity)
                    } while (it.moveToNext())
                }
            }
        } catch (e: Exception) {
            Logger2.warn(TAG, "getFinishedTodoNotes error: ${e.message}")
        } finally {
            cursor?.close()
        }

        return entities
    }

    @JvmStatic
    fun updateFinishTime(localId: String, finishTime: Long, isCrossProfile: Boolean = false): Int {
        var count: Int? = null

        try {
            val context = AppContextHolder.getApplication()
            val uriBuilder = Uri.parse(getTodoUri()).buildUpon()
            uriBuilder.appendQueryParameter("caller_package", context.packageName)
            uriBuilder.appendQueryParameter("local_id", localId)
            val uri = uriBuilder.build()
            val values = ContentValues()
            values.put("finish_time", finishTime)
            val resolver = getResolver(isCrossProfile)
            count = resolver?.update(uri, values, null, null)
        } catch (t: Throwable) {
            Logger2.warn(TAG, "updateTodo error: ${t.message}")
        }

        return count ?: -1
    }

    fun getResolver(isCrossProfile: Boolean): ContentResolver? = if (isCrossProfile) {
        // Cross-profile access is used only from API 30; below that the method returns null and
        // callers get no data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CrossProfileUtils.getCrossProfileResolver(AppContextHolder.getApplication())
        } else {
            null
        }
    } else {
        AppContextHolder.getApplication().contentResolver
    }

    // Start of the given day in the configured time zone
    fun getTimeOffset(time: CalendarTime2): Long {
        val calendarTime = CalendarTime2(getTimeZoneId())
        // The instant is loaded into an instance in the configured zone before its time fields are
        // zeroed, so the day boundary follows that zone.
        calendarTime.set(time.toMillis(false))
        calendarTime.hour = 0
        calendarTime.minute = 0
        calendarTime.second = 0
        return calendarTime.toMillis(false)
    }

    fun getTimeZoneId(): String {
        val timeZoneBridge: TimeZoneBridge? = try {
            // The injected delegate is lazy; reading it inside the try forces resolution, so an
            // injection failure is caught and logged here.
            val injected: TimeZoneBridge by KoinInjectorHolder.inject()
            injected
        } catch (t: Throwable) {
            Log.e("Injector", "inject has error:" + t.message)
            null
        }

        val timeZoneId = timeZoneBridge?.getTimeZone()
        Logger2.info(TAG, "getTimeZone timeZone: $timeZoneId")

        // Falls back to the device's default zone when injection fails or the bridge returns null.
        return timeZoneId ?: TimeZone.getDefault().id
    }

    fun getTodoUri(): String {
        return "content://" + NoteIntentUtils.getNotesPackageName() + "/todo"
    }


    /**
     * Reads only the row the cursor is already on; the caller moves the cursor. Missing id or
     * content columns give empty strings and missing time columns give 0.
     */
    fun buildTodoFromCursor(cursor: Cursor): TodoEntity {
        val idIndex = cursor.getColumnIndex("local_id")
        val localID = if (idIndex >= 0) cursor.getString(idIndex) else ""

        val contentIndex = cursor.getColumnIndex("content")
        val content = if (contentIndex >= 0) cursor.getString(contentIndex) else ""

        val alarmTimeIndex = cursor.getColumnIndex("alarm_time")
        val alarmTime = if (alarmTimeIndex >= 0) cursor.getLong(alarmTimeIndex) else 0L

        val finishTimeIndex = cursor.getColumnIndex("finish_time")
        val finishTime = if (finishTimeIndex >= 0) cursor.getLong(finishTimeIndex) else 0L

        val repeatRuleIndex = cursor.getColumnIndex("repeat_rule")
        val repeatRule = if (repeatRuleIndex >= 0) (cursor.getString(repeatRuleIndex) ?: "") else ""

        val forceRemindIndex = cursor.getColumnIndex("force_reminder")
        // The flag is stored as text: "true" in any case gives 1, other text such as "false" or
        // "1" gives 0, and a null value or missing column gives 1.
        val forceRemind = if (forceRemindIndex > -1) {
            cursor.getString(forceRemindIndex)?.let { if (it.toBoolean()) 1 else 0 } ?: 1
        } else 1

        return TodoEntity(localID, content, alarmTime, finishTime, repeatRule, forceRemind)
    }
}
