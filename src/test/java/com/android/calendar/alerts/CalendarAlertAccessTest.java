package com.android.calendar.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.android.calendar.Device;
import com.android.calendar.oppo.alerts.OppoAlertActivity;
import com.android.providers.calendar.ProviderStubs;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** Job 18: an event's reminder becomes an alarm, then one notification, until it is dismissed; a tap opens its event; one a day ahead is set as the day passes. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAlertAccessTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The receiver hands the broadcast to AlertService, which works on its own thread. */
    private void broadcast(Intent intent) {
        new AlertReceiver().onReceive(app, intent);
        Intent started = null;
        for (Intent next = Shadows.shadowOf(app).getNextStartedService(); next != null; next = Shadows.shadowOf(app).getNextStartedService()) {
            started = next;
        }
        AlertService service = Robolectric.buildService(AlertService.class, started).create().startCommand(0, 1).get();
        Shadows.shadowOf(service.looper).idle();
        Shadows.shadowOf(service.looper).idle();
    }

    @Test
    public void theAlarmOfASystemStoreReminderPostsANotificationThatOpensItsEvent() throws InterruptedException {
        Device.install("android.permission.POST_NOTIFICATIONS", "android.permission.USE_EXACT_ALARM");
        // No vendor notification centre on this device.
        Shadows.shadowOf(app).declareActionUnbindable("com.coloros.notificationmanager.NOTIFICATION_CENTER_SERVICE");
        // Due in ten minutes and 3 s, reminded ten minutes before: the alarm rings 3 s from now. The app's own
        // store has an event of the same id.
        long start = System.currentTimeMillis() + 10 * DateUtils.MINUTE_IN_MILLIS + 3_000;
        Device.addEvent("Dentist check-up", start, start + DateUtils.HOUR_IN_MILLIS, 1, true);
        long eventId = ContentUris.parseId(Device.addEvent("Quarterly review", start));
        // Two more at that time, whose reminder and start change once their alarms are set.
        long changedId = ContentUris.parseId(Device.addEvent("Budget sync", start));
        long movedId = ContentUris.parseId(Device.addEvent("Team lunch", start));
        ContentValues reminder = new ContentValues();
        reminder.put("minutes", 10);
        for (long id : new long[]{eventId, changedId, movedId}) {
            reminder.put("event_id", id);
            app.getContentResolver().insert(CalendarContractOPlus.Reminders.getContentUri(false), reminder);
        }
        // A day later, so its reminder lies just past the day whose alarms are set.
        reminder.put("event_id", ContentUris.parseId(Device.addEvent("Piano tuner", start + DateUtils.DAY_IN_MILLIS)));
        app.getContentResolver().insert(CalendarContractOPlus.Reminders.getContentUri(false), reminder);

        // The store tells the app of the change, which sets the alarm.
        Intent changed = null;
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            changed = "oppo.intent.action.UPDATE_EVENT_REMINDERS".equals(sent.getAction()) ? sent : changed;
        }
        broadcast(changed);
        // As the editor saves: one reminder becomes 5 minutes before, one event moves an hour later; the store tells the app.
        app.getContentResolver().delete(CalendarContractOPlus.Reminders.getContentUri(false), "event_id=?",
                new String[]{String.valueOf(changedId)});
        reminder.put("event_id", changedId);
        reminder.put("minutes", 5);
        app.getContentResolver().insert(CalendarContractOPlus.Reminders.getContentUri(false), reminder);
        ContentValues moved = new ContentValues();
        moved.put("dtstart", start + DateUtils.HOUR_IN_MILLIS);
        moved.put("dtend", start + 2 * DateUtils.HOUR_IN_MILLIS);
        app.getContentResolver().update(ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(false), movedId),
                moved, null, null);
        broadcast(changed);
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        Thread.sleep(Math.max(0, alarm.triggerAtTime - System.currentTimeMillis()));
        broadcast(Shadows.shadowOf(alarm.operation).getSavedIntent());

        Notification posted = null;
        List<String> titles = new ArrayList<>();
        for (Notification notification : Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            titles.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
            if ("Quarterly review".equals(titles.get(titles.size() - 1))) {
                posted = notification;
            }
        }
        assertNotNull(posted);
        // The old minute rings only for the unchanged event; the others ring at their new minute.
        assertFalse(titles.toString(), titles.contains("Budget sync") || titles.contains("Team lunch"));
        assertEquals(1, alarmsAt(start - 5 * DateUtils.MINUTE_IN_MILLIS));
        assertEquals(1, alarmsAt(start + DateUtils.HOUR_IN_MILLIS - 10 * DateUtils.MINUTE_IN_MILLIS));
        Device.start(OppoAlertActivity.class, Shadows.shadowOf(posted.contentIntent).getSavedIntent());
        assertEquals(ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(false), eventId),
                Shadows.shadowOf(app).getNextStartedActivity().getData());

        // The alarm set for the end of that day looks at the next one. The app's clock can't be moved on a day here, so
        // it is fired now, when the later reminder already lies within a day: its alarm is set.
        long later = start + DateUtils.DAY_IN_MILLIS - 10 * DateUtils.MINUTE_IN_MILLIS;
        assertEquals(0, alarmsAt(later));
        Intent check = null;
        for (ShadowAlarmManager.ScheduledAlarm scheduled : Shadows.shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent sent = Shadows.shadowOf(scheduled.operation).getSavedIntent();
            check = "oppo.intent.action.UPDATE_EVENT_REMINDERS".equals(sent.getAction()) ? sent : check;
        }
        assertNotNull(check);
        broadcast(check);
        assertEquals(1, alarmsAt(later));
    }

    private long alarmsAt(long time) {
        return Shadows.shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(alarm -> alarm.triggerAtTime == time).count();
    }

    @Test
    public void reminderFiresOnceAndIsDismissed() {
        ProviderStubs.install();
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        long now = System.currentTimeMillis();
        long eventId = ContentUris.parseId(Device.addEvent("Dentist", now + 10 * DateUtils.MINUTE_IN_MILLIS));
        ContentValues reminder = new ContentValues();
        reminder.put("event_id", eventId);
        reminder.put("minutes", 15);
        resolver.insert(CalendarContractOPlus.Reminders.getContentUri(false), reminder);

        CalendarAlertAccess access = new CalendarAlertAccess();
        access.scheduleAlarms(context, now - DateUtils.HOUR_IN_MILLIS, now + DateUtils.DAY_IN_MILLIS);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(Shadows.shadowOf(alarmManager).peekNextScheduledAlarm());
        assertEquals(1, access.countAlertsInRange(context, now - DateUtils.HOUR_IN_MILLIS, DateUtils.DAY_IN_MILLIS));

        AlertQueryResult first = access.queryActiveAlerts(context, false, null);
        assertEquals(1, first.numReminders);
        assertEquals("Dentist", first.getInfoList().get(0).getTitle());
        assertEquals(eventId, first.getInfoList().get(0).getTargetId());

        // Already posted: still showing, not posted again.
        AlertQueryResult second = access.queryActiveAlerts(context, false, null);
        assertEquals(0, second.numReminders);
        assertEquals(1, second.numAlerts);

        access.dismissAll(context);
        assertEquals(0, access.queryActiveAlerts(context, false, null).numAlerts);
    }

    @Test
    public void openingOneOfTwoRemindersOfTheSameMinuteLeavesTheOtherShowing() {
        ProviderStubs.install();
        long now = System.currentTimeMillis();
        ContentValues reminder = new ContentValues();
        reminder.put("minutes", 15);
        for (String title : new String[]{"Dentist", "Stand-up"}) {
            reminder.put("event_id", ContentUris.parseId(Device.addEvent(title, now + 10 * DateUtils.MINUTE_IN_MILLIS)));
            app.getContentResolver().insert(CalendarContractOPlus.Reminders.getContentUri(false), reminder);
        }
        CalendarAlertAccess access = new CalendarAlertAccess();
        access.scheduleAlarms(app, now - DateUtils.HOUR_IN_MILLIS, now + DateUtils.DAY_IN_MILLIS);
        AlertQueryResult fired = access.queryActiveAlerts(app, false, null);
        assertEquals(2, fired.numReminders);
        // A tap on one notification handles that reminder alone.
        Device.start(OppoAlertActivity.class, NotificationFactory.createAlertIntent(app, fired.getInfoList().get(0), false));
        assertEquals(1, access.queryActiveAlerts(app, false, null).numAlerts);
    }
}
