/*
 * Answers window and device questions such as size class, orientation, multi-window state, fold
 * mode and vendor SDK level. The fold checks combine a vendor feature flag with a global setting
 * stored under FOLD_MODE_SETTING_KEY. Several methods catch failures and fall back to false, so
 * callers on other devices get a plain negative.
 */
package app.system

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings

import com.coloros.calendar.foundation.utillib.devicehelper.WindowType
import com.oplus.os.OplusBuild

import app.util.OplusCompatUtils

import log.Logger2

object ScreenUtils {

    private const val TAG = "ScreenUtils"

    // setting key - fold mode
    const val FOLD_MODE_SETTING_KEY = "oplus_system_folding_mode"

    // 展开
    const val FOLD_MODE_UNFOLDED = 1

    // 默认
    const val FOLD_MODE_DEFAULT = 0

    /** 折叠屏重绘关闭时，为 [intent] 设置 NEW_TASK 标识 */
    @JvmStatic
    fun addNewTaskFlag(intent: Intent) {
        // Any failure while checking the feature or setting the flag is logged, and the intent is
        // left as it was.
        runCatching {
            if (OplusCompatUtils.hasFeature3("oplus.software.fold_remap_display_disabled")) {
                OplusCompatUtils.setCompatFlagsOld(
                    intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
        }.onFailure { e ->
            Logger2.e(TAG, "addIntentFlagForQingting, error: ${e.message}")
        }
    }

    /**
     * 获取当前 [context] 是否处于多窗口模式
     */
    @JvmStatic
    fun isInMultiWindowMode(context: Context?): Boolean {
        var inMultiMode = false
        runCatching {
            // The method is looked up on Activity and invoked reflectively, so a null context or
            // one that is not an Activity throws and leaves the result false.
            inMultiMode = Activity::class.java.getMethod("isInMultiWindowMode").invoke(context) as Boolean
        }.onFailure {
            Logger2.d(TAG, "getCalendarInMultiWindowMode : no method, $it")
        }
        return inMultiMode
    }

    /**
     * 获取屏幕宽度
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * 获取 [WindowType]
     */
    @JvmStatic
    fun getWindowType(context: Context, config: Configuration? = null): WindowType {
        val realConfig = config ?: context.resources.configuration
        val wdp = realConfig.screenWidthDp
        Logger2.d(
            TAG,
            "getWindowType wdp=$wdp, height=${realConfig.screenHeightDp}"
        )
        // 窗口宽度小于 600dp 为紧凑，600dp 到 840dp 之间为中等，840dp 及以上为展开
        return when {
            // For example, 700dp is not below 600 but is below 840, giving MIDDLE, while exactly
            // 840dp gives LARGE.
            wdp < 600 -> WindowType.SMALL
            wdp < 840 -> WindowType.MIDDLE
            else -> WindowType.LARGE
        }
    }

    /**
     * 是否关闭了折叠屏重绘
     *
     */
    @JvmStatic
    fun isFoldRemapDisabled(): Boolean {
        return OplusCompatUtils.hasFeature3("oplus.software.fold_remap_display_disabled")
    }

    @JvmStatic
    fun isFoldModeDefault(context: Context): Boolean {
        // The setting is read with -1 as its default, so an unset key never counts as default
        // mode; the feature flag must also be present.
        return isFoldRemapDisabled() && FOLD_MODE_DEFAULT == Settings.Global.getInt(
            context.contentResolver, FOLD_MODE_SETTING_KEY, -1
        )
    }

    @JvmStatic
    fun isLandscape(context: Context?): Boolean {
        if (context == null) {
            Logger2.w(TAG, "isLandScape, context is null")
            return false
        }
        return (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    @JvmStatic
    fun isSmallWidth(width: Int): Boolean {
        // Uses the same 600 threshold as the SMALL bound in getWindowType.
        return width < 600
    }

    @JvmStatic
    fun isScreenRealUnfold(context: Context): Boolean {
        return try {
            // When the feature is present this returns false at once, so this method and
            // isFoldModeDefault never both return true.
            if (isFoldRemapDisabled()) {
                return false
            }
            // An unset key reads as FOLD_MODE_DEFAULT, so only a stored 1 means unfolded; any
            // exception is logged and gives false.
            val currentFoldMode = Settings.Global.getInt(
                context.applicationContext.contentResolver,
                FOLD_MODE_SETTING_KEY,
                FOLD_MODE_DEFAULT
            )
            currentFoldMode == FOLD_MODE_UNFOLDED
        } catch (e: Exception) {
            Logger2.e(TAG, "isScreenRealUnfold, error: ${e.message}")
            false
        }
    }

    /**
     * 是否支持新版SDK
     */
    @JvmStatic
    fun isSupportNewSdk(): Boolean {
        return try {
            (OplusBuild.VERSION.SDK_VERSION == 27 && OplusBuild.VERSION.SDK_SUB_VERSION >= 13) ||
                    OplusBuild.VERSION.SDK_VERSION > 27
        } catch (e: Throwable) {
            Logger2.d(TAG, "isSupportNewSdk:" + e.message)
            false
        }

    }

    /**
     * SharedPreferences 是否可用
     */
    @JvmStatic
    fun isSharedPreferencesAvailable(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Success only means getSharedPreferences returned without throwing; any failure is logged
        // and turned into false through getOrNull.
        return runCatching {
            context.getSharedPreferences("sp_init_test", Context.MODE_PRIVATE)
            true
        }.onFailure {
            Logger2.d(TAG, it.message)
        }.getOrNull() ?: false
    }

    @JvmStatic
    fun isPhn110Device() = try {
        Build.MODEL == "PHN110"
    } catch (e: Exception) {
        false
    }


}
