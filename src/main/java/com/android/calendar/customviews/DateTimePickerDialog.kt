/*
 * Shows a dialog for picking an event's start or end date and time, with an optional lunar date
 * display. show() stores the mode, event, lunar flag and callback, and seeds the shared calendar
 * from the event's start or end. onContentReady binds the views and runs setupPicker, which shifts
 * that calendar by the local-versus-event time zone offset and hands it to the picker. Picker
 * listeners and the two buttons keep the labels and the picker mode in step. notifyCallback adds
 * the offset back before passing the calendar and lunar flag to the callback, and the haptic
 * observers registered in show are released in onDismiss.
 */
package com.android.calendar.customviews

import android.content.Context
import android.graphics.Rect
import android.text.format.DateUtils
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.HapticsStyleController
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.coloros.support.FlexibleWrapperWindowManager
import com.oplus.calendar.R
import kotlin.jvm.JvmOverloads
import log.Logger2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

class DateTimePickerDialog(): BottomDialogFactory(), HapticsStyleController.OnStyleChangeListener, HapticsStyleController.OnSteplessChangeListener {
    /**
     * Shared working value: seeded in show, shifted in setupPicker and notifyCallback, and passed
     * as the same instance to the picker and to onConfirm.
     */
    private  var calendar = Calendar.getInstance(Locale.CHINA)
    /**
     * Selection mode from show; it picks the title, the label, the initial picker mode and which
     * button starts checked.
     */
    private var mode = 0
    /**
     * Starts from the event's isLunar, is updated by the picker's lunar listener and is returned
     * to onConfirm.
     */
    private var lunar = false

    private var calendarPicker: HighCalendarPicker? = null
    private var dateButton: RadioButton? = null
    private var timeButton: RadioButton? = null
    private var timeLabel: TextView? = null
    private var eventEntity: EventEntity? = null
    private var onConfirm: ((Calendar, Boolean) -> Unit)? = null

    /**
     * 根据传入的日历模式从EventEntity中解析出对应类型的“事件时间”。
     *
     * @param event 提供 DTSTART/DTEND 数据的实体
     * @param calendarMode 日历模式，不同模式决定使用开始时间还是结束时间
     * @return 解析得出的毫秒时间戳
     */
    private fun resolveEventTime(event: EventEntity, calendarMode: Int): Long = when (calendarMode) {
        0, 1 -> event.dtstart.toLong()

        2, 3 -> event.dtend.toLong()

        else -> event.dtstart.toLong()
    }

    /**
     * 将指定时间戳转换为农历和星期信息，组装为用于全天事件展示的文本。
     *
     * @param timeInMillis 目标时间的毫秒值
     * @return Pair(农历日期字符串, 星期几缩写)
     */
    private fun formatLunarAndWeekday(timeInMillis: Long): Pair<String, String> {
        val cal = Calendar.getInstance().apply {
            this.timeInMillis = timeInMillis
        }
        val lunarText = LunarCalendar.formatLunarDate(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        )
        // "EE" gives the abbreviated weekday in the default locale; the only caller discards this
        // half of the pair.
        val weekday = SimpleDateFormat("EE", Locale.getDefault()).format(timeInMillis)
        return lunarText to weekday
    }

    /**
     * 根据指定时间戳构建农历日期与时间字符串，用于非全天事件的标签展示。
     *
     * @param timeInMillis 目标时间的毫秒值
     * @return Pair(农历日期字符串, 时间字符串)
     */
    private fun formatLunarAndTime(timeInMillis: Long): Pair<String, String> {
        val cal = Calendar.getInstance().apply {
            this.timeInMillis = timeInMillis
        }
        val lunarText = LunarCalendar.formatLunarDate(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        )
        val sb = StringBuilder(50)
        val formatterDate = Formatter(sb, Locale.getDefault())
        // Equal start and end with FORMAT_SHOW_TIME yields only the time of day, in the context's
        // 12/24-hour style.
        val timeText = DateUtils.formatDateRange(
            mContext.applicationContext,
            formatterDate,
            timeInMillis,
            timeInMillis,
            DateUtils.FORMAT_SHOW_TIME
        ).toString()
        return lunarText to timeText
    }

    /**
     * 本地时区与事件时区在指定时间点的偏移量；事件时区为 UTC 或未设置时为 0。
     */
    private fun getOffset(timeInMillis: Long): Int {
        var offset = 0
        // Offset is local zone minus event zone at this instant: local UTC+8 and event UTC+1 give
        // 28,800,000 − 3,600,000 = 25,200,000 ms. A null entity, a null zone or a zone equal to
        // UTC gives 0.
        if (eventEntity != null && eventEntity!!.eventTimezone != null) {
            val timeZone = TimeZone.getTimeZone(eventEntity?.eventTimezone)
            offset = if (timeZone == TimeZone.getTimeZone("UTC")) {
                0
            } else {
                Calendar.getInstance().timeZone.getOffset(timeInMillis) - timeZone.getOffset(timeInMillis)
            }
        }
        return offset
    }

