/*
 * Filters incoming calendar push messages and shows a notification for the ones that pass.
 * dealPushAbilityMsg runs its checks in a fixed order: another message already in progress, fold
 * state, calendar permission, notification channel, message validity, one-hour spacing and a
 * same-day title repeat. Each failed check reports its own filter code through reportPushResult. A
 * message that passes is turned into a PushProvider by createPushType on a background coroutine,
 * and only a subscribed provider reaches PushNotificationHelper. Titles already shown are kept per
 * day as JSON in CalendarPreferences, written by saveDatePushTitle and read back by
 * isPushTitleShowedToday.
 */
package com.coloros.calendar.push

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences
import com.android.calendar.AllInOneActivity
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.interfaceability.router.callback.cloudsyn.CalendarPushAbilityMsg
import com.coloros.calendar.push.bean.AlmanacPushType
import com.coloros.calendar.push.bean.DailyNewsPushIdType
import com.coloros.calendar.push.bean.PartnerQuickAppPushIdType
import com.coloros.calendar.push.bean.InnerPagePushType
import com.coloros.calendar.push.bean.MoviePushIdType
import com.coloros.calendar.push.bean.PushTypeConstellation
import com.coloros.calendar.push.bean.PushTypeHoliday
import com.coloros.calendar.push.bean.PushTypeTodayInHistory
import com.coloros.calendar.push.bean.TrainTicketPushIdType
import com.coloros.calendar.push.bean.WeatherPushIdType
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import log.Logger2
import kotlin.math.abs

@Suppress("MagicNumber", "TopLevelPropertyNaming", "SpellCheckingInspection", "LongMethod")
object PushAbilityHelper {
    private const val TAG = "PushAbilityHelper"

    /**
     * One Gson instance is shared by the read and the write of the per-day title map. Both turn
     * the stored JSON into a HashMap from a formatted date to a list of titles.
     */
    private val gson = Gson()

    /**
     * True from the moment a message passes the busy check until its handling ends. It is written
     * from the coroutine and from the notification callback on other threads, hence volatile.
     */
    @Volatile
    private var dealingPushMsg = false

    /**
     * Synchronized guards only the synchronous part of this method. The coroutine launched at the
     * end keeps running after the lock is released, so overlapping messages are kept out by
     * dealingPushMsg instead.
     */
    @Synchronized
    fun dealPushAbilityMsg(context: Context, pushAbilityMsg: CalendarPushAbilityMsg) {
        Logger2.debug(
            TAG,
            "dealPushAbilityMsg() ${pushAbilityMsg.title}, ${dealingPushMsg}"
        )

        // A message that arrives while another is still being handled is dropped with code 10. The
        // flag stays set, because reportPushResult skips the reset for 10 and the flag belongs to
        // the earlier message.
        if (dealingPushMsg) {
            Logger2.info(
                TAG,
                "dealPushAbilityMsg() ${pushAbilityMsg.title}, isDealingPushMsg true"
            )

            reportPushResult(context, 10, pushAbilityMsg.title)

            return
        }
        // From here on, every exit must clear the flag again. Each early return below does this
        // through reportPushResult with a code other than 10.
        dealingPushMsg = true

        // A fold override and a folded small-fold device are rejected before any permission check,
        // with codes 3 and 9.
        if (CommonUtils.isFoldOverride()) {
            Logger2.info(TAG, "dealPushAbilityMsg() exp app")
            reportPushResult(context, 3, pushAbilityMsg.title)
            return
        }

        if (CommonUtils.isSmallFoldDeviceFolded(context)) {
            Logger2.info(TAG, "dealPushAbilityMsg() small folded")
            reportPushResult(context, 9, pushAbilityMsg.title)
            return
        }

        // 判断是否有日历读写权限
        val isCalendarPermGranted = PermissionUtils.hasCalendarPermission()
        if (!isCalendarPermGranted) {
            Logger2.info(TAG, "dealPushAbilityMsg() isCalendarPermGranted false")
            reportPushResult(context, 4, pushAbilityMsg.title)
            return
        }

        // 判断push渠道开关是否开启
        val isNotificationChannelEnabled =
            PushNotificationHelper.isNotificationChannelEnabled(context, "calendar_push_channel_id")
        if (!isNotificationChannelEnabled) {
            Logger2.info(TAG, "dealPushAbilityMsg() CALENDAR_PUSH_CHANNEL_ID not open")
            reportPushResult(context, 5, pushAbilityMsg.title)
            return
        }

        // pushAbilityMsg参数检查
        val isPushAbilityMsgValid = pushAbilityMsg.isPushAbilityMsgValid()
        if (!isPushAbilityMsgValid) {
            Logger2.info(TAG, "dealPushAbilityMsg() pushAbilityMsg valid false")
            reportPushResult(context, 6, pushAbilityMsg.title)
            return
        }

        // Rejects with code 11 when the last notification was less than an hour ago or this title
        // was already shown today.
        val calculatePushTimeFulfill = calculatePushTime(pushAbilityMsg.title)
        if (!calculatePushTimeFulfill) {
            Logger2.info(TAG, "dealPushAbilityMsg() calculatePushTimeFulfill false")
            reportPushResult(context, 11, pushAbilityMsg.title)
            return
        }

        // Provider creation and the subscription check run on Dispatchers.Default because
        // isSubscribed is a suspend function. The flag stays set until either the notification
        // callback or the code-7 report clears it.
        CoroutineScope(Dispatchers.Default).launch {
            // 根据Push类型，创建不同的Push类
            val pushProvider = createPushType(pushAbilityMsg)

            // push业务订阅开关
            val isPushProviderSubcribed = pushProvider.isSubscribed(context)
            if (isPushProviderSubcribed) {
                // The reset sits in the completion callback, so dealingPushMsg stays set until
                // PushNotificationHelper invokes that callback.
                PushNotificationHelper.showPushNotification(context, pushAbilityMsg) {
                    dealingPushMsg = false
                }
            } else {
                Logger2.info(TAG, "dealPushAbilityMsg() isSubscribed false")
                reportPushResult(context, 7, pushAbilityMsg.title)
            }
        }
    }

