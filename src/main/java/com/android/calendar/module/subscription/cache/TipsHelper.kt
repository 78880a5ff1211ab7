/*
 * Decides which tips may be shown, using TipsExposure rows from the cache database and the show
 * times and questionnaire values in CalendarPreferences. It also records user dismissals and
 * option picks back into those rows. The read paths block the caller with runBlocking on
 * Dispatchers.IO. The write paths launch on GlobalScope and return before the write lands.
 * isExposureInvalid chains the option, window and auto-dismiss checks, and findAvailableTips
 * filters the known tip types with it.
 */
package com.android.calendar.module.subscription.cache

import app.util.AppContextHolder
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import calendar.settings.CalendarPreferences
import java.util.Calendar

object TipsHelper {
    /**
     * Serialises the read-then-update in updateTipsOptionState and updateTipsIgnoreTime, so one
     * cannot overwrite the other's field with a value read before that write.
     */
    private val tipsUpdateMutex = Mutex()

    /**
     * 判断强制更新tips是否已经展示。
     */
    @JvmStatic
    fun isTipsShownToday(): Boolean {
        // When this check is true the method reports false, so the tip is never treated as already
        // shown.
        if (CalendarUtils2.isEnabledByDefault()) {
            return false
        }
        // Compares day strings, not raw millis, so a show at 09:00 and a check at 23:00 on the
        // same day give equal strings.
        val tipsShow = TipsExposure.dateFormat.format(System.currentTimeMillis())
        val tipsLast = TipsExposure.dateFormat.format(CalendarPreferences.getInstance().forceTipsShowTime)
        return tipsShow == tipsLast
    }

    /**
     * 判断同步tips是否已经展示。
     */
    @JvmStatic
    fun isTipsShownTodayOrLast(): Boolean {
        if (CalendarUtils2.isEnabledByDefault()) {
            return false
        }
        if (isTipsShownToday()) {
            return true
        }
        val tipsShow = TipsExposure.dateFormat.format(System.currentTimeMillis())
        val tipsLast = TipsExposure.dateFormat.format(CalendarPreferences.getInstance().syncTipsShowTime)
        return tipsShow == tipsLast
    }

    /**
     * 判断tips是否被用户选择过增加了日程，如果选过就认为展示过。
     */
    @JvmStatic
    fun isOptionChosen(exposure: TipsExposure?): Boolean {
        // A pick counts only if made at or after the stored exposure time; the default optionTime
        // of 0 gives false.
        return exposure != null && exposure.optionTime >= exposure.exposureTime
    }

    /**
     * 判断List中的tips类型的tips是否被展示过
     */
    @JvmStatic
    fun isWithinExposureWindow(exposure: TipsExposure?): Boolean {
        if (exposure == null) {
            return false
        }
        val exposureTime = exposure.exposureTime
        val ignoreTime = exposure.ignoreTime
        // A dismissal recorded after the exposure closes the window at once.
        if (ignoreTime > exposureTime) {
            return false
        }
        val tipsType = exposure.tipsType
        val currentTime = System.currentTimeMillis()
        val exposureTimeout = TipsExposure.FORCE_TIPS_EXPOSURE_TIME
        // Types 86 to 89 get a 7-day window and others 3 days. A negative duration falls outside
        // the range and gives false. Example: a sync tip exposed 2 days ago gives true, and one
        // exposed 4 days ago gives false.
        if (isLongExposureType(tipsType)) {
            val duration = currentTime - exposureTime
            return duration in 0..exposureTimeout
        } else {
            return currentTime - exposureTime in 0..TipsExposure.SYNC_TIPS_EXPOSURE_TIME
        }
    }

