/*
 * Shows a bottom-sheet date picker for an event's start or end time and passes the chosen Calendar
 * and lunar flag to a callback. show stores the event, picker type and initial time, then opens
 * the dialog. When the content view arrives, onContentReady binds the picker and date label, and
 * initPicker configures them. Times are shifted by the gap between the device and event time zones
 * before they reach the picker, and shifted back in notifyCallback. Haptics observers are
 * registered in show and unregistered in onDismiss.
 */
package com.android.calendar.customviews

import android.content.Context
import android.view.View
import android.widget.TextView
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.HapticsStyleController
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.oplus.calendar.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class EventDatePickerDialog() : BottomDialogFactory(), HapticsStyleController.OnStyleChangeListener,
    HapticsStyleController.OnSteplessChangeListener {

    private var datePicker: HighCalendarPicker? = null
    private var onConfirm: ((Calendar, Boolean) -> Unit)? = null
    /**
     * Working time shared by show, initPicker and notifyCallback; it holds the shifted time while
     * the dialog is open.
     */
    private var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    private var pickerType: Int = 0
    private var event: EventEntity? = null
    private var isLunar = false
    private var dateTextView: TextView? = null

    /**
     * Type 0 or 1 picks the start time and 2 or 3 the end time; any other type loads dtstart and
     * then makes getTitleResId throw IllegalArgumentException.
     */
    @JvmOverloads
    fun show(
        context: Context,
        type: Int,
        entity: EventEntity,
        onConfirm: ((Calendar, Boolean) -> Unit)?
    ) {
        calendar.timeInMillis = getTimeByType(entity, type)
        pickerType = type
        this.onConfirm = onConfirm
        event = entity
        isLunar = entity.isLunar()
        super.showSimple(
            context,
            false,
            getTitleResId(type),
            R.string.sure,
            R.layout.date_picker_bottom_alert_dialog_layout
        )
        HapticsStyleController.registerContentObserver(this.mContext, this, this)
    }

    fun getTimeByType(entity: EventEntity, type: Int): Long {
        return when (type) {
            0,
            1 -> entity.dtstart

            2,
            3 -> entity.dtend

            else -> entity.dtstart
        }
    }

    fun getTitleResId(type: Int): Int {
        return when (type) {
            0,
            1 -> R.string.select_start_time

            2,
            3 -> R.string.select_end_time

            else -> throw IllegalArgumentException("Please enter the correct type")
        }
    }

    /**
     * Must run after onContentReady has set datePicker; with a null picker every picker call is
     * skipped, but the calendar field is still shifted.
     */
    fun initPicker() {
        // The event's zone is set on the picker only when the event names one.
        event?.eventTimezone?.let {
            datePicker?.setTimeZone(it)
        }
        datePicker?.setListener(object : HighCalendarPicker.DateChangeListener {
            override fun onTimeChanged(time: Calendar, isChanged: Boolean) {
                updateDateText(time.timeInMillis)
            }
        })
        datePicker?.setLunarChangeListener(object : HighCalendarPicker.LunarChangeListener {
            override fun onLunarChanged(isLunar: Boolean, date: Calendar) {
                this@EventDatePickerDialog.isLunar = isLunar
                // Refreshes the label from the stored calendar field, not from the date passed to
                // the listener.
                updateDateText(calendar.timeInMillis)
            }
        })
        // Example: a device at UTC+8 and an event zone at UTC+1 give an offset of 7 h, so the
        // picker receives the time 7 h earlier; notifyCallback adds the 7 h back.
        calendar.timeInMillis = toUtcMillis(calendar.timeInMillis)
        datePicker?.applyTime(calendar, true)
        // Divider lines show only in pad mode when CalendarSettings.isEnabledByDefault() is false.
        datePicker?.setLineVisible(CalendarNavigation.isPadMode() && !CalendarSettings.isEnabledByDefault())

        // 3: lunar mode, 1: gregorian mode
        if (isLunar) {
            datePicker?.setMode(3)
        } else {
            datePicker?.setMode(1)
        }
    }

    fun updateDateText(timeInMillis: Long) {
        // Only all-day events (allDay == 1) update the label; for other events it is left
        // unchanged.
        val isAllDay = event?.allDay != null && event?.allDay == 1
        if (!isAllDay) return

        // Lunar text is used only in pad mode; otherwise the default locale's date format is
        // shown, even when isLunar is set.
        if (isLunar && CalendarNavigation.isPadMode()) {
            val lunarAndWeekday = getLunarAndWeekday(timeInMillis)
            dateTextView?.text = lunarAndWeekday.first
        } else {
            val formatter: DateFormat = DateFormat.getDateInstance()
            dateTextView?.text = formatter.format(timeInMillis)
        }
    }

    /**
     * 获取农历和星期
     * @param millis 时间戳
     * @return 返回Pair，第一个是农历，第二个是星期
     */
    private fun getLunarAndWeekday(millis: Long): Pair<String, String> {
        // Uses the device default zone; MONTH is zero-based, hence the +1 before the lunar lookup.
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val lunar = LunarCalendar.getLunarDate(year, month, day)
        val weekday = SimpleDateFormat("EE", Locale.getDefault()).format(millis)

        return Pair(lunar, weekday)
    }

    /**
     * Returns the device offset minus the event offset at the given instant, in milliseconds; it
     * is zero when the event has no zone or its zone equals UTC.
     */
    private fun getTimeZoneOffset(timeInMillis: Long): Int {
        if (event?.eventTimezone == null) return 0

        val eventTimeZone = TimeZone.getTimeZone(event?.eventTimezone!!)
        if (eventTimeZone == TimeZone.getTimeZone("UTC")) return 0

        val currentTimeZone = Calendar.getInstance().timeZone
        return currentTimeZone.getOffset(timeInMillis) - eventTimeZone.getOffset(timeInMillis)
    }

    private fun toUtcMillis(timeInMillis: Long): Long {
        return timeInMillis - getTimeZoneOffset(timeInMillis)
    }

    override fun getThemeStyle(): Int {
        return R.style.COUIAlertDialog_CustomBottom2
    }

    /**
     * A null view is ignored; otherwise the views are bound first, because initPicker needs them.
     */
    override fun onContentReady(view: View?) {
        if (view == null) return
        datePicker = view.findViewById(R.id.high_calendar_picker)
        dateTextView = view.findViewById(R.id.tv_select_date)
        initPicker()
    }

    override fun onDismiss() {
        super.onDismiss()
        HapticsStyleController.unregisterContentObserver(mContext, this, this)
    }

    override fun notifyCallback() {
        // Reverses toUtcMillis before the callback, so the caller gets the time back in the frame
        // of dtstart and dtend.
        calendar.timeInMillis += getTimeZoneOffset(calendar.timeInMillis)
        onConfirm?.invoke(calendar, isLunar)
    }

    override fun onSteplessChange(tactileStepless: Float) {
        datePicker?.setTactileStepless(tactileStepless)
    }

    override fun onStyleChange(tactileStyle: Int) {
        datePicker?.setTactileStyle(tactileStyle)
    }

    companion object
}
