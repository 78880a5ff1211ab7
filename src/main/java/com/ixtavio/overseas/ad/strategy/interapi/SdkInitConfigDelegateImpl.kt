/*
 * Decides whether the ad SDK may start for a given channel and region by checking the region
 * against a comma-separated forbidden-region list from the cloud config for that channel, and logs
 * how long the check took.
 */
package com.ixtavio.overseas.ad.strategy.interapi

import android.content.Context
import com.ixtavio.overseas.ad.api.delegate.ISdkInitConfigDelegate
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger
import com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.CloudConfigInitUtil
import java.util.Locale

class SdkInitConfigDelegateImpl private constructor(): ISdkInitConfigDelegate {
    private val TAG = "SdkInitConfigDelegateImpl"

    companion object {
        @JvmField
        val instance = SdkInitConfigDelegateImpl()
    }

    override fun canInit(context: Context?, channel: Int?, region: String?): Boolean {
        val startTime = System.currentTimeMillis()
        var canInit = false
        // A null channel or a null or empty region returns false without reading the config.
        if (null != channel && null != region && region.isNotEmpty()) {

            val sdkInitConfigDto = CloudConfigInitUtil.getSdkInitConfig(context, channel)
            val forbidRegionsStr = sdkInitConfigDto.FORBID_REGION
            val forbidRegions = forbidRegionsStr?.split(",")
            OvAdInitLogger.d(TAG, "canInit == > channel:$channel, forbidRegions:$forbidRegions")
            // Only the region is uppercased, and entries are not trimmed; with FORBID_REGION
            // "US,IN", region "in" becomes "IN" and is refused, while "US, IN" would let it
            // through.
            if (forbidRegions.isNullOrEmpty() || !forbidRegions.contains(region.uppercase(Locale.ENGLISH))) {
                canInit = true
            }
        }
        val ent = System.currentTimeMillis() - startTime
        OvAdInitLogger.d(TAG, "canInit == >channel:$channel, region:$region, result:$canInit, cost time:$ent")
        return canInit
    }

    override fun isGDPR(): Boolean {
        return false
    }


}
