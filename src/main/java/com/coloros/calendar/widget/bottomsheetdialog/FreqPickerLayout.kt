/*
 * Lets the user pick a repeat interval of 1 to 99 and one of four frequency types, writing each
 * change into a bound RepeatData. bindRepeatData must run before either picker changes, since
 * mRepeatData is lateinit and onValueChange would otherwise throw. Every change updates the
 * temporary and final fields and redraws the type labels through IntervalFormatter, so they read
 * singular or plural to match the interval. Each change also refreshes the summary text and
 * records a statistics event. onPickerChange reports whether the layout is visible, after each
 * change and after each visibility change of this view.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.garberex.appcompat.picker.COUINumberPicker
import com.oplus.calendar.R
import app.statistics.EventReporter

class FreqPickerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), COUINumberPicker.OnValueChangeListener {
    private lateinit var mRepeatData: RepeatData
    private val intervalPicker: COUINumberPicker
    private val typePicker: COUINumberPicker
    private val remarkView:TextView
    private val freqTypeNames: Array<String>
    private val freqPluralNames: Array<String>
    /**
     * Receives true when this layout is visible; invoked on every picker change and on its own
     * visibility changes.
     */
    var onPickerChange: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.event_repeat_freq_layout,this,true)

        intervalPicker = findViewById(R.id.picker_interval_number)
        typePicker = findViewById(R.id.picker_interval_type)
        remarkView = findViewById(R.id.tv_remark)

        intervalPicker.minValue = 1
        intervalPicker.maxValue = 99
        freqTypeNames = context.resources.getStringArray(R.array.frequency_type)
        freqPluralNames = context.resources.getStringArray(R.array.frequency_plural_type)
        typePicker.minValue = 0

        // Type values 0 to 3 index the frequency name arrays; IntervalFormatter clamps any value
        // outside them.
        typePicker.maxValue = 3

        intervalPicker.setOnValueChangedListener(this)
        typePicker.setOnValueChangedListener(this)
    }

    fun bindRepeatData(repeatData:RepeatData){
        mRepeatData = repeatData
        typePicker.value = repeatData.freqType
        // The formatter is set from the bound interval, so the type labels match it from the
        // start.
        typePicker.setFormatter(IntervalFormatter(repeatData.freqNumber))
        intervalPicker.value = repeatData.freqNumber
        remarkView.text = repeatData.getIntervalSummaryHint(context,false)
    }
    override fun onValueChange(view: COUINumberPicker?, oldVal: Int, newVal: Int) {
        val id = view?.id
        if (id != null && id == R.id.picker_interval_number) {
            mRepeatData.tempFreqNumber = newVal
            // Only the labels change with the interval, so invalidate forces the type picker to
            // redraw them.
            typePicker.setFormatter(IntervalFormatter(newVal))
            typePicker.invalidate()
        } else if (id != null && id == R.id.picker_interval_type) {
            mRepeatData.tempFreqType = newVal
            // The interval picker is reset to tempFreqNumber, and the type labels follow that same
            // number.
            intervalPicker.value = mRepeatData.tempFreqNumber
            typePicker.setFormatter(IntervalFormatter(mRepeatData.tempFreqNumber))
            typePicker.invalidate()
        }
        remarkView.text = mRepeatData.getIntervalSummaryHint(context,true)
        // Final fields are copied from both pickers whichever one moved, so they always match what
        // is shown.
        mRepeatData.freqType = typePicker.value
        mRepeatData.freqNumber = intervalPicker.value
        var bundle = HashMap<String, String>()
        bundle["set_repeat_freq_success"] = typePicker.value.toString()
        EventReporter.recordEvent(context, "2001407","event_set_repeat_freq_success",bundle,true)
        onPickerChange?.invoke(visibility == VISIBLE)
    }

    fun setVibrateIntensity(intensity: Float) {
        intervalPicker.setVibrateIntensity(intensity)
        typePicker.setVibrateIntensity(intensity)
    }

    fun setVibrateLevel(level: Int) {
        intervalPicker.setVibrateLevel(level)
        typePicker.setVibrateLevel(level)
    }

    /**
     * Shows the singular type names for an interval of 1, the plural ones otherwise.
     */
    inner class IntervalFormatter(private val mMowIntervalNum:Int):COUINumberPicker.Formatter{
        override fun format(value: Int): String {
            val index = when{
                // Out-of-range values are clamped: with four names, -1 gives index 0 and 5 gives
                // index 3.
                value<0 -> 0
                value>= freqTypeNames.size ->freqTypeNames.size-1
                else -> value
            }
            // Only an interval of exactly 1 uses the singular names; 2 or 99 use the plural ones.
            return if (mMowIntervalNum == 1){
                freqTypeNames[index]
            }else{
                freqPluralNames[index]
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // onVisibilityChanged also fires for changes on ancestors; only changes to this view
        // itself are reported.
        if (changedView == this){
            onPickerChange?.invoke(visibility == VISIBLE)
        }
    }
}
