package com.coloros.calendar.business.forcealertbiz.component

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.coloros.calendar.business.forcealertbiz.databinding.AlarmTimeFloatingViewBinding

/**
 * The clock of the force-alert lock screen: the time now, and the date with its weekday below it
 * (alarm_time_floating_view), set again each time the view is shown.
 */
class AlarmTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = AlarmTimeFloatingViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val now = System.currentTimeMillis()
        binding.alarmTime.text = DateFormat.getTimeFormat(context).format(now)
        binding.dateWeekText.text = DateUtils.formatDateTime(
            context, now, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY
        )
    }
}
