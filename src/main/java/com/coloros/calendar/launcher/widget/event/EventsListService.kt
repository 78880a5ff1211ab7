/*
 * Supplies the rows of the events widget list through a RemoteViewsService. The factory's
 * onDataSetChanged calls initData, which loads events, a total count and a next refresh time from
 * the repository helper, and arms an exact alarm to MonthWidgetProvider for that time. getViewAt
 * then maps each position to one of three layouts: an event row marked with its calendar colour, a
 * footer showing the total count, or an empty row. Each row gets a click fill-in intent. The
 * events list, the counts and the colour arrays are state that initData writes and getViewAt
 * reads.
 */
package com.coloros.calendar.launcher.widget.event

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.data.bean.EventWidgetBean
import com.coloros.calendar.launcher.widget.MonthWidgetProvider
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import app.util.TextSizeUtils
import log.Logger2
import repository.CalendarRepository as CalendarRepository2
import zone.ZoneSuffixHelper

class EventsListService : RemoteViewsService() {

    companion object {
        private const val TAG = "MonthWidgetProvider2"
    }

    /**
     * Each binding gets a new factory that uses this service as its context; the intent is not
     * read.
     */
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return EventsRemoteViewsFactory(this)
    }


    class EventsRemoteViewsFactory(
        private val appContext: Context,
    ) : RemoteViewsFactory {
        /**
         * Holds the number of events, plus one slot for the footer when totalCount is positive.
         * getCount only checks whether it is zero.
         */
        private var itemCount = 0
        /**
         * Comes from the data helper and, when positive, is shown in the footer row at position 3.
         */
        private var totalCount = 0
        lateinit var mColorLists: IntArray
        lateinit var mCircleBgLists: IntArray
        var context: Context = appContext

        private var events = ArrayList<EventWidgetBean>()

        override fun onCreate() {}

        override fun onDataSetChanged() {
            Log.d(TAG, "onDataSetChanged: ")
            initData()
        }

        /**
         * mColorLists and mCircleBgLists are lateinit and set only here, so this must run before
         * getViewAt builds any event row. Events are cleared first, so a null helper leaves an
         * empty list and a count of zero.
         */
        fun initData() {
            mColorLists = CalendarUtils2.getCalendarColors(appContext)
            // Seven circle backgrounds, picked by the index of an event's colour within
            // mColorLists.
            mCircleBgLists = intArrayOf(
                R.drawable.ic_calendar_1_circle_bg,
                R.drawable.ic_calendar_2_circle_bg,
                R.drawable.ic_calendar_3_circle_bg,
                R.drawable.ic_calendar_4_circle_bg,
                R.drawable.ic_calendar_5_circle_bg,
                R.drawable.ic_calendar_6_circle_bg,
                R.drawable.ic_calendar_7_circle_bg,
            )

            val dataHelper = CalendarRepository2.getInstance().loadDataHelper(context)
            events.clear()
            if (dataHelper != null) {
                // nextTime is handed to delayUpdateWidget as an absolute RTC time; zero or a
                // negative value arms no refresh.
                if (dataHelper.nextTime > 0) {
                    delayUpdateWidget(dataHelper.nextTime)
                }
                events.addAll(dataHelper.events)
                // For example, 2 events with totalCount 5 give itemCount 3.
                itemCount = if (dataHelper.totalCount > 0) events.size + 1 else events.size
                totalCount = dataHelper.totalCount
                Log.d(TAG, "initData: size= $itemCount")
            } else {
                itemCount = 0
            }
        }



        override fun onDestroy() {
            itemCount = 0
            events.clear()
        }

        /**
         * Any content yields exactly 4 positions, however many events loaded; positions without an
         * event become a footer or an empty row in getViewAt. With 2 events and totalCount 5, rows
         * 0 and 1 are events, row 2 is empty and row 3 is the footer.
         */
        override fun getCount(): Int {
            // 有内容时固定返回4项
            return if (itemCount > 0) {
                4
            } else {
                itemCount
            }
        }

        override fun getViewAt(position: Int): RemoteViews? {
            if (position < 0) {
                Log.d(TAG, "getViewAt: position= $position")
                return null
            }
            Log.d(TAG, "getViewAt: position= $position" + " size= " + events.size)
            var rv: RemoteViews
            // Positions below events.size render events. With 4 or more events, all 4 positions
            // are events and the footer never shows.
            rv = if (position < events.size) {
                val event = events[position]
                val eventsInfo = event.eventInfo
                RemoteViews(context.packageName, R.layout.events_widget_event_item).apply {
                    setTextViewText(R.id.tv_title, eventsInfo.mTitle)
                    setEventTime(this, eventsInfo)
                }.let {
                    fillClickIntent(it, eventsInfo)
                }.also {
                    setTextViewSize(it, R.dimen.sp_11, R.id.tv_title)
                    setTextViewSize(it, R.dimen.sp_9, R.id.tv_event_time)
                }.apply {
                    // indexOf returns -1 when the display colour is not one of the calendar
                    // colours.
                    val colorIndex = mColorLists.indexOf(eventsInfo.mDisplayColor)
                    // A status of 1 on a timed event selects the vertical line marker. It is
                    // tinted with the event colour, or with the
                    // week_events_widget_weekend_day_color resource when the colour is unknown.
                    if (eventsInfo.mEventType.getEventStatus() == 1 && !eventsInfo.mAllDay) {
                        setViewVisibility(R.id.event_line_icon, View.VISIBLE)
                        setViewVisibility(R.id.event_circle_icon, View.GONE)
                        val circleColor = if (colorIndex >= 0) {
                            eventsInfo.mDisplayColor
                        } else {
                            context.getColor(R.color.week_events_widget_weekend_day_color)
                        }
                        setInt(R.id.event_line_icon, "setBackgroundColor", circleColor)
                    } else {
                        setViewVisibility(R.id.event_line_icon, View.GONE)
                        setViewVisibility(R.id.event_circle_icon, View.VISIBLE)
                        // An unknown colour (-1) and the first colour (0) both map to the first
                        // circle background; colour index 2, for example, picks
                        // ic_calendar_3_circle_bg.
                        val index = if (colorIndex > 0) colorIndex else 0
                        setInt(R.id.event_circle_icon, "setBackgroundResource", mCircleBgLists[index])
                    }
                }
            } else {
                // The footer appears only at the last of the 4 positions and only when a total
                // exists; every other position without an event gets the empty row.
                if (totalCount > 0 && position == 3) {
                    RemoteViews(context.packageName, R.layout.events_widget_list_foot_item).apply {
                        setTextViewSize(this, R.dimen.sp_11, R.id.tv_more)
                        setTextViewText(
                            R.id.tv_more,
                            context.getString(R.string.events_widget_plus_unit_events, totalCount)
                        )
                    }.run { fillClickIntent(this, null) }
                } else {
                    RemoteViews(context.packageName, R.layout.events_widget_event_empty_item)
                        .run { fillClickIntent(this, null) }
                }
            }
            return rv
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.events_widget_event_empty_item)
        }

        override fun getViewTypeCount(): Int {
            // Counts the three layouts returned: event item, footer and empty item.
            return 3
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Ids are the positions themselves, as getItemId shows.
         */
        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * 封装 RemoteViews 点击的 fillInIntent
         *
         * @param remoteViews     视图
         * @param eventsInfoInfos 数据元
         * @return 添加点击intent之后的RemoteViews
         */
        fun fillClickIntent(remoteViews: RemoteViews, eventsInfoInfos: EventInfo?): RemoteViews {
            // With an event, the intent carries it as an extra and is set on the whole row;
            // without one, an empty intent is set on the tv_more view. On click, a fill-in intent
            // is merged into the collection's pending intent template.
            val fillInIntent = Intent()
            if (null != eventsInfoInfos) {
                fillInIntent.putExtra("com.oplus.calendar.widget.events.click", eventsInfoInfos)
                fillInIntent.setPackage(context.packageName)
                remoteViews.setOnClickFillInIntent(R.id.events_widget_item, fillInIntent)
            } else {
                remoteViews.setOnClickFillInIntent(R.id.tv_more, fillInIntent)
            }
            return remoteViews
        }

        /**
         * 设置文字的大小
         */
        fun setTextViewSize(remoteViews: RemoteViews, ratio: Int, resId: Int) {
            // The size TextSizeUtils returns for the given dimension is applied in raw pixels.
            remoteViews.setTextViewTextSize(
                resId,
                TypedValue.COMPLEX_UNIT_PX,
                TextSizeUtils.getTextSizeLevel2(ratio, appContext),
            )
        }

        /**
         * 设置事件的时间文本
         */
        fun setEventTime(remoteViews: RemoteViews, info: EventInfo) {
            // Regular events get the ZoneSuffixHelper suffix after a space; all other events show
            // the type name alone.
            val eventTypeName: String? = if (CalendarUtils2.isRegularEvent(info)) {
                info.mEventType.getEventTypeName() + " " + ZoneSuffixHelper.getSuffix()
            } else {
                info.mEventType.getEventTypeName()
            }
            remoteViews.setTextViewText(R.id.tv_event_time, eventTypeName)
        }

        /**
         * 延时更新小组件
         *
         * @param delayMillis 延时时间
         */
        fun delayUpdateWidget(delayMillis: Long) {
            Logger2.log(TAG, "delayUpdateWidget time = $delayMillis")
            val intent = Intent("com.oplus.calendar.widget.events.refresh")
            intent.setClass(context, MonthWidgetProvider::class.java)
            // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous refresh pending
            // intent, so only the latest nextTime stays armed.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The trigger is an absolute wall-clock time, and an RTC alarm does not wake a
            // sleeping device.
            alarm.setExactAndAllowWhileIdle(AlarmManager.RTC, delayMillis, pendingIntent)
        }
    }
}
