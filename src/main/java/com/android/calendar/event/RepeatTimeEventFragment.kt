/*
 * Shows a bottom-sheet panel warning that several events fall in the same time slot. initView
 * reads a RepeatEventTimeModel from the arguments, and setEventData turns it into a summary text
 * and EventTimeModel rows for RepeatTimeAdapter, using isCrossDayEvent to choose between grouped
 * and flat rows. Dragging the panel or pressing back closes it only on a second action within
 * CLICK_INTERVAL_TIME, and the first only shows a toast. The OK button dismisses the parent sheet,
 * then calls the KnowItListener.
 */
package com.android.calendar.event

import android.content.DialogInterface
import android.content.res.Configuration
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentRepeatTimeEventBinding
import com.coloros.calendar.foundation.lunarcalendarlib.DayNumberUtils
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelContentLayout
import com.garberex.appcompat.panel.COUIPanelFragment
import com.oplus.calendar.R
import app.datetime.DateUtils2
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone
import log.Logger2
import toast.ToastHelper

/**
 * Description:重复日程消息提醒对话框
 */

class RepeatTimeEventFragment() : COUIPanelFragment() {

    /**
     * Both are assigned in initView, which must run before onConfigurationChanged uses
     * eventAdapter.
     */
    private lateinit var layoutBinding: FragmentRepeatTimeEventBinding
    private lateinit var eventAdapter: RepeatTimeAdapter

    /**
     * Called after the OK button has dismissed the parent bottom sheet.
     */
    var mIKnowItListener: EventTimeModel.KnowItListener? = null
    // 最后一次拖动和返回键触发的时间
    private var mLastDragTime: Long = 0
    private var mLastClickBackKeyTime: Long = 0

    companion object {
        // 日志标签
        const val TAG = "RepeatTimeEventFragment"
        // 日程消息的参数key
        const val MODEL_KEY = "model_key"
        // 用来快速连续点击等时间的常量2s
        private const val CLICK_INTERVAL_TIME = 2000

        /**
         * 判断事件是否为跨天
         * @param startTimes  事件的开始时间
         * @param endMillis   事件的结束时间
         * @return boolean
         */
        @JvmStatic
        @Synchronized
        fun isCrossDayEvent(
            startTimes: Long,
            endMillis: Long,
            isDayEvent: Boolean = false,
            zone: TimeZone? = null
        ): Boolean {
            Logger2.info(TAG, "startTime: $startTimes endTime: $endMillis")
            // All-day events count as cross-day before any time-zone math.
            if (isDayEvent) {
                return true
            }
            // Without an explicit zone, the app's configured local zone sets the day boundaries.
            val timeZone = zone ?: TimeZone.getTimeZone(
                CalendarSettings.getLocalTimeZoneId(
                    OPlusCalendarApplication.getApplication(), null
                )
            )
            val eventBeginZero = DayNumberUtils.getZeroTimeOfDay(startTimes, timeZone)
            val eventEndZero = DayNumberUtils.getZeroTimeOfDay(endMillis, timeZone)
            Logger2.info(TAG, "eventBeginZero: $eventBeginZero  eventEndZero: $eventEndZero")
            if (eventBeginZero == eventEndZero) {
                return false
            }
            // An event ending exactly at the next midnight still counts as one day. For example,
            // 22:00 to 00:00 gives end zero equal to begin zero plus one day and equal to
            // endMillis, so the result is false. Changing the end to 00:30 makes the result true.
            if (eventBeginZero + DateUtils.DAY_IN_MILLIS == eventEndZero && endMillis == eventEndZero) {
                return false
            }
            return true
        }
    }

    private fun initToolbar() {
        toolbar.apply {
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.topMargin =
                context.resources.getDimensionPixelSize(R.dimen.dp_16)
            marginLayoutParams.bottomMargin = 0
            this.setVisible()
            setTitle(context.getString(R.string.repeat_time_reminder_title))
            setIsTitleCenterStyle(true)
        }
    }