    /**
     * Returns false for a message too close to the previous notification or with a title already
     * shown today; returns true otherwise.
     */
    private fun calculatePushTime(notifyTitle: String?): Boolean {
        // 是否在1小时内
        val gapTime = abs(CalendarPreferences.getInstance().lastPushNotifyTime - System.currentTimeMillis())

        Logger2.info(
            TAG,
            "calculatePushTime() --- ${CalendarPreferences.getInstance().lastPushNotifyTime}  ${System.currentTimeMillis()}"
        )
        // Because of abs, a stored time up to an hour in the future also blocks. Example: last
        // push at 10:00 and now 10:30 gives 1,800,000 ms, below INTERVAL_HOUR's 3,600,000, so the
        // result is false.
        if (gapTime < AlarmManager.INTERVAL_HOUR) {
            Logger2.info(TAG, "calculatePushTime() gapTime < ONE_HOUR")
            return false
        }

        val isPushTitleShowedToday = isPushTitleShowedToday(notifyTitle)
        if (isPushTitleShowedToday) {
            Logger2.info(TAG, "calculatePushTime() isPushTitleShowedToday true")
            return false
        }

        return true
    }

    /**
     * Picks the provider by priority: a valid serviceType first, then a valid serviceId, then a
     * valid innerPage; a message with none of these gets NoInnerPagePush. Unmatched type or id
     * values fall to providers that never report as subscribed, so dealPushAbilityMsg ends them
     * with code 7.
     */
    fun createPushType(pushAbilityMsg: CalendarPushAbilityMsg): PushProvider {
        var pushProvider: PushProvider
        if (pushAbilityMsg.isServiceTypeValid()) {
            // 判断Push消息类型serviceType
            when (pushAbilityMsg.serviceType.toInt()) {
                // Any serviceType other than 0, 1, 2 and 4 ends in NoServiceTypePush.
                0 -> {
                    // 节假日
                    pushProvider = PushTypeHoliday(
                        parseBackPage(pushAbilityMsg),
                        pushAbilityMsg.holidayTitle,
                        pushAbilityMsg.title,
                    )
                }

                1 -> {
                    // 老黄历
                    pushProvider = AlmanacPushType(
                        parseBackPage(pushAbilityMsg),
                        pushAbilityMsg.title,
                    )
                }

                2 -> {
                    // 星座运势
                    pushProvider = PushTypeConstellation(
                        parseBackPage(pushAbilityMsg),
                        pushAbilityMsg.title,
                    )
                }

                4 -> {
                    // 历史的今天
                    pushProvider = PushTypeTodayInHistory(
                        parseBackPage(pushAbilityMsg),
                        pushAbilityMsg.title,
                    )
                }

                else -> {
                    pushProvider = NoServiceTypePush()
                }
            }
        } else if (pushAbilityMsg.isServiceIdValid()) {
            // The serviceId providers also receive hapUrl. The back page and title are passed the
            // same way as in the serviceType branch.
            when (pushAbilityMsg.serviceId.toInt()) {
                100364 -> {
                    pushProvider = WeatherPushIdType(
                        pushAbilityMsg.hapUrl,
                        parseBackPage(pushAbilityMsg),
                        pushAbilityMsg.title,
                    )
                }

                100482 -> {
                    pushProvider = DailyNewsPushIdType(
                        pushAbilityMsg.hapUrl,
                        parseBackPage(pushAbilityMsg),
                        pushAbilityMsg.title,
                    )
                }

                100471 -> {
                    pushProvider = MoviePushIdType(
                        pushAbilityMsg.hapUrl,
                        parseBackPage(pushAbilityMsg),
                        pushAbilityMsg.title,
                    )
                }

                100088 -> {
                    pushProvider = PartnerQuickAppPushIdType(
                        pushAbilityMsg.hapUrl,
                        parseBackPage(pushAbilityMsg),
                        pushAbilityMsg.title,
                    )
                }

                100437 -> {
                    pushProvider = TrainTicketPushIdType(
                        pushAbilityMsg.hapUrl,
                        parseBackPage(pushAbilityMsg),
                        pushAbilityMsg.title,
                    )
                }

                else -> {
                    pushProvider = UnknownServiceIdPush()
                }
            }
        } else if (pushAbilityMsg.isInnerPageValid()) { // 跳转到内页
            pushProvider = InnerPagePushType(
                pushAbilityMsg.innerPage.toInt(),
                parseBackPage(pushAbilityMsg),
                pushAbilityMsg.title,
            )
        } else {
            pushProvider = NoInnerPagePush()
        }

        return pushProvider
    }

