/*
 * Handles BOOT_COMPLETED by forwarding it to TasksBroadcastExecutor, which later calls back into
 * setCalendarCheckAlarm and removeTasksAlarms from its worker thread. Forwarding happens only when
 * CalendarPreferences reports the statement not shown and calendar permission is held; any other
 * action is logged and dropped.
 */
package com.oplus.todotaskability.receiver;

import app.tasks.TasksContract;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import app.system.PermissionUtils;

import log.Logger2;

import calendar.settings.CalendarPreferences;

public class TasksReceiver extends BroadcastReceiver {
    private static final String TAG = "TasksReceiver";
    /**
     * Six hours, which is 21,600,000 ms, used both as the first trigger time and as the repeat
     * interval.
     */
    public static final long alarmIntervalMillis = TimeUnit.HOURS.toMillis(6);

    /**
     * Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so repeated calls
     * replace the existing alarm rather than adding another.
     */
    public static void setCalendarCheckAlarm(Context context) {
        // Repeating alarm every six hours of elapsed time.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 100 /* request code */,
                TasksContract.createCheckAlarmIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        if (alarmManager != null) {
            // With ELAPSED_REALTIME_WAKEUP the first trigger falls 6 hours after boot, not 6 hours
            // from now. If the device has been up longer than that, the trigger time is already
            // past and the alarm fires at once.
            final long firstAlarmMillis = alarmIntervalMillis;

            alarmManager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    firstAlarmMillis,
                    alarmIntervalMillis,
                    pendingIntent);

            Logger2.info(TAG,"setCalendarCheckAlarm End.");
        }
    }

    public static void removeTasksAlarms(ContentResolver resolver) {
        Logger2.info(TAG, "Removing scheduled alarms");
        try {
            // An update with empty values on the alarms URI is the removal request. Any failure is
            // logged and swallowed so boot handling continues.
            resolver.update(TasksContract.ALARMS_URI, new ContentValues(), null, null);
        } catch (Exception e) {
            Logger2.error(TAG, "removeTasksAlarms fail");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            Logger2.warn(TAG, "Unexpected broadcast: " + action);
            return;
        }
        Logger2.error(TAG, "BOOT_COMPLETED");

        if (!CalendarPreferences.INSTANCE.isStatementShown() && PermissionUtils.hasCalendarPermission()) {
            // Forward the processing to TasksBroadcastExecutor.
            TasksBroadcastExecutor.dispatchTask(context, intent, TAG);
        } else {
            Logger2.error(TAG, "onReceive no calendar permission ForbidOperateDatabase");
        }
    }
}
