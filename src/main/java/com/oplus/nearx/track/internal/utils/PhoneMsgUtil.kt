package com.oplus.nearx.track.internal.utils

import android.os.Build
import app.util.OplusCompatUtils

/**
 * What the statistics uploads tell of the phone.
 */
object PhoneMsgUtil {

    @JvmStatic
    fun getBrand(): String = Build.BRAND ?: ""

    /** The phone's carrier customization ("" when it has none). */
    @JvmStatic
    fun getOperation(): String = SystemPropUtil.getProperty("ro.carrier")

    /** Whether the ROM is version 11.3 (its version reads "V11.3..."). */
    @JvmStatic
    fun isOsVersion11_3(): Boolean = OplusCompatUtils.getRomVersion().startsWith("V11.3")

    /** The ROM version, which a crash is reported with. */
    fun getPhoneVersion(): String = OplusCompatUtils.getRomVersion()

    /** The OS version that cloud configs are asked for. */
    fun getOsVersion(): String? = OplusCompatUtils.getRomVersion()
}
