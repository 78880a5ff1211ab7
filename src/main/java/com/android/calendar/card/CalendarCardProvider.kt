/*
 * Serves calendar summary cards to the card widget host. Lifecycle callbacks register listeners or
 * start a load that queries today's or tomorrow's events and posts an update command for one
 * widget code. Calendar and event content changes are batched through a 300 ms delayed runnable on
 * the main handler. Minute ticks, received while a card is resumed, also refresh every card
 * recorded in CalendarStorageManager. loadData runs on Dispatchers.IO in the provider's own scope
 * and retries while the application instance is unavailable. retryCount, themeContext and the
 * single observer are shared by all widget codes this provider serves.
 */
package com.android.calendar.card

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper

import com.android.calendar.card.base.BaseCalendarCardData
import com.android.calendar.card.base.BaseCalendarDataPacker
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.CommonUtils
import com.garberex.appcompat.theme.COUIThemeOverlay
import com.oplus.calendar.R
import com.oplus.cardwidget.domain.action.CardWidgetAction
import com.oplus.cardwidget.serviceLayer.AppCardWidgetProvider
import com.oplus.cardwidget.util.getCardId
import com.oplus.cardwidget.util.getCardType
import com.oplus.cardwidget.util.getHostId

import app.packages.PackageUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.system.PermissionUtils

import log.Logger2

import calendar.settings.CalendarPreferences

import repository.CalendarRepository as CalendarRepository2

/**
 * card provider
 */
