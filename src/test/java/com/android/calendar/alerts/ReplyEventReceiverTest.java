/*
 * Drives an invitation's Accept action from start to finish. An event and an invited attendee row
 * are written, the action intent is broadcast, the main looper runs the receiver, and the
 * attendee's status is read back.
 */
package com.android.calendar.alerts;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.calendar.Device;
import com.android.providers.calendar.ProviderStubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 13: the invitation notification's Accept action marks the account's attendee row accepted. */
@RunWith(RobolectricTestRunner.class)
public class ReplyEventReceiverTest {
    @Test
    public void acceptActionAcceptsTheInvitation() {
        ProviderStubs.install();
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        long eventId = ContentUris.parseId(Device.addEvent("Review", 1_704_103_200_000L));
        ContentValues attendee = new ContentValues();
        attendee.put("event_id", eventId);
        attendee.put("attendeeEmail", "me@example.com");
        attendee.put("attendeeStatus", 3); // invited
        // The same email goes into the action intent below, naming whose reply it is.
        resolver.insert(Uri.parse("content://com.android.calendar/attendees"), attendee);

        context.sendBroadcast(NotificationFactory.createEventActionIntent(context, "accept_event", eventId, "me@example.com"));
        // The broadcast is delivered on the main looper. Until the looper is idled the receiver
        // has not run and the status would still read 3.
        ShadowLooper.idleMainLooper();

        try (Cursor cursor = resolver.query(Uri.parse("content://com.android.calendar/attendees"), new String[]{"attendeeStatus"},
                "event_id=?", new String[]{String.valueOf(eventId)}, null)) {
            // The event has only the one attendee row inserted above.
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
    }
}
