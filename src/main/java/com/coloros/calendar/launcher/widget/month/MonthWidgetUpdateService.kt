/*
 * Fills the month widget's grid with one cell per day of a chosen month. Each cell shows the day
 * number, a shortened lunar label, an optional holiday badge, and the today highlight.
 * loadMonthData runs on onDataSetChanged: it reads the displayed year and month from the widget
 * preferences, fetches per-day beans from the repository, and computes the blank cells before day
 * 1 from the week-start preference. buildItemView maps each of the 42 positions either to a bean
 * or to an empty cell. Tapping a day cell sends that day's timestamp as an extra in the fill-in
 * intent.
 */
package com.coloros.calendar.launcher.widget.month

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.coloros.calendar.launcher.widget.LauncherWidgetUtils
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils2
import com.oplus.calendar.R
import java.util.Calendar
import java.util.TimeZone
import log.Logger2 as Logger
import repository.CalendarRepository as CalendarRepository2
import calendar.settings.BirthdayRemindPrefs
import calendar.settings.CalendarPreferences
import widget.CalendarWidgetBean

class MonthWidgetUpdateService : RemoteViewsService() {

    class MonthRemoteViewsFactory(private val context: Context) : RemoteViewsFactory {

        private var timeZone: TimeZone

        private var firstDayOffset //每月的开始天数是周几
                : Int = 0
        private val dayItems: MutableList<CalendarWidgetBean>

        /**
         * Recomputed on every load. When false, bindHoliday hides the badge on every day cell.
         */
        private var showHoliday: Boolean = true
        override fun onCreate() {
            Logger.i(TAG, "onCreate")
        }

        override fun onDataSetChanged() {
            Logger.i(TAG, "onDataSetChanged")
            loadMonthData()
        }

        override fun onDestroy() {}
        override fun getCount(): Int {
            // Always 42 cells, which is six rows of seven days, whatever the month's length or
            // offset.
            return 42
        }

        override fun getViewAt(position: Int): RemoteViews? {
            return if (position < 0) {
                null
            } else buildItemView(position)
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(
                context.packageName,
                R.layout.week_events_item_layout
            ).apply {
                setViewVisibility(R.id.tv_month_widget_item_holiday, View.GONE)
            }
        }

        private fun buildItemView(position: Int): RemoteViews {
            val remoteViews = RemoteViews(context.packageName, R.layout.week_events_item_layout)
            // Positions inside the window map to dayItems by subtracting the offset. For example,
            // with offset 6 and 31 beans, positions 6..36 show days 1..31 and positions 37..41 are
            // empty cells.
            when (position) {
                in firstDayOffset until (dayItems.size + firstDayOffset) -> {
                    val bean: CalendarWidgetBean
                    bean = dayItems[position - firstDayOffset]
                    bindDayContent(bean, remoteViews)
                    return highlightToday(bean, remoteViews)
                }
                else -> {
                    clearItemView(remoteViews)
                    remoteViews.setInt(
                        R.id.month_widget_item_bg,
                        "setBackgroundResource",
                        R.drawable.month_widget_empty_item_selector
                    )
                    remoteViews.setInt(
                        R.id.tv_month_widget_item_day_time,
                        "setBackgroundResource",
                        R.drawable.week_events_widget_today_item_normal_bg
                    )
                    // 将空的item的views也设置点击事件，否则无法响应拖动事件
                    remoteViews.setOnClickFillInIntent(R.id.month_widget_item_bg, Intent())

                    return remoteViews
                }
            }
        }

