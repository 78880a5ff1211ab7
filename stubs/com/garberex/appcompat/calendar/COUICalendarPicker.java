// Stands in for the maker's UI kit (not served): a month calendar (Android's CalendarView in a frame) on which a
// day is picked.
package com.garberex.appcompat.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;

public class COUICalendarPicker extends FrameLayout {

    private final CalendarView calendarView;
    private final Calendar picked = Calendar.getInstance();
    private OnDateChangedListener listener;

    public COUICalendarPicker(Context context) {
        this(context, null);
    }

    public COUICalendarPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            picked.set(year, month, dayOfMonth);
            if (listener != null) {
                listener.onDateChanged(this, year, month, dayOfMonth);
            }
        });
    }

    public void init(int year, int month, int dayOfMonth, OnDateChangedListener listener) {
        updateDate(year, month, dayOfMonth);
        this.listener = listener;
    }

    public void updateDate(int year, int month, int dayOfMonth) {
        picked.set(year, month, dayOfMonth);
        calendarView.setDate(picked.getTimeInMillis(), false, true);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public int getYear() {
        return picked.get(Calendar.YEAR);
    }

    public int getMonth() {
        return picked.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return picked.get(Calendar.DAY_OF_MONTH);
    }

    public long getMinDate() {
        return calendarView.getMinDate();
    }

    public void setMinDate(long minDate) {
        calendarView.setMinDate(minDate);
    }

    public long getMaxDate() {
        return calendarView.getMaxDate();
    }

    public void setMaxDate(long maxDate) {
        calendarView.setMaxDate(maxDate);
    }

    public interface OnDateChangedListener {
        void onDateChanged(COUICalendarPicker view, int year, int month, int dayOfMonth);
    }
}
