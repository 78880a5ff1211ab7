// Stands in for the maker's UI kit (not served): a date picker (Android's DatePicker in a frame) that tells its
// listener each picked date and ticks as it turns.
package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class COUIDatePicker extends FrameLayout {

    private final DatePicker datePicker;
    private float vibrateIntensity;
    private int vibrateLevel;

    public COUIDatePicker(Context context) {
        this(context, null);
    }

    public COUIDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        datePicker = new DatePicker(context);
        addView(datePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(int year, int month, int dayOfMonth, OnDateChangedListener listener) {
        // A date out of the range (an end not chosen yet is -1) opens on the nearest day in it, as the day grid marks it.
        Calendar date = new GregorianCalendar(year, month, dayOfMonth);
        date.setTimeInMillis(Math.max(getMinDate(), Math.min(getMaxDate(), date.getTimeInMillis())));
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), (view, y, m, d) -> {
            if (vibrateLevel > 0 && vibrateIntensity > 0) {
                performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            }
            if (listener != null) {
                listener.onDateChanged(this, y, m, d);
            }
        });
    }

    public void updateDate(int year, int month, int dayOfMonth) {
        datePicker.updateDate(year, month, dayOfMonth);
    }

    public int getYear() {
        return datePicker.getYear();
    }

    public int getMonth() {
        return datePicker.getMonth();
    }

    public int getDayOfMonth() {
        return datePicker.getDayOfMonth();
    }

    public long getMinDate() {
        return datePicker.getMinDate();
    }

    public void setMinDate(long minDate) {
        datePicker.setMinDate(minDate);
    }

    public long getMaxDate() {
        return datePicker.getMaxDate();
    }

    public void setMaxDate(long maxDate) {
        datePicker.setMaxDate(maxDate);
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

    public interface OnDateChangedListener {
        void onDateChanged(COUIDatePicker view, int year, int month, int dayOfMonth);
    }
}
