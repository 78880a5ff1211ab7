/*
 * Shows a bottom-sheet dialog where the user chooses how a repeating event ends: never, on a
 * chosen date, or after a chosen number of times. Each click or picker scroll writes only the temp
 * fields of the shared RepeatData (tempEndCheckType, tempEndRepeatDate, tempEndRepeatNumber), and
 * the remark line is rebuilt from them after every change. The committed fields (endCheckType,
 * endRepeatDate, endRepeatNumber) are read once in onContentReady to set up the views and are
 * written only in notifyCallback. mRepeatData is lateinit, so show must assign it before
 * onContentReady or notifyCallback run.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.statistics.EventReporter
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.utils.HapticsStyleController
import com.garberex.appcompat.picker.COUIDatePicker
import com.garberex.appcompat.picker.COUINumberPicker
import com.oplus.calendar.R
import java.text.DateFormat
import java.util.Calendar
import java.util.HashMap
import log.Logger2

/**
 * For end repeat settings
 *
 */
class EndRepeatDialog : BottomDialogFactory(), View.OnClickListener,
        COUINumberPicker.OnValueChangeListener, COUIDatePicker.OnDateChangedListener {
    private var neverCheck: CheckedTextView? = null
    private var dateCheck: CheckedTextView? = null
    private var numberCheck: CheckedTextView? = null
    private var datePicker: COUIDatePicker? = null
    private var numberPicker: COUINumberPicker? = null

    private lateinit var mRepeatData: RepeatData
    private var remarkText: TextView? = null

    private var endDateFormat: String? = null
    /**
     * Holds the view id of the currently checked option (R.id.check_never, check_date or
     * check_number), not the 0/1/2 code; onClick reads it to decide which picker to hide.
     */
    private var checkedType: Int = 0

    /**
     * Show end repeat dialog
     *
     * @param context Context
     * @param repeatData RepeatData
     * @param sureListener SureListener
     * @param anchor the anchor view
     * @param inputPosition the input position
     */
    fun show(
            context: Context,
            repeatData: RepeatData,
            sureListener: DismissCallback,
            anchor: View?,
            inputPosition: Pair<Float?, Float?>?,
    ) {
        // Both fields are set before setupAndShow so that they are already in place when content
        // callbacks use them.
        dismissCallback = sureListener
        this.mRepeatData = repeatData

        // A non-null inputPosition has each null coordinate replaced by 0f; a null inputPosition
        // is passed on as null.
        setupAndShow(
            context, false, R.string.end_repeat, R.string.sure,
            R.layout.dialog_end_repeat, anchor, inputPosition?.let { Pair(it.first ?: 0f, it.second ?: 0f) }, false
        )

        // Gives customPanel a weight of 1 so it takes the leftover height. The two LayoutParams
        // classes are separate types, so each is checked on its own; reassigning layoutParams
        // makes the new weight take effect.
        dialog?.let { dialog ->
            val panel = dialog.findViewById<View>(R.id.customPanel)
            panel?.let {
                val panelLayoutParams = panel.layoutParams;
                if (panelLayoutParams is LinearLayout.LayoutParams) {
                    panelLayoutParams.weight = 1f;
                }
                if (panelLayoutParams is LinearLayoutCompat.LayoutParams) {
                    panelLayoutParams.weight = 1f;
                }
                panel.layoutParams = panelLayoutParams
            }
        }

    }


    /**
     * Reads the system haptic intensity and style and pushes them to both pickers; it only has an
     * effect once the pickers have been found, which is why onContentReady calls it last.
     */
    private fun applyVibrate() {
        val intensity = HapticsStyleController.getTactileStepless(mContext)
        applyVibrateIntensity(intensity)
        val style = HapticsStyleController.getTactileStyle(mContext)
        applyVibrateLevel(style)
    }

    fun applyVibrateIntensity(intensity: Float) {
        Logger2.info(TAG, "setEndRepeatVibrateIntensity")
        datePicker?.setVibrateIntensity(intensity)
        numberPicker?.setVibrateIntensity(intensity)
    }

    fun applyVibrateLevel(style: Int) {
        Logger2.info(TAG, "setEndRepeatVibrateStyle")
        datePicker?.setVibrateLevel(style)
        numberPicker?.setVibrateLevel(style)
    }

    /**
     * Binds the views, sets the picker ranges, then shows the committed end mode, date and count,
     * in that order.
     */
    override fun onContentReady(content: View?) {
        endDateFormat = mContext.resources.getString(R.string.end_repeat_date)
        remarkText = content?.findViewById(R.id.tv_remark)
        neverCheck = content?.findViewById(R.id.check_never)
        dateCheck = content?.findViewById(R.id.check_date)
        numberCheck = content?.findViewById(R.id.check_number)
        neverCheck?.setOnClickListener(this)
        dateCheck?.setOnClickListener(this)
        numberCheck?.setOnClickListener(this)

        datePicker = content?.findViewById(R.id.picker_date)
        numberPicker = content?.findViewById(R.id.picker_number)
        numberPicker?.setOnValueChangedListener(this)

        // Counts range from 1 to 1000; with wrapping on, scrolling past 1000 returns to 1.
        numberPicker?.minValue = 1
        numberPicker?.maxValue = 1000
        numberPicker?.setFormatter(TimesFormatter())
        numberPicker?.setWrapSelectorWheel(true)
        numberPicker?.setPickerRowNumber(3)
        numberPicker?.setHasBackground(true)

        // The earliest selectable end is one day after currentTime, e.g. currentTime at 14:00 on
        // some day gives a minimum of 14:00 on the next day.
        val minCalendar = Calendar.getInstance()
        minCalendar.timeInMillis = mRepeatData.currentTime
        minCalendar.add(Calendar.DATE, 1)
        datePicker?.minDate = minCalendar.timeInMillis
        // Builds midnight on January 1 of MAX_YEAR + 1; subtracting 1 ms gives 23:59:59.999 on
        // December 31 of MAX_YEAR as the latest selectable date.
        val maxCalender = Calendar.getInstance()
        maxCalender[Calendar.YEAR] = CalendarConstants.MAX_YEAR + 1
        maxCalender[Calendar.DAY_OF_YEAR] = 1
        maxCalender[Calendar.HOUR_OF_DAY] = 0
        maxCalender[Calendar.MINUTE] = 0
        maxCalender[Calendar.SECOND] = 0
        maxCalender[Calendar.MILLISECOND] = 0
        val maxTime = maxCalender.timeInMillis - 1
        datePicker?.maxDate = maxTime

        EventReporter.recordSimpleEvent(
            mContext
            ,"event_into_end_repeat"
            ,true
        )

        // 0: never, 1: end on date, 2: end after a number of times
        val checkType = mRepeatData.endCheckType
        // Acts like a radio group: at most one option is checked, and any value other than 0, 1 or
        // 2 leaves all three unchecked.
        neverCheck?.isChecked = checkType == 0
        dateCheck?.isChecked = checkType == 1
        numberCheck?.isChecked = checkType == 2

        // Defaults to the never option; only modes 1 and 2 change picker visibility here, so for
        // any other value the pickers keep the visibility set in the layout.
        checkedType = R.id.check_never
        when (checkType) {
            1 -> {
                datePicker?.visibility = View.VISIBLE;
                numberPicker?.visibility = View.GONE
                checkedType = R.id.check_date
            }
            2 -> {
                datePicker?.visibility = View.GONE
                numberPicker?.visibility = View.VISIBLE
                checkedType = R.id.check_number
            }
        }

        val endDateCalendar = Calendar.Builder().setInstant(mRepeatData.endRepeatDate).build()
        datePicker?.init(
            endDateCalendar[Calendar.YEAR],
            endDateCalendar[Calendar.MONTH],
            endDateCalendar[Calendar.DAY_OF_MONTH], this@EndRepeatDialog
        )
        numberPicker?.value = mRepeatData.endRepeatNumber
        val endDate = mRepeatData.endRepeatDate
        // The first remark comes from the committed values, not the temp ones.
        updateRemarkText(checkType, endDate, mRepeatData.endRepeatNumber)
        applyVibrate()
    }

    inner class TimesFormatter : COUINumberPicker.Formatter {

        override fun format(value: Int): String {
            // Picks the plural form for value and also passes value as the format argument, so
            // each wheel row shows its own count.
            return mContext.resources.getQuantityString(R.plurals.number_of_time, value, value)
        }
    }

    override fun onClick(v: View?) {
        // The cast expects only the three CheckedTextViews to use this listener. Clicking the
        // option that is already checked returns early, so the pickers are not reset.
        if ((v as CheckedTextView).isChecked) {
            return
        }
        val id = v.id
        neverCheck?.isChecked = id == R.id.check_never
        dateCheck?.isChecked = id == R.id.check_date
        numberCheck?.isChecked = id == R.id.check_number
        // Hides the picker of the previous selection, using checkedType before it is overwritten;
        // the number picker's scroll is stopped first so it does not keep moving while hidden.
        if (id == R.id.check_never) {
            when (checkedType) {
                R.id.check_date -> datePicker?.setGone()
                R.id.check_number -> {
                    numberPicker?.scrollForceFinished()
                    numberPicker?.setGone()
                }
                else -> {
                    // do nothing here
                }
            }
        } else {
            if (id == R.id.check_date) {
                datePicker?.visibility = View.VISIBLE
                if (checkedType == R.id.check_number) {
                    numberPicker?.scrollForceFinished()
                    numberPicker?.setGone()

                }
            }
            if (id == R.id.check_number) {
                numberPicker?.visibility = View.VISIBLE
                if (checkedType == R.id.check_date) {
                    datePicker?.setGone()
                }
            }
        }
        // Updated only after the hide logic above, which needs the previous value.
        checkedType = id
        when (id) {
            // Stores the new mode in the temp fields and moves the shown picker back to the last
            // temp value, so switching modes back and forth keeps each mode's pending choice.
            R.id.check_never -> mRepeatData.tempEndCheckType = 0
            R.id.check_number -> {
                mRepeatData.tempEndCheckType = 2
                numberPicker?.value = mRepeatData.tempEndRepeatNumber
            }
            R.id.check_date -> {
                mRepeatData.tempEndCheckType = 1
                val tempEndDateCalendar =
                    Calendar.Builder().setInstant(mRepeatData.tempEndRepeatDate).build()
                datePicker?.init(
                    tempEndDateCalendar[Calendar.YEAR],
                    tempEndDateCalendar[Calendar.MONTH],
                    tempEndDateCalendar[Calendar.DAY_OF_MONTH], this@EndRepeatDialog
                )
            }
            else -> {
                // do nothing here
            }
        }
        // Recomputed from temp values, so the remark follows the pending choice rather than the
        // committed one.
        val mills = mRepeatData.tempEndRepeatDate
        updateRemarkText(mRepeatData.tempEndCheckType, mills, mRepeatData.tempEndRepeatNumber)
    }

    /**
     * Update remark text
     *
     * @param checkType Check type
     * @param time      End date in millis
     * @param number    Number of repeats
     */
    private fun updateRemarkText(checkType: Int, time: Long, number: Int) {
        // Mode 1 gives the date in the locale's medium format inside endDateFormat; mode 2 gives a
        // plural count; any other mode leaves the text empty, which hides the remark.
        // endDateFormat is set in onContentReady, which must run before mode 1 is shown.
        var text = ""
        when (checkType) {
            1 -> {
                val formatter = DateFormat
                    .getDateInstance(
                        DateFormat.MEDIUM,
                        mContext.resources.configuration.locale
                    )
                val date = formatter.format(time)
                text = String.format(endDateFormat!!, date)
            }
            2 -> text = mContext.resources
                .getQuantityString(
                    R.plurals.end_repeat_number, number,
                    number
                )
            else -> {
                // do nothing here
            }
        }
        remarkText?.visibility = if (("" == text)) View.GONE else View.VISIBLE
        remarkText?.text = text
    }

    override fun onDateChanged(view: COUIDatePicker?, year: Int, month: Int, day: Int) {
        // Stores 23:59:59 local time on the picked day (month is zero-based, as in Calendar), so
        // the whole chosen day counts as within the range.
        mRepeatData.tempEndRepeatDate = Calendar.Builder()
                .setDate(year, month, day)
                .setTimeOfDay(23, 59, 59)
                .build().timeInMillis
        updateRemarkText(
            mRepeatData.tempEndCheckType, mRepeatData.tempEndRepeatDate,
            mRepeatData.tempEndRepeatNumber
        )
    }

    override fun onValueChange(picker: COUINumberPicker?, oldVal: Int, newVal: Int) {
        // Saves the count even when the current mode is not 2; it is only committed if mode 2 is
        // active at confirm time.
        mRepeatData.tempEndRepeatNumber = newVal
        updateRemarkText(
            mRepeatData.tempEndCheckType, mRepeatData.tempEndRepeatDate,
            mRepeatData.tempEndRepeatNumber
        )
    }

    /**
     * Commits only the value that belongs to the selected mode: date mode keeps the date and
     * resets the count to 3, count mode keeps the count and sets the date to -1, and never mode
     * resets both.
     */
    override fun notifyCallback() {
        mRepeatData.endCheckType = mRepeatData.tempEndCheckType
        if (mRepeatData.tempEndCheckType == 1) {
            mRepeatData.endRepeatNumber = 3
            mRepeatData.endRepeatDate = mRepeatData.tempEndRepeatDate
        } else if (mRepeatData.tempEndCheckType == 2) {
            mRepeatData.endRepeatNumber = mRepeatData.tempEndRepeatNumber
            mRepeatData.endRepeatDate = -1
        } else {
            mRepeatData.endRepeatDate = -1
            mRepeatData.endRepeatNumber = 3
        }
        // Reports the chosen mode (0, 1 or 2) as a string under a single key.
        val hashMap = HashMap<String, String>()
        hashMap["set_end_repeat_success"] = mRepeatData.tempEndCheckType.toString()
        EventReporter.recordEvent(
                mContext, "2001407",
                "event_set_end_repeat_success", hashMap, true)

        // Runs after RepeatData has been updated, so anything it triggers sees the committed
        // values.
        super.notifyCallback()

    }

    companion object {
        private const val TAG = "EndRepeatDialog"
    }
}
