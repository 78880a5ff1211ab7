/*
 * Keeps localized day view strings in static fields so other code can read them without a Context.
 */
package com.android.calendar.oppo.view.dayview;

import android.content.Context;

import com.oplus.calendar.R;

public class DayViewLabels {
    public static String agendaMovedLabel;
    public static String allDayLabel;
    public static String amLabel;
    public static String colonLabel;
    public static String currentTimeAmLabel;
    public static String currentTimePmLabel;
    public static String eventCreateLabel;
    public static String hourOffsetLabel;
    public static String moreEventsLabel;
    public static String newEventLabel;
    public static String pmLabel;

    /**
     * Must run before any label is read, since every field stays null until then. The strings
     * reflect the given context's configuration at call time, so a later locale change needs
     * another call.
     */
    public static void loadLabels(Context context) {
        eventCreateLabel = context.getString(R.string.event_create);
        newEventLabel = context.getString(R.string.new_event_dialog_label);
        agendaMovedLabel = context.getString(R.string.calendar_agenda_moved);
        allDayLabel = context.getString(R.string.all_day);
        hourOffsetLabel = context.getString(R.string.hour_offset);
        amLabel = context.getString(R.string.am_hour);
        pmLabel = context.getString(R.string.pm_hour);
        currentTimeAmLabel = context.getString(R.string.day_view_current_time_am);
        currentTimePmLabel = context.getString(R.string.day_view_current_time_pm);
        colonLabel = context.getString(R.string.constellation_colon);
        moreEventsLabel = context.getString(R.string.more_events);
    }
}