    /**
     * -1 means no back page, and jumpToMainTab skips navigation when it receives that value.
     */
    private fun parseBackPage(pushAbilityMsg: CalendarPushAbilityMsg): Int {
        return if (pushAbilityMsg.isBackPageValid()) {
            // 带入的回跳入口
            pushAbilityMsg.backPage.toInt()
        } else {
            -1
        }
    }

    /**
     * Reports whether today's stored title list contains the given title. A map that cannot be
     * read, a missing or empty list for today, or any thrown error all give false, so unreadable
     * stored data never blocks a push.
     */
    @Suppress("UNCHECKED_CAST")
    private fun isPushTitleShowedToday(title: String?): Boolean {
        Logger2.debug(
            TAG,
            "isPushTitleShowedToday() title=$title, ${CalendarPreferences.getInstance().datePushedTitle}"
        )

        try {
            val dateStr = CalendarPreferences.getFormatter().format(System.currentTimeMillis())
            val map = gson.fromJson(
                CalendarPreferences.getInstance().datePushedTitle,
                HashMap::class.java
            ) as? HashMap<String, List<String>>

            Logger2.debug(
                TAG,
                "isPushTitleShowedToday() dateStr=$dateStr, $map"
            )
            // Example: with today keyed as D and stored {D: [A, B]}, title B gives true and C
            // gives false. Stored {E: [A]} gives false for any title.
            if (map != null && map[dateStr]?.isNotEmpty() == true) { // 以天为key
                return map[dateStr]?.contains(title) ?: false // 以title作为value
            }
        } catch (throwable: Throwable) {
            Logger2.error(TAG, "isPushTitleShowedToday() error=${throwable.message}")
        }

        return false
    }

