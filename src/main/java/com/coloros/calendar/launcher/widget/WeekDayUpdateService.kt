/*
 * Supplies the seven weekday header cells of a week widget, rotated to begin at the user's chosen
 * first day of the week. The cells can come from the service path, where the launcher binds
 * through onGetViewFactory, or from buildRemoteItems, which drives the same factory directly into
 * a RemoteCollectionItems. In both paths initData reads the start-day preference and fills the
 * label list. getViewAt recomputes each cell's label and colour from that start day and the string
 * array.
 */
package com.coloros.calendar.launcher.widget

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.coloros.calendar.foundation.tracelib.DataReport
import com.oplus.calendar.R
import calendar.settings.BirthdayRemindPrefs
import java.util.Arrays

class WeekDayUpdateService : RemoteViewsService() {
    companion object {
        private const val TAG = "WeekDayUpdateService"
        /**
         * initData runs first so weekStartDay is set before cells are rendered; item ids are
         * positions 0 to 6, matching getItemId.
         */
        fun buildRemoteItems(context: Context): RemoteViews.RemoteCollectionItems {
            val factory = WeekDayViewsFactory(context)
            factory.initData()
            return RemoteViews.RemoteCollectionItems.Builder().apply {
                val count = factory.count
                for (i in 0 until count) {
                    addItem(i.toLong(), factory.getViewAt(i))
                }
                setHasStableIds(true)
            }.build()
        }
    }

    override fun onGetViewFactory(intent: Intent?): RemoteViewsService.RemoteViewsFactory {
        return WeekDayViewsFactory(this.applicationContext)
    }

    class WeekDayViewsFactory(private var mContext: Context) : RemoteViewsService.RemoteViewsFactory {
        /**
         * Null until initData runs; getCount fills it on demand, so after that it always holds
         * seven labels.
         */
        private var mWeekDayTextList: ArrayList<String>? = null
        /**
         * Index into the header string array where the week begins; parsed from a preference
         * string, so a non-numeric value makes toInt throw.
         */
        private var weekStartDay = 0
        private val DAYS_PER_WEEK = 7

        override fun onCreate() {
        }

        override fun onDestroy() {
        }

        override fun getCount(): Int {
            if (mWeekDayTextList.isNullOrEmpty()) {
                initData()
            }
            return mWeekDayTextList!!.size
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewAt(position: Int): RemoteViews {
            Log.d(TAG, "getViewAt $position , resources = ${mContext.resources.getStringArray(R.array.calendar_month_header_array)}")
            val rv = RemoteViews(
                mContext.packageName, R.layout.week_events_view_widget_weekday_item
            )
            // Wraps the position onto the start day: with weekStartDay 1, position 6 gives (1 + 6)
            // % 7 = 0.
            val weekDay = (weekStartDay + position) % DAYS_PER_WEEK
            val weekDayText = mContext.resources.getStringArray(R.array.calendar_month_header_array)[weekDay]
            rv.setTextViewText(
                R.id.week_events_widget_weekday_item, weekDayText
            )
            // Array indexes 0 and 6 get the weekend colour and all others the weekday colour.
            if (weekDay == 0 || weekDay == 6) {
                // From API 31, setColor passes the colour resource, so it is resolved when the
                // view is drawn; older versions resolve it now with getColor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    rv.setColor(
                        R.id.week_events_widget_weekday_item,
                        "setTextColor",
                        R.color.week_events_widget_weekend_day_color
                    )
                } else {
                    rv.setTextColor(
                        R.id.week_events_widget_weekday_item,
                        mContext.getColor(R.color.week_events_widget_weekend_day_color)
                    )
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    rv.setColor(
                        R.id.week_events_widget_weekday_item,
                        "setTextColor",
                        R.color.week_events_week_day_color
                    )
                } else {
                    rv.setTextColor(
                        R.id.week_events_widget_weekday_item,
                        mContext.getColor(R.color.week_events_week_day_color)
                    )
                }
            }
            LauncherWidgetUtils.setTextSize(rv, mContext, R.dimen.sp_9, R.id.week_events_widget_weekday_item)
            // The fill-in intent carries only the package; it has an effect only when merged with
            // a click template set on the collection view.
            val fillInIntent = Intent()
            fillInIntent.setPackage(mContext.packageName)
            rv.setOnClickFillInIntent(R.id.week_events_widget_weekday_item, fillInIntent)
            return rv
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

        /**
         * Re-reading the preference here lets a changed week start day show after the widget's
         * data is refreshed.
         */
        override fun onDataSetChanged() {
            Log.d(TAG, "onDataSetChanged: ")
            initData()
        }

        fun initData() {
            val sp = BirthdayRemindPrefs.getPreferences(mContext)
            val startDay = sp.getString("preferences_week_start_day", "0")
            weekStartDay = (startDay ?: "0").toInt()
            val weekDayTextArray = mContext.resources.getStringArray(R.array.calendar_month_header_array)
            Log.d(TAG, "initData, mWeekDayTextArray = ${Arrays.toString(weekDayTextArray)}")
            // Reports the raw preference string, which may be null, on every initData call,
            // including each data refresh.
            DataReport.reportWeekStart("widget", startDay)
            // 重新获取原始数据列表
            mWeekDayTextList = ArrayList()
            for (i in 0 until DAYS_PER_WEEK) {
                val weekDay = (weekStartDay + i) % DAYS_PER_WEEK
                mWeekDayTextList!!.add(weekDayTextArray[weekDay])
            }
            Log.d(TAG, "initData: ${mWeekDayTextList!!.size}")
        }
    }
}
