/*
 * Runs a SQLite-backed content provider that stores suggested calendar events and suggested tasks
 * in two tables, suggest_event and suggest_task, under one authority. Each data method maps its
 * URI to a table through a shared UriMatcher, checks the caller against a package allow list, and
 * then reads or writes through SuggestEventDBHelper, which creates or migrates the schema. Every
 * insert follows one fixed path: check the raw values, normalize times and timezone, stamp
 * metadata, trim to the allowed columns, skip duplicates, then write and notify observers.
 * onCreate must run first, because it registers the URI patterns and builds the helper used by
 * query, insert, update, delete and applyBatch.
 */
package com.coloros.calendar.app.event.suggest.provider

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.OperationApplicationException
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Bundle
import column.EventInvalidColumnRule
import column.TaskInvalidColumnRule
import com.android.calendar.event.EventDateHelper
import com.android.providers.calendar.CalendarCache
import com.coloros.calendar.foundation.tracelib.DataReport
import java.util.Arrays
import java.util.TimeZone
import log.Logger2

/**
 * Each successful write notifies observers of the collection URI for its table, never of a
 * single-row URI.
 */
class SuggestEventProvider : ContentProvider() {

    companion object {
        private var sInstance: SuggestEventProvider? = null
        /**
         * Schema versions used by the upgrade loop; a fresh database is created directly at
         * VERSION_2.
         */
        private const val VERSION_1 = 1
        private const val VERSION_2 = 2

        /**
         * Default starting version for performUpgrade2 when it is called without an explicit
         * fromVersion.
         */
        private const val UNKNOWN = -1

        private const val TAG = "SuggestEventProvider"
        private const val DATABASE_NAME = "ai_transform_event.db"
        private const val TABLE_NAME_EVENT = "suggest_event"
        private const val TABLE_NAME_TASK = "suggest_task"

        /**
         * The v1 to v2 migration adds the same four columns to both tables, one ALTER statement
         * each.
         */
        private const val V2_ADD_COLUMN_SOURCE_TIME = "ALTER TABLE $TABLE_NAME_EVENT ADD COLUMN source_time INTEGER;"
        private const val V2_ADD_COLUMN_LAUNCH_ID = "ALTER TABLE $TABLE_NAME_EVENT ADD COLUMN launch_id TEXT;"
        private const val V2_ADD_COLUMN_EXT_JSON = "ALTER TABLE $TABLE_NAME_EVENT ADD COLUMN extJson TEXT;"
        private const val V2_ADD_COLUMN_EXT_JSON1 = "ALTER TABLE $TABLE_NAME_EVENT ADD COLUMN extJson1 TEXT;"

        private const val TASK_V2_ADD_COLUMN_SOURCE_TIME = "ALTER TABLE $TABLE_NAME_TASK ADD COLUMN source_time INTEGER;"
        private const val TASK_V2_ADD_COLUMN_LAUNCH_ID = "ALTER TABLE $TABLE_NAME_TASK ADD COLUMN launch_id TEXT;"
        private const val TASK_V2_ADD_COLUMN_EXT_JSON = "ALTER TABLE $TABLE_NAME_TASK ADD COLUMN extJson TEXT;"
        private const val TASK_V2_ADD_COLUMN_EXT_JSON1 = "ALTER TABLE $TABLE_NAME_TASK ADD COLUMN extJson1 TEXT;"
        /**
         * SQLiteOpenHelper compares this value with the version stored in the database file to
         * choose between onCreate and onUpgrade.
         */
        private const val DATABASE_VERSION = VERSION_2
        /**
         * Codes returned by uriMatcher: the odd codes are whole-table paths, the even ones are the
         * same paths followed by a numeric row id.
         */
        private const val MATCH_ID_SUGGEST_EVENT = 1
        private const val MATCH_ID_SINGLE_EVENT = 2
        private const val MATCH_ID_SUGGEST_TASK = 3
        private const val MATCH_ID_SINGLE_TASK = 4
        /**
         * Same 180-day span that recordTimeValid writes out in milliseconds.
         */
        private const val DAYS_VALID_FUTURE_SUGGEST = 180
        const val AUTHORITY = "com.oplus.calendar.SuggestEventProvider"
        private const val NOTIFY_NO_DELAY = 1 shl 15
        const val SUGGEST_EVENT_PATH = "SuggestEvent"
        const val SUGGEST_TASK_PATH = "SuggestTask"
        val CONTENT_URI_SUGGEST_EVENT: Uri = Uri.parse("content://$AUTHORITY/$SUGGEST_EVENT_PATH")
        val CONTENT_URI_SUGGEST_TASK: Uri = Uri.parse("content://$AUTHORITY/$SUGGEST_TASK_PATH")
        /**
         * While this array is empty, the package check in query, call, insert, delete and update
         * lets every caller through; any entry added turns it into a strict allow list.
         */
        private val ALLOWED_QUERY_APP = emptyArray<String>()

        /**
         * Kept in the companion, so one matcher is shared by every instance; its patterns are
         * added in onCreate.
         */
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * Already contains the v2 columns, so a database created at version 2 never needs the
         * ALTER statements.
         */
        private const val CREATE_TABLE_EVENT = ("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_EVENT + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "resource TEXT, "
                + "recom_id TEXT, "
                + "origin_recom_id TEXT, "
                + "title TEXT, "
                + "description TEXT, "
                + "dtstart INTEGER, "
                + "dtend INTEGER, "
                + "allDay TEXT, "
                + "eventLocation TEXT, "

                + "eventTimezone TEXT, "
                + "eventEndTimezone TEXT, "
                + "duration TEXT, "
                + "rrule TEXT, "
                + "rdate TEXT, "

                + "availability TEXT, "
                + "create_pkg TEXT, "
                + "create_time TEXT, "
                + "reserved1 TEXT, "
                + "reserved2 TEXT, "
                + "reserved3 TEXT, "
                + "reserved4 TEXT, "
                + "reserved5 TEXT, "
                + "reserved6 TEXT, "
                + "reserved7 TEXT, "
                + "reserved8 TEXT, "
                + "source_time INTEGER, "
                + "launch_id TEXT, "
                + "extJson TEXT, "
                + "extJson1 TEXT "
                + ")")

        /**
         * Differs from the event table: it has content, location and one timezone column instead
         * of eventLocation, eventTimezone and eventEndTimezone, and these names are what
         * insertAdditionalTaskInfo writes.
         */
        private const val CREATE_TABLE_TASK = ("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_TASK + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "resource TEXT, "
                + "recom_id TEXT, "
                + "origin_recom_id TEXT, "
                + "title TEXT, "
                + "content TEXT,"

                + "dtstart INTEGER, "
                + "dtend INTEGER, "
                + "allDay TEXT, "
                + "location TEXT, "
                + "description TEXT, "

                + "timezone TEXT, "
                + "duration TEXT, "
                + "rrule TEXT, "
                + "rdate TEXT, "

                + "availability TEXT, "
                + "create_pkg TEXT, "
                + "create_time TEXT, "
                + "reserved1 TEXT, "
                + "reserved2 TEXT, "
                + "reserved3 TEXT, "
                + "reserved4 TEXT, "
                + "reserved5 TEXT, "
                + "reserved6 TEXT, "
                + "reserved7 TEXT, "
                + "reserved8 TEXT, "
                + "source_time INTEGER, "
                + "launch_id TEXT, "
                + "extJson TEXT, "
                + "extJson1 TEXT "
                + ")")

    }