    /**
     * 判断List中的tips是否被自动关闭
     */
    @JvmStatic
    fun isAutoDismissed(exposure: TipsExposure?): Boolean {
        // A missing row counts as dismissed.
        if (exposure == null) {
            return true
        }
        val exposureTime = exposure.exposureTime
        val ignoreTime = exposure.ignoreTime
        val tipsType = exposure.tipsType
        val currentTime = System.currentTimeMillis()
        val tipsDuration1 = TipsExposure.MAX_FORCE_AUTO_DISMISS_DURATION
        val tipsDuration2 = TipsExposure.FORCE_TIPS_EXPOSURE_TIME
        // The later of exposure and ignore time is the reference: long types expire 14 days after
        // exposure, or 7 days after a later dismissal.
        if (isLongExposureType(tipsType)) {
            val duration = if (exposureTime >= ignoreTime) {
                currentTime - exposureTime <= tipsDuration1
            } else {
                currentTime - ignoreTime <= tipsDuration2
            }
            return !duration
        } else {
            // Example: exposed on day 0 and never ignored, the tip is dismissed after day 33;
            // ignored on day 5, it is dismissed once more than 30 days have passed since then.
            val duration = if (exposureTime >= ignoreTime) {
                currentTime - exposureTime <= TipsExposure.MAX_SYNC_AUTO_DISMISS_DURATION
            } else {
                currentTime - ignoreTime <= TipsExposure.MAX_SYNC_IGNORE_DURATION
            }
            return !duration
        }
    }

    /**
     * 判断是否需要展示。
     */
    @JvmStatic
    fun isExposureInvalid(exposure: TipsExposure?): Boolean {
        // Evaluates left to right and stops at the first true, so a null row returns true without
        // running the later checks.
        return exposure == null || isOptionChosen(exposure) || isWithinExposureWindow(exposure) || isAutoDismissed(exposure)
    }

    /**
     * 判断已知的tips中是否有哪一个尚未被展示。
     */
    @JvmStatic
    fun findAvailableTips(): List<Int> {
        // Blocks the calling thread until the DAO query finishes on the IO pool.
        val localTips: List<TipsExposure>? = runBlocking(Dispatchers.IO) {
            val database = TmpCacheDatabase.getDatabase(OPlusCalendarApplication.getApplication())
            database.tipsExposureDao.getAll()
        }
        val localTipsType: MutableList<Int> = ArrayList()
        // A null result leaves localTipsType empty, so every type from getTipsTypes is returned.
        if (localTips == null) {
            // 可能本次打开app尚未初始化数据库
        } else {
            val validTips: MutableList<TipsExposure> = ArrayList()
            for (tips in localTips) {
                if (!isExposureInvalid(tips)) {
                    validTips.add(tips)
                }
            }

            for (tips in validTips) {
                localTipsType.add(tips.tipsType)
            }
        }
        // Keeps the order of MonthFragmentViewModel.getTipsTypes() and drops each type whose row
        // is not invalid.
        val needCheckTipsType: MutableList<Int> = ArrayList()
        for (tips in MonthFragmentViewModel.getTipsTypes()) {
            if (!localTipsType.contains(tips)) {
                needCheckTipsType.add(tips)
            }
        }
        return needCheckTipsType
    }

    @JvmStatic
    fun updateTipsShowTime() {
        // Returns at once, so an isTipsShownToday call made right afterwards may still read the
        // old stamp.
        GlobalScope.launch(Dispatchers.IO) {
            val currentTimeMillis = System.currentTimeMillis()
            // Each stamp is set only while its last loaded type passes isLastTipsAvailable; the
            // stamps feed the two shown-today checks.
            if (isLastTipsAvailable(CalendarPreferences.getInstance().lastSyncTips)) {
                CalendarPreferences.getInstance().syncTipsShowTime = currentTimeMillis
            }
            if (isLastTipsAvailable(CalendarPreferences.getInstance().lastForceTips)) {
                CalendarPreferences.getInstance().forceTipsShowTime = currentTimeMillis
            }
        }
    }

    /**
     * 判断这次更新中的tips是否需要展示
     */
    @JvmStatic
    fun isLastTipsAvailable(tipsType: Int): Boolean {
        // 如果没有加载到任何tips则不展示
        return if (tipsType <= 0) {
            false
        } else if (tipsType == 88) {
            // Type 88 is decided by this preference flag alone, not by its database row.
            CalendarPreferences.getInstance().isNeedShowTimeZoneChangedTip
        } else {
            val exposure = runBlocking(Dispatchers.IO) {
                val context = OPlusCalendarApplication.getApplication()
                val database = TmpCacheDatabase.getDatabase(context)
                database.tipsExposureDao.getById(tipsType)
            }
            // A null row makes isWithinExposureWindow false, so the result is false.
            !isOptionChosen(exposure) && isWithinExposureWindow(exposure)
        }
    }

