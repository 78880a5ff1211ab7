/*
 * A content provider under the "com.coloros.task" authority that mostly relays inserts, updates,
 * deletes, queries and calls to the "com.oplus.task" provider, rewriting each uri's authority on
 * the way. A handful of uris matched by uriMatcher are served locally through TaskOperations
 * instead: finishing, updating and deleting a task by id, and the two tab-list instance queries.
 * Every entry point except getType first asks MetaDataUtils.isSupportTask() and, when it is false,
 * returns null, -1 or an empty array without doing anything. The resolver used for relaying is
 * only set by a successful onCreate, so until then relayed calls also return null, -1 or an empty
 * array.
 */
package com.oplus.todotaskability.receiver

import app.tasks.TaskOperations
import app.util.MetaDataUtils
import com.android.providers.calendar.QueryParameterHelper
import log.Logger2

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.content.UriMatcher

import java.util.ArrayList

class TasksProvider : ContentProvider() {
    /**
     * Assigned only in onCreate after the support check passes; every relay path reaches it
     * through a safe call, so a provider whose onCreate returned false answers relayed requests
     * with null, -1 or an empty array.
     */
    private var mContentResolver: ContentResolver? = null
    /**
     * Built on first use from the provider's context and stays null if there is no context then;
     * only the finish, update-by-id, delete-by-id and tab-list query paths use it, and each of
     * them turns a null here into -1 or null.
     */
    private val tasksProviderEx: TaskOperations? by lazy {
        context?.let { TaskOperations(it) }
    }

