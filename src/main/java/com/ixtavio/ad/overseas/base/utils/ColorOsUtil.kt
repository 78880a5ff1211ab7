/*
 * Reads the ColorOS version code once through OSPropertyTool and compares it with fixed version
 * thresholds. It also reads the system image type property to detect a GDPR image.
 */
package com.ixtavio.ad.overseas.base.utils

import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool

import kotlin.jvm.JvmStatic

object ColorOsUtil {
    private val NOT_INIT = -1
    /**
     * Stays -1 until the first read; if the tool itself returns -1, the property is read again on
     * every call.
     */
    private var colorOsCode = NOT_INIT

    private val colorOs_13_VerCode = 26
    private val colorOs_14_VerCode = 30
    private val colorOs_15_VerCode = 34

    private val colorOs_11_1_VerCode = 20
    private val colorOs_12_1_VerCode = 24
    private val colorOs_13_1_VerCode = 27


    @JvmStatic
    fun isColorOS(): Boolean {
        checkColorOsVerCode()
        // Any code above 0 counts as ColorOS, so 0 or a negative value means not ColorOS.
        return colorOsCode > 0
    }

    /**
     * 获取ColorOS版本号
     */
    @JvmStatic
    fun getColorOSVersionCode(): Int {
        checkColorOsVerCode()
        return colorOsCode
    }

    private fun checkColorOsVerCode() {
        if (colorOsCode == NOT_INIT) {
            colorOsCode = OSPropertyTool.getCOSVerCode()
        }
    }

    /**
     * @return 是否为ColorOS14及以上版本
     */
    @JvmStatic
    fun needCompatColorOS14(): Boolean {
        checkColorOsVerCode()
        // Code 30 or higher, for example 34, gives true; 27 gives false.
        return colorOsCode >= colorOs_14_VerCode
    }

    @JvmStatic
    fun needCompatColorOS13(): Boolean {
        checkColorOsVerCode()
        // Code 26 or higher gives true.
        return colorOsCode >= colorOs_13_VerCode
    }

    @JvmStatic
    fun needCompatColorOS15(): Boolean {
        checkColorOsVerCode()
        // Code 34 or higher gives true.
        return colorOsCode >= colorOs_15_VerCode
    }

    @JvmStatic
    fun getSystemImageType(): String?{
        return OSPropertyTool.getProperty("ro.oplus.image.my_heytap.type")
    }

    @JvmStatic
    fun isGDPRSystemImage(): Boolean{
        // Exact, case-sensitive comparison; a null property gives false.
        return "GDPR" == getSystemImageType()
    }
}