        /**
         * Binds the text fields, the click intent and the holiday badge. The lunar color here
         * depends on the bean's highLight flag, and highlightToday may recolor it afterwards for
         * today.
         */
        private fun bindDayContent(bean: CalendarWidgetBean, remoteViews: RemoteViews): RemoteViews {
            remoteViews.setTextViewText(
                R.id.tv_month_widget_item_day_time,
                bean.monthOfDay.toString()
            )
            LauncherWidgetUtils.setTextSize(
                remoteViews,
                context,
                R.dimen.sp_14,
                R.id.tv_month_widget_item_day_time
            )
            remoteViews.setViewVisibility(R.id.tv_month_widget_item_day_time, View.VISIBLE)
            setItemClickIntent(remoteViews, bean)
            //3. 农历时间
            remoteViews.setTextViewText(
                R.id.tv_month_widget_item_lunar_time,
                abbreviate(bean.lunarInfo)
            )
            LauncherWidgetUtils.setTextSize(
                remoteViews,
                context,
                R.dimen.sp_9,
                R.id.tv_month_widget_item_lunar_time
            )
            remoteViews.setViewVisibility(R.id.tv_month_widget_item_lunar_time, View.VISIBLE)
            bindHoliday(bean, remoteViews)
            if (bean.highLight) {
                setTextColorRes(
                    remoteViews,
                    R.id.tv_month_widget_item_lunar_time,
                    R.color.month_widget_week_day_color
                )
            } else {
                setTextColorRes(
                    remoteViews,
                    R.id.tv_month_widget_item_lunar_time,
                    R.color.calendar_day_lunar_text_color
                )
            }

            // Runs after bindHoliday, so in non-pad mode with isEnabledByDefault the badge ends up
            // hidden whatever bindHoliday decided.
            if (!CalendarNavigation.isPadMode() && CalendarUtils2.isEnabledByDefault()) {
                remoteViews.setViewVisibility(
                    R.id.tv_month_widget_item_holiday,
                    View.GONE
                )
            }
            return remoteViews
        }

        private fun bindHoliday(bean: CalendarWidgetBean, remoteViews: RemoteViews): RemoteViews {
            if (showHoliday) {
                LauncherWidgetUtils.setTextSize(
                    remoteViews,
                    context,
                    R.dimen.sp_7,
                    R.id.tv_month_widget_item_holiday
                )
                val dyaSignType = bean.dyaSignType
                // Sign type 1 uses the weekend color and type 2 uses calendar_color_5. Any other
                // value hides the badge.
                when(dyaSignType){
                    1 -> {
                                remoteViews.setTextViewText(R.id.tv_month_widget_item_holiday, bean.daySign)
                                remoteViews.setViewVisibility( R.id.tv_month_widget_item_holiday,View.VISIBLE)
                            setTextColorRes(
                                remoteViews,
                                R.id.tv_month_widget_item_holiday,
                                R.color.week_events_widget_weekend_day_color
                            )
                    }
                    2 -> {
                        remoteViews.setTextViewText(R.id.tv_month_widget_item_holiday, bean.daySign)
                        remoteViews.setViewVisibility(R.id.tv_month_widget_item_holiday,View.VISIBLE)
                        setTextColorRes(
                            remoteViews,
                            R.id.tv_month_widget_item_holiday,
                            R.color.calendar_color_5
                        )
                    }
                    else -> {
                        remoteViews.setViewVisibility(
                            R.id.tv_month_widget_item_holiday,
                            View.GONE
                        )
                    }
                }
            } else {
                remoteViews.setViewVisibility(R.id.tv_month_widget_item_holiday, View.GONE)
            }
            return remoteViews
        }

        private fun setItemClickIntent(
            remoteViews: RemoteViews,
            widgetBean: CalendarWidgetBean
        ): RemoteViews {
            val intent = Intent()
            val calendar = Calendar.getInstance(timeZone)
            // Kotlin's indexed assignment calls Calendar.set(year, month, date). Only those three
            // fields change, so the hour, minute and second stay at the current time in timeZone.
            // The month comes from the bean and is used 0-based, as Calendar expects.
            calendar[widgetBean.year, widgetBean.month] = widgetBean.monthOfDay
            intent.putExtra("month_widget_select_day_time", calendar.timeInMillis)
            intent.setPackage(context.packageName)
            remoteViews.setOnClickFillInIntent(R.id.month_widget_item_bg, intent)
            return remoteViews
        }

        /**
         * 高亮今日
         */
        fun highlightToday(
            widgetBean: CalendarWidgetBean,
            remoteViews: RemoteViews
        ): RemoteViews {
            // For days other than today, the lunar label keeps the color chosen in bindDayContent.
            // Only today overrides it.
            if (LauncherWidgetUtils.isToday(widgetBean, timeZone)) {
                remoteViews.setInt(
                    R.id.tv_month_widget_item_day_time,
                    "setBackgroundResource",
                    R.drawable.events_widget_today_item_bg
                )
                setTextColorRes(
                    remoteViews,
                    R.id.tv_month_widget_item_day_time,
                    R.color.calendar_day_text_selected_color
                )
                setTextColorRes(
                    remoteViews,
                    R.id.tv_month_widget_item_lunar_time,
                    R.color.month_widget_week_day_color
                )
            } else {
                setTextColorRes(
                    remoteViews,
                    R.id.tv_month_widget_item_day_time,
                    R.color.month_widget_week_day_color
                )
                remoteViews.setInt(
                    R.id.tv_month_widget_item_day_time,
                    "setBackgroundResource",
                    R.drawable.week_events_widget_today_item_normal_bg
                )
            }
            return remoteViews
        }

