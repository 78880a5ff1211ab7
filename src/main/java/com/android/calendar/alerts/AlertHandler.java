package com.android.calendar.alerts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One source of reminders (system calendar, vendor calendar, tasks): it keeps its alert rows,
 * sets the alarms that wake AlertReceiver and hands AlertService the alerts that are due.
 */
public interface AlertHandler {
    /** Alerts due now; the ones newly fired are in the info list. Null if the query fails. */
    AlertQueryResult queryActiveAlerts(Context context, boolean dismissOld, SharedPreferences prefs);

    /** Writes an alert row for each reminder that falls in [start, end] and sets its alarm. */
    void scheduleAlarms(Context context, long start, long end);

    /** Sets the alarm again for alert rows still waiting whose time fell in [missedStart, start). */
    void scheduleMissedAlarms(Context context, long start, long end, long missedStart);

    /** Deletes dismissed alert rows older than a day. */
    void removeOldReminders(Context context);

    /** Dismisses every fired alert. */
    void dismissAll(Context context);

    /** Dismisses every fired alert of a force reminder source. */
    void clearAlerts(Context context);

    /** Fills what the notification shows beside the alert row (account, organizer...). */
    void preprocessNotification(Context context, INotificationInfo info);
}