    /**
     * NoInnerPagePush, NoServiceTypePush and UnknownServiceIdPush differ only in name. Each
     * returns false from isSubscribed, so the message is filtered with code 7.
     */
    class NoInnerPagePush : PushProvider {
        override suspend fun isSubscribed(context: Context): Boolean {
            // 默认退出本地通知(若没订阅到外层已经跳过)
            return false
        }
    }

    class NoServiceTypePush : PushProvider {
        override suspend fun isSubscribed(context: Context): Boolean {
            // 默认退出本地通知(若没订阅到外层已经跳过)
            return false
        }
    }

    class UnknownServiceIdPush : PushProvider {
        override suspend fun isSubscribed(context: Context): Boolean {
            // 默认退出本地通知(若没订阅到外层已经跳过)
            return false
        }
    }

    /**
     * Navigates only when a back page was given and the current activity is not already
     * AllInOneActivity. CLEAR_TOP removes activities above an existing AllInOneActivity in its
     * task. The tab and title travel as extras, and the event is reported only when navigation
     * happens.
     */
    fun jumpToMainTab(act: Activity, backMainTab: Int, title: String?) {
        if (backMainTab != -1 && act !is AllInOneActivity) {
            val intent = Intent(act, AllInOneActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("extra_push_back_main_tab", backMainTab)
                putExtra("extra_title", title)
            }
            act.startActivity(intent)
            // 回跳主页
            DataReport.reportTitle("200144805", title)
        }
    }

    /**
     * Every filter outcome is reported, but code 10 leaves dealingPushMsg set, because that code
     * means an earlier message still owns the flag.
     */
    @Suppress("ktlint:standard:property-naming")
    private fun reportPushResult(context: Context, code: Int, title: String?) {
        DataReport.reportPushFiltered(context, code, title)
        if (code != 10) {
            dealingPushMsg = false
        }
    }

    /**
     * Adds a title to today's list in the stored map, which ends up holding only the current day:
     * when today's key is missing, the whole map is cleared first. Blank titles are ignored, and
     * errors are logged without saving.
     */
    @Suppress("NestedBlockDepth", "UNCHECKED_CAST")
    fun saveDatePushTitle(titleToSave: String) {
        if (titleToSave.isBlank()) {
            return
        }

        try {
            val dateStr = CalendarPreferences.getFormatter().format(System.currentTimeMillis())
            var hashMap: HashMap<String, List<String>>?
            hashMap = gson.fromJson(
                CalendarPreferences.getInstance().datePushedTitle,
                HashMap::class.java
            ) as? HashMap<String, List<String>>
            Logger2.debug(
                TAG,
                "saveDatePushTitle() titleToSave=$titleToSave, $dateStr, $hashMap"
            )
            if (hashMap != null) {
                // Example: stored {D1: [A]} with today D2 and title B becomes {D2: [B]}, while
                // stored {D2: [A]} with B becomes {D2: [A, B]}. toMutableList gives a list that
                // can be extended.
                val list = hashMap[dateStr]?.toMutableList() ?: run {
                    hashMap.clear() // 别的天的数据清掉
                    mutableListOf()
                }
                // A repeated title leaves the list unchanged, but the map is still written back
                // below.
                if (!list.contains(titleToSave)) {
                    list.add(titleToSave)
                    hashMap[dateStr] = list
                }
            } else {
                // A stored value that does not read as a HashMap is replaced by a new map holding
                // only today's title.
                hashMap = HashMap()
                hashMap[dateStr] = listOf(titleToSave)
            }
            Logger2.debug(TAG, "saveDatePushTitle() map=$hashMap")
            CalendarPreferences.getInstance().datePushedTitle = gson.toJson(hashMap)
        } catch (throwable: Throwable) {
            Logger2.error(TAG, "saveDatePushTitle() error=${throwable.message}")
        }
    }

    /**
     * Maps 1 through 4 onto 0 through 3. Every other input, including 0 and negative values,
     * returns 1, the same result as input 2. Example: 3 gives 2, and 7 gives 1.
     */
    fun toTypeIndex(typeConstellation: Int): Int {
        val typeIndex = when (typeConstellation) {
            1 -> {
                0
            }

            2 -> {
                1
            }

            3 -> {
                2
            }

            4 -> {
                3
            }

            else -> 1
        }
        return typeIndex
    }
}