    /**
     * Called from onCreate; builds the database helper and then passes it to the CalendarCache, so
     * the helper must be assigned first.
     */
    private fun initialize(): Boolean {
        sInstance = this
        suggestEventDBHelper = SuggestEventDBHelper(context, DATABASE_NAME, null, DATABASE_VERSION)
        val useThreadCache = CalendarCache.Companion
        calendarCache = CalendarCache(suggestEventDBHelper)
        return true
    }

    /**
     * Null until initialize completes; it can only be set from inside the provider.
     */
    var calendarCache: CalendarCache? = null
        private set

    /**
     * Opens the database lazily: the tables are created or migrated on the first readableDatabase
     * or writableDatabase access, not in the constructor.
     */
    class SuggestEventDBHelper(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) : SQLiteOpenHelper(context, name, factory, version) {

        /**
         * Runs only when the database file does not exist yet, and builds both tables at the
         * current schema.
         */
        override fun onCreate(db: SQLiteDatabase) {
            Logger2.info(TAG, "onCreate()")
            db.execSQL(CREATE_TABLE_EVENT)
            db.execSQL(CREATE_TABLE_TASK)
        }

        /**
         * SQLiteOpenHelper calls this when the stored version is lower than DATABASE_VERSION, for
         * example a stored 1 against 2.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            Logger2.info(TAG, "onUpgrade() $oldVersion, $newVersion")
            performUpgrade2(db, oldVersion, newVersion)
        }

        /**
         * 版本升级
         */
        @JvmOverloads
        fun performUpgrade2(db: SQLiteDatabase, fromVersion: Int = UNKNOWN, toVersion: Int = VERSION_2) {
            // Steps one version at a time, so every later version would need its own branch that
            // moves currentVersion forward.
            var currentVersion = fromVersion
            while (currentVersion < toVersion) {
                when (currentVersion) {
                    VERSION_1 -> {
                        currentVersion = VERSION_2
                        // currentVersion is advanced before the migration runs, and
                        // upgradeFrom1To22 catches its own errors, so a failed migration still
                        // ends the loop.
                        upgradeFrom1To22(db)
                    }

                    else -> {
                        Logger2.error(TAG, "performUpgrade() not support currentVersion=$currentVersion")
                    }
                }
                Logger2.verbose(TAG, "performUpgrade() successfully, currentVersion=$currentVersion")
            }
        }

