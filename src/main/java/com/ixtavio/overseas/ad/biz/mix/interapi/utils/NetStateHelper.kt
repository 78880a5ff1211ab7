/*
 * Turns the numeric network type from ConnMgrTool into a short label. Telephony types are folded
 * into 2G, 3G, 4G and 5G, and UNKNOWN is kept for anything unrecognised or failing.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.utils

import android.content.Context
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger

object NetStateHelper {

    /**
     * Maps the result of ConnMgrTool.getNetType to a network name:
     * -2 means no READ_PHONE_STATE permission, -1 means WIFI,
     * other values are telephony network types; anything else is UNKNOWN.
     */
    fun getNetTypeName(context: Context?): String {
        // UNKNOWN is the fallback for a null context, an unmatched type and an exception, since
        // only a matching branch overwrites it.
        var netTypeName = "UNKNOWN"
        if (context == null) {
            return netTypeName
        }
        try {
            // If getNetType throws, netTypeName is still UNKNOWN when the catch block logs and the
            // method returns.
            val netType = ConnMgrTool.getNetType(context)
            when (netType) {
                android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT,android.telephony.TelephonyManager.NETWORK_TYPE_CDMA,android.telephony.TelephonyManager.NETWORK_TYPE_EDGE,android.telephony.TelephonyManager.NETWORK_TYPE_GPRS, android.telephony.TelephonyManager.NETWORK_TYPE_IDEN -> {
                    netTypeName = "2G"
                }
                android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0,android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A,android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B,android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD,android.telephony.TelephonyManager.NETWORK_TYPE_HSPA,android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA,android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA,android.telephony.TelephonyManager.NETWORK_TYPE_UMTS,android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP -> {
                    netTypeName = "3G"
                }
                android.telephony.TelephonyManager.NETWORK_TYPE_LTE -> {
                    netTypeName = "4G"
                }
                // NETWORK_TYPE_NR is matched by value here. The when has no else, so a type such
                // as NETWORK_TYPE_UNKNOWN or any other unlisted value leaves the label unchanged.
                android.telephony.TelephonyManager.NETWORK_TYPE_NR -> {
                    netTypeName = "5G"
                }
                -2 -> {
                    netTypeName = "NO_PERMISSION(READ_PHONE_STATE)"
                }
                -1 -> {
                    netTypeName = "WIFI"
                }
            }
        } catch (e: Exception) {
            OverseasAdLoaderLogger.w("NetStateHelper", "", e)
        }
        return netTypeName
    }

}
