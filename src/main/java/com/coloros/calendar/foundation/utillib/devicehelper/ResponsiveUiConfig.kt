/*
 * Every value is worked out once when an instance is built, then again on each updateConfiguration
 * call, from the given Configuration and the global folding setting; nothing here listens for
 * changes by itself. The window type is derived once per call and feeds both the UIConfig and the
 * column count, so the two always agree. A value is posted only when it differs from the current
 * one, so observers hear only of real changes.
 */
package com.coloros.calendar.foundation.utillib.devicehelper

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import system.ScreenSize

/**
 * The responsive layout values of a window, as LiveData: its UIConfig, fold status, orientation,
 * size in dp and layout column count (4, 8 or 12 by window type). They are read from the context's
 * configuration and refreshed by updateConfiguration.
 */
class ResponsiveUiConfig private constructor(private val context: Context) {

    private val initial = context.resources.configuration
    private val uiConfigData = MutableLiveData(UIConfig(windowTypeOf(initial), statusOf()))
    private val statusData = MutableLiveData(statusOf())
    private val orientationData = MutableLiveData(initial.orientation)
    private val screenSizeData = MutableLiveData(screenSizeOf(initial))
    private val columnCountData = MutableLiveData(columnCountOf(windowTypeOf(initial)))

    val uiConfig: LiveData<UIConfig> get() = uiConfigData
    val uiStatus: LiveData<UIConfig.Status> get() = statusData

    fun uiConfig(): LiveData<UIConfig> = uiConfigData

    fun status(): LiveData<UIConfig.Status> = statusData

    fun orientation(): LiveData<Int> = orientationData

    fun screenSize(): LiveData<ScreenSize> = screenSizeData

    fun columnCount(): LiveData<Int> = columnCountData

    /** On the main thread, as LiveData is set. */
    fun updateConfiguration(config: Configuration) {
        val windowType = windowTypeOf(config)
        // The fold status comes from the system setting, not from config, so a fold change is
        // picked up only when this method is next called.
        val status = statusOf()
        setIfChanged(uiConfigData, UIConfig(windowType, status))
        setIfChanged(statusData, status)
        setIfChanged(orientationData, config.orientation)
        setIfChanged(screenSizeData, screenSizeOf(config))
        setIfChanged(columnCountData, columnCountOf(windowType))
    }

    /**
     * The widths are inclusive lower bounds: 599dp gives SMALL, 600dp and 839dp give MEDIUM, and
     * 840dp gives LARGE.
     */
    private fun windowTypeOf(config: Configuration) = when {
        config.screenWidthDp >= LARGE_WIDTH_DP -> UIConfig.WindowType.LARGE
        config.screenWidthDp >= MEDIUM_WIDTH_DP -> UIConfig.WindowType.MEDIUM
        else -> UIConfig.WindowType.SMALL
    }

    /**
     * A missing setting reads as -1, which, like any value other than 0 or 1, gives UNKNOWN.
     */
    private fun statusOf() = when (Settings.Global.getInt(context.contentResolver, FOLDING_MODE, -1)) {
        0 -> UIConfig.Status.FOLD
        1 -> UIConfig.Status.UNFOLD
        else -> UIConfig.Status.UNKNOWN
    }

    private fun screenSizeOf(config: Configuration) =
        ScreenSize(config.screenWidthDp, config.screenHeightDp, config.smallestScreenWidthDp)

    private fun columnCountOf(windowType: UIConfig.WindowType) = when (windowType) {
        UIConfig.WindowType.SMALL -> 4
        UIConfig.WindowType.MEDIUM -> 8
        UIConfig.WindowType.LARGE -> 12
    }

    /**
     * UIConfig is a data class, so a new but equal instance is skipped here rather than waking
     * observers.
     */
    private fun <T> setIfChanged(data: MutableLiveData<T>, value: T) {
        if (data.value != value) {
            data.value = value
        }
    }

    companion object {
        private const val MEDIUM_WIDTH_DP = 600
        private const val LARGE_WIDTH_DP = 840
        private const val FOLDING_MODE = "oplus_system_folding_mode"

        /**
         * Like getInstance, this builds a new instance on each call, so observers of one instance
         * are not told of another's updates.
         */
        @JvmStatic
        fun create(context: Context): ResponsiveUiConfig = ResponsiveUiConfig(context)

        /** A config read afresh from the context's current configuration. */
        @JvmStatic
        fun getInstance(context: Context): ResponsiveUiConfig = ResponsiveUiConfig(context)
    }
}