    companion object {
        const val TAG = "TasksProvider"

        @JvmStatic
        private val uriMatcher = UriMatcher(-1).apply {
            addURI(
                AUTHORITY,
                "instances/when/*/*",
                INSTANCES
            )
            addURI(
                AUTHORITY,
                "instances/whenbyday/*/*",
                INSTANCES_BY_DAY
            )
            addURI(
                AUTHORITY,
                "instances/search/*/*/*",
                INSTANCES_SEARCH
            )
            addURI(
                AUTHORITY,
                "instances/groupBy/*/*",
                INSTANCES_DAY_GROUP_BY
            )
            // Differs from the groupBy pattern above only by its extra segment, so the segment
            // count picks which of the two codes a uri gets.
            addURI(
                AUTHORITY,
                "instances/groupBy/*/*/*",
                INSTANCES_DAY_COUNT_GROUP_BY
            )
            addURI(
                AUTHORITY,
                "instances/searchbyday/*/*/*",
                INSTANCES_SEARCH_BY_DAY
            )
            addURI(
                AUTHORITY,
                "instances/groupbyday/*/*",
                TASKS_DAYS
            )
            addURI(
                AUTHORITY,
                "tasks",
                TASKS
            )
            addURI(
                AUTHORITY,
                "tasks/#",
                TASKS_ID
            )
            addURI(
                AUTHORITY,
                "tasks/update/#",
                TASKS_UPDATE_ID
            )
            addURI(
                AUTHORITY,
                "tasks/delete/#",
                TASKS_DELETE_ID
            )
            addURI(
                AUTHORITY,
                "tasks/finish/#",
                TASKS_FINISH_ID
            )
            addURI(
                AUTHORITY,
                "instances/sort_tab_list/*/*",
                INSTANCES_SORT_TAB_LIST
            )
            addURI(
                AUTHORITY,
                "instances/tab_list/*/*",
                INSTANCES_TAB_LIST
            )
            addURI(
                AUTHORITY,
                "tasks_entities",
                TASKS_ENTITIES
            )
            addURI(
                AUTHORITY,
                "tasks_entities/#",
                TASKS_ENTITIES_ID
            )
            addURI(
                AUTHORITY,
                "reminders",
                REMINDERS
            )
            addURI(
                AUTHORITY,
                "reminders/#",
                REMINDERS_ID
            )
            addURI(
                AUTHORITY,
                "extendedproperties",
                EXTENDED_PROPERTIES
            )
            addURI(
                AUTHORITY,
                "extendedproperties/#",
                EXTENDED_PROPERTIES_ID
            )
            addURI(
                AUTHORITY,
                "tasks_alerts",
                TASKS_ALERTS
            )
            addURI(
                AUTHORITY,
                "tasks_alerts/#",
                TASKS_ALERTS_ID
            )
            addURI(
                AUTHORITY,
                "tasks_alerts/by_instance",
                TASKS_ALERTS_BY_INSTANCE
            )
            addURI(
                AUTHORITY,
                "syncstate",
                SYNCSTATE
            )
            addURI(
                AUTHORITY,
                "syncstate/#",
                SYNCSTATE_ID
            )
            addURI(
                AUTHORITY,
                "schedule_alarms_remove",
                SCHEDULE_ALARM_REMOVE
            )
            // Both "time" and "time/#" map to the same code, so getType answers alike with or
            // without a trailing number.
            addURI(
                AUTHORITY,
                "time/#",
                TIME
            )
            addURI(
                AUTHORITY,
                "time",
                TIME
            )
            addURI(
                AUTHORITY,
                "properties",
                PROVIDER_PROPERTIES
            )
            addURI(
                AUTHORITY,
                "exception/#",
                EXCEPTION_ID
            )
            addURI(
                AUTHORITY,
                "exception/#/#",
                EXCEPTION_ID2
            )
            addURI(
                AUTHORITY,
                "emma",
                EMMA
            )
        }
        /**
         * Match codes returned by uriMatcher; they only need to be distinct from each other. Being
         * const vals they are inlined at compile time, so declaring them after the matcher that
         * uses them causes no initialization-order problem.
         */
        const val TASKS = 1
        const val TASKS_ID = 2
        const val TASKS_UPDATE_ID = 103
        const val TASKS_DELETE_ID = 102
        const val TASKS_FINISH_ID = 101
        const val TASKS_ALERTS = 12
        const val TASKS_ALERTS_ID = 13
        const val INSTANCES = 3
        const val INSTANCES_BY_DAY = 15
        const val INSTANCES_SEARCH = 26
        const val INSTANCES_SEARCH_BY_DAY = 27
        const val INSTANCES_DAY_GROUP_BY = 41
        const val INSTANCES_DAY_COUNT_GROUP_BY = 42
        const val TASKS_DAYS = 20
        const val REMINDERS = 8
        const val REMINDERS_ID = 9
        const val EXTENDED_PROPERTIES = 10
        const val EXTENDED_PROPERTIES_ID = 11
        const val TASKS_ALERTS_BY_INSTANCE = 14
        const val TASKS_ENTITIES = 18
        const val TASKS_ENTITIES_ID = 19
        const val INSTANCES_SORT_TAB_LIST = 104
        const val INSTANCES_TAB_LIST = 105
        const val SYNCSTATE = 16
        const val SYNCSTATE_ID = 17
        const val SCHEDULE_ALARM_REMOVE = 22
        const val TIME = 23
        const val PROVIDER_PROPERTIES = 28
        const val EXCEPTION_ID = 29
        const val EXCEPTION_ID2 = 30
        const val EMMA = 31
        /**
         * Indexes into uri.pathSegments for the tab-list queries: for "instances/tab_list/100/200"
         * the segments are [instances, tab_list, 100, 200], so index 2 gives the start 100 and
         * index 3 the end 200.
         */
        const val PATH_SEGMENTS_2 = 2
        const val PATH_SEGMENTS_3 = 3
        /**
         * Query parameter names read through QueryParameterHelper; each read is parsed with toLong
         * inside runCatching, so any exception from reading or parsing leaves that value null
         * rather than failing the call.
         */
        const val PARAMETER_BEGIN = "begin"
        const val PARAMETER_END = "end"
        const val PARAMETER_IGNORE_BEGIN = "ignoreBegin"
        const val PARAMETER_IGNORE_END = "ignoreEnd"
        const val PARAMETER_FINISH_TIME = "finishTime"
        const val PARAMETER_FINISH_BEGIN = "finishBegin"
        const val PARAMETER_FINISH_END = "finishEnd"
        const val AUTHORITY = "com.coloros.task"
        /**
         * Set by onCreate only when the support check passes, so getInstance returns null before
         * that or on devices without task support.
         */
        private var instance: TasksProvider? = null
        fun getInstance() = instance
    }

    /**
     * Rewrites the uri so that it targets the "com.oplus.task" provider instead of this one.
     */
    private fun replaceAuthority(uri: Uri): Uri {
        return Uri.parse(uri.toString().replace(AUTHORITY, "com.oplus.task"))
    }

    /**
     * The inherited applyBatch applies each operation to this provider, so every operation passes
     * back through this class's insert, update and delete and is relayed or handled from there.
     * The resolver is only tested for non-null, not used; a null resolver or null results gives an
     * empty array.
     */
    override fun applyBatch(
        authority: String,
        operations: ArrayList<ContentProviderOperation>
    ): Array<ContentProviderResult> {
        if (!MetaDataUtils.isSupportTask()) {
            Logger2.error(TAG, "not support tasks")
            return emptyArray()
        }
        var results: Array<ContentProviderResult>? = null
        mContentResolver?.let {
            results = super.applyBatch(authority, operations)
        }
        results?.let { return it }
        return emptyArray()
    }

