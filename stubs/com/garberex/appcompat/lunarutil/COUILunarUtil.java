// Stands in for the maker's UI kit (not served): Chinese lunar dates, reckoned with ICU's ChineseCalendar.
package com.garberex.appcompat.lunarutil;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class COUILunarUtil {

    /** ChineseCalendar's extended year less this is the lunar year that starts in the Gregorian year of that number. */
    public static final int EXTENDED_YEAR_OFFSET = 2637;
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

    /**
     * The lunar date of a Gregorian date (month 1 to 12): {lunar year, lunar month 1 to 12, lunar day, 0 for a
     * leap month and 1 for a common one}.
     */
    public static int[] calculateLunarByGregorian(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        return new int[]{lunar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET,
                lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH),
                lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? 0 : 1};
    }

    /** The name of a lunar day, 初一 to 三十. */
    public static String chineseStringOfALunarDay(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[day / 10] + UNITS[day % 10 - 1];
    }

    /** The name of a lunar month (1 to 12), with 闰 before a leap month. */
    public static String monthName(int month, boolean leap) {
        return (leap ? "闰" : "") + MONTHS[month - 1];
    }

    /** The sexagenary name of a lunar year, such as 甲辰. */
    public static String yearName(int lunarYear) {
        return "" + STEMS.charAt(Math.floorMod(lunarYear - 4, 10)) + BRANCHES.charAt(Math.floorMod(lunarYear - 4, 12));
    }

    /** The Gregorian date, at noon, of a lunar date. */
    public static Calendar toGregorian(int lunarYear, int month, boolean leap, int day) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.clear();
        lunar.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET);
        lunar.set(ChineseCalendar.MONTH, month - 1);
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        lunar.set(ChineseCalendar.DAY_OF_MONTH, day);
        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(lunar.getTimeInMillis());
        result.set(Calendar.HOUR_OF_DAY, 12);
        return result;
    }

    /** The months of a lunar year in order, each {month 1 to 12, 1 when leap}. */
    public static int[][] monthsOfYear(int lunarYear) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.clear();
        lunar.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET);
        lunar.set(ChineseCalendar.MONTH, 0);
        lunar.set(ChineseCalendar.DAY_OF_MONTH, 1);
        int extendedYear = lunar.get(ChineseCalendar.EXTENDED_YEAR);
        int[][] months = new int[13][];
        int count = 0;
        while (lunar.get(ChineseCalendar.EXTENDED_YEAR) == extendedYear && count < 13) {
            months[count++] = new int[]{lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.IS_LEAP_MONTH)};
            lunar.add(ChineseCalendar.MONTH, 1);
        }
        int[][] result = new int[count][];
        System.arraycopy(months, 0, result, 0, count);
        return result;
    }

    /** The number of days (29 or 30) of a lunar month. */
    public static int daysOfMonth(int lunarYear, int month, boolean leap) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(toGregorian(lunarYear, month, leap, 1).getTimeInMillis());
        return lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }
}
