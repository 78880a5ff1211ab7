/*
 * Builds the data for countdown-style cards: holidays from the lunar and solar holiday lists, and
 * birthday, anniversary and countdown calendar events read from the calendar content provider. For
 * event cards, buildSelection turns card types plus a birthday-account filter into one SQL
 * selection. queryInstances, EventDao or InstanceQuery then read rows in a Julian-day or epoch
 * range, and each row becomes a CovertDataModel. The public suspend entry points run on
 * Dispatchers.IO, merge provider cards with holiday cards, sort them by type then date, and drop
 * duplicates. The object also keeps in-memory maps of remapped event ids and card versions; the id
 * map is applied to stored card rows by updateCountDownCards.
 */
package com.coloros.calendar.app.event.eventcard

import android.content.ContentProviderResult
import android.content.ContentResolver
import android.content.ContentUris
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import app.eventcard.model.CovertDataModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.databasedaolib.helper.InstanceDaoHelper
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.calendar.utils.ResourcesUtils
import app.countdown.CardDao
import app.countdown.EventCountDownDao
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.JulianFields
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences

object CardCountDownHelper {

    /**
     * Matches a four-digit MMDD run: month 01–12 followed by day 01–31. The day is not checked
     * against the month's length, and the case flag has no effect on digits.
     */
    private val DATE_PATTERN: Pattern = Pattern.compile("((0[1-9])|(1[0-2]))((0[1-9])|([1-2][0-9])|(3[0-1]))", Pattern.CASE_INSENSITIVE)
    /**
     * Resolved once, when the object initialises, from the application instance, so that instance
     * must exist before anything here is touched.
     */
    private val contentResolver: ContentResolver = OPlusCalendarApplication.getApplicationInstance().contentResolver
    private val orm: MicroOrm = MicroOrm()
    /**
     * Created on first use; its rows carry a per-event countDown flag that the query methods copy
     * onto birthday and anniversary cards.
     */
    private val cardDao: EventCountDownDao by lazy { createCardDao() }
    /**
     * Maps an old event id to the new id it was given. Entries are added by mapEventId and
     * syncEventIds and read by updateCountDownCards; nothing here removes them.
     */
    val eventIdMap: MutableMap<Long, Long> = HashMap<Long, Long>()
    /**
     * Epoch millis shifted by the local offset are read in this zone, so the fields and Julian day
     * come out as the local wall date.
     */
    val UTC_ZONE: ZoneId = ZoneId.of("UTC")
    /**
     * No-match code is -1; syncEventIds registers single-event uris under code 1.
     */
    val uriMatcher: UriMatcher = UriMatcher(-1)
    val cardVersionDao: CardDao by lazy { createCardVersionDao() }

    /**
     * Keyed "serviceId cardIndex"; held only in memory.
     */
    val cardVersions: MutableMap<String, Long> = HashMap<String, Long>()

    private fun createCardDao(): EventCountDownDao {
        return CardCountdownDatabase.getInstance(OPlusCalendarApplication.getApplicationInstance()).cardCountdownDao()
    }

    private fun createCardVersionDao(): CardDao {
        return CardCountdownDatabase.getInstance(OPlusCalendarApplication.getApplicationInstance()).cardDao()
    }

    /**
     * 获取节假日类型的数据
     */
    @JvmStatic
    fun getHolidayCards(): MutableList<CovertDataModel> {
        val todayCalendar = Calendar.getInstance()
        // Result is read by lunarToSolarMillis as [lunar year, month, day, leap flag], giving
        // today's lunar date as the reference point.
        val todayLunarInfo = LunarConverter.solarToLunar(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH) + 1,
                todayCalendar.get(Calendar.DAY_OF_MONTH))
        val fcs: MutableList<CovertDataModel> = mutableListOf()
        // 所有阴历节假日信息
        val lunarHolidays = LunarCalendar.getLunarHoliday(ResourcesUtils.getAppContext())
        for (item in lunarHolidays) {
            // The first slash-separated piece must parse as a Long for toLong. The last piece
            // holds an MMDD date followed by the display text.
            val infos = item.split("/")
            val idStr = infos.firstOrNull() ?: continue
            var content = infos.lastOrNull() ?: continue

            // 提取日期
            var dateStr = "0101"
            val matcher: Matcher = DATE_PATTERN.matcher(content)
            if (matcher.find()) {
                // The text after the match becomes the title. For example, "0505Boat" gives
                // dateStr "0505" and content "Boat".
                dateStr = content.substring(matcher.start(), matcher.end())
                content = content.substring(matcher.end())
            }

            // 将阴历转为阳历
            val lunarM = dateStr.substring(0, 2).toInt()
            val lunarD = dateStr.substring(2, 4).toInt()
            // Gives UTC midnight of the next solar date on which this lunar month and day falls,
            // counting from today.
            val solarTime = lunarToSolarMillis(lunarM, lunarD, todayLunarInfo)
            fcs.add(CovertDataModel.createSimple(idStr.toLong(), content, solarTime, true))
        }

