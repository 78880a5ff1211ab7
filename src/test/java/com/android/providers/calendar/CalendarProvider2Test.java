/*
 * Checks that the calendar provider expands a weekly repeating event into instances over a date
 * range and leaves out the one date its exdate names. The event is inserted through the events
 * URI, and its instances are then read back through the instances URI.
 */
package com.android.providers.calendar;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarProvider2Test {
    @Test
    public void repeatingEventComesBackExpandedWithoutItsExdate() {
        ProviderStubs.install();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues event = new ContentValues();
        event.put("calendar_id", 1);
        // This is 09:00 UTC, which is 32,400,000 ms after 1704067200000 (2024-01-01 00:00 UTC).
        event.put("dtstart", 1704099600000L); // Monday 2024-01-01 10:00 in Berlin
        event.put("duration", "P3600S");
        event.put("eventTimezone", "Europe/Berlin");
        // COUNT=4 gives Jan 1, Jan 3, Jan 8 and Jan 10, and the excluded Jan 3 still counts toward
        // the four, so three instances remain.
        event.put("rrule", "FREQ=WEEKLY;BYDAY=MO,WE;COUNT=4");
        event.put("exdate", "20240103T090000Z");
        long id = ContentUris.parseId(resolver.insert(CalendarContractOPlus.Events.getContentUri(false), event));

        Uri.Builder uri = CalendarContractOPlus.Instances.getContentUri(false).buildUpon();
        // The range runs from Jan 1 00:00 UTC to 31 days later, Feb 1 00:00 UTC, so every instance
        // falls inside it.
        ContentUris.appendId(uri, 1704067200000L);
        ContentUris.appendId(uri, 1706745600000L);
        List<Long> begins = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri.build(), new String[]{"begin", "end"}, "event_id=?",
                new String[]{Long.toString(id)}, null)) {
            while (cursor.moveToNext()) {
                begins.add(cursor.getLong(0));
                // "P3600S" gives each instance an end 3,600,000 ms after its begin.
                assertEquals(3600000L, cursor.getLong(1) - cursor.getLong(0));
            }
        }
        // Jan 8 is 604,800,000 ms after Jan 1, and Jan 10 is a further 172,800,000 ms.
        assertEquals(Arrays.asList(1704099600000L, 1704704400000L, 1704877200000L), begins);
    }
}
