/*
 * Builds vCalendar 1.0 text for single events: composeEvent reads one event row with its reminder
 * and attendee rows and turns them into a VEVENT block. It writes every time in UTC and escapes
 * text fields so that CalendarEventParser.unescape and parseTime read them back. Callers wrap the
 * blocks in getHead and getTail themselves.
 */
package calendar.sync.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import log.Logger2;

/**
 * Writes events of the calendar provider as vCalendar 1.0 text (.vcs): getHead, one VEVENT per
 * composeEvent, then getTail. CalendarEventParser reads the same form back.
 */
public class VCalComposer {
    private static final String TAG = "VCalComposer";
    static final String CRLF = "\r\n";

    private final Context context;

    public VCalComposer(Context context) {
        this.context = context;
    }

    public String getHead() {
        return "BEGIN:VCALENDAR" + CRLF + "VERSION:1.0" + CRLF;
    }

    public String getTail() {
        return "END:VCALENDAR" + CRLF;
    }

    /**
     * The VEVENT of the event with this id, read from the local or the other events table, with its
     * reminders and attendees; null when the event cannot be read.
     */
    public String composeEvent(long eventId, boolean isLocal) {
        // Returns null both when the query finds no event and when no row comes back.
        DbOperationHelper helper = new DbOperationHelper(3, context);
        helper.localMode = isLocal;
        if (!helper.initQuery("_id=" + eventId)) {
            Logger2.warn(TAG, "composeEvent, no event " + eventId);
            return null;
        }
        DbOperationHelper.VEventInfo info = helper.getNextVEventInfo();
        if (info == null) {
            return null;
        }
        try {
            return compose(info.getEvent(), info.getReminders(), info.getAttendees());
        } finally {
            // All three cursors are closed even if compose throws.
            info.eventCursor.close();
            info.reminderCursor.close();
            info.attendeeCursor.close();
        }
    }

    private static String compose(Cursor event, Cursor reminders, Cursor attendees) {
        StringBuilder out = new StringBuilder("BEGIN:VEVENT").append(CRLF);
        // Columns that are missing or null read as 0, so a row with no dtend writes no DTEND.
        boolean allDay = getLong(event, "allDay") == 1;
        long dtstart = getLong(event, "dtstart");
        long dtend = getLong(event, "dtend");
        String timezone = getString(event, "eventTimezone");
        appendText(out, "SUMMARY", getString(event, "title"));
        appendText(out, "DESCRIPTION", getString(event, "description"));
        appendText(out, "LOCATION", getString(event, "eventLocation"));
        if (allDay) {
            // All-day bounds are written as UTC dates, which the parser reads back as UTC
            // midnights.
            out.append("DTSTART;VALUE=DATE:").append(format(dtstart, "yyyyMMdd")).append(CRLF);
            if (dtend > 0) {
                out.append("DTEND;VALUE=DATE:").append(format(dtend, "yyyyMMdd")).append(CRLF);
            }
        } else {
            out.append("DTSTART:").append(format(dtstart, "yyyyMMdd'T'HHmmss'Z'")).append(CRLF);
            if (dtend > 0) {
                out.append("DTEND:").append(format(dtend, "yyyyMMdd'T'HHmmss'Z'")).append(CRLF);
            }
        }
        String duration = getString(event, "duration");
        // DURATION is written only when there is no end time, so each event carries one of the
        // two.
        if (dtend <= 0 && !TextUtils.isEmpty(duration)) {
            out.append("DURATION:").append(duration).append(CRLF);
        }
        String rrule = getString(event, "rrule");
        if (!TextUtils.isEmpty(rrule)) {
            out.append("RRULE:").append(rrule).append(CRLF);
        }
        if (!TextUtils.isEmpty(timezone)) {
            out.append("X-TIMEZONE:").append(timezone).append(CRLF);
        }
        for (boolean more = reminders.moveToFirst(); more; more = reminders.moveToNext()) {
            long minutes = getLong(reminders, "minutes");
            // Each reminder becomes an absolute alarm time: 10 minutes gives dtstart minus 600,000
            // ms, and the parser turns that back into 10.
            out.append("AALARM:").append(format(dtstart - minutes * 60000L, "yyyyMMdd'T'HHmmss'Z'")).append(CRLF);
        }
        for (boolean more = attendees.moveToFirst(); more; more = attendees.moveToNext()) {
            String email = getString(attendees, "attendeeEmail");
            if (!TextUtils.isEmpty(email)) {
                out.append("ATTENDEE:").append(email).append(CRLF);
            }
        }
        return out.append("END:VEVENT").append(CRLF).toString();
    }

    /**
     * Null or empty values write nothing. Backslashes are doubled first, so the backslashes added
     * by the later escapes are not doubled again; CRLF is replaced before a lone LF, so it becomes
     * a single \n.
     */
    public static void appendText(StringBuilder out, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            out.append(name).append(':').append(value.replace("\\", "\\\\").replace(";", "\\;")
                    .replace(",", "\\,").replace("\r\n", "\\n").replace("\n", "\\n")).append(CRLF);
        }
    }

    /**
     * A new formatter is made on each call and always set to UTC, whatever the device zone.
     */
    public static String format(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column gives null, and appendText and TextUtils.isEmpty treat null as empty.
        return index == -1 ? null : cursor.getString(index);
    }
}
