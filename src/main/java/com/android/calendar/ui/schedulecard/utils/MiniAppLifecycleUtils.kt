/*
 * Measures how long month-view screens stay in the foreground and reports, through DataReport, a
 * view event when each visit starts and the stay duration when it ends. Constructing it attaches
 * it to the owner's lifecycle. The owner's onCreate hooks it into application-wide activity
 * callbacks, and onDestroy removes both registrations. Only activities implementing
 * MonthViewMarker count: a resume opens a session when none is open, and a stop closes it once no
 * such activity is resumed. Both reports are skipped while a statement sheet still needs showing,
 * but the timing fields are updated either way.
 */
package com.android.calendar.ui.schedulecard.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.datetime.DateUtils2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewMarker
import log.Logger2
import java.util.Calendar

internal class MiniAppLifecycleUtils(lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver,
    Application.ActivityLifecycleCallbacks {
    companion object {
        private const val TAG = "MiniAppLifecycleUtils"
    }

    /**
     * Count of MonthViewMarker activities now resumed; it falls in onActivityPaused, which arrives
     * before the same activity's onActivityStopped.
     */
    private var resumedActivityCount = 0
    private var stayDurationSeconds = 0L
    private var currentDate = 0L
    private var stopTimeMillis = 0L
    /**
     * True while no session is open; init sets it so the first resumed marker activity opens one.
     */
    private var stopped = false
    private var resumeTimeMillis = 0L

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        stopped = true
        resumeTimeMillis = SystemClock.elapsedRealtime()
    }

    /**
     * 执行停止
     */
    fun stopIfNeeded() {
        // Moving from marker activity A to marker activity B runs A paused (count 0), then B
        // resumed (count 1), then A stopped, so the count check keeps the session open.
        if (resumedActivityCount == 0 && !stopped) {
            stopped = true
            Logger2.info(TAG, "dispatchStopIfNeeded")
            reportStayDuration()
        }
    }

    /**
     * 执行恢复
     */
    fun resumeIfNeeded() {
        if (stopped) {
            stopped = false
            Logger2.info(TAG, "dispatchResumeIfNeeded")
            beginSession()
        }
    }

    /**
     * 获取当前时间00:00，即获取当前天的开始时间
     */
    fun startOfDay(timeInMillis: Long): Long {
        // Uses the default time zone; for example 15:42:10.123 on a day becomes 00:00:00.000 of
        // that same day.
        val date = Calendar.getInstance()
        date.timeInMillis = timeInMillis
        date[Calendar.HOUR_OF_DAY] = 0
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        date[Calendar.MILLISECOND] = 0
        return date.timeInMillis
    }

    /**
     * 打印显示页面的停留时间
     */
    fun reportStayDuration() {
        stopTimeMillis = SystemClock.elapsedRealtime()
        // Measured on elapsedRealtime so wall-clock changes do not affect it; integer division
        // truncates, so 59,999 ms reports 59 seconds.
        stayDurationSeconds = (stopTimeMillis - resumeTimeMillis) / 1000
        val statementBottomSheetFragment = StatementBottomSheetFragment
        if (statementBottomSheetFragment.needShowStatement() || statementBottomSheetFragment.needShowUpdateStatement()) {
            return
        }
        // The date is the day captured in beginSession, so a visit that crosses midnight is
        // reported under its starting day.
        DataReport.reportScheduleCardUseDateTime(
            DateUtils2.formatDateInZone(currentDate, "yyyyMMdd"),
            stayDurationSeconds.toString()
        )
    }

    /**
     * 开始显示页面
     */
    fun beginSession() {
        // Set before the statement check so the later stop still measures from this resume.
        resumeTimeMillis = SystemClock.elapsedRealtime()
        currentDate = startOfDay(System.currentTimeMillis()) //获取当前天数
        val statementBottomSheetFragment = StatementBottomSheetFragment
        if (statementBottomSheetFragment.needShowStatement() || statementBottomSheetFragment.needShowUpdateStatement()) {
            return
        }
        DataReport.reportScheduleCardViewClick()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Callbacks are application-wide, so every activity's events arrive here and the
        // MonthViewMarker checks filter them.
        OPlusCalendarApplication.getApplicationInstance().registerActivityLifecycleCallbacks(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        OPlusCalendarApplication.getApplicationInstance()
            .unregisterActivityLifecycleCallbacks(this)
        owner.lifecycle.removeObserver(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        if (activity is MonthViewMarker) {
            resumedActivityCount++
            resumeIfNeeded()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is MonthViewMarker) {
            resumedActivityCount--
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is MonthViewMarker) {
            stopIfNeeded()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
