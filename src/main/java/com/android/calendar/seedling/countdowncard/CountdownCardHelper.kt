/*
 * Builds the display model for four kinds of countdown cards (birthday, anniversary, countdown and
 * holiday) from cached card rows in the card database and from calendar provider events.
 * refreshData and checkEventAndFindEvent branch on the card's serviceId. When a cached date has
 * expired or its event is gone, they swap in the next matching instance from CardCountDownHelper
 * and, for non-holiday cards, write the result back through roomDao. parserCountdownEvent and
 * parserPositiveEvent turn dates into a Julian-day gap, titles and counts.
 * setBackgroundAndCssStyle and the per-style helpers then pick image paths and CSS class names,
 * and dealBurmeseStyle appends its suffix last. roomDao and calendarProviderDao are lazy
 * singletons shared by every method.
 */
package com.android.calendar.seedling.countdowncard

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import app.util.AppContextHolder
import app.calendar.util.CalendarTime2
import app.countdown.CardCountDownEntity
import app.countdown.CardDao
import app.eventcard.model.CovertDataModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.CardCountDownHelper
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.common.EventRecurrence
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.framework.dependeninjectability.injection.ContactsBirthdayBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.utils.JsonUtils
import com.coloros.calendar.utils.PreferenceUtils2
import com.oplus.calendar.R
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.platform.usercenter.BaseApp
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.JulianFields
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2
import format.LocalizedNumberFormatter
import org.koin.core.component.inject
import repository.CalendarRepository
import repository.CalendarRepository as CalendarRepository2
import calendar.settings.CalendarPreferences
import app.system.LanguageUtil
import app.system.PermissionUtils

object CountdownCardHelper {
    private const val TAG = "CountdownCardHelper"
    /**
     * Service IDs compared with card.serviceId to decide which card kind is being handled; any
     * other ID makes refreshData return null and deleteCountdownCardCache do nothing.
     */
    const val BIRTHDAY_EVENT_SERVICE_ID = "536877063"
    const val ANNIVERSARY_EVENT_SERVICE_ID = "536877064"
    const val COUNTDOWN_EVENT_SERVICE_ID = "536877065"
    const val HOLIDAY_EVENT_SERVICE_ID = "536877066"
    /**
     * Asset paths written into seedlingModel.background by the style helpers, chosen from the
     * style and background names stored on the data model.
     */
    const val BACKGROUND_IMAGE_YELLOW = "assets/images/bg_yellow.png"
    const val BACKGROUND_IMAGE_GREEN = "assets/images/bg_green.png"
    const val BACKGROUND_IMAGE_BLUE = "assets/images/bg_blue.png"
    const val BACKGROUND_IMAGE_WHITE = "assets/images/white.png"
    const val BACKGROUND_IMAGE_BLACK = "assets/images/bg_black.png"
    const val BACKGROUND_IMAGE_TICKET_BLACK = "assets/images/bg_ticket_black.png"
    const val BACKGROUND_IMAGE_TICKET_WHITE = "assets/images/bg_ticket_white.png"
    const val BACKGROUND_IMAGE_HEART_PURPLE = "assets/images/bg_heart_purple.png"
    const val BACKGROUND_IMAGE_HEART_RED = "assets/images/bg_heart_red.png"
    const val BACKGROUND_IMAGE_HEART_YELLOW = "assets/images/bg_heart_yellow.png"
    const val BACKGROUND_IMAGE_HEART_ORANGE = "assets/images/bg_heart_orange.png"

    /**
     * Values compared with CovertDataModel.type. TYPE_COUNTDOWN_COUNTDOWN is the only type that
     * renders a negative gap as "days before" and the only one excluded from the positive-event
     * "today" match.
     */
    const val TYPE_COUNTDOWN_BIRTHDAY = 1
    const val TYPE_COUNTDOWN_ANNIVERSARY = 2
    const val TYPE_COUNTDOWN_COUNTDOWN = 3
    const val TYPE_COUNTDOWN_HOLIDAY = 4
    /**
     * Positions in the IntArray returned by solarToLunar; the code here indexes that array with
     * the literals 0 to 3, which match these constants, and index 3 equal to 1 marks a leap month.
     */
    const val INDEX_YEAR = 0
    const val INDEX_MONTH = 1
    const val INDEX_DAY = 2
    const val INDEX_LEAP_MONTH = 3
    /**
     * Span in days after which a non-holiday instance is treated as stale by checkCovertDataValid,
     * counted between the instance date and the event start.
     */
    private const val DAYS_OF_YEAR = 365
    /**
     * Name-length thresholds used by isLongName and isLongBestName to choose the "today" title
     * size.
     */
    private const val LONG_NAME_LENGTH = 7
    private const val LONG_NAME_LENGTH_BEST = 8
    /**
     * Gaps whose absolute value reaches this many days use the small number CSS class so four or
     * more digits fit.
     */
    private const val BIG_NUMBER = 1000L
    /**
     * Each read runs a fresh query of every cached card row; any Throwable is logged and turned
     * into null, so callers must handle null as well as an empty list.
     */
    val allCardCache: List<CardCountDownEntity>?
        get() {
            try {
                return roomDao.queryAll()
            } catch (t: Throwable) {
                Logger2.e(TAG, "getAllCardCache, error: " + t.message)
                return null
            }
        }

    private const val TODAY_STYLE = 2
    private const val BIG_STYLE = 3
    private const val MIDDLE_STYLE = 4
    private const val SMALL_STYLE = 5
    private const val SPLIT = "-"
    /**
     * Suffix appended to CSS class names by dealBurmeseStyle; because it appends rather than
     * replaces, a model must pass through dealBurmeseStyle only once.
     */
    private const val BURMESE_STYLE = "-my"
    /**
     * Character class that containsMyanmarText searches for anywhere in the event name.
     */
    private const val BURMESE_PATTERN: String = "[\u1000-\u109f\uA9E0-\uA9FF\uAA60-\uAA7F]"

    /**
     * Calendar provider repository, created on first use; queryEvent on it reloads the event
     * behind a cached card.
     */
    internal val calendarProviderDao: CalendarRepository by lazy {
        CalendarRepository2.create()
    }

    /**
     * Card cache DAO, opened from the application context on first access, so the first caller
     * pays the database open; most callers wrap its use in try/catch.
     */
    private val roomDao: CardDao by lazy {
        val calendarDB = CardCountdownDatabase.getInstance(OPlusCalendarApplication.getApplication())
        calendarDB.cardDao()
    }

    var isFast: Boolean = false

    /**
     * UTC midnight on 1 January of the year after CalendarConstants.MAX_YEAR, built once. clear()
     * runs first so no field from the current time leaks in. The same mutable Calendar is shared
     * by every caller, so changing its fields would affect them all.
     */
    internal val maxCalendar: Calendar by lazy {
        val tempCalendar = Calendar.getInstance(
            TimeZone.getTimeZone("UTC")
        )
        tempCalendar.clear()
        tempCalendar[Calendar.YEAR] = CalendarConstants.MAX_YEAR + 1
        tempCalendar[Calendar.MONTH] = Calendar.JANUARY
        tempCalendar[Calendar.DAY_OF_MONTH] = 1
        tempCalendar[Calendar.HOUR_OF_DAY] = 0
        tempCalendar[Calendar.MINUTE] = 0
        tempCalendar[Calendar.SECOND] = 0
        tempCalendar[Calendar.MILLISECOND] = 0
        tempCalendar
    }

    /**
     * 解析数据
     */
    @JvmStatic
    suspend fun refreshData(
        context: Context,
        countDownEntity: CardCountDownEntity?,
        card: SeedlingCard
    ): CountdownSeedlingModel? {
        // Any Throwable from lookup, parsing or database writes is caught below, so this method
        // reports failure only as a null result.
        try {
            if (countDownEntity == null) {
                Logger2.w(TAG, "refreshData, countDownEntity is null")
                return null
            }
            // An eventId of -1 is treated as a row with no bound event, and nothing is rendered
            // for it.
            if (countDownEntity.eventId == -1L) {
                Logger2.w(TAG, "refreshData, no data.")
                return null
            }

            // Data the cached row cannot convert gives no card.
            val covertDataModel = countDownEntity.toDataModel() ?: return null
            Logger2.d(
                TAG,
                "refreshData, serviceId: ${card.serviceId} countDownEntity = $countDownEntity" +
                        ", covertDataModel = $covertDataModel"
            )
            // Only the four known service IDs produce a model; any other ID falls to the else
            // branch and returns null.
            return when (card.serviceId) {
                BIRTHDAY_EVENT_SERVICE_ID -> {
                    // 是否有联系人权限
                    if (!hasContactsBirthdayPermission(countDownEntity)) {
                        roomDao.insertAll(getEmptyCardEntity(countDownEntity))
                        Logger2.d(TAG, " refreshData, no contacts permission.")
                        return null
                    }
                    // Birthday and anniversary share getCountdownSeedlingModel, which handles
                    // forward and backward counting and replaces an expired instance.
                    getCountdownSeedlingModel(
                        context,
                        covertDataModel,
                        countDownEntity,
                        CardType.BIRTHDAY
                    )
                }

                ANNIVERSARY_EVENT_SERVICE_ID -> {
                    getCountdownSeedlingModel(
                        context,
                        covertDataModel,
                        countDownEntity,
                        CardType.ANNIVERSARY
                    )
                }

                COUNTDOWN_EVENT_SERVICE_ID -> {
                    // Countdown cards are rendered straight from the cache with their own lunar
                    // flag; no expiry check happens here.
                    parserCountdownEvent(
                        context,
                        covertDataModel,
                        countDownEntity,
                        covertDataModel.isLunar
                    )
                }

                HOLIDAY_EVENT_SERVICE_ID -> {
                    // Holiday cards are always rendered as solar dates (isLunar false). A
                    // still-valid cached holiday is refreshed from this year's list by matching
                    // id. If no match is found, the cached data is shown as it is.
                    if (checkCovertDataValid(covertDataModel)) {
                        // 满足条件，找到合适的数据
                        val recentHolidays = findRecentHolidays(covertDataModel)
                        if (recentHolidays != null) {
                            // 卡片的背景样式需要按照打表的显示
                            recentHolidays.background = covertDataModel.background
                            recentHolidays.style = covertDataModel.style
                            Logger2.d(
                                TAG,
                                "refreshData, HOLIDAY_EVENT_SERVICE_ID, dataModel:" +
                                        "$recentHolidays"
                            )
                            parserCountdownEvent(context, recentHolidays, countDownEntity, false)
                        } else {
                            Logger2.d(
                                TAG,
                                "refreshData, HOLIDAY_EVENT_SERVICE_ID recentHolidays is null"
                            )
                            parserCountdownEvent(context, covertDataModel, countDownEntity, false)
                        }
                    } else {
                        // An expired holiday is replaced by the first holiday on or after today's
                        // local midnight; if none exists, no card is shown. The new entity built
                        // below is only used for rendering and is not written to roomDao here.
                        val nextCountDown = findNextHoliday(covertDataModel) ?: return null
                        // 卡片的背景样式需要按照打表的显示
                        nextCountDown.style = covertDataModel.style
                        nextCountDown.background = covertDataModel.background
                        val newEntity = CardCountDownEntity.create(
                            nextCountDown,
                            countDownEntity.serviceId,
                            countDownEntity.cardIndex,
                            countDownEntity.seedlingCardId
                        )
                        Logger2.d(
                            TAG,
                            "refreshData, HOLIDAY_EVENT_SERVICE_ID, newEntity: $newEntity"
                        )
                        parserCountdownEvent(context, nextCountDown, newEntity, false)
                    }
                }

                else -> {
                    null
                }
            }
        } catch (e: Throwable) {
            // The error is logged and execution falls through to the null return below.
            Logger2.e(TAG, "refreshData, error: ${e.message}")
        }
        return null
    }

