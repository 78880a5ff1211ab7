/*
 * Answers device and window questions for the UI. Window size comes from the responsive UI config,
 * fold state from the global folding-mode setting, fold and tablet hardware from system feature
 * flags, and brand from Build fields. Most feature lookups are wrapped in catch-all handlers, so a
 * failing platform call gives false instead of a crash. The tablet and light-OS answers are cached
 * in this object for the life of the process.
 */
package com.coloros.calendar.foundation.utillib.devicehelper

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.Display
import com.oplus.content.OplusFeatureConfigManager
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils
import log.Logger2 as CalendarLog
import app.util.OplusCompatUtils
import java.util.Locale

/**
 * Common utility methods
 */
object CommonUtils {
    /**
     * Written only by setFoldOverride and read by isFoldOverride and isRealmeFoldOverride. It
     * defaults to false.
     */
    private var foldOverride: Boolean = false
    /**
     * Three-state cache for isTablet: 0 means not yet known, 1 means tablet and 2 means not a
     * tablet.
     */
    private var tabletCache: Int = 0
    /**
     * Null until isLightOs first finishes. After that it holds the result, including false after a
     * failed query.
     */
    private var lightOsCache: Boolean? = null

    /**
     * Returns 1 for a small, 2 for a medium and 3 for a large window, 0 otherwise.
     */
    @JvmStatic
    fun getCurrentWindowType(context: Context?): Int {
        if (context == null) {
            CalendarLog.warn("CommonUtils", "getCurrentWindowType, context == null")
            return 0
        }
        val result: Int
        // A null anywhere along this chain falls to the else branch and yields 0.
        val windowType: UIConfig.WindowType? = ResponsiveUiConfig.getInstance(context)?.uiConfig?.value?.windowType
        // The codes returned here are the ones isSmallWindow (1), isMediumWindow (2) and
        // isLargeWindow (3) compare against.
        result = when (windowType) {
            UIConfig.WindowType.SMALL -> 1

            UIConfig.WindowType.MEDIUM -> 2

            UIConfig.WindowType.LARGE -> 3
            else -> {
                CalendarLog.warn("CommonUtils", "getCurrentWindowType error, result = 0")
                0
            }
        }
        return result
    }

    @JvmStatic
    fun getFoldingMode(context: Context): Int {
        // Returns -1 when the setting is absent, so callers can tell unknown apart from 0 and 1.
        return Settings.Global.getInt(context.contentResolver, "oplus_system_folding_mode", -1)
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val pxValue = context.resources.displayMetrics.widthPixels
        return (pxValue)
    }


    @JvmStatic
    fun getSecondDisplay(context: Context): Display? {
        try {
            val dm =
                context.applicationContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            // Display 0 is the default display, and its name is used to find a matching sibling
            // display.
            val mainDisplay = dm.getDisplay(0)
            val eleven = dm.getDisplays("android.hardware.display.category.ALL_INCLUDING_DISABLED")
            // Returns the first display whose id differs from the default display but whose name
            // is the same. Example: displays 0 and 1 with the same name give display 1. It returns
            // null when nothing matches or the lookup throws.
            for (d in eleven) {
                CalendarLog.debug("CommonUtils", "d.getDisplayId(): ${d.displayId}, d.getName(): ${d.name}")
                if (d.displayId != Display.DEFAULT_DISPLAY && d.name == mainDisplay.name) {
                    return d
                }
            }
        } catch (t: Throwable) {
            CalendarLog.debug("CommonUtils", "getSecondDisplay error, ${t.message}")
        }
        return null
    }

    @JvmStatic
    fun isFoldOverride(): Boolean {
        return foldOverride
    }

    @JvmStatic
    fun hasFoldHardware(): Boolean {
        try {
            // Any exception from the feature lookup is swallowed and reported as no fold hardware.
            return OplusCompatUtils.hasFeature3("oplus.hardware.type.fold")
        } catch (t: Throwable) {
        }
        return false
    }

    @JvmStatic
    fun hasFoldDisplay(): Boolean {
        try {
            // True only when the fold hardware feature is present and the remap-display-disabled
            // feature is absent.
            return !OplusCompatUtils.hasFeature3("oplus.software.fold_remap_display_disabled")
                    && OplusCompatUtils.hasFeature3("oplus.hardware.type.fold")
        } catch (t: Throwable) {
        }
        return false
    }

    @JvmStatic
    fun isDisabled(): Boolean {
        return false
    }

    /**
     * Check if current window is large window.
     */
    @JvmStatic
    fun isLargeWindow(context: Context?): Boolean {
        return getCurrentWindowType(context) == 3
    }

    @JvmStatic
    fun isLightOs(context: Context): Boolean {
        // The first completed call decides the answer for the rest of the process, and later
        // contexts are not consulted.
        lightOsCache?.let { return it }
        val ret = try {
            // Any one of the three feature sources is enough to count as light OS. Evaluation
            // stops at the first true.
            AppFeatureProviderUtils.g(context.contentResolver, "com.oplus.alarmclock.light_weight_os")
                    || context.packageManager.hasSystemFeature("oppo.sys.light.func")
                    || OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.product.oh_light")
        } catch (t: Throwable) {
            CalendarLog.error("CommonUtils", "get light os feature failed:$t")
            false
        }
        lightOsCache = ret
        return ret
    }

    /**
     * Check if current window is medium window.
     */
    @JvmStatic
    fun isMediumWindow(context: Context?): Boolean {
        return getCurrentWindowType(context) == 2
    }

