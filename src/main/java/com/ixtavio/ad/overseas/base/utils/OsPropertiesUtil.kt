package com.ixtavio.ad.overseas.base.utils

import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool

object OsPropertiesUtil {
    /**
     * The device's product series from the system properties, or "" when the device has none.
     */
    @JvmStatic
    fun getOplusSeriesProperty(): String = OSPropertyTool.getProperty("ro.oplus.product.series")
}
