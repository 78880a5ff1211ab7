/*
 * Decides from a two-letter region code whether the region is in the GDPR list or the no-ad list.
 * needForbidSdkIfGdpr gets the region through RegionTool and answers true whenever no context or
 * no region is available.
 */
package com.ixtavio.ad.overseas.base.utils

import android.content.Context

import com.ixtavio.cmn.an.logan.LogTool
import com.ixtavio.cmn.biz.ext.RegionTool

import java.util.Locale

import kotlin.jvm.JvmStatic

object AdRegionUtil {

    private val EU_COUNTRY = arrayOf(
        "AT",
        "BE",
        "CH",
        "CZ",
        "DE",
        "DK",
        "EE",
        "ES",
        "FI",
        "FR",
        "GB",
        "GR",
        "HR",
        "HU",
        "IE",
        "LT",
        "LU",
        "LV",
        "MD",
        "ME",
        "MK",
        "NL",
        "NO",
        "PL",
        "PT",
        "RO",
        "RS",
        "SE",
        "SI",
        "SK",
        "TR",
        "IT", "BG"
    )

    private val NO_AD_REGION = arrayOf(
        "OC","CN" ,"US","CA"
    )
    
    @JvmStatic
    fun isGdprRegion(region: String?) : Boolean {
       // Exact, case-sensitive match: "DE" gives true, while "de" and null give false.
       return EU_COUNTRY.contains(region)
    }


    @JvmStatic
    fun isNoAdRegion(region: String?) : Boolean {
        // Same exact, case-sensitive match as isGdprRegion, against the four codes above.
        return NO_AD_REGION.contains(region)
    }

    /**
     * 获取当前region，如果属于GDPR地区或无法获取region，返回true 否则返回false
     */
    @JvmStatic
    fun needForbidSdkIfGdpr(context: Context?): Boolean {
        if (context == null) {
            LogTool.e("AdRegionUtil"," context is  null !!!!!")
            return true
        }
        val region = RegionTool.getRegion(context)
        if (region.isNullOrEmpty()){
            LogTool.e("AdRegionUtil"," region is  $region")
            return true
        }
        // Upper-cases with Locale.ENGLISH so the device language cannot change the letters; "de"
        // becomes "DE" and returns true.
        return  isGdprRegion(region.uppercase(Locale.ENGLISH))
    }
}
