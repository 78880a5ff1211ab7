/*
 * Answers Android API-level checks directly from Build.VERSION.SDK_INT, and vendor OS version
 * checks from one cached number. That number is computed once through the lazy below: a direct
 * OplusBuild read, then a reflective fallback if that throws, and 0 if both fail. Every
 * isOplusVersion check compares against this cached value.
 */
package app.util

import android.os.Build
import com.oplus.os.OplusBuild
import log.Logger2

/**
 * 版本号工具类
 *
 *
 */
object VersionUtil {

    private const val TAG = "VersionUtil"

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls compute and log the version
     * only once.
     */
    private val oplusVersionLazy = lazy { computeOplusVersion() }

    @JvmStatic
    val oplusVersion: Int
        get() = currentOplusVersion()

    @JvmStatic
    fun isAndroidROrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    @JvmStatic
    fun isOplusVersionAtLeast27(): Boolean {
        return currentOplusVersion() >= 27
    }

    /**
     * 兼容拿OS版本号
     *
     * @return 返回版本号
     */
    @JvmStatic
    private fun computeOplusVersion(): Int {
        var result: Int? = null
        try {
            // From API 34 the version comes from the SDK_VERSION field; earlier releases call
            // getOplusOSVERSION. Any Throwable, such as a missing class or method, falls through
            // to the reflective lookup.
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                OplusBuild.VERSION.SDK_VERSION
            } else {
                OplusBuild.getOplusOSVERSION()
            }
        } catch (e: Throwable) {
            Logger2.error(TAG, "oplusVersion, error: ${e.message}")
            result = getColorOsVersionBeforeR()
        }
        // If the fallback also fails, the version is 0 and every isOplusVersionAtLeast
        // check returns false.
        val finalResult: Int = result ?: 0
        Logger2.info(TAG, "oplusVersion=$finalResult")
        return finalResult
    }

    @JvmStatic
    fun isOplusVersionAtLeast23(): Boolean {
        return currentOplusVersion() >= 23
    }

    fun currentOplusVersion(): Int {
        return oplusVersionLazy.value
    }

    @JvmStatic
    fun getColorOsVersionBeforeR(): Int {
        var colorOsVersion = 0
        try {
            val buildClass: Class<*> =
                Class.forName("com.color.os.ColorBuild")
            // Looks the method up by name and invokes it. Java reflection ignores the receiver for
            // a static method, and a non-Int result fails the cast, which leaves 0.
            val method = buildClass.getDeclaredMethod("getColorOSVERSION")
            val result = method.invoke(buildClass)
            colorOsVersion = result as Int
        } catch (e: Throwable) {
            Logger2.error(TAG, "getOSVersionCodeBeforeR, error: ${e.message}")
        }
        return colorOsVersion
    }

    @JvmStatic
    fun isOplusVersionAtLeast34(): Boolean {
        return currentOplusVersion() >= 34
    }

    /** The OS carries the merged calendar provider (DataBaseMergeUtil): OS version 34 on. */
    @JvmStatic
    fun isOsVersionSupported(): Boolean = isOplusVersionAtLeast34()

    /** The system offers floating (flexible) activity windows: its flexible-window SDK is there. */
    @JvmStatic
    fun supportsFlexibleWindow(): Boolean =
        runCatching { Class.forName("com.oplus.flexiblewindow.FlexibleWindowManager") }.isSuccess

    @JvmStatic
    fun isOplusVersionAtLeast26(): Boolean {
        return currentOplusVersion() >= 26
    }

    @JvmStatic
    fun isOplusVersionAbove34(): Boolean {
        // The comparison is strict, so version 34 itself gives false here but true for
        // isOplusVersionAtLeast34.
        return currentOplusVersion() > 34
    }

    @JvmStatic
    fun isOplusVersionAtLeast37(): Boolean {
        return currentOplusVersion() >= 37
    }

    @JvmStatic
    fun isAndroid36AndOplus37(): Boolean {
        // Both conditions must hold: the value from getFirstApiLevel must be at least 36, and the
        // cached version at least 37.
        return OplusCompatUtils.getFirstApiLevel() >= 36
                && oplusVersion >= 37
    }

    @JvmStatic
    fun isSoftwareConfidential(): Boolean {
        return OplusCompatUtils.getFeaturePropertyBoolean(
            "ro.version.softwareconfidential"
        )
    }


    @JvmStatic
    fun isOplusVersionAtLeast31(): Boolean {
        return currentOplusVersion() >= 31
    }

    /**
     * 是否为 Android 13 及以上版本（T版本）
     */
    @JvmStatic
    fun isAndroidTOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    @JvmStatic
    fun isAndroidSOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }
}
