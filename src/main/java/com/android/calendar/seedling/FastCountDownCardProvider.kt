/*
 * Serves countdown card data through a read-only content query. Query parses the seedling id, the
 * service id and an index suffix from the URI path, then loads the first matching card from the
 * Room card table. It reconciles that card with the calendar event store and returns one cursor
 * row with a status code and a day count. onCreate registers a local broadcast receiver: its save
 * action makes observers re-query, and its delete action unlinks cards from a removed event.
 * Insert, update, delete and getType all throw.
 */
package com.android.calendar.seedling

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.android.calendar.seedling.countdowncard.CountdownCardHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.FastCardType
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.utils.IntentExtras
import app.countdown.CardCountDownEntity
import app.countdown.CardDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import repository.CalendarRepository
import repository.CalendarRepository as CalendarRepository2
import calendar.settings.CalendarPreferences
import app.system.PermissionUtils
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.JulianFields
import java.time.temporal.TemporalField

/**
 * 描述： 快响应卡片提供者
 */
class FastCountDownCardProvider : ContentProvider() {

    /**
     * Cursor column names. Query maps each requested name to an entity field or a computed value,
     * and a name outside this set makes the whole query return null.
     */
    object Columns {
        const val ID = "id"
        const val SERVICE_ID = "serviceId"
        const val SEEDLING_CARD_ID = "seedlingCardId"
        const val EVENT_ID = "eventId"
        const val TITLE = "title"
        const val DATE_TIME = "dateTime"
        const val DT_START = "dtStart"
        const val IS_LUNAR = "isLunar"
        const val IS_LOCAL = "isLocal"
        const val TYPE = "type"
        const val COUNT_DOWN = "countDown"
        const val BACKGROUND = "background"
        const val STYLE = "style"
        const val STATUS_CODE_KEY = "statusCode"
        const val DAY = "day"
    }

    /**
     * Built on first use, which may happen inside query or on an IO coroutine started by the
     * receiver. Kotlin's default lazy is synchronized, so concurrent first use builds it once.
     */
    private val roomDao: CardDao by lazy {
        val app: Application = OPlusCalendarApplication.getApplication()
        CardCountdownDatabase.getInstance(app).cardDao()
    }

    private val localBroadcastManager by lazy {
        LocalBroadcaster.getInstance(CustomBaseApplication.getAppContext())
    }

    private val calendarProviderDao: CalendarRepository by lazy {
        CalendarRepository2.getInstance()
    }

    /**
     * Used when the caller passes a null projection, so the row then carries every column in this
     * order.
     */
    private val defaultProjection = arrayOf(
        Columns.ID,
        Columns.SERVICE_ID,
        Columns.SEEDLING_CARD_ID,
        Columns.EVENT_ID,
        Columns.TITLE,
        Columns.DATE_TIME,
        Columns.DT_START,
        Columns.IS_LUNAR,
        Columns.IS_LOCAL,
        Columns.TYPE,
        Columns.COUNT_DOWN,
        Columns.BACKGROUND,
        Columns.STYLE,
        Columns.STATUS_CODE_KEY,
        Columns.DAY
    )


    /**
     * Handles the delete broadcast. Each card the DAO returns for the countdown service id and the
     * "event_id" extra gets eventId -1 and is written back, which later makes query report 204 for
     * it. A missing extra falls back to -1 and returns before the database is touched.
     */
    private fun deleteEvent(intent: Intent) {
        Logger2.debug(
            TAG,
            "deleteEvent deleteEvent $intent"
        )
        val eventId: Long = IntentExtras.getLongExtra(intent, "event_id", -1L)
        val serviceId = FastCardType.COUNTDOWN.serviceId
        if (eventId == -1L) return
        val events = roomDao.queryByServiceAndEventId(serviceId, eventId)
        Logger2.debug(TAG, "deleteEvent ${events?.size}")
        events?.forEach {
            it.eventId = -1L
            roomDao.insertAll(it)
        }

    }

    /**
     * Runs after a save broadcast so that observers of the fast URI re-query. It does nothing
     * while the provider has no context.
     */
    private fun notifyChange() {
        context?.contentResolver?.notifyChange(CONTENT_URI, null)
    }

