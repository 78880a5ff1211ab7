/*
 * Inflates a title/summary layout into itself and exposes setters that forward text to the two
 * found TextViews.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.oplus.calendar.R

class ReminderTimeView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var mTitle: TextView? = null
    var mSummary: TextView? = null
    /**
     * If a view was not found, the setter does nothing.
     */
    fun setSummary(message: String?) {
        mSummary?.text = message
    }

    fun setTitle(message: String?) {
        mTitle?.text = message
    }

    init {
        // Attaching to root makes the inflated views children of this layout, which is why the
        // findViewById calls after it can locate them.
        LayoutInflater.from(context).inflate(R.layout.view_reminder_time, this, true)
        mTitle = findViewById(R.id.tv_title) as TextView?
        mSummary = findViewById(R.id.tv_summary) as TextView?
    }
}
