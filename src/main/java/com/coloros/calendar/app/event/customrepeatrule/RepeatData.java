/*
 * Holds a repeat rule while it is edited and converts it both ways. analyzing parses an RRULE
 * through EventRecurrence into the type, unit, interval, checked days and end, and getRuleStr
 * builds an RRULE back from those fields, or returns null for no repeat. The confirmed fields
 * drive the rule and the hints, while analyzing copies them into the temp fields and
 * setCurrentTime gives the temp end date a default. analyzing resets the checked days from
 * currentTime before reading the rule's own days, so the start time should be set first. The
 * Parcel constructor and writeToParcel move every field in one fixed order.
 */
package com.coloros.calendar.app.event.customrepeatrule;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.coloros.calendar.common.EventRecurrence;
import com.oplus.calendar.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The repeat rule of an event or a task as the repeat screens edit it, read from and written to an
 * RRULE. choseRepeatType: 0 none, 1 daily, 2 weekly, 3 every two weeks, 4 monthly, 5 yearly,
 * 6 custom. A custom rule repeats every freqNumber units of freqType (0 day, 1 week, 2 month,
 * 3 year) on the checked week days (index 0 Sunday) or month days (index 0 the 1st).
 * endCheckType: 0 never, 1 until endRepeatDate, 2 after endRepeatNumber times. The temp fields
 * hold what the pickers show before it is confirmed.
 */
public class RepeatData implements Parcelable {
    private static final int TYPE_NONE = 0;
    private static final int TYPE_CUSTOM = 6;
    private static final int FREQ_DAY = 0;
    private static final int FREQ_WEEK = 1;
    private static final int FREQ_MONTH = 2;
    private static final int FREQ_YEAR = 3;
    /**
     * End count used until a rule supplies one, and restored by clearData(true); getRuleStr
     * ignores it unless endCheckType is 2.
     */
    private static final int DEFAULT_END_NUMBER = 3;
    /**
     * Form of UNTIL that getRuleStr writes and that parseUntil reads for values longer than 8
     * characters; the quoted T and Z are literals, so each formatter must be set to UTC itself.
     */
    private static final String UNTIL_FORMAT = "yyyyMMdd'T'HHmmss'Z'";
    /**
     * Date-only UNTIL form, which parseUntil reads as midnight UTC.
     */
    private static final String UNTIL_DATE_FORMAT = "yyyyMMdd";

    /**
     * Start of the repeating item in milliseconds; checkStartDay and the default end date are
     * computed from it in the default time zone.
     */
    private long currentTime;
    private boolean isEvent;
    private boolean isLunar;
    private int choseRepeatType = TYPE_NONE;
    private int freqType = FREQ_DAY;
    private int freqNumber = 1;
    private int tempFreqType = FREQ_DAY;
    private int tempFreqNumber = 1;
    /**
     * Seven flags when built by the public constructor, where index i matches Calendar.DAY_OF_WEEK
     * - 1, so 0 is Sunday and 6 is Saturday; the Parcel constructor sizes it from the array it
     * reads.
     */
    private final List<Boolean> weekCheckDatas = new ArrayList<>();
    /**
     * Thirty-one flags, where index i stands for day i + 1 of the month.
     */
    private final List<Boolean> monthCheckDatas = new ArrayList<>();
    private int endCheckType = 0;
    /**
     * Stays -1 while no end date is set; getRuleStr writes UNTIL only when this is positive and
     * endCheckType is 1.
     */
    private long endRepeatDate = -1;
    private int endRepeatNumber = DEFAULT_END_NUMBER;
    private int tempEndCheckType = 0;
    /**
     * End date the picker offers; setCurrentTime keeps it a month after the start unless an until
     * date has been confirmed.
     */
    private long tempEndRepeatDate = -1;
    private int tempEndRepeatNumber = DEFAULT_END_NUMBER;
    private long oldRepeatTimeStart = -1;

    /** An event's rule starting now. */
    public RepeatData() {
        this(System.currentTimeMillis(), true);
    }