    @JvmStatic
    fun isLongExposureType(tipsType: Int): Boolean {
        // Half-open range: 86, 87, 88 and 89.
        return tipsType in 86 until 90
    }

    /**
     * 用户点击了日程
     */
    @JvmStatic
    fun updateTipsOptionState(tipsType: Int) {
        if (tipsType in 86 until 100) {
            GlobalScope.launch(Dispatchers.IO) { tipsUpdateMutex.withLock {
                val context = OPlusCalendarApplication.getApplication()
                val database = TmpCacheDatabase.getDatabase(context)
                val tipsExposureDao = database.tipsExposureDao
                val exposure = tipsExposureDao.getById(tipsType)
                // With no row nothing is written, so a pick is recorded only on a row that already
                // exists.
                if (exposure != null) {
                    // Rebuilds the row with optionTime set to now and keeps the stored exposure
                    // and ignore times.
                    val newExposure = TipsExposure(
                        tipsType,
                        exposure.exposureTime,
                        exposure.ignoreTime,
                        System.currentTimeMillis()
                    )
                    // Copying the id makes the update target the stored row's primary key.
                    newExposure.id = exposure.id
                    tipsExposureDao.update(newExposure)
                }
            } }
        }
    }

    /**
     * 用户解散了tips
     */
    @JvmStatic
    fun updateTipsIgnoreTime(tipsType: Int) {
        if (tipsType in 86 until 100) {
            GlobalScope.launch(Dispatchers.IO) { tipsUpdateMutex.withLock {
                val context = OPlusCalendarApplication.getApplication()
                val database = TmpCacheDatabase.getDatabase(context)
                val tipsExposureDao = database.tipsExposureDao
                val exposure = tipsExposureDao.getById(tipsType)
                // A new row gets exposure and ignore times of about now and an optionTime of 0.
                if (exposure == null) {
                    val tips = TipsExposure.create(
                        tipsType,
                        System.currentTimeMillis()
                    )
                    tipsExposureDao.insert(tips)
                } else {
                    // Only ignoreTime changes; the exposure and option times carry over.
                    val newExposure = TipsExposure(
                        tipsType,
                        exposure.exposureTime,
                        System.currentTimeMillis(),
                        exposure.optionTime
                    )
                    newExposure.id = exposure.id
                    tipsExposureDao.update(newExposure)
                }
            } }
        }
    }

    @JvmStatic
    fun isTipsEnabled(): Boolean {
        return !CalendarUtils2.isEnabledByDefault()
    }

    /* 用户数据公开问卷逻辑 */
    /**
     * 判断是否应该展示
     */
    val isShouldShowTips: Boolean
        get() {
            // Stored questionnaire data means the tips are shown whatever the request time.
            if (CalendarPreferences.getInstance().hasQuestionnaireData) {
                return true;
            }
            val requestQuestionnaireTime = CalendarPreferences.getInstance().requestQuestionnaireTime
            // A value of -1 means no request time is stored, so the tips are shown.
            if (requestQuestionnaireTime == -1L) {
                return true
            }
            val currentTimeMillis = Calendar.getInstance().timeInMillis
            val interval = currentTimeMillis - requestQuestionnaireTime
            // Needs strictly more than 48 hours: for a request at 0, true from 172800001 ms on,
            // and false at exactly 172800000.
            return interval > 2 * TipsExposure.DAY_MILLS
        }

    @JvmStatic
    fun reportTipsEvent(tipsType: Int, stringId: Int) {
        reportTipsEventWithText(tipsType, ResourcesUtils.getString(stringId))
    }

    @JvmStatic
    fun reportTipsEventWithText(tipsType: Int, text: String?) {
        // The tip type is sent as its decimal string, so 86 becomes "86".
        DataReport.reportRemindClickType(
            AppContextHolder.getContext(),
            tipsType.toString(),
            text
        )
    }

}
