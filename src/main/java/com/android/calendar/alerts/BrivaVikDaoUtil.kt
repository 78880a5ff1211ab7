/*
 * Removes delay alerts for calendar events and tasks, and tells the notification side to drop the
 * matching notifications. Alert rows are selected by minutes=-1 plus an event_id or task_id. The
 * delete is done either as a ContentProviderOperation appended to a caller's batch, or as a direct
 * ContentResolver delete run inline or on DefaultPoolExecutor. Each single-item delete is followed
 * by a broadcast carrying the item id, with type 0 for events and 1 for tasks. The date helpers
 * compare Calendar fields to decide whether a recurring event's original start is today.
 */
package com.android.calendar.alerts

import android.content.ContentProviderOperation
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.oplus.todotaskability.dao.TaskProvider
import log.Logger2
import java.util.Calendar

object BrivaVikDaoUtil {

    @JvmStatic
    fun buildDelayAlertDeleteOps(
        newEvent: CalendarEventModel,
        previousEvent: CalendarEventModel?,
        ops: ArrayList<ContentProviderOperation>
    ) {
        // An operation is added only when the forced reminder goes from 1 on the previous event to
        // 0 on the new one; a null previous event adds nothing.
        if (previousEvent != null && previousEvent.mForceReminder == 1 && newEvent.mForceReminder == 0) {
            val eventId = newEvent.mId
            val selectionDelay = getDelayAlertSelection(eventId)
            try {
                // The operation is only appended to ops, and nothing is deleted until the caller
                // applies the batch. The URI flag is true only when the event has a calendar
                // global id and a calendar with that id is found locally.
                ops.add(
                    ContentProviderOperation.newDelete(
                        CalendarContractOPlus.CalendarAlerts.getContentUri(
                            newEvent.mCalendarGlobalId != null && com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao.getInstance(com.coloros.calendar.app.app.OPlusCalendarApplication.getApplicationInstance()).queryCalendarByLocalGlobalId(
                                newEvent.mCalendarGlobalId,
                                true
                            ) != null
                        )
                    )
                        .withSelection(selectionDelay, null)
                        .build()
                )
                Logger2.i("BrivaVikDaoUtil", "buildDelayAlertDeleteOpsIfNeeded: delete after event update$eventId")
            } catch (e: SecurityException) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.w("BrivaVikDaoUtil", "buildDelayAlertDeleteOpsIfNeeded, error = $e")
                }
            }
        }
    }

    @JvmStatic
    fun getDelayAlertSelection(eventId: Long): String {
        // Example: eventId 42 gives "minutes=-1 AND event_id=42".
        return "minutes=-1 AND event_id=$eventId"
    }

    @JvmStatic
    fun getDelayTaskSelection(taskId: Long): String {
        return "minutes=-1 AND task_id=$taskId"
    }

    @JvmStatic
    fun onEventChanged(
        context: android.content.Context,
        eventId: Long,
        hasRecurrence: Boolean,
        originalTs: Long,
        notificationType: Int
    ) {
        // For recurring events whose original start is not today, type 1 skips the cancel, and
        // type 2 skips it when that start lies in the future. Other types, non-recurring events
        // and instances starting today fall through to the broadcast.
        if (hasRecurrence && !isToday(originalTs)) {
            if (notificationType == 1) {
                return
            }
            if (notificationType == 2) {
                val now = Calendar.getInstance()
                val originalDate = Calendar.getInstance()
                originalDate.setTimeInMillis(originalTs)
                if (originalDate.after(now)) {
                    return
                }
            }
        }
        Logger2.i("BrivaVikDaoUtil", "Event changed. Cancel possible existing delay alert and notification")
        // The broadcast always uses type 0 here, whatever notificationType was passed.
        sendDeleteBroadcast(context, eventId, 0)
    }

    @JvmStatic
    fun onEventUpdated(
        context: android.content.Context,
        newEvent: CalendarEventModel?,
        previousEvent: CalendarEventModel?,
        notificationType: Int
    ) {
        if (previousEvent != null && newEvent != null) {
            // The previous event's id, recurrence and original start drive the check, and nothing
            // happens unless both events are present.
            onEventChanged(context, previousEvent.mId, previousEvent.mRrule != null, previousEvent.mOriginalStart, notificationType)
        }
    }

    @JvmStatic
    fun sendDeleteBroadcast(context: android.content.Context, id: Long, notificationType: Int) {
        // Receivers get the tag_force_remind tag and the item id as extras.
        val launchIntent = com.android.calendar.alerts.NotificationFactory.createDeleteIntent(context, notificationType)
            .putExtra("tag", "tag_force_remind")
            .putExtra("id", id)
        context.sendBroadcast(launchIntent)
    }

    @JvmStatic
    fun deleteEventDelayAlert(
        context: android.content.Context,
        eventId: Long,
        justSync: Boolean
    ) {
        val ret = Runnable { BrivaVikDaoUtil.deleteEventAlertDirect(eventId, context) }
        Logger2.i("BrivaVikDaoUtil", "deleteDelayAlertDirectly: eventId : $eventId")
        // With justSync, the delete runs on the calling thread; otherwise it is queued on the
        // shared pool and this method returns at once.
        if (justSync) {
            ret.run()
        } else {
            com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor.getInstance().execute(ret)
        }
    }

    fun deleteEventAlertDirect(eventId: Long, context: android.content.Context) {
        val selectionDelay = getDelayAlertSelection(eventId)
        try {
            // Any failure of the delete is logged and swallowed, and the broadcast below is still
            // sent.
            context.getContentResolver()
                .delete(getAlertsUri(context), selectionDelay, null)
        } catch (e: Throwable) {
            Logger2.w("BrivaVikDaoUtil", "deleteDelayAlertDirectly, error:  " + e.message)
        }
        sendDeleteBroadcast(context, eventId, 0)
    }

    @JvmStatic
    fun deleteAllDelayEventAlerts(context: android.content.Context) {
        // Clears delay rows in state 2 or 1 for every event at once, with no broadcast afterwards.
        val selectionDelay = "minutes=-1 AND ( state=" + 2 + " OR state=" + 1 + " )"
        try {
            context.getContentResolver()
                .delete(getAlertsUri(context), selectionDelay, null)
        } catch (e: Throwable) {
            if (Logger2.isDebugEnabled()) {
                Logger2.w("BrivaVikDaoUtil", "deleteDelayBrivaVik, error:  " + e.message)
            }
        }
    }

    @JvmStatic
    fun deleteTaskDelayAlert(
        context: android.content.Context,
        taskId: Long,
        justSync: Boolean
    ) {
        val ret = Runnable { BrivaVikDaoUtil.deleteTaskAlertDirect(taskId, context) }
        Logger2.i("BrivaVikDaoUtil", "deleteDelayAlertDirectly: taskId : $taskId")
        if (justSync) {
            ret.run()
        } else {
            com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor.getInstance().execute(ret)
        }
    }

    fun deleteTaskAlertDirect(taskId: Long, context: android.content.Context) {
        val selectionDelay = getDelayTaskSelection(taskId)
        try {
            context.getContentResolver().delete(
                TaskProvider.TaskAlertContract.alertsUri,
                selectionDelay, null
            )
        } catch (e: Throwable) {
            Logger2.w("BrivaVikDaoUtil", "deleteDelayAlertDirectly, error:  " + e.message)
        }
        // Tasks pass 1 to the intent factory where events pass 0.
        sendDeleteBroadcast(context, taskId, 1)
    }

    @JvmStatic
    fun deleteAllDelayTaskAlerts(context: android.content.Context) {
        // Same selection as the event version, applied to the task alerts URI.
        val selectionDelay = "minutes=-1 AND ( state=" + 2 + " OR state=" + 1 + " )"
        try {
            context.getContentResolver().delete(
                TaskProvider.TaskAlertContract.alertsUri,
                selectionDelay, null
            )
        } catch (e: Throwable) {
            if (Logger2.isDebugEnabled()) {
                Logger2.w("BrivaVikDaoUtil", "deleteDelayBrivaVik, error:  " + e.message)
            }
        }
    }

    @JvmStatic
    fun getAlertsUri(context: android.content.Context): android.net.Uri {
        // The flag passed to getContentUri is true when the provider is not the merged version.
        val isUserDB = !DataBaseMergeUtil.isCalendarProviderMergeVerison(context)
        return CalendarContractOPlus.CalendarAlerts.getContentUri(isUserDB)
    }

    /**
     * 判断是否是当天
     *
     * @param ts millseconds
     * @return true: 是今天
     */
    @JvmStatic
    fun isToday(ts: Long): Boolean {
        // Compares against the current time in the device's default zone.
        val today = Calendar.getInstance()
        val otherDay = Calendar.getInstance()
        otherDay.setTimeInMillis(ts)
        return isSameDay(today, otherDay)
    }

    /**
     * 判断是否同一天
     *
     * @param cal1 Calendar
     * @param cal2 Calendar
     * @return true: in the same day
     */
    @JvmStatic
    fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean {
        return if (cal1 != null && cal2 != null) {
            // Year and day-of-year are read in each Calendar's own zone, and a null argument
            // yields false.
            val sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
            sameDay
        } else {
            false
        }
    }

    /**
     * 判断两个Calendar在同一天并且在同一个小时、同一分钟
     */
    @JvmStatic
    fun isSameDayAndTime(src: Calendar, dest: Calendar): Boolean {
        // Seconds and milliseconds are ignored, so 10:15:05 and 10:15:59 on the same day match.
        return if (!isSameDay(src, dest)) {
            false
        } else {
            src.get(Calendar.HOUR_OF_DAY) == dest.get(Calendar.HOUR_OF_DAY) && src.get(Calendar.MINUTE) == dest.get(Calendar.MINUTE)
        }
    }
}