    /**
     * Check if a device with fold hardware is in a medium window.
     */
    @JvmStatic
    fun isFoldedMediumWindow(context: Context): Boolean {
        return hasFoldHardware() && getCurrentWindowType(context) == 2
    }

    @JvmStatic
    fun isOnePlus(): Boolean {
        // Brand and manufacturer are joined before the search, so a match in either field counts.
        val brand = (Build.BRAND + Build.MANUFACTURER).lowercase(Locale.getDefault())
        return brand.contains(
            "oneplus"
        )
    }

    /**
     * Check whether the fold remap display feature is disabled.
     */
    @JvmStatic
    fun isQingting(): Boolean {
        var qt: Boolean = false
        try {
            qt = OplusCompatUtils.hasFeature3("oplus.software.fold_remap_display_disabled")
            CalendarLog.info("CommonUtils", "isQingting $qt")
        } catch (t: Throwable) {
            qt = false
            CalendarLog.error("CommonUtils", "isQingting error, " + t.message)
        }
        return qt
    }

    @JvmStatic
    fun isRealme(): Boolean {
        // Compared without regard to case by lowercasing both sides.
        return TextUtils.equals("realme".lowercase(Locale.getDefault()), Build.BRAND.lowercase(Locale.getDefault()))
    }

    /**
     * Whether export ads on this device may come from the AppLovin MAX platform (realme devices).
     */
    @JvmStatic
    fun isMaxAdDevice(): Boolean = isRealme()

    @JvmStatic
    fun isRealmeFoldOverride(): Boolean {
        return isRealme() && foldOverride
    }

    @JvmStatic
    fun isFullyFolded(context: Context): Boolean {
        var realFoldState = 0
        try {
            // Devices without the fold display report not fully folded at once.
            if (!hasFoldDisplay()) {
                return false
            }
            // A missing setting defaults to 0 here, which reads as folded. If this throws,
            // realFoldState also stays 0 and the method returns true.
            realFoldState = Settings.Global.getInt(
                context.applicationContext.contentResolver, "oplus_system_folding_mode", 0
            )
        } catch (t: Throwable) {
            CalendarLog.error("CommonUtils", "isScreenRealUnfold error: $t")
        }
        CalendarLog.debug("CommonUtils", "realFoldState: $realFoldState")
        return realFoldState == 0
    }

    @JvmStatic
    fun isScreenRealUnfold(context: Context): Boolean {
        var realFoldState = 0
        try {
            // With the remap-display-disabled feature present, the device never counts as really
            // unfolded.
            if (OplusCompatUtils.hasFeature3("oplus.software.fold_remap_display_disabled")) {
                return false
            }
            realFoldState = Settings.Global.getInt(
                context.applicationContext.contentResolver, "oplus_system_folding_mode", 0
            )
        } catch (t: Throwable) {
            CalendarLog.error("CommonUtils", "isScreenRealUnfold error: $t")
        }
        // Only a folding-mode value of exactly 1 counts as unfolded. A missing setting or a thrown
        // error leaves 0, which gives false.
        return realFoldState == 1
    }

    @JvmStatic
    fun isScreenUnfolded(context: Context?): Boolean {
        if (context == null) {
            CalendarLog.warn("CommonUtils", "isScreenUnFold, context == null")
            return false
        }
        // Reads the live status from the responsive UI config, not the global setting that
        // isScreenRealUnfold uses.
        return ResponsiveUiConfig.getInstance(context).uiStatus.value == UIConfig.Status.UNFOLD
    }

    /**
     * Whether a Qingting device is folded.
     */
    @JvmStatic
    fun isSmallFoldDeviceFolded(context: Context): Boolean {
        // The default of -1 means a missing setting never counts as folded here, unlike
        // isFullyFolded, where the default 0 does.
        val foldState = Settings.Global.getInt(
            context.contentResolver, "oplus_system_folding_mode", -1
        )
        val isFolded: Boolean = foldState == 0
        val isFoldedMode: Boolean = isQingting() && isFolded
        CalendarLog.debug("CommonUtils", "isSmallFoldDeviceFolded() $isFoldedMode, $isFolded")
        return isFoldedMode
    }

    /**
     * Check if SmallScreenPhone
     */
    @JvmStatic
    fun isSmallScreenPhone(context: Context): Boolean {
        // Order matters: a tablet is never a small screen phone, even if it also has the Qingting
        // feature.
        val isTablet = isTablet()
        if (isTablet) {
            return false
        }
        val isQingting = isQingting()
        if (isQingting) {
            return true
        }
        val foldState = getFoldingMode(context)
        CalendarLog.debug("CommonUtils", "isSmallScreenPhone isTablet:$isTablet foldState: $foldState  qingting: $isQingting")
        // Example: a foldState of -1 (setting missing) or 0 gives true, and only 1 gives false.
        return foldState != 1
    }

    /**
     * Check if current window is small window.
     */
    @JvmStatic
    fun isSmallWindow(context: Context?): Boolean {
        return getCurrentWindowType(context) == 1
    }

    @JvmStatic
    fun isTablet(): Boolean {
        // The feature is queried only while the cache is 0. Below Android R the cache is stored as
        // 2 without asking.
        if (tabletCache == 0) {
            try {
                var tablet = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    tablet = OplusCompatUtils.hasFeature3("oplus.hardware.type.tablet")
                }
                tabletCache = if (tablet) 1 else 2
            } catch (t: Throwable) {
                // cache stays unset, so the feature is queried again next time
            }
        }
        return tabletCache == 1
    }

    @JvmStatic
    fun setFoldOverride(foldOverride: Boolean) {
        this.foldOverride = foldOverride
    }
}
