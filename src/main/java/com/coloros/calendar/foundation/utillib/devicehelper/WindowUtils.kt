/*
 * Tracks whether the app is shown in a zoom window and turns that into scale factors. isInZoomMode
 * asks the zoom window manager, using the platform class on Android R and above and the addon
 * class below. It checks that the shown window's package equals APP_PACKAGE_NAME. changeWindowMode
 * and the observers added by registerWindowModeChange store that answer in zoomMode. The
 * windowScale methods read only the cached flag, so they return 1.0 until one of those has run.
 */
package com.coloros.calendar.foundation.utillib.devicehelper

import android.os.Build
import com.oplus.zoomwindow.IOplusZoomWindowObserver
import com.oplus.zoomwindow.OplusZoomWindowInfo
import com.oplus.zoomwindow.OplusZoomWindowManager
import log.Logger2 as CalendarLog
import app.util.FeatureStateFlows

object WindowUtils {
    private const val TAG = "WindowUtils"

    /**
     * Public and mutable. isInZoomMode compares the zoom window's package against whatever value
     * this holds at call time.
     */
    var APP_PACKAGE_NAME = "com.coloros.calendar"
    private const val NUMBER_0_9 = 0.9f
    /**
     * Cached zoom state, written only by changeWindowMode and the registered observers.
     */
    private var zoomMode: Boolean = false

    @JvmStatic
    fun isZoomMode(): Boolean = zoomMode

    @JvmStatic
    fun changeWindowMode() {
        zoomMode = isInZoomMode()
    }

    @JvmStatic
    fun isInZoomMode(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val state = OplusZoomWindowManager.getInstance()?.currentZoomWindowState
                // True only when a state exists, names this package and its window is shown. Any
                // exception is logged and gives false.
                return state != null && state.zoomPkg == APP_PACKAGE_NAME && state.windowShown
            }else {
                val state = com.heytap.addon.zoomwindow.OplusZoomWindowManager.getInstance()?.currentZoomWindowState
                return state != null && state.zoomPkg == APP_PACKAGE_NAME && state.windowShown
            }
        } catch (e: Exception) {
            CalendarLog.exception(TAG, e)
            return false
        }
    }

    @JvmStatic
    fun registerWindowModeChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Hide and show re-query the manager instead of reading the callback info. Only show
            // also publishes the result to FeatureStateFlows.loadingState.
            OplusZoomWindowManager.getInstance().registerZoomWindowObserver(object : IOplusZoomWindowObserver.Stub() {
                override fun onInputMethodChanged(enableEmuiInputMethodZoom: Boolean) {}
                override fun onZoomWindowDied(s: String) {}
                override fun onZoomWindowHide(oplusZoomWindowInfo: OplusZoomWindowInfo) {
                    zoomMode = isInZoomMode()
                }

                override fun onZoomWindowShow(oplusZoomWindowInfo: OplusZoomWindowInfo) {
                    zoomMode = isInZoomMode()
                    FeatureStateFlows.loadingState.value = zoomMode
                }
            })
        } else {
            // Same observer for the addon manager used below Android R, with identical hide and
            // show handling.
            com.heytap.addon.zoomwindow.OplusZoomWindowManager.getInstance().registerZoomWindowObserver(object : com.heytap.addon.zoomwindow.IOplusZoomWindowObserver.Stub() {
                override fun onInputMethodChanged(enableEmuiInputMethodZoom: Boolean) {}
                override fun onZoomWindowDied(s: String) {}
                override fun onZoomWindowHide(oplusZoomWindowInfo: com.heytap.addon.zoomwindow.OplusZoomWindowInfo) {
                    zoomMode = isInZoomMode()
                }

                override fun onZoomWindowShow(oplusZoomWindowInfo: com.heytap.addon.zoomwindow.OplusZoomWindowInfo) {
                    zoomMode = isInZoomMode()
                    FeatureStateFlows.loadingState.value = zoomMode
                }
            })
        }
    }

    @JvmStatic
    fun windowScale9of10(): Float = if (zoomMode) NUMBER_0_9 else 1.0f

    @JvmStatic
    fun windowScale3of4(): Float = if (zoomMode) 0.75f else 1.0f

    @JvmStatic
    fun windowScale1of2(): Float = if (zoomMode) 0.5f else 1.0f

    @JvmStatic
    fun windowScale1of4(): Float = if (zoomMode) 0.25f else 1.0f

    /**
     * In zoom mode this returns 0.01, not exactly zero.
     */
    @JvmStatic
    fun windowScale0(): Float = if (zoomMode) 0.01f else 1.0f
}