        // 所有阳历节假日信息
        val solarHolidays = LunarCalendar.getSolarHoliday(ResourcesUtils.getAppContext())
        for (item in solarHolidays) {
            val infos = item.split("/")
            val idStr = infos.firstOrNull() ?: continue
            var content = infos.lastOrNull() ?: continue

            // 提取日期
            val matcher: Matcher = DATE_PATTERN.matcher(content)
            // Solar entries without an MMDD date are dropped.
            if (!matcher.find()) {
                continue
            }
            var dateStr = content.substring(matcher.start(), matcher.end())
            content = content.substring(matcher.end())

            val solarM = dateStr.substring(0, 2).toInt()
            val solarD = dateStr.substring(2, 4).toInt()
            // Today's month and day count as upcoming. For example, with today at month 3, an item
            // "0101" is dated month 1, day 1 of next year.
            val datetime = nextSolarAnniversaryMillis(solarM, solarD, todayCalendar)
            fcs.add(CovertDataModel.createSimple(idStr.toLong(), content, datetime, false))
        }
        return fcs
    }

    /**
     * 获取7日内的数据
     */
    @JvmStatic
    fun queryCardsInNextWeek(selection: String): MutableList<CovertDataModel> {
        val now = Calendar.getInstance()
        // Truncates to local midnight so that the whole of today counts as day one of the window.
        now.set(Calendar.HOUR_OF_DAY, 0)
        now.set(Calendar.MINUTE, 0)
        now.set(Calendar.SECOND, 0)
        now.set(Calendar.MILLISECOND, 0)

        // Adding the zone offset makes a UTC read give the local wall time. At UTC+8, local
        // midnight is 16:00 UTC the previous day; adding 8 h gives 00:00 on the local date, so the
        // Julian day is today's local day.
        val nowTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(now.timeInMillis + now.timeZone.getOffset(now.timeInMillis)),
            UTC_ZONE)
        val startDay = nowTime.getLong(JulianFields.JULIAN_DAY).toInt()
        // The instance-by-day query covers Julian days startDay through startDay + 7.
        val maxJulianDay: Int = startDay + 7
        val todayInstances = queryInstances(startDay, maxJulianDay, selection)
        val array = mutableListOf<CovertDataModel>()
        // Card settings are read once for the loop and may be null.
        val countDownCards = cardDao.queryAll()
        for (instance in todayInstances) {
            val fc = CovertDataModel.createFromInstance(instance)
            if (fc != null) {
                val day = LocalDateTime.ofInstant(Instant.ofEpochMilli(fc.dateTime), UTC_ZONE)
                    .getLong(JulianFields.JULIAN_DAY).toInt()
                if (day > day + 7) {
                    continue
                }

                // 赋值是否进行倒数状态
                if (fc.type == CardType.BIRTHDAY.getType() || fc.type == CardType.ANNIVERSARY.getType()) {
                    // A birthday or anniversary takes countDown from the settings row with the
                    // same event id. With no row, or no rows at all, it defaults to true. Other
                    // types keep the value createFromInstance set.
                    fc.isCountDown = countDownCards?.firstOrNull { card -> card.eventId == instance.eventId }?.countDown ?: true
                }
                array.add(fc)
            }
        }
        return array
    }

    /**
     * 获取从当前日期开始14个月内的(生日、周年日、倒数日)数据，
     * 只保留早于下一次周年的日程
     */
    @JvmStatic
    fun queryCardsInNext14Months(selection: String): MutableList<CovertDataModel> {
        val now = Calendar.getInstance()
        now.set(Calendar.HOUR_OF_DAY, 0)
        now.set(Calendar.MINUTE, 0)
        now.set(Calendar.SECOND, 0)
        now.set(Calendar.MILLISECOND, 0)

        val nowTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(now.timeInMillis + now.timeZone.getOffset(now.timeInMillis)),
            UTC_ZONE)
        val startDay = nowTime.getLong(JulianFields.JULIAN_DAY).toInt()
        // The window end is 14 calendar months after today's local date; plusMonths clamps to the
        // month's last day when needed.
        val nextTime = nowTime.plusMonths(14)
        val maxJulianDay: Int = nextTime.getLong(JulianFields.JULIAN_DAY).toInt()
        val todayInstances = queryInstances(startDay, maxJulianDay, selection)
        val array = mutableListOf<CovertDataModel>()
        val countDownCards = cardDao.queryAll()

        for (instance in todayInstances) {
            val fc = CovertDataModel.createFromInstance(instance)
            if (fc != null) {
                val eventDay = LocalDateTime.ofInstant(Instant.ofEpochMilli(fc.dateTime),
                    UTC_ZONE)
                    .getLong(JulianFields.JULIAN_DAY).toInt()
                // The cutoff is one year from now: for lunar cards, the same lunar date next lunar
                // year; for solar cards, a plain calendar year. Instances on or after that day are
                // dropped, so a yearly event keeps at most about one occurrence.
                val nextDay = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(
                        nextAnniversaryMillis(System.currentTimeMillis(),
                            fc.isLunar)),
                    UTC_ZONE)
                    .getLong(JulianFields.JULIAN_DAY).toInt()
                if (eventDay >= nextDay) {
                    continue
                }

                // 赋值是否进行倒数状态
                if (fc.type == CardType.BIRTHDAY.getType() || fc.type == CardType.ANNIVERSARY.getType()) {
                    fc.isCountDown = countDownCards?.firstOrNull { card -> card.eventId == instance.eventId }?.countDown ?: true
                }
                array.add(fc)
            }
        }
        return array
    }

    @JvmStatic
    fun buildSelection(vararg types: CardType): String {
        // Each card type becomes an equality test on the hasExtendedProperties column against that
        // type's EditType value.
        val birthdaySelection: String = "hasExtendedProperties=" + EventEntity.EditType.BIRTHDAY.value
        val anniversarySelection: String = "hasExtendedProperties=" + EventEntity.EditType.ANNIVERSARY.value
        val countdownSelection: String = "hasExtendedProperties=" + EventEntity.EditType.COUNTDOWN.value
        val selectionBuilder = StringBuilder()
        // An empty vararg selects all three event-backed types.
        if (types.isEmpty()) {
            appendOrClause(selectionBuilder, birthdaySelection)
            appendOrClause(selectionBuilder, anniversarySelection)
            appendOrClause(selectionBuilder, countdownSelection)
        } else {
            for (type in types) {
                when (type) {
                    CardType.BIRTHDAY ->     // 生日类段
                        appendOrClause(selectionBuilder, birthdaySelection)
                    CardType.ANNIVERSARY ->     // 周年日类段
                        appendOrClause(selectionBuilder, anniversarySelection)
                    CardType.COUNTDOWN ->     // 倒数日类段
                        appendOrClause(selectionBuilder, countdownSelection)
                    else -> {}
                }
            }
        }

        // 判断当前的状态，是否过滤生日日程
        val accountSelection = getAccountSelection()

        // 存在卡片类型条件时拼接完整的查询条件
        if (selectionBuilder.isNotEmpty()) {
            val stringRequest = StringBuilder()

            // 过滤删除数据
            stringRequest.append("deleted!=1")

            // 添加卡片数据
            stringRequest.append(" AND ")
            // The parentheses keep the ORs grouped so the deleted and account filters apply to
            // every type. The result reads "deleted!=1 AND (x OR y) AND account_name…".
            stringRequest.append("(")
            stringRequest.append(selectionBuilder)
            stringRequest.append(")")

            // 过滤生日数据
            if (accountSelection.isNotEmpty()) {
                stringRequest.append(" AND ")
                stringRequest.append(accountSelection);
            }

            val selection = stringRequest.toString()
            Logger2.debug("CardCountDownHelper", "createDBSelection: $selection")
            return selection
        } else {
            return selectionBuilder.toString()
        }
    }

    @JvmStatic
    fun getAccountSelection(): String {
        var accountSelection = ""
        // 判断是否具有读取联系人权限
        if (PermissionUtils.hasContactsPermission()) {
            val preferences: CalendarPreferences = CalendarPreferences.getInstance()
            val birthdayDisplayState: Boolean = preferences.birthdayDisplayState
            val showSubContent: Boolean = preferences.showSubContent
            accountSelection = if (!birthdayDisplayState || !showSubContent) {
                "account_name!='birthday@localhost'" //过滤掉生日账户的数据
            } else {
                "" //不做任何过滤
            }
        } else {
            //无权限 都需要被过滤
            accountSelection = "account_name!='birthday@localhost'"
        }
        return accountSelection
    }

    @JvmStatic
    fun queryCards(cardType: CardType, pageCallback: ((MutableList<CovertDataModel>) -> Unit)? = null): MutableList<CovertDataModel> {
        val arrayList = mutableListOf<CovertDataModel>()

        val selection = buildSelection(cardType)
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val now =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(calendar.timeInMillis + calendar.timeZone.getOffset(calendar.timeInMillis)),
                UTC_ZONE)

        // Countdown events are searched from 1902 up to the start of the year after MAX_YEAR, both
        // as UTC epoch millis.
        val begStartDate =
            LocalDateTime.of(1902, 1, 1, 0, 0, 0).atZone(UTC_ZONE).toEpochSecond() * 1000L
        val endStartDate = LocalDateTime.of(CalendarConstants.MAX_YEAR + 1, 1, 1, 0, 0, 0)
            .atZone(UTC_ZONE).toEpochSecond() * 1000L
        // Last Julian day of the instance range; InstanceQuery pages stop once a page starts at or
        // after it.
        val maxJulianDay: Int = LocalDateTime.of(CalendarConstants.MAX_YEAR + 1, 1, 1, 0, 0, 0)
            .atZone(UTC_ZONE).getLong(JulianFields.JULIAN_DAY).toInt()
        val eventDao = EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
        when (cardType) {
            CardType.BIRTHDAY, CardType.ANNIVERSARY -> {
                val instanceQuery = InstanceQuery(localDateTime = now, maxJulianDay = maxJulianDay, selection = selection)
                // apply returns the non-null callback, so the elvis branch runs only when no
                // callback was given.
                pageCallback?.apply {
                    instanceQuery.setPageCallback(pageCallback)
                    arrayList.addAll(instanceQuery.queryInstanceCardsPaged())
                } ?: arrayList.addAll(instanceQuery.queryInstanceCards())
            }
            CardType.COUNTDOWN -> {
                // Countdown cards come from event rows, not instances, so each event yields at
                // most one card regardless of recurrence.
                val events: MutableList<EventEntity> = eventDao.queryEventList(false, begStartDate, endStartDate, selection)
                for (event in events) {
                    val fc = CovertDataModel.createFromEvent(event, false)
                    if (fc != null) {
                        arrayList.add(fc)
                    }
                }
                pageCallback?.apply { pageCallback(arrayList) }
            }
            else -> {
            }
        }
        return arrayList
    }

    @JvmStatic
    suspend fun queryInstanceAll(type: CardType): MutableList<CovertDataModel> = withContext(Dispatchers.IO) {
        val result = mutableListOf<CovertDataModel>()

        if(type == CardType.HOLIDAYS){
            // 判断是否显示节假日
            if (PreferenceUtils2.isHolidayDisplayEnabled() and PreferenceUtils2.isHolidaySwitchEnabled()) {
                result.addAll(getHolidayCards())
            }
        }else{
            result.addAll(queryCards(type))
        }

        // 排序
        sortCards(result)
        filterDuplicates(result)
    }

    /**
     * 分页获取卡片数据
     */
    @JvmStatic
    suspend fun queryInstanceAllPage(cardType: CardType, pageCallback: ((MutableList<CovertDataModel>) -> Unit)?): Unit = withContext(Dispatchers.IO) {
        // Holidays are delivered in one sorted page. When they are disabled, an empty list is
        // delivered so the caller still gets a reply.
        if(cardType == CardType.HOLIDAYS){
            // 判断是否显示节假日
            if (PreferenceUtils2.isHolidayDisplayEnabled() and PreferenceUtils2.isHolidaySwitchEnabled()) {
                val result = mutableListOf<CovertDataModel>()
                result.addAll(getHolidayCards())
                sortCards(result)
                pageCallback?.apply { pageCallback(result) }
            } else {
                pageCallback?.apply { pageCallback(mutableListOf()) }
            }
        }else{
            // Each page list is sorted in place before being forwarded; pages are not deduplicated
            // here.
            queryCards(cardType, pageCallback = { result ->
                sortCards(result)
                pageCallback?.invoke(result)
            })
        }
    }

    /**
     * 以一年为维度的内容获取(生日、周年、倒数日)
     */
    @JvmStatic
    suspend fun queryInstanceByYear(vararg types: CardType): MutableList<CovertDataModel> = withContext(Dispatchers.IO) {
        val result = mutableListOf<CovertDataModel>()

        // 获取14个月内的状态(生日, 周年，倒数日)
        val selection = buildSelection(*types)
        // An empty selection means only HOLIDAYS, or no event type, was requested, so the provider
        // is not queried.
        if (selection.isNotEmpty()) {
            result.addAll(queryCardsInNext14Months(selection))
        }

        // 判断是否显示节假日
        val isDisplayHolidays = PreferenceUtils2.isHolidayDisplayEnabled()
        val isDisplayHolidays2 = PreferenceUtils2.isHolidaySwitchEnabled()

        // Holidays are added when no types are given or HOLIDAYS is among them, and only if both
        // preferences are on.
        if ((types.isEmpty() || types.contains(CardType.HOLIDAYS))
            && isDisplayHolidays
            && isDisplayHolidays2
        ) {
            result.addAll(getHolidayCards())
        }

        // 排序
        sortCards(result)

        // 筛选
        filterDuplicates(result)
    }

    /**
     * 以一周为维度的内容获取(生日、周年、倒数日)
     */
    suspend fun queryInstanceByWeek(types: Array<CardType>): List<CovertDataModel> = withContext(Dispatchers.IO) {
        val result = mutableListOf<CovertDataModel>()

        // 获取一周内的状态(生日, 周年，倒数日)
        val selection = buildSelection(*types)
        if (selection.isNotEmpty()) {
            result.addAll(queryCardsInNextWeek(selection))
        }

        // 判断是否显示节假日
        val isDisplayHolidays = PreferenceUtils2.isHolidayDisplayEnabled()
        val isDisplayHolidays2 = PreferenceUtils2.isHolidaySwitchEnabled()

        if ((types.isEmpty() || types.contains(CardType.HOLIDAYS))
            && isDisplayHolidays
            && isDisplayHolidays2
        ) {
            val holidayInstances = getHolidayCards()
            val now = Calendar.getInstance()
            // Keeps holidays dated no later than now plus 604,800,000 ms (7 × 24 × 3600 × 1000).
            result.addAll(holidayInstances.filter { fc -> now.timeInMillis + 7 * 24 * 3600 * 1000L >= fc.dateTime })
        }

        // 排序
        sortCards(result)

        // 筛选
        filterDuplicates(result)
    }

    @JvmStatic
    fun queryInstances(startJulianDay: Int, endJulianDay: Int, selection: String): List<InstanceEntity> {
        val results = mutableListOf<InstanceEntity>()
        var cursor: Cursor? = null
        try {
            val uri =
                InstanceDaoHelper.buildInstanceByDayQueryUri(false, startJulianDay, endJulianDay, null)
            cursor = contentResolver.query(uri, null, selection, null, null)
            val instances = orm.listFromCursor(cursor, InstanceEntity::class.java)
            for (instance in instances) {
                instance.mUri = uri
            }
            results.addAll(instances)
        } finally {
            cursor?.close()
        }
        return results
    }

    @JvmStatic
    fun appendOrClause(builder: StringBuilder, selection: String) {
        // The first clause goes in without a separator, giving "a OR b OR c".
        if (builder.isNotEmpty()) {
            builder.append(" OR ")
        }
        builder.append(selection)
    }

    @JvmStatic
    fun sortCards(results: MutableList<CovertDataModel>) {
        // Orders by type ascending, then by dateTime ascending; the sort mutates the caller's
        // list.
        Collections.sort(results, TypeComparator().thenComparing(DateComparator()))
    }

    @JvmStatic
    fun filterDuplicates(result: List<CovertDataModel>): MutableList<CovertDataModel> {
        val array = mutableListOf<CovertDataModel>()
        // Selected cards are grouped by title3, others by id. groupBy keeps first-seen key order,
        // so taking the first of each group preserves the sorted order.
        val groupBy: Map<Any?, List<CovertDataModel>> = result.groupBy { if (it.isSelected) it.title3 else it.id }

        // 获取删除重复的数据
        val sets = groupBy.entries
        for (entry in sets) {
            val firstOrNull = entry.value.firstOrNull()
            firstOrNull?.apply { array.add(firstOrNull) }
        }
        return array
    }


    fun mapEventId(oldId: Long, newId: Long) {
        // Identical ids are ignored. Otherwise the mapping is stored and every stored card is
        // rescanned at once.
        if (oldId == newId) return
        eventIdMap.put(oldId, newId)
        updateCountDownCards()
    }

    /**
     * Pairs old uris with provider results by index, handling only as many as the shorter of the
     * two holds.
     */
    fun syncEventIds(oldUris: ArrayList<Uri>, result: Array<ContentProviderResult>?) {
        runCatching {
            // runCatching is inline, so this return leaves syncEventIds entirely and skips
            // updateCountDownCards.
            if (result == null) return
            // After this, match returns 1 for com.android.calendar events/<id> uris.
            uriMatcher.addURI("com.android.calendar", "events/#", 1)
            val numOperations = Math.min(oldUris.size, result.size)
            for (i in 0 until numOperations) {
                var oldUri = oldUris[i]
                var newUri = result[i].uri
                // Pairs with no new uri, a uri that does not match events/# or the same path are
                // left out of the map, whether the event stayed in its provider or moved to another.
                if (newUri == null || uriMatcher.match(newUri) != 1 || TextUtils.equals(oldUri.path, newUri.path)) {
                    continue
                }
                // parseId reads the last path segment as the id and throws on non-numeric input;
                // the failure is then caught and logged.
                var oldEventId = ContentUris.parseId(oldUri)
                var newEventId = ContentUris.parseId(newUri)
                eventIdMap.put(oldEventId, newEventId)
            }
        }.onFailure {
            // Mappings added before a failure are kept, and updateCountDownCards still runs below.
            Logger2.error("CardCountDownHelper", "syncCardCountDownDao failure: " + it.message)
        }
        updateCountDownCards()
    }

    fun updateCountDownCards() {
        runCatching {
            // A null row list ends the method here, inside the inline runCatching.
            val cardEntities = cardVersionDao.queryAll() ?: return
            for (cardEntity in cardEntities) {
                // Cards whose event id has a mapping take the new id and are stored again, replacing
                // the row of their service and index.
                eventIdMap[cardEntity.eventId]?.let { newEventId ->
                    Logger2.info("CardCountDownHelper",
                        (" eventID is change, old ID: " + cardEntity.eventId + "  new ID: " + newEventId + ", insert countdown card"))
                    cardEntity.eventId = newEventId
                    cardVersionDao.insert(cardEntity)
                }
            }
        }.onFailure {
            Logger2.error("CardCountDownHelper", "updateCardCountDown failure: " + it.message)
        }
    }

    /**
     * 阴历转阳历
     *
     * @param month    农历月
     * @param day      农历日
     * @param infos    当前农历信息
     * @return 返回阳历信息
     */
    fun lunarToSolarMillis(month: Int, day: Int, infos: IntArray): Long {
        // infos is read as [lunar year, month, day, leap flag], as produced by solarToLunar.
        val todayLunarYear = infos[0]
        val todayLunarMonth = infos[1]
        val todayLunarDay = infos[2]
        val todayLunarLeap = infos[3] == 1
        val solarArr: IntArray
        // A target on or after today's lunar month and day uses this lunar year; anything earlier
        // uses next year. For example, today lunar 8/20 with target 8/15: same month but 15 < 20,
        // so next year.
        if (month > todayLunarMonth || (month == todayLunarMonth && day >= todayLunarDay)) {
            // 当月时沿用当前的闰月状态
            solarArr = LunarConverter.lunarToSolar(false, todayLunarYear, month, day,
                if (month == todayLunarMonth) todayLunarLeap else false)
        } else {
            solarArr = LunarConverter.lunarToSolar(false, todayLunarYear + 1, month, day, false)
        }
        // clear() zeroes the time fields, so the result is UTC midnight of the converted date.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.clear()
        // The converter's month is 1-based and Calendar's is 0-based.
        calendar.set(solarArr[0], solarArr[1] - 1, solarArr[2])
        return calendar.timeInMillis
    }

    /**
     * 下个阳历周年
     *
     * @param month    阳历月
     * @param day      阳历日
     * @param calendar 基准时间
     * @return 返回阳历周年
     */
    fun nextSolarAnniversaryMillis(
        month: Int,
        day: Int,
        calendar: Calendar,
    ): Long {
        val todayCalendar = calendar
        val todayYear = todayCalendar.get(Calendar.YEAR)
        val todayMonth = todayCalendar.get(Calendar.MONTH) + 1
        val todayDay = todayCalendar.get(Calendar.DATE)
        val solarCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        solarCalendar.clear()
        // Today's date counts as upcoming. With today at month 6, day 15, a target 6/15 stays this
        // year and 6/14 moves to next year.
        if (month > todayMonth || (month == todayMonth && day >= todayDay)) {
            solarCalendar.set(todayYear, month - 1, day)
        } else {
            solarCalendar.set(todayYear, month - 1, day)
            solarCalendar.add(Calendar.YEAR, 1) // 下一年。。。
        }
        return solarCalendar.timeInMillis
    }

    /**
     * @return 返回下一个周年的时间
     */
    fun nextAnniversaryMillis(dateTime: Long, isLunar: Boolean): Long {
        // The instant is read in UTC fields, and the time of day is carried into the result.
        val baseTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        baseTime.timeInMillis = dateTime
        if (isLunar) {
            val lunarInfo = LunarConverter.solarToLunar(
                baseTime[Calendar.YEAR],
                baseTime[Calendar.MONTH] + 1,
                baseTime[Calendar.DATE]
            )

            // 计算下一年农历当日阳历信息
            val lunarYear = lunarInfo[0]
            val lunarMonth = lunarInfo[1]
            val lunarDay = lunarInfo[2]
            val lunarLeap = lunarInfo[3]
            // The leap flag is kept only if the next lunar year has its leap month at this same
            // month; otherwise the regular month is used.
            val newSolarArr: IntArray = LunarConverter.lunarToSolar(
                false,
                lunarYear + 1,
                lunarMonth,
                lunarDay,
                lunarLeap == 1 && LunarConverter.getLeapMonth(lunarYear + 1) == lunarMonth
            )
            // Index-set calls Calendar.set(year, month, day), replacing the date and keeping the
            // time of day.
            baseTime[newSolarArr[0], newSolarArr[1] - 1] = newSolarArr[2]
        } else {

            // 下一年阳历当日
            baseTime.add(Calendar.YEAR, 1)
        }
        return baseTime.timeInMillis
    }

    /**
     * 获取倒数日的数据
     */
    fun queryCountdownCards(): MutableList<CovertDataModel> {
        val array = mutableListOf<CovertDataModel>()

        val selection = buildSelection(CardType.COUNTDOWN)
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Local midnight shifted by the zone offset gives today's wall-clock midnight as UTC epoch
        // millis, the lower bound for countdown events.
        val currentTimeMillis =
            calendar.timeInMillis + calendar.timeZone.getOffset(calendar.timeInMillis)

        // 查询范围截至 MAX_YEAR + 1 年
        val endTimeMillis = 1000 * LocalDateTime.of(CalendarConstants.MAX_YEAR + 1, 1, 1, 0, 0, 0)
            .atZone(UTC_ZONE).toEpochSecond()
        val eventDao = EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
        // Only countdown events starting from today up to the start of the year after MAX_YEAR are
        // read.
        val events = eventDao.queryEventList(
            false,
            currentTimeMillis,
            endTimeMillis,
            selection
        )
        for (event in events) {
            val fc = CovertDataModel.createFromEvent(event, false)
            if (fc != null) {
                array.add(fc)
            }
        }
        // The list is sorted but not deduplicated.
        sortCards(array)
        return array
    }


    fun saveCardVersion(serviceId: String, cardIndex: Int, version: Long) {
        Logger2.debug(
            "CardCountDownHelper",
            "saveCardVersion serviceId = $serviceId,  cardIndex = $cardIndex, version = $version"
        )
        // The key joins the service id and index with a space; a later save for the same pair
        // overwrites the earlier one.
        val key = "$serviceId $cardIndex"
        cardVersions[key] = version
    }

    fun getCardVersion(serviceId: String, cardIndex: Int): Long {
        val key = "$serviceId $cardIndex"
        // A pair that was never saved reads as 0.
        return cardVersions[key] ?: 0L
    }

    /**
     * Orders by dateTime ascending.
     */
    class DateComparator : Comparator<CovertDataModel> {

        override fun compare(o1: CovertDataModel, o2: CovertDataModel): Int {
            return o1.dateTime.compareTo(o2.dateTime)
        }
    }

    class TypeComparator : Comparator<CovertDataModel> {

        override fun compare(o1: CovertDataModel, o2: CovertDataModel): Int {
            // Orders by type ascending using the difference of the two ints.
            return o1.type - o2.type
        }
    }

    /**
     * Reads birthday and anniversary instances from localDateTime up to maxJulianDay, keeping one
     * card per event. It works either in one query or in five-year pages that report cumulative
     * results through pageCallback.
     */
    class InstanceQuery(private val localDateTime: LocalDateTime,
                        private val maxJulianDay: Int,
                        private val selection: String
    ) {
        /**
         * Settings are read once, when the query is constructed, and reused for every page.
         */
        private val cardSettings = cardDao.queryAll()
        private var currentDateTime: LocalDateTime = localDateTime
        /**
         * Collects cards across pages; an event found in an earlier page is not added again.
         */
        private val resultsByEventId = mutableMapOf<Long, CovertDataModel>()
        private var pageCallback: ((MutableList<CovertDataModel>) -> Unit)? = null

        fun queryInstanceCards(): MutableList<CovertDataModel> {
            val array = mutableListOf<CovertDataModel>()
            val startJulianDay = localDateTime.getLong(JulianFields.JULIAN_DAY).toInt()
            val todayInstances = queryInstances(startJulianDay, maxJulianDay, selection)
            val list: List<InstanceEntity> =
                todayInstances.groupBy { it.getEventId() }.toList().map { it.second.first() }
            for (instance in list) {
                val fc = CovertDataModel.createFromInstance(instance,
                    cardSettings?.firstOrNull { card -> card.eventId == instance.event.id }?.countDown ?: true)
                if (fc != null) {
                    array.add(fc)
                }
            }
            return array
        }

        fun queryInstanceCardsPaged(): MutableList<CovertDataModel> {
            val startJulianDay = currentDateTime.getLong(JulianFields.JULIAN_DAY).toInt()
            // A page spans five years less one day; the next page starts the day after this page's
            // end. Starting at Julian day J, the page ends roughly 1,825 days later.
            currentDateTime = currentDateTime.plusYears(5)
            currentDateTime = currentDateTime.minusDays(1)
            val endJulianDay = currentDateTime.getLong(JulianFields.JULIAN_DAY).toInt()
            val todayInstances = queryInstances(startJulianDay, endJulianDay, selection)
            val list: List<InstanceEntity> =
                todayInstances.groupBy { it.getEventId() }.toList().map { it.second.first() }
            val list2 = mutableListOf<CovertDataModel>()
            for (instance in list) {
                if (resultsByEventId.containsKey(instance.eventId)) {
                    continue
                }
                val fc = CovertDataModel.createFromInstance(instance,
                    cardSettings?.firstOrNull { card -> card.eventId == instance.event.id }?.countDown ?: true)
                if (fc != null) {
                    resultsByEventId[instance.eventId] = fc
                    list2.add(fc)
                }
            }
            // The callback gets every card collected so far, not only this page's new ones.
            if (list2.isNotEmpty()) {
                pageCallback?.also { callback ->
                    callback(resultsByEventId.values.toMutableList())
                }
            }
            // Recursion continues while this page began before maxJulianDay, one stack frame per
            // five-year page.
            if (startJulianDay < maxJulianDay) {
                currentDateTime = currentDateTime.plusDays(1)
                queryInstanceCardsPaged()
            }

            // This check runs in each frame after the deeper pages return, so an entirely empty
            // result reaches the callback once per page.
            if(resultsByEventId.values.isEmpty()){
                pageCallback?.also { callback ->
                    callback(resultsByEventId.values.toMutableList())
                }
            }
            // Returns the cards accumulated across all pages in insertion order.
            return resultsByEventId.values.toMutableList()
        }

        fun setPageCallback(callback: ((MutableList<CovertDataModel>) -> Unit)?) {
            // Must be set before queryInstanceCardsPaged; with no callback, paging only returns
            // the accumulated list.
            pageCallback = callback
        }

        companion object
    }
}
