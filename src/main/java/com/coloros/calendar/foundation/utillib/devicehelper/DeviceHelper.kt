package com.coloros.calendar.foundation.utillib.devicehelper

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue
import android.view.WindowManager

/**
 * Device kind and window size checks for layouts. Window sizes follow CommonUtils' window type
 * (small, medium, large); device kinds its features. A column count is asked of an instance.
 */
class DeviceHelper private constructor(private val context: Context) {

    /** Grid columns for the window: the base count in a small window, more as it widens. */
    fun getColumnCount(baseCount: Int): Int {
        val widthDp = context.resources.configuration.screenWidthDp
        return maxOf(baseCount, baseCount * widthDp / SMALL_WINDOW_WIDTH_DP)
    }

    companion object {
        private const val SMALL_WINDOW_WIDTH_DP = 360
        private const val TABLET_SMALLEST_WIDTH_DP = 600

        @JvmStatic
        fun getInstance(context: Context): DeviceHelper = DeviceHelper(context)

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

        @JvmStatic
        fun dp2px(context: Context, dp: Float): Float = dpToPx(context, dp)

        /** The real size of the default display in pixels, or null when it can't be read. */
        @JvmStatic
        fun getDisplaySize(context: Context): Point? = try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val bounds = windowManager.maximumWindowMetrics.bounds
            Point(bounds.width(), bounds.height())
        } catch (e: Exception) {
            null
        }

        /** 1 for a small, 2 for a medium and 3 for a large window, 0 when unknown. */
        @JvmStatic
        fun getScreenType(context: Context?): Int = CommonUtils.getCurrentWindowType(context)

        @JvmStatic
        fun isSmallWindow(context: Context?): Boolean = CommonUtils.isSmallWindow(context)

        @JvmStatic
        fun isMediumWindow(context: Context?): Boolean = CommonUtils.isMediumWindow(context)

        @JvmStatic
        fun isLargeWindow(context: Context?): Boolean = CommonUtils.isLargeWindow(context)

        @JvmStatic
        fun isCompactScreen(context: Context?): Boolean = isSmallWindow(context)

        @JvmStatic
        fun isMediumScreen(context: Context?): Boolean = isMediumWindow(context)

        /** A medium or large window; without a context, a tablet or a foldable device. */
        @JvmStatic
        fun isLargeScreen(context: Context?): Boolean = isMediumWindow(context) || isLargeWindow(context)

        @JvmStatic
        fun isLargeScreen(): Boolean = isTablet() || isFoldDevice()

        @JvmStatic
        fun isTablet(): Boolean = CommonUtils.isTablet() ||
            Resources.getSystem().configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP

        @JvmStatic
        fun isTabletDevice(context: Context?): Boolean = isTablet()

        @JvmStatic
        fun isPad(context: Context?): Boolean = isTablet()

        @JvmStatic
        fun isPadDevice(context: Context?): Boolean = isTablet()

        @JvmStatic
        fun isTabletMode(context: Context?): Boolean = isTablet()

        private fun isLandscape(context: Context?): Boolean =
            (context?.resources ?: Resources.getSystem()).configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        @JvmStatic
        fun isTabletLandscape(context: Context?): Boolean = isTablet() && isLandscape(context)

        @JvmStatic
        fun isTableLandscape(context: Context?): Boolean = isTabletLandscape(context)

        @JvmStatic
        fun isFoldDevice(): Boolean = CommonUtils.hasFoldHardware()

        @JvmStatic
        fun isFoldable(context: Context?): Boolean = isFoldDevice()

        @JvmStatic
        fun isFoldableDevice(context: Context?): Boolean = isFoldDevice()

        /** A flip phone: fold hardware whose remapped display is turned off. */
        @JvmStatic
        fun isFlipDevice(context: Context?): Boolean = CommonUtils.isQingting()

        /** A foldable device in a layout wider than a phone's. */
        @JvmStatic
        fun isFoldScreen(context: Context?): Boolean = isFoldDevice() && !isSmallWindow(context)

        @JvmStatic
        fun isFoldLayout(context: Context?): Boolean = isFoldScreen(context)

        @JvmStatic
        fun isFoldOpen(context: Context): Boolean = CommonUtils.isScreenRealUnfold(context)

        @JvmStatic
        fun isScreenRealUnfold(context: Context): Boolean = CommonUtils.isScreenRealUnfold(context)

        @JvmStatic
        fun isFoldState(context: Context): Boolean = isFoldDevice() && CommonUtils.isFullyFolded(context)

        @JvmStatic
        fun isFoldOverride(): Boolean = CommonUtils.isFoldOverride()

        @JvmStatic
        fun setFoldOverride(foldOverride: Boolean) {
            CommonUtils.setFoldOverride(foldOverride)
        }

        /** The export build: the fold override is set from CalendarUtils2.isEnabledByDefault(). */
        @JvmStatic
        fun isExpVersion(): Boolean = CommonUtils.isFoldOverride()

        @JvmStatic
        fun isFeatureEnabled(): Boolean = !isExpVersion()

        @JvmStatic
        fun isSupported(): Boolean = !isExpVersion()

        @JvmStatic
        fun isSupportMiddleBigScreen(context: Context?): Boolean = isTablet() || isFoldDevice()

        @JvmStatic
        fun isLightOs(context: Context): Boolean = CommonUtils.isLightOs(context)

        @JvmStatic
        fun isLowDensity(context: Context): Boolean =
            context.resources.displayMetrics.densityDpi <= android.util.DisplayMetrics.DENSITY_HIGH

        /** The month view on the left and its list on the right: a landscape screen that is not a large window. */
        @JvmStatic
        fun isLeftToRight(context: Context): Boolean =
            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !isLargeWindow(context)

        @JvmStatic
        fun isLeftToRightLayout(context: Context): Boolean = isLeftToRight(context)

        @JvmStatic
        fun isMonthViewLeftToRight(context: Context): Boolean = isLeftToRight(context)

        /** The day view's side-by-side layout, in a large window. */
        @JvmStatic
        fun isAlternate(context: Context?): Boolean = isLargeWindow(context)

        @JvmStatic
        fun isDefaultEnabled(context: Context?): Boolean = isSmallWindow(context)

        /** Month dividers are left out in a small window. */
        @JvmStatic
        fun shouldHideDivider(context: Context?): Boolean = isSmallWindow(context)

        @JvmStatic
        fun performHapticFeedback(context: Context?) {
            val vibrator = context?.getSystemService(android.os.Vibrator::class.java) ?: return
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(
                    android.os.VibrationEffect.createPredefined(android.os.VibrationEffect.EFFECT_TICK)
                )
            }
        }
    }
}
