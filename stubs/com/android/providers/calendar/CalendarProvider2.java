// Stand-in for the device's calendar providers: the system one (authority com.android.calendar,
// android.provider.CalendarContract) and the vendor's local one (com.oplus.calendar), one instance
// each, same tables and paths. Repeating events are expanded into Instances with lib-recur. Calendars
// get the vendor's defaults: its blue (0xFF2AA8E8) and an own calendar, neither shared nor subscribed;
// events are the owner's, and a write that is not the sync adapter's marks an event or calendar dirty and its caller
// (the app, the one caller on this host) as its mutator. The system one holds the device's own calendar ("local account") from the
// start. As the device's provider does, a change of events or reminders asks the calendar app to
// update its reminders, and a change of the system one's events or calendars that is not the sync adapter's, or
// that marks them dirty (as the editor's edits do), tells the app's backup (PROVIDER_CHANGED,
// from_calendar_provider: 0 events, 1 calendars); the cloud's own writes clear dirty and tell it nothing.
package com.android.providers.calendar;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarProvider2 extends SqliteStubProvider {
    private static final Pattern DURATION = Pattern.compile("([+-])?P(?:(\\d+)W)?(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");
    private static final String[] EVENT_ROWS = {"Instances", "Reminders", "Attendees", "CalendarAlerts", "ExtendedProperties"};
    private static CalendarProvider2 instance;
    private boolean dirtied; // the last insert or update left its rows dirty

    /** The vendor's local provider, which runs in the app's own process. */
    public static CalendarProvider2 getInstance() {
        return instance;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        if ("com.oplus.calendar".equals(info.authority)) {
            instance = this;
        }
        if ("com.android.calendar".equals(info.authority)) {
            ContentValues local = new ContentValues();
            for (String column : new String[]{"account_name", "name", "calendar_displayName", "ownerAccount"}) {
                local.put(column, "local account");
            }
            local.put("account_type", "LOCAL");
            db.insert("Calendars", null, local);
        }
    }

    @Override
    protected String[] schema() {
        String sync = ", _sync_id TEXT, dirty INTEGER DEFAULT 0, mutators TEXT, deleted INTEGER DEFAULT 0";
        return new String[]{
            "CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                + " name TEXT, calendar_displayName TEXT, calendar_color INTEGER DEFAULT -13981464, calendar_color_index TEXT,"
                + " calendar_access_level INTEGER DEFAULT 700, visible INTEGER DEFAULT 1, sync_events INTEGER DEFAULT 1,"
                + " calendar_location TEXT, calendar_timezone TEXT, ownerAccount TEXT, isPrimary INTEGER,"
                + " canOrganizerRespond INTEGER DEFAULT 1, canModifyTimeZone INTEGER DEFAULT 1,"
                + " maxReminders INTEGER DEFAULT 5, allowedReminders TEXT DEFAULT '0,1,2,4',"
                + " allowedAvailability TEXT DEFAULT '0,1', allowedAttendeeTypes TEXT DEFAULT '0,1,2',"
                + " is_subscribe INTEGER DEFAULT 0, calendar_is_share INTEGER DEFAULT 0, calendar_is_owner INTEGER DEFAULT 1" + sync + ")",
            "CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                + " description TEXT, eventLocation TEXT, eventColor INTEGER, eventColor_index TEXT,"
                + " eventStatus INTEGER, selfAttendeeStatus INTEGER DEFAULT 0, dtstart INTEGER, dtend INTEGER,"
                + " duration TEXT, eventTimezone TEXT, eventEndTimezone TEXT, allDay INTEGER DEFAULT 0,"
                + " accessLevel INTEGER DEFAULT 0, availability INTEGER DEFAULT 0, hasAlarm INTEGER DEFAULT 0,"
                + " hasExtendedProperties INTEGER DEFAULT 0, rrule TEXT, rdate TEXT, exrule TEXT, exdate TEXT,"
                + " original_id INTEGER, original_sync_id TEXT, originalInstanceTime INTEGER, originalAllDay INTEGER,"
                + " lastDate INTEGER, hasAttendeeData INTEGER DEFAULT 0, guestsCanModify INTEGER DEFAULT 0,"
                + " guestsCanInviteOthers INTEGER DEFAULT 1, guestsCanSeeGuests INTEGER DEFAULT 1, organizer TEXT,"
                + " isOrganizer INTEGER, customAppPackage TEXT, customAppUri TEXT, uid2445 TEXT,"
                + " sync_data1 TEXT, sync_data2 TEXT, sync_data3 TEXT, sync_data4 TEXT, sync_data5 TEXT,"
                + " event_create_time INTEGER, force_reminder INTEGER DEFAULT 0,"
                + " self_event_attendee_status INTEGER DEFAULT 0, subscribe_url TEXT, event_is_owner INTEGER DEFAULT 1" + sync + ")",
            "CREATE TABLE Instances (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, begin INTEGER,"
                + " end INTEGER, startDay INTEGER, endDay INTEGER, startMinute INTEGER, endMinute INTEGER)",
            "CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                + " minutes INTEGER DEFAULT -1, method INTEGER DEFAULT 0)",
            "CREATE TABLE Attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, attendeeName TEXT,"
                + " attendeeEmail TEXT, attendeeStatus INTEGER DEFAULT 0, attendeeRelationship INTEGER DEFAULT 0,"
                + " attendeeType INTEGER DEFAULT 0, attendeeIdentity TEXT, attendeeIdNamespace TEXT)",
            "CREATE TABLE CalendarAlerts (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, begin INTEGER,"
                + " end INTEGER, alarmTime INTEGER, creationTime INTEGER DEFAULT 0, receivedTime INTEGER DEFAULT 0,"
                + " notifyTime INTEGER DEFAULT 0, state INTEGER DEFAULT 0, minutes INTEGER)",
            "CREATE TABLE ExtendedProperties (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, name TEXT,"
                + " value TEXT)",
            "CREATE TABLE Colors (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                + " data TEXT, color_type INTEGER, color_index TEXT, color INTEGER)"};
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        db.execSQL(viewEvents());
        return true;
    }

    /** Events with the columns of their calendar and the color shown. */
    private String viewEvents() {
        StringBuilder sql = new StringBuilder("CREATE VIEW view_events AS SELECT Events.*");
        Set<String> events = columns("Events");
        for (String column : columns("Calendars")) {
            if (!events.contains(column)) {
                sql.append(", Calendars.\"").append(column).append('"');
            }
        }
        return sql.append(", COALESCE(eventColor, calendar_color) AS displayColor")
            .append(" FROM Events LEFT JOIN Calendars ON Events.calendar_id = Calendars._id").toString();
    }

    @Override
    protected void columnAdded(String table) {
        if (table.equals("Events") || table.equals("Calendars")) {
            db.execSQL("DROP VIEW view_events");
            db.execSQL(viewEvents());
        }
    }

    @Override
    protected String table(Uri uri) {
        switch (uri.getPathSegments().get(0)) {
            case "calendars": return "Calendars";
            case "events": return "Events";
            case "instances": return "Events";
            case "reminders": return "Reminders";
            case "attendees": return "Attendees";
            case "calendar_alerts": return "CalendarAlerts";
            case "extendedproperties": return "ExtendedProperties";
            case "colors": return "Colors";
            default: throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    /** The view's columns but _id, each named once. */
    private String eventColumns(Set<String> skip) {
        StringBuilder sql = new StringBuilder();
        for (String column : columns("view_events")) {
            if (!column.equals("_id") && !skip.contains(column)) {
                sql.append(", view_events.\"").append(column).append('"');
            }
        }
        return sql.toString();
    }

    @Override
    protected String source(Uri uri) {
        switch (uri.getPathSegments().get(0)) {
            case "events":
                return "view_events";
            case "instances":
                return "(SELECT Instances.*" + eventColumns(columns("Instances"))
                    + " FROM Instances JOIN view_events ON Instances.event_id = view_events._id)";
            case "calendar_alerts":
                return "(SELECT CalendarAlerts.*" + eventColumns(columns("CalendarAlerts"))
                    + " FROM CalendarAlerts LEFT JOIN view_events ON CalendarAlerts.event_id = view_events._id)";
            default:
                return table(uri);
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.get(0).equals("calendar_alerts") && path.size() > 1 && path.get(1).equals("by_instance")) {
            Cursor cursor = withColumns("CalendarAlerts", () -> db.query(source(uri), projection, selection,
                selectionArgs, "event_id, begin", null, sortOrder));
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
        if (!path.get(0).equals("instances")) {
            return super.query(uri, projection, and(selection, accounts(uri)), args(selectionArgs, accountArgs(uri)), sortOrder);
        }
        // instances/when|whenbyday|search|searchbyday/begin/end[/query]
        long first = Long.parseLong(path.get(2));
        long last = Long.parseLong(path.get(3));
        boolean byDay = path.get(1).endsWith("byday");
        String where;
        String[] whereArgs;
        if (byDay) {
            TimeZone local = TimeZone.getDefault();
            expand(startOfDay(first, local) - DAY, startOfDay(last + 1, local) + DAY);
            where = and(selection, "startDay<=? AND endDay>=?");
        } else {
            expand(first, last);
            where = and(selection, "begin<=? AND end>=?");
        }
        whereArgs = args(selectionArgs, Long.toString(last), Long.toString(first));
        if (path.get(1).startsWith("search")) {
            String like = "%" + path.get(4) + "%";
            where = and(where, "(title LIKE ? OR description LIKE ? OR eventLocation LIKE ?)");
            whereArgs = args(whereArgs, like, like, like);
        }
        String finalWhere = where;
        String[] finalArgs = whereArgs;
        Cursor cursor = withColumns("Events", () -> db.query(source(uri), projection, finalWhere, finalArgs,
            null, null, sortOrder == null ? "begin ASC" : sortOrder));
        cursor.getCount(); // reads the rows before another query can expand again
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        values = dirty(uri, values, "Events", "Calendars");
        dirtied = Integer.valueOf(1).equals(values.getAsInteger("dirty"));
        Uri inserted = super.insert(uri, values);
        if (table.equals("Reminders") && values.containsKey("event_id")) {
            db.execSQL("UPDATE Events SET hasAlarm=1 WHERE _id=?", new Object[]{values.get("event_id")});
        }
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!isSyncAdapter(uri) && table(uri).equals("Calendars")) {
            values = new ContentValues(values);
            values.remove("dirty"); // a calendar changed by another caller is dirty, whatever dirty it gives
        }
        values = dirty(uri, values, "Events", "Calendars");
        dirtied = Integer.valueOf(1).equals(values.getAsInteger("dirty"));
        return super.update(uri, values, and(selection, accounts(uri)), args(selectionArgs, accountArgs(uri)));
    }

    /**
     * For a sync adapter's uri of calendars or events that names accounts (account_name, one or more, and its
     * account_type) and no row id, the rows of those accounts' calendars, as the device's provider keeps such a caller to
     * them (a uri of one row by its id, such as the editor's update of an event moved to another account's calendar,
     * it takes as it is); else null.
     */
    private static String accounts(Uri uri) {
        String column = Map.of("calendars", "_id", "events", "calendar_id").get(uri.getPathSegments().get(0));
        List<String> names = uri.getQueryParameters("account_name");
        if (column == null || !isSyncAdapter(uri) || names.isEmpty() || id(uri) >= 0) {
            return null;
        }
        return column + " IN (SELECT _id FROM Calendars WHERE account_name IN (" + String.join(",", Collections.nCopies(names.size(), "?"))
            + (uri.getQueryParameter("account_type") == null ? "))" : ") AND account_type=?)");
    }

    /** The names and type that accounts(uri) asks for. */
    private static String[] accountArgs(Uri uri) {
        List<String> args = new ArrayList<>();
        if (accounts(uri) != null) {
            args.addAll(uri.getQueryParameters("account_name"));
            if (uri.getQueryParameter("account_type") != null) {
                args.add(uri.getQueryParameter("account_type"));
            }
        }
        return args.toArray(new String[0]);
    }

    /**
     * Events with a sync id, and calendars (whose marked events the backup finds through them), are only
     * marked deleted unless the sync adapter deletes them, as the server must learn of it; the others go
     * at once, with their rows in the other tables.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (!table.equals("Events") && !table.equals("Calendars")) {
            return super.delete(uri, selection, selectionArgs);
        }
        selectionArgs = args(selectionArgs, accountArgs(uri));
        selection = and(selection, accounts(uri));
        long id = id(uri);
        String where = id < 0 ? selection : and(selection, "_id=?");
        String[] whereArgs = id < 0 ? selectionArgs : args(selectionArgs, Long.toString(id));
        List<Long> ids = new ArrayList<>();
        List<Long> marked = new ArrayList<>();
        try (Cursor c = withColumns(table, () -> db.query(table, new String[]{"_id", "_sync_id"}, where, whereArgs,
                null, null, null))) {
            while (c.moveToNext()) {
                (!isSyncAdapter(uri) && (table.equals("Calendars") || !c.isNull(1)) ? marked : ids).add(c.getLong(0));
            }
        }
        for (long rowId : marked) {
            db.execSQL("UPDATE " + table + " SET deleted=1, dirty=1 WHERE _id=?", new Object[]{rowId});
        }
        for (long rowId : ids) {
            if (table.equals("Calendars")) {
                try (Cursor c = db.rawQuery("SELECT _id FROM Events WHERE calendar_id=?", new String[]{Long.toString(rowId)})) {
                    while (c.moveToNext()) {
                        deleteEvent(c.getLong(0));
                    }
                }
            } else {
                deleteEvent(rowId);
            }
            db.execSQL("DELETE FROM " + table + " WHERE _id=?", new Object[]{rowId});
        }
        changed(uri);
        return ids.size() + marked.size();
    }

    private void deleteEvent(long eventId) {
        for (String table : EVENT_ROWS) {
            db.execSQL("DELETE FROM " + table + " WHERE event_id=?", new Object[]{eventId});
        }
        db.execSQL("DELETE FROM Events WHERE original_id=?", new Object[]{eventId});
    }

    @Override
    protected void changed(Uri uri) {
        String table = table(uri);
        if (table.equals("Events")) {
            markStale();
        }
        super.changed(uri);
        if (table.equals("Events") || table.equals("Reminders")) {
            broadcast(new Intent("oppo.intent.action.UPDATE_EVENT_REMINDERS"));
        }
        boolean dirty = dirtied;
        dirtied = false;
        if ((table.equals("Events") || table.equals("Calendars")) && "com.android.calendar".equals(uri.getAuthority())
                && (!isSyncAdapter(uri) || dirty)) {
            broadcast(new Intent(Intent.ACTION_PROVIDER_CHANGED)
                .putExtra("from_calendar_provider", table.equals("Calendars") ? 1 : 0));
        }
    }

    /** Instances of every event that overlaps [begin, end]; an exception replaces its series' instance. */
    @Override
    protected void fillInstances(long begin, long end) {
        Map<Long, Set<Long>> replaced = replaced("Events");
        try (Cursor c = db.rawQuery("SELECT _id, dtstart, dtend, duration, allDay, eventTimezone, rrule, rdate,"
                + " exdate, original_id, eventStatus FROM Events WHERE deleted!=1 AND dtstart IS NOT NULL", null)) {
            while (c.moveToNext()) {
                if (!c.isNull(9) && c.getInt(10) == 2) {
                    continue; // a cancelled exception only hides its instance
                }
                long eventId = c.getLong(0);
                long dtstart = c.getLong(1);
                long duration = c.isNull(3) ? (c.isNull(2) ? 0 : c.getLong(2) - dtstart) : durationMillis(c.getString(3));
                boolean allDay = c.getInt(4) == 1;
                Set<Long> skip = replaced.getOrDefault(eventId, Set.of());
                for (long start : occurrences(dtstart, allDay, c.getString(5), c.getString(6), c.getString(7),
                        c.getString(8), begin - duration, end)) {
                    if (!skip.contains(start)) {
                        insertInstance(eventId, start, start + duration, allDay);
                    }
                }
            }
        }
    }

    private void insertInstance(long eventId, long begin, long end, boolean allDay) {
        TimeZone zone = allDay ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
        int startDay = julianDay(begin, zone);
        int endDay = julianDay(end, zone);
        int endMinute = minuteOfDay(end, zone);
        if (endMinute == 0 && endDay > startDay) {
            endMinute = 1440;
            endDay--;
        }
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        values.put("begin", begin);
        values.put("end", end);
        values.put("startDay", startDay);
        values.put("endDay", endDay);
        values.put("startMinute", minuteOfDay(begin, zone));
        values.put("endMinute", endMinute);
        db.insert("Instances", null, values);
    }

    /** An RFC 2445 duration such as P3600S, PT1H or P1D in milliseconds. */
    private static long durationMillis(String duration) {
        Matcher m = DURATION.matcher(duration == null ? "" : duration);
        if (!m.matches()) {
            return 0;
        }
        long seconds = 0;
        long[] units = {7 * 86400, 86400, 3600, 60, 1};
        for (int i = 0; i < units.length; i++) {
            if (m.group(i + 2) != null) {
                seconds += Long.parseLong(m.group(i + 2)) * units[i];
            }
        }
        return ("-".equals(m.group(1)) ? -seconds : seconds) * 1000;
    }

}
