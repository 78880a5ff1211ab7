/*
 * Handles the "delete" broadcast by starting DismissAllAlarmsService with the incoming intent's
 * extras, then reporting the click type with the intent's source extra; any other action is
 * ignored.
 */
package com.android.calendar.alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.calendar.oppo.alerts.DismissAllAlarmsService;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.calendar.utils.CommonUtils;
import log.Logger2;

public class DeleteAlertReceiver extends BroadcastReceiver {
    private static final String TAG = "DeleteAlertReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.error(TAG, "AlertFlow onReceive: intent =" + intent);
        String action = intent.getAction();
        if ("delete".equals(action)) {
            Intent forceAlarmIntent = new Intent(context, DismissAllAlarmsService.class);
            // Extras are copied only when present; otherwise the service gets an intent without
            // extras.
            if (intent.getExtras() != null) {
                forceAlarmIntent.putExtras(intent);
            }
            CommonUtils.dispatchIntent(context, forceAlarmIntent);
            String notificationFrom = IntentExtras.getStringExtra(intent, "source");
            DataReport.reportRemindClickType(context, notificationFrom, "2");
        }
    }
}
