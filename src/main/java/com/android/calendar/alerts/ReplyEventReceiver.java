/*
 * Handles accept, reject and ignore actions sent for an event. It sets the stored attendee status,
 * cancels the normal reminder notification and requests a sync for the account.
 */
package com.android.calendar.alerts;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.calendar.event.AccountSyncHelper;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.databasedaolib.dao.AttendeeDao;
import com.coloros.calendar.foundation.databasedaolib.entities.orm.AttendeeOrm;
import com.coloros.calendar.utils.IntentExtras;

public class ReplyEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        long eventId = IntentExtras.getLongExtra(intent, "event_id", -1L);
        String accountName = IntentExtras.getStringExtra(intent, "account_name");

        // With no action or event id it returns at once, leaving the notification in place.
        if (action == null || eventId == -1) {
            return;
        }

        try {
            AttendeeOrm orm = AttendeeDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).
                    queryByEventId(eventId, false, accountName);
            // When no attendee row is found, it returns before dismissing or syncing.
            if (orm == null)
                return;

            switch(action) {
                case "accept_event":
                    orm.setAttendeeStatus(1);
                    AttendeeDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).update(orm, false);
                    break;
                case "reject_event":
                    orm.setAttendeeStatus(2);
                    AttendeeDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).update(orm, false);
                    break;
                // Ignoring changes nothing in the database but still dismisses the notification
                // and requests a sync.
                case "ignore_event":
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // dismiss notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel("tag_normal_remind", (int) eventId);
        AccountSyncHelper.requestSync(accountName);
    }
}
