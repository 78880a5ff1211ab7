/*
 * Sends system-property reads, Intent flag writes, window key-lock flags, system-setting writes
 * and user-id lookups either to the platform wrapper SDK or to reflection helpers. The choice
 * depends on VersionUtil.isOplusVersionAtLeast26, isSupportNewSdk checks or Build.VERSION.SDK_INT.
 * Most methods wrap their work in runCatching, log any failure and return a fallback such as an
 * empty string, the caller's default, false or -1. Two lazy values keep the version check and the
 * first API level for the life of the process once they are first read.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.Window
import app.reflect.content.IntentFlagsReflector
import app.reflect.os.PropertyReflector
import app.reflect.os.UserHandleReflector
import app.reflect.provider.SettingsReflector
import app.reflect.view.WindowReflector
import app.system.isSupportNewSdk
import app.system.ScreenUtils
import com.oplus.content.OplusFeatureConfigManager
import com.oplus.content.OplusIntent
import com.oplus.view.OplusWindowAttributesManager
import com.oplus.wrapper.os.SystemProperties
import com.oplus.wrapper.os.UserHandle
import log.Logger2

/**
 * OPPO/OnePlus 设备兼容性工具类，统一处理版本兼容性和系统属性访问.
 */
object OplusCompatUtils {

    /**
     * Computed on the first call to isFeatureSupported and reused after that. If the check throws,
     * Kotlin's lazy retries it on the next access.
     */
    private val supportedLazy: Lazy<Boolean> = lazy {
        checkFeatureSupport()
    }

    private val firstApiLevelLazy: Lazy<Int> = lazy {
        computeFirstApiLevel()
    }

    /**
     * A property of "30" gives 30. An unset or unreadable property gives an empty string, parseInt
     * throws, and the result falls back to Q (API 29).
     */
    private fun computeFirstApiLevel(): Int {
        val apiLevel = try {
            val apiLevelStr = getFeatureProperty("ro.product.first_api_level")
            Integer.parseInt(apiLevelStr)
        } catch (throwable: Throwable) {
            Logger2.error("OSDKCompatUtils", "getFirstApiLevel, error: ${throwable.message}")
            Build.VERSION_CODES.Q
        }
        Logger2.info("OSDKCompatUtils", "getFirstApiLevel, apiLevel: $apiLevel")
        return apiLevel
    }

    /**
     * 获取系统属性，根据版本自动选择 SDK 或反射实现.
     *
     * @param key 属性键（非空）
     * @return 属性值，失败时返回空字符串
     */
    @JvmStatic
    fun getFeatureProperty(key: String): String {
        return runCatching {
            if (VersionUtil.isOplusVersionAtLeast26()) {
                // The !! turns a null result into an exception, so a null value and a thrown error
                // both end in the empty-string fallback.
                SystemProperties.get(key)!!
            } else {
                PropertyReflector.get(key)!!
            }
        }.getOrElse {
            Logger2.error("OSDKCompatUtils", "getFeatureProperty, error: $it")
            ""
        }
    }

    /**
     * 获取系统属性（带默认值），根据版本自动选择 SDK 或反射实现.
     *
     * @param key 属性键（非空）
     * @param default 默认值（非空）
     * @return 属性值或默认值
     */
    @JvmStatic
    fun getFeaturePropertyWithDefault(key: String, default: String): String {
        return runCatching {
            val result = if (VersionUtil.isOplusVersionAtLeast26()) {
                SystemProperties.get(key, default)
            } else {
                PropertyReflector.get(key, default)
            }
            // A null from either implementation is replaced by the caller's default.
            result ?: default
        }.getOrElse {
            Logger2.error("OSDKCompatUtils", "getFeatureProperty, error: $it")
            default
        }
    }

    /**
     * 获取系统属性（布尔值），根据版本自动选择 SDK 或反射实现.
     *
     * @param key 属性键（非空）
     * @param default 默认值
     * @return 属性值或默认值
     */
    @JvmStatic
    fun getFeaturePropertyBoolean(key: String, default: Boolean = false): Boolean {
        return runCatching {
            if (VersionUtil.isOplusVersionAtLeast26()) {
                // The default parameter is used both for an unset property and for a thrown
                // exception.
                SystemProperties.getBoolean(key, default)
            } else {
                PropertyReflector.getBoolean(key, default)
            }
        }.getOrElse {
            Logger2.error("OSDKCompatUtils", "getFeaturePropertyBoolean, error: $it")
            default
        }
    }

    /**
     * 获取 ROM 版本.
     * 优先级：ro.build.version.oplusrom -> ro.build.version.opporom
     *
     * @return ROM 版本号（如 "V12"），获取失败时返回默认值
     */
    @JvmStatic
    fun getRomVersion(): String {
        // The order of checks is: oplusrom if it is non-empty, otherwise opporom, and "V12" when
        // both are empty. getFeatureProperty already catches its own errors, so empty strings
        // reach the final check instead of exceptions.
        val defaultVersion = "V12"
        var version = defaultVersion
        runCatching {
            version = getFeatureProperty("ro.build.version.oplusrom")
            if (TextUtils.isEmpty(version)) {
                version = getFeatureProperty("ro.build.version.opporom")
            }
        }.onFailure {
            Logger2.error("OSDKCompatUtils", "getRomVersion, error: ${it.message}")
        }
        if (TextUtils.isEmpty(version)) {
            version = defaultVersion
        }

        Logger2.debug("OSDKCompatUtils", "getRomVersion $version")
        return version
    }

