/*
 * Tracks folding, orientation, screen size and zoom-window changes for attached activities and
 * delivers them to registered listeners in batches. attachActivity counts the attached activities:
 * the first one starts zoom-window monitoring, each one's lifecycle adds LiveData observers on
 * create and removes them on destroy, and the last destroy stops monitoring and releases all
 * state. Every change source feeds notifyConfigChanged, which keeps the latest item per config
 * class and posts one delayed flush to the main thread. On products flagged by PhoneProductFilter
 * the LiveData observers stay silent, and onActivityConfigChanged detects orientation and size
 * changes itself.
 */
package com.coloros.calendar.utils.uiconfig

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.ArraySet
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import system.ScreenSize
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.ResponsiveUiConfig
import com.coloros.calendar.foundation.utillib.devicehelper.UIConfig
import com.coloros.calendar.utils.PhoneProductFilter
import com.oplus.calendar.R
import com.oplus.zoomwindow.IOplusZoomWindowObserver
import com.oplus.zoomwindow.OplusZoomWindowInfo
import com.oplus.zoomwindow.OplusZoomWindowManager
import config.ConfigItem
import config.OrientationConfig
import config.ScreenFoldConfig
import config.ScreenSizeConfig
import config.ZoomWindowConfig
import java.lang.ref.WeakReference
import log.Logger2

/**
 * UIConfigMonitor, a monitor for ui config update.
 *
 * The scenes:
 * - phone/tablet - folded/unfolded
 * - portrait/landscape
 * - in/not in multi window(zoom window)
 *
 * Listeners implement [UIConfigListener], are registered with [addListener]
 * and removed with [removeListener].
 *
 * @see ConfigItem
 */
class UIConfigMonitor {

    /**
     * Listeners are held weakly, so one that is never removed can still be collected, and
     * flushPendingConfigs skips cleared references.
     */
    private var listeners: ArraySet<WeakReference<UIConfigListener>>? = null
    private var zoomWindowObserver: IOplusZoomWindowObserver? = null

