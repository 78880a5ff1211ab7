/*
 * Reads and writes calendar events and tasks through ContentResolver queries, and moves them
 * between provider rows and in-memory snapshots. Each constructor fixes a mode: mode 1 loads the
 * events of one account's calendar, mode 0 is the only mode in which insertEvent and insertTask
 * write, and the string constructors load events matching a caller's selection unless the mode is
 * 3. Loaded rows are copied into MatrixCursor objects held in eventCursor or taskCursor.
 * getNextVEventInfo or getNextVTaskInfo then hands them out one row at a time, together with that
 * row's reminders and attendees. Before writing, a row is matched against existing rows through a
 * selection built from its key columns, so duplicates are skipped or replaced. The localMode and
 * mergeVersion flags decide which event store each query uses, by the boolean passed to
 * getContentUri.
 */
package calendar.sync.db;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.coloros.calendar.foundation.databasedaolib.agent.CalendarAccountHelper;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.oplus.todotaskability.dao.TaskProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import log.Logger2;

public class DbOperationHelper {
    /**
     * Account whose calendar is read in mode 1. It is null for the other constructors, so the
     * VEventInfo and VTaskInfo objects they hand out carry a null account name.
     */
    public final String accountName;
    public final Context context;
    /**
     * In-memory copy of the loaded events, positioned on the next row to hand out. It is null when
     * nothing is loaded and after the last row has been consumed.
     */
    public Cursor eventCursor;
    /**
     * Row count of the last event query, and -1 until one runs. isGivenIdEventExist overwrites it
     * with 1.
     */
    public int eventCount = -1;
    public final int mode;
    public final ContentResolver resolver;
    /**
     * Selection used for the initial event query. Mode 1 builds it from the account's calendar id,
     * the string constructors pass it in, and the mode-only constructor leaves it null.
     */
    public String selection;
    /**
     * In-memory copy of the loaded tasks. getNextVTaskInfo consumes it row by row and sets it to
     * null once it is exhausted.
     */
    public Cursor taskCursor;
    /**
     * Distinct calendar ids seen in the loaded events. getCalendarIds hands out this live list,
     * and getNextVEventInfo clears it when it passes the last event.
     */
    public final ArrayList<Long> calendarIds = new ArrayList<>();
    /**
     * Passed as the boolean to the Events, Reminders and Attendees getContentUri calls in
     * initQuery and getNextVEventInfo. Only isGivenIdEventExist sets it.
     */
    public boolean localMode = false;
    /**
     * Set only by the account constructor. When true, getAccountCalendarId and
     * queryDefaultCalendarIds read calendars through getContentUri(false) and insertEvent writes
     * new events there; otherwise they use getContentUri(true).
     */
    public boolean mergeVersion = false;

    public DbOperationHelper(String accountName, int mode, Context context) {
        this.accountName = accountName;
        this.context = context;
        this.mode = mode;
        this.resolver = context.getContentResolver();
        // mergeVersion must be set before getAccountCalendarId runs, because that lookup picks the
        // Calendars URI from it.
        this.mergeVersion = DataBaseMergeUtil.isCalendarProviderMergeVerison(context);
        // Returns -1 when no calendar row matches or the query fails. The id is added to
        // calendarIds even then, and the mode 1 selection below becomes calendar_id=-1.
        long accountCalendarId = getAccountCalendarId();
        this.calendarIds.add(Long.valueOf(accountCalendarId));
        if (mode == 1) {
            // Example: an account whose calendar id is 7 gives the selection "calendar_id=7 AND
            // deleted!=1", so only the non-deleted events of that calendar are loaded.
            this.selection = "calendar_id=" + accountCalendarId + " AND deleted!=1";
            // initQuery returns false both when the provider returns no cursor and when no row
            // matches, so an account with no events also makes this constructor throw.
            if (initQuery(this.selection)) {
                return;
            }
            Logger2.error("DbOperationHelper", "Constructor : the query action failed when query events wity the given seletion");
            // Thrown with the account name as the message. The other modes skip this query and
            // leave eventCursor null.
            throw new IllegalArgumentException(accountName);
        }
    }

    /**
     * Defaults the mode to 2, which loads the events for the selection immediately.
     */
    public DbOperationHelper(Context context, String str) {
        this(context, str, 2);
    }

    public DbOperationHelper(Context context, String str, int mode) {
        this.accountName = null;
        this.selection = str;
        this.context = context;
        this.mode = mode;
        this.resolver = context.getContentResolver();
        // Mode 3 skips the initial load, so eventCursor stays null and initCalendarIdList below
        // returns at once. Any other mode throws when the selection matches no events.
        if (mode != 3 && !initQuery(this.selection)) {
            Logger2.error("DbOperationHelper", "Constructor : the query action failed when query events wity the given seletion");
            throw new IllegalArgumentException(str);
        }
        // Fills calendarIds with the distinct calendar ids of the loaded events. mergeVersion and
        // localMode stay false in this constructor.
        initCalendarIdList();
    }

