/*
 * Answers read-only status queries for one content URI and tells observers when any answer may
 * have changed. A query from an allowed caller gets a single-row cursor: one integer per requested
 * column, each worked out by getStatus from preferences, permissions and helper checks. onCreate
 * registers the URI pattern, a preference listener on two SharedPreferences files and a package
 * broadcast receiver. Both the listener and the receiver call notifyChange, which fires on
 * CONTENT_URI; cursors returned by query watch that same URI, so their observers re-query.
 * shutdown undoes both registrations.
 */
package com.android.calendar.module.subscription

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.preference.PreferenceManager
import com.android.calendar.module.subscription.subscribeAndSync.model.shouldShowBreenoItems
import com.android.calendar.oppo.serviceevent.ServiceEventUtils
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.PreferenceUtils
import log.Logger2 as CalendarLog
import app.util.NoteUtils
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences

class SubscribeAndNotifyProvider : ContentProvider() {
    /**
     * Set only when onCreate has a context, and kept so that shutdown can unregister the listener
     * from this same instance.
     */
    private var mDefaultSharedPreference: SharedPreferences? = null

    /**
     * The second watched file, opened by name in private mode; the same listener is registered on
     * it as on the default preferences.
     */
    private var mImportSharedPreference: SharedPreferences? = null

