/*
 * Wraps SDK version checks and a feature-property lookup so that failures, including missing
 * classes, yield false or an empty string instead of an exception.
 */
@file:JvmName("HeytapSdkUtils")

package app.system

import app.util.OplusCompatUtils
import com.oplus.os.OplusBuild
import log.Logger2

/*
 * 兼容sdk接口
 */

fun isOplusOsVersionAtLeast(): Boolean {
    // The class, the OplusOS_11_3 field and getOplusOSVERSION are all found by reflection, so a
    // missing class or member or a failed Int cast lands in the catch and returns false.
    try {
        val oplusBuild = Class.forName("com.oplus.os.OplusBuild")
        val osVersion = oplusBuild.getField("OplusOS_11_3").get(null) as Int
        val getOplusOSVERSION = oplusBuild.getMethod("getOplusOSVERSION")
        val currentOSVersion = getOplusOSVERSION.invoke(null) as Int
        if (currentOSVersion >= osVersion) {
            return true
        }
    } catch (e: Exception) {
        Logger2.h("AdapterHeytapSdkUtils", "Get OsVersion Exception : $e")
    }
    return false
}

/**
 * 判断Oplus SDK版本是否为27.13及以上
 */
fun isSupportNewSdk(): Boolean {
    return try {
        // Example: 27 with sub-version 12 gives false, 27.13 gives true, and 28 gives true
        // whatever the sub-version.
        val sdkVersion: Int = OplusBuild.VERSION.SDK_VERSION
        ((sdkVersion == 27 && OplusBuild.VERSION.SDK_SUB_VERSION >= 13) || sdkVersion > 27)
    } catch (t: Throwable) {
        Logger2.h("AdapterHeytapSdkUtils", "isSupportNewSdk:" + t.message)
        false
    }
}

/**
 * name  获取对应的属性
 */
fun getSystemProperty(name: String): String {
    return try {
        OplusCompatUtils.getFeatureProperty(name)
    } catch (th: Throwable) {
        Logger2.o(
            "AdapterHeytapSdkUtils",
            "SystemPropertiesNative.get $name exception = ${th.message}"
        )
        ""
    }
}