    /**
     * 检查卡片事件是否仍然存在，不存在时查找对应类型的下一个事件
     */
    @JvmStatic
    suspend fun checkEventAndFindEvent(
        context: Context,
        card: SeedlingCard,
        countDownEntity: CardCountDownEntity
    ): CountdownSeedlingModel? {
        // Re-checks a card against the calendar provider. If the bound event still exists it is
        // re-rendered and cached; otherwise a replacement of the same kind is chosen.
        Logger2.d(TAG, "checkEventAndFindEvent, entity: $countDownEntity")
        if (countDownEntity.eventId == -1L) {
            return null
        }
        // On success this lookup also rewrites countDownEntity in place (title, dates, lunar flag,
        // contacts flag) and persists it. toDataModel is therefore called afterwards so it sees
        // the refreshed fields.
        val recentInstanceById = findRecentInstanceById(countDownEntity, false)
        val dataModel = countDownEntity.toDataModel() ?: return null
        if (recentInstanceById != null) {
            // parseCardEvent writes the merged entity to the cache for non-holiday services and
            // picks the forward or backward renderer.
            return parseCardEvent(context, dataModel, countDownEntity)
        } else {
            when (card.serviceId) {
                BIRTHDAY_EVENT_SERVICE_ID -> {
                    // The bound event is gone, so the first birthday instance of the year becomes
                    // the card's new event; with no candidates the card gets no model.
                    val birthdayData = CardCountDownHelper.queryInstanceByYear(
                        CardType.BIRTHDAY
                    ).firstOrNull() ?: return null
                    return parseCardEvent(context, birthdayData, countDownEntity)
                }

                ANNIVERSARY_EVENT_SERVICE_ID -> {
                    val anniversary = CardCountDownHelper.queryInstanceByYear(
                        CardType.ANNIVERSARY
                    ).firstOrNull() ?: return null
                    return parseCardEvent(context, anniversary, countDownEntity)
                }

                COUNTDOWN_EVENT_SERVICE_ID -> {
                    // Countdowns use queryInstanceAll rather than the per-year query, so the
                    // replacement can be any countdown event.
                    val countdown = CardCountDownHelper.queryInstanceAll(
                        CardType.COUNTDOWN
                    ).firstOrNull() ?: return null
                    return parseCardEvent(context, countdown, countDownEntity)
                }

                HOLIDAY_EVENT_SERVICE_ID -> {
                    // Holiday cards are shown only when both preferences are on; otherwise null is
                    // returned before any date check.
                    val isShowCartAs = PreferenceUtils2.isShowCardEnabled()
                    val isShowHolidays = PreferenceUtils2.isShowHolidaysEnabled()
                    if (!isShowCartAs || !isShowHolidays) {
                        return null
                    }
                    // A valid holiday is rendered as it is. An expired one is replaced by the next
                    // holiday on or after today, which inherits the current style, and nothing is
                    // written to the cache.
                    if (checkCovertDataValid(dataModel)) {
                        // 满足条件，找到合适的数据
                        return parserCountdownEvent(context, dataModel, countDownEntity, false)
                    } else {
                        val nextCountDown = findNextHoliday(dataModel) ?: return null
                        // 下一个节日继承当前样式
                        nextCountDown.style = dataModel.style
                        nextCountDown.background = dataModel.background
                        val newEntity = CardCountDownEntity.create(
                            nextCountDown,
                            countDownEntity.serviceId,
                            countDownEntity.cardIndex,
                            countDownEntity.seedlingCardId
                        )
                        return parserCountdownEvent(context, nextCountDown, newEntity, false)
                    }
                }
            }
        }
        // Reached for service IDs outside the four handled kinds.
        return null
    }

