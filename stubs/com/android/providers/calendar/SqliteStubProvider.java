// Stand-in for the device's SQLite-backed content providers (calendar, tasks, contacts), which
// the app only reaches through their URIs. Shared machinery: an in-memory database whose tables
// gain a column the first time a write or a query names it, so the vendor's extra columns work,
// and an Instances table of repeating rows expanded (RRULE, RDATE, EXDATE) with lib-recur.
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import org.dmfs.rfc5545.DateTime;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;
import org.dmfs.rfc5545.recur.RecurrenceRule;
import org.dmfs.rfc5545.recur.RecurrenceRuleIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SqliteStubProvider extends ContentProvider {
    public static final long DAY = 86400000L;
    private static final int EPOCH_JULIAN_DAY = 2440588;
    private static final Pattern NO_SUCH_COLUMN = Pattern.compile("no such column: (?:\\w+\\.)?(\\w+)");
    protected SQLiteDatabase db;
    private boolean stale = true;
    private long expandedBegin;
    private long expandedEnd;
    private TimeZone expandedZone; // the zone whose days the Instances rows hold
    private Map<String, Intent> held; // the broadcasts of the batch that runs, each sent once at its end

    /** The CREATE statements. */
    protected abstract String[] schema();

    /** The table that a uri writes to, or null if it names none. */
    protected abstract String table(Uri uri);

    /** What a query reads from: the table, or a join. */
    protected String source(Uri uri) {
        return table(uri);
    }

    /** Runs when a column was added to a table. */
    protected void columnAdded(String table) {
    }

    /** Runs after each write. */
    protected void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri.buildUpon().clearQuery().build(), null);
        getContext().getContentResolver().notifyChange(Uri.parse("content://" + uri.getAuthority()), null);
    }

    /** Sends the broadcast, or holds it till the batch that runs ends, as the device's provider tells of a batch once. */
    protected void broadcast(Intent intent) {
        if (held != null) {
            held.putIfAbsent(intent.toUri(0), intent);
        } else {
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        held = new LinkedHashMap<>();
        try {
            return super.applyBatch(operations);
        } finally {
            Map<String, Intent> batch = held;
            held = null;
            batch.values().forEach(getContext()::sendBroadcast);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // A statement kept prepared from before a column was added reads its next rows under the old columns'
        // names (a view's columns shift): only the last statement is kept, which a column's ALTER replaces.
        db.setMaxSqlCacheSize(1);
        for (String sql : schema()) {
            db.execSQL(sql);
        }
        return true;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    protected Set<String> columns(String table) {
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    private void addColumn(String table, String column) {
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + column + "\" NUMERIC");
        columnAdded(table);
    }

    protected void addColumns(String table, ContentValues values) {
        Set<String> have = columns(table);
        for (String key : values.keySet()) {
            if (!have.contains(key)) {
                addColumn(table, key);
            }
        }
    }

    /** Runs the statement; a column it names that does not exist yet is added to table, then it runs again. */
    protected <T> T withColumns(String table, Supplier<T> statement) {
        while (true) {
            try {
                return statement.get();
            } catch (SQLiteException e) {
                Matcher m = NO_SUCH_COLUMN.matcher(String.valueOf(e.getMessage()));
                if (table == null || !m.find()) {
                    throw e;
                }
                addColumn(table, m.group(1));
            }
        }
    }

    /** selection AND extra, the arguments in that order. */
    protected static String and(String selection, String extra) {
        if (selection == null || selection.isEmpty()) {
            return extra;
        }
        return extra == null ? selection : "(" + selection + ") AND " + extra;
    }

    protected static String[] args(String[] selectionArgs, String... extra) {
        List<String> all = new ArrayList<>();
        if (selectionArgs != null) {
            all.addAll(Arrays.asList(selectionArgs));
        }
        all.addAll(Arrays.asList(extra));
        return all.toArray(new String[0]);
    }

    /** The id at the end of a uri such as events/5, or -1. */
    protected static long id(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 2 && segments.get(1).matches("\\d+")) {
            return Long.parseLong(segments.get(1));
        }
        return -1;
    }

    protected static boolean isSyncAdapter(Uri uri) {
        return "true".equals(uri.getQueryParameter("caller_is_syncadapter"));
    }

    /** The values of a write to one of the given tables that is not the sync adapter's and sets no dirty, or that sets dirty 1 itself and names no mutator, with dirty 1 and the caller as mutator. */
    protected ContentValues dirty(Uri uri, ContentValues values, String... tables) {
        boolean ownChange = Integer.valueOf(1).equals(values.getAsInteger("dirty")) && !values.containsKey("mutators");
        if (!Arrays.asList(tables).contains(table(uri)) || (isSyncAdapter(uri) || values.containsKey("dirty")) && !ownChange) {
            return values;
        }
        values = new ContentValues(values);
        values.put("dirty", 1);
        values.put("mutators", getContext().getPackageName());
        return values;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        long id = id(uri);
        String where = id < 0 ? selection : and(selection, "_id=?");
        String[] whereArgs = id < 0 ? selectionArgs : args(selectionArgs, Long.toString(id));
        Cursor cursor = withColumns(table, () -> db.query(source(uri), projection, where, whereArgs, null, null, sortOrder));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        addColumns(table, values);
        long id = db.insertOrThrow(table, null, values);
        changed(uri);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        addColumns(table, values);
        long id = id(uri);
        String where = id < 0 ? selection : and(selection, "_id=?");
        String[] whereArgs = id < 0 ? selectionArgs : args(selectionArgs, Long.toString(id));
        int count = withColumns(table, () -> db.update(table, values, where, whereArgs));
        changed(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        long id = id(uri);
        String where = id < 0 ? selection : and(selection, "_id=?");
        String[] whereArgs = id < 0 ? selectionArgs : args(selectionArgs, Long.toString(id));
        int count = withColumns(table, () -> db.delete(table, where, whereArgs));
        changed(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The instances are to be computed again. */
    protected void markStale() {
        stale = true;
    }

    /** Fills the Instances table for [begin, end], unless it holds them already in the device's zone (their days are its days). */
    protected void expand(long begin, long end) {
        if (!stale && begin >= expandedBegin && end <= expandedEnd && TimeZone.getDefault().hasSameRules(expandedZone)) {
            return;
        }
        if (!stale) {
            begin = Math.min(begin, expandedBegin);
            end = Math.max(end, expandedEnd);
        }
        db.beginTransaction();
        db.delete("Instances", null, null);
        fillInstances(begin, end);
        db.setTransactionSuccessful();
        db.endTransaction();
        expandedBegin = begin;
        expandedEnd = end;
        expandedZone = TimeZone.getDefault();
        stale = false;
    }

    protected void fillInstances(long begin, long end) {
    }

    /** For each series, the starts that its exceptions (rows with original_id) replace. */
    protected Map<Long, Set<Long>> replaced(String table) {
        Map<Long, Set<Long>> replaced = new HashMap<>();
        try (Cursor c = db.rawQuery("SELECT original_id, originalInstanceTime FROM " + table
                + " WHERE original_id IS NOT NULL AND originalInstanceTime IS NOT NULL AND deleted!=1", null)) {
            while (c.moveToNext()) {
                replaced.computeIfAbsent(c.getLong(0), k -> new HashSet<>()).add(c.getLong(1));
            }
        }
        return replaced;
    }

    public static int julianDay(long millis, TimeZone zone) {
        return (int) Math.floorDiv(millis + zone.getOffset(millis), DAY) + EPOCH_JULIAN_DAY;
    }

    public static int minuteOfDay(long millis, TimeZone zone) {
        return (int) (Math.floorMod(millis + zone.getOffset(millis), DAY) / 60000);
    }

    /** The first millisecond of a Julian day in the zone. */
    public static long startOfDay(long julianDay, TimeZone zone) {
        long utc = (julianDay - EPOCH_JULIAN_DAY) * DAY;
        return utc - zone.getOffset(utc - zone.getOffset(utc));
    }

    /**
     * The starts of an event in [from, to]: dtstart alone, or its RRULEs (one a line) and RDATEs
     * without its EXDATEs. All-day events count in UTC, others in their time zone.
     */
    public static List<Long> occurrences(long dtstart, boolean allDay, String timezone, String rrule, String rdate,
            String exdate, long from, long to) {
        TreeSet<Long> starts = new TreeSet<>();
        TimeZone zone = allDay || timezone == null ? TimeZone.getTimeZone("UTC") : TimeZone.getTimeZone(timezone);
        DateTime start = allDay ? new DateTime(zone, dtstart).toAllDay() : new DateTime(zone, dtstart);
        for (String line : TextUtils.isEmpty(rrule) ? new String[0] : rrule.split("\n")) {
            try {
                RecurrenceRule rule = new RecurrenceRule(line.trim(), RecurrenceRule.RfcMode.RFC2445_LAX);
                DateTime until = rule.getUntil();
                if (until != null && until.isFloating() != start.isFloating()) {
                    rule.setUntil(allDay ? until.toAllDay() : until.isAllDay()
                        ? new DateTime(zone, until.getYear(), until.getMonth(), until.getDayOfMonth(), 23, 59, 59)
                        : until.swapTimeZone(zone));
                }
                RecurrenceRuleIterator it = rule.iterator(start);
                while (it.hasNext()) {
                    long next = it.nextMillis();
                    if (next > to) {
                        break;
                    }
                    starts.add(next);
                }
            } catch (InvalidRecurrenceRuleException e) {
                starts.add(dtstart);
            }
        }
        if (starts.isEmpty()) {
            starts.add(dtstart);
        }
        starts.addAll(dates(rdate, zone));
        starts.removeAll(dates(exdate, zone));
        return new ArrayList<>(starts.subSet(from, true, to, true));
    }

    /** RDATE or EXDATE text: "[TZID;]date,date..." with dates such as 20240101T100000Z or 20240101. */
    private static List<Long> dates(String text, TimeZone zone) {
        List<Long> dates = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return dates;
        }
        int semicolon = text.indexOf(';');
        if (semicolon > 0) {
            zone = TimeZone.getTimeZone(text.substring(0, semicolon));
            text = text.substring(semicolon + 1);
        }
        for (String date : text.split(",")) {
            dates.add(DateTime.parse(zone, date.trim()).getTimestamp());
        }
        return dates;
    }
}