    /**
     * Each broadcast runs on a new IO coroutine, which keeps DAO writes off the main thread. Null
     * intents, null or empty actions and unknown actions are ignored.
     */
    private val localBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            CoroutineScope(Dispatchers.IO).launch {
                if (intent == null) return@launch
                intent.action?.takeIf { s -> s.isNotEmpty() }?.let {
                    Logger2.debug(
                        TAG,
                        "localBroadcastReceiver action = $it"
                    )
                    when (it) {
                        ACTION_SAVE -> {
                            notifyChange()
                        }

                        ACTION_DELETE_COUNTDOWN_EVENT_FOR_FAST -> {
                            deleteEvent(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes registration one-shot: repeat calls return early, so the same receiver is not
     * registered twice.
     */
    private var registerDeleteEvent = false
    private fun registerCountdownCardReceiver() {
        if (registerDeleteEvent) return
        registerDeleteEvent = true
        val filter =
            IntentFilter(
                ACTION_SAVE
            ).apply {
                addAction(ACTION_DELETE_COUNTDOWN_EVENT_FOR_FAST)
            }
        localBroadcastManager.registerReceiver(
            localBroadcastReceiver,
            filter
        )
        Logger2.debug(
            TAG,
            "registerFastReceiver"
        )
    }

    /**
     * Returns the number of calendar days from today to the target as a difference of Julian day
     * numbers. Today is taken in the device's zone but the target in UTC. For example, a local
     * today on Julian day 2460000 and a target on UTC Julian day 2460003 give 3. A past target
     * gives a negative count, and a null time gives null.
     */
    private fun getCountNumber(time: Long?): Int? {
        if (time == null) return null
        val ofDefault = ZoneId.systemDefault()
        val ofUTC = ZoneId.of("UTC")
        val currentTime = System.currentTimeMillis()
        val current = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(currentTime),
            ofDefault
        )
        val juDayNow: TemporalField = JulianFields.JULIAN_DAY
        val juDayCurrent = current.getLong(juDayNow).toInt()
        val target = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(time),
            ofUTC
        )
        val juDayNext = target.getLong(juDayNow).toInt()
        return (juDayNext - juDayCurrent)
    }

    // 与日历事件同步：事件不存在时清除事件 id，开始时间或标题变化时更新卡片数据
    private fun whetherToUpDate(data: CardCountDownEntity?): CardCountDownEntity? {
        // Returns null for a null card. When the event is found and its start or title differs,
        // the result comes from CountdownCardHelper; otherwise the same instance is returned. When
        // the event is missing, the card itself is changed to eventId -1, stored, and returned.
        data ?: return null
        var newCardCountDownEntity: CardCountDownEntity? = data
        var isUpData = false
        calendarProviderDao.queryEvent(data.isLocal, data.eventId)?.let {
            if (data.dateTime != it.dtstart) {
                isUpData = true
            }
            if (data.title != it.title) {
                isUpData = true
            }
            newCardCountDownEntity = if (isUpData) {
                CountdownCardHelper.updateCardCountDownEntity(data, it)
            } else {
                data
            }
        } ?: run {
            // This -1 is what drives the 204 state in query for this card.
            data.eventId = -1L
            roomDao.insertAll(data)
        }

        return newCardCountDownEntity
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Insert not supported")
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException("Insert not supported")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Insert not supported")
    }

    override fun onCreate(): Boolean {
        uriMatcher.addURI(AUTHORITY, "fast/*/*/*", FAST_QUERY_CODE)
        // Registering here ties the receiver to the provider's creation, so broadcasts are handled
        // before any query arrives.
        registerCountdownCardReceiver()
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Any throwable raised inside, such as an unknown column or a DAO failure, is logged and
        // turned into a null cursor.
        return try {
            val segments = uri.pathSegments
            // Indices 1 to 3 are read below, so a path with two or three segments still fails
            // there and reaches the catch, which returns null.
            if (segments.size < 2) {
                throw IllegalArgumentException("Invalid URI format")
            }
            val seedlingCardId = segments[PATHSEGMENTS_1]
            val serviceId = segments[PATHSEGMENTS_2]
            // The index is the seedling id text followed by the last segment, parsed as an Int:
            // segments fast/12/svc/5 give 125. A non-numeric or Int-overflowing result returns
            // null directly and skips the log.
            val index = "$seedlingCardId${segments[PATHSEGMENTS_3]}".toIntOrNull() ?: return null

            Logger2.debug(
                TAG,
                "query start"
            )

            val projection = projection ?: defaultProjection
            val cursor = MatrixCursor(projection)
            val listEvent = roomDao.queryByServiceAndIndex(serviceId, index)
            // Only the first matching card is used. A null or empty list leaves the entity null.
            val newEvent = listEvent?.getOrNull(0)

            val cardCountDownEntity = whetherToUpDate(newEvent)
            var day = getCountNumber(cardCountDownEntity?.dateTime)
            // 无权限或需展示声明时返回 205；无数据或事件已删除时返回 204
            val state = if (PermissionUtils.hasReadCalendarPermissionFor(context) &&
                !CalendarPreferences.getInstance().showStatement
            ) {
                // A null entity also reaches this branch. Its eventId is null, not -1, but its day
                // is null, so it still yields 204 with day -1.
                if (cardCountDownEntity?.eventId == -1L || day == null) {
                    day = -1
                    FAIL_QUERY_FOR_EMPTY
                } else SUCCESS_QUERY
            } else FAIL_QUERY_FOR_NO_PERMISSIONS
            Logger2.debug(
                TAG,
                "state $state day $day"
            )
            // Null entity fields fall back to empty strings, 0, 0L or false. Under state 205 the
            // day column still carries the computed count, or 0 when that count is null.
            val rowData = projection.map {
                when (it) {
                    Columns.ID -> cardCountDownEntity?.cardIndex ?: ""
                    Columns.SERVICE_ID -> cardCountDownEntity?.serviceId ?: ""
                    Columns.SEEDLING_CARD_ID -> cardCountDownEntity?.seedlingCardId ?: ""
                    Columns.EVENT_ID -> cardCountDownEntity?.eventId ?: ""
                    Columns.TITLE -> cardCountDownEntity?.title ?: ""
                    Columns.DATE_TIME -> cardCountDownEntity?.dateTime ?: 0L
                    Columns.DT_START -> cardCountDownEntity?.dtStart ?: 0L
                    Columns.IS_LUNAR -> cardCountDownEntity?.isLunar ?: false
                    Columns.IS_LOCAL -> cardCountDownEntity?.isLocal ?: false
                    Columns.TYPE -> cardCountDownEntity?.type ?: 0
                    Columns.COUNT_DOWN -> cardCountDownEntity?.countDown ?: false
                    Columns.BACKGROUND -> cardCountDownEntity?.background ?: ""
                    Columns.STYLE -> cardCountDownEntity?.style ?: ""
                    Columns.STATUS_CODE_KEY -> state
                    Columns.DAY -> day ?: 0
                    else -> throw IllegalArgumentException("Invalid column: $it")
                }
            }

            // Exactly one row is returned, even when no card matched.
            cursor.addRow(rowData)
            cursor
        } catch (e: Throwable) {
            Logger2.error(
                TAG,
                "query error: ${e.message}"
            )
            null
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("Insert not supported")
    }

    companion object {

        // 成功查询的状态码
        private const val SUCCESS_QUERY = 200
        /**
         * Status codes written to the statusCode column. 204 means no card, no date or an unlinked
         * event. 205 means calendar read permission is missing or the statement must still be
         * shown.
         */
        private const val FAIL_QUERY_FOR_EMPTY = 204
        private const val FAIL_QUERY_FOR_NO_PERMISSIONS = 205

        /**
         * Positions in the URI path: segment 0 is skipped, then come the seedling card id, the
         * service id and the index suffix.
         */
        const val PATHSEGMENTS_1 = 1
        const val PATHSEGMENTS_2 = 2
        const val PATHSEGMENTS_3 = 3

        const val AUTHORITY = "com.oppo.calendar.FastCountDownCardProvider"
        const val FAST_QUERY_CODE = 1

        /**
         * The URI passed to notifyChange; query URIs sit below this path.
         */
        private val CONTENT_URI: Uri =
            Uri.parse("content://$AUTHORITY/fast")

        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        const val TAG = "FastCountDownCardProvider"
        /**
         * Local broadcast actions the receiver listens for. Senders must use LocalBroadcastManager
         * in the same process for them to arrive.
         */
        const val ACTION_SAVE = "action_save_countdown_event"

        const val ACTION_DELETE_COUNTDOWN_EVENT_FOR_FAST = "action_delete_countdown_event_fast"

    }

}