    /**
     * Subtracts the offset to move an event-zone instant onto local wall-clock time;
     * notifyCallback adds it back.
     */
    private fun setTimeZoneMilliseconds(timeInMilliseconds: Long): Long = timeInMilliseconds - getOffset(timeInMilliseconds)

    private fun getTitleResId(calendarMode: Int) = when (calendarMode) {
        0, 1 -> R.string.select_start_time

        2, 3 -> R.string.select_end_time

        else -> R.string.select_start_time
    }

    private fun setupPicker() {
        // The event's zone ID reaches the picker only when one is set.
        eventEntity?.let {
            if (it.eventTimezone != null) {
                calendarPicker?.setTimeZone(it.eventTimezone)
            }
        }
        calendarPicker?.setListener(object : HighCalendarPicker.DateChangeListener {
            override fun onTimeChanged(time: Calendar, is24: Boolean) {
                // Labels are refreshed from the picker's reported time on every change.
                updateDateTimeLabels(time.timeInMillis)
            }
        })
        calendarPicker?.setLunarChangeListener(object : HighCalendarPicker.LunarChangeListener {
            override fun onLunarChanged(isLunar: Boolean, time: Calendar) {
                this@DateTimePickerDialog.lunar = isLunar
                // Relabels from the shared calendar, not from the time passed to the listener.
                updateDateTimeLabels(calendar.timeInMillis)
            }
        })

        // The shift must come before applyTime so that the picker starts from the adjusted value.
        calendar.timeInMillis = setTimeZoneMilliseconds(calendar.timeInMillis)
        calendarPicker?.applyTime(calendar, true)
        // The divider line shows only in pad mode when CalendarUtils2.isEnabledByDefault() is
        // false.
        val showLine = CalendarNavigation.isPadMode() && !CalendarUtils2.isEnabledByDefault()
        calendarPicker?.setLineVisible(showLine)

        // mode: 0/1 开始日期/时间，2/3 结束日期/时间；picker 模式: 1 公历日期，2 时间，3 农历日期
        when (mode) {
            0 -> {
                timeLabel?.setText(R.string.edit_event_from_label)
                if (lunar) calendarPicker?.setMode(3)
                else calendarPicker?.setMode(1)
                checkDateButton()
            }

            1 -> {
                timeLabel?.setText(R.string.edit_event_from_label)
                calendarPicker?.setMode(2)
                checkTimeButton()
            }

            2 -> {
                timeLabel?.setText(R.string.edit_event_to_label)
                if (lunar) calendarPicker?.setMode(3)
                else calendarPicker?.setMode(1)
                checkDateButton()
            }

            3 -> {
                timeLabel?.setText(R.string.edit_event_to_label)
                calendarPicker?.setMode(2)
                checkTimeButton()
            }
        }
    }

    /**
     * 根据当前时间刷新日期与时间按钮文本，区分全天事件与非全天事件的展示逻辑。
     *
     * @param timeInMillis 当前选中的时间戳
     */
    private fun updateDateTimeLabels(timeInMillis: Long) {
        // Without an event nothing is relabelled; for all-day events only the date button changes
        // and the time button keeps its text.
        eventEntity?.let {
            if (it.allDay == 1) {
                // Lunar text is used only in pad mode; elsewhere the locale date format applies
                // even when lunar is on.
                if (lunar && CalendarNavigation.isPadMode()) {
                    val (lunarText, _) = formatLunarAndWeekday(timeInMillis)
                    dateButton?.text = lunarText
                } else {
                    dateButton?.text = DateFormat.getDateInstance().format(timeInMillis)
                }
            } else {
                if (lunar && CalendarNavigation.isPadMode()) {
                    val (lunarText, timeText) = formatLunarAndTime(timeInMillis)
                    dateButton?.text = lunarText
                    timeButton?.text = timeText
                } else {
                    // One Formatter writes into sb for both labels.
                    val sb = StringBuilder(50)
                    val formatter = Formatter(sb, Locale.getDefault())
                    dateButton?.text = DateUtils.formatDateRange(
                        mContext,
                        formatter,
                        timeInMillis,
                        timeInMillis,
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                    ).toString()
                    // Formatter appends to sb, so without this clear the time label would begin
                    // with the date text.
                    sb.clear()
                    timeButton?.text = DateUtils.formatDateRange(
                        mContext,
                        formatter,
                        timeInMillis,
                        timeInMillis,
                        DateUtils.FORMAT_SHOW_TIME
                    ).toString()
                }
            }
        }
    }

