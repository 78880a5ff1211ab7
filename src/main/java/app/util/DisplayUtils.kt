/*
 * Builds a Context whose densityDpi comes from the first source that applies: the
 * persist.sys.display.density property, a width-based clamp when the resolution-switch feature is
 * present, or the display's initial density. setDefaultDisplay is the entry point and calls the
 * other two methods. getDefaultDisplayDensity reads the initial density by reflection on
 * WindowManagerGlobal and caches it in cachedDefaultDensity. It returns -1 when that lookup fails.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import app.system.getSystemProperty
import java.lang.reflect.Method
import kotlin.math.min
import log.Logger2

object DisplayUtils {

    private var scale: Float = 1.0f

    /**
     * 获取支持分辨率切换时的屏幕 density
     */
    @JvmStatic
    fun getSwitchResolutionDensity(context: Context?): Int {
        // Starts from the initial density, so a null context or an unknown display size returns it
        // unchanged, which may be -1.
        var density = getDefaultDisplayDensity()
        if (context == null) {
            return density
        }
        val displayMetrics = context.resources.configuration
        val overrideDensity = displayMetrics.densityDpi
        Logger2.debug(
            "DispUtil",
            "getSupportSwitchResolutionWithoutResolutionDensity overrideDensity = $overrideDensity"
        )
        // Once the display size is known, the configuration density replaces the initial one and
        // is capped by width. A width of 1080 with densityDpi 560 gives min(560, 480) = 480. A
        // width of 1440 with 560 keeps 560.
        DeviceHelper.getDisplaySize(context)?.run {
            density = if (x <= 1080) {
                min(overrideDensity, 480)
            } else {
                min(overrideDensity, 640)
            }
            Logger2.debug("DispUtil", "result = $density, it.x = ${x}")
        }
        return density
    }

    /**
     * 按照默认 DPI 重建 Context
     */
    @JvmStatic
    fun setDefaultDisplay(context: Context?): Context? {
        if (context == null) {
            return null
        }
        // A non-empty property wins. If it is not numeric, parseInt throws, the catch logs it, and
        // density keeps the initial value set just before.
        val densityValue = getSystemProperty("persist.sys.display.density")
        var density = getDefaultDisplayDensity()
        try {
            if (densityValue.isEmpty()) {
                val isSupportResolutionSwitch =
                    OplusCompatUtils.hasFeature3("oplus.software.display.resolution_switch_support")
                if (isSupportResolutionSwitch) {
                    Logger2.debug("DispUtil", "setDefaultDisplay KEY_RESOLUTION_SWITCH_SUPPORT true")
                    density = getSwitchResolutionDensity(context)
                } else {
                    density = getDefaultDisplayDensity()
                }
            } else {
                density = Integer.parseInt(densityValue)
            }
        } catch (e: Throwable) {
            Logger2.error("DispUtil", "setDefaultDisplay ${e.message}")
        }
        // Copies the configuration so the given context is left unchanged. A density of -1
        // triggers one more initial-density lookup.
        val newConfig = Configuration(context.resources.configuration)
        newConfig.densityDpi = if (density == -1) getDefaultDisplayDensity() else density

        return context.createConfigurationContext(newConfig)
    }

    /**
     * The value -1 means not yet read. It is only replaced after a successful reflective call, so
     * a failed lookup is retried on every later call.
     */
    var cachedDefaultDensity = -1

    /**
     * 获取默认屏幕 density
     */
    fun getDefaultDisplayDensity(): Int {
        try {
            if (cachedDefaultDensity != -1) {
                return cachedDefaultDensity
            }
            // getWindowManagerService is static, so the class object passed as receiver is
            // ignored. getInitialDisplayDensity is then called with display id 0, the default
            // display. Any failure, including a missing hidden method or a failed Int cast, is
            // logged, and -1 is returned.
            val classWindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal")
            val methodGetWindowManagerService: Method =
                classWindowManagerGlobal.getMethod("getWindowManagerService")
            methodGetWindowManagerService.setAccessible(true)
            val windowMgrGlobalObj = methodGetWindowManagerService.invoke(classWindowManagerGlobal)
            val methodGetInitialDisplayDensity = windowMgrGlobalObj.javaClass.getMethod(
                "getInitialDisplayDensity",
                Integer.TYPE
            )
            methodGetInitialDisplayDensity.setAccessible(true)
            cachedDefaultDensity =
                methodGetInitialDisplayDensity.invoke(windowMgrGlobalObj, 0) as Int
            return cachedDefaultDensity
        } catch (e: Throwable) {
            Logger2.warn("DispUtil", "getDefaultDisplayDensity error, $e")
        }
        return -1
    }
}