        /**
         * @param remoteViews 小部件view
         * 清除数据
         */
        private fun clearItemView(remoteViews: RemoteViews) {
            remoteViews.setTextViewText(R.id.tv_month_widget_item_lunar_time, "")
            remoteViews.setTextViewText(R.id.tv_month_widget_item_day_time, "")
            remoteViews.setViewVisibility(R.id.tv_month_widget_item_holiday, View.GONE)
            // INVISIBLE, rather than GONE, keeps the lunar line's space outside pad mode, so empty
            // cells keep their height.
            if (!CalendarNavigation.isPadMode()) {
                remoteViews.setViewVisibility(R.id.tv_month_widget_item_lunar_time, View.INVISIBLE)
            }
            // Clears the background to transparent. buildItemView then sets the empty-item
            // selector on the same view, and that later call is the one that takes effect.
            remoteViews.setInt(R.id.month_widget_item_bg, "setBackgroundColor", 0)
        }

        private fun loadMonthData() {
            timeZone = TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(context, null))
            val repository = CalendarRepository2.getRepository()
            val year: Int = CalendarPreferences.instance.monthWidgetYear
            val month: Int = CalendarPreferences.instance.monthWidgetMonth
            Logger.i(TAG, "year = $year, month = ${month+1}")
            // The repository query runs under this process's own identity rather than the binding
            // caller's. The identity is restored straight after, before any other work.
            val origId = Binder.clearCallingIdentity()
            val mList: List<CalendarWidgetBean> = repository.getMonthBeans(year, month)
            Binder.restoreCallingIdentity(origId)
            Logger.i(TAG, "mList = ${mList.size} $mList")
            showHoliday =
                if (CalendarUtils2.isEnabledByDefault()) false else PreferenceUtils2.getHolidayEnabled()!!
            // The offset is derived from the first bean's year and month, with the month converted
            // to 1-based for the date string. If the repository returns no beans, the previous
            // offset is kept, and the empty dayItems make every cell blank.
            if (mList.size > 0) {
                val firstDayWeekday = LauncherWidgetUtils.getFirstDayWeekday(
                    mList[0].year.toString() + "-" + (mList[0].month + 1).toString() + "-1"
                )
                val weekStartDay = (BirthdayRemindPrefs
                    .getPreferences(context)
                    .getString("preferences_week_start_day", "0") ?: "0")
                    .toInt() + 1
                val offset = (firstDayWeekday - weekStartDay + 7) % 7
                firstDayOffset = offset
                Logger.i(
                    TAG,
                    "constructor weekStartDay = $weekStartDay, firstDayWeekday = $firstDayWeekday"
                )
            }
            // Replaces the old month's beans in place. dayItems is a val, so the list object
            // itself is never reassigned.
            dayItems.clear()
            dayItems.addAll(mList)
        }

        /**
         * 省略过长的农历内容
         * @param content 省略之前
         * @return 省略之后
         */
        private fun abbreviate(content: String?): String? {
            var content = content
            // Labels longer than three characters become their first two characters plus an
            // ellipsis. A four-character label therefore shows as three characters, while a
            // three-character one stays as it is. Null or empty labels are returned unchanged.
            if (!TextUtils.isEmpty(content) && content!!.length > 3) {
                content = content.substring(0, 2) + "…"
            }
            return content
        }

        private fun setTextColorRes(remoteViews: RemoteViews, id: Int, color: Int) {
            // On Android S and later the resource id goes into setColor, which resolves it when
            // the views are applied. Earlier versions resolve the color now through the app
            // context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                remoteViews.setColor(id, "setTextColor", color)
            } else {
                remoteViews.setTextColor(id, context.getColor(color))
            }
        }

        /**
         * Sets timeZone before loadMonthData has run and starts dayItems empty. Until the first
         * onDataSetChanged, all 42 cells render as empty items.
         */
        init {
            timeZone = TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(context, null))
            dayItems = ArrayList()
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

    /**
     * Each bind request gets a new factory backed by the application context, so no month data is
     * shared between factories.
     */
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return MonthRemoteViewsFactory(applicationContext)
    }

    companion object {
        private const val TAG = "MonthWidgetUpdateService"
    }
}