    /**
     * 显示日期时间选择弹窗，并初始化选取器数据。
     *
     * @param context 上下文，用于创建弹窗
     * @param calendarMode 日历选择模式（开始/结束时间等）
     * @param eventEntity 当前事件实体，用于基础数据
     * @param onConfirm 确认回调，返回选择的时间和农历标识
     */
    @JvmOverloads
    fun show(context: Context, calendarMode: Int, eventEntity: EventEntity, onConfirm: ((Calendar, Boolean) -> Unit)? = null) {
        // Every field is filled in before setupAndShow, so mode, lunar, eventEntity and calendar
        // are in place whenever the content setup reads them.
        calendar.timeInMillis = resolveEventTime(eventEntity, calendarMode)
        mode = calendarMode
        this@DateTimePickerDialog.onConfirm = onConfirm
        this@DateTimePickerDialog.eventEntity = eventEntity
        lunar = eventEntity.isLunar
        setupAndShow(
            context,
            cancelable = false,
            title = getTitleResId(calendarMode),
            positive = R.string.sure,
            layoutId = R.layout.date_time_picker_bottom_alert_dialog_layout
        )
        // Tactile style changes are routed to the picker until onDismiss unregisters the same pair
        // of listeners.
        HapticsStyleController.registerContentObserver(this.mContext, this, this)
    }

    /**
     * Each check helper leaves exactly one of the two radio buttons checked.
     */
    fun checkDateButton() {
        dateButton?.isChecked = true
        timeButton?.isChecked = false
    }

    fun checkTimeButton() {
        dateButton?.isChecked = false
        timeButton?.isChecked = true
    }

    /**
     * 更新日期/时间按钮的内边距
     */
    fun updatePadding() {
        // The flexible-activity check on the current configuration picks the narrower dp_11
        // padding over dp_14.
        val padding: Int = if (mContext.resources.getConfiguration().let { config ->
            val flag = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(
                config)
                flag
        }) {
            ResourcesUtils.getDimensionPixelSize3(R.dimen.dp_11)
        } else {
            ResourcesUtils.getDimensionPixelSize3(R.dimen.dp_14)
        }
        // Only the left and right padding change; top and bottom keep their current values.
        dateButton?.setPadding(padding, dateButton!!.paddingTop, padding, dateButton!!.paddingBottom)
        timeButton?.setPadding(padding, timeButton!!.paddingTop, padding, timeButton!!.paddingBottom)
    }

    override fun onContentReady(content: View?) {
        content?.let {
            calendarPicker = it.findViewById(R.id.high_calendar_picker)
            dateButton = it.findViewById(R.id.tv_date)
            timeButton = it.findViewById(R.id.tv_time)
            timeLabel = it.findViewById(R.id.tv_time_label)

            setupPicker()

            // The date button reopens the lunar or Gregorian date wheel according to the current
            // lunar flag.
            dateButton?.setOnClickListener { checkDateButton();
                if (lunar) {
                    calendarPicker?.setMode(3)
                } else {
                    calendarPicker?.setMode(1)
                }
            }
            timeButton?.setOnClickListener { checkTimeButton(); calendarPicker?.setMode(2) }
            // Padding is recomputed only when the bounds really change, because layout listeners
            // also fire on identical layouts.
            it.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val rect1 = Rect(left, top, right, bottom)
                val rect2 = Rect(oldLeft, oldTop, oldRight, oldBottom)
                if (rect1 != rect2) {
                    updatePadding()
                }
            }
        }
    }

    override fun notifyCallback() {
        val originalTimeInMillis = calendar.timeInMillis
        // The offset is taken at the pre-adjust instant and added back, reversing setupPicker's
        // shift; with the 7-hour example the value grows by 25,200,000 ms.
        calendar.timeInMillis = calendar.timeInMillis + getOffset(originalTimeInMillis)

        Logger2.debug("EventsDateTimePickerDialog", "timeInMillis: $originalTimeInMillis   TimeZoneMillis: ${calendar.timeInMillis}")

        // The callback receives the shared calendar itself, not a copy; with no callback,
        // confirming only adjusts the calendar.
        onConfirm?.invoke(calendar, lunar)
    }



    override fun onStyleChange(tactileStyle: Int) {
        // The style code is forwarded unchanged to the picker.
        calendarPicker?.setTactileStyle(tactileStyle)
    }

    override fun onSteplessChange(tactileStepless: Float) {
        // The stepless level is forwarded unchanged to the picker.
        calendarPicker?.setTactileStepless(tactileStepless)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Pairs with the registration in show so that the observer is released when the dialog
        // closes.
        HapticsStyleController.unregisterContentObserver(mContext, this, this)
    }

    override fun getThemeStyle(): Int {
        // Tablets that are not in a medium window get the centered style; every other case gets
        // the bottom style.
        return if (CommonUtils.isTablet() && !DeviceHelper.isMediumWindow(mContext)) {
            R.style.COUIAlertDialog_CustomCenter
        } else {
            R.style.COUIAlertDialog_CustomBottom2
        }
    }

    companion object
}
