package com.android.calendar.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.text.format.DateUtils;

import com.android.calendar.Device;
import com.android.providers.calendar.ProviderStubs;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 18: an event's reminder becomes an alarm, then one notification, until it is dismissed. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAlertAccessTest {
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
}