    /**
     * Runs no query. eventCursor and taskCursor stay null until isGivenIdEventExist or
     * isGivenIdTaskExisted loads a single row, and a mode of 0 here enables the insert methods.
     */
    public DbOperationHelper(int mode, Context context) {
        this.accountName = null;
        this.context = context;
        this.mode = mode;
        this.resolver = context.getContentResolver();
    }

    /**
     * Builds a selection matching non-deleted tasks with the same content, allDay flag, dtstart
     * and, when given, rrule, and returns a cursor over their _id column, or null when the query
     * throws. Example: content "it's", allDay 1, dtstart 1000 and no rrule give "deleted=0 AND
     * content='it''s' AND allDay=1 AND dtstart=1000". The caller owns the cursor and must close
     * it.
     */
    public final Cursor getExistedTasksCursor(ContentValues contentValues) {
        StringBuilder builder = new StringBuilder();
        builder.append("deleted");
        builder.append("=0 AND ");
        String content = contentValues.getAsString("content");
        // An empty or missing content matches rows whose content is either empty text or NULL,
        // since a stored row may hold either.
        if (TextUtils.isEmpty(content)) {
            builder.append("(");
            builder.append("content");
            builder.append("=''");
            builder.append(" OR ");
            builder.append("content");
            builder.append(" IS NULL");
            builder.append(")");
        } else {
            // Single quotes are doubled so the value stays one SQL string literal inside the
            // quotes appended below.
            if (content.contains("'")) {
                content = content.replace("'", "''");
            }
            builder.append("content");
            builder.append("=");
            builder.append("'");
            builder.append(content);
            builder.append("'");
        }
        builder.append(" AND ");
        builder.append("allDay");
        builder.append("=");
        Integer asInteger = contentValues.getAsInteger("allDay");
        // Any non-zero allDay is treated as 1, and a missing one as 0.
        if (asInteger != null && asInteger.intValue() != 0) {
            builder.append("1");
        } else {
            builder.append("0");
        }
        builder.append(" AND ");
        Long asLong = contentValues.getAsLong("dtstart");
        // A missing dtstart matches empty or NULL dtstart instead of being written into the
        // selection as a number.
        if (asLong == null) {
            builder.append("(");
            builder.append("dtstart");
            builder.append("=''");
            builder.append(" OR ");
            builder.append("dtstart");
            builder.append(" IS NULL");
            builder.append(")");
        } else {
            builder.append("dtstart");
            builder.append("=");
            builder.append(asLong);
        }
        String rrule = contentValues.getAsString("rrule");
        // rrule narrows the match only when present. Without one, tasks with any rrule value can
        // match.
        if (!TextUtils.isEmpty(rrule)) {
            if (rrule.contains("'")) {
                rrule = rrule.replace("'", "''");
            }
            builder.append(" AND ");
            builder.append("rrule");
            builder.append("=");
            builder.append("'");
            builder.append(rrule);
            builder.append("'");
        }
        String where = builder.toString();
        Logger2.debug("DbOperationHelper", "getExistedTasksCursor, Selection: " + where);
        try {
            Logger2.trace("query_event_", "DbOperationHelper getExistedTasksCursor ", 10);
            return this.resolver.query(TaskProvider.TasksContract.getTasksUri(), new String[]{"_id"}, where, null, null);
        } catch (Exception e) {
            Logger2.error("DbOperationHelper", "getExistedTasksCursor, exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the events matching the selection, ordered by calendar_id, into eventCursor and
     * returns whether at least one row was found. The provider cursor is copied into memory and
     * closed at once, so eventCursor no longer depends on it. eventCount is set from the copy
     * before the empty check, so a query with no rows leaves eventCount at 0 and eventCursor null.
     */
    public final boolean initQuery(String str) {
        Cursor query;
        Logger2.info("DbOperationHelper", "initQuery: selection = " + str);
        // localMode picks which event store is read. getNextVEventInfo reads reminders and
        // attendees from the matching store.
        if (this.localMode) {
            query = this.resolver.query(CalendarContractOPlus.Events.getContentUri(true), null, str, null, "calendar_id");
        } else {
            query = this.resolver.query(CalendarContractOPlus.Events.getContentUri(false), null, str, null, "calendar_id");
        }
        if (query == null) {
            Logger2.info("DbOperationHelper", "initQuery cursor = null");
            return false;
        }
        Cursor copyCursor = copyCursor(query);
        this.eventCursor = copyCursor;
        this.eventCount = copyCursor.getCount();
        query.close();
        // Leaves eventCursor on its first row, which is where getNextVEventInfo starts handing out
        // events.
        if (this.eventCursor.moveToFirst()) {
            return true;
        }
        this.eventCursor.close();
        this.eventCursor = null;
        return false;
    }

    /**
     * Same load as initQuery, but for tasks into taskCursor, with no ordering and no localMode
     * switch. Returns false with taskCursor null when the provider returns nothing or no row
     * matches.
     */
    public final boolean initTaskQuery(String str) {
        Logger2.info("DbOperationHelper", "initTaskQuery, selection = " + str);
        Cursor query = this.resolver.query(TaskProvider.TasksContract.getTasksUri(), null, str, null, null);
        if (query == null) {
            Logger2.info("DbOperationHelper", "initTaskQuery, cursor is null");
            return false;
        }
        this.taskCursor = copyCursor(query);
        query.close();
        if (this.taskCursor.moveToFirst()) {
            return true;
        }
        this.taskCursor.close();
        this.taskCursor = null;
        return false;
    }

    /**
     * Writes the value str under the key str2 into every ContentValues of the list. Example: it
     * sets event_id to the new event's id on each reminder before a bulk insert.
     */
    public final void putValueToAll(LinkedList<ContentValues> linkedList, String str, String str2) {
        Iterator<ContentValues> it = linkedList.iterator();
        while (it.hasNext()) {
            it.next().put(str2, str);
        }
    }

    /**
     * Writes one event bundle. The event row goes first, since its new id, taken from the last
     * path segment of the returned Uri, is needed to link reminders and attendees. Nothing is
     * written outside mode 0 or for a null bundle, and isEnd only affects logging here. Any
     * exception during the writes is logged and swallowed, so rows already inserted stay in place.
     */
    public void insertEvent(ContentValuesBundle contentValuesBundle, boolean isEnd) {
        if (this.mode != 0) {
            Logger2.error("DbOperationHelper", "addNextContentValue, Write to DB method only can be called in INSERT_MODE");
        } else if (contentValuesBundle == null && !isEnd) {
        } else {
            if (contentValuesBundle != null) {
                int size = contentValuesBundle.getReminderValues().size();
                int size2 = contentValuesBundle.getAttendeeValues().size();
                Logger2.debug("DbOperationHelper", "addNextContentValue, isEnd: " + isEnd + " Alarms count: " + size + " Attendees count:" + size2);
                try {
                    boolean local = false;
                    // With mergeVersion, a matching event in the local store is deleted and the
                    // new event goes to the other store, while a match in the other store stops
                    // the insert. Without it, only the local store is checked and written.
                    if (this.mergeVersion) {
                        if (isVEventAlreadyExist(ContentValuesBundle.getEventContentValues(contentValuesBundle), true)) {
                            // Only the first matching local event's id is taken, so one duplicate
                            // is removed per insert.
                            long existedEventId = getExistedEventId(ContentValuesBundle.getEventContentValues(contentValuesBundle), true);
                            this.resolver.delete(CalendarContractOPlus.Events.getContentUri(true), "_id=?", new String[]{String.valueOf(existedEventId)});
                        } else if (isVEventAlreadyExist(ContentValuesBundle.getEventContentValues(contentValuesBundle), false)) {
                            Logger2.warn("DbOperationHelper", "isVEventAlreadyExist in CalendarProvider");
                            return;
                        }
                    } else if (isVEventAlreadyExist(ContentValuesBundle.getEventContentValues(contentValuesBundle), true)) {
                        Logger2.warn("DbOperationHelper", "addNextContentValue, isVEventAlreadyExist in local");
                        return;
                    } else {
                        local = true;
                    }
                    int forceReminder = -1;
                    // force_reminder is read before the fold-override branch removes it from the
                    // values, so the extra reminder below can still be added.
                    boolean containsKey = ContentValuesBundle.getEventContentValues(contentValuesBundle).containsKey("force_reminder");
                    Logger2.debug("DbOperationHelper", "addNextContentValue, hasForceReminder: " + containsKey + " cntValues.mEventValues = " + ContentValuesBundle.getEventContentValues(contentValuesBundle));
                    if (containsKey) {
                        // The value is read as a String and parsed. A cast or parse failure falls
                        // into the catch below, and no event is written.
                        forceReminder = Integer.parseInt((String) ContentValuesBundle.getEventContentValues(contentValuesBundle).get("force_reminder"));
                    }
                    Uri insert;
                    // On fold-override devices, force_reminder is stripped from the event values
                    // and the sync-adapter URI is built by asSyncAdapterEXP. Otherwise the URI
                    // goes through asSyncAdapter with "local account".
                    if (CommonUtils.isFoldOverride()) {
                        if (containsKey) {
                            ContentValuesBundle.getEventContentValues(contentValuesBundle).remove("force_reminder");
                        }
                        insert = this.resolver.insert(CalendarAccountHelper.asSyncAdapterEXP(CalendarContractOPlus.Events.getContentUri(local)), ContentValuesBundle.getEventContentValues(contentValuesBundle));
                    } else {
                        insert = this.resolver.insert(CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Events.getContentUri(local), new String[]{"local account"}), ContentValuesBundle.getEventContentValues(contentValuesBundle));
                    }
                    // A null Uri means the provider refused the row. Reminders and attendees are
                    // then skipped, because there is no id to link them to.
                    if (insert == null) {
                        Logger2.error("DbOperationHelper", "addNextContentValue, Add event failed.");
                        return;
                    }
                    String lastPathSegment = insert.getLastPathSegment();
                    Logger2.info("DbOperationHelper", "addNextContentValue, inserted:" + insert + " eventId=" + lastPathSegment);
                    // When force_reminder was 1 on a fold-override device, one extra reminder with
                    // method 4 is inserted for the new event.
                    if (CommonUtils.isFoldOverride() && forceReminder == 1) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("event_id", lastPathSegment);
                        contentValues.put("method", (Integer) 4);
                        this.resolver.insert(CalendarContractOPlus.Reminders.getContentUri(local), contentValues);
                    }
                    // size was taken from the bundle before the insert. It sizes the array handed
                    // to bulkInsert after every reminder has received the event id.
                    if (size > 0) {
                        putValueToAll(ContentValuesBundle.getReminders(contentValuesBundle), lastPathSegment, "event_id");
                        if (CommonUtils.isFoldOverride()) {
                            this.resolver.bulkInsert(CalendarAccountHelper.asSyncAdapterEXP(CalendarContractOPlus.Reminders.getContentUri(local)), (ContentValues[]) ContentValuesBundle.getReminders(contentValuesBundle).toArray(new ContentValues[size]));
                        } else {
                            this.resolver.bulkInsert(CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Reminders.getContentUri(local), new String[]{"local account"}), (ContentValues[]) ContentValuesBundle.getReminders(contentValuesBundle).toArray(new ContentValues[size]));
                        }
                    }
                    // Attendees are written through asSyncAdapter on every device, unlike the
                    // event and its reminders.
                    if (size2 > 0) {
                        putValueToAll(ContentValuesBundle.getAttendees(contentValuesBundle), lastPathSegment, "event_id");
                        this.resolver.bulkInsert(CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Attendees.getContentUri(local), new String[]{"local account"}), (ContentValues[]) ContentValuesBundle.getAttendees(contentValuesBundle).toArray(new ContentValues[size2]));
                    }
                } catch (Exception e) {
                    Logger2.error("DbOperationHelper", "addNextContentValue error:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes one task and its reminders to the task provider, in mode 0 only. A task that already
     * matches an existing one by getExistedTasksCursor is skipped. Reminders are linked through
     * task_id, set to the new task's id, and exceptions are logged and swallowed.
     */
    public void insertTask(ContentValuesBundle contentValuesBundle, boolean isEnd) {
        if (this.mode != 0) {
            Logger2.error("DbOperationHelper", "addNextTaskContentValue, Write to DB method only can be called in INSERT_MODE");
        } else if (contentValuesBundle == null) {
            Logger2.error("DbOperationHelper", "addNextTaskContentValue, cntValues is null");
        } else {
            int size = contentValuesBundle.getReminderValues().size();
            Logger2.debug("DbOperationHelper", "addNextTaskContentValue, isEnd: " + isEnd + " Alarms count: " + size);
            try {
                // Duplicates are checked in the task provider alone, since tasks have a single
                // store here.
                if (isVTaskAlreadyExist(ContentValuesBundle.getEventContentValues(contentValuesBundle))) {
                    Logger2.warn("DbOperationHelper", "addNextTaskContentValue, isVTaskAlreadyExist in CalendarProvider");
                    return;
                }
                Logger2.debug("DbOperationHelper", "addNextTaskContentValue, cntValues.mEventValues = " + ContentValuesBundle.getEventContentValues(contentValuesBundle));
                Uri insert = this.resolver.insert(TaskProvider.TasksContract.getTasksUri(), ContentValuesBundle.getEventContentValues(contentValuesBundle));
                if (insert == null) {
                    Logger2.error("DbOperationHelper", "addNextTaskContentValue, Add event failed.");
                    return;
                }
                String lastPathSegment = insert.getLastPathSegment();
                Logger2.info("DbOperationHelper", "addNextTaskContentValue, Event inserted: " + insert + "; eventId: " + lastPathSegment);
                if (size > 0) {
                    putValueToAll(ContentValuesBundle.getReminders(contentValuesBundle), lastPathSegment, "task_id");
                    this.resolver.bulkInsert(TaskProvider.ReminderContract.getRemindersUri(), (ContentValues[]) ContentValuesBundle.getReminders(contentValuesBundle).toArray(new ContentValues[size]));
                }
            } catch (Exception e) {
                Logger2.error("DbOperationHelper", "addNextTaskContentValue, error: " + e.getMessage());
            }
        }
    }

    /**
     * Returns the live list, so changes made by the caller or by later calls such as
     * getNextVEventInfo are shared.
     */
    public ArrayList<Long> getCalendarIds() {
        return this.calendarIds;
    }

    /**
     * Returns the _id of the first event matching the values in the chosen store, or -1 when none
     * matches or the lookup fails. The cursor is closed in every case.
     */
    public long getExistedEventId(ContentValues contentValues, boolean local) {
        long eventId = -1;
        Cursor cursor = null;
        try {
            cursor = getExistedEventsCursor(contentValues, local);
            if (cursor != null && cursor.moveToFirst()) {
                eventId = cursor.getLong(0);
            }
        } catch (Exception e) {
            Logger2.error("DbOperationHelper", "getExistedEventId, error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger2.debug("DbOperationHelper", "getExistedEventId, get Event id: " + eventId);
        return eventId;
    }

    @SuppressLint({"NewApi"})
    public VEventInfo getNextVEventInfo() {
        Cursor reminderCursor;
        Cursor attendeeCursor;
        if (this.eventCursor == null) {
            return null;
        }
        VEventInfo vEventInfo = new VEventInfo();
        Cursor cursor = this.eventCursor;
        VEventInfo.setEvent(vEventInfo, copyCursorAt(cursor, cursor.getPosition()));
        int columnIndex = this.eventCursor.getColumnIndex("calendar_id");
        // A missing calendar_id column leaves calendarId at the field's default of 0.
        if (columnIndex != -1) {
            VEventInfo.setCalendarId(vEventInfo, this.eventCursor.getLong(columnIndex));
        }
        VEventInfo.setAccountName(vEventInfo, this.accountName);
        long eventId = -1;
        try {
            int idColumnIndex = this.eventCursor.getColumnIndex("_id");
            if (idColumnIndex != -1) {
                eventId = this.eventCursor.getLong(idColumnIndex);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger2.error("DbOperationHelper", "getNextVEventInfo, IllegalArgumentException: " + e.getMessage());
            return null;
        }
        // Without a valid _id no reminders or attendees can be looked up, so the event is not
        // returned.
        if (eventId == -1) {
            Logger2.error("DbOperationHelper", "getNextVEventInfo, id is illegal");
            return null;
        }
        if (this.localMode) {
            reminderCursor = this.resolver.query(CalendarContractOPlus.Reminders.getContentUri(true), null, "event_id=" + eventId, null, null);
            attendeeCursor = this.resolver.query(CalendarContractOPlus.Attendees.getContentUri(true), null, "event_id=" + eventId, null, null);
        } else {
            reminderCursor = this.resolver.query(CalendarContractOPlus.Reminders.getContentUri(false), null, "event_id=" + eventId, null, null);
            attendeeCursor = this.resolver.query(CalendarContractOPlus.Attendees.getContentUri(false), null, "event_id=" + eventId, null, null);
        }
        // The attendee cursor is closed here too, because the method leaves without using it.
        if (reminderCursor == null) {
            Logger2.error("DbOperationHelper", "getNextVEventInfo, Get the reminder failed.");
            if (attendeeCursor != null) {
                attendeeCursor.close();
            }
            return null;
        }
        VEventInfo.setReminders(vEventInfo, copyCursor(reminderCursor));
        reminderCursor.close();
        if (attendeeCursor == null) {
            Logger2.error("DbOperationHelper", "getNextVEventInfo, Get the attendees failed.");
            return null;
        }
        VEventInfo.setAttendees(vEventInfo, copyCursor(attendeeCursor));
        attendeeCursor.close();
        // The advance happens only after both lookups succeed. When it passes the last row,
        // calendarIds is cleared and eventCursor becomes null, so the next call returns null.
        this.eventCursor.moveToNext();
        if (this.eventCursor.isAfterLast()) {
            this.calendarIds.clear();
            this.eventCursor.close();
            this.eventCursor = null;
        }
        return vEventInfo;
    }

    /**
     * Task counterpart of getNextVEventInfo. It snapshots the current task row, adds in-memory
     * copies of its reminders found by task_id, advances taskCursor, and nulls taskCursor after
     * the last row. Returns null when nothing is loaded, the id is missing or the reminder query
     * fails.
     */
    public VTaskInfo getNextVTaskInfo() {
        Cursor query;
        if (this.taskCursor == null) {
            return null;
        }
        VTaskInfo vTaskInfo = new VTaskInfo();
        Cursor cursor = this.taskCursor;
        VTaskInfo.setTask(vTaskInfo, copyCursorAt(cursor, cursor.getPosition()));
        VTaskInfo.setAccountName(vTaskInfo, this.accountName);
        long taskId = -1;
        try {
            int columnIndex = this.taskCursor.getColumnIndex("_id");
            if (columnIndex != -1) {
                taskId = this.taskCursor.getLong(columnIndex);
            }
        } catch (IllegalArgumentException e) {
            Logger2.error("DbOperationHelper", "getNextVTaskInfo, IllegalArgumentException: " + e.getMessage());
            return null;
        }
        if (taskId == -1) {
            Logger2.error("DbOperationHelper", "getNextVTaskInfo, id is illegal");
            return null;
        }
        query = this.resolver.query(TaskProvider.ReminderContract.getRemindersUri(), null, "task_id=" + taskId, null, null);
        if (query == null) {
            Logger2.error("DbOperationHelper", "getNextVTaskInfo, Get the reminder failed.");
            return null;
        }
        VTaskInfo.setReminders(vTaskInfo, copyCursor(query));
        query.close();
        this.taskCursor.moveToNext();
        if (this.taskCursor.isAfterLast()) {
            this.taskCursor.close();
            this.taskCursor = null;
        }
        return vTaskInfo;
    }

    @SuppressLint({"NewApi"})
    public final void initCalendarIdList() {
        if (this.eventCursor == null) {
            return;
        }
        int position = this.eventCursor.getPosition();
        for (this.eventCursor.moveToFirst(); !this.eventCursor.isAfterLast(); this.eventCursor.moveToNext()) {
            int columnIndex = this.eventCursor.getColumnIndex("calendar_id");
            if (columnIndex == -1) {
                Logger2.warn("DbOperationHelper", "initCalendarIdList columnIndex == -1");
            } else {
                long calendarId = this.eventCursor.getLong(columnIndex);
                // Add the calendar id only if it is not in the list yet
                Iterator<Long> it = this.calendarIds.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (it.next().longValue() == calendarId) {
                            break;
                        }
                    } else {
                        this.calendarIds.add(Long.valueOf(calendarId));
                        break;
                    }
                }
            }
        }
        // Restoring the position makes getNextVEventInfo continue from the same row it would have
        // used before this scan.
        this.eventCursor.moveToPosition(position);
    }

    /**
     * Loads the single non-deleted event with this id into eventCursor, records its calendar id,
     * and returns whether it was found. localMode is set first and stays set, so later reads in
     * getNextVEventInfo use the same store.
     */
    public boolean isGivenIdEventExist(long eventId, boolean local) {
        this.localMode = local;
        if (!initQuery("_id=" + eventId + " AND deleted!=1")) {
            Logger2.warn("DbOperationHelper", "isGivenIdEventExist, query event cursor result is null");
            return false;
        }
        // eventCount is fixed at 1, since an _id match yields at most one row.
        this.eventCount = 1;
        this.eventCursor.moveToFirst();
        int columnIndex = this.eventCursor.getColumnIndex("calendar_id");
        if (columnIndex == -1) {
            Logger2.error("DbOperationHelper", "isGivenIdEventExist, columnIndex is -1");
            return false;
        }
        long calendarId = this.eventCursor.getLong(columnIndex);
        // The id is appended even if the list already holds it, and before the -1 check below.
        this.calendarIds.add(Long.valueOf(calendarId));
        if (calendarId == -1) {
            Logger2.error("DbOperationHelper", "isGivenIdEventExist, the Given Id Event must has the calendarId column");
            return false;
        }
        return true;
    }

    /**
     * Loads the single non-deleted task with this id into taskCursor for getNextVTaskInfo and
     * returns whether it exists.
     */
    public boolean isGivenIdTaskExisted(long taskId) {
        if (!initTaskQuery("_id=" + taskId + " AND deleted!=1")) {
            Logger2.warn("DbOperationHelper", "isGivenIdTaskExisted, query event cursor result is null");
            return false;
        }
        this.taskCursor.moveToFirst();
        return true;
    }

    /**
     * True when at least one event in the chosen store matches the values as built by
     * getExistedEventsCursor. A failed lookup counts as no match, so insertEvent then goes on to
     * insert.
     */
    public boolean isVEventAlreadyExist(ContentValues contentValues, boolean local) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            cursor = getExistedEventsCursor(contentValues, local);
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            Logger2.error("DbOperationHelper", "isVEventAlreadyExist, error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Task counterpart of isVEventAlreadyExist, matching by getExistedTasksCursor. Failures also
     * count as no match.
     */
    public boolean isVTaskAlreadyExist(ContentValues contentValues) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            cursor = getExistedTasksCursor(contentValues);
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            Logger2.error("DbOperationHelper", "isVTaskAlreadyExist, error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Maps each account_name to its calendar _id for calendars of the given account type whose
     * account name is one of the three default calendar names. A missing _id column stores 0, a
     * missing name column stores the key "", and a failed query yields an empty map.
     */
    public HashMap<String, Long> queryDefaultCalendarIds() {
        Cursor cursor = null;
        HashMap<String, Long> hashMap = new HashMap<>();
        String[] selectionArgs = {CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP, "oplus_new_birthday_default_calendar", "oplus_anniversary_default_calendar", "oplus_countdown_default_calendar"};
        String where = "account_type=? AND account_name IN (?, ?, ?)";
        Logger2.debug("DbOperationHelper", "showAccountListView() Select = " + where);
        try {
            // The store is chosen from mergeVersion the same way as in getAccountCalendarId.
            if (this.mergeVersion) {
                cursor = this.resolver.query(CalendarContractOPlus.Calendars.getContentUri(false), null, where, selectionArgs, null);
            } else {
                cursor = this.resolver.query(CalendarContractOPlus.Calendars.getContentUri(true), null, where, selectionArgs, null);
            }
            if (cursor != null) {
                Logger2.debug("DbOperationHelper", "queryDefaultCalendarId, cur count = " + cursor.getCount());
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("_id");
                    long calendarId = columnIndex >= 0 ? cursor.getLong(columnIndex) : 0L;
                    int nameColumnIndex = cursor.getColumnIndex("account_name");
                    hashMap.put(nameColumnIndex >= 0 ? cursor.getString(nameColumnIndex) : "", Long.valueOf(calendarId));
                }
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable("DbOperationHelper", "queryCalendarId failed.", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hashMap;
    }

    // Copies all rows of the cursor into an in-memory cursor
    public static MatrixCursor copyCursor(Cursor cursor) {
        // Every value is read with getString, so the copy holds text in every column.
        MatrixCursor matrixCursor = new MatrixCursor(cursor.getColumnNames());
        int columnCount = cursor.getColumnCount();
        String[] strArr = new String[columnCount];
        // Rewinding to before the first row copies all rows whatever the source position was, and
        // leaves the source past its last row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            for (int i = 0; i < columnCount; i++) {
                strArr[i] = cursor.getString(i);
            }
            matrixCursor.addRow(strArr);
        }
        return matrixCursor;
    }

    // Copies a single row of the cursor into an in-memory cursor
    public static MatrixCursor copyCursorAt(Cursor cursor, int position) {
        // Capacity 1, since exactly one row is added.
        MatrixCursor matrixCursor = new MatrixCursor(cursor.getColumnNames(), 1);
        int columnCount = cursor.getColumnCount();
        String[] strArr = new String[columnCount];
        // The move happens only when position passes this range check; otherwise values are read
        // wherever the cursor already stands. That is the same row when the caller passes
        // getPosition(), as both getNext methods do.
        if (-1 <= position && position < cursor.getColumnCount()) {
            cursor.moveToPosition(position);
        }
        for (int i = 0; i < columnCount; i++) {
            strArr[i] = cursor.getString(i);
        }
        matrixCursor.addRow(strArr);
        return matrixCursor;
    }

    /**
     * Returns the _id of the first calendar whose account_name equals accountName, or -1 when
     * there is none or the query throws. The name "PC Sync" returns 1 without any query.
     */
    public final long getAccountCalendarId() {
        Cursor cursor = null;
        if ("PC Sync".equals(this.accountName)) {
            return 1L;
        }
        String where = "account_name=?";
        String[] selectionArgs = {this.accountName};
        Logger2.debug("DbOperationHelper", "showAccountListView() Select = " + where);
        try {
            Logger2.debug("DbOperationHelper", "mIsCalendarProviderMergeVersion: " + this.mergeVersion);
            if (this.mergeVersion) {
                cursor = this.resolver.query(CalendarContractOPlus.Calendars.getContentUri(false), null, where, selectionArgs, null);
            } else {
                cursor = this.resolver.query(CalendarContractOPlus.Calendars.getContentUri(true), null, where, selectionArgs, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            }
            return -1L;
        } catch (Exception unused) {
            return -1L;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds a selection matching non-deleted events equal in title, eventLocation, allDay,
     * dtstart and description, plus rrule or, for a non-recurring event, dtend, and
     * hasExtendedProperties when given. Returns an _id cursor, or null on failure. Example: title
     * "Lunch", allDay 0, dtstart 1000, dtend 4600, no location, rrule or description give
     * "deleted=0 AND title='Lunch' AND (eventLocation='' OR eventLocation IS NULL) AND allDay=0
     * AND dtstart=1000 AND dtend=4600 AND (description='' OR description IS NULL)".
     */
    public final Cursor getExistedEventsCursor(ContentValues contentValues, boolean local) {
        StringBuilder builder = new StringBuilder();
        builder.append("deleted");
        builder.append("=0 AND ");
        String title = contentValues.getAsString("title");
        if (TextUtils.isEmpty(title)) {
            builder.append("(");
            builder.append("title");
            builder.append("=''");
            builder.append(" OR ");
            builder.append("title");
            builder.append(" IS NULL");
            builder.append(")");
        } else {
            if (title.contains("'")) {
                // replaceAll treats its pattern as a regex, but a single quote has no special
                // meaning there, so this doubles quotes just as replace does.
                title = title.replaceAll("'", "''");
            }
            builder.append("title");
            builder.append("=");
            builder.append("'");
            builder.append(title);
            builder.append("'");
        }
        builder.append(" AND ");
        String location = contentValues.getAsString("eventLocation");
        if (TextUtils.isEmpty(location)) {
            builder.append("(");
            builder.append("eventLocation");
            builder.append("=''");
            builder.append(" OR ");
            builder.append("eventLocation");
            builder.append(" IS NULL");
            builder.append(")");
        } else {
            if (location.contains("'")) {
                location = location.replaceAll("'", "''");
            }
            builder.append("eventLocation");
            builder.append("=");
            builder.append("'");
            builder.append(location);
            builder.append("'");
        }
        builder.append(" AND ");
        builder.append("allDay");
        builder.append("=");
        Integer asInteger = contentValues.getAsInteger("allDay");
        if (asInteger != null && asInteger.intValue() != 0) {
            builder.append("1");
        } else {
            builder.append("0");
        }
        builder.append(" AND ");
        builder.append("dtstart");
        builder.append("=");
        builder.append(contentValues.getAsLong("dtstart"));
        builder.append(" AND ");
        String rrule = contentValues.getAsString("rrule");
        // A recurring event is matched by its rule instead of by dtend.
        if (TextUtils.isEmpty(rrule)) {
            builder.append("dtend");
            builder.append("=");
            builder.append(contentValues.getAsLong("dtend"));
        } else {
            if (rrule.contains("'")) {
                rrule = rrule.replaceAll("'", "''");
            }
            builder.append("rrule");
            builder.append("=");
            builder.append("'");
            builder.append(rrule);
            builder.append("'");
        }
        builder.append(" AND ");
        String description = contentValues.getAsString("description");
        if (TextUtils.isEmpty(description)) {
            builder.append("(");
            builder.append("description");
            builder.append("=''");
            builder.append(" OR ");
            builder.append("description");
            builder.append(" IS NULL");
            builder.append(")");
        } else {
            if (description.contains("'")) {
                description = description.replaceAll("'", "''");
            }
            builder.append("description");
            builder.append("=");
            builder.append("'");
            builder.append(description);
            builder.append("'");
        }
        // hasExtendedProperties is compared only when the values carry it.
        Integer hasExtendedProperties = contentValues.getAsInteger("hasExtendedProperties");
        if (hasExtendedProperties != null) {
            builder.append(" AND ");
            builder.append("(");
            builder.append("hasExtendedProperties");
            builder.append("=");
            builder.append(hasExtendedProperties);
            builder.append(")");
        }
        String where = builder.toString();
        Logger2.debug("DbOperationHelper", "getExistedEventsCursor, Selection: " + where);
        try {
            Logger2.trace("query_event_", "DbOperationHelper getExistedEventsCursor ", 10);
            return this.resolver.query(CalendarContractOPlus.Events.getContentUri(local), new String[]{"_id"}, where, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Groups one event's or task's column values with its reminder and attendee rows, which
     * insertEvent and insertTask write in that order. The static getters return the same objects
     * as the instance getters, typed as raw LinkedList.
     */
    public static class ContentValuesBundle {
        public final LinkedList<ContentValues> attendeeValues;
        public final ContentValues eventValues;
        public final LinkedList<ContentValues> reminderValues;

        public ContentValuesBundle() {
            this.eventValues = new ContentValues();
            this.reminderValues = new LinkedList<>();
            this.attendeeValues = new LinkedList<>();
        }

        public static LinkedList getReminders(ContentValuesBundle bundle) {
            return bundle.reminderValues;
        }

        public static LinkedList getAttendees(ContentValuesBundle bundle) {
            return bundle.attendeeValues;
        }

        public static ContentValues getEventContentValues(ContentValuesBundle bundle) {
            return bundle.eventValues;
        }

        public LinkedList<ContentValues> getAttendeeValues() {
            return this.attendeeValues;
        }

        public ContentValues getEventValues() {
            return this.eventValues;
        }

        public LinkedList<ContentValues> getReminderValues() {
            return this.reminderValues;
        }
    }

    /**
     * One event handed out by getNextVEventInfo: the event row, its reminders and its attendees as
     * in-memory cursors, plus its calendar id and account name.
     */
    public static class VEventInfo {
        public Cursor attendeeCursor;
        public long calendarId;
        public String accountName = null;
        public Cursor eventCursor = null;
        public Cursor reminderCursor = null;

        /**
         * Each getter rewinds its cursor to the first row before returning it, so repeated calls
         * start over. The cursors must have been set, as getNextVEventInfo does before returning
         * the object.
         */
        public Cursor getAttendees() {
            this.attendeeCursor.moveToFirst();
            return this.attendeeCursor;
        }

        public Cursor getEvent() {
            this.eventCursor.moveToFirst();
            return this.eventCursor;
        }

        public Cursor getReminders() {
            this.reminderCursor.moveToFirst();
            return this.reminderCursor;
        }

        public static void setReminders(VEventInfo vEventInfo, Cursor cursor) {
            vEventInfo.reminderCursor = cursor;
        }

        public static void setAttendees(VEventInfo vEventInfo, Cursor cursor) {
            vEventInfo.attendeeCursor = cursor;
        }

        public static void setCalendarId(VEventInfo vEventInfo, long calendarId) {
            vEventInfo.calendarId = calendarId;
        }

        public static void setAccountName(VEventInfo vEventInfo, String str) {
            vEventInfo.accountName = str;
        }

        public static void setEvent(VEventInfo vEventInfo, Cursor cursor) {
            vEventInfo.eventCursor = cursor;
        }
    }

    /**
     * One task handed out by getNextVTaskInfo, holding its row and reminders as in-memory cursors.
     * The getters rewind to the first row before returning.
     */
    public static class VTaskInfo {
        public String accountName = null;
        public Cursor reminderCursor = null;
        public Cursor taskCursor = null;

        public Cursor getReminders() {
            this.reminderCursor.moveToFirst();
            return this.reminderCursor;
        }

        public Cursor getTask() {
            this.taskCursor.moveToFirst();
            return this.taskCursor;
        }

        public static void setReminders(VTaskInfo vTaskInfo, Cursor cursor) {
            vTaskInfo.reminderCursor = cursor;
        }

        public static void setTask(VTaskInfo vTaskInfo, Cursor cursor) {
            vTaskInfo.taskCursor = cursor;
        }

        public static void setAccountName(VTaskInfo vTaskInfo, String str) {
            vTaskInfo.accountName = str;
        }
    }
}
