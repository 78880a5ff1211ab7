/*
 * Extension functions that fit an activity's bottom edge to the system navigation bar and the
 * keyboard. They read the navigation mode and the taskbar setting, measure the bottom
 * navigation-bar inset and compare it with the dp_30 dimension. From that they choose a bottom
 * padding for a content view and a navigation-bar color. The padding helpers call
 * updateNavigationBarColor last, and the insets-listener helpers repeat the whole decision on
 * every insets dispatch. Settings are read again on every call; nothing is cached. Toast, guarded
 * activity start and decor-fit helpers share the same gesture check.
 */
package com.coloros.calendar.foundation.utillib.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils
import log.Logger2 as Logger
import app.util.DimenIds

/**
 * 重新设置底部导航栏颜色
 *
 * @param color 期望设置的颜色值
 * @param hasBottomWidget 是否有能响应insets的view（如：底部有Windowlnsets的view、ScrollView等等）
 * @param view 设置insets时，outsets等处需要捞色的view
 **/
fun Activity.updateNavigationBarColor(
    @ColorInt color: Int,
    hasBottomWidget: Boolean,
    view: View? = null,
) {
    // A window-less activity is left untouched.
    val window = window ?: return
    //手势导航，使用新的navigation适配
    if (isGestureNavigationEnabled()) {
        // With a taskbar, an inset above the dp_30 threshold is treated as a solid bar that
        // content stays clear of, so it gets the color whatever hasBottomWidget says. For example,
        // an inset of 150 against a threshold of 90 paints the color and returns.
        if (isTaskbarEnabled()) {
            val minNavigationSize = resources.getDimension(DimenIds.dp_30)
            val bottomSize = getBottomInset()
            Logger.debug(
                "ActivityExtention",
                "updateNavigationBarColor height: $bottomSize  limit: $minNavigationSize"
            )
            if (bottomSize > minNavigationSize) {
                window.navigationBarColor = color
                view?.setBackgroundColor(color)
                return
            }
        }
        if (hasBottomWidget) {
            window.navigationBarColor = color
            view?.setBackgroundColor(color)
        } else {
            // When no content reaches the bar it becomes fully transparent, and contrast
            // enforcement is turned off so the system adds no scrim of its own over it.
            window.isNavigationBarContrastEnforced = false
            window.navigationBarColor = Color.TRANSPARENT
            view?.setBackgroundColor(Color.TRANSPARENT)
        }
    } else {
        // Three-button navigation always gets the requested color.
        window.navigationBarColor = color
        view?.setBackgroundColor(color)
    }
}

/**
 * The listener pads the view's bottom by the part of the keyboard that rises above the navigation
 * bar and keeps the other paddings. For example, an IME bottom of 900 with a navigation bar of 48
 * gives 852, and a hidden keyboard gives 0. keyBoard receives the same value, its Boolean result
 * is ignored, and the insets pass on unconsumed.
 */
fun Activity.setInsetsListener(view: View, keyBoard: ((height: Int) -> Boolean)? = null) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { needPaddingView, windowInsets ->
        val imeBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val bottomHeight = if (imeBottom > 0) {
            imeBottom - windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        } else 0
        needPaddingView.setPadding(
            needPaddingView.paddingLeft,
            needPaddingView.paddingTop,
            needPaddingView.paddingRight, bottomHeight
        )
        keyBoard?.invoke(bottomHeight)
        windowInsets
    }
}

/**
 * Returns the bar's bottom inset only when the window is not small, gesture navigation is on, the
 * API is R or later and the inset is at most the dp_30 threshold. In every other case it returns
 * 0, so a tall bar such as a taskbar reports 0, and so does a null activity.
 */
fun getNavigationBarHeight(activity: Activity?): Int {
    var bottomSize = 0
    if (activity == null) {
        return bottomSize
    }
    if (!CommonUtils.isSmallWindow(activity) && activity.isGestureNavigationEnabled()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(
                activity.windowManager.currentWindowMetrics.windowInsets
            )
            val deviceSize =
                windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom
            val minNavigationSize = activity.resources.getDimension(DimenIds.dp_30)
            if (deviceSize <= minNavigationSize) {
                bottomSize = deviceSize
            }
        }
    }
    return bottomSize
}

fun Activity.getBottomInset(view: View? = null): Int {
    var bottom = 0
    // With a view, that view's root insets are read instead; they are null until the view is
    // attached, which leaves 0.
    if (view == null) {
        // This ignores visibility, so a hidden bar still reports its size. Below R there are no
        // window metrics, and this stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bottom = windowManager.currentWindowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom
        }
    } else {
        val insets = ViewCompat.getRootWindowInsets(view)
        val inset = insets?.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        inset?.let {
            bottom = it.bottom
        }
    }
    return bottom
}

