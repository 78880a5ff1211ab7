/*
 * Models one day cell of a month grid: its Gregorian date (month is 1-based), the cell's bounds,
 * selection and event flags, holiday-sign data and the text shown under the day number. One of
 * setupLunarCalendar, setupLunarCalendar1, setUpHebrewCalendar or setUpIslamicCalendar must run
 * before getContentDescription or setCustomHoliday, because those read the LunarDateText that the
 * setup methods create. Each setup method fills week and weekend and creates a companion
 * MonthItemEntity, which holds the lunar date when the Chinese lunar conversion runs. It then
 * builds one LunarDateText from holiday and calendar lookups, clips its display text outside
 * small-window mode, and stores that same instance on both entities. setHaveMark and
 * setSpecialHoliday merge per-day event and sign data looked up by date keys.
 */
package com.coloros.calendar.foundation.uikitlib.monthview;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.SparseArray;

import com.coloros.calendar.foundation.lunarcalendarlib.DayNumberUtils;
import com.coloros.calendar.foundation.lunarcalendarlib.ExportHolidayCalendar;
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar;
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter;
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity;
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;

import log.Logger2;
import app.calendar.resource.StringResources;
import calendar.settings.CalendarPreferences;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Equality and hashing use only year, month and day, while compareTo orders by the whole toString
 * text, so two entities for the same date can still compare as different when their other fields
 * differ.
 */
public final class MonthItemEntity implements Serializable, Comparable<MonthItemEntity> {
    private static final String HAS_EVENT = "有日程";
    private static final String HAS_NO_EVENT = "没有日程";
    /**
     * Ellipsis that clipFestival appends after the kept characters.
     */
    public static final String TIAN_CHONG = "…";
    /**
     *  手机阴历显示最多字
     */
    public static final int LUNAR_MAX_LENGHT = 3;
    /**
     *  平板阴历显示最多字
     */
    public static final int LUNAR_MAX_LENGHT_TABLET = 5;
    /**
     * Cell rectangle, written together by setViewBounds and read back by getViewBounds.
     */
    public float mbottom;
    public float mleft;
    public float mright;
    public float mtop;
    /**
     * 阳历信息
     */
    private int year;
    /**
     * Gregorian month, 1-based: every Calendar call here subtracts 1, and isSameMonth(Calendar)
     * adds 1 to the Calendar value.
     */
    private int month;
    /**
     * Set to the lunar month number when the conversion reports a leap month; otherwise it stays 0
     * unless set through setLeapMonth.
     */
    private int leapMonth;
    private int day;
    public boolean isSelected = false;
    /**
     * True when the day has at least one event, as decided in setHaveMark; also chooses the event
     * phrase at the end of the spoken description.
     */
    private boolean mHaveMark = false;
    private boolean mHaveSuggestEvent = false;
    private int mMatchEventNum = 0;
    // 长假，补班，周休信息
    private SpecialHoliday mSpecialHoliday = new SpecialHoliday();
    private static final String MONTH_DAY_DATE_FORMAT = "MM月dd日";
    /**
     * Appended to the spoken description whenever the special-holiday preference is on; empty
     * until setDaySignStr is called.
     */
    private String mDaySignStr = "";
    private static final int DAY_HOURS = 24;
    private static final long serialVersionUID = 141315161718191143L;
    private static final String TAG = "MonthItemEntity";
    /**
     * Either computed from the date by the three-argument constructor or passed in by the
     * four-argument one.
     */
    private int dayOfYear;
    private boolean isLeapYear;
    /**
     * 本月标志
     */
    private boolean isCurrentMonth;
    /**
     * 当天标志
     */
    public boolean isCurrentDay;
    /**
     * 数据显示
     */
    private String lunar;
    /**
     * In setupLunarCalendar this receives the solar term name, after the alternate and default
     * fallbacks have been tried.
     */
    private String solarTerm;
    // 公历节日
    private String gregorianFestival;
    // 农历节日
    private String traditionFestival;
    // 自定义节日
    private String customFestival;
    private boolean isWeekend;
    private int week;
    private String dayString;
    private int yearMaxDays;
    /**
     * Companion entity for the converted date; each setup method creates a new one and gives it
     * the same LunarDateText as this entity.
     */
    private MonthItemEntity lunarMonthItemEntity;
    /**
     * Null until a setup method or setmLunarDateText runs; getContentDescription and
     * setCustomHoliday read it without a null check.
     */
    private LunarDateText mLunarDateText;

    public MonthItemEntity() {
    }

