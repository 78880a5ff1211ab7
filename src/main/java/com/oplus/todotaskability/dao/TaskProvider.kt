/*
 * Holds the content URIs of the task provider under the authority com.oplus.task and the helpers
 * that write and schedule task alerts. Each nested contract builds its URIs by appending a path to
 * taskUri, so the URIs only resolve correctly because taskUri is initialized first in the outer
 * object. TaskAlertContract inserts rows into tasks_alerts, looks up a row by task_id, begin and
 * alarmTime, and schedules a wakeup broadcast for an alarm time. insertAlert does not check for an
 * existing row, and scheduleAlarm does not touch the table, so callers combine these calls
 * themselves.
 */
package com.oplus.todotaskability.dao

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import log.Logger2
import app.util.MetaDataUtils

object TaskProvider {
    @JvmStatic
    val taskUri: Uri = Uri.parse("content://com.oplus.task")
    val enterpriseUri: Uri = Uri.parse("content://com.oplus.task/enterprise")
    @JvmStatic
    val propertiesUri: Uri = Uri.parse("content://com.oplus.task/properties")

    /**
     * Helper for interacting with the reminders table.
     */
    object ReminderContract {
        /**
         * content://com.oplus.task/reminders
         */
        @JvmStatic
        val remindersUri = Uri.parse("$taskUri/reminders")
    }

    /**
     * content://com.oplus.task/instances
     */
    object InstanceContract {
        val whenUri = Uri.parse("$taskUri/instances/when")
        @JvmStatic
        val whenByDayUri = Uri.parse("$taskUri/instances/whenbyday")
        val searchUri = Uri.parse("$taskUri/instances/search")
        val searchByDayUri = Uri.parse("$taskUri/instances/searchbyday")
        @JvmStatic
        val groupByUri = Uri.parse("$taskUri/instances/groupBy")
    }


    /**
     * content://com.oplus.task/tasks
     */
    object TasksContract {
        @JvmStatic
        val tasksUri = Uri.parse("$taskUri/tasks")

        /** [tasksUri] for the callers that ask for it by call. */
        @JvmName("tasksUriOf")
        fun getTasksUri(): Uri = tasksUri
        val finishTasksUri = Uri.parse("$tasksUri/finish")

        val syncColumns = arrayOf(
            "_sync_id", "dirty", "mutators",
            "sync_data1", "sync_data2", "sync_data3",
            "sync_data4", "sync_data5"
        )
    }


    /**
     * content://com.oplus.task/tasks_alerts
     */
    object TaskAlertContract {
        @JvmStatic
        val alertsUri = Uri.parse("$taskUri/tasks_alerts")

        @JvmStatic
        fun insertAlert(
            cr: ContentResolver, taskId: Long, begin: Long, alarmTime: Long, minutes: Int,
        ): Uri? {
            // creationTime is taken from the current clock, and receivedTime, notifyTime and state
            // all start at 0. The result is whatever Uri the resolver returns for the new row,
            // which may be null.
            val values = ContentValues()
            values.put("task_id", taskId)
            values.put("begin", begin)
            values.put("alarmTime", alarmTime)
            values.put("creationTime", System.currentTimeMillis())
            values.put("receivedTime", 0)
            values.put("notifyTime", 0)
            values.put("state", 0)
            values.put("minutes", minutes)
            return cr.insert(alertsUri, values)
        }

        @JvmStatic
        @SuppressLint("WrongConstant")
        fun scheduleAlarm(
            context: Context, alarmManager: AlarmManager?, alarmTime: Long,
        ) {
            // When the metadata check fails, this returns after logging and schedules nothing.
            if (!MetaDataUtils.isSupportTask()) {
                Logger2.log("Task", "scheduleAlarm MetaDataUtils.isSupportTask is false")
                return
            }

            // A null alarmManager falls back to the system alarm service.
            val am = alarmManager ?: context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val intent = Intent("oplus.intent.action.TASK_REMINDER")
            intent.setData(ContentUris.withAppendedId(taskUri, alarmTime))
            intent.putExtra("alarmTime", alarmTime)
            // raw broadcast flag value, not a public Intent constant
            intent.flags = 16777216
            // Because the request code and intent match for the same alarmTime, scheduling that
            // time again reuses the same PendingIntent and replaces the earlier alarm rather than
            // adding a second one.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )

            // Without the exact-alarm permission, the method returns silently and no alarm is set.
            if (canScheduleExactAlarms(context)) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
            }
        }

        fun hasPermission(context: Context, permission: String): Boolean {
            // Below Android S (API 31) this returns true without checking, and from S onward it
            // requires the permission to be granted.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Whether we have permission to set exact alarms
         */
        @JvmStatic
        fun canScheduleExactAlarms(context: Context): Boolean {
            // On API 34 and later it checks USE_EXACT_ALARM. On API 31 to 33 it checks
            // SCHEDULE_EXACT_ALARM through hasPermission, and below API 31 hasPermission returns
            // true.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                return context.checkSelfPermission("android.permission.USE_EXACT_ALARM") == PackageManager.PERMISSION_GRANTED
            } else return hasPermission(context, "android.permission.SCHEDULE_EXACT_ALARM")
        }


        @JvmStatic
        fun alertExists(cr: ContentResolver, taskId: Long, begin: Long, alarmTime: Long): Boolean {
            // All three values must match exactly, and only alarmTime is projected because only
            // the row count matters. use closes the cursor, and a null cursor makes the method
            // return false.
            cr.query(
                alertsUri,
                arrayOf("alarmTime"),
                "task_id=? AND begin=? AND alarmTime=?",
                arrayOf(taskId.toString(), begin.toString(), alarmTime.toString()),
                null
            )?.use { return it.count > 0 }
            return false
        }
    }
}
