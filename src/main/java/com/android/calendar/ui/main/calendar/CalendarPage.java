/*
 * Contract for a calendar page: a host can hit-test coordinates, query loading and visibility
 * state, push UI config changes, a listener and a selected date, and trigger a refresh or reset.
 */
package com.android.calendar.ui.main.calendar;

import androidx.fragment.app.Fragment;

import java.util.Collection;

import config.ConfigItem;
import app.calendar.util.CalendarTime2;

public interface CalendarPage {
    Object[] getHitInfo(float x, float y);

    Fragment getFragment();

    boolean isLoading();

    boolean isPositionVisible(float x);

    boolean isTodayVisible();

    void onUIConfigChanged(Collection<ConfigItem> collection);

    void refresh();

    void reset();

    void setEventListener(CalendarCallback calendarCallback);

    void setSelectedDate(CalendarTime2 calendarTime2);
}