        /**
         * upgrade from v1 to v2
         */
        fun upgradeFrom1To22(db: SQLiteDatabase) {
            // Errors are only logged, so onUpgrade returns normally and the database is still
            // marked as upgraded.
            try {
                // source_time stands in for all four v2 columns: when it already exists, none of
                // the four ALTER statements runs for that table, which avoids duplicate-column
                // errors on a repeated upgrade.
                if (!isColumnExist(db, TABLE_NAME_EVENT, "source_time")) {
                    db.execSQL(V2_ADD_COLUMN_SOURCE_TIME)
                    db.execSQL(V2_ADD_COLUMN_LAUNCH_ID)
                    db.execSQL(V2_ADD_COLUMN_EXT_JSON)
                    db.execSQL(V2_ADD_COLUMN_EXT_JSON1)
                }

                // The task table is checked separately, so a database where only one table was
                // migrated gets the missing columns added to the other.
                if (!isColumnExist(db, TABLE_NAME_TASK, "source_time")) {
                    db.execSQL(TASK_V2_ADD_COLUMN_SOURCE_TIME)
                    db.execSQL(TASK_V2_ADD_COLUMN_LAUNCH_ID)
                    db.execSQL(TASK_V2_ADD_COLUMN_EXT_JSON)
                    db.execSQL(TASK_V2_ADD_COLUMN_EXT_JSON1)
                }
                Logger2.info(TAG, "upgradeFrom1To2() success")
            } catch (throwable: Throwable) {
                Logger2.error(TAG, "upgradeFrom1To2() error=" + throwable.message)
            }
        }

