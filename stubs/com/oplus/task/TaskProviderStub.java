// Stand-in for the device's tasks provider (authority com.oplus.task) that the todos read and
// write: tasks, their instances with repeat rules expanded, reminders, alerts, properties and
// enterprise rows, on the machinery of the calendar stand-in. A write of tasks that is not the sync adapter's marks
// them dirty (unless it sets dirty itself) and its caller as their mutator, so the cloud backup finds them; its delete
// of a task that reached the cloud (has a _sync_id) only marks it deleted and dirty, so the backup sends the delete and
// the sync adapter's delete of its answer removes it; other tasks go at once. As the
// device's provider does, a change of tasks or their reminders asks the calendar app to check its task alarms and
// update its reminders, and a change of tasks its todo widget to reload.
package com.oplus.task;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.android.providers.calendar.SqliteStubProvider;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class TaskProviderStub extends SqliteStubProvider {
    @Override
    protected String[] schema() {
        return new String[]{
            "CREATE TABLE Tasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, dtstart INTEGER,"
                + " dtend INTEGER, timezone TEXT, allDay INTEGER DEFAULT 0, rrule TEXT, original_id INTEGER,"
                + " originalInstanceTime INTEGER, finish_time INTEGER, task_status INTEGER, deleted INTEGER DEFAULT 0,"
                + " dirty INTEGER DEFAULT 0, _sync_id TEXT, mutators TEXT, local_global_id TEXT, global_id TEXT,"
                + " original_sync_id TEXT, original_local_global_id TEXT, sync_data1 TEXT, sync_data2 TEXT,"
                + " sync_data3 TEXT, sync_data4 TEXT, sync_data5 TEXT, account_name TEXT, account_type TEXT,"
                + " owner_account TEXT, create_package TEXT, sys_version TEXT, json_extensions TEXT, local_id TEXT,"
                + " color INTEGER, star INTEGER DEFAULT 0, sort_time INTEGER DEFAULT 0, create_time INTEGER DEFAULT 0,"
                + " has_alarm INTEGER DEFAULT 0, force_reminder INTEGER DEFAULT 0)",
            "CREATE TABLE Instances (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER, begin INTEGER,"
                + " day INTEGER, minute INTEGER)",
            "CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER, minutes INTEGER,"
                + " method INTEGER DEFAULT 1)",
            "CREATE TABLE TasksAlerts (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER, begin INTEGER,"
                + " alarmTime INTEGER, creationTime INTEGER, receivedTime INTEGER, notifyTime INTEGER,"
                + " state INTEGER, minutes INTEGER)",
            "CREATE TABLE ExtendedProperties (_id INTEGER PRIMARY KEY AUTOINCREMENT, task_id INTEGER, name TEXT,"
                + " value TEXT)",
            "CREATE TABLE Properties (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT)",
            "CREATE TABLE Enterprise (_id INTEGER PRIMARY KEY AUTOINCREMENT)"};
    }

    @Override
    protected String table(Uri uri) {
        switch (uri.getPathSegments().get(0)) {
            case "tasks":
            case "instances":
                return "Tasks";
            case "reminders": return "Reminders";
            case "tasks_alerts": return "TasksAlerts";
            case "extendedproperties": return "ExtendedProperties";
            case "properties": return "Properties";
            case "enterprise": return "Enterprise";
            default: throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    /** Instances and alerts come with the columns of their task; those of a task marked deleted are left out. */
    @Override
    protected String source(Uri uri) {
        String table = uri.getPathSegments().get(0).equals("instances") ? "Instances" : table(uri);
        if (!table.equals("Instances") && !table.equals("TasksAlerts")) {
            return table;
        }
        Set<String> own = columns(table);
        StringBuilder sql = new StringBuilder("(SELECT " + table + ".*");
        for (String column : columns("Tasks")) {
            if (!own.contains(column)) {
                sql.append(", Tasks.\"").append(column).append('"');
            }
        }
        return sql.append(" FROM ").append(table).append(" JOIN Tasks ON ").append(table)
            .append(".task_id = Tasks._id AND Tasks.deleted != 1)").toString();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return super.insert(uri, dirty(uri, values, "Tasks"));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, dirty(uri, values, "Tasks"), selection, selectionArgs);
    }

    /** Tasks with a sync id are only marked deleted unless the sync adapter deletes them, as the cloud must learn of it. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!table(uri).equals("Tasks") || isSyncAdapter(uri)) {
            return super.delete(uri, selection, selectionArgs);
        }
        ContentValues marked = new ContentValues();
        marked.put("deleted", 1);
        marked.put("dirty", 1);
        return super.update(uri, marked, and(selection, "_sync_id IS NOT NULL"), selectionArgs)
            + super.delete(uri, and(selection, "_sync_id IS NULL"), selectionArgs);
    }

    @Override
    protected void changed(Uri uri) {
        if (table(uri).equals("Tasks")) {
            markStale();
            broadcast(new Intent("com.oplus.calendar.widget.tasks.refresh"));
        }
        super.changed(uri);
        if (table(uri).equals("Tasks") || table(uri).equals("Reminders")) {
            broadcast(new Intent("com.coloros.providers.calendar.intent.TasksProvider"));
            broadcast(new Intent("oppo.intent.action.UPDATE_EVENT_REMINDERS"));
        }
    }

    /**
     * instances/when/begin/end and search/begin/end/text take milliseconds; whenbyday,
     * searchbyday and groupBy take Julian days. groupBy gives each task once, at its instance
     * nearest to now.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (!path.get(0).equals("instances")) {
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        long first = Long.parseLong(path.get(2));
        long last = Long.parseLong(path.get(3));
        boolean byDay = !path.get(1).equals("when") && !path.get(1).equals("search");
        TimeZone local = TimeZone.getDefault();
        if (byDay) {
            expand(startOfDay(first, local) - DAY,
                startOfDay(last + 1, local) + DAY);
        } else {
            expand(first, last);
        }
        String where = and(selection, byDay ? "day>=? AND day<=?" : "begin>=? AND begin<=?");
        String[] whereArgs = args(selectionArgs, Long.toString(first), Long.toString(last));
        if (path.get(1).startsWith("search")) {
            String like = "%" + path.get(4) + "%";
            where = and(where, "(title LIKE ? OR content LIKE ?)");
            whereArgs = args(whereArgs, like, like);
        }
        String finalWhere = where;
        String[] finalArgs = whereArgs;
        Cursor cursor;
        if (path.get(1).equals("groupBy")) {
            String columns = projection == null ? "*" : String.join(", ", projection);
            cursor = withColumns("Tasks", () -> db.rawQuery("SELECT " + columns + ", MIN(ABS(begin - ?)) FROM "
                + source(uri) + " WHERE " + finalWhere + " GROUP BY task_id"
                + (sortOrder == null ? "" : " ORDER BY " + sortOrder),
                args(new String[]{Long.toString(System.currentTimeMillis())}, finalArgs)));
        } else {
            cursor = withColumns("Tasks", () -> db.query(source(uri), projection, finalWhere, finalArgs, null, null,
                sortOrder == null ? "begin ASC" : sortOrder));
        }
        cursor.getCount(); // reads the rows before another query can expand again
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** Instances of every dated task in [begin, end]; a child task replaces its series' instance. */
    @Override
    protected void fillInstances(long begin, long end) {
        Map<Long, Set<Long>> replaced = replaced("Tasks");
        try (Cursor c = db.rawQuery("SELECT _id, dtstart, allDay, timezone, rrule FROM Tasks"
                + " WHERE deleted!=1 AND dtstart IS NOT NULL", null)) {
            while (c.moveToNext()) {
                boolean allDay = c.getInt(2) == 1;
                TimeZone zone = allDay ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
                Set<Long> skip = replaced.getOrDefault(c.getLong(0), Set.of());
                for (long start : occurrences(c.getLong(1), allDay, c.getString(3), c.getString(4), null, null,
                        begin, end)) {
                    if (!skip.contains(start)) {
                        ContentValues values = new ContentValues();
                        values.put("task_id", c.getLong(0));
                        values.put("begin", start);
                        values.put("day", julianDay(start, zone));
                        values.put("minute", minuteOfDay(start, zone));
                        db.insert("Instances", null, values);
                    }
                }
            }
        }
    }
}
