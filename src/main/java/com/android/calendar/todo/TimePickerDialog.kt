/*
 * Shows a non-cancelable bottom dialog holding a time picker and reports the chosen hour and
 * minute. showPicker stores the caller's Calendar object itself, not a copy, before showSimple
 * runs. onContentReady seeds the picker from that calendar, each wheel change writes back into it
 * through updateTime, and notifyCallback reads it to invoke the callback set by
 * setTimeChangedCallback. The caller's Calendar therefore ends with the picked hour and minute.
 */
package com.android.calendar.todo

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.coloros.calendar.utils.HapticsStyleController
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.garberex.appcompat.picker.COUITimeLimitPicker
import com.oplus.calendar.R
import app.datetime.DateUtils2
import java.util.Calendar
import java.util.Locale

class TimePickerDialog: BottomDialogFactory()  {
    private var timeChangedCallback: ((Int, Int) -> Unit)? = null
    /**
     * This default is used if onContentReady runs without showPicker: the current time with
     * seconds and milliseconds cleared.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.getDefault()).apply {
        this[Calendar.SECOND] = 0
        this[Calendar.MILLISECOND] = 0
    }
        private set


    fun showPicker(calendar: Calendar, context: Context) {
        this.calendar = calendar
        super.showSimple(
            context = context,
            cancelable = false,
            title = R.string.select_time,
            positive = R.string.sure,
            layoutId = R.layout.oplus_time_picker,
        )
    }

    fun setTimeChangedCallback(callback: ((Int, Int) -> Unit)?) {
        timeChangedCallback = callback
    }

    override fun onContentReady(contentView: View?) {
        val picker = contentView?.findViewById<COUITimeLimitPicker>(R.id.time_picker)
        picker?.apply {
            // Centers the picker's first child by setting its FrameLayout gravity.
            val child = this.getChildAt(0)
            val clp = child?.layoutParams as FrameLayout.LayoutParams
            clp.gravity = Gravity.CENTER
            child.layoutParams = clp
            this.setIs24HourView(DateUtils2.is24HourFormat())
            this.setTextVisibility(false)
            this.currentHour = calendar[Calendar.HOUR_OF_DAY]
            this.currentMinute = calendar[Calendar.MINUTE]
            this.setOnTimeChangedListener { view: COUITimeLimitPicker, hourOfDay: Int, minute: Int ->
                updateTime(this@TimePickerDialog, view, hourOfDay, minute)
            }
            this.vibrateIntensity = HapticsStyleController.getTactileStepless(this.context)
            this.vibrateLevel = HapticsStyleController.getTactileStyle(this.context)
        }
    }

    /**
     * If the wheels were never moved, the hour and minute are the ones the calendar held when the
     * dialog was shown.
     */
    override fun notifyCallback() {
        super.notifyCallback()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        timeChangedCallback?.invoke(hour, minute)
    }

    companion object {
        /**
         * Only the hour of day and the minute are written; the date and seconds keep their values.
         */
        fun updateTime(dialog: TimePickerDialog, view: COUITimeLimitPicker, hourOfDay: Int, minute: Int) {
            dialog.calendar[Calendar.HOUR_OF_DAY] = hourOfDay
            dialog.calendar[Calendar.MINUTE]= minute
        }
    }
}