    /**
     * Fills the summary text and the adapter rows. Cross-day slots get dates in the text and
     * grouped rows, while other slots get times only and a flat list.
     */
    private fun setEventData(
        binding: FragmentRepeatTimeEventBinding,
        eventTimeModel: RepeatEventTimeModel
    ) {
        val newDataList = arrayListOf<EventTimeModel>()
        val context = OPlusCalendarApplication.getApplication()
        val timeZone = TimeZone.getTimeZone(CalendarSettings.getLocalTimeZoneId(context, null))
        if (isCrossDayEvent(eventTimeModel.startTime, eventTimeModel.endTime)) {
            val sdfDate = DateFormat.getDateInstance(DateFormat.MEDIUM)
            sdfDate.timeZone = timeZone
            val startDate = sdfDate.format(Date(eventTimeModel.startTime))
            val endDate = sdfDate.format(Date(eventTimeModel.endTime))
            var startTime = DateUtils2.formatDateInZone(eventTimeModel.startTime, "HH:mm", timeZone)
            var endTime = DateUtils2.formatDateInZone(eventTimeModel.endTime, "HH:mm", timeZone)
            // The plural form is chosen by the event count, which is also passed as the last
            // format argument after both dates and times.
            var des = OPlusCalendarApplication.getApplication().resources
                .getQuantityString(
                    R.plurals.repeat_time_reminder_des_cross,
                    eventTimeModel.dataList.size,
                    startDate,
                    startTime,
                    endDate,
                    endTime,
                    eventTimeModel.dataList.size
                )
            binding.repeatTimeTips.text = des
            // Groups events by their start time in the local zone, and groupBy keeps first-seen
            // order. Each distinct start time becomes its own MM-dd header, so two events on one
            // day with different start times produce two headers with the same title.
            val resultMap = eventTimeModel.dataList.groupBy {
                val startTimeTemp = it.getStartTime(timeZone)
                startTimeTemp
            }
            resultMap.forEach {
                val groupTitleTime = it.key
                val groupTitle = DateUtils2.formatDateInZone(it.key, "MM-dd", timeZone)
                newDataList.add(
                    EventTimeModel(
                        null,
                        groupTitleTime,
                        groupTitle
                    )
                )
                it.value.forEach { eventInfo ->
                    newDataList.add(
                        EventTimeModel(
                            eventInfo,
                            groupTitleTime,
                            null
                        )
                    )
                }
            }
        } else {
            val des = OPlusCalendarApplication.getApplication().resources
                .getQuantityString(
                    R.plurals.repeat_time_reminder_des,
                    eventTimeModel.dataList.size,
                    DateUtils2.formatDateInZone(eventTimeModel.startTime, "HH:mm", timeZone),
                    DateUtils2.formatDateInZone(eventTimeModel.endTime, "HH:mm", timeZone),
                    eventTimeModel.dataList.size
                )
            binding.repeatTimeTips.text = des
            // Each row in the flat list carries the slot's startTime as groupTitleTime and has no
            // header.
            eventTimeModel.dataList.forEach {
                newDataList.add(
                    EventTimeModel(
                        it,
                        eventTimeModel.startTime,
                        null
                    )
                )
            }
        }
        // Replaces the adapter contents with the rows built above.
        eventAdapter.setItems(newDataList)
    }

    fun setIKnowItListener(iKnowItListener: EventTimeModel.KnowItListener?) {
        mIKnowItListener = iKnowItListener
    }

    override fun initView(panelView: View) {
        dragView.setGone()
        initToolbar()
        (panelView as? COUIPanelContentLayout)?.setLayoutAtMaxHeight(false)
        // Hides the drag handle reached through draggableLinearLayout, where it exists, in
        // addition to dragView above.
        draggableLinearLayout?.dragView?.visibility = View.GONE

        val inflater = LayoutInflater.from(requireContext())
        // Inflates the layout directly into the panel's content view.
        val binding = FragmentRepeatTimeEventBinding.inflate(inflater, contentView as? ViewGroup, true)
        eventAdapter = RepeatTimeAdapter(requireContext())
        binding.repeatTimeRecycler?.adapter = eventAdapter
        // Dismisses the parent sheet before notifying the listener.
        binding.repeatTimeOk.setOnClickListener {
            (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
            mIKnowItListener?.onKnowIt()
        }
        layoutBinding = binding

        // With no arguments or no model, the summary text and the list stay empty.
        val model = arguments?.getParcelable<RepeatEventTimeModel>(MODEL_KEY)
        model?.let { setEventData(layoutBinding, it) }

        // 下拉关闭的Dialog，ToolBar区域按下、拖动的检测
        setPanelDragListener {
            // A drag shows a toast and starts the 2000 ms window. Another drag inside that window
            // dismisses the sheet. For example, a drag at t shows the toast, a drag at t+1500
            // dismisses, and a drag at t+2500 would toast again and reset the window.
            val curTime = System.currentTimeMillis()
            if (curTime - mLastDragTime > CLICK_INTERVAL_TIME) {
                ToastHelper.show(R.string.panel_pull_down_toast)
                mLastDragTime = curTime
            } else {
                (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
            }
            true
        }

        // 监听底下导航栏返回手势的回调方法
        setDialogOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // The first back release shows a toast and consumes the key. A second release
                // within 2000 ms falls through to false, so the default back handling runs.
                val curTime = System.currentTimeMillis()
                if (curTime - mLastClickBackKeyTime > CLICK_INTERVAL_TIME) {
                    ToastHelper.show(R.string.panel_back_toast)
                    mLastClickBackKeyTime = curTime
                    return@OnKeyListener true
                }
            }
            // Other keys, and the back key's ACTION_DOWN, are left unhandled.
            false
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so the items pick up resources for the new configuration.
        eventAdapter.notifyDataSetChanged()
    }

}
