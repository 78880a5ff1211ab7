/*
 * Holds a fixed list of device model names and checks whether a model, by default the running
 * device's Build.MODEL, appears in it.
 */
package com.coloros.calendar.app.cloudconfig.utils

import android.os.Build

object UnSupportAdPhoneHelp {
    const val CALENDAR_UN_SUPPORT_AD_PHONE_CONFIG = "calendar_unsupport_ad_phone_config"
    const val UN_SUPPORT_AD_PHONE_VALUE = 1
    const val SUPPORT_AD_PHONE_VALUE = 0
    const val DEFAULT_VALUE = -1

    @JvmField
    val UN_SUPPORT_AD_PHONE_LIST_DEFAULT = listOf("PHY110","PHY120","PKJ110","PKU110")

    /**
     * The match is exact and case-sensitive.
     */
    fun isUnsupportedPhone(model: String = Build.MODEL): Boolean {
        return UN_SUPPORT_AD_PHONE_LIST_DEFAULT.contains(model)
    }
}
