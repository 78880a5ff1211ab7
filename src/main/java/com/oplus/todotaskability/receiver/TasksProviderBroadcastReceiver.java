/*
 * Accepts only the com.coloros.providers.calendar.intent.TasksProvider action and hands it to
 * TasksBroadcastExecutor under this class's tag. It does so only while CalendarPreferences reports
 * the statement not shown and calendar permission is held; otherwise it logs and does nothing.
 */
package com.oplus.todotaskability.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.system.PermissionUtils;

import log.Logger2;

import calendar.settings.CalendarPreferences;

public class TasksProviderBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "TasksProviderBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.info(TAG, "TasksProviderBroadcastReceiver" + "Received intent: " + intent);

        if (!"com.coloros.providers.calendar.intent.TasksProvider".equals(action)) {
            Logger2.error(TAG, "Received invalid intent: " + intent);
            // Result codes exist only for ordered broadcasts, so RESULT_CANCELED is set only then,
            // telling later receivers the intent was rejected.
            if (isOrderedBroadcast()) {
                setResultCode(Activity.RESULT_CANCELED);
            }
            return;
        }

        if (!CalendarPreferences.INSTANCE.isStatementShown() && PermissionUtils.hasCalendarPermission()) {
            // Forward the processing to TasksBroadcastExecutor.
            TasksBroadcastExecutor.dispatchTask(context, intent, TAG);
        } else {
            Logger2.error(TAG, "onReceive no calendar permission ForbidOperateDatabase");
        }

    }
}