/**
 * The bar counts as hidden when gesture navigation is on and its bottom inset is no more than
 * dp_30, an inset of 0 included. Three-button mode, an API below R or a null activity give false.
 */
fun isNavigationBarHidden(activity: Activity?): Boolean {
    if (activity == null) {
        return false
    }
    var isNavigationHidden = false
    if (activity.isGestureNavigationEnabled()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(
                activity.windowManager.currentWindowMetrics.windowInsets
            )
            val deviceSize =
                windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom
            val minNavigationSize = activity.resources.getDimension(DimenIds.dp_30)
            if (deviceSize <= minNavigationSize) {
                isNavigationHidden = true
            }
        }
    }
    return isNavigationHidden;
}

/**
 * 查询当前是否为手势导航
 *
 */

fun Activity.isGestureNavigationEnabled(): Boolean {
    // Up to R the hide_navigationbar_enable setting is read, and values 2 and 3 both count as
    // gesture. Later versions read navigation_mode and accept only 2. A missing setting reads as
    // 0, which means not gesture.
    return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
        Settings.Secure.getInt(contentResolver, "hide_navigationbar_enable", 0) == 2
                || Settings.Secure.getInt(contentResolver, "hide_navigationbar_enable", 0) == 3
    } else {
        Settings.Secure.getInt(contentResolver, "navigation_mode", 0) == 2
    }
}

/**
 * 任务栏是否启用
 * */
fun Context.isTaskbarEnabled(): Boolean {
    // Any exception from the feature lookup is logged and reported as false, so no taskbar is
    // assumed.
    return kotlin.runCatching {
        AppFeatureProviderUtils.g(contentResolver, "com.android.launcher.TASKBAR_ENABLE")
    }.onFailure {
        Logger.error("ActivityExtention", "taskbarEnable: ", it)
    }.getOrDefault(false)
}

/**
 * 设置底部安全区，并根据底部是否有内容为底部导航栏颜色捞色
 * 注意：会对导航栏颜色做默认的捞色处理，如有特殊捞色，请独自调用 updateNavigationBarColor 方法
 *
 * @param color 期望设置的颜色值
 * @param hasBottomWidget 是否有能响应insets的view（如：底部有Windowlnsets的view、ScrollView等等）
 * @param view 设置insets时，需要手动做处理的view
 **/
fun Activity.applyNavigationBarPadding(
    @ColorInt color: Int,
    hasBottomWidget: Boolean,
    vararg view: View,
) {
    // Only the first view gets a listener: any further views are ignored, and an empty argument
    // list does nothing. The listener returns the insets from applyBottomPadding, so they still
    // reach child views.
    val firstView = view.firstOrNull() ?: return
    ViewCompat.setOnApplyWindowInsetsListener(firstView) { needPaddingView, windowInsets ->
        applyBottomPadding(
            color,
            hasBottomWidget,
            needPaddingView,
            windowInsets
        )
    }
}

/**
 * 设置底部安全区，并根据底部是否有内容为底部导航栏颜色捞色
 *
 * @param color 期望设置的颜色值
 * @param hasBottomWidget 是否有能响应insets的view（如：底部有[WindowInsetsCompat]的view、ScrollView等等）
 **/