        /**
         * 检查数据库列是否存在
         */
        fun isColumnExist(db: SQLiteDatabase, tableName: String, columnName: String): Boolean {
            var result = false
            var cursor: Cursor? = null
            try {
                // LIMIT 0 returns no rows but still gives the cursor the table's column names,
                // which is all getColumnIndex needs.
                cursor = db.rawQuery("SELECT * FROM $tableName LIMIT 0", null)
                if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                    result = true
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "isColumnExist error: " + e.message)
            } finally {
                cursor?.close()
            }
            return result
        }


    }

    /**
     * lateinit: it is assigned in initialize, so query, insert, update, delete and applyBatch work
     * only after onCreate has run initialize to the end.
     */
    private lateinit var suggestEventDBHelper: SuggestEventDBHelper

    override fun onCreate(): Boolean {
        Logger2.info(TAG, "onCreate")
        sInstance = this
        uriMatcher.addURI(AUTHORITY, SUGGEST_EVENT_PATH, MATCH_ID_SUGGEST_EVENT)
        // The # wildcard matches only digits, so handleSingleOperate can parse the last path
        // segment as a row id.
        uriMatcher.addURI(AUTHORITY, "$SUGGEST_EVENT_PATH/#", MATCH_ID_SINGLE_EVENT)
        uriMatcher.addURI(AUTHORITY, SUGGEST_TASK_PATH, MATCH_ID_SUGGEST_TASK)
        uriMatcher.addURI(AUTHORITY, "$SUGGEST_TASK_PATH/#", MATCH_ID_SINGLE_TASK)
        try {
            initialize()
        } catch (throwable: Throwable) {
            Logger2.error(TAG, "onCreate() error=" + throwable.message)
        }
        return true
    }

    override fun shutdown() {
        super.shutdown()
        Logger2.info(TAG, "shutdown")
    }

    /**
     * No MIME type is declared for any URI.
     */
    override fun getType(uri: Uri): String? {
        Logger2.info(TAG, "getType")
        return null
    }

    /**
     * Handles only the two collection URIs; single-row URIs and unknown paths return a null
     * cursor.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        Logger2.info(TAG, "query-app:${callingPackage}, $uri")
        if (ALLOWED_QUERY_APP.isNotEmpty() && !ALLOWED_QUERY_APP.contains(callingPackage)) {
            Logger2.warn(TAG, "query-" + callingPackage + " is not allowed app")
            return null
        }

        val uriMatchId = uriMatcher.match(uri)
        val db = suggestEventDBHelper.readableDatabase
        var cursor: Cursor? = null
        when (uriMatchId) {
            MATCH_ID_SUGGEST_EVENT -> cursor = db.query(TABLE_NAME_EVENT, projection, selection, selectionArgs, null, null, sortOrder)

            MATCH_ID_SUGGEST_TASK -> cursor = db.query(TABLE_NAME_TASK, projection, selection, selectionArgs, null, null, sortOrder)

            else -> Logger2.warn(TAG, "query-" + uri + " is not match")
        }
        return cursor
    }

    @Throws(OperationApplicationException::class)
    override fun applyBatch(operations: java.util.ArrayList<ContentProviderOperation?>): Array<out ContentProviderResult?> {
        Logger2.debug(TAG, "applyBatch() operations=$operations")
        val db = suggestEventDBHelper.writableDatabase
        db.beginTransaction()
        val numOperations = operations.size
        val results = arrayOfNulls<ContentProviderResult>(numOperations)
        try {
            for (i in 0 until numOperations) {
                // The results array is passed on so an operation can refer back to the results of
                // earlier ones.
                results[i] = operations[i]!!.apply(this, results, i)
            }
            db.setTransactionSuccessful()
            Logger2.debug(TAG, "applyBatch() result=" + results)
        } finally {
            db.endTransaction()
        }
        return results
    }

    /**
     * Handles only the switch-state method; any other name falls through to the ContentProvider
     * default.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        Logger2.info(TAG, "call-$method, app:${callingPackage}")
        if (ALLOWED_QUERY_APP.isNotEmpty() && !ALLOWED_QUERY_APP.contains(callingPackage)) {
            Logger2.warn(TAG, "call-" + callingPackage + " is not allowed app")
            return null
        }
        when (method) {
            "METHOD_GET_CALENDAR_SUGGEST_EVENT_SWITCH" -> {
                // The result Bundle carries only this one boolean, stored under
                // EXTRA_IS_SWITCH_OPEN.
                val isSwitchOpen = SuggestProviderUtil.isSuggestEnabled
                val result = Bundle()
                result.putBoolean("EXTRA_IS_SWITCH_OPEN", isSwitchOpen)
                return result
            }
        }
        return super.call(method, arg, extras)
    }

    /**
     * Returns the new row URI, or null when values are empty, the caller is rejected, the URI is
     * not a collection path, the values fail the checks, a duplicate is found, or SQLite returns
     * -1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        Logger2.info(TAG, "insert-app:${callingPackage}, values=$values, $uri")
        if (values == null || values.size() <= 0) {
            Logger2.error(TAG, "insert-$uri, app:${callingPackage}, values null")
            return null
        }

        if (ALLOWED_QUERY_APP.isNotEmpty() && !ALLOWED_QUERY_APP.contains(callingPackage)) {
            Logger2.warn(TAG, "insert-" + callingPackage + " is not allowed app")
            return null
        }

        val uriMatchId = uriMatcher.match(uri)
        val db = suggestEventDBHelper.writableDatabase
        var ret: Long
        var uriResult: Uri? = null
        when (uriMatchId) {
            // Values are checked in their raw form and normalized only afterwards, so the
            // duplicate check and the stored row both see the normalized values.
            MATCH_ID_SUGGEST_EVENT -> if (isSuggestEventValuesValid(values)) {
                insertAdditionalEventInfo(values, callingPackage.orEmpty())
                if (!SuggestProviderUtil.isDuplicateEvent(values)) {
                    ret = db.insert(TABLE_NAME_EVENT, null, values)
                    if (ret > 0) {
                        // Appends the SQLite row id to the collection URI, for example
                        // SuggestEvent with id 7 gives SuggestEvent/7.
                        uriResult = ContentUris.withAppendedId(uri, ret)
                        notifyChangeSuggestEvent()
                        // Counts one stored suggestion in the data report; tasks do not call this.
                        DataReport.reportSuggestCount("200144903", 1)
                    }
                } else {
                    Logger2.warn(TAG, "insert filtered, checkIsDuplicate() true: $values")
                }
            } else {
                Logger2.warn(TAG, "insert filtered, isSuggestEventValuesValid false: $values")
            }

            MATCH_ID_SUGGEST_TASK -> if (isSuggestTaskValuesValid(values)) {
                insertAdditionalTaskInfo(values, callingPackage.orEmpty())
                if (!SuggestProviderUtil.isDuplicateTask(values)) {
                    ret = db.insert(TABLE_NAME_TASK, null, values)
                    if (ret > 0) {
                        uriResult = ContentUris.withAppendedId(uri, ret)
                        notifyChangeSuggestTask()
                    }
                } else {
                    Logger2.warn(TAG, "insert filtered, checkTaskDuplicate() true: $values")
                }
            } else {
                Logger2.warn(TAG, "insert filtered, isSuggestTaskValuesValid false: $values")
            }

            else -> Logger2.warn(TAG, "insert-" + uri + " is not match")
        }

        return uriResult
    }

    /**
     * Single-row URIs add an _id condition to the caller's selection. The event or task table
     * decides which collection URI is notified, and only when at least one row was deleted.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        Logger2.warn(TAG, "delete-app:$callingPackage, $selection, ${Arrays.toString(selectionArgs)}, $uri")
        if (ALLOWED_QUERY_APP.isNotEmpty() && !ALLOWED_QUERY_APP.contains(callingPackage)) {
            Logger2.warn(TAG, "delete-" + callingPackage + " is not allowed app")
            return 0
        }

        val uriMatchId = uriMatcher.match(uri)
        val db = suggestEventDBHelper.writableDatabase
        var ret = 0
        when (uriMatchId) {
            MATCH_ID_SUGGEST_EVENT -> ret = db.delete(TABLE_NAME_EVENT, selection, selectionArgs)

            MATCH_ID_SINGLE_EVENT -> ret = db.delete(TABLE_NAME_EVENT, handleSingleOperate(uri, selection), selectionArgs)
            MATCH_ID_SUGGEST_TASK -> ret = db.delete(TABLE_NAME_TASK, selection, selectionArgs)
            MATCH_ID_SINGLE_TASK -> ret = db.delete(TABLE_NAME_TASK, handleSingleOperate(uri, selection), selectionArgs)

            else -> Logger2.warn(TAG, "delete-" + uri + " is not match")
        }

        if (ret > 0) {
            if (uriMatchId == MATCH_ID_SUGGEST_TASK || uriMatchId == MATCH_ID_SINGLE_TASK) {
                notifyChangeSuggestTask()
            } else {
                notifyChangeSuggestEvent()
            }
        }

        return ret
    }


    /**
     * Only the collection URIs can be updated; single-row URIs fall into the unmatched branch and
     * return 0.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        var selectValue = selection
        Logger2.info(TAG, "update-app:$callingPackage, $uri")
        if (values == null || values.size() <= 0) {
            Logger2.error(TAG, "update-app:$callingPackage, values null")
            return 0
        }
        if (ALLOWED_QUERY_APP.isNotEmpty() && !ALLOWED_QUERY_APP.contains(callingPackage)) {
            Logger2.warn(TAG, "update-" + callingPackage + " is not allowed app")
            return 0
        }

        val uriMatchId = uriMatcher.match(uri)
        val db = suggestEventDBHelper.writableDatabase
        var ret = 0
        when (uriMatchId) {
            MATCH_ID_SUGGEST_EVENT -> {
                // Drops columns outside the event rule, so an update that names only unknown
                // columns changes nothing and returns 0.
                removeInvalidColumns(values, true)
                if (values.size() > 0) {
                    ret = db.update(TABLE_NAME_EVENT, values, selectValue, selectionArgs)
                    if (ret > 0) {
                        notifyChangeSuggestEvent()
                    }
                }
            }

            MATCH_ID_SUGGEST_TASK -> {
                removeInvalidColumns(values, false)
                if (values.size() > 0) {
                    ret = db.update(TABLE_NAME_TASK, values, selectValue, selectionArgs)
                    if (ret > 0) {
                        notifyChangeSuggestTask()
                    }
                }
            }

            else -> Logger2.warn(TAG, "update-" + uri + " is not match")
        }

        return ret
    }


    /**
     * True only when both times exist, start is not after end, and start falls inside the validity
     * window; dtend itself is not checked against the window.
     */
    private fun checkStartEnd(values: ContentValues): Boolean {
        val dtStart = values.getAsLong("dtstart")
        val dtEnd = values.getAsLong("dtend")
        return !(dtStart == null || dtEnd == null || dtStart > dtEnd || !recordTimeValid(dtStart))
    }

    /**
     * Example: SuggestEvent/42 with selection "title=?" gives "_id=42 AND title=?"; with a null or
     * blank selection it gives "_id=42".
     */
    private fun handleSingleOperate(uri: Uri, selection: String?): String {
        val id = ContentUris.parseId(uri)
        val sb = StringBuilder("_id" + "=" + id)
        if (!selection.isNullOrBlank()) {
            sb.append(" AND ").append(selection)
        }
        return sb.toString()
    }

    /**
     * Changes values in place before the insert. Times are cut to whole minutes, timezone, allDay,
     * source_time, create_pkg and create_time get their defaults, and the keys are then trimmed to
     * the event column rule.
     */
    private fun insertAdditionalEventInfo(values: ContentValues, callingPkg: String) {
        var dtStart = values.getAsLong("dtstart")
        if (dtStart != null) {
            // Drops the sub-minute part: a dtstart of 90,500 ms keeps 60,000 ms, because 90,500 %
            // 60,000 is 30,500.
            val ms = dtStart % 60000
            dtStart -= ms
            values.put("dtstart", dtStart)
        }
        var dtEnd = values.getAsLong("dtend")
        if (dtEnd != null) {
            val ms = dtEnd % 60000
            dtEnd -= ms
            values.put("dtend", dtEnd)
        }

        // A timezone supplied by the caller is kept; otherwise the device's default zone ID is
        // stored.
        if (!values.containsKey("eventTimezone")) {
            values.put("eventTimezone", TimeZone.getDefault().id)
        }
        if (!values.containsKey("allDay")) {
            values.put("allDay", 0)
        } else {
            // Only an Int value of exactly 1 selects the all-day path; another type, or any other
            // number, leaves the times as they are.
            val allDay = values.get("allDay") as? Int
            if (allDay?.equals(1) == true) {
                values.put("eventTimezone", "UTC")
                // In insert, the checks before this step already require dtstart, so the
                // current-time fallback only matters for other callers.
                dtStart = values.getAsLong("dtstart") ?: System.currentTimeMillis()

                val timezone = values.getAsString("eventTimezone")
                dtStart = EventDateHelper.toAllDayMillis(dtStart, false, false, timezone)
                values.put("dtstart", dtStart)
                // All-day events always last exactly one day: dtend is the converted start plus
                // 86,400,000 ms, replacing any dtend the caller sent.
                values.put("dtend", dtStart + 86400000L)
            }
        }


        // Keeps a source_time from the caller; the current time is stored only when it is missing
        // or cannot be read as a Long.
        if (values.getAsLong("source_time") == null) {
            values.put("source_time", System.currentTimeMillis())
        }

        // callingPkg arrives already turned from null into an empty string, so this blank check
        // covers a missing package name too.
        if (!callingPkg.isNullOrBlank()) {
            values.put("create_pkg", callingPkg)
        }

        // create_time is always overwritten, even if the caller supplied one.
        values.put("create_time", System.currentTimeMillis())
        removeInvalidColumns(values, true)
        Logger2.debug(TAG, "insertAdditionalEventInfo() end values=$values")
    }

    /**
     * Task version of the event normalization. Tasks never store dtend, and a task with no dtstart
     * is forced to be all-day.
     */
    private fun insertAdditionalTaskInfo(values: ContentValues, callingPkg: String) {
        var dtStart = values.getAsLong("dtstart")
        if (dtStart != null) {
            val ms = dtStart % 60000
            values.put("dtstart", dtStart - ms)
        } else {
            // With no start time, allDay becomes 1; the branch below then sets timezone to UTC but
            // skips the date conversion because dtStart is null.
            values.put("allDay", 1)
        }

        if (values.containsKey("dtend")) {
            // The task table has a dtend column, but inserted tasks never keep one.
            values.remove("dtend")
        }
        if (!values.containsKey("timezone")) {
            values.put("timezone", TimeZone.getDefault().id)
        }
        if (!values.containsKey("allDay")) {
            values.put("allDay", 0)
        } else {
            val allDay = values.get("allDay") as? Int
            if (allDay?.equals(1) == true) {
                values.put("timezone", "UTC")

                if (dtStart != null) {
                    val timezone = "UTC"
                    // dtStart still holds the caller's unrounded value here, not the
                    // minute-rounded value stored above, and it is converted with UTC.
                    dtStart = EventDateHelper.toAllDayMillis(dtStart, false, false, timezone)
                    values.put("dtstart", dtStart)
                }
            }
        }

        if (values.getAsLong("source_time") == null) {
            values.put("source_time", System.currentTimeMillis())
        }

        if (!callingPkg.isNullOrBlank()) {
            values.put("create_pkg", callingPkg)
        }

        values.put("create_time", System.currentTimeMillis())
        // Trimming comes after all defaults are added, so the default keys survive only if the
        // task column rule allows them.
        removeInvalidColumns(values, false)
        Logger2.debug(TAG, "insertAdditionalTaskInfo() end values=$values")
    }


    @SuppressLint("WrongConstant")
    private fun notifyChangeSuggestEvent() {
        context?.contentResolver?.notifyChange(CONTENT_URI_SUGGEST_EVENT, null, NOTIFY_NO_DELAY)
    }

    @SuppressLint("WrongConstant")
    private fun notifyChangeSuggestTask() {
        context?.contentResolver?.notifyChange(CONTENT_URI_SUGGEST_TASK, null, NOTIFY_NO_DELAY)
    }

    /**
     * Accepts times greater than 0 and earlier than now plus 180 days, which is 15,552,000,000 ms;
     * past times are allowed.
     */
    private fun recordTimeValid(recordTime: Long): Boolean {
        val endTime = System.currentTimeMillis() + (180 * 24 * 60 * 60 * 1000L)
        if (recordTime <= 0 || recordTime >= endTime) {
            return false
        }
        return true
    }

    /**
     * An event needs a non-blank title together with the start and end rules in checkStartEnd.
     */
    private fun isSuggestEventValuesValid(values: ContentValues): Boolean {
        var isValid = false
        val title = values.getAsString("title")
        if (title != null && !title.isBlank() && checkStartEnd(values)) {
            isValid = true
        }
        return isValid
    }

    private fun isSuggestTaskValuesValid(values: ContentValues): Boolean {
        var isValid = false
        val dtStart = values.getAsLong("dtstart")
        val sourceTime = values.getAsLong("source_time")
        val title = values.getAsString("title")
        if (title != null && !title.isBlank()) {
            // Either dtstart is present and inside the window, or it is missing and source_time is
            // either missing or inside the window; a task with neither time still passes.
            if ((dtStart != null && recordTimeValid(dtStart)) || (dtStart == null && (sourceTime == null || recordTimeValid(sourceTime)))) {
                isValid = true
            }
        }
        return isValid
    }

    /**
     * Despite the name, columns() from the rule object is used as the list of allowed keys: every
     * key in values that it does not return is removed.
     */
    private fun removeInvalidColumns(values: ContentValues, isEvent: Boolean) {
        Logger2.debug(TAG, "removeInvalidColumns() isEvent=$isEvent, values=$values")

        val entrys = values.keySet()
        // minus builds a new set, so keys can be removed from values while this set is walked.
        val removeSet = entrys.minus(if (isEvent) {
            EventInvalidColumnRule.columns()
        } else {
            TaskInvalidColumnRule.columns()
        })
        Logger2.info(TAG, "removeInvalidColumns() isEvent=$isEvent, removeSet=$removeSet")
        if (removeSet != null && removeSet.isNotEmpty()) {
            for (i in removeSet) {
                values.remove(i)
            }
        }
        Logger2.debug(TAG, "removeInvalidColumns() end values=$values")
    }
}
