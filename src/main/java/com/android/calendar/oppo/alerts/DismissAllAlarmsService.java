/*
 * Dismisses calendar alerts in the background when started with an intent. The int extra "type"
 * picks which handlers clear their alerts: 0 uses the event and task handlers, 1 uses the
 * force-alert handler, and any other value uses none. Afterwards, the notification matching the
 * intent's "tag" and "id" extras is cancelled and its delay alert deleted. IntentService runs
 * onHandleIntent on its worker thread, so the handler and DAO calls stay off the main thread.
 */
package com.android.calendar.oppo.alerts;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

import com.android.calendar.alerts.AlertHandler;
import com.android.calendar.alerts.CalendarAlertAccess;
import com.android.calendar.alerts.BrivaVikDaoUtil;
import com.android.calendar.alerts.BrivaVikHandler;
import com.android.calendar.alerts.TaskAlertHandler;

import log.Logger2;

public class DismissAllAlarmsService extends IntentService {

    /**
     * Type 0 uses the first two handlers and type 1 uses the third.
     */
    public AlertHandler eventAlarmHandler = new CalendarAlertAccess();
    public AlertHandler taskAlarmHandler = new TaskAlertHandler();
    public AlertHandler forceAlarmHandler = new BrivaVikHandler();

    public DismissAllAlarmsService() {
        super("DismissAllAlarmsService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and works only through started intents.
        return null;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Logger2.debug("DismissAllAlarmsService", "DismissAllAlarmsService onHandleIntent");
        if (intent == null) return;

        // A missing extra defaults to 0, so an intent without "type" dismisses both event and task
        // alerts.
        int type = intent.getIntExtra("type", 0);

        if (type == 0) {
            eventAlarmHandler.dismissAll(this);
            taskAlarmHandler.dismissAll(this);
        } else if (type == 1) {
            forceAlarmHandler.clearAlerts(this);
        }

        NotificationManager notificationManager = (NotificationManager)
            getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        BaseBundle bundle =  intent.getExtras();
        if (bundle == null) {
            return;
        }

        String tag = bundle.getString("tag");
        // getLong returns 0 when "id" is absent, so such an intent only matches a notification
        // whose id is 0.
        long id = bundle.getLong("id");
        if (tag == null) {
            return;
        }

        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

        Logger2.debug("DismissAllAlarmsService", "DismissAllAlarmsService onHandleIntent "
                + "Tag = " + tag + "  , id = " + id + " ActiveNum = " + activeNotifications.length);
        for (StatusBarNotification sbn : activeNotifications) {
            if (sbn != null) {
                // Both tag and id must match; the long id is compared with the int notification id
                // after widening.
                if (tag.equals(sbn.getTag()) && id == sbn.getId()) {
                    Logger2.debug("DismissAllAlarmsService",
                            "cancelNotification, tag= " + tag + ", id= " + id + ", sbn= " + sbn);
                    notificationManager.cancel(sbn.getTag(), sbn.getId());
                    // Type 1 deletes a task delay alert, while 0 and any other value delete an
                    // event delay alert; both pass true.
                    if (type == 1) {
                        BrivaVikDaoUtil.deleteTaskDelayAlert(this, id, true);
                    } else {
                        BrivaVikDaoUtil.deleteEventDelayAlert(this, id, true);
                    }
                }
            }
        }
    }
}