    /**
     * Counts attached activities whose ON_DESTROY has not yet run. Zoom monitoring lasts from the
     * step 0 to 1 until the count drops back to 0.
     */
    private var attachCount = 0
    /**
     * Created from the first attached activity and kept until release, so later activities share
     * it.
     */
    private var responsiveConfig: ResponsiveUiConfig? = null
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }

    private val resources = CustomBaseApplication.getApplication().resources
    private val gutterSize = resources.getDimensionPixelSize(R.dimen.responsive_ui_gutter)

    /**
     * When true, the LiveData observers forward nothing, and onActivityConfigChanged compares
     * orientation and size on its own.
     */
    private val singleTopActivityConfigErr = PhoneProductFilter.isFilteredProduct()
    /**
     * Starts at -1, which no Configuration orientation uses, so the first flagged configuration
     * change always reports an orientation.
     */
    private var lastOrientation = -1
    private var lastScreenSize = ScreenSize(0, 0, 0)

    private fun getMainHandler() = mainHandlerLazy.value

    private var notifyRunnable: Runnable? = null
    /**
     * Keyed by the item's class, so a newer change of the same kind replaces an older one before
     * the flush. For example, two OrientationConfig items within the delay leave only the second.
     */
    private val pendingConfigs = HashMap<Class<ConfigItem>, ConfigItem>()

    /**
     * Runs after the last activity is destroyed. It also cancels a queued flush and drops the
     * queued items, so changes not yet delivered are lost.
     */
    private fun release() {
        responsiveConfig = null
        listeners?.clear()
        listeners = null
        zoomWindowObserver = null
        getMainHandler().removeCallbacksAndMessages(null)
        pendingConfigs.clear()
    }

    /**
     * @see UIConfigListener
     */
    fun addListener(listener: UIConfigListener) {
        if (listeners == null) {
            listeners = ArraySet()
        }
        // Each call wraps the listener in a new WeakReference, and ArraySet compares references by
        // identity. A listener added twice gets two entries and is notified twice per flush, while
        // removeListener drops every matching entry.
        listeners!!.add(WeakReference(listener))
    }

    fun removeListener(listener: UIConfigListener) {
        listeners?.removeIf { isSameListener(listener, it) }
    }

    private fun isSameListener(listener: UIConfigListener, reference: WeakReference<*>): Boolean {
        return listener == reference.get()
    }

    /**
     * @see ComponentActivity
     */
    fun attachActivity(activity: ComponentActivity) {

        // The lifecycle replays earlier events to a newly added observer, so the ON_CREATE handler
        // below also runs for an activity attached after its creation.
        Logger2.info(TAG, "attachActivity, $activity")

        // Only the first attached activity creates the responsive config. Later activities reuse
        // it until release.
        if (responsiveConfig == null) {
            responsiveConfig = ResponsiveUiConfig.create(activity)
        }

        // The zoom observer is registered only when the first activity attaches, not once per
        // activity.
        if (attachCount == 0) {
            // 打开缩放监测
            monitorZoomWindow()
        }

        attachCount++

        // attach a lifecycle observer
        activity.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                observeResponsiveConfig(activity)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // An activity that implements UIConfigListener is removed here, so it does not
                // need to call removeListener itself.
                observeResponsiveConfig(activity, false)
                if (activity is UIConfigListener) {
                    removeListener(activity)
                }

                attachCount--
                Logger2.info(TAG, "attachActivity, attachCount=$attachCount")
                // After the last activity leaves, release also clears the listeners, so a later
                // addListener starts a new set.
                if (attachCount == 0) {
                    // 释放缩放监测
                    monitorZoomWindow(false)
                    release()
                }
            }
        })
    }

    fun applyRequestedOrientation(activity: Activity) {
        // Unfolded screens and tablets follow the user's rotation setting, and other devices get
        // NOSENSOR. The value is only assigned when it differs from the current one.
        val orientation = if (CommonUtils.isScreenUnfolded(activity) || CommonUtils.isTablet()
        ) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }

        if (activity.requestedOrientation != orientation) {
            activity.requestedOrientation = orientation
        }
    }

    /**
     * Returns 0 when the config, column count, screen size or UI config is missing, and for any
     * window type other than MEDIUM or LARGE. The padding is combined with the pixel gutter, so it
     * is in pixels.
     */
    fun calculateIndent(padding: Int): Int {

        val responsiveConfig = responsiveConfig
        if (responsiveConfig == null) {
            Logger2.warning(TAG, "Get 0 indent by null responsive ui config.")
            return 0
        }

        val columnCount = responsiveConfig.columnCount().value ?: run {
            Logger2.warning(TAG, "Get 0 indent by null column count.")
            return 0
        }

        // Worked example: padding 24, gutter 24, 8 columns, width 800 dp and density 2 give indent
        // 48+168=216 and column width (1600-216)/8=173. MEDIUM then returns 173+24=197, and LARGE
        // returns 346+48=394.
        val indent = (padding * 2 + gutterSize * (columnCount - 1))
        val density = resources.displayMetrics.density
        val screenWidth = responsiveConfig.screenSize()?.value?.width ?: run {
            Logger2.warning(TAG, "Get 0 indent by null screen size.")
            return 0
        }

        val columnWidth = (screenWidth * density - indent) / columnCount

        val uiConfig = responsiveConfig.uiConfig()?.value ?: run {
            Logger2.warning(TAG, "Get 0 indent by null ui config.")
            return 0
        }
        return when (uiConfig.windowType) {
            UIConfig.WindowType.MEDIUM -> (columnWidth * 1 + gutterSize).toInt()
            UIConfig.WindowType.LARGE -> (columnWidth * 2 + gutterSize * 2).toInt()
            else -> 0
        }
    }

    /**
     * Gives the pixel width of the fraction scale of all columns, including the same fraction of
     * gutters. The window type is only checked for null. For example, 8 columns with scale 0.25
     * gives 2.0 columns, and a column width of 173 with gutter 24 returns 346+48=394. The two
     * products are truncated separately.
     */
    fun calculateScaledIndent(padding: Int, scale: Double): Int {

        val responsiveConfig = responsiveConfig
        if (responsiveConfig == null) {
            Logger2.warning(TAG, "Get 0 indent by null responsive ui config.")
            return 0
        }

        val columnCount = responsiveConfig.columnCount().value ?: run {
            Logger2.warning(TAG, "Get 0 indent by null column count.")
            return 0
        }

        val indent = (padding * 2 + gutterSize * (columnCount - 1))
        val density = resources.displayMetrics.density
        val screenWidth = responsiveConfig.screenSize()?.value?.width ?: run {
            Logger2.warning(TAG, "Get 0 indent by null screen size.")
            return 0
        }

        val columnWidth = (screenWidth * density - indent) / columnCount

        if (responsiveConfig.uiConfig()?.value == null) {
            Logger2.warning(TAG, "Get 0 indent by null ui config.")
            return 0
        }
        val scaledColumns = columnCount * scale
        return (columnWidth * scaledColumns).toInt() +
                (gutterSize * scaledColumns).toInt()
    }

    private fun observeResponsiveConfig(activity: ComponentActivity, observe: Boolean = true) {
        // Does nothing until attachActivity has created the responsive config. The observers are
        // bound to this activity's lifecycle.
        val responsiveConfig = responsiveConfig ?: return

        if (observe) {
            // folded/expanded
            responsiveConfig.status().observe(activity, object : SkipInitialObserver<UIConfig.Status>() {
                override fun onValue(value: UIConfig.Status) {
                    Logger2.info(TAG, "uiConfig observe: $value")
                    if (!singleTopActivityConfigErr) {
                        notifyConfigChanged(ScreenFoldConfig(value))
                    }
                }
            })

            // portrait/landscape
            responsiveConfig.orientation().observe(activity, object : SkipInitialObserver<Int>() {
                override fun onValue(value: Int) {
                    onOrientationChanged(value)
                }

                private fun onOrientationChanged(orientation: Int) {
                    if (!singleTopActivityConfigErr) {
                        Logger2.info(TAG, "orientation observe: $orientation")
                        notifyConfigChanged(OrientationConfig(orientation))
                    }
                }
            })

            // screen size
            responsiveConfig.screenSize().observe(activity, object : SkipInitialObserver<ScreenSize>() {
                override fun onValue(value: ScreenSize) {
                    if (!singleTopActivityConfigErr) {
                        Logger2.info(TAG, "uiScreenSize observe: $value")
                        notifyConfigChanged(ScreenSizeConfig(value))
                    }
                }
            })
        } else {
            // Removing observers only affects those this activity registered.
            responsiveConfig.status().removeObservers(activity)
            responsiveConfig.orientation().removeObservers(activity)
        }
    }

    /**
     * Receives callbacks from the zoom window service and suppresses repeats through
     * lastZoomShown. It starts as null, so the first show or hide is always forwarded. The second
     * ZoomWindowConfig argument is true when info is missing or its rotation is 0.
     */
    private class ZoomWindowObserver(
        private val mNotifyMethod: (ConfigItem) -> Unit
    ) : IOplusZoomWindowObserver.Stub() {
        var lastZoomShown: Boolean? = null
        override fun onInputMethodChanged(isShown: Boolean) {
        }

        override fun onZoomWindowDied(appName: String?) {
            Logger2.info(TAG, "onZoomWindowDied, $appName")
            // A died window is recorded as hidden without notifying, so a following hide is not
            // reported but a following show is.
            lastZoomShown = false
        }

        override fun onZoomWindowHide(info: OplusZoomWindowInfo?) {
            Logger2.info(TAG, "onZoomWindowHide, $info")
            if (lastZoomShown != false) {
                mNotifyMethod.invoke(
                    ZoomWindowConfig(false, info == null || info.rotation == 0)
                )
            }
            lastZoomShown = false
        }

        override fun onZoomWindowShow(info: OplusZoomWindowInfo?) {
            Logger2.info(TAG, "onZoomWindowShow, $info")
            if (lastZoomShown != true) {
                mNotifyMethod.invoke(
                    ZoomWindowConfig(true, info == null || info.rotation == 0)
                )
            }
            lastZoomShown = true
        }
    }

    private fun monitorZoomWindow(observe: Boolean = true) {
        // Any Throwable from the manager is only logged, so zoom monitoring simply stays off.
        try {
            OplusZoomWindowManager.getInstance()?.let { oplusZoomWindowManager ->
                if (observe) {
                    // Registers at most one observer until release clears the field.
                    if (zoomWindowObserver == null) {
                        zoomWindowObserver = ZoomWindowObserver {
                            notifyConfigChanged(it)
                        }
                        oplusZoomWindowManager.registerZoomWindowObserver(zoomWindowObserver!!)
                    }
                } else {
                    zoomWindowObserver?.let {
                        oplusZoomWindowManager.unregisterZoomWindowObserver(it)
                    }
                }
            }
        } catch (throwable: Throwable) {
            Logger2.info(TAG, "monitorZoomWindow error: $throwable")
        }
    }

    // Collects changes per config type and delivers them together after a short delay.
    private fun notifyConfigChanged(config: ConfigItem) {

        // The first call creates the runnable. While it is still queued, later calls only update
        // the map, so one flush covers a burst. For example, an orientation change at 0 ms and a
        // size change at 40 ms reach listeners together at about 100 ms. The delay counts from the
        // first change, not the last.
        Logger2.info(TAG, "notifyConfigChanged, $config")
        // The map is accessed under its own lock here and in flushPendingConfigs.
        synchronized(pendingConfigs) {
            Logger2.info(TAG, "notifyConfigChanged, put in: $config")
            pendingConfigs[config.javaClass] = config
        }

        if (notifyRunnable == null) {
            notifyRunnable = Runnable {
                flushPendingConfigs()
            }
        } else if (getMainHandler().hasCallbacks(notifyRunnable!!)) {
            Logger2.info(TAG, "notifyConfigChanged, ignore by callback exist")
            return
        }

        Logger2.info(TAG, "notifyConfigChanged, post runnable: $config")
        getMainHandler().postDelayed(notifyRunnable!!, 100)
    }

    private fun flushPendingConfigs() {
        synchronized(pendingConfigs) {
            Logger2.info(TAG, "notifyConfigChanged, start notify, configSize=${pendingConfigs.size}")
            if (pendingConfigs.isNotEmpty()) {
                // This is the live values view of the map, which is cleared right after the loop.
                // A listener that keeps the collection beyond the call must copy it.
                val configCollection = pendingConfigs.values
                listeners?.forEach { listenerRef ->
                    listenerRef.get()?.onUIConfigChanged(configCollection)
                }
                pendingConfigs.clear()
            }
        }
    }

    /**
     * Passes the new Configuration to the shared responsive config. On flagged products it also
     * reports orientation and size changes itself, because the observers are silent there.
     */
    fun onActivityConfigChanged(config: Configuration) {

        responsiveConfig?.updateConfiguration(config)

        Logger2.info(TAG, "isSingleTopActivityConfigErr:$singleTopActivityConfigErr")

        if (singleTopActivityConfigErr) {

            Logger2.info(TAG, "onActivityConfigChanged orientation:${config.orientation}")
            config.orientation.let {
                if (it != lastOrientation) { // 横竖屏监听
                    notifyConfigChanged(OrientationConfig(it))
                    lastOrientation = config.orientation
                }
            }

            val uiScreenSize =
                ScreenSize(config.screenWidthDp, config.screenHeightDp, config.smallestScreenWidthDp)
            Logger2.info(TAG, "onActivityConfigChanged uiScreenSize:$uiScreenSize")
            // Only width and height are compared, so a change in smallest width alone is not
            // reported.
            if (uiScreenSize.width != lastScreenSize.width || uiScreenSize.height != lastScreenSize.height) {
                notifyConfigChanged(ScreenSizeConfig(uiScreenSize))
                lastScreenSize = uiScreenSize
            }
        }
    }

    /**
     * Each call carries one batch holding at most one item per config class.
     */
    interface UIConfigListener {
        fun onUIConfigChanged(configList: Collection<@JvmSuppressWildcards ConfigItem>)
    }

    // Ignores the first value delivered on observation and forwards only later non-null values.
    private abstract class SkipInitialObserver<T> : Observer<T> {
        /**
         * LiveData hands its current value to a new observer, so the first call is the state at
         * attach time, not a change.
         */
        private var skipFirst = true
        final override fun onChanged(value: T) {

            if (skipFirst) {
                skipFirst = false
            } else if (value != null) {
                onValue(value)
            }
        }

        abstract fun onValue(value: T)
    }

    companion object {

        private const val TAG = "UIConfigMonitor"

        /**
         * Returns true if any item is one of the four kinds this monitor produces, and false for
         * an empty collection.
         */
        fun hasRelevantConfig(configs: Collection<ConfigItem>): Boolean {
            return configs.any {
                it is ScreenFoldConfig
                        || it is ZoomWindowConfig
                        || it is OrientationConfig
                        || it is ScreenSizeConfig
            }
        }
    }
}