    /**
     * The flag lists are filled before setCurrentTime because checkStartDay only sets entries that
     * already exist. As choseRepeatType is still TYPE_NONE and endCheckType is 0, that call checks
     * the start's week day and month day and fills tempEndRepeatDate.
     */
    public RepeatData(long currentTime, boolean isEvent) {
        this.isEvent = isEvent;
        for (int i = 0; i < 7; i++) {
            weekCheckDatas.add(false);
        }
        for (int i = 0; i < 31; i++) {
            monthCheckDatas.add(false);
        }
        setCurrentTime(currentTime);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other. It does not call setCurrentTime, so the checked days and the temp end
     * date come back as written rather than recomputed.
     */
    protected RepeatData(Parcel in) {
        currentTime = in.readLong();
        isEvent = in.readInt() == 1;
        isLunar = in.readInt() == 1;
        choseRepeatType = in.readInt();
        freqType = in.readInt();
        freqNumber = in.readInt();
        tempFreqType = in.readInt();
        tempFreqNumber = in.readInt();
        for (boolean checked : in.createBooleanArray()) {
            weekCheckDatas.add(checked);
        }
        for (boolean checked : in.createBooleanArray()) {
            monthCheckDatas.add(checked);
        }
        endCheckType = in.readInt();
        endRepeatDate = in.readLong();
        endRepeatNumber = in.readInt();
        tempEndCheckType = in.readInt();
        tempEndRepeatDate = in.readLong();
        tempEndRepeatNumber = in.readInt();
        oldRepeatTimeStart = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(currentTime);
        dest.writeInt(isEvent ? 1 : 0);
        dest.writeInt(isLunar ? 1 : 0);
        dest.writeInt(choseRepeatType);
        dest.writeInt(freqType);
        dest.writeInt(freqNumber);
        dest.writeInt(tempFreqType);
        dest.writeInt(tempFreqNumber);
        dest.writeBooleanArray(toArray(weekCheckDatas));
        dest.writeBooleanArray(toArray(monthCheckDatas));
        dest.writeInt(endCheckType);
        dest.writeLong(endRepeatDate);
        dest.writeInt(endRepeatNumber);
        dest.writeInt(tempEndCheckType);
        dest.writeLong(tempEndRepeatDate);
        dest.writeInt(tempEndRepeatNumber);
        dest.writeLong(oldRepeatTimeStart);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RepeatData> CREATOR = new Creator<RepeatData>() {
        @Override
        public RepeatData createFromParcel(Parcel in) {
            return new RepeatData(in);
        }

        @Override
        public RepeatData[] newArray(int size) {
            return new RepeatData[size];
        }
    };

    /**
     * Unboxes the list for Parcel.writeBooleanArray; an empty list gives an empty array, which
     * reads back as an empty list.
     */
    private static boolean[] toArray(List<Boolean> list) {
        boolean[] array = new boolean[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * The start of the repeating item. Unless a custom rule is chosen, the checked week day and
     * month day follow it, and an end date not yet chosen defaults to a month after it.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        if (choseRepeatType != TYPE_CUSTOM) {
            checkStartDay();
        }
        // Only the temp end date moves here; a confirmed until date (endCheckType 1) and its temp
        // copy are left alone, so a new start does not replace what was chosen.
        if (endCheckType != 1) {
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(currentTime);
            // Calendar.add clamps the day to the shorter month, so a start on the 31st that is
            // followed by a 30-day month ends on the 30th at 23:59:59. The start's milliseconds
            // are kept.
            end.add(Calendar.MONTH, 1);
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            tempEndRepeatDate = end.getTimeInMillis();
        }
    }

    /**
     * Leaves one week day and one month day checked, those of currentTime. Example: a Wednesday
     * the 15th gives DAY_OF_WEEK 4, so index 3 is set, and DAY_OF_MONTH 15, so index 14 is set;
     * every other flag is cleared.
     */
    private void checkStartDay() {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(currentTime);
        for (int i = 0; i < weekCheckDatas.size(); i++) {
            weekCheckDatas.set(i, i == start.get(Calendar.DAY_OF_WEEK) - 1);
        }
        for (int i = 0; i < monthCheckDatas.size(); i++) {
            monthCheckDatas.set(i, i == start.get(Calendar.DAY_OF_MONTH) - 1);
        }
    }

    /**
     * Resets the custom rule (unit, interval, checked days) to the defaults of the start time;
     * all also drops the chosen type and the end.
     */
    public void clearData(boolean all) {
        // Even with all set, isLunar and tempEndRepeatDate are not reset; when all is false the
        // chosen type is kept.
        freqType = FREQ_DAY;
        freqNumber = 1;
        tempFreqType = FREQ_DAY;
        tempFreqNumber = 1;
        if (all) {
            choseRepeatType = TYPE_NONE;
            endCheckType = 0;
            endRepeatDate = -1;
            endRepeatNumber = DEFAULT_END_NUMBER;
            tempEndCheckType = 0;
            tempEndRepeatNumber = DEFAULT_END_NUMBER;
        }
        // Runs whatever type is chosen, unlike setCurrentTime, so a custom rule's checked days are
        // replaced by the start's days as well.
        checkStartDay();
    }

    /** Reads rrule; an empty or unreadable rule means no repeat. */
    public void analyzing(String rrule) {
        // Both paths clear everything first, so a failed parse leaves no repeat and a successful
        // one starts from the defaults, with the start's days checked.
        EventRecurrence recurrence = new EventRecurrence();
        if (TextUtils.isEmpty(rrule) || !recurrence.parse(rrule)) {
            clearData(true);
            return;
        }
        clearData(true);
        // An absent INTERVAL parses as 0 or less and is read as 1, meaning every unit.
        int interval = Math.max(recurrence.interval, 1);
        // bydayCount is read only when byday exists; days and monthDays decide whether a preset
        // type can express the rule.
        int days = recurrence.byday == null ? 0 : recurrence.bydayCount;
        int monthDays = recurrence.bymonthday == null ? 0 : recurrence.bymonthday.length;
        switch (recurrence.freq) {
            case 4: // DAILY
                freqType = FREQ_DAY;
                choseRepeatType = interval == 1 ? 1 : TYPE_CUSTOM;
                break;
            case 5: // WEEKLY
                freqType = FREQ_WEEK;
                // A weekly rule with at most one day and an interval of 1 or 2 maps to type 2
                // (weekly) or type 3 (every two weeks). INTERVAL=2 with BYDAY=MO gives 3, while
                // two days such as MO,WE fall to TYPE_CUSTOM.
                choseRepeatType = days <= 1 && interval <= 2 ? interval + 1 : TYPE_CUSTOM;
                break;
            case 6: // MONTHLY
            case 9: // LUNAR_MONTHLY
                freqType = FREQ_MONTH;
                // A monthly rule becomes the preset only with interval 1, no week days and at most
                // one month day. BYMONTHDAY=15 gives 4, while BYMONTHDAY=1,15 or any BYDAY gives
                // TYPE_CUSTOM.
                choseRepeatType = interval == 1 && days == 0 && monthDays <= 1 ? 4 : TYPE_CUSTOM;
                break;
            case 7: // YEARLY
            case 8: // LUNAR_YEARLY
                freqType = FREQ_YEAR;
                choseRepeatType = interval == 1 ? 5 : TYPE_CUSTOM;
                break;
            default:
                // Any other frequency returns with the cleared defaults, so the rule reads as no
                // repeat.
                return;
        }
        // Codes 8 and 9 are the lunar yearly and monthly ones; this method only sets the flag and
        // never clears it.
        if (recurrence.freq >= 8) {
            isLunar = true;
        }
        freqNumber = interval;
        tempFreqType = freqType;
        tempFreqNumber = freqNumber;
        if (days > 0) {
            for (int i = 0; i < 7; i++) {
                weekCheckDatas.set(i, false);
            }
            for (int i = 0; i < days; i++) {
                // byday holds one-bit day flags. Dividing by SU moves Sunday's bit to bit 0, so
                // the count of trailing zeros is the index: a flag of 2 × SU yields 1, which is
                // Monday. Ordinal prefixes held in bydayNum are not kept.
                weekCheckDatas.set(Integer.numberOfTrailingZeros(recurrence.byday[i] / EventRecurrence.SU), true);
            }
        }
        if (monthDays > 0) {
            for (int i = 0; i < 31; i++) {
                monthCheckDatas.set(i, false);
            }
            for (int day : recurrence.bymonthday) {
                // Days outside 1..31, such as negative counts from the month's end, are dropped;
                // if every day is dropped, all flags stay cleared.
                if (day >= 1 && day <= 31) {
                    monthCheckDatas.set(day - 1, true);
                }
            }
        }
        // COUNT is checked first, so it wins when a rule carries both COUNT and UNTIL; an UNTIL
        // that fails to parse leaves the end as never.
        if (recurrence.count > 0) {
            endCheckType = 2;
            endRepeatNumber = recurrence.count;
        } else if (recurrence.until != null) {
            long until = parseUntil(recurrence.until);
            if (until > 0) {
                endCheckType = 1;
                endRepeatDate = until;
            }
        }
        // The temp end fields mirror the confirmed ones so the pickers open on the rule just read.
        // tempEndRepeatDate is replaced only for an until date; otherwise it keeps the default
        // from setCurrentTime.
        tempEndCheckType = endCheckType;
        tempEndRepeatNumber = endRepeatNumber;
        if (endCheckType == 1) {
            tempEndRepeatDate = endRepeatDate;
        }
    }

    /**
     * Picks the format by length, with 8 characters or fewer meaning a date only, and reads both
     * forms as UTC; a ParseException gives -1, which analyzing treats as no end date.
     */
    private static long parseUntil(String until) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(
                    until.length() > 8 ? UNTIL_FORMAT : UNTIL_DATE_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(until).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The RRULE of the chosen repeat, null for none. */
    public String getRuleStr(Context context) {
        // The start's week day and month day fill the preset weekly and monthly rules, so those
        // presets follow currentTime, not the checked flags.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(currentTime);
        EventRecurrence recurrence = new EventRecurrence();
        int startDay = EventRecurrence.toRecurrenceDay(start.get(Calendar.DAY_OF_WEEK) - 1);
        switch (choseRepeatType) {
            case 1:
                recurrence.freq = 4;
                break;
            case 2:
            case 3:
                recurrence.freq = 5;
                // Interval 0 stands for every week, the same value fillCustom uses for an interval
                // of 1; every two weeks sets 2.
                recurrence.interval = choseRepeatType == 3 ? 2 : 0;
                recurrence.byday = new int[]{startDay};
                recurrence.bydayNum = new int[]{0};
                recurrence.bydayCount = 1;
                break;
            case 4:
                // A lunar monthly rule gets no BYMONTHDAY; a solar one is pinned to the start's
                // day of month.
                recurrence.freq = isLunar ? 9 : 6;
                if (!isLunar) {
                    recurrence.bymonthday = new int[]{start.get(Calendar.DAY_OF_MONTH)};
                }
                break;
            case 5:
                recurrence.freq = isLunar ? 8 : 7;
                break;
            case TYPE_CUSTOM:
                fillCustom(recurrence);
                break;
            default:
                // TYPE_NONE and any unknown type yield null, with no end written.
                return null;
        }
        // UNTIL is written as a UTC date-time. An until type with no positive date, or end type 0,
        // leaves the rule without an end, and a count end writes endRepeatNumber as it is.
        if (endCheckType == 1 && endRepeatDate > 0) {
            SimpleDateFormat format = new SimpleDateFormat(UNTIL_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            recurrence.until = format.format(new Date(endRepeatDate));
        } else if (endCheckType == 2) {
            recurrence.count = endRepeatNumber;
        }
        return recurrence.toString();
    }

    private void fillCustom(EventRecurrence recurrence) {
        // An interval of 1 is stored as 0 so that it reads as the default.
        recurrence.interval = freqNumber > 1 ? freqNumber : 0;
        switch (freqType) {
            case FREQ_WEEK:
                recurrence.freq = 5;
                List<Integer> days = new ArrayList<>();
                // Checked flags become day codes in Sunday-first order. Monday and Wednesday
                // checked give two codes, ordinals of 0 and bydayCount 2; with nothing checked,
                // the arrays are empty.
                for (int i = 0; i < 7; i++) {
                    if (weekCheckDatas.get(i)) {
                        days.add(EventRecurrence.toRecurrenceDay(i));
                    }
                }
                recurrence.byday = new int[days.size()];
                for (int i = 0; i < days.size(); i++) {
                    recurrence.byday[i] = days.get(i);
                }
                recurrence.bydayNum = new int[days.size()];
                recurrence.bydayCount = days.size();
                break;
            case FREQ_MONTH:
                recurrence.freq = isLunar ? 9 : 6;
                // A lunar custom monthly rule carries no month days, so the checked month flags
                // are not written.
                if (isLunar) {
                    break;
                }
                List<Integer> monthDays = new ArrayList<>();
                for (int i = 0; i < 31; i++) {
                    if (monthCheckDatas.get(i)) {
                        monthDays.add(i + 1);
                    }
                }
                recurrence.bymonthday = new int[monthDays.size()];
                for (int i = 0; i < monthDays.size(); i++) {
                    recurrence.bymonthday[i] = monthDays.get(i);
                }
                break;
            case FREQ_YEAR:
                recurrence.freq = isLunar ? 8 : 7;
                break;
            default:
                // FREQ_DAY and any unknown unit produce a daily rule.
                recurrence.freq = 4;
                break;
        }
    }

    /** The name of the chosen repeat, the custom rule spelled out. */
    public String getRepeatHint(Context context) {
        // Presets map to fixed strings, and the monthly one names the lunar form when isLunar is
        // set. TYPE_CUSTOM spells out the confirmed unit, interval and days, and any other type
        // reads as not repeating.
        Resources res = context.getResources();
        switch (choseRepeatType) {
            case 1:
                return res.getString(R.string.daily);
            case 2:
                return res.getString(R.string.weekly_plain);
            case 3:
                return res.getString(R.string.every_two_weeks);
            case 4:
                return res.getString(isLunar ? R.string.every_month_lunar_hint : R.string.monthly);
            case 5:
                return res.getString(R.string.yearly_plain);
            case TYPE_CUSTOM:
                return getHint(context);
            default:
                return res.getString(R.string.does_not_repeat);
        }
    }

    /** The repeat of a task as its lists show it. */
    public String getRepeatTaskHint(Context context) {
        // Gives the same text as getRepeatHint; getTaskRepeatTime below does the same.
        return getRepeatHint(context);
    }

    /** The repeat of a task beside its time. */
    public String getTaskRepeatTime(Context context) {
        return getRepeatHint(context);
    }

    /** "Every 2 weeks", from the confirmed interval or, with useTemp, the one the pickers show. */
    public String getIntervalSummaryHint(Context context, boolean useTemp) {
        // Example: with useTemp, tempFreqType 1 and tempFreqNumber 2, this picks the plural unit
        // names, takes entry 1, and formats the quantity string with 2 and that unit. The unit
        // index is clamped into the array, so a type past its end takes the last name.
        int type = useTemp ? tempFreqType : freqType;
        int number = useTemp ? tempFreqNumber : freqNumber;
        Resources res = context.getResources();
        String[] names = res.getStringArray(number == 1 ? R.array.frequency_type : R.array.frequency_plural_type);
        String unit = names[Math.max(0, Math.min(type, names.length - 1))];
        return res.getQuantityString(R.plurals.repeat_interval_hint, number, number, unit);
    }

    /** The custom rule: its interval and, weekly or monthly, the checked days. */
    public String getHint(Context context) {
        // Only week and month units list days, and week names come from the same Sunday-first
        // index as the flags. With Sunday and Monday checked, their names are joined with a comma
        // into repeat_on_days; with none checked, or for day and year units, the interval text
        // stands alone.
        String interval = getIntervalSummaryHint(context, false);
        List<String> days = new ArrayList<>();
        if (freqType == FREQ_WEEK) {
            String[] names = context.getResources().getStringArray(R.array.week_string_array);
            for (int i = 0; i < 7; i++) {
                if (weekCheckDatas.get(i)) {
                    days.add(names[i]);
                }
            }
        } else if (freqType == FREQ_MONTH) {
            for (int i = 0; i < 31; i++) {
                if (monthCheckDatas.get(i)) {
                    days.add(String.valueOf(i + 1));
                }
            }
        }
        if (days.isEmpty()) {
            return interval;
        }
        return context.getResources().getString(R.string.repeat_on_days, interval, TextUtils.join(", ", days));
    }

    /** When the repeat ends, in words. */
    public String getEndRepeatInfoStr(Context context) {
        // An end date is formatted at medium length in the configuration's locale, and a count
        // uses the plural form for endRepeatNumber; any other end type, including 0, reads as
        // never.
        Resources res = context.getResources();
        if (endCheckType == 1) {
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, res.getConfiguration().locale);
            return res.getString(R.string.end_repeat_date, formatter.format(new Date(endRepeatDate)));
        } else if (endCheckType == 2) {
            return res.getQuantityString(R.plurals.end_repeat_number, endRepeatNumber, endRepeatNumber);
        }
        return res.getString(R.string.end_repeat_never);
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public boolean isEvent() {
        return isEvent;
    }

    public boolean isLunar() {
        return isLunar;
    }

    /**
     * setIsLunar and setLunar set the same flag.
     */
    public void setIsLunar(boolean isLunar) {
        this.isLunar = isLunar;
    }

    public void setLunar(boolean isLunar) {
        this.isLunar = isLunar;
    }

    public int getChoseRepeatType() {
        return choseRepeatType;
    }

    public void setChoseRepeatType(int choseRepeatType) {
        this.choseRepeatType = choseRepeatType;
    }

    public int getFreqType() {
        return freqType;
    }

    public void setFreqType(int freqType) {
        this.freqType = freqType;
    }

    public int getFreqNumber() {
        return freqNumber;
    }

    public void setFreqNumber(int freqNumber) {
        this.freqNumber = freqNumber;
    }

    public int getTempFreqType() {
        return tempFreqType;
    }

    public void setTempFreqType(int tempFreqType) {
        this.tempFreqType = tempFreqType;
    }

    public int getTempFreqNumber() {
        return tempFreqNumber;
    }

    public void setTempFreqNumber(int tempFreqNumber) {
        this.tempFreqNumber = tempFreqNumber;
    }

    /**
     * Returns the live list, so edits made through it change the rule, the hints and what is
     * parceled.
     */
    public List<Boolean> getWeekCheckDatas() {
        return weekCheckDatas;
    }

    /**
     * Also the live list, with day 1 at index 0.
     */
    public List<Boolean> getMonthCheckDatas() {
        return monthCheckDatas;
    }

    public int getEndCheckType() {
        return endCheckType;
    }

    public void setEndCheckType(int endCheckType) {
        this.endCheckType = endCheckType;
    }

    public long getEndRepeatDate() {
        return endRepeatDate;
    }

    public void setEndRepeatDate(long endRepeatDate) {
        this.endRepeatDate = endRepeatDate;
    }

    public int getEndRepeatNumber() {
        return endRepeatNumber;
    }

    public void setEndRepeatNumber(int endRepeatNumber) {
        this.endRepeatNumber = endRepeatNumber;
    }

    public int getTempEndCheckType() {
        return tempEndCheckType;
    }

    public void setTempEndCheckType(int tempEndCheckType) {
        this.tempEndCheckType = tempEndCheckType;
    }

    public long getTempEndRepeatDate() {
        return tempEndRepeatDate;
    }

    public void setTempEndRepeatDate(long tempEndRepeatDate) {
        this.tempEndRepeatDate = tempEndRepeatDate;
    }

    public int getTempEndRepeatNumber() {
        return tempEndRepeatNumber;
    }

    public void setTempEndRepeatNumber(int tempEndRepeatNumber) {
        this.tempEndRepeatNumber = tempEndRepeatNumber;
    }

    /** The start of the event before this edit, kept beside its weekly rule. */
    public void setOldRepeatTimeStart(long oldRepeatTimeStart) {
        this.oldRepeatTimeStart = oldRepeatTimeStart;
    }
}
