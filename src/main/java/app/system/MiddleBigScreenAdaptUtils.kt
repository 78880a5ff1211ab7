/*
 * Collects screen-form checks that delegate to DeviceHelper, CommonUtils and ScreenUtils, adding
 * only the combination rules shown here. The four @JvmField flags are public mutable state that
 * none of these methods read or write, so their values depend only on assignments made by callers.
 */
package app.system

import android.content.Context
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import kotlin.jvm.JvmField
import log.Logger2

/**
 * 中大屏自适应工具类
 */
object MiddleBigScreenAdaptUtils {
    /**
     * 是否是Fold产品
     */
    @JvmField
    var isFoldDevice = false

    /**
     * 是否是平板产品
     */
    @JvmField
    var isPadDevice = false

    /**
     * 是否是Flip产品
     */
    @JvmField
    var isFlipDevice = false

    /**
     * 是否是全面屏产品
     */
    @JvmField
    var isTabletDevice = false

    /**
     * 该设备是否是一个折叠屏产品
     */
    @JvmStatic
    fun isFoldable(context: Context?): Boolean {
        return DeviceHelper.isFoldable(context)
    }

    /**
     * 单折叠产品
     */
    @JvmStatic
    fun isMiddleBigScreenFold(context: Context?): Boolean {
        return try {
            val foldLayout = DeviceHelper.isFoldLayout(context)
            Logger2.h("MiddleBigScreenAdaptUtils", "foldLayout = " + foldLayout + ", " + ScreenUtils.isPhn110Device() + ", " + !DeviceHelper.isFlipDevice(context))
            // True only for a fold layout that passes ScreenUtils.isPhn110Device and is not a flip
            // device; any throwable from these checks gives false.
            foldLayout && ScreenUtils.isPhn110Device() && !DeviceHelper.isFlipDevice(context)
        } catch (ignore: Throwable) {
            false
        }
    }

    /**
     * 平板产品，且不处于多窗口模式
     */
    @JvmStatic
    fun isMiddleBigScreenPad(context: Context?): Boolean {
        // A tablet in multi-window mode returns false.
        return CommonUtils.isTablet() && !ScreenUtils.isInMultiWindowMode(context)
    }

    /**
     * 是否支持中大屏
     */
    @JvmStatic
    fun isSupportMiddleBigScreen(context: Context?): Boolean {
        return DeviceHelper.isSupportMiddleBigScreen(context)
    }

}
