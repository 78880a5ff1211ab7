/*
 * Builds the cells of a one-month day grid widget for the current month in the local calendar time
 * zone. initData works out how many days the month has and how many blank cells come before day 1,
 * based on the week-start preference. getCount and getViewAt turn those two numbers into a grid
 * padded to whole weeks, and today's date gets the highlighted style. The factory serves either as
 * a RemoteViewsService adapter or, through buildCollectionItems, as a one-shot source for a
 * RemoteCollectionItems list. initData must run before views are built, because applyDayStyle
 * reads the lateinit timeZone.
 */
package com.coloros.calendar.launcher.widget.event

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.content.ContextCompat
import com.android.calendar.AllInOneActivity
import com.coloros.calendar.launcher.widget.LauncherWidgetUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.ceil
import calendar.settings.BirthdayRemindPrefs

internal class MonthEventsWidgetUpdateService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return EventsRemoteViewsFactory(applicationContext)
    }

    companion object {
        private const val Tag = "WeekEventsWidgetProvider"

        /**
         * Creates a throwaway factory, loads it with initData, and copies every cell from position
         * 0 to getCount() into the builder, using the position as the stable id. Positions where
         * getViewAt returns null are skipped, so ids can have gaps.
         */
        fun buildCollectionItems(context: Context): RemoteViews.RemoteCollectionItems {
            val factory = EventsRemoteViewsFactory(context)
            factory.initData()
            val builder = RemoteViews.RemoteCollectionItems.Builder()
            val count = factory.getCount()
            for (position in 0 until count) {
                factory.getViewAt(position)?.let {
                    builder.addItem(position.toLong(), it)
                }
            }
            builder.setHasStableIds(true)
            return builder.build()
        }
    }

    internal class EventsRemoteViewsFactory(private val context: Context) :
        RemoteViewsFactory {
        private var daysInMonth = 0 //每月的天数
        private var firstDayOffset = 0 //每月的开始天数是周几
        private lateinit var timeZone: TimeZone

        /**
         * Positions from firstDayOffset up to firstDayOffset + daysInMonth are day cells, numbered
         * position - firstDayOffset + 1. For example, with offset 3, position 3 shows "1" and
         * position 33 shows "31" in a 31-day month. All other positions are blanked and get the
         * normal background and weekday text color.
         */
        private fun buildItemView(position: Int): RemoteViews? {
            // 所有item（包括空的item）都设置点击事件，否则无法响应拖动事件
            var views = setClickIntent(RemoteViews(context.getPackageName(),R.layout.month_events_item_layout))
            when (position) {
                in firstDayOffset.toInt() until (daysInMonth.toInt() + firstDayOffset.toInt()) -> {
                    val day = "" + (position - firstDayOffset + 1)
                    views.setTextViewText(R.id.tv_month_widget_item_day_time, day)
                    views = applyDayStyle(day.toInt(),views)
                }
                else -> {
                    resetDayView(views, true)
                    views.setInt(R.id.tv_month_widget_item_day_time, "setBackgroundResource", R.drawable.week_events_widget_today_item_normal_bg)
                    views.setTextColor(R.id.tv_month_widget_item_day_time, context.getColor(R.color.month_widget_week_day_color))
                }
            }
            return views
        }

        /**
         * Only the day of month is compared with today, because the grid always shows the month
         * containing today. On Android S and later the color resource id is passed to setColor. On
         * older versions the color is resolved from the app context first.
         */
        private fun applyDayStyle(day: Int,remoteViews: RemoteViews):RemoteViews{
            if (Calendar.getInstance(timeZone).get(Calendar.DATE) == day) {
                remoteViews.setInt(R.id.tv_month_widget_item_day_time, "setBackgroundResource", R.drawable.week_events_widget_today_item_lunar_bg)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    remoteViews.setColor(R.id.tv_month_widget_item_day_time,"setTextColor",R.color.calendar_day_text_selected_color)
                } else {
                    remoteViews.setTextColor(R.id.tv_month_widget_item_day_time, ContextCompat.getColor(context,R.color.calendar_day_text_selected_color))
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    remoteViews.setColor(R.id.tv_month_widget_item_day_time,"setTextColor",R.color.month_widget_week_day_color)
                } else {
                    remoteViews.setTextColor(R.id.tv_month_widget_item_day_time, ContextCompat.getColor(context,R.color.month_widget_week_day_color))
                }
                remoteViews.setInt(R.id.tv_month_widget_item_day_time, "setBackgroundResource", R.drawable.week_events_widget_today_item_normal_bg)
            }
            return remoteViews
        }

        /**
         * Registers a fill-in intent that targets AllInOneActivity with a custom action. It is
         * merged into the collection's click template when a cell is tapped.
         */
        private fun setClickIntent(views:RemoteViews):RemoteViews{
            val intent = Intent(context, AllInOneActivity::class.java)
            intent.action = "oplus.intent.calendar.ALL_IN_ONE_VIEW"
            // 在widget点击的时候作为fillIntent下发，填充给拉起的AllInOneActivity
            views.setOnClickFillInIntent(R.id.tv_month_widget_item_day_time_container, intent)
            return views
        }

        private fun resetDayView(views: RemoteViews, isSingleLine: Boolean) {
            views.setTextViewText(R.id.tv_month_widget_item_day_time, "")
            views.setViewVisibility(R.id.tv_month_widget_item_holiday, View.GONE)
        }

        /**
         * Takes the time zone from the calendar's local time zone setting. Both the month size and
         * the today check use this zone.
         */
        fun initData(){
            timeZone = TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(context, null))

            val calendar = Calendar.getInstance(timeZone)

            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1

            // 当月页面 day总数
            val maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            daysInMonth = maximum
            Log.d(Tag,"initData year = $year, month = $month, daysOfMonth = ${daysInMonth}")
            // start offset
            val firstDayWeekday = LauncherWidgetUtils.getFirstDayWeekday("$year-$month-1")
            val weekStartDay = (BirthdayRemindPrefs
                .getPreferences(context)
                .getString("preferences_week_start_day", "0") ?: "0")
                .toInt() + 1
            // The stored week-start preference is read as an integer and shifted up by one before
            // the comparison. Adding 7 before the modulo keeps the result in 0..6. For example,
            // firstDayWeekday 2 and weekStartDay 4 give (2-4+7)%7 = 5 leading blank cells.
            val offset = (firstDayWeekday - weekStartDay + 7) % 7
            firstDayOffset = offset
            Log.d(Tag,"constructor weekStartDay = $weekStartDay, firstDayWeekday = $firstDayWeekday")
        }

        override fun onCreate() {
            Log.d(Tag,"onCreate")
        }

        override fun onDataSetChanged() {
            Log.d(Tag,"onDataSetChanged")
            initData()
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int {
            Log.d(Tag,"getCount days: $daysInMonth")
            // Rounds the leading blanks plus the days up to whole weeks. For example, offset 5
            // with 31 days gives ceil(36/7) = 6 rows, so 42 cells. Offset 0 with 28 days gives
            // exactly 28 cells. Before initData has run this returns 0.
            val count = ceil((firstDayOffset + daysInMonth) / 7.0).toInt()
            return count * 7
        }

        override fun getViewAt(position: Int): RemoteViews? {
            Log.d(Tag, "getViewAt $position")
            // Negative positions yield null, and buildCollectionItems drops those entries.
            return if (position < 0) null else buildItemView(position)
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.getPackageName(),
                R.layout.month_event_empty_item
            )
        }

        override fun getViewTypeCount(): Int {
            return 3
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }


}