    /**
     * 检测数据的合法性
     * 返回false：说明已经过期，需要对当前数据进行更新
     * 返回true：合法，不需要更新
     */
    @JvmStatic
    fun checkCovertDataValid(covertData: CovertDataModel): Boolean {
        // Returns true when the instance date is today or later and, for non-holidays, lies less
        // than DAYS_OF_YEAR days after dtStart. The instance date is read in UTC while "today"
        // uses the device zone.
        val dateTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(covertData.dateTime),
            ZoneId.of("UTC")
        )
        val dateTimeDay = dateTime.getLong(JulianFields.JULIAN_DAY).toInt()
        // For non-holidays, an instance 365 or more days after the event start counts as stale.
        // Example: dtStart on 1 Jan 2021 and dateTime on 1 Jan 2022 differ by 365 Julian days, so
        // the result is false.
        if (covertData.type != CardType.HOLIDAYS.type) {
            // 非节日的情况，需要考虑一年的跨度问题
            val startTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(covertData.dtStart),
                ZoneId.of("UTC")
            )
            val starDay = startTime.getLong(JulianFields.JULIAN_DAY).toInt()
            if (dateTimeDay - starDay >= DAYS_OF_YEAR) {
                return false
            }
        }

        // 当前，检测是否已经过期
        val now = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(System.currentTimeMillis()),
            ZoneId.systemDefault()
        )
        val nowDay = now.getLong(JulianFields.JULIAN_DAY).toInt()
        // Example: an instance on today's Julian day gives true; one on yesterday's gives false,
        // which tells the caller to look up the next occurrence.
        if (dateTimeDay >= nowDay) {
            return true
        }
        return false
    }

    /**
     * 更新缓存并解析卡片数据（节日除外不写缓存）
     */
    fun parseCardEvent(
        context: Context,
        dataModel: CovertDataModel,
        countDownEntity: CardCountDownEntity
    ): CountdownSeedlingModel? {
        try {
            // Merges the new data into the cached entity, keeping its serviceId and cardIndex.
            val newEntity = CardCountDownEntity.createOrUpdate(
                dataModel,
                countDownEntity,
                countDownEntity.serviceId,
                countDownEntity.cardIndex,
            )
            Logger2.d(TAG, "parseCardEvent, newEntity: $newEntity")
            // Holiday rows are never written here, so their cache keeps the originally bound
            // holiday.
            if (countDownEntity.serviceId != HOLIDAY_EVENT_SERVICE_ID) {
                // 节日除外
                roomDao.insertAll(newEntity)
            }
            // isCountDown picks the renderer: counting down to dateTime, or counting up from
            // dtStart.
            return if (dataModel.isCountDown) {
                parserCountdownEvent(context, dataModel, newEntity, dataModel.isLunar)
            } else {
                parserPositiveEvent(context, dataModel, newEntity, dataModel.isLunar)
            }
        } catch (e: Throwable) {
            // Any failure in merging, writing or rendering is logged and returns null.
            Logger2.e(TAG, "parseCardEvent, error: ${e.message}")
        }
        return null
    }

    /**
     * 解析倒计时的数据
     */
    private fun parserCountdownEvent(
        context: Context,
        eventDataModel: CovertDataModel,
        countDownEntity: CardCountDownEntity,
        isLunar: Boolean
    ): CountdownSeedlingModel {
        // Builds a model that counts down to eventDataModel.dateTime. It needs countDownEntity
        // only for IDs and the jump URI, so a freshly built, unsaved entity works too.
        val seedlingModel = CountdownSeedlingModel()
        seedlingModel.serviceId = countDownEntity.serviceId
        seedlingModel.indexId = countDownEntity.cardIndex
        seedlingModel.eventId = eventDataModel.id
        seedlingModel.isContacts = eventDataModel.isContacts
        seedlingModel.instanceDtStart = eventDataModel.dateTime
        seedlingModel.uri = getUri(countDownEntity)
        seedlingModel.isLunar = isLunar
        seedlingModel.isCountdown = eventDataModel.isCountDown
        // 显示在倒数日的内容
        val countdownName = eventDataModel.title3
        // 用于显示在名称
        seedlingModel.holidayName = countdownName
        // 显示在时间上的名称（分享的名称）
        seedlingModel.eventName = countdownName

        val dataType = eventDataModel.type

        //获取今天的时间
        val todayCalendar = Calendar.getInstance()

        //获取事件时间
        val eventCalendar = Calendar.getInstance()
        eventCalendar.timeInMillis = eventDataModel.dateTime

        // The event's start date is needed for the same-day test below, separately from the
        // instance date.
        val oldDateTimeCalendar = Calendar.getInstance()
        oldDateTimeCalendar.timeInMillis = eventDataModel.dtStart

        // 需要处理倒数日的时间显示问题
        if (isLunar) {
            val lunarDate = solarToLunar(eventDataModel.dateTime)
            seedlingModel.dayTime = getLunarDateString(
                context, lunarDate[0], lunarDate[1], lunarDate[2], lunarDate[3] == 1
            )
        } else {
            seedlingModel.dayTime = CountdownCardUtils.getDateYMDText(eventDataModel.dateTime)
        }

        // 相差天数：事件日（UTC）与今天（本地时区）的儒略日差
        val nowDay = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(System.currentTimeMillis()),
            ZoneId.systemDefault()
        ).getLong(JulianFields.JULIAN_DAY)
        // The gap is the instance's Julian day (UTC) minus today's Julian day (device zone).
        // Example: an instance on 10 March while it is 7 March locally gives 3.
        var dayGap = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(eventDataModel.dateTime),
            ZoneId.of("UTC")
        ).getLong(JulianFields.JULIAN_DAY) - nowDay
        // If the event's start date falls on today (lunar year, month and day, or solar year,
        // month and day), the gap is forced to 0 so the card shows "today" whatever the instance
        // date.
        if (isLunar) {
            val oldLunarDate = solarToLunar(oldDateTimeCalendar.timeInMillis)
            val nowLunarDate = solarToLunar(todayCalendar.timeInMillis)
            // 如果是同农历的情况
            if (oldLunarDate[1] == nowLunarDate[1] && oldLunarDate[2] == nowLunarDate[2] && oldLunarDate[0] == nowLunarDate[0]) {
                dayGap = 0L
            }
        } else {
            // 如果格式化的时间相等说明同一天了
            if (oldDateTimeCalendar[Calendar.YEAR] == todayCalendar[Calendar.YEAR] &&
                oldDateTimeCalendar[Calendar.MONTH] == todayCalendar[Calendar.MONTH] &&
                oldDateTimeCalendar[Calendar.DAY_OF_MONTH] == todayCalendar[Calendar.DAY_OF_MONTH]
            ) {
                dayGap = 0L
            }
        }
        // Elapsed years between start and instance, used for the age or anniversary number in
        // titles.
        val year = dealYearGap(eventDataModel, isLunar)
        // 设置背景
        setBackgroundAndCssStyle(seedlingModel, eventDataModel, dayGap)
        // 天
        val dayCount = dayGap.toInt()
        // Plural day label, replaced below by the "days before" form for past countdowns and
        // cleared by setTodayStyle.
        seedlingModel.dayStr = context.resources.getQuantityString(
            R.plurals.day, dayCount, dayCount
        )
        seedlingModel.isLunar = isLunar
        if (dayGap > 0L) {
            // This plain title is a default; setCountdownTitle overwrites it on the next line,
            // with an age or anniversary form when one applies.
            seedlingModel.headTitle =
                context.getString(R.string.title_distance_still_some_left, eventDataModel.title3)
            setCountdownTitle(context, seedlingModel, eventDataModel, year)
            seedlingModel.dayNumber = dayGap.toString()
        } else if (dayGap == 0L) {
            // 选择的事件为今天
            setTodayStyle(context, eventDataModel, seedlingModel, year)
        } else if (TYPE_COUNTDOWN_COUNTDOWN == dataType) {
            // 历史数据
            seedlingModel.headTitle = eventDataModel.title3
            seedlingModel.dayStr = context.resources.getQuantityString(
                R.plurals.card_day_befor, dayCount, dayCount
            )
            seedlingModel.dayNumber = Math.abs(dayCount).toString()
        }

        // 当当天数为今天时，今天需要小处理
        if (seedlingModel.dayNumber == context.getString(R.string.today)) {
            seedlingModel.dayContainerStyle = "day-number-container"
            seedlingModel.isToday = true
            seedlingModel.isOtherDay = false
        } else {
            seedlingModel.dayContainerStyle = "day-number-container-top"
            seedlingModel.isToday = false
            seedlingModel.isOtherDay = true
        }
        // The formatter may localize digits; when it returns null the unformatted text is kept.
        seedlingModel.headTitle = LocalizedNumberFormatter.format(seedlingModel.headTitle) ?: seedlingModel.headTitle
        seedlingModel.dayNumber = LocalizedNumberFormatter.format(seedlingModel.dayNumber) ?: seedlingModel.dayNumber
        return seedlingModel
    }

    /**
     * 解析正向事件：已经过去了多少天
     */
    private fun parserPositiveEvent(
        context: Context,
        eventDataModel: CovertDataModel,
        countDownEntity: CardCountDownEntity,
        isLunar: Boolean
    ): CountdownSeedlingModel {
        // Builds a model that counts days elapsed since eventDataModel.dtStart, for data whose
        // isCountDown flag is false.
        val seedlingModel = CountdownSeedlingModel()
        seedlingModel.serviceId = countDownEntity.serviceId
        seedlingModel.indexId = countDownEntity.cardIndex
        seedlingModel.eventId = eventDataModel.id
        seedlingModel.isContacts = eventDataModel.isContacts
        seedlingModel.instanceDtStart = eventDataModel.dateTime
        seedlingModel.isLunar = isLunar
        seedlingModel.isCountdown = eventDataModel.isCountDown
        // 显示在倒数日的内容
        val countdownName = eventDataModel.title3
        // 用于显示在名称
        seedlingModel.holidayName = countdownName
        // 显示在时间上的名称（分享的名称）
        seedlingModel.eventName = countdownName
        seedlingModel.uri = getUri(countDownEntity)

        //获取今天的时间
        val todayCalendar = Calendar.getInstance()

        //获取事件时间
        val eventCalendar = Calendar.getInstance()
        eventCalendar.timeInMillis = eventDataModel.dtStart

        val type = eventDataModel.type
        val year = dealYearGap(eventDataModel, isLunar)

        val isToday: Boolean
        // A lunar match needs the same lunar year, month and day as dtStart. A solar match
        // compares only month and day, so the start's calendar date recurs each year.
        // Countdown-type data never counts as today here.
        if (isLunar) {
            val oldLunarDate = solarToLunar(eventDataModel.dtStart)
            val nowLunarDate = solarToLunar(todayCalendar.timeInMillis)
            // 如果是同农历的情况
            isToday = oldLunarDate[1] == nowLunarDate[1] && oldLunarDate[2] == nowLunarDate[2] &&
                    oldLunarDate[0] == nowLunarDate[0] && TYPE_COUNTDOWN_COUNTDOWN != type

            // The lunar date text here is built from dtStart and uses BaseApp.mContext rather than
            // the context parameter.
            seedlingModel.dayTime = getLunarDateString(
                BaseApp.mContext, oldLunarDate[0], oldLunarDate[1], oldLunarDate[2], oldLunarDate[3] == 1
            )
        } else {
            isToday = eventCalendar[Calendar.MONTH] == todayCalendar[Calendar.MONTH] &&
                    eventCalendar[Calendar.DAY_OF_MONTH] == todayCalendar[Calendar.DAY_OF_MONTH] &&
                    TYPE_COUNTDOWN_COUNTDOWN != type

            seedlingModel.dayTime = CountdownCardUtils.getDateYMDText(eventDataModel.dtStart)
        }
        // 相差天数：今天（本地时区）与开始日（UTC）的儒略日差，过去的天数包含当天
        val nowDay = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(System.currentTimeMillis()),
            ZoneId.systemDefault()
        ).getLong(JulianFields.JULIAN_DAY)
        // Elapsed days equal today's Julian day (device zone) minus the start's Julian day (UTC).
        // A positive gap gets one more so the start day counts. Example: a start three days ago
        // shows 4.
        var dayGap = nowDay - LocalDateTime.ofInstant(
            Instant.ofEpochMilli(eventDataModel.dtStart),
            ZoneId.of("UTC")
        ).getLong(JulianFields.JULIAN_DAY)
        if (dayGap > 0L) {
            dayGap += 1L
        }
        // A today match overrides the computed gap with 0, which sends the model into
        // setTodayStyle below.
        if (isToday) {
            dayGap = 0L
        }

        setBackgroundAndCssStyle(seedlingModel, eventDataModel, dayGap)
        val dayCount = dayGap.toInt()
        val dayStr = context.resources.getQuantityString(
            R.plurals.day,
            dayCount,
            dayCount
        )
        seedlingModel.dayStr = dayStr

        // A negative gap (start in the future) is only logged, leaving the title and number at the
        // model's defaults.
        if (dayGap > 0L) {
            seedlingModel.headTitle = context.getString(R.string.title_already, eventDataModel.title3)
            seedlingModel.dayNumber = dayGap.toString()
        } else if (dayGap == 0L) {
            setTodayStyle(context, eventDataModel, seedlingModel, year)
        } else {
            Logger2.d(TAG, "parserPositiveEvent dayGap < 0.")
        }
        // 当当天数为今天时，今天需要小处理
        if (seedlingModel.dayNumber == context.getString(R.string.today)) {
            seedlingModel.dayContainerStyle = "day-number-container"
            seedlingModel.isToday = true
            seedlingModel.isOtherDay = false
        } else {
            seedlingModel.dayContainerStyle = "day-number-container-top"
            seedlingModel.isToday = false
            seedlingModel.isOtherDay = true
        }
        seedlingModel.headTitle = LocalizedNumberFormatter.format(seedlingModel.headTitle) ?: seedlingModel.headTitle
        seedlingModel.dayNumber = LocalizedNumberFormatter.format(seedlingModel.dayNumber) ?: seedlingModel.dayNumber
        return seedlingModel
    }

    /**
     * 该事件在倒计时期间
     */
    private fun setCountdownTitle(
        context: Context, seedlingModel: CountdownSeedlingModel,
        eventDataModel: CovertDataModel, year: Int
    ) {
        // Birthday and anniversary cards with a positive year count use plurals that take the name
        // and the count. Example: a birthday 30 years after dtStart passes 30 as both quantity and
        // argument. A zero or negative count falls back to the plain title.
        if (BIRTHDAY_EVENT_SERVICE_ID == seedlingModel.serviceId && year > 0) {
            seedlingModel.headTitle =
                context.resources.getQuantityString(
                    R.plurals.title_distance_still_some_left_year_old,
                    year,
                    eventDataModel.title3, year
                )

        } else if (ANNIVERSARY_EVENT_SERVICE_ID == seedlingModel.serviceId && year > 0) {
            seedlingModel.headTitle =
                context.resources.getQuantityString(
                    R.plurals.title_distance_still_some_left_anniversary,
                    year,
                    eventDataModel.title3, year
                )

        } else {
            seedlingModel.headTitle =
                context.getString(
                    R.string.title_distance_still_some_left,
                    eventDataModel.title3
                )
        }
    }

    /**
     * 当天样式
     */
    private fun setTodayStyle(
        context: Context, eventDataModel: CovertDataModel,
        seedlingModel: CountdownSeedlingModel, year: Int
    ) {
        // The head title carries the age or anniversary count only for those two services with a
        // positive year; any other case shows the bare name.
        val quantityString: String = if (BIRTHDAY_EVENT_SERVICE_ID == seedlingModel.serviceId && year > 0) {
            context.resources.getQuantityString(R.plurals.title_year_old, year, eventDataModel.title3, year)
        } else if (ANNIVERSARY_EVENT_SERVICE_ID == seedlingModel.serviceId && year > 0) {
            context.resources.getQuantityString(R.plurals.title_anniversary, year, eventDataModel.title3, year)

        } else {
            eventDataModel.title3
        }
        seedlingModel.headTitle = quantityString
        // 第二行显示的周岁/周年
        if (BIRTHDAY_EVENT_SERVICE_ID == seedlingModel.serviceId && year > 0) {
            // The second line shows the full-years text and is made visible only in the same
            // cases; otherwise it holds the name but stays hidden.
            seedlingModel.eventTime = context.resources.getQuantityString(R.plurals.one_full_year_of_life_number, year, year)
            seedlingModel.showEventTime = true
        } else if (ANNIVERSARY_EVENT_SERVICE_ID == seedlingModel.serviceId && year > 0) {
            seedlingModel.eventTime = context.resources.getQuantityString(R.plurals.anniversary_year_number, year, year)
            seedlingModel.showEventTime = true
        } else {
            seedlingModel.eventTime = eventDataModel.title3
            seedlingModel.showEventTime = false
        }
        // The number slot shows the localized "today" word, which the callers then detect to
        // switch container styles, and the day label and line image are cleared.
        seedlingModel.dayNumber = context.getString(R.string.today)
        seedlingModel.dayStr = ""
        seedlingModel.imageDayLine = ""
        seedlingModel.dayStrContainer = "day-str-container-today"
        // Overrides the dayNumberStyle chosen earlier by the style helpers: black text on light
        // backgrounds, white on dark. A style name outside these five leaves the earlier value in
        // place.
        when (eventDataModel.style) {
            "STYLE_TICKET" -> {
                if (eventDataModel.background == "BACKGROUND_TICKET_WHITE") {
                    seedlingModel.dayNumberStyle = "day-number-today-black"
                } else {
                    seedlingModel.dayNumberStyle = "day-number-today-white"
                }
            }

            "STYLE_HEART" -> {
                if (eventDataModel.background == "BACKGROUND_HEART_LIGHT_YELLOW") {
                    seedlingModel.dayNumberStyle = "day-number-today-black"
                } else {
                    seedlingModel.dayNumberStyle = "day-number-today-white"
                }
            }

            "STYLE_EARS_WHEAT" -> {
                if (eventDataModel.background == "BACKGROUND_BLACK") {
                    seedlingModel.dayNumberStyle = "day-number-today-white"
                } else {
                    seedlingModel.dayNumberStyle = "day-number-today-black"
                }
            }

            "STYLE_UNDER_LINE" -> {
                if (eventDataModel.background == "BACKGROUND_BLACK") {
                    seedlingModel.dayNumberStyle = "day-number-today-white"
                } else {
                    seedlingModel.dayNumberStyle = "day-number-today-black"
                }
            }

            "STYLE_DEFAULT" -> {
                if (eventDataModel.background == "BACKGROUND_BLACK") {
                    seedlingModel.dayNumberStyle = "day-number-today-white"
                } else {
                    seedlingModel.dayNumberStyle = "day-number-today-black"
                }
            }
        }
    }

    /**
     * 申请创建默认卡片时，存储卡片对应的seedlingCardId
     */
    @JvmStatic
    fun storageCardSeedlingId(card: SeedlingCard) {
        // Inserts an empty placeholder row only when none exists for this service and index, so an
        // existing binding is never overwritten. Errors are logged and ignored.
        try {
            val queryCountdownCardCache = roomDao
                .queryByServiceAndIndex(card.serviceId, card.cardIndex)
            if (queryCountdownCardCache?.firstOrNull() == null) {
                val countDownInstance = CardCountDownEntity.createEmpty(
                    card.serviceId, card.cardIndex, card.seedlingCardId,
                    CountdownCardUtils.getCardType(card.serviceId), CountdownCardUtils.isRecommend(card)
                )
                Logger2.d(TAG, " storageCardSeedlingId, insert countdown card")
                roomDao.insert(countDownInstance)
            }
        } catch (e: Throwable) {
            Logger2.e(TAG, "storageCardSeedlingId, error: ${e.message}")
        }
    }

    /**
     * 倒计时卡片被删除时，清除卡片缓存
     */
    @JvmStatic
    fun deleteCountdownCardCache(card: SeedlingCard) {
        // Only the four countdown service IDs have cache rows here; other cards are ignored, and a
        // failed delete is only logged.
        if (card.serviceId == BIRTHDAY_EVENT_SERVICE_ID || card.serviceId == ANNIVERSARY_EVENT_SERVICE_ID
            || card.serviceId == COUNTDOWN_EVENT_SERVICE_ID || card.serviceId == HOLIDAY_EVENT_SERVICE_ID
        ) {
            try {
                Logger2.d(TAG, " deleteCountdownCardCache, delete card: $card")
                roomDao.deleteByServiceAndIndex(card.serviceId, card.cardIndex)
            } catch (e: Throwable) {
                Logger2.e(TAG, "deleteCountdownCardCache, failed: ${e.message}")
            }
        }
    }

    /**
     * 非节日类的完成同步后需要更新缓存
     * entity2: 需要更新的（最新的）数据
     */
    private fun updateCardRoomCache(entity1: CardCountDownEntity, entity2: CovertDataModel) {
        // Merges the newer data into the cached entity and writes it. Failures are logged and not
        // rethrown, so rendering still goes on.
        try {
            val newEntity = CardCountDownEntity.createOrUpdate(
                entity2, entity1, entity1.serviceId, entity1.cardIndex
            )
            Logger2.d(
                TAG,
                "updateCardRoomCache, entity = $entity1 , \n newEntity = $newEntity"
            )
            roomDao.insertAll(newEntity)
        } catch (e: Throwable) {
            Logger2.e(TAG, "updateCardRoomCache2, error: ${e.message}")
        }
    }

    /**
     * Writes the entity as it is; errors are logged and swallowed.
     */
    private fun updateCardRoomCache(countDownEntity: CardCountDownEntity) {
        try {
            roomDao.insertAll(countDownEntity)
        } catch (e: Throwable) {
            Logger2.e(TAG, "updateCardRoomCache, error: ${e.message}")
        }
    }

    /**
     * 对于日历卡片设置不同的背景
     */
    private fun setBackgroundAndCssStyle(
        seedlingModel: CountdownSeedlingModel,
        eventDataModel: CovertDataModel, dayGap: Long
    ) {
        // Routes to a per-style helper by the stored style name. An unknown style sets none of the
        // colour or image fields, so the model keeps its defaults.
        when (eventDataModel.style) {
            "STYLE_DEFAULT" -> {
                setDefaultStyle(seedlingModel, eventDataModel, dayGap)
            }

            "STYLE_EARS_WHEAT" -> {
                setEarsWheatStyle(seedlingModel, eventDataModel, dayGap)
            }

            "STYLE_HEART" -> {
                setLoveHeartStyle(seedlingModel, eventDataModel, dayGap)
            }

            "STYLE_TICKET" -> {
                setTicketStyle(seedlingModel, eventDataModel, dayGap)
            }

            "STYLE_UNDER_LINE" -> {
                setUnderLineStyle(seedlingModel, eventDataModel, dayGap)
            }
        }
    }

    /**
     * 默认形状的卡片
     */
    private fun setDefaultStyle(
        seedlingModel: CountdownSeedlingModel,
        eventDataModel: CovertDataModel, dayGap: Long
    ) {
        // 默认卡片不显示爱心
        seedlingModel.showHeart = false
        // Gaps of 1000 days or more use the small number class.
        val isLongNumber = isLongNumber(dayGap)
        // Margin 的距离
        val marginValue = "6px"
        // Yellow, green and any unknown background (blue) share black text classes; only the black
        // background switches every class to white.
        when (eventDataModel.background) {
            "BACKGROUND_YELLOW" -> {
                seedlingModel.background = BACKGROUND_IMAGE_YELLOW
                seedlingModel.headTitleStyle = "head-title-black-54"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = "day-number-small-black-nuovo"
                } else {
                    seedlingModel.dayNumberStyle = "day-number-big-black-nuovo"
                }
                dealTodayNameBlackStyle(seedlingModel)
                seedlingModel.dayStrStyle = "day-str-black-54"
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = "day-time-black-54"
                seedlingModel.imageDayLine = "assets/images/day_line_black_26.png"
                seedlingModel.dayLineStyle = "day-str-line-black"
                seedlingModel.marginValue = marginValue
            }

            "BACKGROUND_GREEN" -> {
                seedlingModel.background = BACKGROUND_IMAGE_GREEN
                seedlingModel.headTitleStyle = "head-title-black-54"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = "day-number-small-black-nuovo"
                } else {
                    seedlingModel.dayNumberStyle = "day-number-big-black-nuovo"
                }
                dealTodayNameBlackStyle(seedlingModel)
                seedlingModel.dayStrStyle = "day-str-black-54"
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = "day-time-black-54"
                seedlingModel.imageDayLine = "assets/images/day_line_black_26.png"
                seedlingModel.dayLineStyle = "day-str-line-black"
                seedlingModel.marginValue = marginValue
            }

            "BACKGROUND_BLACK" -> {
                seedlingModel.background = BACKGROUND_IMAGE_BLACK
                seedlingModel.headTitleStyle = "head-title-white-54"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = "day-number-small-white-nuovo"
                } else {
                    seedlingModel.dayNumberStyle = "day-number-big-white-nuovo"
                }
                dealTodayNameWhiteStyle(seedlingModel)
                seedlingModel.dayStrStyle = "day-str-white-54"
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = "day-time-white"
                seedlingModel.imageDayLine = "assets/images/day_line_white_30.png"
                seedlingModel.dayLineStyle = "day-str-line-white"
                seedlingModel.marginValue = marginValue
            }

            else -> {
                seedlingModel.background = BACKGROUND_IMAGE_BLUE
                seedlingModel.headTitleStyle = "head-title-black-54"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = "day-number-small-black-nuovo"
                } else {
                    seedlingModel.dayNumberStyle = "day-number-big-black-nuovo"
                }
                dealTodayNameBlackStyle(seedlingModel)
                seedlingModel.dayStrStyle = "day-str-black-54"
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = "day-time-black-54"
                seedlingModel.imageDayLine = "assets/images/day_line_black_26.png"
                seedlingModel.dayLineStyle = "day-str-line-black"
                seedlingModel.marginValue = marginValue
            }
        }

        // Runs last because it appends a suffix to the class names set above.
        dealBurmeseStyle(seedlingModel)
    }

    /**
     * 耳麦形状的卡片
     */
    fun setEarsWheatStyle(
        seedlingModel: CountdownSeedlingModel,
        eventDataModel: CovertDataModel, dayGap: Long
    ) {
        // 默认卡片不显示爱心
        seedlingModel.showHeart = false
        // Same background mapping as the default style, but it adds the side images, uses a 14px
        // margin, and passes isEarsWheat so the name-length thresholds shift down.
        val isLongNumber = isLongNumber(dayGap)
        when (eventDataModel.background) {
            "BACKGROUND_YELLOW" -> {
                seedlingModel.background = (BACKGROUND_IMAGE_YELLOW)
                seedlingModel.headTitleStyle = "head-title-black-54"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = ("day-number-small-black-nuovo")
                } else {
                    seedlingModel.dayNumberStyle = ("day-number-big-black-nuovo")
                }
                dealTodayNameBlackStyle(seedlingModel, true)
                seedlingModel.dayStrStyle = ("day-str-black-54")
                seedlingModel.imageMidLeft = "assets/images/image-left.png"
                seedlingModel.imageMidRight = "assets/images/image-right.png"
                seedlingModel.dayTimeStyle = ("day-time-black-54")
                seedlingModel.imageDayLine = "assets/images/day_line_black_26.png"
                seedlingModel.dayLineStyle = ("day-str-line-black")
                seedlingModel.marginValue = ("14px")
            }

            "BACKGROUND_GREEN" -> {
                seedlingModel.background = (BACKGROUND_IMAGE_GREEN)
                seedlingModel.headTitleStyle = "head-title-black-54"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = ("day-number-small-black-nuovo")
                } else {
                    seedlingModel.dayNumberStyle = ("day-number-big-black-nuovo")
                }
                dealTodayNameBlackStyle(seedlingModel, true)
                seedlingModel.dayStrStyle = ("day-str-black-54")
                seedlingModel.imageMidLeft = "assets/images/image-left.png"
                seedlingModel.imageMidRight = "assets/images/image-right.png"
                seedlingModel.dayTimeStyle = ("day-time-black-54")
                seedlingModel.imageDayLine = "assets/images/day_line_black_26.png"
                seedlingModel.dayLineStyle = ("day-str-line-black")
                // Margin 的距离
                seedlingModel.marginValue = ("14px")
            }

            "BACKGROUND_BLACK" -> {
                seedlingModel.background = (BACKGROUND_IMAGE_BLACK)
                seedlingModel.headTitleStyle = "head-title-white-54"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = ("day-number-small-white-nuovo")
                } else {
                    seedlingModel.dayNumberStyle = ("day-number-big-white-nuovo")
                }
                dealTodayNameWhiteStyle(seedlingModel, true)
                seedlingModel.dayStrStyle = ("day-str-white-54")
                seedlingModel.imageMidLeft = "assets/images/image-left-white.png"
                seedlingModel.imageMidRight = "assets/images/image-right-white.png"
                seedlingModel.dayTimeStyle = ("day-time-white")
                seedlingModel.imageDayLine = "assets/images/day_line_white_30.png"
                seedlingModel.dayLineStyle = ("day-str-line-white")
                seedlingModel.marginValue = ("14px")
            }

            else -> {
                seedlingModel.background = (BACKGROUND_IMAGE_BLUE)
                seedlingModel.headTitleStyle = "head-title-black-54"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = ("day-number-small-black-nuovo")
                } else {
                    seedlingModel.dayNumberStyle = ("day-number-big-black-nuovo")
                }
                dealTodayNameBlackStyle(seedlingModel, true)
                seedlingModel.dayStrStyle = ("day-str-black-54")
                seedlingModel.imageMidLeft = "assets/images/image-left.png"
                seedlingModel.imageMidRight = "assets/images/image-right.png"
                seedlingModel.dayTimeStyle = ("day-time-black-54")
                seedlingModel.imageDayLine = "assets/images/day_line_black_26.png"
                seedlingModel.dayLineStyle = ("day-str-line-black")
                seedlingModel.marginValue = ("14px")
            }
        }
        dealBurmeseStyle(seedlingModel)
    }

    /**
     * 爱心形状的卡片
     */
    fun setLoveHeartStyle(
        seedlingModel: CountdownSeedlingModel,
        eventDataModel: CovertDataModel, dayGap: Long
    ) {
        // 爱心卡片显示爱心
        seedlingModel.showHeart = true
        // The heart style shows the heart and uses the digit number classes.
        val isLongNumber = isLongNumber(dayGap)
        // Margin 的距离
        val marginValue = "6px"
        // Yellow and purple hearts use white text. BACKGROUND_HEART_LIGHT_YELLOW maps to the
        // orange image with black text, and any other name falls back to the red heart.
        when (eventDataModel.background) {
            "BACKGROUND_HEART_YELLOW" -> {
                seedlingModel.background = (BACKGROUND_IMAGE_HEART_YELLOW)
                seedlingModel.headTitleStyle = "head-title-white"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = ("day-number-small-white-digit")
                } else {
                    seedlingModel.dayNumberStyle = ("day-number-big-white-digit")
                }
                seedlingModel.dayStrStyle = ("day-str-white-54")
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = ("day-time-white")
                seedlingModel.imageDayLine = "assets/images/day_line_white_30.png"
                seedlingModel.dayLineStyle = ("day-str-line-white")
                dealTodayNameWhiteStyle(seedlingModel)
                seedlingModel.marginValue = (marginValue)
            }

            "BACKGROUND_HEART_PURPLE" -> {
                seedlingModel.background = (BACKGROUND_IMAGE_HEART_PURPLE)
                seedlingModel.headTitleStyle = "head-title-white"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = ("day-number-small-white-digit")
                } else {
                    seedlingModel.dayNumberStyle = ("day-number-big-white-digit")
                }
                seedlingModel.dayStrStyle = ("day-str-white-54")
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = ("day-time-white")
                seedlingModel.imageDayLine = "assets/images/day_line_white_30.png"
                seedlingModel.dayLineStyle = ("day-str-line-white")
                dealTodayNameWhiteStyle(seedlingModel)
                seedlingModel.marginValue = (marginValue)
            }

            "BACKGROUND_HEART_LIGHT_YELLOW" -> {
                seedlingModel.background = (BACKGROUND_IMAGE_HEART_ORANGE)
                seedlingModel.headTitleStyle = "head-title-black-54"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = ("day-number-small-black-digit")
                } else {
                    seedlingModel.dayNumberStyle = ("day-number-big-black-digit")
                }
                seedlingModel.dayStrStyle = ("day-str-black-26")
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = ("day-time-black-26")
                seedlingModel.imageDayLine = "assets/images/day_line_black_10.png"
                seedlingModel.dayLineStyle = ("day-str-line-black")
                dealTodayNameBlackStyle(seedlingModel)
                seedlingModel.marginValue = (marginValue)
            }

            else -> {
                seedlingModel.background = (BACKGROUND_IMAGE_HEART_RED)
                seedlingModel.headTitleStyle = "head-title-white"
                if (isLongNumber) {
                    seedlingModel.dayNumberStyle = ("day-number-small-white-digit")
                } else {
                    seedlingModel.dayNumberStyle = ("day-number-big-white-digit")
                }
                seedlingModel.dayStrStyle = ("day-str-white-54")
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = ("day-time-white")
                seedlingModel.imageDayLine = "assets/images/day_line_white_30.png"
                seedlingModel.dayLineStyle = ("day-str-line-white")
                dealTodayNameWhiteStyle(seedlingModel)
                seedlingModel.marginValue = (marginValue)
            }
        }
        dealBurmeseStyle(seedlingModel)
    }

    /**
     * 车票形状的卡片
     */
    fun setTicketStyle(
        seedlingModel: CountdownSeedlingModel,
        eventDataModel: CovertDataModel, dayGap: Long
    ) {
        // 默认卡片不显示爱心
        seedlingModel.showHeart = false
        // 车票类卡片仅区为黑白
        val isLongNumber = isLongNumber(dayGap)
        // Margin 的距离
        val marginValue = "6px"
        // Only BACKGROUND_TICKET_BLACK gives the dark ticket; every other background name gets the
        // white ticket. The number class has no colour suffix because the ticket uses the same one
        // on both.
        if (eventDataModel.background == "BACKGROUND_TICKET_BLACK") {
            seedlingModel.background = BACKGROUND_IMAGE_TICKET_BLACK
            seedlingModel.headTitleStyle = "head-title-white-54"
            if (isLongNumber) {
                seedlingModel.dayNumberStyle = "day-number-small"
            } else {
                seedlingModel.dayNumberStyle = "day-number-big"
            }
            seedlingModel.dayStrStyle = "day-str-white-54"
            seedlingModel.imageMidLeft = ""
            seedlingModel.imageMidRight = ""
            seedlingModel.dayTimeStyle = "day-time-white"
            seedlingModel.imageDayLine = "assets/images/point_line_white.png"
            dealTodayNameWhiteStyle(seedlingModel)
        } else {
            seedlingModel.background = BACKGROUND_IMAGE_TICKET_WHITE
            seedlingModel.headTitleStyle = "head-title-black-54"
            if (isLongNumber) {
                seedlingModel.dayNumberStyle = "day-number-small"
            } else {
                seedlingModel.dayNumberStyle = "day-number-big"
            }
            seedlingModel.dayStrStyle = "day-str-black-26"
            seedlingModel.imageMidLeft = ""
            seedlingModel.imageMidRight = ""
            seedlingModel.dayTimeStyle = "day-time-black-26"
            seedlingModel.imageDayLine = "assets/images/point_line_black_10.png"
            dealTodayNameBlackStyle(seedlingModel)
        }
        seedlingModel.marginValue = marginValue
        dealBurmeseStyle(seedlingModel)
    }

    /**
     * 下划线形状的卡片
     */
    fun setUnderLineStyle(
        seedlingModel: CountdownSeedlingModel,
        eventDataModel: CovertDataModel, dayGap: Long
    ) {
        // 默认卡片不显示爱心
        seedlingModel.showHeart = false
        // The underline style's number class ignores the day gap; black text is the default, and
        // only the black background changes it to white below.
        seedlingModel.dayNumberStyle = ("day-number-middle-black")
        // Each background also picks its own underline image; unknown names fall back to blue.
        when (eventDataModel.background) {
            "BACKGROUND_YELLOW" -> {
                seedlingModel.background = (BACKGROUND_IMAGE_YELLOW)
                seedlingModel.headTitleStyle = "head-title-black-54"
                seedlingModel.dayStrStyle = ("day-str-black-54")
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = ("day-time-black-54")
                seedlingModel.imageDayLine = "assets/images/day_line_black_26.png"
                seedlingModel.imageUnderline = "assets/images/underline_orange.png"
                seedlingModel.dayLineStyle = ("day-str-line-black")
                dealTodayNameBlackStyle(seedlingModel)
                // Margin 的距离
                seedlingModel.marginValue = ("6px")
            }

            "BACKGROUND_GREEN" -> {
                seedlingModel.background = (BACKGROUND_IMAGE_GREEN)
                seedlingModel.headTitleStyle = "head-title-black-54"
                seedlingModel.dayStrStyle = ("day-str-black-54")
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = ("day-time-black-54")
                seedlingModel.imageDayLine = "assets/images/day_line_black_26.png"
                seedlingModel.imageUnderline = "assets/images/underline_green.png"
                seedlingModel.dayLineStyle = ("day-str-line-black")
                dealTodayNameBlackStyle(seedlingModel)
                // Margin 的距离
                seedlingModel.marginValue = ("6px")
            }

            "BACKGROUND_BLACK" -> {
                seedlingModel.background = (BACKGROUND_IMAGE_BLACK)
                seedlingModel.headTitleStyle = "head-title-white-54"
                seedlingModel.dayStrStyle = ("day-str-white-54")
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = ("day-time-white")
                seedlingModel.imageDayLine = "assets/images/day_line_white_30.png"
                seedlingModel.imageUnderline = "assets/images/underline_yellow.png"
                seedlingModel.dayNumberStyle = ("day-number-middle-white")
                seedlingModel.dayLineStyle = ("day-str-line-white")
                dealTodayNameWhiteStyle(seedlingModel)
                // Margin 的距离
                seedlingModel.marginValue = ("6px")
            }

            else -> {
                seedlingModel.background = (BACKGROUND_IMAGE_BLUE)
                seedlingModel.headTitleStyle = "head-title-black-54"
                seedlingModel.dayStrStyle = ("day-str-black-54")
                seedlingModel.imageMidLeft = ""
                seedlingModel.imageMidRight = ""
                seedlingModel.dayTimeStyle = ("day-time-black-54")
                seedlingModel.imageDayLine = "assets/images/day_line_black_26.png"
                seedlingModel.imageUnderline = "assets/images/underline_blue.png"
                seedlingModel.dayLineStyle = ("day-str-line-black")
                dealTodayNameBlackStyle(seedlingModel)
                // Margin 的距离
                seedlingModel.marginValue = ("6px")
            }
        }

        dealBurmeseStyle(seedlingModel)
    }

    private fun isLongNumber(dayGap: Long): Boolean {
        // Example: 999 gives false, while 1000 or -1000 give true.
        return Math.abs(dayGap) >= BIG_NUMBER
    }

    /**
     * 是否长名字
     */
    private fun isLongName(eventName: String, isEarsWheat: Boolean = false): Boolean {
        // Default rule: a length of 7 or 8 is long (the range 7 until 9). Ears-wheat rule: 5 to 7.
        // Example: a 6-character name is long only for ears-wheat.
        return if (isEarsWheat) {
            eventName.length >= 5 && eventName.length < LONG_NAME_LENGTH_BEST
        } else {
            eventName.length in LONG_NAME_LENGTH until LONG_NAME_LENGTH_BEST + 1
        }
    }

    private fun isLongBestName(eventName: String, isEarsWheat: Boolean = false): Boolean {
        // These ranges overlap isLongName at length 8 (default) and 7 (ears-wheat). The callers
        // test isLongName first, so the minimum style applies only from 9 or 8 characters up.
        return if (isEarsWheat) {
            eventName.length >= LONG_NAME_LENGTH
        } else {
            eventName.length >= LONG_NAME_LENGTH_BEST
        }
    }

    /**
     * 根据名称长度设置今天的标题样式（白色）
     */
    private fun dealTodayNameWhiteStyle(
        seedlingModel: CountdownSeedlingModel,
        isEarsWheat: Boolean = false
    ) {
        val isLongName = isLongName(seedlingModel.eventName, isEarsWheat)
        val isLongBestName = isLongBestName(seedlingModel.eventName, isEarsWheat)
        Logger2.d(TAG, "isLongName:$isLongName, isLongBestName:$isLongBestName")
        // Only Chinese sizes the title by length: big for short names, small for long ones,
        // minimum (or minimum-v2 for ears-wheat) for the longest. Every other language always gets
        // the minimum classes.
        if (LanguageUtil.isChinese(AppContextHolder.getContext())) {
            if (isLongName) {
                seedlingModel.eventNameStyle = "today-title-small-style-white"
                seedlingModel.eventTimeStyle = "today-time-small-style-white"
            } else {
                if (isLongBestName) {
                    if (isEarsWheat) {
                        seedlingModel.eventNameStyle = "today-title-minimum-v2-style-white"
                        seedlingModel.eventTimeStyle = "today-time-minimum-v2-style-white"
                    } else {
                        seedlingModel.eventNameStyle = "today-title-minimum-style-white"
                        seedlingModel.eventTimeStyle = "today-time-minimum-style-white"
                    }
                } else {
                    seedlingModel.eventNameStyle = "today-title-big-style-white"
                    seedlingModel.eventTimeStyle = "today-time-big-style-white"
                }
            }
        } else {
            seedlingModel.eventNameStyle = "today-title-minimum-style-white"
            seedlingModel.eventTimeStyle = "today-time-minimum-style-white"
        }
    }

    /**
     * 根据名称长度设置今天的标题样式（黑色）
     */
    private fun dealTodayNameBlackStyle(
        seedlingModel: CountdownSeedlingModel,
        isEarsWheat: Boolean = false
    ) {
        val isLongName = isLongName(seedlingModel.eventName, isEarsWheat)
        val isLongBestName = isLongBestName(seedlingModel.eventName, isEarsWheat)
        Logger2.d(TAG, "isLongName:$isLongName, isLongBestName:$isLongBestName")
        // Same length rules as the white variant, using the black class names.
        if (LanguageUtil.isChinese(AppContextHolder.getContext())) {
            if (isLongName) {
                seedlingModel.eventNameStyle = "today-title-small-style-black"
                seedlingModel.eventTimeStyle = "today-time-small-style-black"
            } else {
                if (isLongBestName) {
                    if (isEarsWheat) {
                        seedlingModel.eventNameStyle = "today-title-minimum-v2-style-black"
                        seedlingModel.eventTimeStyle = "today-time-minimum-v2-style-black"
                    } else {
                        seedlingModel.eventNameStyle = "today-title-minimum-style-black"
                        seedlingModel.eventTimeStyle = "today-time-minimum-style-black"
                    }
                } else {
                    seedlingModel.eventNameStyle = "today-title-big-style-black"
                    seedlingModel.eventTimeStyle = "today-time-big-style-black"
                }
            }
        } else {
            seedlingModel.eventNameStyle = "today-title-minimum-style-black"
            seedlingModel.eventTimeStyle = "today-time-minimum-style-black"
        }
    }

    /**
     * 检测是否包含缅甸语言
     */
    private fun containsMyanmarText(text: String): Boolean {
        // Compiles the pattern on each call and returns true if any character of the text falls in
        // its class.
        return Regex(BURMESE_PATTERN).containsMatchIn(text)
    }

    /**
     * 对于Burmese 字样的适配
     */
    fun dealBurmeseStyle(seedlingModel: CountdownSeedlingModel) {
        // The first language match appends the suffix to the head title, day label and date
        // classes. An "en-" match appends it only to the day label. Otherwise only the head title
        // gets it, and only when the event name contains a character matching BURMESE_PATTERN.
        if (LanguageUtil.isLanguageMatch(AppContextHolder.getContext())) {
            Logger2.d(TAG, "is Burmese, need set BurmeseStyle")
            seedlingModel.headTitleStyle = (seedlingModel.headTitleStyle + BURMESE_STYLE)
            seedlingModel.dayStrStyle = (seedlingModel.dayStrStyle + BURMESE_STYLE)
            seedlingModel.dayTimeStyle = (seedlingModel.dayTimeStyle + BURMESE_STYLE)
            return
        } else if (LanguageUtil.isLanguageMatch(AppContextHolder.getContext(), "en-")) {
            seedlingModel.dayStrStyle = (seedlingModel.dayStrStyle + BURMESE_STYLE)
            return
        } else if (containsMyanmarText(seedlingModel.eventName)) {
            seedlingModel.headTitleStyle = (seedlingModel.headTitleStyle + BURMESE_STYLE)
        } else {
            Logger2.d(TAG, "not need set BurmeseStyle")
        }
    }

    /**
     * 计算事件时间与开始时间相差的年数（农历按农历年计算）
     */
    fun dealYearGap(eventData: CovertDataModel, isLunar: Boolean): Int {
        // Example for solar dates: dtStart in 1990 and an instance in 2024 give 34, read in the
        // device zone. The lunar path subtracts the lunar years returned by solarToLunar.
        val eventCalendar = Calendar.getInstance()
        eventCalendar.timeInMillis = eventData.dateTime
        return if (isLunar) {
            val startLunarDate = solarToLunar(eventData.dtStart)
            solarToLunar(eventData.dateTime)[0] - startLunarDate[0]
        } else {
            val startCalendar = Calendar.getInstance()
            startCalendar.timeInMillis = eventData.dtStart
            eventCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)
        }
    }

    /**
     * 获取事件日期的显示文本，非当年时显示年份
     */
    private fun dealYearMonthDay(eventData: CovertDataModel, isLunar: Boolean, dataType: Int): String {
        // Builds the date text for the instance, omitting the year when it matches the current
        // year.
        val todayCalendar = Calendar.getInstance()
        val eventCalendar = Calendar.getInstance()
        eventCalendar.timeInMillis = eventData.dateTime
        // Passing -1 as the year makes getLunarDateString omit it. Holidays always omit the year,
        // and other lunar dates keep it only when the lunar year differs from today's.
        return if (isLunar) {
            val lunarDate = solarToLunar(eventData.dateTime)
            val todayLunarDate = solarToLunar(todayCalendar.timeInMillis)
            if (lunarDate[0] != todayLunarDate[0] && dataType != TYPE_COUNTDOWN_HOLIDAY) {
                getLunarDateString(BaseApp.mContext, lunarDate[0], lunarDate[1], lunarDate[2], lunarDate[3] == 1)
            } else {
                getLunarDateString(BaseApp.mContext, -1, lunarDate[1], lunarDate[2], lunarDate[3] == 1)
            }
        } else {
            // On the solar path the full date is shown only when the year differs from now, the
            // data is not a holiday, and it is not a birthday or anniversary whose start is
            // already past; otherwise month and day only.
            val isPastBirthday = dataType == TYPE_COUNTDOWN_BIRTHDAY && eventData.dtStart <= todayCalendar.timeInMillis
            val isPastAnniversary = dataType == TYPE_COUNTDOWN_ANNIVERSARY && eventData.dtStart <= todayCalendar.timeInMillis
            if (eventCalendar.get(Calendar.YEAR) != todayCalendar.get(Calendar.YEAR) &&
                dataType != TYPE_COUNTDOWN_HOLIDAY && !isPastBirthday && !isPastAnniversary
            ) {
                CountdownCardUtils.getDateYMDText(eventData.dateTime)
            } else {
                CountdownCardUtils.getDateMDText(eventData.dateTime)
            }
        }
    }

    /**
     * 查找与当前节日相同的最近节日
     */
    private suspend fun findRecentHolidays(cDataModel: CovertDataModel): CovertDataModel? {
        // Finds the holiday with the same id in the per-year holiday query, giving that holiday's
        // current instance.
        val holidaysLately = CardCountDownHelper.queryInstanceByYear(CardType.HOLIDAYS)
        return holidaysLately.firstOrNull { it.id == cDataModel.id }
    }

    /**
     * 查询当前的下一个节日的情况
     */
    private suspend fun findNextHoliday(covertData: CovertDataModel): CovertDataModel? {
        // Today's local midnight, so a holiday dated earlier today still counts as upcoming.
        val now = Calendar.getInstance().also {
            it[Calendar.HOUR_OF_DAY] = 0
            it[Calendar.MINUTE] = 0
            it[Calendar.SECOND] = 0
            it[Calendar.MILLISECOND] = 0
        }
        // Runs the query on the IO dispatcher and takes the first holiday, in the order the query
        // returns, dated at or after midnight.
        return withContext(Dispatchers.IO) {
            CardCountDownHelper.queryInstanceByYear(CardType.HOLIDAYS)
                .firstOrNull { it.dateTime >= now.timeInMillis }
        }
    }

    /**
     * 获取节日下一年的数据
     */
    private fun findNextYearHoliday(covertData: CovertDataModel): CovertDataModel {
        // Moves the holiday to its next yearly occurrence by setting dateTime on the result of
        // clone(), taking the lunar flag into account.
        val nextTime = CardCountDownHelper.nextAnniversaryMillis(covertData.dateTime, covertData.isLunar)
        val nextHoliday = covertData.clone()
        nextHoliday.dateTime = nextTime
        return nextHoliday
    }

    @JvmStatic
    suspend fun findNextRepeatEvent(
        context: Context,
        cardEntity: CardCountDownEntity
    ): CountdownSeedlingModel? {
        // Any service other than birthday is treated as an anniversary. The first instance of that
        // type is merged, cached and rendered through parseCardEvent, and null is returned when
        // none exists.
        val birthdayTime = CardCountDownHelper.queryInstanceByYear(
            if (BIRTHDAY_EVENT_SERVICE_ID == cardEntity.serviceId) {
                CardType.BIRTHDAY
            } else {
                CardType.ANNIVERSARY
            }
        ).firstOrNull() ?: return null
        return parseCardEvent(context, birthdayTime, cardEntity)
    }

    @JvmStatic
    fun findNextCountdownEvent(
        context: Context,
        cardEntity: CardCountDownEntity
    ): CountdownSeedlingModel? {
        // Binds the card to the first countdown returned by queryCountdownCards, writes the cache
        // and renders it. It is not suspending, so it runs on the caller's thread.
        val countdownItem =
            CardCountDownHelper.queryCountdownCards().firstOrNull() ?: return null
        updateCardRoomCache(cardEntity, countdownItem)
        return parserCountdownEvent(context, countdownItem, cardEntity, countdownItem.isLunar)
    }

    /**
     * 生日、纪念日卡片的解析入口
     */
    private suspend fun getCountdownSeedlingModel(
        context: Context,
        cDataModel: CovertDataModel,
        cardEntity: CardCountDownEntity,
        cardType: CardType
    ): CountdownSeedlingModel? {
        // Forward-counting (elapsed) data is rendered without an expiry check; only countdown data
        // can go stale.
        if (!cDataModel.isCountDown) {
            return parserPositiveEvent(context, cDataModel, cardEntity, cDataModel.isLunar)
        }
        if (checkCovertDataValid(cDataModel)) {
            return parserCountdownEvent(context, cDataModel, cardEntity, cDataModel.isLunar)
        }
        // 过时，则找寻下一次的事件
        val recentInstance = findRecentInstanceById(cDataModel)
        if (recentInstance != null) {
            recentInstance.background = cDataModel.background
            recentInstance.style = cDataModel.style
            updateCardRoomCache(cardEntity, recentInstance)
            return parserCountdownEvent(context, recentInstance, cardEntity, cDataModel.isLunar)
        }
        val nextInstance =
            CardCountDownHelper.queryInstanceByYear(cardType).firstOrNull() ?: return null
        nextInstance.background = cDataModel.background
        nextInstance.style = cDataModel.style
        updateCardRoomCache(cardEntity, nextInstance)
        return parserCountdownEvent(context, nextInstance, cardEntity, cDataModel.isLunar)
    }

    suspend fun findRecentInstanceById(
        countDownEntity: CardCountDownEntity,
        bindMode: Boolean
    ): CardCountDownEntity? {
        try {
            // A row whose type maps to no CardType returns null without touching the provider.
            val cardType = CardType.fromType(countDownEntity.type) ?: return null
            return withContext(Dispatchers.IO) {
                // The provider lookup runs on the IO dispatcher. When the event exists,
                // updateCardCountDownEntity rewrites and persists the given entity and returns it.
                // A missing event or any error gives null.
                val eventEntity = calendarProviderDao.queryEvent(countDownEntity.isLocal, countDownEntity.eventId)
                if (eventEntity == null) {
                    null
                } else {
                    updateCardCountDownEntity(countDownEntity, eventEntity)
                }
            }
        } catch (e: Throwable) {
            Logger2.e(TAG, "findRecentInstanceById, error: ${e.message}")
        }
        return null
    }

    /**
     * 查找与当前数据相同的最近实例
     */
    private suspend fun findRecentInstanceById(covertData: CovertDataModel): CovertDataModel? {
        // Looks up the current instance of the same id within the per-year query for this card
        // type; errors are logged and give null.
        val cardType = CardType.fromType(covertData.type) ?: return null
        try {
            return withContext(Dispatchers.IO) {
                CardCountDownHelper.queryInstanceByYear(cardType)
                    .firstOrNull { it.id == covertData.id }
            }
        } catch (e: Throwable) {
            Logger2.e(TAG, "findRecentInstanceById, error: ${e.message}")
        }
        return null
    }

    /**
     * 获取农历信息
     *
     * @param bindTimeMillis 时间
     * @return 农历 年月日
     */
    fun solarToLunar(bindTimeMillis: Long): IntArray {
        // The milliseconds are read as a UTC date, and one is added to time.month before the year,
        // month and day go to LunarConverter. The result is indexed by the INDEX_ constants.
        val time = CalendarTime2(TimeZone.getTimeZone("UTC").id)
        time.set(bindTimeMillis)
        time.normalize(true)
        val month: Int = time.month + 1
        return LunarConverter.solarToLunar(time.year, month, time.monthDay)
    }

    /**
     * 获取农历日期
     */
    fun getLunarDateString(
        context: Context, lunarYear: Int,
        lunarMonth: Int, lunarDay: Int, isLeap: Boolean
    ): String {
        val resources = context.resources
        val months =
            resources.getStringArray(R.array.chinese_month_number)
        val month_leaps =
            resources.getStringArray(R.array.chinese_leap_month)
        var lunarDate = ""
        // A lunarYear of -1 omits the year part. Example: month 3, day 15, not leap, year -1 gives
        // months[3] + months[0] + days[14].
        if (lunarYear != -1) {
            lunarDate += lunarYear.toString() + resources.getString(R.string.year_label);
        }
        if (isLeap) {
            lunarDate += month_leaps[0]
        }
        // months[0] is appended after every month name, so lunarMonth must be a valid index into
        // that array and lunarDay must be at least 1.
        lunarDate += months[lunarMonth] + months[0];
        val days = resources.getStringArray(R.array.chinese_day_number)
        lunarDate += days[lunarDay - 1]
        return lunarDate;
    }

    /**
     * 获取跳转的Uri
     */
    private fun getUri(countDownEntity: CardCountDownEntity): String {
        // Contact birthdays link to the contact entry. Other events link to the event URI built
        // from eventId, with the base URI chosen by the isLocal flag.
        return if (countDownEntity.isContacts) {
            getContactsUri(countDownEntity.eventId)
        } else {
            var uri = CalendarContract.CONTENT_URI
            if (countDownEntity.isLocal) {
                uri = CalendarContractOPlus.CONTENT_URI
            }
            ContentUris.withAppendedId(
                CalendarContractOPlus.Events.getContentUri(
                    OPlusCalendarCustomization.isLocalCalendarUri(uri, true)
                ), countDownEntity.eventId
            ).toString()
        }
    }

    private fun getContactsUri(eventId: Long): String {
        // If injecting the bridge fails, contactId stays -1 and no contact URI is built.
        val contactsBirthdayBridge: ContactsBirthdayBridge? = try {
            Injector.inject<ContactsBirthdayBridge>().value
        } catch (throwable: Throwable) {
            Log.e("Injector", "inject has error:" + throwable.message)
            null
        }
        var contactId = -1
        if (contactsBirthdayBridge != null) {
            contactId = contactsBirthdayBridge.getContactId(OPlusCalendarApplication.getApplication(), eventId)
        }
        // Only a positive contact ID produces a contacts URI; otherwise the four-letter string
        // "null" is returned.
        if (contactId > 0) {
            val uri: Uri = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, contactId.toLong()
            )
            Logger2.d(TAG, "getContactsUri uri = $uri")
            return uri.toString()
        }
        return "null"
    }

    /**
     * 生成对应卡片的空数据
     */
    private fun getEmptyCardEntity(countDownEntity: CardCountDownEntity): CardCountDownEntity {
        // Builds a blank row keyed by the same service, index and seedling card ID. Unlike
        // storageCardSeedlingId, it passes no recommend flag.
        return CardCountDownEntity.createEmpty(
            countDownEntity.serviceId,
            countDownEntity.cardIndex,
            countDownEntity.seedlingCardId,
            CountdownCardUtils.getCardType(countDownEntity.serviceId)
        )
    }

    /**
     * 没有联系人权限或未开启订阅时，联系人生日事件不可显示
     */
    private fun hasContactsBirthdayPermission(countDownEntity: CardCountDownEntity): Boolean {
        // Returns false only when permission or the birthday display switch is off and the bound
        // event belongs to the birthday account. A missing event or a lookup error returns true,
        // so the card is not blanked on failure.
        val hasPermission = PermissionUtils.hasContactsPermission()
        val subscribeSwitch = CalendarPreferences.getInstance().birthdayDisplayState
        Logger2.d(
            TAG,
            "hasContactsBirthdayPermission, hasPermission = $hasPermission, subscribeSwitch = $subscribeSwitch"
        )
        if (!hasPermission || !subscribeSwitch) {
            try {
                val eventEntity = calendarProviderDao.queryEvent(
                    countDownEntity.isLocal,
                    countDownEntity.eventId
                ) ?: return true
                if (eventEntity.calendar.accountName == "birthday@localhost") {
                    Logger2.d(
                        TAG,
                        "hasContactsBirthdayPermission, eventEntity.calendar.accountName = ACCOUNT_NAME_BIRTHDAY"
                    )
                    return false
                }
            } catch (e: Throwable) {
                Logger2.e(TAG, "hasContactsBirthdayPermission, error: ${e.message}")
            }
        }
        return true
    }

    /**
     * 更新CardCountDownEntity的数据
     *
     * @param entity         旧数据
     * @param calendarEvent  EventEntity
     * @return CardCountDownEntity
     */
    fun updateCardCountDownEntity(entity: CardCountDownEntity, calendarEvent: EventEntity): CardCountDownEntity? {
        // Without an instance, dateTime is taken from the event's own start.
        return updateCardCountDownEntity(entity, calendarEvent, null)
    }

    /**
     * 写入空卡片数据
     */
    fun updateEmptyCardForDb(countDownEntity: CardCountDownEntity) {
        // Writes an empty row flagged as a contact birthday. Unlike most writers here, it catches
        // no exceptions.
        val entity = getEmptyCardEntity(countDownEntity)
        entity.isContacts = true
        roomDao.insertAll(entity)
    }

    /**
     * 更新CardCountDownEntity的数据
     *
     * @param entity         旧数据
     * @param calendarEvent  EventEntity
     * @param recentInstance InstanceEntity
     * @return CardCountDownEntity
     */
    internal fun updateCardCountDownEntity(
        entity: CardCountDownEntity,
        calendarEvent: EventEntity,
        recentInstance: InstanceEntity?
    ): CardCountDownEntity? {
        // Mutates the given entity in place and returns that same object; the shown code never
        // returns null.
        val dtStart = calendarEvent.dtstart
        val dateTime = recentInstance?.begin
        Logger2.d(
            TAG,
            "updateCardCountDownEntity, dtStart = $dtStart, instance.begin = $dateTime"
        )
        entity.title = calendarEvent.title
        // The instance begin, when given, becomes dateTime; otherwise the event start is used.
        // dtStart always comes from the event.
        if (recentInstance == null) {
            entity.dateTime = calendarEvent.dtstart
        } else {
            entity.dateTime = recentInstance.begin
        }
        entity.dtStart = calendarEvent.dtstart
        // Countdown events read the lunar flag from the JSON extensions; repeating events derive
        // it from their recurrence rule.
        if (entity.type == CardType.COUNTDOWN.type) {
            entity.isLunar =
                countdownEventIsLunar(calendarEvent.eventsJsonExtensions)
        } else {
            entity.isLunar =
                repeatEventIsLunar(calendarEvent.rrule)
        }
        entity.eventId = calendarEvent.id
        // 判断是否是联系人的生日
        entity.isContacts = calendarEvent.calendar.accountName == "birthday@localhost"
        // Persists through the overload that logs and swallows write errors, so the caller still
        // gets the updated entity.
        updateCardRoomCache(entity)
        return entity
    }

    /**
     * 重复类型的判断是否为阴历
     */
    private fun repeatEventIsLunar(rrule: String?): Boolean {
        // An empty or unparsable rule gives false; only a parsed frequency equal to 8 marks the
        // event as lunar.
        if (!TextUtils.isEmpty(rrule)) {
            val recurrence = EventRecurrence()
            if (recurrence.parse(rrule)) {
                if (recurrence.freq == 8) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 倒计时类型的判断是否为阴历
     */
    private fun countdownEventIsLunar(eventsJsonExtensions: String?): Boolean {
        // Lunar only when the IS_LUNAR key in the extension JSON is exactly 1; any other value
        // gives false.
        val isLunar = JsonUtils.optIntFromJson(eventsJsonExtensions, "IS_LUNAR")
        return isLunar == 1
    }

}
