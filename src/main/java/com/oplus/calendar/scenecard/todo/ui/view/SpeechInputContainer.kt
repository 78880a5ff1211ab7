/*
 * Speech-to-text screen with an alarm-time row that appears once a time is known. showAlarmView
 * finds and caches the row views, sets hasTime and fades the row in. updateTime then refreshes the
 * relative date text and the stored time. Until showAlarmView has run, updateTime does nothing.
 */
package com.oplus.calendar.scenecard.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation3.AlphaAnimator
import com.oplus.calendar.scenecard.utils.RelativeDateUtils
import kotlin.jvm.JvmOverloads
import log.Logger2
import res.ResourceIds

/**
 * 语音转文字界面
 */
class SpeechInputContainer @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, set, defStyleAttr, defStyleRes) {

    companion object {}

    private var alarmTimeText: TextView? = null

    private var alarmTimeLayout: View? = null

    private var hasTime: Boolean = false

    private var alarmTime: Long? = null

    private val animHelper = AlphaAnimator()

    fun getHasTime(): Boolean {
        return hasTime
    }

    fun showAlarmView(time: Long?) {
        time ?: return
        Logger2.info("SpeechInputContainer", "showAlarmView,${alarmTimeLayout == null}")
        // Cancels any running fade, so repeated calls restart the animation instead of overlapping
        // it.
        animHelper.cancelAnim()
        alarmTimeLayout ?: run {
            alarmTimeLayout = findViewById(ResourceIds.ll_alert_time)
        }
        alarmTimeLayout?.visibility = View.VISIBLE
        alarmTimeText ?: run {
            alarmTimeText = findViewById(ResourceIds.tv_alert_time)
        }
        alarmTimeText?.visibility = View.VISIBLE
        // Set before updateTime, which would otherwise return early.
        hasTime = true
        updateTime(time)
        animHelper.createAlphaAnim(true, alarmTimeLayout, 180L).startAnim()
    }

    fun updateTime(time: Long?) {
        Logger2.info("SpeechInputContainer", "updateTime,${alarmTimeLayout == null}")
        // A null time leaves the previous alarmTime and text unchanged.
        time ?: return
        if (!hasTime) return
        alarmTime = time;
        alarmTimeText?.text = RelativeDateUtils.getRelativeDateText(context, time, false)
    }

    fun getAlarmTime(): Long? {
        return alarmTime
    }

}
