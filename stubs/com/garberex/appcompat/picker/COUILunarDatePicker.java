// Stands in for the maker's UI kit (not served): a date picker with lunar year, month and day wheels, which tells
// its listener the Gregorian date that was picked.
package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.garberex.appcompat.lunarutil.COUILunarUtil;

import java.util.Calendar;

public class COUILunarDatePicker extends FrameLayout {

    private static final int MIN_LUNAR_YEAR = 1901;
    private static final int MAX_LUNAR_YEAR = 2099;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final Calendar current = Calendar.getInstance();
    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MAX_VALUE;

    private OnDateChangedListener listener;
    private float vibrateIntensity;
    private int vibrateLevel;

    public COUILunarDatePicker(Context context) {
        this(context, null);
    }

    public COUILunarDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout wheels = new LinearLayout(context);
        yearPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        dayPicker = new NumberPicker(context);
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> onWheelChanged());
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        yearPicker.setMinValue(MIN_LUNAR_YEAR);
        yearPicker.setMaxValue(MAX_LUNAR_YEAR);
        yearPicker.setFormatter(year -> year + COUILunarUtil.yearName(year) + "年");
        addView(wheels, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showDate();
    }

    /** The lunar date of a Gregorian one, such as 甲辰年正月初一. */
    public static String getLunarDateString(Calendar calendar) {
        int[] lunar = COUILunarUtil.calculateLunarByGregorian(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        return COUILunarUtil.yearName(lunar[0]) + "年" + COUILunarUtil.monthName(lunar[1], lunar[3] == 0)
                + COUILunarUtil.chineseStringOfALunarDay(lunar[2]);
    }

    public void init(int year, int month, int dayOfMonth, OnDateChangedListener listener) {
        this.listener = listener;
        updateDate(year, month, dayOfMonth);
    }

    /** Shows the Gregorian date (month 0 to 11) on the lunar wheels. */
    public void updateDate(int year, int month, int dayOfMonth) {
        current.set(year, month, dayOfMonth, 12, 0, 0);
        clamp();
        showDate();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public long getMinDate() {
        return minDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
        clamp();
        showDate();
    }

    public long getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
        clamp();
        showDate();
    }

    public float getVibrateIntensity() {
        return vibrateIntensity;
    }

    public void setVibrateIntensity(float intensity) {
        vibrateIntensity = intensity;
    }

    public int getVibrateLevel() {
        return vibrateLevel;
    }

    public void setVibrateLevel(int level) {
        vibrateLevel = level;
    }

    private void clamp() {
        long time = current.getTimeInMillis();
        if (time < minDate) {
            current.setTimeInMillis(minDate);
        } else if (time > maxDate) {
            current.setTimeInMillis(maxDate);
        }
    }

    private void showDate() {
        int[] lunar = COUILunarUtil.calculateLunarByGregorian(current.get(Calendar.YEAR),
                current.get(Calendar.MONTH) + 1, current.get(Calendar.DAY_OF_MONTH));
        int lunarYear = Math.max(MIN_LUNAR_YEAR, Math.min(MAX_LUNAR_YEAR, lunar[0]));
        yearPicker.setValue(lunarYear);
        int[][] months = COUILunarUtil.monthsOfYear(lunarYear);
        String[] names = new String[months.length];
        int monthIndex = 0;
        for (int i = 0; i < months.length; i++) {
            names[i] = COUILunarUtil.monthName(months[i][0], months[i][1] == 1);
            if (months[i][0] == lunar[1] && (months[i][1] == 1) == (lunar[3] == 0)) {
                monthIndex = i;
            }
        }
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(names.length - 1);
        monthPicker.setDisplayedValues(names);
        monthPicker.setValue(monthIndex);
        int days = COUILunarUtil.daysOfMonth(lunarYear, months[monthIndex][0], months[monthIndex][1] == 1);
        String[] dayNames = new String[days];
        for (int d = 1; d <= days; d++) {
            dayNames[d - 1] = COUILunarUtil.chineseStringOfALunarDay(d);
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(days);
        dayPicker.setDisplayedValues(dayNames);
        dayPicker.setValue(Math.min(lunar[2], days));
    }

    private void onWheelChanged() {
        int lunarYear = yearPicker.getValue();
        int[][] yearMonths = COUILunarUtil.monthsOfYear(lunarYear);
        int[] month = yearMonths[Math.min(monthPicker.getValue(), yearMonths.length - 1)];
        int days = COUILunarUtil.daysOfMonth(lunarYear, month[0], month[1] == 1);
        Calendar picked = COUILunarUtil.toGregorian(lunarYear, month[0], month[1] == 1,
                Math.min(dayPicker.getValue(), days));
        current.setTimeInMillis(picked.getTimeInMillis());
        clamp();
        showDate();
        if (vibrateLevel > 0 && vibrateIntensity > 0) {
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        }
        if (listener != null) {
            listener.onLunarDateChanged(this, current.get(Calendar.YEAR), current.get(Calendar.MONTH),
                    current.get(Calendar.DAY_OF_MONTH));
        }
    }

    public interface OnDateChangedListener {
        void onLunarDateChanged(COUILunarDatePicker view, int year, int month, int dayOfMonth);
    }
}
