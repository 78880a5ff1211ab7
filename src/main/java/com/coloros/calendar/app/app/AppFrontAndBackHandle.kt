/*
 * Tracks the app's activities through Application lifecycle callbacks once register has been
 * called. It keeps a list of created-but-not-destroyed activities and a count of
 * started-but-not-stopped ones. When the count rises from zero, the app is marked active, the mode
 * flow is set to Dark and log settings are refreshed in a coroutine. When the count falls to zero,
 * the app is marked background, the mode is reset to Default and expired suggestions are deleted
 * on IO. Configuration-change restarts produce neither transition.
 */
package com.coloros.calendar.app.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.system.BrandUtils
import app.util.FeatureStateFlows
import app.util.StyleKind
import calendar.settings.CalendarPreferences
import com.android.calendar.AllInOneActivity
import com.coloros.calendar.app.event.suggest.provider.SuggestProviderUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.DefaultLogPrinter as DefaultLogDelegate
import log.LogConfig
import log.Logger2
import state.AppState
import state.AppStateHolder

/**
 * 监听App在前后台的变化
 */
object AppFrontAndBackHandle : Application.ActivityLifecycleCallbacks {
    /**
     * Holds each activity from onActivityCreated until onActivityDestroyed, in creation order, as
     * strong references that isAllInOneActivityGone scans.
     */
    internal val activities: MutableList<Activity> = ArrayList()

    var isPrintAllLog = OPlusCalendarApplication.isDebugMode
    var isDevelopMode = OPlusCalendarApplication.isBetaBuild

    /**
     * Set from the most recently stopped activity, and read by both the start and stop callbacks.
     */
    private var isChangingConfigurations = false
    private var resumedCount = 0

    /**
     * The counting relies on this running before the first activity starts, so that each start has
     * its matching stop.
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /** An activity of the app is started and not yet stopped. */
    fun isForeground(): Boolean = resumedCount > 0

    fun onBackground(activity: Activity) {
        Logger2.log("AppFrontAndBackHandle","app onBackground")
        AppStateHolder.setState(AppState.Background)
        FeatureStateFlows.modeState.value = StyleKind.Default
        // A fresh IO scope not tied to any lifecycle, so the cleanup keeps running after this
        // method returns.
        CoroutineScope(Dispatchers.IO).launch {
            SuggestProviderUtil.deleteExpiredSuggests()
        }
    }

    fun onForeground(activity: Activity) {
        Logger2.log("AppFrontAndBackHandle","app onForeground")
        AppStateHolder.setState(AppState.Active)
        FeatureStateFlows.modeState.value = StyleKind.Dark
        GlobalScope.launch {
            AppFrontAndBackHandle.reInitLog(OPlusCalendarApplication.getApplicationInstance())
        }
    }


    private fun reInitLog(context: Context) {
        Logger2.attachContext(context)
        // 是否需要重设置
        var isChange = false
        // If reading the preference throws, isPrintAllLog keeps its old value, the error is
        // logged, and this flag does not count as changed.
        var e1 = runCatching {
            val isPrintLogAll = CalendarPreferences.getInstance().printAllLog
            if (isPrintAllLog != isPrintLogAll) {
                isChange = true
            }
            isPrintAllLog = isPrintLogAll
        }.exceptionOrNull()
        if (e1 != null) {
            android.util.Log.e("OPlusCalendarApplication", "initLog: ${e1.message}")
        }

        val isDevelopMode = BrandUtils.computeLogEnabled()
        if (this.isDevelopMode != isDevelopMode) {
            isChange = true
        }
        this.isDevelopMode = isDevelopMode

        Log.e("AppFrontAndBackHandle","reInitLog  isChange: $isChange  isDevelopMode: $isDevelopMode  isPrintAllLog: $isPrintAllLog")
        if (!isChange) {
            return
        }
        // The level is 1 if either flag is set and 5 otherwise; output goes to file only, never to
        // the console.
        Logger2.configure(
            context, LogConfig.Builder()
                .setLevel(if (isDevelopMode || isPrintAllLog) 1 else 5)
                .setConsoleEnabled(false)
                .setFileEnabled(true)
                .setTag("Calendar")
                .build(), DefaultLogDelegate()
        )
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * resumedCount counts activities started but not yet stopped. Going from 0 to 1 marks the app
     * coming to the foreground, unless the last stop was a configuration change.
     */
    override fun onActivityStarted(activity: Activity) {
        resumedCount += 1
        // Example: the first activity starts, the count goes from 0 to 1 and onForeground runs; a
        // second activity then takes it to 2 with no call.
        if (resumedCount == 1 && !isChangingConfigurations) {
            onForeground(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        resumedCount -= 1
        // This is recorded before the background check and also affects the next start.
        isChangingConfigurations = activity.isChangingConfigurations
        // Example: rotating the only activity stops it with the flag true, so the count goes from
        // 1 to 0 with no background call; its recreated instance then goes from 0 to 1 while the
        // flag is still true, so no foreground call either.
        if (resumedCount == 0 && !isChangingConfigurations) {
            onBackground(activity)
        }
    }

    @JvmStatic
    fun isAllInOneActivityGone(): Boolean {
        for (activity in activities) {
            // Compares simple names only, so a same-named class from another package also matches;
            // an empty list returns true.
            if (activity.javaClass.simpleName == AllInOneActivity::class.java.simpleName) {
                // AllInOne还在
                return false
            }
        }

        return true
    }
}
