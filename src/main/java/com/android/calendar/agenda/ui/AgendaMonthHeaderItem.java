/*
 * Builds the agenda list row that heads a day: a formatted date with its weekday, and a secondary
 * label showing an alternative-calendar date. Binding resolves the local time zone once and hands
 * it to formatMonthTitle, getLunarLabel and isToday. Each of those turns the day's start in that
 * zone into epoch millis before reading calendar fields, so all three agree on day boundaries. The
 * row's text is coloured primary when the date is the current day and secondary otherwise.
 * Equality and hashing depend only on the date, so two items for the same day match even when
 * their contexts differ.
 */
package com.android.calendar.agenda.ui;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import app.adapter2.AdapterItem;
import app.adapter2.BaseSubItem;
import app.agenda.BaseViewHolder;
import app.util.TextSizeUtils;
import calendar.settings.CalendarPreferences;

import com.android.calendar.agenda.adapter.AgendaAdapter;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar;
import com.coloros.calendar.foundation.uikitlib.monthview.CalendarConverter;
import com.coloros.calendar.utils.CalendarNavigation;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.ResourcesUtils;
import com.oplus.calendar.R;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class AgendaMonthHeaderItem extends BaseSubItem<AgendaMonthHeaderItem.MonthViewHolder> {
    /**
     * Used only for resource lookups (colours, scaled text sizes); it takes no part in equality.
     */
    public final Context context;
    /**
     * The day this header represents, with no time or zone; every helper converts it with the zone
     * passed in.
     */
    public final LocalDate date;

    public AgendaMonthHeaderItem(Context context, LocalDate date) {
        this.context = context;
        this.date = date;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AgendaMonthHeaderItem)) return false;

        AgendaMonthHeaderItem otherHeaderItem = (AgendaMonthHeaderItem) other;

        // isEqual compares calendar dates only, which matches hashCode hashing the date alone.
        return date.isEqual(otherHeaderItem.getDate());
    }

    @Override
    public int hashCode() {
        return Objects.hash(date);
    }

    @Override
    public int getViewType() {
        return R.layout.fragment_agenda_list_item_month;
    }

    @Override
    public void onBindItemWithPayloads(AgendaAdapter<AdapterItem> adapter, MonthViewHolder holder, int position,
        List<Object> payloads) {
        // Resolved once per bind so the title, the label and the today check all use the same zone
        // even if the setting changes mid-bind.
        ZoneId localTimeZones = ZoneId.of(CalendarUtils2.getLocalTimeZoneId(
            CustomBaseApplication.getApplication(), null));
        String yearMonth = formatMonthTitle(localTimeZones);
        String lunar = getLunarLabel(localTimeZones);
        // The colour is reapplied on every bind because recycled holders keep the colour of the
        // row they showed last.
        if (isToday(localTimeZones)) {
            holder.yearMonthView.setTextColor(
                context.getResources().getColor(R.color.coui_color_label_primary));
            holder.lunarView.setTextColor(
                context.getResources().getColor(R.color.coui_color_label_primary));
        } else {
            holder.yearMonthView.setTextColor(context.getResources()
                    .getColor(R.color.coui_color_label_secondary));
            holder.lunarView.setTextColor(
                context.getResources().getColor(R.color.coui_color_label_secondary));
        }
        holder.yearMonthView.setText(yearMonth);
        holder.lunarView.setText(lunar);
        // Scaled sizes are set after the text on every bind, so a holder reused from another row
        // still picks up the current font scale.
        TextSizeUtils.setScaledTextSize(
            context, R.dimen.sp_14, holder.yearMonthView, null);
        TextSizeUtils.setScaledTextSize(
            context, R.dimen.sp_14, holder.lunarView, null);
    }

    @Override
    public MonthViewHolder createViewHolder(View viewItem, AgendaAdapter<AdapterItem> adapter) {
        return new MonthViewHolder(viewItem, adapter);
    }

    public static class MonthViewHolder extends BaseViewHolder {
        public TextView yearMonthView;
        public TextView lunarView;

        public MonthViewHolder(View itemView, AgendaAdapter adapter) {
            super(itemView, adapter);
            // Views are looked up once per holder and reused across binds.
            yearMonthView = itemView.findViewById(R.id.tvYearMonth);
            lunarView = itemView.findViewById(R.id.tvLunar);
        }

        @Override
        public void onRecycle() {

        }

        @Override
        public String toString() {
            // Includes the current texts, so logged holders show which day they display.
            return super.toString() + " " + yearMonthView.getText() + " " + lunarView.getText();
        }
    }

    public String formatMonthTitle(ZoneId zoneId) {
        StringBuilder todayTitle = new StringBuilder();
        // Midnight at the start of the date in zoneId, as epoch millis; this single instant feeds
        // the date text and the weekday.
        long todayMills = date.atStartOfDay().atZone(zoneId).toInstant().toEpochMilli();
        Calendar calendar;
        // A fresh Calendar holds the current time, so nowYear must be read before setTimeInMillis
        // moves it to the item's day.
        calendar = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
        final int nowYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(todayMills);
        // The year is only shown for dates outside the current year
        final int flags = nowYear != calendar.get(Calendar.YEAR)
                ? DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        // Equal start and end millis make the range formatter print one date; for a day in the
        // current year the flags omit the year.
        final String date = CalendarUtils2.formatTimeRange(
                CustomBaseApplication.getApplication(), todayMills, todayMills, flags);
        final String weekday = CalendarUtils2.getWeekdayName(0, 0, todayMills,
                CustomBaseApplication.getApplication());
        // The date and weekday are joined by two spaces.
        todayTitle.append(date).append("  ").append(weekday);
        return todayTitle.toString();
    }

    public String getLunarLabel(ZoneId zoneId) {
        Calendar calendar;
        // Stays empty when no branch below appends, so callers get an empty string rather than
        // null.
        StringBuilder lunarAndHoliday = new StringBuilder("");
        // Three cases: the alternative-calendar setting chooses the label; otherwise pad mode
        // shows the Chinese lunar date; otherwise the label is empty.
        if (CalendarUtils2.isEnabledByDefault()) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
            long todayMills = date.atStartOfDay().atZone(zoneId).toInstant().toEpochMilli();
            calendar.setTimeInMillis(todayMills);
            // 1 selects Chinese lunar, 2 Hebrew and 3 Islamic; any other value leaves the label
            // empty.
            switch (CalendarPreferences.INSTANCE.getOtherCalendarType()) {
                case 1:
                    // Calendar.MONTH is zero-based, so March (2) is passed as 3.
                    String lunar = LunarCalendar.getLunarText(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    String cn = CustomBaseApplication.getApplication().getResources()
                            .getString(R.string.lunar_chinese);
                    lunarAndHoliday.append(cn);
                    lunarAndHoliday.append(lunar);
                    break;
                case 2:
                    lunarAndHoliday.append(OPlusCalendarApplication.getApplicationInstance().
                            getString(R.string.other_calendar_hebrew));
                    lunarAndHoliday.append(" ");
                    // Landscape or compact layouts use the unspaced date text followed by an extra
                    // string resource; other layouts use the spaced variant alone.
                    if (CalendarNavigation.isLandscapeLayout()
                            || CalendarNavigation.isCompactMode()) {
                        lunarAndHoliday.append(CalendarConverter.getHebrewDateText(calendar,
                                OPlusCalendarApplication.getApplicationInstance()));
                        lunarAndHoliday.append(ResourcesUtils.getResources3().getString(
                                R.string.calendar_month_header_sunday));
                    } else {
                        lunarAndHoliday.append(CalendarConverter.getHebrewDateTextSpaced(calendar,
                                OPlusCalendarApplication.getApplicationInstance()));
                    }
                    break;
                case 3:
                    lunarAndHoliday.append(OPlusCalendarApplication.getApplicationInstance().
                            getString(R.string.other_calendar_islamic));
                    lunarAndHoliday.append(" ");
                    if (CalendarNavigation.isLandscapeLayout()
                            || CalendarNavigation.isCompactMode()) {
                        lunarAndHoliday.append(CalendarConverter.getIslamicDateText(calendar,
                                OPlusCalendarApplication.getApplicationInstance()));
                        lunarAndHoliday.append(ResourcesUtils.getResources3().getString(
                                R.string.calendar_month_header_sunday));
                    } else {
                        lunarAndHoliday.append(CalendarConverter.getIslamicDateTextSpaced(calendar,
                                OPlusCalendarApplication.getApplicationInstance()));
                    }
                    break;
                default:
            }
        } else if (CalendarNavigation.isPadMode()) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
            long todayMills = date.atStartOfDay().atZone(zoneId).toInstant().toEpochMilli();
            calendar.setTimeInMillis(todayMills);
            // Two leading spaces separate the lunar date from text shown beside it.
            String lunarDate = AgendaAdapterHelper.getLunarDateText(calendar);
            lunarAndHoliday.append("  ");
            lunarAndHoliday.append(lunarDate);
        } else {
            // With neither the setting nor pad mode, the label is empty.
            return lunarAndHoliday.toString();
        }
        return lunarAndHoliday.toString();
    }

    public LocalDate getDate() {
        return date;
    }

    public boolean isToday(ZoneId zoneId) {
        long todayMills = date.atStartOfDay().atZone(zoneId).toInstant().toEpochMilli();
        // getInstance captures the current moment; the now-fields are read before setTimeInMillis
        // replaces it with the item's day.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
        final int nowYear = calendar.get(Calendar.YEAR);
        final int nowMonth = calendar.get(Calendar.MONTH);
        final int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(todayMills);

        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // True only when year, month and day all match in the same zone, so a date equal to the
        // current day elsewhere but not in zoneId counts as not today.
        return  nowYear == year && nowMonth == month && nowDay == day;
    }
}
