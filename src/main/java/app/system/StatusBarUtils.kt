/*
 * Configures status and navigation bars for activities and dialogs, and measures the status bar
 * height. Window setup makes the status bar transparent and picks a navigation bar color from
 * resources and window width. Then, for vendor OS versions in range, it adds system-bar background
 * drawing and ORs appearance flags onto the decor view's systemUiVisibility. Height comes from
 * window insets on API 30 and later, otherwise from the platform status_bar_height dimension,
 * falling back to zero.
 */
package app.system

import android.annotation.SuppressLint
import android.app.Activity
import androidx.core.view.WindowCompat
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager

import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.oplus.os.OplusBuild

import app.util.R
import app.util.VersionUtil

import log.Logger2

import kotlin.math.max

object StatusBarUtils {

    private const val TAG = "AdapterHeytapSdkUtils"

    /**
     * Changes currentFlags by one rule. In night mode the light navigation bar flag is cleared;
     * otherwise showDarkIcon false adds the light status bar flag (dark icons), and true adds only
     * LAYOUT_STABLE. All other bits pass through unchanged.
     */
    @JvmStatic
    fun withDarkModeFlags(context: Context, currentFlags: Int, showDarkIcon: Boolean): Int {
        return when {
            COUIDarkModeUtil.isNightMode(context) -> {
                currentFlags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
            !showDarkIcon -> {
                currentFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            else -> {
                currentFlags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }


    @JvmStatic
    fun setupDialogWindow(
        context: Context,
        dialog: Dialog,
        isLightStatusBar: Boolean,
        isSmallWindow: Boolean = false
    ) {
        dialog.window?.run {
            val view = this.decorView
            if (isLightStatusBar) {
                // Replaces the existing visibility flags rather than adding to them; when
                // isLightStatusBar is false, the decor view keeps its earlier flags.
                view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            statusBarColor = Color.TRANSPARENT

            // isSmallWindow is passed as the immersive flag, so true always selects the custom
            // color; a decor view not yet laid out has width 0 and gets the small-width color.
            navigationBarColor = getNavigationBarColor(view.width, context, isSmallWindow)

            var flags = view.systemUiVisibility
            val oplusOSVERSION = getOplusOsVersion()
            val isStatusWhite = context.resources.getBoolean(R.bool.calendar_is_status_white)
            // Runs for versions above 6 or exactly 0; the flags read just above go through
            // withDarkModeFlags with the resource boolean as showDarkIcon.
            if (oplusOSVERSION > 6 || oplusOSVERSION == 0) {
                this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                view.systemUiVisibility = withDarkModeFlags(dialog.context, flags, isStatusWhite)
            }
        }
    }

    /**
     * 获取 OplusOS 版本号
     */
    @JvmStatic
    fun getOplusOsVersion(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            OplusBuild.getOplusOSVERSION()
        } else {
            VersionUtil.getColorOsVersionBeforeR()
        }
    }

    @JvmStatic
    @SuppressLint("InternalInsetResource")
    fun getStatusBarHeightSafe(context: Context?): Int {
        var result = 0

        runCatching {
            // A null context returns early with result still 0; a missing dimension or any thrown
            // error also leaves 0, and errors are logged.
            context ?: return@runCatching
            val resourceId: Int =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            result = if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }.onFailure {
            Logger2.w(TAG, "getStatusBarHeight error， $it")
        }

        return result
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNavigationBarColor(
        windowWidth: Int,
        context: Context,
        isSearchImmersive: Boolean
    ): Int {
        return if (isSearchImmersive) {
            context.resources.getColor(R.color.navigation_bar_color_custom)
        } else {
            // Applies the 600 threshold to the passed width, so 0 or 599 picks the calendar color
            // and 600 picks black_20.
            if (ScreenUtils.isSmallWidth(windowWidth)) {
                context.resources.getColor(R.color.calendar_navigation_bar_color)
            } else {
                context.resources.getColor(R.color.black_20)
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    @JvmStatic
    @SuppressLint("InternalInsetResource")
    fun getStatusBarHeightCompat(context: Context): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11（API 级别 30）及更高版本
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val windowMetrics = wm.currentWindowMetrics
            val windowInsets = windowMetrics.windowInsets
            val insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars())
            // Takes the largest of the four insets, so a status bar on any edge counts; for
            // example, insets of 0, 84, 0, 0 give 84, and hidden bars are still measured.
            max(max(insets.left, insets.top), max(insets.right, insets.bottom))
        } else {
            val resourceId: Int =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }
    }

    /**
     * Dark status bar icons, for a light page under the status bar.
     */
    @JvmStatic
    fun applyLightStatusBar(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
    }

    /**
     * 使用默认导航栏颜色设置 [activity] 的系统栏
     */
    @JvmStatic
    fun applyDefaultNavigationBar(activity: Activity) {
        applyNavigationBar(activity, R.color.calendar_navigation_bar_color)
    }


    /**
     * 使用 [colorResId] 作为导航栏颜色设置 [activity] 的系统栏
     */
    @JvmStatic
    fun applyNavigationBar(activity: Activity, colorResId: Int) {
        val win = activity.window
        val decorView = win.decorView
        // Overwrites all earlier visibility flags with LAYOUT_FULLSCREEN before the flags below
        // are ORed on.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        win.statusBarColor = Color.TRANSPARENT
        win.navigationBarColor = activity.resources.getColor(colorResId)
        val oplusOSVERSION = VersionUtil.oplusVersion
        val isStatusWhite = activity.resources.getBoolean(R.bool.calendar_is_status_white)
        val isLightNavBar = activity.resources.getBoolean(R.bool.calendar_is_light_nav_bar)
        // This path also accepts version 6, while setupDialogWindow needs a version above 6; 0 is
        // accepted in both.
        if (oplusOSVERSION >= 6 || oplusOSVERSION == 0) {
            val decorView = activity.window.decorView
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // The status flag is chosen first from calendar_is_status_white (light status flag
            // when false, LAYOUT_STABLE when true), then the light navigation flag is added when
            // calendar_is_light_nav_bar is true.
            decorView.systemUiVisibility = decorView.systemUiVisibility.let { curFlag ->
                when {
                    !isStatusWhite -> {
                        curFlag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }

                    else -> {
                        curFlag or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }
                }
            }.let { curNavFlag ->
                if (isLightNavBar) {
                    // 浅色
                    curNavFlag or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    curNavFlag
                }
            }
        }
    }


    @JvmStatic
    fun setStatusBarPlaceholderHeight(context: Context, statusBarPlaceholder: View?) {
        if (statusBarPlaceholder == null) return
        var statusBarHeight = getStatusBarHeightCompat(context)
        val layoutParams = statusBarPlaceholder.layoutParams
        // Falls back to the dp_32 dimension when no height is found, such as when the platform
        // dimension is missing before API 30.
        layoutParams.height = if (statusBarHeight > 0) statusBarHeight else context.resources.getDimensionPixelSize(R.dimen.dp_32)
        statusBarPlaceholder.layoutParams = layoutParams
    }
}