fun Activity.applyBottomPadding(
    @ColorInt color: Int,
    hasBottomWidget: Boolean = false,
    view: View,
    windowInsets: WindowInsetsCompat? = null,
): WindowInsetsCompat {
    // Insets come from the caller's listener when given. Otherwise the root insets are used, and
    // window metrics when the view is not yet attached.
    val context = view.context
    //未传入windowInsets时，有底部控件则优先取rootInsets，否则通过windowManager获取
    val newInsets =
        windowInsets ?: if (hasBottomWidget) {
            ViewCompat.getRootWindowInsets(view)
                ?: WindowInsetsCompat.toWindowInsetsCompat(windowManager.currentWindowMetrics.windowInsets)
        } else {
            WindowInsetsCompat.toWindowInsetsCompat(windowManager.currentWindowMetrics.windowInsets)
        }
    // Despite its name, this is the navigation-bar bottom inset used as padding in every branch
    // below. Each setPadding call also resets left, top and right padding to 0.
    val zoomModeBottom = newInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom
    // Zoom mode is checked first and returns early, skipping the navigation-mode and taskbar
    // logic.
    if (WindowUtils.isZoomMode()) {
        if (hasBottomWidget) {
            view.setPadding(0, 0, 0, zoomModeBottom)
            window.navigationBarColor = color
        } else {
            view.setPadding(0, 0, 0, 0)
            window.isNavigationBarContrastEnforced = false
            window.navigationBarColor = Color.TRANSPARENT
        }
        return newInsets
    }
    //3键导航，使用原有的navigation适配
    if (!isGestureNavigationEnabled()) {
        // A transparent request means content draws under the bar, so there is no padding and no
        // contrast scrim; any other color pads content above the bar.
        if (color == Color.TRANSPARENT) {
            view.setPadding(0, 0, 0, 0)
            window.isNavigationBarContrastEnforced = false
        } else {
            view.setPadding(0, 0, 0, zoomModeBottom)
        }
        // Passing true makes updateNavigationBarColor apply the given color, transparent included,
        // in three-button mode.
        updateNavigationBarColor(color, true)
        return newInsets
    }
    //手势导航，使用新的navigation适配
    if (isTaskbarEnabled()) {
        val minNavigationSize = context.resources.getDimension(DimenIds.dp_30)
        // For example, an inset of 150 against a threshold of 90 pads 150 even without a bottom
        // widget, while an inset of 40 pads only when hasBottomWidget is set. The same flag drives
        // the color, so padding and bar fill agree.
        val layoutNeedInset = (zoomModeBottom > minNavigationSize) or hasBottomWidget
        if (layoutNeedInset) {
            view.setPadding(0, 0, 0, zoomModeBottom)
        } else {
            view.setPadding(0, 0, 0, 0)
        }
        updateNavigationBarColor(color, layoutNeedInset)
        Logger.debug(
            "ActivityExtention",
            "setUnderStatusBarIgnoringVisibility  bottom: $zoomModeBottom  limit: $minNavigationSize  view: $view  hasBottomWidget: $hasBottomWidget"
        )
    } else {
        // Without a taskbar, hasBottomWidget alone decides both the padding and the color.
        if (hasBottomWidget) {
            view.setPadding(0, 0, 0, zoomModeBottom)
        } else {
            view.setPadding(0, 0, 0, 0)
        }
        updateNavigationBarColor(color, hasBottomWidget)
        Logger.debug(
            "ActivityExtention",
            "setUnderStatusBarIgnoringVisibility bottom: ${view.paddingBottom}  view: $view  hasBottomWidget: $hasBottomWidget"
        )
    }
    return newInsets
}

/**
 * 会对导航栏、IME做统一处理
 *
 * @param color 期望设置的颜色值
 * @param hasBottomWidget 是否有能响应insets的view（如：底部有View的window、ScrollView、编辑框等等）
 * @param keyBoar 监听键盘状态
 * @param view 设置insets时，需要手动做处理的view
 **/
fun Activity.applyImeInsetsListener(
    @ColorInt color: Int,
    hasBottomWidget: Boolean = false,
    keyBoar: (bottom: Int) -> Boolean,
    vararg view: View,
) {
    val firstView = view.firstOrNull() ?: return
    // The listener runs again on each insets dispatch, so the padding follows the keyboard as it
    // opens and closes.
    ViewCompat.setOnApplyWindowInsetsListener(firstView) { needPaddingView, windowInsets ->
        val context = needPaddingView.context
        //设备底部导航栏的安全距离
        val rootBottom =
            windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom

        //imeBottom > 0 则表明键盘弹出，否则表明键盘收起
        val imeBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        //键盘产生则取键盘大小，键盘没出现则取屏幕安全距离
        val zoomModeBottom = if (imeBottom > 0) {
            imeBottom
        } else {
            rootBottom
        }

        //键盘产生为键盘整体的尺寸值，键盘收起则为0
        val paddingBottom = if (imeBottom > 0) {
            imeBottom
        } else {
            0
        }
        Logger.debug(
            "ActivityExtention",
            "setUnderStatusBarIgnoringVisibility imeBottom: $imeBottom  ${windowInsets.isVisible(WindowInsetsCompat.Type.ime())}"
        )
        //3键导航，使用原有的navigation适配
        if (!isGestureNavigationEnabled()) {
            // Three-button mode always keeps content clear of the bar or the keyboard and reports
            // that height to keyBoar.
            needPaddingView.setPadding(0, 0, 0, zoomModeBottom)
            keyBoar.invoke(zoomModeBottom)
            updateNavigationBarColor(color, true)
            return@setOnApplyWindowInsetsListener windowInsets
        }
        //手势导航，使用新的navigation适配
        if (isTaskbarEnabled()) {
            val minNavigationSize = context.resources.getDimension(DimenIds.dp_30)
            // The threshold test uses the bar inset, not the keyboard height, so an open keyboard
            // does not change which branch runs.
            val layoutNeedInset = (rootBottom > minNavigationSize) or hasBottomWidget
            if (layoutNeedInset) {
                needPaddingView.setPadding(0, 0, 0, zoomModeBottom)
                keyBoar.invoke(zoomModeBottom)
            } else {
                needPaddingView.setPadding(0, 0, 0, paddingBottom)
                keyBoar.invoke(paddingBottom)
            }
            updateNavigationBarColor(color, layoutNeedInset)
            Logger.debug(
                "ActivityExtention",
                "setUnderStatusBarIgnoringVisibility bottom: $rootBottom  limit: $minNavigationSize  view: $needPaddingView   hasBottomWidget: $hasBottomWidget"
            )
        } else {
            // keyBoar always receives exactly the padding just applied, and its Boolean result is
            // ignored.
            if (hasBottomWidget) {
                needPaddingView.setPadding(0, 0, 0, zoomModeBottom)
                keyBoar.invoke(zoomModeBottom)
            } else {
                needPaddingView.setPadding(0, 0, 0, paddingBottom)
                keyBoar.invoke(paddingBottom)
            }
            updateNavigationBarColor(color, hasBottomWidget)
            Logger.debug(
                "ActivityExtention",
                "setUnderStatusBarIgnoringVisibility bottom: $rootBottom  view: $needPaddingView   hasBottomWidget: $hasBottomWidget"
            )
        }
        // The insets are returned unconsumed.
        windowInsets
    }
}