    /**
     * 检查是否支持新版 SDK 特性.
     *
     * @return 是否支持新版 SDK API
     */
    private fun checkFeatureSupport(): Boolean {
        return VersionUtil.isOplusVersionAtLeast26()
    }

    /**
     * 是否支持新版 OPlus SDK 特性.
     */
    fun isFeatureSupported(): Boolean = supportedLazy.value

    /**
     * 获取相关属性 first_api_level.
     *
     * @return first_api_level
     */
    fun getFirstApiLevel(): Int = firstApiLevelLazy.value

    /**
     * 设置 Intent 的 Oplus flags.
     *
     * @param intent Intent 对象
     * @param flags 标志位
     */
    @JvmStatic
    fun setCompatFlags(intent: Intent, flags: Int) {
        runCatching {
            // Uses the cached version check. setCompatFlagsOld instead requires API 33 or higher
            // and ScreenUtils.isSupportNewSdk.
            if (isFeatureSupported()) {
                OplusIntent.setOplusFlags(intent, flags)
            } else {
                IntentFlagsReflector.setFlags(intent, flags)
            }
        }.onFailure {
            Logger2.error("OSDKCompatUtils", "setCompatFlags, error: ${it.message}")
        }
    }

    @JvmStatic
    fun hasFeature3(featureName: String): Boolean {
        return runCatching {
            // A thrown error is reported as false, which looks the same as a feature that is
            // absent.
            OplusFeatureConfigManager.getInstance().hasFeature(featureName)
        }.getOrElse {
            Logger2.error("OSDKCompatUtils", "isHasFeature, error: ${it.message}")
            false
        }
    }

    @JvmStatic
    fun setCompatFlagsOld(intent: Intent, flags: Int) {
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ScreenUtils.isSupportNewSdk()) {
                OplusIntent.setOplusFlags(intent, flags)
            } else {
                IntentFlagsReflector.setFlags(intent, flags)
            }
        }.onFailure {
            Logger2.error("OSDKCompatUtils", "setCompatFlagsOld, error: ${it.message}")
        }
    }

    /**
     * 设置窗口忽略 Home/Menu 键状态.
     *
     * @param window 目标窗口
     * @param flags Home/Menu 键状态标志
     */
    @JvmStatic
    fun setHomeAndMenuKeyState(window: Window, flags: Int) {
        runCatching {
            // The SDK path needs API 33 or higher and isSupportNewSdk. Otherwise the flags are
            // written into the window's attributes object through WindowReflector.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isSupportNewSdk()) {
                OplusWindowAttributesManager.setIgnoreHomeMenuKeyState(window, flags)
            } else {
                WindowReflector.Flags.apply(window.attributes, flags)
            }
        }.onFailure {
            Logger2.info("OSDKCompatUtils", "setHomeAndMenuKeyState, error: ${it.message}")
        }
    }

    /**
     * 设置 Home 键锁定状态.
     *
     * @param activity 目标 Activity
     */
    @JvmStatic
    fun setHomeKeyLocked(activity: Activity) {
        runCatching {
            // API 34 and higher passes 1, and older versions pass
            // WindowReflector.Flags.HOME_KEY_LOCKED. On API 34 and higher, setHomeAndMenuKeyState
            // can still take its reflection path when isSupportNewSdk is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                setHomeAndMenuKeyState(activity.window, 1)
            } else {
                setHomeAndMenuKeyState(activity.window, WindowReflector.Flags.HOME_KEY_LOCKED)
            }
        }.onFailure {
            Logger2.info("OSDKCompatUtils", "setHomeKeyLocked, error: ${it.message}")
        }
    }

    /**
     * 写入系统设置整数值.
     *
     * @param context 应用上下文
     * @param key 设置键
     * @param value 设置值
     * @return 是否写入成功
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun putSettingInt(context: Context, key: String, value: Int): Boolean {
        return runCatching {
            // API 34 and higher writes through the caller's content resolver. Older versions
            // ignore the context and use SettingsReflector. Either result is returned, and a
            // thrown error becomes false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Settings.System.putInt(context.contentResolver, key, value)
            } else {
                SettingsReflector.putInt(key, value)
            }
        }.getOrElse {
            Logger2.error(
                "OSDKCompatUtils",
                "settingNativePutInt, key: $key,value: $value, errorMessage: ${it.message}"
            )
            false
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun putSettingString(context: Context, key: String, value: String?): Boolean {
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Settings.System.putString(context.contentResolver, key, value)
            } else {
                // 其他使用SettingsReflector
                SettingsReflector.putString(key, value)
            }
        }.getOrElse {
            Logger2.error(
                "OSDKCompatUtils",
                "settingNativePutString, key: $key,value: $value, errorMessage: ${it.message}"
            )
            // getOrElse is inline, so this return leaves putSettingString itself with false.
            return false
        }
    }

    /**
     * 获取当前用户 ID.
     *
     * @return 当前用户 ID，获取失败时返回 -1
     */
    @JvmStatic
    fun getUserHandleId(): Int {
        return runCatching {
            // The implementation is chosen by the cached version check. Any failure gives -1.
            if (isFeatureSupported()) {
                UserHandle.myUserId()
            } else {
                UserHandleReflector.myUserId()
            }
        }.getOrElse {
            Logger2.info("OSDKCompatUtils", "userHandleNativeMyUserId, error: ${it.message}")
            -1
        }
    }
}