    /**
     * Derives dayOfYear through getDate, so the month must already be 1-based; in a Gregorian
     * calendar (2024, 3, 1) gives 61, because February 2024 has 29 days.
     */
    public MonthItemEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        Calendar mTimeCalendar = getDate();
        dayOfYear = mTimeCalendar.get(Calendar.DAY_OF_YEAR);
    }

    public MonthItemEntity(int year, int month, int day, int dayOfYear) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.dayOfYear = dayOfYear;
    }

    /**
     * 超过 LUNAR_MAX_LENGHT 个字时截断并加省略号
     */
    public static String clipFestival(String festival, Context context, boolean hasMore) {
        if (!TextUtils.isEmpty(festival) && festival.length() > LUNAR_MAX_LENGHT) {
            festival = festival.substring(0, LUNAR_MAX_LENGHT - 1) + TIAN_CHONG;
        }
        return festival;
    }

    public final int differ(MonthItemEntity d) {
        return DateUtils.compareByDate(this, d);
    }

    @Override
    public boolean equals(Object o) {
        // A matching year, month and day counts as equal; any other case falls back to Object
        // identity.
        if (o != null && o instanceof MonthItemEntity) {
            MonthItemEntity date = (MonthItemEntity) o;
            if (date.getYear() == year && date.getMonth() == month
                    && date.getDay() == day) {
                return true;
            }
        }
        return super.equals(o);
    }

    private String getHasEventsDesc() {
        if (mHaveMark) {
            return HAS_EVENT;
        } else {
            return HAS_NO_EVENT;
        }
    }

    /**
     * 获取描述，如 当前有日程吗，是否有农历,阴历,节日,是周几//帮助组件读出该天阴历等信息
     *
     * @param context   context
     * @param isNotMini 是否附带农历、节日等信息
     * @return 描述
     */
    public CharSequence getContentDescription(Context context, Boolean isNotMini) {
        DateFormat format;
        // The full form formats with the fixed month-day pattern; the mini form uses the medium
        // date style of the configured locale.
        if (isNotMini) {
            format = new SimpleDateFormat(MONTH_DAY_DATE_FORMAT);
        } else {
            format = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources()
                    .getConfiguration().locale);
        }
        Calendar date = getDate();
        String dateString = format.format(date.getTimeInMillis());
        // The long description is built only for the full form and only when a lunar line exists;
        // because the second check dereferences getmLunarDateText(), a setup method must have run
        // before this is called with isNotMini true.
        if (isNotMini && !TextUtils.isEmpty(getmLunarDateText().getmLunarDate())) {
            StringBuilder description = new StringBuilder();
            // Parts are joined in this order: selection state, formatted date, lunar date
            // description, Chinese weekday name, festival text if any, day sign if the preference
            // is on, then whether the day has events.
            if (isSelected) {
                description.append(context.getString(StringResources.talkback_selected));
            } else {
                description.append(context.getString(StringResources.talkback_unselect));
            }
            description.append(",").append(dateString);
            int year = date.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so 1 is added to get back this class's 1-based month
            // before the lunar lookup.
            int month = date.get(Calendar.MONTH) + 1;
            int day = date.get(Calendar.DAY_OF_MONTH);
            description.append(",").
                    append(LunarCalendar.getLunarDateDescription(year, month, day));
            description.append(",").append(
                    date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.CHINA));
            if (!TextUtils.isEmpty(getmLunarDateText().getFestivalText())) {
                description.append(",").append(getmLunarDateText().getFestivalText());
            }
            //如果节假日显示
            if (CalendarPreferences.INSTANCE.getSpecialHolidayState()) {
                description.append("，").append(mDaySignStr);
            }
            description.append("，").append(getHasEventsDesc());
            dateString = description.toString();
        }
        Logger2.debug(TAG, " getContentDescription date = " + dateString);
        return dateString;
    }

    /**
     * @return 自定义节假日
     */
    public String getCustomFestival() {
        return customFestival;
    }

    public Calendar getDate() {
        // Clearing every field before setting the date makes the result midnight at the start of
        // the day in the calendar's time zone.
        Calendar calendar = MonthViewDelegate.createCalendar();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;

    }

    /**
     * @return 日期信息
     */

    public int getDay() {
        return day;
    }

    public int getDayOfYear() {
        return dayOfYear;
    }

    /**
     * 长假、补班、周休描述
     */
    public String getDaySignStr() {
        return mDaySignStr;
    }

    public String getDayString() {
        return dayString;
    }

    /**
     * @return 公历节日
     */
    public String getGregorianFestival() {
        return gregorianFestival;
    }

    public int getLeapMonth() {
        return leapMonth;
    }

    /**
     * @return 阴历信息
     */
    public String getLunar() {
        return lunar;
    }

    public MonthItemEntity getLunarMonthItemEntity() {
        return lunarMonthItemEntity;
    }

    public int getMonth() {
        return month;
    }

    /**
     * @return 节气
     */
    public String getSolarTerm() {
        return solarTerm;
    }

    public long getTimeInMillis() {
        // Unlike getTimeInMillisStart, this calendar is not cleared, so its time-of-day fields
        // keep whatever values the newly created calendar holds.
        Calendar mTemp = MonthViewDelegate.createCalendar();
        mTemp.set(Calendar.YEAR, year);
        mTemp.set(Calendar.MONTH, month - 1);
        mTemp.set(Calendar.DATE, day);
        return mTemp.getTimeInMillis();
    }

    /**
     * @return 结束时间
     */
    public long getTimeInMillisEnd() {
        Calendar mTemp = MonthViewDelegate.createCalendar();
        mTemp.clear();
        mTemp.set(Calendar.YEAR, year);
        mTemp.set(Calendar.MONTH, month - 1);
        mTemp.set(Calendar.DATE, day);
        // HOUR is the 12-hour field and AM is the default after clear(); on a lenient calendar a
        // value of 24 rolls forward, giving the midnight that starts the next day.
        mTemp.set(Calendar.HOUR, DAY_HOURS);
        return mTemp.getTimeInMillis();
    }

    /**
     * @return 起始时间
     */
    public long getTimeInMillisStart() {
        Calendar mTemp = MonthViewDelegate.createCalendar();
        mTemp.clear();
        mTemp.set(Calendar.YEAR, year);
        mTemp.set(Calendar.MONTH, month - 1);
        mTemp.set(Calendar.DATE, day);
        return mTemp.getTimeInMillis();
    }

    /**
     * @return 农历节日
     */
    public String getTraditionFestival() {
        return traditionFestival;
    }

    public RectF getViewBounds() {
        // A new RectF is built on each call, so changing the returned rectangle does not change
        // the stored bounds.
        return new RectF(mleft, mtop, mright, mbottom);
    }

    /**
     * @return 星期几
     */
    public int getWeek() {
        return week;
    }

    /**
     * @return 阳历信息
     */
    public int getYear() {
        return year;
    }

    public int getYearMaxDays() {
        return yearMaxDays;
    }

    public LunarDateText getmLunarDateText() {
        return mLunarDateText;
    }

    public int getmMatchEventNum() {
        return mMatchEventNum;
    }

    public SpecialHoliday getmSpecialHoliday() {
        return mSpecialHoliday;
    }

    @Override
    public int hashCode() {
        return Objects.hash(year, month, day);
    }

    public boolean isAvailable() {
        // Each field is checked against a fixed range on its own: year 1900–2099, month 1–12 and
        // day 1–31. The day is not compared with the month's length, so (2023, 2, 30) also passes.
        return (this.year > 0) & (this.month > 0) & (this.day > 0) & (this.day <= 31) &
                (this.month <= 12)
                & (this.year >= 1900)
                & (this.year <= 2099);

    }

    /**
     * @return 是否是本月
     */
    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isHaveSuggestEvent() {
        return mHaveSuggestEvent;
    }

    public boolean isLeapYear() {
        return isLeapYear;
    }

    /**
     * 是否与给定日历同年同月
     */
    public boolean isSameMonth(Calendar c) {
        // A null calendar gives false; Calendar.MONTH is 0-based, hence the +1.
        return c != null && year == c.get(Calendar.YEAR) && month == c.get(Calendar.MONTH) + 1;
    }

    /**
     * @return 是否是周末
     */
    public boolean isWeekend() {
        return isWeekend;
    }

    public boolean ismHaveMark() {
        return mHaveMark;
    }

    public void setCurrentDay(boolean currentDay) {
        this.isCurrentDay = currentDay;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.isCurrentMonth = currentMonth;
    }

    public void setCustomFestival(String customFestival) {
        this.customFestival = customFestival;
    }

    public void setCustomHoliday(Context context, String holidayName) {
        // Edits the existing LunarDateText in place, so the companion entity that shares it sees
        // the change. The festival list is replaced by one entry holding the full name, while the
        // second line shows the clipped name.
        LunarDateText lunarDateText = getmLunarDateText();
        lunarDateText.setType(LunarDateText.TYPE_HOLIDAY);
        lunarDateText.setFestivalText(holidayName);
        lunarDateText.setLunarDate(clipFestival(
                holidayName, context, false));
        List<String> festivals = new ArrayList<>();
        festivals.add(holidayName);
        lunarDateText.setFestivals(festivals);
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDayOfYear(int dayOfYear) {
        this.dayOfYear = dayOfYear;
    }

    public void setDaySignStr(String daySignStr) {
        this.mDaySignStr = daySignStr;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public void setGregorianFestival(String gregorianFestival) {
        this.gregorianFestival = gregorianFestival;
    }

    /**
     * 标记事件
     */
    public void setHaveMark(LockedSparseArray<DayEventEntity> dayEventCollection, int date) {
        // A null or empty collection clears both flags; otherwise the entry is looked up by the
        // caller-supplied date key.
        if (dayEventCollection == null || dayEventCollection.size() == 0) {
            mHaveMark = false;
            mHaveSuggestEvent = false;
            return;
        }
        DayEventEntity dayEventEntity = dayEventCollection.getByKey(date);
        if (dayEventEntity != null) {
            // The event marker needs at least one event and the suggest flag needs a positive
            // suggest count; the two are set independently of each other.
            mHaveMark = !dayEventEntity.getEvents().isEmpty();
            mHaveSuggestEvent = dayEventEntity.getSuggestEventNum() > 0;
        } else {
            mHaveMark = false;
            mHaveSuggestEvent = false;
        }
    }

    public void setLeapMonth(int leapMonth) {
        this.leapMonth = leapMonth;
    }

    public void setLeapYear(boolean leapYear) {
        isLeapYear = leapYear;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public void setLunarMonthItemEntity(MonthItemEntity lunarMonthItemEntity) {
        this.lunarMonthItemEntity = lunarMonthItemEntity;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    public void setSpecialHoliday(SparseArray<SparseArray<DaySignEntity>> spArray) {
        // 设置节假日数据
        SparseArray<DaySignEntity> sparseArray = spArray.get(year);
        if (sparseArray != null) {
            // Only DAY_OF_YEAR is read, so any time-of-day left on this uncleared calendar does
            // not affect the lookup.
            Calendar calendar = MonthViewDelegate.createCalendar();
            calendar.set(year, month - 1, day);
            DaySignEntity spEntity = sparseArray.get(calendar.get(Calendar.DAY_OF_YEAR));
            if (spEntity != null) {
                mSpecialHoliday = new SpecialHoliday(spEntity);
            }
        }
    }

    public void setTraditionFestival(String traditionFestival) {
        this.traditionFestival = traditionFestival;
    }

    /**
     * Builds the cell text from exported holiday names and the Hebrew date; the companion entity
     * receives only the shared text, not a date.
     */
    public void setUpHebrewCalendar(Context context) {
        this.setWeekend(DateUtils.isWeekend(this));
        this.setWeek(DateUtils.getDayOfWeek(this));
        MonthItemEntity lunarMonthItemEntity = new MonthItemEntity();
        LunarDateText lunarDateText = new LunarDateText();
        this.setLunarMonthItemEntity(lunarMonthItemEntity);
        ExportHolidayCalendar exportHolidayCalendar = ExportHolidayCalendar.INSTANCE;
        List<String> holidays = exportHolidayCalendar.getHolidayNames(year, month, day);
        String holiday = exportHolidayCalendar.joinNames(holidays);
        lunarDateText.setFestivalText(holiday);

        // 希伯来日历
        int[] hDate = CalendarConverter.toHebrewDate(year, month, day);
        // The converter's month element has 1 added before it goes to getMonthLabel; the day
        // element is used as it is.
        int lunarMonth = hDate[1] + 1;
        int lunarDay = hDate[2];
        String lunarMonthStr = CalendarConverter.getMonthLabel(lunarMonth, context);
        String lunarDayStr = CalendarConverter.getDayOfMonthText(lunarDay, context);

        // 如果有节假日，那么后续的阴历行显示节假日
        if (!TextUtils.isEmpty(holiday)) {
            lunarMonthStr = clipFestival(holiday, context, false);
        } else if (lunarDay == 1) { //如果没有节假日且是1号
            lunarDateText.setIsFirstDay(true);
            lunarDateText.setType(LunarDateText.TYPE_FIRST_DAY);
        } else {
            lunarDateText.setIsFirstDay(false);
            lunarMonthStr = lunarDayStr;
        }

        lunarDateText.setLunarDate(lunarMonthStr);

        // This runs after the branch above, so TYPE_HOLIDAY is the type every cell built here ends
        // with, including the first-day case.
        lunarDateText.setType(LunarDateText.TYPE_HOLIDAY);
        for (String name : holidays) {
            lunarDateText.addFestival(name);
        }

        // mFestivals becomes non-null only once a holiday name has been added, so this second clip
        // runs only for holiday days outside small-window mode.
        if (!CommonUtils.isSmallWindow(context)) {
            if (LunarDateText.extractFestivals(lunarDateText) != null) {
                boolean hasMore = lunarDateText.getFestivals().size() > 1;
                lunarDateText.setLunarDate(clipFestival(lunarDateText.getmLunarDate(), context, hasMore));
            }
        }
        // Both entities hold the same LunarDateText instance, so a later edit through either one
        // shows in both.
        this.setmLunarDateText(lunarDateText);
        lunarMonthItemEntity.setmLunarDateText(lunarDateText);
    }

    /**
     * Follows the same steps as setUpHebrewCalendar, with the Islamic conversion supplying the
     * month label and day text.
     */
    public void setUpIslamicCalendar(Context context) {
        this.setWeekend(DateUtils.isWeekend(this));
        this.setWeek(DateUtils.getDayOfWeek(this));
        MonthItemEntity lunarMonthItemEntity = new MonthItemEntity();
        LunarDateText lunarDateText = new LunarDateText();
        this.setLunarMonthItemEntity(lunarMonthItemEntity);
        ExportHolidayCalendar exportHolidayCalendar = ExportHolidayCalendar.INSTANCE;
        List<String> holidays = exportHolidayCalendar.getHolidayNames(year, month, day);
        String holiday = exportHolidayCalendar.joinNames(holidays);
        lunarDateText.setFestivalText(holiday);

        // 伊斯兰日历
        int[] iDate = CalendarConverter.toIslamicDate(year, month, day);
        int lunarMonth = iDate[1] + 1;
        int lunarDay = iDate[2];
        String lunarMonthStr = CalendarConverter.getMonthLabel(lunarMonth, context);
        String lunarDayStr = CalendarConverter.getDayOfMonthText(lunarDay, context);

        // 如果有节假日，那么后续的阴历行显示节假日
        if (!TextUtils.isEmpty(holiday)) {
            lunarMonthStr = clipFestival(holiday, context, false);
        } else if (lunarDay == 1) { //如果没有节假日且是1号
            lunarDateText.setIsFirstDay(true);
            lunarDateText.setType(LunarDateText.TYPE_FIRST_DAY);
        } else {
            lunarDateText.setIsFirstDay(false);
            lunarMonthStr = lunarDayStr;
        }

        lunarDateText.setLunarDate(lunarMonthStr);

        // As in the Hebrew method, this overrides the type set by the branch above for every day.
        lunarDateText.setType(LunarDateText.TYPE_HOLIDAY);
        for (String name : holidays) {
            lunarDateText.addFestival(name);
        }

        if (!CommonUtils.isSmallWindow(context)) {
            if (LunarDateText.extractFestivals(lunarDateText) != null) {
                boolean hasMore = lunarDateText.getFestivals().size() > 1;
                lunarDateText.setLunarDate(clipFestival(lunarDateText.getmLunarDate(), context, hasMore));
            }
        }
        this.setmLunarDateText(lunarDateText);
        lunarMonthItemEntity.setmLunarDateText(lunarDateText);
    }

    public void setViewBounds(float mleft, float mtop, float mright, float mbottom) {
        this.mleft = mleft;
        this.mtop = mtop;
        this.mright = mright;
        this.mbottom = mbottom;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setWeekend(boolean weekend) {
        isWeekend = weekend;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setYearMaxDays(int yearMaxDays) {
        this.yearMaxDays = yearMaxDays;
    }

    public void setmHaveMark(boolean mHaveMark) {
        this.mHaveMark = mHaveMark;
    }

    public void setmLunarDateText(LunarDateText lunarDateText) {
        mLunarDateText = lunarDateText;
    }

    public void setmSpecialHoliday(SpecialHoliday mSpecialHoliday) {
        this.mSpecialHoliday = mSpecialHoliday;
    }

    /**
     * With enabledCustomHoliday, only exported holiday names feed the text, and no lunar
     * conversion runs, so the companion entity gets no date. Otherwise the Chinese lunar date,
     * solar term and the Gregorian, traditional and custom festivals are each resolved and then
     * combined.
     */
    public void setupLunarCalendar(Context context, boolean enabledCustomHoliday) {
        this.setWeekend(DateUtils.isWeekend(this));
        this.setWeek(DateUtils.getDayOfWeek(this));
        MonthItemEntity lunarMonthItemEntity = new MonthItemEntity();
        LunarDateText lunarDateText = new LunarDateText();
        this.setLunarMonthItemEntity(lunarMonthItemEntity);

        if (enabledCustomHoliday) {
            ExportHolidayCalendar exportHolidayCalendar = ExportHolidayCalendar.INSTANCE;
            List<String> holidays = exportHolidayCalendar.getHolidayNames(year, month, day);
            String holiday = exportHolidayCalendar.joinNames(holidays);
            lunarDateText.setFestivalText(holiday);
            lunarDateText.setLunarDate(clipFestival(holiday, context, false));
            lunarDateText.setType(LunarDateText.TYPE_HOLIDAY);
            for (String holidayName : holidays) {
                lunarDateText.addFestival(holidayName);
            }
        } else {
            // Elements 0 to 2 are the lunar year, month and day, and element 3 is a leap flag,
            // where 1 marks a leap month.
            int[] date = LunarConverter.solarToLunar(year, month, day);
            lunarMonthItemEntity.setYear(date[0]);
            lunarMonthItemEntity.setMonth(date[1]);
            lunarMonthItemEntity.setDay(date[2]);
            // Set from the Gregorian year.
            this.setLeapYear(DayNumberUtils.isLeapYear(year));
            if (date[3] == 1) {
                this.setLeapMonth(date[1]);
                lunarMonthItemEntity.setLeapMonth(date[1]);
            }
            // lunarDay receives the solar term for this date and mSolarTerm receives the lunar day
            // text; the later steps use them in that sense.
            String lunarDay = LunarCalendar.getSolarTerm(year, month, day);
            String mGregorianFestival = LunarCalendar.getGregorianFestival(year, month, day);
            String traditionFestival = LunarCalendar.getTraditionFestival(date[0], date[1], date[2]);
            String mSolarTerm = LunarCalendar.getLunarDayText(date[1], date[2], date[3]);
            String holiday = LunarCalendar.getSpecialGregorianFestival(year, month, day);
            // When both exist, the special and regular Gregorian festivals are joined with "/".
            // Later steps split on "/", reading element 0 as a flag and element 1 as a name; e.g.
            // "1/A" and "0/B" join to "1/A/0/B".
            if (!TextUtils.isEmpty(mGregorianFestival)) {
                if (!TextUtils.isEmpty(holiday)) {
                    Logger2.info(TAG, "setupLunarCalendar year: " + year + " month: " + month + " day: " + day + " specialGregorian: " + holiday + " gregorian: " + mGregorianFestival);
                    holiday += ("/" + mGregorianFestival);
                } else {
                    holiday = mGregorianFestival;
                }
            }
            String customFestival = LunarCalendar.getCustomFestival(year, month, day);

            // The solar term falls back first to the alternate lookup and then to the default
            // lookup.
            if (TextUtils.isEmpty(lunarDay)) {
                lunarDay = LunarCalendar.getAlternateSolarTerm(year, month, day);
            }
            if (TextUtils.isEmpty(lunarDay)) {
                lunarDay = LunarCalendar.getDefaultSolarTerm(year, month, day);
            }


            this.setSolarTerm(lunarDay);
            this.setGregorianFestival(holiday);
            this.setTraditionFestival(traditionFestival);
            this.setCustomFestival(customFestival);
            lunarMonthItemEntity.setTraditionFestival(traditionFestival);
            lunarMonthItemEntity.setSolarTerm(lunarDay);

            if (date[2] == 1) {
                lunarDateText.setIsFirstDay(true);
                lunarDateText.setType(LunarDateText.TYPE_FIRST_DAY);
            } else {
                lunarDateText.setIsFirstDay(false);
            }

            // Festival text priority: traditional festival, then solar term, then the name after
            // the first "/" in holiday. A custom festival replaces all of these just below.
            if (!TextUtils.isEmpty(traditionFestival)) {
                lunarDateText.setFestivalText(traditionFestival);
            } else if (!TextUtils.isEmpty(lunarDay)) {
                lunarDateText.setFestivalText(lunarDay);
            } else if (!TextUtils.isEmpty(holiday)) {
                String[] array = holiday.split("/");
                lunarDateText.setFestivalText(array[1]);
            }

            // Second-line priority: custom festival (clipped), then the traditional or Gregorian
            // festival, then the solar term, then the lunar day text.
            if (!TextUtils.isEmpty(customFestival)) {
                lunarDateText.setType(LunarDateText.TYPE_HOLIDAY);
                lunarDateText.setFestivalText(customFestival);
                lunarDateText.setLunarDate(clipFestival(
                        customFestival, context, false));
            } else if (!TextUtils.isEmpty(traditionFestival) || !TextUtils.isEmpty(holiday)) {
                lunarDateText.setType(LunarDateText.TYPE_HOLIDAY);
                String festival = "";
                if (!TextUtils.isEmpty(traditionFestival)) {
                    festival = traditionFestival;
                }
                if (!TextUtils.isEmpty(holiday)) {
                    String[] array = holiday.split("/");
                    // Flag "1" makes the Gregorian name win over a traditional festival, unclipped
                    // at this point. Any other flag lets it show only when there is no traditional
                    // festival, and then it also becomes the festival text. E.g. with traditional
                    // "T", holiday "1/A" shows "A" and "0/A" shows "T".
                    if (TextUtils.equals(array[0], "1")) {
                        festival = array[1];
                    } else {
                        if (TextUtils.isEmpty(traditionFestival)) {
                            // 公历节日只有在没有农历节日的情况下才能覆盖原来的节气节日
                            lunarDateText.setFestivalText(array[1]);
                            festival = clipFestival(array[1], context, false);
                        }
                    }
                }
                lunarDateText.setLunarDate(festival);
            } else if (!TextUtils.isEmpty(lunarDay)) {
                lunarDateText.setLunarDate(lunarDay);
                lunarDateText.setType(LunarDateText.TYPE_SOLAR_TERM);
            } else {
                lunarDateText.setLunarDate(mSolarTerm);
            }
            // Fills the festival list, which also makes the clip step below run for any day that
            // has a festival or solar term.
            addAllFestival(traditionFestival, holiday, lunarDay, lunarDateText,
                    customFestival);
        }

        // Outside small-window mode, the second line is clipped again whenever a festival list
        // exists; text already clipped comes back unchanged.
        if (!CommonUtils.isSmallWindow(context)) {
            if (LunarDateText.extractFestivals(lunarDateText) != null) {
                boolean hasMore = lunarDateText.getFestivals().size() > 1;
                lunarDateText.setLunarDate(clipFestival(lunarDateText.getmLunarDate(), context, hasMore));
            }
        }
        this.setmLunarDateText(lunarDateText);
        lunarMonthItemEntity.setmLunarDateText(lunarDateText);
    }

    /**
     * Combines exported holiday names with the Chinese lunar conversion. Holiday names, when
     * present, replace the lunar day text; otherwise the lunar day text fills both the festival
     * text and the second line.
     */
    public void setupLunarCalendar1(Context context) {
        this.setWeekend(DateUtils.isWeekend(this));
        this.setWeek(DateUtils.getDayOfWeek(this));
        MonthItemEntity lunarMonthItemEntity = new MonthItemEntity();
        LunarDateText lunarDateText = new LunarDateText();
        this.setLunarMonthItemEntity(lunarMonthItemEntity);

        ExportHolidayCalendar exportHolidayCalendar = ExportHolidayCalendar.INSTANCE;
        List<String> holidays = exportHolidayCalendar.getHolidayNames(year, month, day);
        String holiday = exportHolidayCalendar.joinNames(holidays);
        // 阴历
        int[] date = LunarConverter.solarToLunar(year, month, day);
        lunarMonthItemEntity.setYear(date[0]);
        lunarMonthItemEntity.setMonth(date[1]);
        lunarMonthItemEntity.setDay(date[2]);
        this.setLeapYear(DayNumberUtils.isLeapYear(year));
        if (date[3] == 1) {
            this.setLeapMonth(date[1]);
            lunarMonthItemEntity.setLeapMonth(date[1]);
        }

        if (date[2] == 1) {
            lunarDateText.setIsFirstDay(true);
            lunarDateText.setType(LunarDateText.TYPE_FIRST_DAY);
        } else {
            lunarDateText.setIsFirstDay(false);
        }

        if (!TextUtils.isEmpty(holiday)) {
            lunarDateText.setType(LunarDateText.TYPE_HOLIDAY);

            String date1 = clipFestival(
                    holiday, context, false);

            lunarDateText.setFestivalText(holiday);

            lunarDateText.setLunarDate(date1);

        } else {
            String date1 = LunarCalendar.getLunarDayText(date[1], date[2], date[3]);

            lunarDateText.setFestivalText(date1);

            lunarDateText.setLunarDate(date1);
        }

        for (String name : holidays) {
            lunarDateText.addFestival(name);
        }

        if (!CommonUtils.isSmallWindow(context)) {
            if (LunarDateText.extractFestivals(lunarDateText) != null) {
                boolean hasMore = lunarDateText.getFestivals().size() > 1;

                lunarDateText.setLunarDate(clipFestival(lunarDateText.getmLunarDate(), context, hasMore));

            }
        }
        this.setmLunarDateText(lunarDateText);

        lunarMonthItemEntity.setmLunarDateText(lunarDateText);
    }

    @Override
    public String toString() {
        return "MonthItemEntity{"
                + "year=" + year
                + ", month=" + month
                + ", leapMonth=" + leapMonth
                + ", day=" + day
                + ", isLeapYear=" + isLeapYear
                + ", isCurrentMonth=" + isCurrentMonth
                + ", isCurrentDay=" + isCurrentDay
                + ", lunar='" + lunar + '\'' + ", solarTerm='" + solarTerm + '\''
                + ", gregorianFestival='" + gregorianFestival + '\''
                + ", traditionFestival='" + traditionFestival + '\''
                + ", isWeekend=" + isWeekend + ", week=" + week
                + ", lunarMonthItemEntity=" + lunarMonthItemEntity
                + ", mLunarDateText=" + mLunarDateText + ", mHaveMark=" + mHaveMark
                + ", mSpecialHoliday=" + mSpecialHoliday + '}';
    }

    /**
     * Adds names in this order: custom festival; the Gregorian and traditional festivals ordered
     * by the flag; a fourth "/" segment when present; then the solar term. E.g. traditional "T",
     * holiday "1/A/0/B" and term "S" add A, T, B, S, while holiday "0/A" adds T, A, S.
     */
    private void addAllFestival(String traditionFestival, String mGregorianFestival,
                                String mSolarTerm, LunarDateText lunarDateText,
                                String customFestival) {
        if (!TextUtils.isEmpty(customFestival)) {
            lunarDateText.addFestival(customFestival);
        }
        if (!TextUtils.isEmpty(mGregorianFestival)) {
            String[] festivalArray = mGregorianFestival.split("/");
            if (TextUtils.equals(festivalArray[0], "1")) {
                lunarDateText.addFestival(festivalArray[1]);
                if (!TextUtils.isEmpty(traditionFestival)) {
                    lunarDateText.addFestival(traditionFestival);
                }

            } else {
                if (!TextUtils.isEmpty(traditionFestival)) {
                    lunarDateText.addFestival(traditionFestival);
                }
                lunarDateText.addFestival(festivalArray[1]);
            }
            if (festivalArray.length >= 4) {
                lunarDateText.addFestival(festivalArray[3]);
                Logger2.info(TAG, "addAllFestival year: " + year + " month: " + month + " day: "
                        + day + " gregorian: " + mGregorianFestival);
            }
        } else if (!TextUtils.isEmpty(traditionFestival)) {
            lunarDateText.addFestival(traditionFestival);
        }

        if (!TextUtils.isEmpty(mSolarTerm)) {
            lunarDateText.addFestival(mSolarTerm);
        }
    }

    @Override
    public int compareTo(MonthItemEntity o) {
        // A null argument sorts before this entity; otherwise entities are ordered by their
        // toString text, which starts with the year.
        if (o == null) {
            return 1;
        } else {
            return this.toString().compareTo(o.toString());
        }
    }

    /**
     * Compares year and month only; unlike the Calendar overload, the argument must be non-null.
     */
    public boolean isSameMonth(MonthItemEntity monthItemEntity) {
        return this.year == monthItemEntity.getYear() && this.month == monthItemEntity.getMonth();
    }

    /**
     * Display data for a cell's second line: the shortened text, the full festival text used in
     * descriptions, a type tag and an ordered list of festival names.
     */
    public static final class LunarDateText implements Serializable {

        /**
         * Type tags: the setup methods set FIRST_DAY for day 1, HOLIDAY when a festival shows and
         * SOLAR_TERM for a solar term.
         */
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_FIRST_DAY = 1;
        public static final int TYPE_HOLIDAY = 2;
        public static final int TYPE_SOLAR_TERM = 3;
        private String mLunarDate;
        private String mFestivalText;
        private boolean mIsFirstDay;
        private int mType;
        /**
         * Created on the first addFestival call or replaced by setFestivals; the setup methods
         * treat null as "no festivals" through extractFestivals.
         */
        private List<String> mFestivals;

        public LunarDateText() {
        }

        public LunarDateText(String date, int type) {
            mLunarDate = date;
            mType = type;
        }

        /**
         * Static accessor for the raw list, which may be null.
         */
        public static List extractFestivals(LunarDateText lunarDateText) {
            return lunarDateText.mFestivals;
        }

        public void addFestival(String festival) {
            if (mFestivals == null) {
                mFestivals = new ArrayList<>();
            }
            mFestivals.add(festival);
        }

        public String getFestivalText() {
            return mFestivalText;
        }

        public List<String> getFestivals() {
            return mFestivals;
        }

        public void setFestivals(List<String> festivals) {
            mFestivals = festivals;
        }


        /**
         * Each festival is followed by eight spaces, and then the clipped first festival is
         * appended; e.g. ["ABCD", "E"] gives "ABCD        E        AB…". A null list gives an
         * empty string.
         */
        public String getFestivalsText(Context context) {
            StringBuilder builder = new StringBuilder();
            if (mFestivals != null) {
                for (String festival : mFestivals) {
                    builder.append(festival).append("        ");
                }
                boolean hasMore = mFestivals.size() > 1;
                builder.append(clipFestival(
                        mFestivals.get(0), context, hasMore));
            }
            return builder.toString();
        }

        public String getmLunarDate() {
            return mLunarDate;
        }

        public int getmType() {
            return mType;
        }

        public boolean isFirstDay() {
            return mIsFirstDay;
        }

        public void setFestivalText(String festivalText) {
            mFestivalText = festivalText;
        }

        public void setIsFirstDay(boolean isFirstDay) {
            mIsFirstDay = isFirstDay;
        }

        public void setLunarDate(String lunarDate) {
            mLunarDate = lunarDate;
        }

        public void setType(int type) {
            mType = type;
        }
    }

    public static final class SpecialHoliday implements Serializable {
        // 长假，补班，周休信息
        private int mSpecialHolidayBGColor;
        private String mSpecialHolidayText;

        public SpecialHoliday() {
        }

        /**
         * Copies the sign title and background color from the entity; the no-argument constructor
         * leaves the text null and the color 0.
         */
        public SpecialHoliday(DaySignEntity spEntity) {
            mSpecialHolidayText = spEntity.getMSignTitle();
            mSpecialHolidayBGColor = spEntity.getMBgColor();
        }

        public int getmSpecialHolidayBGColor() {
            return mSpecialHolidayBGColor;
        }

        public String getmSpecialHolidayText() {
            return mSpecialHolidayText;
        }
    }
}