class CalendarCardProvider : AppCardWidgetProvider(), CoroutineScope {
    /**
     * Parent job of every coroutine launched through this scope.
     */
    private val job = Job()
    /**
     * Main-looper handler used only to delay and batch refreshes triggered by content changes.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Consecutive retries of loadData. It is shared across all widget codes and reset by each
     * lifecycle callback and by a successful application lookup.
     */
    private var retryCount = 0
    /**
     * Set once registerObserver has registered the observers and cleared in onDestroy, so the one
     * shared observer is never registered twice.
     */
    private var mIsEventsObserverRegistered = false
    private val mObserver: ContentObserver = object : ContentObserver(Handler()) {
        // Returning true makes changes written by this process refresh the cards too.
        override fun deliverSelfNotifications(): Boolean = true

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            Logger2.logInfo(TAG, "CalendarCardProvider mObserver onChange:$uri")
            // Removing any pending runnable before posting batches a burst of changes into one
            // refresh. For example, changes at 0, 100 and 250 ms run a single updateAllCardData at
            // about 550 ms.
            if (handler.hasCallbacks(runnable)) {
                handler.removeCallbacks(runnable)
            }
            handler.postDelayed(runnable, 300)
        }
    }
    /**
     * Themed wrapper built by loadData. Until the first load reaches that step it is null, and the
     * packers receive the plain context instead.
     */
    private var themeContext: Context? = null
    /**
     * A single stored instance, so that removeCallbacks can find the one posted earlier.
     */
    private var runnable: Runnable = Runnable { updateAllCardData() }
    /**
     * Registered in onResume and unregistered in onPause.
     */
    private val mTimeUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Null context, intent or action is only logged. Of the actions, only ACTION_TIME_TICK
            // triggers a refresh, and any other action falls through to Unit.
            when {
                context == null -> Logger2.logInfo(TAG, "onReceive context is null")
                intent == null -> Logger2.logInfo(TAG, "onReceive intent is null")
                intent.action.isNullOrEmpty() -> Logger2.logInfo(TAG, "onReceive action is null")
                else -> when (intent.action) {
                    Intent.ACTION_TIME_TICK -> {
                        Logger2.logInfo(TAG, "onReceive time is update")
                        // Reloads every stored card, not only the card that registered the
                        // receiver.
                        updateAllCardData()
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun initRetryCount() {
        retryCount = 0
    }

    /**
     * Coroutines default to the main thread. loadData overrides this with Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Only sets up content observers. Data is first loaded by subscribed and onResume.
     */
    override fun onCardCreate(context: Context, widgetCode: String) {
        super.onCardCreate(context, widgetCode)
        registerObserver(context)
    }

    /**
     * card destroy
     */
    override fun onDestroy(context: Context, widgetCode: String) {
        Logger2.logInfo(TAG, "onDestroy")
        super.onDestroy(context, widgetCode)
        // The observer is shared, so destroying any one card stops content-change refreshes for
        // all cards until a later onCardCreate registers again.
        if (mIsEventsObserverRegistered) {
            context.contentResolver.unregisterContentObserver(mObserver)
            mIsEventsObserverRegistered = false
        }
        initRetryCount()
    }

    /**
     * card hide
     */
    override fun onPause(context: Context, widgetCode: String) {
        Logger2.logInfo(TAG, "onPause")
        super.onPause(context, widgetCode)
        // Stops minute refreshes while the card is hidden.
        unRegisterReceiver(context)
        initRetryCount()
    }

    /**
     * card show
     */
    override fun onResume(context: Context, widgetCode: String) {
        Logger2.logInfo(TAG, "onResume")
        registerReceiver(context)
        loadData(context, widgetCode)
        // Reports the card type to DataReport each time a card is shown.
        DataReport.reportCardEventParams(getCardType(widgetCode))
        initRetryCount()
    }

    override fun subscribed(context: Context, widgetCode: String) {
        super.subscribed(context, widgetCode)
        val storage = CalendarStorageManager.getInstance(context)
        // Drops older entries with the same card type and host id before recording this code, so
        // one host keeps a single entry per type.
        storage.cleanRepeatCard(widgetCode)
        if (storage.getCard(widgetCode) == null) {
            Logger2.logInfo(TAG, "subscribed, add new Card: $widgetCode")
            // The widget code is stored as both key and value. updateAllCardData later passes the
            // value back to loadData.
            storage.addCard(widgetCode, widgetCode)
        } else {
            Logger2.logInfo(TAG, "subscribed, not add new Card: $widgetCode")
        }
        initRetryCount()
        loadData(context, widgetCode)
    }

    /**
     * card delete
     */
    override fun unSubscribed(context: Context, widgetCode: String) {
        Logger2.logInfo(TAG, "unSubscribed")
        super.unSubscribed(context, widgetCode)
        // Forgets the card so updateAllCardData no longer reloads it.
        CalendarStorageManager.getInstance(context).removeCard(widgetCode)
        initRetryCount()
    }

    /**
     * Runs on the IO dispatcher. The card receives one of three things: empty card data when
     * database access is not allowed, a scheduled retry when the application instance is
     * unavailable, or the result of the event query for its card type.
     */
    private fun loadData(context: Context, widgetCode: String) {
        launch(context = Dispatchers.IO) {
            // When the statement flag is set or calendar permission is missing, an empty
            // BaseCalendarCardData is posted so the card still renders, and no events are queried.
            if (CalendarPreferences.getInstance().isStatementShown() || !PermissionUtils.hasCalendarPermission()) {
                Logger2.logInfo(TAG, "loadData, ForbidOperateDatabase")
                val title = BaseCalendarCardData()
                CardWidgetAction.postUpdateCommand(
                    context,
                    BaseCalendarDataPacker(
                        themeContext ?: context,
                        title, getCardType(widgetCode)
                    ), widgetCode
                )
                return@launch
            }
            Logger2.logInfo(TAG, "loadData, start")
            try {
                val application = OPlusCalendarApplication.getApplicationInstance()
                // A null instance or a thrown error goes to retryLoadData. Success resets the
                // shared retry budget.
                if (application == null) {
                    retryLoadData(context, widgetCode)
                    return@launch
                }
                initRetryCount()
            } catch (e: Throwable) {
                Logger2.logInfo(TAG, "loadData, error: ${e.message}")
                retryLoadData(context, widgetCode)
                return@launch
            }
            // Rebuilt on each load that gets this far, overwriting the wrapper shared with other
            // cards.
            themeContext =
                ContextThemeWrapper(context, R.style.CalendarAppBaseTheme).also {
                    COUIThemeOverlay.getInstance().applyThemeOverlays(it)
                }
            try {
                // Cloud config is initialised only when showStatement is false. Its errors are
                // logged and do not stop the event query below.
                if (!CalendarPreferences.getInstance().showStatement) {
                    CalendarRepository2.getInstance().initCloudConfig(context)
                }
            } catch (e: Throwable) {
                Logger2.logInfo(TAG, "loadData, initCloudConfig error: ${e.message}")
            }
            // Small codes pass 1 to the query and middle codes pass 2. Any other card type posts
            // nothing.
            when (getCardType(widgetCode)) {
                CODE_TODAY_ONE -> {
                    CalendarCardDataHelper.queryTodayEvents(1) {
                        CardWidgetAction.postUpdateCommand(
                            context,
                            BaseCalendarDataPacker(
                                themeContext ?: context,
                                it,
                                getCardType(widgetCode)
                            ), widgetCode
                        )
                    }
                }

                CODE_TODAY_TWO -> {
                    CalendarCardDataHelper.queryTodayEvents(2) {
                        CardWidgetAction.postUpdateCommand(
                            context,
                            BaseCalendarDataPacker(
                                themeContext ?: context,
                                it,
                                getCardType(widgetCode)
                            ), widgetCode
                        )
                    }
                }

                CODE_TOR_ONE -> {
                    CalendarCardDataHelper.queryTomorrowEvents(1) {
                        CardWidgetAction.postUpdateCommand(
                            context,
                            BaseCalendarDataPacker(
                                themeContext ?: context,
                                it,
                                getCardType(widgetCode)
                            ), widgetCode
                        )
                    }
                }

                CODE_TOR_TWO -> {
                    CalendarCardDataHelper.queryTomorrowEvents(2) {
                        CardWidgetAction.postUpdateCommand(
                            context,
                            BaseCalendarDataPacker(
                                themeContext ?: context,
                                it,
                                getCardType(widgetCode)
                            ), widgetCode
                        )
                    }
                }
            }
        }
    }

    private fun registerObserver(context: Context) {
        // Registers once until onDestroy removes it. Without read permission the flag stays false, so
        // the next onCardCreate tries again.
        if (mIsEventsObserverRegistered) {
            Logger2.logInfo(TAG, "mIsEventsObserverRegistered is true, no need to register!")
            return
        }
        // Without read permission nothing is registered and the flag stays false. The four
        // registrations cover Events and Calendars, each with both getContentUri arguments, and
        // all observe descendant URIs.
        if (PermissionUtils.hasReadCalendarPermissionFor(context)) {
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Events.getContentUri(true),
                true, mObserver
            )
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Events.getContentUri(
                    false
                ), true, mObserver
            )
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Calendars.getContentUri(
                    false
                ), true, mObserver
            )
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Calendars.getContentUri(
                    true
                ), true, mObserver
            )
            registerTodoProviderObserver(context)
            mIsEventsObserverRegistered = true
        }
    }

    /**
     * Listens for ACTION_TIME_TICK and ACTION_TIME_CHANGED. A null context registers nothing.
     */
    private fun registerReceiver(context: Context?) {
        Logger2.logInfo(TAG, "registerReceiver:$context")
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        context?.registerReceiver(mTimeUpdateReceiver, filter, Context.RECEIVER_EXPORTED)
    }

    private fun registerTodoProviderObserver(context: Context) {
        val isAppInstalled = PackageUtils.isAppInstalled(context, "com.coloros.note")
        if (isAppInstalled && CalendarPreferences.getInstance().showTodo) {
            try {
                context.contentResolver.registerContentObserver(
                    Uri.parse(CommonUtils.getTodoChangeUri()), false, mObserver
                )
            } catch (e: Throwable) {
                Logger2.logInfo(TAG, "registerTodoProviderObserver error: ${e.message}")
            }
        }
    }

    /**
     * Blocks the current IO coroutine thread for RETRY_DALEY and then launches a fresh loadData.
     * Once retryCount reaches MAX_RETRY_COUNT it returns without posting anything. With the
     * defaults, that is 30 retries about one second apart.
     */
    private fun retryLoadData(context: Context, widgetCode: String) {
        Logger2.logInfo(TAG, "retryLoadData, retryCount: $retryCount")
        if (retryCount < MAX_RETRY_COUNT) {
            Thread.sleep(RETRY_DALEY)
            retryCount++
            loadData(context, widgetCode)
        }
    }

    private fun unRegisterReceiver(context: Context?) {
        Logger2.logInfo(TAG, "unRegisterReceiver:$context")
        try {
            // Errors are swallowed, so onPause also works when the receiver was never registered.
            context?.unregisterReceiver(mTimeUpdateReceiver)
        } catch (th: Throwable) {
        }
    }

    private fun updateAllCardData() {
        // Uses the provider's context property. When it is null, nothing is refreshed.
        context?.let { context ->
            val allCardData = (CalendarStorageManager.getInstance(context)).getAllCard()
            for ((key, value) in allCardData) {
                Logger2.logInfo(TAG, "updateAllCardData child: $key,$value")
                // Each stored value is a widget code (see subscribed), so every recorded card gets
                // its own load.
                loadData(context, value)
            }
        }
    }

    override fun getCardLayoutName(widgetCode: String): String {
        val cardType = getCardType(widgetCode)
        Logger2.logInfo(
            TAG,
            "getCardLayoutName, CardType $cardType CardId ${getCardId(widgetCode)} PelvaVex ${getHostId(widgetCode)}"
        )
        // Any type not listed, including CODE_TODAY_ONE and unknown codes, gets the small today
        // layout.
        return when (cardType) {
            CODE_TODAY_TWO -> "calendar_middle_layout_today.json"
            CODE_TOR_TWO -> "calendar_middle_layout_tomorrow.json"
            CODE_TOR_ONE -> "calendar_small_layout_tomorrow.json"
            else -> "calendar_small_layout_today.json"
        }
    }

    companion object {
        private const val TAG = "CalendarCardProvider"
        /**
         * Card type codes, compared against getCardType(widgetCode) in loadData and
         * getCardLayoutName.
         */
        const val CODE_TODAY_ONE = 222220080 //今天-小卡片
        const val CODE_TOR_ONE = 222220082 //明天-小卡片
        const val CODE_TODAY_TWO = 222220081 //今天-中卡片
        const val CODE_TOR_TWO = 222220083 //明天-中卡片
        const val HANDLE_DALEY = 300L
        /**
         * Together with RETRY_DALEY, this bounds the wait for the application instance to about 30
         * seconds.
         */
        const val MAX_RETRY_COUNT = 30
        const val RETRY_DALEY = 1000L

        /**
         * Maps a card id string to its type code, and returns 0 for any unrecognised id.
         */
        fun getCardTypeIdFromId(cardId: String): Int {
            return when (cardId) {
                "quick_card_small_today" -> CODE_TODAY_ONE
                "quick_card_small_tomorrow" -> CODE_TOR_ONE
                "quick_card_middle_today" -> CODE_TODAY_TWO
                "quick_card_middle_tomorrow" -> CODE_TOR_TWO
                else -> 0
            }
        }
    }
}
