/*
 * Base model for the event cards (birthday, anniversary, countdown and holiday). When it is built,
 * it works out several values from the occurrence time and the first start time: the year
 * difference, the same-year flags, the day offset from today and a count of days since the start.
 * The Factory companion maps an EventEntity or InstanceEntity to a concrete subclass by its edit
 * type, or returns null. resolveTitle, resolveSubtitle, resolveText and resolveDetail each pick
 * one of twelve abstract getters by the same three switches: same year and today, lunar or solar,
 * recurring or single. The getLocalized wrappers then pass that string through number
 * localization. All derived state is set once in init and is not recomputed later.
 */
package app.eventcard.model

import android.content.res.Resources
import android.text.TextUtils
import android.text.format.DateUtils
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.common.EventRecurrence
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.JsonUtils
import format.LocalizedNumberFormatter
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.JulianFields
import java.util.Calendar
import java.util.TimeZone

/**
 * Both dateTime (the occurrence shown) and dtStart (the first start) are epoch millis that init
 * reads in UTC. A dtStart of 0 keeps yearDiff at 0. The type value is compared with the holiday
 * card type, and init may switch isCountDown to true.
 */
abstract class CovertDataModel(
    var id: Long,
    var title3: String,
    var dateTime: Long,
    var dtStart: Long,
    var isLunar: Boolean,
    var isLocal: Boolean,
    var type: Int,
    var isCountDown: Boolean,
    var background: String,
    var style: String,
    var isContacts: Boolean,
) :  Cloneable {

    open val isSelected: Boolean = false

    /**
     * Copied once from isLunar during construction. The resolve methods read this copy, so a later
     * write to isLunar does not change whether the lunar or solar getter is chosen.
     */
    private val lunarFlag = isLunar

    /**
     * Fetched from the application instance on first access only; nothing in init touches it.
     */
    val resources: Resources by lazy { OPlusCalendarApplication.getApplicationInstance().resources }

    /**
     * When localize returns null, the unlocalized string is returned unchanged. The other
     * getLocalized methods follow the same rule.
     */
    fun getLocalizedTitle(): String {
        val raw = resolveTitle()
        return LocalizedNumberFormatter.localize(raw) ?: raw
    }

    fun getLocalizedSubtitle(): String {
        val raw = resolveSubtitle()
        return LocalizedNumberFormatter.localize(raw) ?: raw
    }

    /**
     * Default empty text, which makes isTodayTitleStyle true whenever isToday is true, unless a
     * subclass overrides this.
     */
    open fun getExtraText(): String = ""

    fun getLocalizedText(): String {
        val raw = resolveText()
        return LocalizedNumberFormatter.localize(raw) ?: raw
    }

    fun getLocalizedDetail(): String {
        val raw = resolveDetail()
        return LocalizedNumberFormatter.localize(raw) ?: raw
    }

    /**
     * These initializers must stay above the init block. Kotlin runs property initializers and
     * init blocks in textual order, so moving them below init would reset its results to 0 or
     * false.
     */
    var yearDiff = 0  // 周年数

    private var sameYear = false      // 与当前年相同
    private var startSameYear = false // 开始年与当前年相同
    /**
     * Computed as the occurrence's Julian day in UTC minus today's Julian day in the device zone.
     * An occurrence tomorrow gives 1 and yesterday gives -1.
     */
    var dayDiff = 0      // 距离今日的天数（今日为0）
    var isToday = false  // 是否为今日
    private var isRecurring = false  // 周年数为0且不是节假日

    /**
     * Set by init to today's Julian day minus the start's. The start day counts as 1: a start two
     * days ago gives 2+1=3. A future start three days ahead stays -3, without the +1.
     */
    var daysUntil: Int = 0

    /** Today's card without a subtitle shows its title alone, in the large today style. */
    val isTodayTitleStyle: Boolean
        get() = isToday && getExtraText().isEmpty()

/**
 * Builds the concrete card for each kind. The event and instance converters choose the kind from
 * the edit type stored in hasExtendedProperties.
 */
companion object Factory{
    // Creates a HolidayCard without passing any start time or lunar flag.
    @JvmStatic
    fun createSimple(
        id: Long,
        title: String = "",
        dateTime: Long = 0L,
        isLocal: Boolean,
        background: String = "BACKGROUND_BLUE",
        style: String = "STYLE_DEFAULT",
    ): CovertDataModel {
        return HolidayCard(id, title, dateTime, isLocal, background, style)
    }

    @JvmStatic
    fun createAnniversary(
        id: Long,
        title: String = "",
        dateTime: Long = 0L,
        dtStart: Long = 0L,
        isLunar: Boolean,
        isLocal: Boolean,
        isContacts: Boolean = true,
        background: String = "BACKGROUND_BLUE",
        style: String = "STYLE_DEFAULT",
        isBirthdayCalendar: Boolean,
    ): CovertDataModel {
        return AnniversaryCard(id, title, dateTime, dtStart, isLunar, isLocal, isContacts, background, style, isBirthdayCalendar)
    }

    @JvmStatic
    fun createBirthday(
        id: Long,
        title: String = "",
        dateTime: Long = 0L,
        dtStart: Long = 0L,
        isLunar: Boolean,
        isLocal: Boolean,
        isContacts: Boolean = true,
        background: String = "BACKGROUND_BLUE",
        style: String = "STYLE_DEFAULT",
        isBirthdayCalendar: Boolean,
    ): CovertDataModel {
        return BirthdayCardModel(id, title, dateTime, dtStart, isLunar, isLocal, isContacts, background, style, isBirthdayCalendar)
    }

    @JvmStatic
    fun createCountdown(
        id: Long,
        title: String = "",
        dateTime: Long = 0L,
        dtStart: Long = 0L,
        isLunar: Boolean,
        isLocal: Boolean,
        background: String = "BACKGROUND_BLUE",
        style: String = "STYLE_DEFAULT",
    ): CovertDataModel {
        return CountdownCardModel(id, title, dateTime, dtStart, isLunar, isLocal, background, style)
    }

    // Reads the IS_LUNAR integer from the event's JSON extensions. Only the value 1 gives true;
    // any other result gives false.
    fun parseLunarFlag(eventsJsonExtensions: String?): Boolean {
        val lunarFlagvalue = JsonUtils.optIntFromJson(
            eventsJsonExtensions,
            "IS_LUNAR"
        )
        return lunarFlagvalue == 1
    }

    // Passes the event's dtstart as both dateTime and dtStart, so for a non-zero dtstart the year
    // difference comes out 0. For non-holiday cards that makes isRecurring true. Returns null when
    // the edit type is not birthday, anniversary or countdown.
    fun createFromEvent(event: EventEntity, isLocal: Boolean, isContacts: Boolean = true, background: String = "BACKGROUND_BLUE",
                        style: String = "STYLE_DEFAULT"): CovertDataModel? {
        // Check event type by examining its properties
        var diffPos=-1
        // diffPos stays -1 when the rule is empty or fails to parse, which makes isLunar false for
        // birthday and anniversary.
        if (!TextUtils.isEmpty(event.rrule))
        {
            val eventRecurrence =EventRecurrence()
            if (eventRecurrence.parse(event.rrule)) {
                diffPos = eventRecurrence.freq
            }
        }
        val hasExtendedProperties = event.hasExtendedProperties
        // Birthday and anniversary cards are lunar only when the recurrence frequency equals 8.
        // Countdown cards take the flag from the JSON extensions instead.
        return when {
            // Check if it's a birthday, anniversary, or countdown event based on eventEditType
            hasExtendedProperties == EventEntity.EditType.BIRTHDAY.value -> {
                createBirthday(
                    id = event.id,
                    title = event.title,
                    dateTime = event.dtstart.toLong(),
                    dtStart = event.dtstart.toLong(),
                    isLunar = diffPos==8,
                    isLocal = isLocal,
                    isContacts = isContacts,
                    background = background,
                    style = style,
                    isBirthdayCalendar = event.calendar.accountName == "birthday@localhost"
                )
            }
            hasExtendedProperties == EventEntity.EditType.ANNIVERSARY.value -> {
                createAnniversary(
                    id = event.id,
                    title = event.title,
                    dateTime = event.dtstart.toLong(),
                    dtStart = event.dtstart.toLong(),
                    isLunar = diffPos==8,
                    isLocal = isLocal,
                    isContacts = isContacts,
                    isBirthdayCalendar = event.calendar.accountName == "birthday@localhost",
                    background = background,
                    style = style
                )
            }
            hasExtendedProperties== EventEntity.EditType.COUNTDOWN.value -> {
                createCountdown(
                    id = event.id,
                    title = event.title,
                    dateTime = event.dtstart.toLong(),
                    dtStart = event.dtstart.toLong(),
                    isLunar = parseLunarFlag(event.eventsJsonExtensions),
                    isLocal = isLocal,
                    background = background,
                    style = style
                )
            }
            else -> {
                // If it doesn't match one of the specific types, return null
                null
            }
        }
    }

    // dateTime is this instance's begin and dtStart the series' first start, so yearDiff counts
    // the years between them. For example, a first start in 2019 and an instance in 2024 give 5.
    // isLocal is derived from the instance URI rather than passed in.
    fun createFromInstance(instance: InstanceEntity, isContacts: Boolean = true, background: String = "BACKGROUND_BLUE",
                           style: String = "STYLE_DEFAULT"): CovertDataModel? {
        val isLocal = CalendarContractOPlus.isLocalCalendar(instance.mUri)
        // Each when branch returns from the function directly, so a non-null event never reaches
        // the final return.
        instance.event?.let { event ->
            // Check event type by examining its properties
            var diffPos=-1
            if (!TextUtils.isEmpty(event.rrule))
            {
                val eventRecurrence =EventRecurrence()
                if (eventRecurrence.parse(event.rrule)) {
                    diffPos = eventRecurrence.freq
                }
            }
            val hasExtendedProperties = event.hasExtendedProperties
            return when {
                // Check if it's a birthday, anniversary, or countdown event based on eventEditType
                hasExtendedProperties == EventEntity.EditType.BIRTHDAY.value -> {
                    createBirthday(
                        id = event.id,
                        title = event.title,
                        dateTime = instance.begin.toLong(),
                        dtStart = event.dtstart.toLong(),
                        isLunar = diffPos==8,
                        isLocal = isLocal,
                        isContacts = isContacts,
                        background = background,
                        style = style,
                        isBirthdayCalendar = event.calendar.accountName == "birthday@localhost"
                    )
                }
                hasExtendedProperties == EventEntity.EditType.ANNIVERSARY.value -> {
                    createAnniversary(
                        id = event.id,
                        title = event.title,
                        dateTime = instance.begin.toLong(),
                        dtStart = event.dtstart.toLong(),
                        isLunar = diffPos==8,
                        isLocal = isLocal,
                        isContacts = isContacts,
                        isBirthdayCalendar = event.calendar.accountName == "birthday@localhost",
                        background = background,
                        style = style
                    )
                }
                hasExtendedProperties== EventEntity.EditType.COUNTDOWN.value -> {
                    createCountdown(
                        id = event.id,
                        title = event.title,
                        dateTime = instance.begin.toLong(),
                        dtStart = event.dtstart.toLong(),
                        isLunar = parseLunarFlag(event.eventsJsonExtensions),
                        isLocal = isLocal,
                        background = background,
                        style = style
                    )
                }
                else -> {
                    // If it doesn't match one of the specific types, return null
                    null
                }
            }

        }
        // Reached only when instance.event is null.
        return null
    }
}
    /**
     * Runs once inside the base constructor and reads only constructor values, so it executes
     * before any subclass property is initialized. A clone or a day rollover does not rerun it.
     */
    init {
        // today uses the device's default zone, while the occurrence and start calendars read
        // their millis in UTC. The year comparisons below therefore mix the two zones.
        val today = Calendar.getInstance()
            val occurDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = dateTime }
            val startDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = dtStart }

            // Converts all three dates with a 1-based month and uses element 0 of each result as
            // the year in the comparisons below.
            if (isLunar) {
                // 获取各日期农历日期
                val startLunar = LunarConverter.solarToLunar(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) + 1, startDate.get(Calendar.DAY_OF_MONTH))
                val occurLunar = LunarConverter.solarToLunar(occurDate.get(Calendar.YEAR), occurDate.get(Calendar.MONTH) + 1, occurDate.get(Calendar.DAY_OF_MONTH))
                val todayLunar = LunarConverter.solarToLunar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))

                // 计算周年差
                this.yearDiff = if (dtStart == 0L) {
                    // With no start time, the card is treated as year difference 0.
                    0
                } else {
                    occurLunar[0] - startLunar[0]
                }

                // 当前年同步状态
                this.sameYear = todayLunar[0] == occurLunar[0]
                this.startSameYear = todayLunar[0] == startLunar[0]
            } else {
                // 公历处理
                this.yearDiff = if (dtStart == 0L) {
                    0
                } else {
                    // For example, an occurrence on 2025-03-10 with a start on 2020-03-10 gives 5,
                    // and sameYear is true only if the current year is 2025.
                    occurDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR)
                }

                this.sameYear = occurDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                this.startSameYear = startDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
            }

        val timeZone = ZoneId.systemDefault();
        // 使用 UTC 时区
        val zoneUTC = ZoneId.of("UTC")
        val nowLocalDate=LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), timeZone)
        // Julian day numbers turn each date into a whole-day count, so subtracting two of them
        // gives days regardless of month lengths. Today is taken in the system zone; the
        // occurrence and start are taken in UTC.
        val today_julianDay=nowLocalDate.getLong(JulianFields.JULIAN_DAY).toInt()
        val occur_julianDay=LocalDateTime.ofInstant(Instant.ofEpochMilli(dateTime), zoneUTC).getLong(JulianFields.JULIAN_DAY).toInt()
        val start_julianDay=LocalDateTime.ofInstant(Instant.ofEpochMilli(dtStart), zoneUTC).getLong(JulianFields.JULIAN_DAY).toInt()
        // 计算日期相关信息
        this.dayDiff = (occur_julianDay - today_julianDay)
        // True only for an exact match. A card can be today yet have sameYear false if the year
        // checks above disagree, and resolveText then uses the other-year branches.
        this.isToday = this.dayDiff == 0
        // Holiday cards are never treated as recurring, even with a year difference of 0.
        this.isRecurring = (yearDiff == 0) && (type != CardType.HOLIDAYS.type)


            // 倒计日校准
            this.daysUntil = (today_julianDay - start_julianDay)
            // A start later than today marks the card as a countdown and leaves daysUntil
            // negative. Otherwise the start day is counted as day 1, so a start of today gives
            // 0+1=1.
            if (this.daysUntil < 0) {
                // This mutates the constructor property, so isCountDown may end up true even when
                // created false.
                this.isCountDown = true
            } else {
                this.daysUntil += 1
            }

    }

    /**
     * 获取指定时间的农历年月日文本
     */
    fun getLunarDate(date: Long): String {
        // Reads the date in the device's default zone, unlike init and formatDate2, which use UTC.
        // The month passed on is 1-based.
        val cal = Calendar.getInstance().apply { timeInMillis = date }
        return LunarCalendar.getLunarYMD(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * 格式化日期
     */
    fun formatDate2(dateTime: Long): String {
        // Formats in UTC with the year shown and all fields abbreviated, matching how init reads
        // dateTime.
        return CalendarSettings.formatDate(
            CustomBaseApplication.getApplication(),
            dateTime,
            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_ALL, "UTC")
    }

    /**
     * The branches are checked top to bottom. For example, with sameYear true, isToday false,
     * isRecurring false and lunarFlag true, the result is getLunarOtherSingleText. When sameYear
     * is false, only isRecurring and lunarFlag matter.
     */
    fun resolveText(): String {
        return when {
            sameYear && isToday -> if (isRecurring) {
                if (lunarFlag) getLunarTodayRecurringText() else getSolarTodayRecurringText()
            } else {
                if (lunarFlag) getLunarTodaySingleText() else getSolarTodaySingleText()
            }

            sameYear -> if (isRecurring) {
                if (lunarFlag) getLunarOtherRecurringText() else getSolarOtherRecurringText()
            } else {
                if (lunarFlag) getLunarOtherSingleText() else getSolarOtherSingleText()
            }

            isRecurring -> if (lunarFlag) getLunarOtherYearRecurringText() else getSolarOtherYearRecurringText()
            else -> if (lunarFlag) getLunarOtherYearSingleText() else getSolarOtherYearSingleText()
        }
    }

    /**
     * Object.clone makes a shallow field copy without calling a constructor. Derived values such
     * as dayDiff and daysUntil are copied as they are, not recalculated.
     */
    public override fun clone(): CovertDataModel {
        return super.clone() as CovertDataModel
    }

    override fun toString(): String {
        // Prints isLunar rather than lunarFlag and leaves out the derived fields such as dayDiff
        // and yearDiff.
        return "CovertDataModel(title='$title3', dateTime=$dateTime, dtStart=$dtStart, isLunar=$isLunar, type=$type, countDown=$isCountDown)"
    }

    /**
     * Uses the same branch order as resolveText, so a given card lands in the same case for
     * subtitle, text, title and detail.
     */
    fun resolveSubtitle() : String{
       return when {
            sameYear && isToday -> if (isRecurring) {
                if (lunarFlag) getLunarTodayRecurringSubtitle() else getSolarTodayRecurringSubtitle()
            } else {
                if (lunarFlag) getLunarTodaySingleSubtitle() else getSolarTodaySingleSubtitle()
            }

            sameYear -> if (isRecurring) {
                if (lunarFlag) getLunarOtherRecurringSubtitle() else getSolarOtherRecurringSubtitle()
            } else {
                if (lunarFlag) getLunarOtherSingleSubtitle() else getSolarOtherSingleSubtitle()
            }

            isRecurring -> if (lunarFlag) getLunarOtherYearRecurringSubtitle() else getSolarOtherYearRecurringSubtitle()
            else -> if (lunarFlag) getLunarOtherYearSingleSubtitle() else getSolarOtherYearSingleSubtitle()
        }
    }

    /**
     * Selects the detail getter by the same three switches as resolveText.
     */
    fun resolveDetail(): String {
        return when {
            sameYear && isToday -> if (isRecurring) {
                if (lunarFlag) getLunarTodayRecurringDetail() else getSolarTodayRecurringDetail()
            } else {
                if (lunarFlag) getLunarTodaySingleDetail() else getSolarTodaySingleDetail()
            }

            sameYear -> if (isRecurring) {
                if (lunarFlag) getLunarOtherRecurringDetail() else getSolarOtherRecurringDetail()
            } else {
                if (lunarFlag) getLunarOtherSingleDetail() else getSolarOtherSingleDetail()
            }

            isRecurring -> if (lunarFlag) getLunarOtherYearRecurringDetail() else getSolarOtherYearRecurringDetail()
            else -> if (lunarFlag) getLunarOtherYearSingleDetail() else getSolarOtherYearSingleDetail()
        }
    }

    /**
     * Selects the title getter by the same three switches; getLocalizedTitle formats its numbers.
     */
    fun resolveTitle() : String{
        return when {
            sameYear && isToday -> if (isRecurring) {
                if (lunarFlag) getLunarTodayRecurringTitle() else getSolarTodayRecurringTitle()
            } else {
                if (lunarFlag) getLunarTodaySingleTitle() else getSolarTodaySingleTitle()
            }

            sameYear -> if (isRecurring) {
                if (lunarFlag) getLunarOtherRecurringTitle() else getSolarOtherRecurringTitle()
            } else {
                if (lunarFlag) getLunarOtherSingleTitle() else getSolarOtherSingleTitle()
            }

            isRecurring -> if (lunarFlag) getLunarOtherYearRecurringTitle() else getSolarOtherYearRecurringTitle()
            else -> if (lunarFlag) getLunarOtherYearSingleTitle() else getSolarOtherYearSingleTitle()
        }
    }

    // --------------------------------------------- 文案 ----------------------------
    // 正文文案
    abstract fun getSolarOtherYearRecurringText(): String
    /**
     * Each name encodes three things. Solar or Lunar follows lunarFlag. Today, Other or OtherYear
     * follows the sameYear and isToday case. Recurring or Single follows isRecurring.
     */
    abstract fun getLunarOtherYearRecurringText(): String
    abstract fun getSolarOtherYearSingleText(): String
    abstract fun getLunarOtherYearSingleText(): String
    abstract fun getSolarOtherRecurringText(): String
    abstract fun getLunarTodayRecurringText(): String
    abstract fun getLunarOtherRecurringText(): String
    abstract fun getSolarOtherSingleText(): String
    abstract fun getLunarOtherSingleText(): String
    abstract fun getSolarTodayRecurringText(): String
    abstract fun getSolarTodaySingleText(): String
    abstract fun getLunarTodaySingleText(): String

    // 标题与副标题文案
    abstract fun getSolarOtherYearRecurringTitle(): String
    /**
     * Titles and subtitles each cover the same twelve combinations as the text getters, and every
     * subclass must supply all of them.
     */
    abstract fun getLunarOtherYearRecurringTitle(): String
    abstract fun getSolarOtherYearSingleTitle(): String
    abstract fun getSolarOtherYearRecurringSubtitle(): String
    abstract fun getLunarOtherYearSingleTitle(): String
    abstract fun getLunarOtherYearRecurringSubtitle(): String
    abstract fun getSolarOtherYearSingleSubtitle(): String
    abstract fun getSolarOtherRecurringTitle(): String
    abstract fun getLunarOtherYearSingleSubtitle(): String
    abstract fun getLunarOtherRecurringTitle(): String
    abstract fun getSolarOtherRecurringSubtitle(): String
    abstract fun getSolarOtherSingleTitle(): String
    abstract fun getLunarOtherRecurringSubtitle(): String
    abstract fun getLunarOtherSingleTitle(): String
    abstract fun getSolarOtherSingleSubtitle(): String
    abstract fun getSolarTodayRecurringTitle(): String
    abstract fun getLunarOtherSingleSubtitle(): String
    abstract fun getLunarTodayRecurringTitle(): String
    abstract fun getSolarTodayRecurringSubtitle(): String
    abstract fun getSolarTodaySingleTitle(): String
    abstract fun getLunarTodayRecurringSubtitle(): String
    abstract fun getLunarTodaySingleTitle(): String
    abstract fun getSolarTodaySingleSubtitle(): String
    abstract fun getLunarTodaySingleSubtitle(): String


    // 详情文案
    abstract fun getSolarOtherYearRecurringDetail(): String
    /**
     * The detail getters also cover the twelve combinations and are reached only through
     * resolveDetail and getLocalizedDetail.
     */
    abstract fun getLunarOtherYearRecurringDetail(): String
    abstract fun getSolarOtherYearSingleDetail(): String
    abstract fun getLunarOtherYearSingleDetail(): String
    abstract fun getSolarOtherRecurringDetail(): String
    abstract fun getLunarOtherRecurringDetail(): String
    abstract fun getSolarOtherSingleDetail(): String
    abstract fun getLunarOtherSingleDetail(): String
    abstract fun getSolarTodayRecurringDetail(): String
    abstract fun getLunarTodayRecurringDetail(): String
    abstract fun getSolarTodaySingleDetail(): String
    abstract fun getLunarTodaySingleDetail(): String
}
