/*
 * Reads the VEVENTs of vCalendar text into bundles of provider column values and, in parse,
 * inserts them into the first calendar of the local account. Each instance reads one file
 * descriptor once: parse reads the whole file, tells the listener the total, then inserts the
 * bundles one by one and reports each step. It stops early when cancel or release sets the shared
 * flag. The static readEvents, parseTime and unescape are also used on text that is already in
 * memory, and they undo what VCalComposer writes.
 */
package calendar.sync.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;

import log.Logger2;

/**
 * Reads the VEVENTs of a vCalendar file (as VCalComposer writes them) and inserts them into the
 * local account's calendar through DbOperationHelper, telling the listener how far it got.
 */
public class CalendarEventParser {
    private static final String TAG = "CalendarEventParser";

    private final FileDescriptor fileDescriptor;
    private final Uri uri;
    private final Context context;
    private final VCalOperationListener listener;
    private final boolean isLocal;
    /**
     * Set from another thread by cancel or release and read before each insert, so it is volatile.
     */
    private volatile boolean canceled;

    public CalendarEventParser(FileDescriptor fileDescriptor, Uri uri, Context context,
            VCalOperationListener listener, boolean isLocal) {
        this.fileDescriptor = fileDescriptor;
        this.uri = uri;
        this.context = context;
        this.listener = listener;
        this.isLocal = isLocal;
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * Sets the same flag as cancel, so a running parse stops before its next event.
     */
    public void release() {
        canceled = true;
    }

    /**
     * Runs on the caller's thread until all events are inserted, canceled or the file fails to
     * read, and makes exactly one final listener call in each case.
     */
    public void parse() {
        List<DbOperationHelper.ContentValuesBundle> events;
        try {
            events = readEvents();
        } catch (IOException | RuntimeException e) {
            Logger2.error(TAG, "parse, cannot read " + uri + ": " + e.getMessage());
            listener.vCalOperationExceptionOccured(0, 0, 0);
            return;
        }
        int total = events.size();
        listener.vCalOperationStarted(total);
        DbOperationHelper helper = new DbOperationHelper("local account", 0, context);
        helper.localMode = isLocal;
        // With no local calendar the events get calendar_id -1.
        long calendarId = helper.getCalendarIds().isEmpty() ? -1 : helper.getCalendarIds().get(0);
        for (int i = 0; i < total; i++) {
            // Checked before each insert, so an insert that has already started still finishes,
            // and the counts passed on are the events already inserted.
            if (canceled) {
                listener.vCalOperationCanceled(i, total);
                return;
            }
            DbOperationHelper.ContentValuesBundle bundle = events.get(i);
            bundle.getEventValues().put("calendar_id", calendarId);
            // The second argument is true only for the last bundle.
            helper.insertEvent(bundle, i == total - 1);
            listener.vCalProcessStatusUpdate(i + 1, total);
        }
        listener.vCalOperationFinished(total, total, null);
    }

    private List<DbOperationHelper.ContentValuesBundle> readEvents() throws IOException {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(fileDescriptor), StandardCharsets.UTF_8))) {
            return readEvents(reader);
        }
    }

    /**
     * Inserts [events] into the calendar [calendarId] through [eventsUri], each with its reminders;
     * a non-null [syncId] is stored as each event's _sync_id.
     */
    public static void insertEvents(ContentResolver resolver, Uri eventsUri, long calendarId,
                                    List<DbOperationHelper.ContentValuesBundle> events, String syncId) {
        for (DbOperationHelper.ContentValuesBundle event : events) {
            event.eventValues.put("calendar_id", calendarId);
            if (syncId != null) {
                event.eventValues.put("_sync_id", syncId);
            }
            // The new row's id comes from the returned uri, and the event's reminders are then
            // tied to that id.
            long eventId = ContentUris.parseId(resolver.insert(eventsUri, event.eventValues));
            for (ContentValues reminder : event.reminderValues) {
                reminder.put("event_id", eventId);
                resolver.insert(CalendarContractOPlus.Reminders.getContentUri(false), reminder);
            }
        }
    }

    /** The VEVENTs of a vCalendar text, one bundle each (event, reminders, attendees). */
    public static List<DbOperationHelper.ContentValuesBundle> readEvents(BufferedReader reader) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            // A line that starts with a space or a tab continues the one before it.
            if (!lines.isEmpty() && (line.startsWith(" ") || line.startsWith("\t"))) {
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + line.substring(1));
            } else {
                lines.add(line);
            }
        }
        List<DbOperationHelper.ContentValuesBundle> events = new ArrayList<>();
        DbOperationHelper.ContentValuesBundle bundle = null;
        List<Long> alarms = new ArrayList<>();
        for (String line : lines) {
            int colon = line.indexOf(':');
            // A line with no colon, or one that starts with a colon, has no property name and is
            // skipped.
            if (colon <= 0) {
                continue;
            }
            // Parameters after the first semicolon are dropped, so "DTSTART;VALUE=DATE" is read as
            // DTSTART; the value is split at the first colon only, so any later colons stay in the
            // value.
            String[] nameAndParams = line.substring(0, colon).split(";");
            String name = nameAndParams[0].toUpperCase(Locale.ROOT);
            String value = line.substring(colon + 1);
            if (name.equals("BEGIN") && value.equalsIgnoreCase("VEVENT")) {
                // A second BEGIN before an END drops the unfinished event, and alarms are reset
                // for each event.
                bundle = new DbOperationHelper.ContentValuesBundle();
                alarms.clear();
            } else if (name.equals("END") && value.equalsIgnoreCase("VEVENT") && bundle != null) {
                finish(bundle, alarms);
                events.add(bundle);
                // An event that never reaches END is not added.
                bundle = null;
            } else if (bundle != null) {
                put(bundle, name, value, alarms);
            }
        }
        return events;
    }

    private static void put(DbOperationHelper.ContentValuesBundle bundle, String name, String value, List<Long> alarms) {
        ContentValues event = bundle.getEventValues();
        switch (name) {
            case "SUMMARY":
                event.put("title", unescape(value));
                break;
            case "DESCRIPTION":
                event.put("description", unescape(value));
                break;
            case "LOCATION":
                event.put("eventLocation", unescape(value));
                break;
            case "DTSTART":
                event.put("dtstart", parseTime(value));
                // An 8-character value is a date with no time, which marks the event as all-day.
                event.put("allDay", value.length() == 8 ? 1 : 0);
                break;
            case "DTEND":
                event.put("dtend", parseTime(value));
                break;
            case "DURATION":
                event.put("duration", value);
                break;
            case "RRULE":
                event.put("rrule", value);
                break;
            case "X-TIMEZONE":
                event.put("eventTimezone", value);
                break;
            case "AALARM":
                // Only the time before the first semicolon is read; the other parts are ignored.
                alarms.add(parseTime(value.split(";")[0]));
                break;
            case "ATTENDEE":
                ContentValues attendee = new ContentValues();
                // The "mailto:" prefix is stripped only in that lower-case form.
                attendee.put("attendeeEmail", value.startsWith("mailto:") ? value.substring(7) : value);
                bundle.getAttendeeValues().add(attendee);
                break;
            default:
                break;
        }
    }

    /** Fills what the provider needs and turns the alarm times into reminders before the start. */
    private static void finish(DbOperationHelper.ContentValuesBundle bundle, List<Long> alarms) {
        ContentValues event = bundle.getEventValues();
        boolean allDay = Integer.valueOf(1).equals(event.getAsInteger("allDay"));
        if (allDay) {
            event.put("eventTimezone", "UTC");
        } else if (!event.containsKey("eventTimezone")) {
            event.put("eventTimezone", TimeZone.getDefault().getID());
        }
        // A recurring event keeps its length as a duration, as the provider requires.
        if (event.containsKey("rrule") && event.containsKey("dtend") && !event.containsKey("duration")) {
            // For example, a timed hour gives 3,600,000 ms, which is written as "P3600S", and an
            // all-day span of 86,400 seconds becomes "P1D"; in each case dtend is removed.
            long seconds = (event.getAsLong("dtend") - event.getAsLong("dtstart")) / 1000L;
            event.put("duration", allDay ? "P" + seconds / 86400L + "D" : "P" + seconds + "S");
            event.remove("dtend");
        }
        Long dtstart = event.getAsLong("dtstart");
        for (Long alarm : alarms) {
            if (dtstart == null) {
                break;
            }
            ContentValues reminder = new ContentValues();
            // Whole minutes before the start, with integer division: an alarm 900,000 ms before
            // dtstart gives 15.
            reminder.put("minutes", (dtstart - alarm) / 60000L);
            reminder.put("method", 1);
            bundle.getReminderValues().add(reminder);
        }
        event.put("hasAlarm", bundle.getReminderValues().isEmpty() ? 0 : 1);
    }

    /**
     * An 8-character date is read in UTC, a date-time ending in Z is read in UTC, and any other
     * date-time is read in the device's default zone; text that does not fit throws
     * IllegalArgumentException.
     */
    public static long parseTime(String value) {
        String pattern = value.length() == 8 ? "yyyyMMdd"
                : value.endsWith("Z") ? "yyyyMMdd'T'HHmmss'Z'" : "yyyyMMdd'T'HHmmss";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(value.length() == 8 || value.endsWith("Z")
                ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time " + value, e);
        }
    }

    /**
     * A backslash keeps the character after it, except n or N, which become a newline, so "a\,b"
     * gives "a,b"; a trailing lone backslash is kept as it is.
     */
    public static String unescape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                out.append(next == 'n' || next == 'N' ? '\n' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