    /**
     * Same as the overload above but without an authority argument; it runs the operations through
     * the inherited implementation only when the resolver has been set.
     */
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        if (!MetaDataUtils.isSupportTask()) {
            Logger2.error(TAG, "not support tasks")
            return emptyArray()
        }
        var results: Array<ContentProviderResult>? = null
        mContentResolver?.let {
            results = super.applyBatch(operations)
        }
        results?.let { return it }
        return emptyArray()
    }

    /**
     * Returning false here on unsupported devices leaves both instance and mContentResolver null,
     * which every other method then treats as nothing to relay.
     */
    override fun onCreate(): Boolean {
        if (!MetaDataUtils.isSupportTask()) {
            Log.e(TAG, "not support tasks")
            return false
        }
        instance = this
        Log.w(TAG, "onCreate")
        mContentResolver = context?.contentResolver
        return true
    }

    /**
     * The authority passed in is ignored; the call always goes to the "com.oplus.task" provider
     * with the same method, argument and extras, and its Bundle is returned as is.
     */
    override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? {
        if (!MetaDataUtils.isSupportTask()) {
            Logger2.error(TAG, "not support tasks")
            return null
        }
        return mContentResolver?.call("com.oplus.task", method, arg, extras)
    }

    /**
     * Same relay as the overload above, for callers that give no authority.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (!MetaDataUtils.isSupportTask()) {
            Logger2.error(TAG, "not support tasks")
            return null
        }
        return mContentResolver?.call("com.oplus.task", method, arg, extras)
    }

    /**
     * No uri is handled locally for insert: every uri is relayed with its authority rewritten, and
     * the result is whatever that provider returns, or null without a resolver.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        Logger2.debug(TAG, "insert uri: $uri")
        if (!MetaDataUtils.isSupportTask()) {
            Logger2.error(TAG, "not support tasks")
            return null
        }
        return mContentResolver?.insert(replaceAuthority(uri), values)
    }

    /**
     * Returns 1 or -1 for the two locally handled codes, not a row count; every other uri,
     * including unmatched ones, is relayed and returns that provider's count, or -1 when there is
     * no resolver.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        Logger2.debug(TAG, "update uri: $uri")
        if (!MetaDataUtils.isSupportTask()) {
            Logger2.error(TAG, "not support tasks")
            return -1
        }
        when (uriMatcher.match(uri)) {
            TASKS_FINISH_ID -> {
                // The "#" in the pattern guarantees a numeric last segment, so for
                // "tasks/finish/42" parseId gives 42.
                val taskId: Long = ContentUris.parseId(uri)
                // All five parameters are optional; for "tasks/finish/42?finishTime=5000" only
                // finishTime is 5000 and the other four reach finishTask as null.
                val finishTime: Long? =
                    runCatching {
                        QueryParameterHelper.getQueryParameter(uri, PARAMETER_FINISH_TIME).toLong()
                    }.getOrNull()
                val begin: Long? = runCatching {
                    QueryParameterHelper.getQueryParameter(uri, PARAMETER_FINISH_BEGIN).toLong()
                }.getOrNull()
                val end: Long? = runCatching {
                    QueryParameterHelper.getQueryParameter(uri, PARAMETER_FINISH_END).toLong()
                }.getOrNull()
                val ignoreBegin: Long? = runCatching {
                    QueryParameterHelper.getQueryParameter(uri, PARAMETER_IGNORE_BEGIN).toLong()
                }.getOrNull()
                val ignoreEnd: Long? = runCatching {
                    QueryParameterHelper.getQueryParameter(uri, PARAMETER_IGNORE_END).toLong()
                }.getOrNull()
                val result = tasksProviderEx?.finishTask(
                    taskId,
                    finishTime,
                    begin,
                    end,
                    ignoreBegin,
                    ignoreEnd
                )
                // A null result (no TaskOperations) or an empty one both count as failure.
                return if (!result.isNullOrEmpty()) 1 else -1
            }
            TASKS_UPDATE_ID -> {
                val taskId: Long = ContentUris.parseId(uri)
                // When values is null, updateTasks is never called and the result stays null, so
                // the call returns -1.
                val result = values?.let {
                    tasksProviderEx?.updateTasks(taskId, it)
                }
                return if (!result.isNullOrEmpty()) 1 else -1
            }
            else -> {
                return mContentResolver?.update(
                    replaceAuthority(uri),
                    values,
                    selection,
                    selectionArgs
                ) ?: -1
            }
        }
    }

    /**
     * Answers without the support check or the resolver. Matched codes not listed here, such as
     * SYNCSTATE, TASKS_ENTITIES or INSTANCES_SEARCH, fall to the else branch and throw just like
     * unmatched uris.
     */
    override fun getType(uri: Uri): String {
        return when (uriMatcher.match(uri)) {
            TASKS -> "vnd.android.cursor.dir/task"
            TASKS_ID -> "vnd.android.cursor.item/task"
            TASKS_ALERTS -> "vnd.android.cursor.dir/task-alert"
            TASKS_ALERTS_ID -> "vnd.android.cursor.item/task-alert"
            INSTANCES, INSTANCES_BY_DAY, TASKS_DAYS,
            INSTANCES_SORT_TAB_LIST, INSTANCES_TAB_LIST -> "vnd.android.cursor.dir/task-instance"
            TASKS_FINISH_ID -> "vnd.android.cursor.item/task-finish"
            TASKS_DELETE_ID -> "vnd.android.cursor.item/task-delete"
            TASKS_UPDATE_ID -> "vnd.android.cursor.item/task-update"
            TASKS_ALERTS_BY_INSTANCE -> "vnd.android.cursor.dir/task-alert-by-instance"
            REMINDERS -> "vnd.android.cursor.dir/task-reminder"
            REMINDERS_ID -> "vnd.android.cursor.item/task-reminder"
            PROVIDER_PROPERTIES -> "vnd.android.cursor.dir/task-property"
            TIME -> "time/task-epoch"
            else -> throw IllegalArgumentException("Unknown URL $uri")
        }
    }

    /**
     * Only the two tab-list codes are answered locally; every other uri, matched or not, is
     * relayed with its authority rewritten and all arguments including sortOrder.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        Logger2.debug(TAG, "query uri: $uri")
        if (!MetaDataUtils.isSupportTask()) {
            Logger2.error(TAG, "not support tasks")
            return null
        }
        return when (val match: Int = uriMatcher.match(uri)) {
            INSTANCES_SORT_TAB_LIST, INSTANCES_TAB_LIST -> {
                // Both tab-list codes share this branch; the flag is what tells TaskOperations to
                // return the list sorted, and the caller's sortOrder is not passed on.
                val isSort: Boolean = match == INSTANCES_SORT_TAB_LIST
                // For "instances/sort_tab_list/100/200" startTime is 100 and endTime 200; if
                // either segment does not parse as a Long the query returns null at once without
                // relaying.
                val startTime: Long = runCatching {
                    uri.pathSegments[PATH_SEGMENTS_2].toLong()
                }.getOrNull() ?: return null
                val endTime: Long = runCatching {
                    uri.pathSegments[PATH_SEGMENTS_3].toLong()
                }.getOrNull() ?: return null
                tasksProviderEx?.queryInstancesBySort(
                    projection,
                    selection,
                    selectionArgs,
                    startTime,
                    endTime,
                    isSort
                )
            }
            else -> {
                mContentResolver?.query(
                    replaceAuthority(uri),
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )
            }
        }
    }

    /**
     * Only TASKS_DELETE_ID is handled locally and then yields 1 or -1 instead of a row count;
     * everything else is relayed and returns that provider's count, or -1 without a resolver.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        Logger2.debug(TAG, "delete uri: $uri")
        if (!MetaDataUtils.isSupportTask()) {
            Logger2.error(TAG, "not support tasks")
            return -1
        }
        when (uriMatcher.match(uri)) {
            TASKS_DELETE_ID -> {
                val taskId: Long = ContentUris.parseId(uri)
                // The optional begin and end parameters are passed to deleteTask as null when
                // absent or not numeric.
                val begin: Long? = runCatching {
                    QueryParameterHelper.getQueryParameter(uri, PARAMETER_BEGIN).toLong()
                }.getOrNull()
                val end: Long? = runCatching {
                    QueryParameterHelper.getQueryParameter(uri, PARAMETER_END).toLong()
                }.getOrNull()
                // deleteTask reports its outcome as a Result; a failure counts as nothing deleted
                val result = tasksProviderEx?.deleteTask(taskId, begin, end)
                return if (!result?.getOrNull().isNullOrEmpty()) 1 else -1
            }
            else -> {
                return mContentResolver?.delete(replaceAuthority(uri), selection, selectionArgs)
                    ?: -1
            }
        }
    }
}
