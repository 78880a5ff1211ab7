/*
 * Supplies the row of weekday names shown above the month widget grid. The names are rotated so
 * the first cell matches the week-start preference. loadWeekDayTexts reads that preference and
 * builds a seven-entry name list. getCount loads the list on demand if onDataSetChanged has not
 * filled it yet. getViewAt recomputes each name directly from the string array using the same
 * rotation, and colors array entries 0 and 6 with the weekend color.
 */
package com.coloros.calendar.launcher.widget.month

import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.coloros.calendar.launcher.widget.LauncherWidgetUtils
import com.oplus.calendar.R
import calendar.settings.BirthdayRemindPrefs

class MonthWeekUpdateService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return WeekHeaderFactory(applicationContext)
    }

    class WeekHeaderFactory(private val context: Context) : RemoteViewsFactory {
        /**
         * Holds the raw preference value used as a 0-based rotation into the header array. It
         * stays 0 until loadWeekDayTexts has run.
         */
        private var weekStartDay = 0
        private var weekDayTextList : ArrayList<String>? = null
        override fun onCreate() = Unit

        override fun onDataSetChanged() {
            loadWeekDayTexts()
        }

        override fun onDestroy() = Unit

        override fun getCount(): Int {
            // The null-safe check is true when the list is either null or empty. In both cases it
            // is rebuilt before its size is returned.
            if (weekDayTextList?.isEmpty() != false) {
                loadWeekDayTexts()
            }
            return weekDayTextList!!.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            val remoteViews = RemoteViews(
                context.getPackageName(),
                R.layout.month_events_weekday_item
            )
            // Rotates the header array by the week start. For example, with weekStartDay 1,
            // positions 0..6 map to indices 1..6 and then 0.
            val index = (weekStartDay + position) % 7
            remoteViews.setTextViewText(
                R.id.week_events_widget_weekday_item,
                context.resources.getStringArray(R.array.calendar_month_header_array)[index]
            )
            LauncherWidgetUtils.setTextSize(
                remoteViews,
                context,
                R.dimen.sp_12,
                R.id.week_events_widget_weekday_item
            )
            when {
                // The weekend color is chosen by the rotated array index, not by the cell
                // position, so it follows the names when the week start changes.
                index == 0 || index == 6 ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        remoteViews.setColor(
                            R.id.week_events_widget_weekday_item,
                            "setTextColor",
                            R.color.week_events_widget_weekend_day_color
                        )
                    else
                        remoteViews.setTextColor(
                            R.id.week_events_widget_weekday_item,
                            context.getColor(R.color.week_events_widget_weekend_day_color)
                        )
                else ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        remoteViews.setColor(
                            R.id.week_events_widget_weekday_item,
                            "setTextColor",
                            R.color.week_events_week_day_color
                        )
                    else
                        remoteViews.setTextColor(
                            R.id.week_events_widget_weekday_item,
                            context.getColor(R.color.week_events_week_day_color)
                        )
            }

            // Each header cell gets a fill-in intent restricted to this package, so taps on the
            // header are merged into the widget's click template.
            remoteViews.setOnClickFillInIntent(R.id.week_events_widget_weekday_item, Intent().also {
                it.setPackage(context.packageName)
            })


            return remoteViews
        }

        override fun getLoadingView(): RemoteViews? = null

        override fun getViewTypeCount(): Int = 3

        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = true

        private fun loadWeekDayTexts() {
            weekStartDay = (BirthdayRemindPrefs
                .getPreferences(context)
                .getString("preferences_week_start_day", "0") ?: "0")
                .toInt()
            val weekDayTexts = context.resources.getStringArray(R.array.calendar_month_header_array)
            weekDayTextList = ArrayList()
            for (it in 0 until 7) {
                weekDayTextList!!.add(weekDayTexts[(weekStartDay + it) % 7])
            }
        }
    }
}
