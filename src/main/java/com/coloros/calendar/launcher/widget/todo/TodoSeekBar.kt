/*
 * Extends the seek bar with thumbCenter, treating progress as a percentage of seekBarWidth, e.g.
 * 50 on 400 gives 200.
 */
package com.coloros.calendar.launcher.widget.todo

import android.content.Context
import android.util.AttributeSet
import com.garberex.appcompat.seekbar.COUISeekBar

class TodoSeekBar(
    context: Context, attrs: AttributeSet
) : COUISeekBar(context, attrs) {

    val thumbCenter: Float
        get() = progress * 1F / 100F * seekBarWidth

    companion object
}