fun showToast(context: Context, @StringRes resId: Int) {
    // A zero resource id means no message was given, so nothing is shown; the default errorTip of
    // the start helpers relies on this.
    if (resId == 0) {
        return
    }
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}

@JvmOverloads
fun Context?.startActivitySafely(
    intent: Intent,
    options: Bundle? = null,
    @StringRes
    errorTip: Int = 0
): Boolean {
    if (this == null) {
        Logger.warn("ActivityExtention", "startOutActivity activity is null")
        return false
    }
    return tryToStartActivity(intent, options, errorTip)
}

fun Context.tryToStartActivity(
    intent: Intent,
    options: Bundle?,
    @StringRes errorTip: Int
): Boolean {
    // Every Throwable from startActivity, such as ActivityNotFoundException, is caught. The
    // optional error toast is shown, the message is logged and false is returned.
    return try {
        startActivity(intent, options)
        return true
    } catch (e: Throwable) {
        showToast(this, errorTip)
        Logger.error("ActivityExtention", "tryToStartOutActivity, error: ${e.message}")
        false
    }
}

fun Activity.configureSystemWindows(
    fitSystemWindows: Boolean,
    @ColorInt
    navigationBarColor: Int?,
    vararg needRemoveFitSystemView: View,
) {
    // Only gesture navigation is handled; in three-button mode the window and the views are left
    // as they are.
    if (isGestureNavigationEnabled()) {
        // 手势导航：使Edge to edge失效或生效
        if (fitSystemWindows && navigationBarColor != null) {
            // 保留 navigation bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The bar is kept only when fitting is requested and a color is given. A null
                // color takes the edge-to-edge branch even when fitSystemWindows is true.
                window.setDecorFitsSystemWindows(true)
            }
            window.navigationBarColor = navigationBarColor
            // 给定view 的fitSystemWindow生效
            needRemoveFitSystemView.toList().forEach {
                it.fitsSystemWindows = true
            }
        } else {
            // 去除 navigation bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Edge-to-edge: content lays out behind a transparent bar without a contrast
                // scrim, and the given views stop applying system-window padding.
                window.setDecorFitsSystemWindows(false)
            }
            window.isNavigationBarContrastEnforced = false
            window.navigationBarColor = Color.TRANSPARENT

            // 给定view 的fitSystemWindow失效
            needRemoveFitSystemView.toList().forEach {
                it.fitsSystemWindows = false
            }
        }
    }
}

/**
 * 重置新式"手势"、"三键导航"导航栏、导航条样式
 * **/
fun Activity.updateNavigationBarLightMode() {
    //重置"手势"、"三键导航"导航栏、导航条样式
    val isLargeLandscape = resources.configuration.screenWidthDp >= 600
            && resources.configuration.screenHeightDp >= 600
    // Only decor fitting changes here. The window fits system windows only in multi-window mode
    // with three-button navigation on a screen not at least 600dp in both dimensions. From R on,
    // the bar must also have a left or right inset, so a split-screen side bar fits while a
    // bottom-only bar does not. Every other case goes edge-to-edge.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val navigationBar =
            WindowInsetsCompat.toWindowInsetsCompat(windowManager.currentWindowMetrics.windowInsets)
                .getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        //左右留白是否存在
        val rightMargin = navigationBar.right
        val leftMargin = navigationBar.left;
        val lightNavigationBar =
            isInMultiWindowMode && !isGestureNavigationEnabled() && !isLargeLandscape
                    && (rightMargin > 0 || leftMargin > 0)
        WindowCompat.setDecorFitsSystemWindows(window, lightNavigationBar)
    } else {
        val lightNavigationBar =
            isInMultiWindowMode && !isGestureNavigationEnabled() && !isLargeLandscape
        WindowCompat.setDecorFitsSystemWindows(window, lightNavigationBar)
    }
}