    /**
     * The key is checked against one list for both files, so a key from either file that appears
     * in OBSERVED_SHARED_PREFERENCE_KEY triggers a change notification.
     */
    private val mOnSharedPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key in OBSERVED_SHARED_PREFERENCE_KEY) {
            CalendarLog.info(TAG, "Subscribe and notify status change: $key.")
            notifyChange()
        }
    }

    /**
     * The filter already limits delivery to two actions and three packages, but onReceive checks
     * the package and action again before notifying.
     */
    private val mPackageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent gives false; the replacing flag is only logged and does not affect
            // whether observers are notified.
            val replacing = if (intent != null) IntentExtras.getBooleanExtra(intent, Intent.EXTRA_REPLACING, false) else false
            val action = intent?.action.orEmpty()
            val packageName = intent?.data?.schemeSpecificPart.orEmpty()
            // The package name is the scheme-specific part of a package: URI. A null intent or
            // null data gives an empty string, which is not in the list, so the method returns
            // early.
            if (packageName !in OBSERVED_PACKAGES) {
                CalendarLog.info(TAG, "packageName: $packageName is not in observed.")
                return
            }
            // Only replaced and changed actions lead to notifyChange; any other action that gets
            // here is ignored without a log line.
            val isUpdate = (action == Intent.ACTION_PACKAGE_REPLACED
                    || action == Intent.ACTION_PACKAGE_CHANGED)
            if (isUpdate) {
                CalendarLog.info(
                    TAG,
                    "Subscribe and notify status change: " + action + ", " + packageName + ", " + replacing + "."
                )
                notifyChange()
            }
        }
    }


    /**
     * 获取节日状态:
     *
     * @return 节日开关状态
     */
    private fun getHolidayStatus(): Int {
        // getStatus already returns DISABLE on a null context, so this check matters only for a
        // direct caller.
        if (context == null) {
            CalendarLog.debug(TAG, "getHolidayStatus: context is null")
            return DISABLE
        }
        val status: Boolean = PreferenceUtils.isSpecialHolidayEnabled(context)
        CalendarLog.debug(TAG, "getHolidayStatus: holiday = " + status + ", status = " + if (status) ENABLE else DISABLE)
        return if (status) ENABLE else DISABLE
    }

    /**
     * 获取联系人生日状态:
     *
     * @return 联系人生日开启状态
     */
    private fun getContactDateStatus(): Int {
        // Without contacts permission the birthday switch is reported as DISABLE, whatever the
        // stored preference says.
        if (!PermissionUtils.hasContactsPermission()) {
            return DISABLE
        }
        val status = CalendarPreferences.getInstance().birthdayDisplayState
        CalendarLog.debug(
            TAG,
            "getContactDateStatus: contactDate = " + status + ", status = " + if (status) ENABLE else DISABLE
        )
        return if (status) ENABLE else DISABLE
    }

    /**
     * 获取笔记待办事项状态:
     *
     * @return 笔记待办事项状态
     */
    private fun getNoteTodoStatus(): Int {
        if (!NoteUtils.isTodoSupported()) {
            return DISABLE
        }
        val status = CalendarPreferences.getInstance().showTodo
        CalendarLog.debug(
            TAG,
            "getNoteTodoStatus: noteTodo = " + status + ", status = " + if (status) ENABLE else DISABLE
        )
        return if (status) ENABLE else DISABLE
    }

    /**
     * 获取火车票订阅状态:
     *
     * @return 火车票开关状态
     */
    private fun getTrainTicketStatus(): Int {
        // The type passed to getSmartScenesStatus is the same one whose ServiceEventUtils.getKey
        // result is in OBSERVED_SHARED_PREFERENCE_KEY, so changing that switch notifies observers.
        val status = getSmartScenesStatus(1)
        CalendarLog.debug(TAG, "getTrainTicketStatus: status = $status")
        return status
    }

    /**
     * 获取电影订阅状态:
     *
     * @return 电影票开关状态
     */
    private fun getMovieTicketStatus(): Int {
        val status = getSmartScenesStatus(4)
        CalendarLog.debug(TAG, "getMovieTicketStatus: status = $status")
        return status
    }

    /**
     * 获取酒店订阅状态:
     *
     * @return 酒店开关状态
     */
    private fun getHotelStatus(): Int {
        val status = getSmartScenesStatus(3)
        CalendarLog.debug(TAG, "getHotelStatus: status = $status")
        return status
    }

    /**
     * 获取信用卡还款状态:
     *
     * @return 信用卡开关状态
     */
    private fun getCreditCardStatus(): Int {
        val status = getSmartScenesStatus(5)
        CalendarLog.debug(TAG, "getCreditCardStatus: status = $status")
        return status
    }

    /**
     * 获取智能场景的数据状态:
     */
    private fun getSmartScenesStatus(type: Int): Int {
        // When shouldShowBreenoItems is false, all four ticket, hotel and credit card columns read
        // DISABLE, whatever their import switches hold.
        if (!shouldShowBreenoItems()) {
            return DISABLE
        }
        // Each type has its own import switch, read through ServiceEventUtils. Types 1, 3, 4 and 5
        // are passed by the four callers above.
        val isEnabled = ServiceEventUtils.isImportEnabled(context, type)
        CalendarLog.debug(
            TAG,
            "getSmartScenesStatus: isEnabled = $isEnabled, type=$type, status=${if (isEnabled) ENABLE else DISABLE}"
        )
        return if (isEnabled) ENABLE else DISABLE
    }

    /**
     * 获取一周第一天设置
     */
    private fun getWeekStartDayStatus(): String {
        // The stored value is a string, and getStatus parses it to an Int to put it in the cursor.
        val startDay = PreferenceUtils.getWeekStartDay(context)
        CalendarLog.debug(TAG, "getWeekStartDayStatus: start Day = $startDay")
        return startDay!!
    }

    /**
     * NOTIFY_NO_DELAY is a plain Int here, not a named ContentResolver constant, so lint's check
     * on the flags argument is suppressed.
     */
    @SuppressLint("WrongConstant")
    private fun notifyChange() {
        // Does nothing when there is no context. The null observer argument means every registered
        // observer of CONTENT_URI, or of a descendant URI, is told.
        context?.contentResolver?.notifyChange(CONTENT_URI, null, NOTIFY_NO_DELAY)
    }

    /**
     * A null context leaves both preference fields null, so shutdown then has nothing to
     * unregister from them.
     */
    private fun registerOnSharedPreferenceChangeListener(context: Context?) {
        context?.let {
            mDefaultSharedPreference = PreferenceManager.getDefaultSharedPreferences(it)
            mImportSharedPreference = it.getSharedPreferences("com.android.calendar_import_preferences", Context.MODE_PRIVATE)
            mDefaultSharedPreference?.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener)
            mImportSharedPreference?.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener)
        }
    }

    private fun registerReceiver(context: Context?) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED)
        // Without a data scheme the filter would not match package broadcasts, whose data is a
        // package: URI. The scheme-specific parts then keep only the three watched packages.
        filter.addDataScheme(SCHEME_PACKAGE)
        filter.addDataSchemeSpecificPart("com.coloros.note", 0)
        filter.addDataSchemeSpecificPart("com.coloros.sceneservice", 0)
        filter.addDataSchemeSpecificPart(PKG_OPLUS_NOTE, 0)
        // Exported, so that system package broadcasts can reach this receiver.
        context?.registerReceiver(mPackageReceiver, filter, Context.RECEIVER_EXPORTED)
    }

    /**
     * The provider is read-only: delete and update return UNKNOWN (-1), and insert and getType
     * return null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        CalendarLog.debug(TAG, "delete")
        return UNKNOWN
    }

    override fun getType(uri: Uri): String? {
        CalendarLog.debug(TAG, "getType")
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        CalendarLog.debug(TAG, "insert")
        return null
    }

    override fun onCreate(): Boolean {
        CalendarLog.debug(TAG, "onCreate")
        // The matcher lives in the companion object, so it is shared by every instance of this
        // provider, and this path maps to SUBSCRIBE_AND_NOTIFY.
        uriMatcher.addURI(AUTHORITY, SUBSCRIBE_AND_NOTIFY_PATH, SUBSCRIBE_AND_NOTIFY)
        registerOnSharedPreferenceChangeListener(context)
        registerReceiver(context)
        return true
    }

    /**
     * Returns null for an unmatched URI, a caller not in ALLOWED_QUERY_APP, or a null projection.
     * selection and sortOrder are only logged.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val app = callingPackage
        CalendarLog.debug(TAG, "query: $uri, app: $app")

        CalendarLog.debug(TAG, "selection: $selection, selectionArgs: $selectionArgs")

        val match: Int = uriMatcher.match(uri)
        when (match) {
            SUBSCRIBE_AND_NOTIFY -> {
                // callingPackage can be null; null is not in the list, so such a caller is
                // refused.
                if (callingPackage !in ALLOWED_QUERY_APP) {
                    CalendarLog.error(TAG, "$callingPackage is not support app.")
                    return null
                }
                if (projection == null) {
                    CalendarLog.warning(TAG, "projection is null.")
                    return null
                }

                // Unknown column names are only logged and still get a value, UNKNOWN (-1), from
                // getStatus.
                for (field in projection) {
                    if (field !in ALLOWED_PROJECTION) {
                        CalendarLog.warning(TAG, "$field is not support projection.")
                    }
                }

                // The cursor has exactly the requested columns, in the requested order, and one
                // row. For example, ["holiday", "foo"] gives [1, -1] when the holiday switch is
                // on.
                val cursor = MatrixCursor(projection)
                val values = projection.indices.map {
                    getStatus(projection[it])
                }
                cursor.addRow(values)
                // Links the cursor to the query URI, so that a notifyChange on CONTENT_URI reaches
                // clients that registered on the cursor.
                cursor.setNotificationUri(context?.contentResolver, uri)
                return cursor
            }

            else -> CalendarLog.warning(TAG, "$uri is not support.")
        }
        return null
    }

    /**
     * Resolution order: a null context gives DISABLE. WEEK_START_DAY returns the parsed start day
     * and skips the master switch. Any other listed name gives DISABLE when subscribed content is
     * off. Otherwise the value comes from that name's status method, and unknown names give
     * UNKNOWN.
     */
    internal fun getStatus(name: String): Int {
        if (context == null) {
            CalendarLog.debug(TAG, "getStatus: context is null")
            return DISABLE
        }
        if (WEEK_START_DAY == name) {
            return getWeekStartDayStatus().toInt()
        }
        CalendarLog.debug(TAG, "getStatus: name---$name")
        // Unlisted names skip this master switch check and fall to the else branch below, so they
        // read UNKNOWN rather than DISABLE.
        if (name in ALLOWED_PROJECTION && !PreferenceUtils.isSubscribedContentEnabled(context)) {
            return DISABLE
        }
        return when (name) {
            MOVIE_TICKET -> getMovieTicketStatus()
            CREDIT_CARD -> getCreditCardStatus()
            HOTEL -> getHotelStatus()
            TRAIN_TICKET -> getTrainTicketStatus()
            HOLIDAY -> getHolidayStatus()
            CONTACT_DATE -> getContactDateStatus()
            NOTE_TODO -> getNoteTodoStatus()
            else -> UNKNOWN
        }
    }

    /**
     * Tears down what onCreate registered, so the receiver and the listener stop holding
     * references to this provider.
     */
    override fun shutdown() {
        super.shutdown()
        CalendarLog.debug(TAG, "shutdown")
        context?.unregisterReceiver(mPackageReceiver)
        mDefaultSharedPreference?.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener)
        mImportSharedPreference?.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        CalendarLog.debug(TAG, "update")
        return UNKNOWN
    }

    companion object {
        private const val AUTHORITY = "com.oplus.calendar.SubscribeAndNotifyProvider"

        private const val SUBSCRIBE_AND_NOTIFY_PATH = "SubscribeAndNotify"

        const val SUBSCRIBE_AND_NOTIFY = 0

        private val CONTENT_URI = Uri.parse(
            "content://$AUTHORITY/$SUBSCRIBE_AND_NOTIFY_PATH"
        )

        /**
         * Lists the column names that query accepts without a warning. getStatus also uses this
         * list to decide which names the subscribed content switch gates.
         */
        private val ALLOWED_PROJECTION = arrayOf(
            HOLIDAY,
            CONTACT_DATE,
            NOTE_TODO,
            TRAIN_TICKET,
            MOVIE_TICKET,
            HOTEL,
            CREDIT_CARD,
            WEEK_START_DAY,
        )

        private val OBSERVED_PACKAGES = arrayOf(
            "com.coloros.note",
            "com.coloros.sceneservice",
            PKG_OPLUS_NOTE,
        )

        /**
         * These are keys from both the default and the import preferences, including the four
         * smart-scene keys built from the same type numbers that the status methods use.
         */
        private val OBSERVED_SHARED_PREFERENCE_KEY = arrayOf(
            "preferences_subscribed_content",
            "preferences_special_holiday_key",
            SP_KEY_CONTACTS_BIRTHDAY,
            SP_KEY_SHOW_TODO.toString(),
            ServiceEventUtils.getKey(1),
            ServiceEventUtils.getKey(4),
            ServiceEventUtils.getKey(3),
            ServiceEventUtils.getKey(5),
            "preferences_week_start_day", "preferences_holiday_international",
        )

        /**
         * Only these calling packages get a cursor from query; every other caller gets null.
         */
        private val ALLOWED_QUERY_APP = arrayOf(
            PKG_ASSISTANT_SCREEN,
            PKG_INSTANT_PLATFORM,
            PKG_ANDROID_LAUNCHER,
            PKG_OLD_LAUNCHER,
            PKG_TEST_TOOL,
        )

        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * Set as bit 15, which equals 32768, and passed as the flags argument of notifyChange.
         */
        private const val NOTIFY_NO_DELAY = 1 shl 15

        /**
         * These are the values that fill each status column. The week-start column instead holds
         * the parsed day number.
         */
        const val UNKNOWN = -1
        const val DISABLE = 0
        const val ENABLE = 1

        const val SP_KEY_CONTACTS_BIRTHDAY = "preferences_contacts_birthday"

        const val HOLIDAY = "holiday"

        const val CONTACT_DATE = "contact_date"

        const val NOTE_TODO = "note_todo"

        const val TRAIN_TICKET = "train_ticket"

        const val MOVIE_TICKET = "movie_ticket"

        const val HOTEL = "hotel"

        const val CREDIT_CARD = "credit_card"

        const val WEEK_START_DAY = "week_start_day"

        const val SP_KEY_SHOW_TODO = "sp_key_show_todo"

        const val SCHEME_PACKAGE = "package"

        const val PKG_OPLUS_NOTE = "com.oneplus.note"

        private const val PKG_ASSISTANT_SCREEN = "com.coloros.assistantscreen"

        private const val PKG_INSTANT_PLATFORM = "com.nearme.instant.platform"

        private const val PKG_ANDROID_LAUNCHER = "com.android.launcher"

        private const val PKG_OLD_LAUNCHER = "com.oppo.launcher"

        private const val PKG_TEST_TOOL = "com.oppo.pressure.tools"

        private const val TAG = "SubscribeAndNotifyProvider"
    }
}
