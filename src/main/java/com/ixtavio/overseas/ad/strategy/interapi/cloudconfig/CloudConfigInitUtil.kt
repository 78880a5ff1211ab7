/*
 * Resolves the SDK init config for a channel, preferring the cached cloud entry and otherwise
 * building a default one, so callers always receive a non-null entity.
 */
package com.ixtavio.overseas.ad.strategy.interapi.cloudconfig

import android.content.Context
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.cloudconfig.SdkInitConfigEntity

object CloudConfigInitUtil {
    private const val TAG = "CloudConfigInitUtil"

    fun getSdkInitConfig(context: Context?, channel: Int?): SdkInitConfigEntity {
        var sdkInitConfigEntity = CloudConfigCacheManager.getInitConfigFromCache(context, channel)
        AdLogUtils.d(TAG, "channel:$channel, sdkInitConfigEntity from cloudConfig:$sdkInitConfigEntity")
        if (sdkInitConfigEntity == null) {
            // Channels 1, 2, 5, 6, 8, 9 and 10 get "RU", and any other channel, null included,
            // gets an empty string. For example, channel 5 yields SdkInitConfigEntity("5", "RU")
            // and channel 3 yields SdkInitConfigEntity("3", "").
            val defaultEmail = when (channel) {
                1,
                2,
                5,
                6,
                8,
                9,
                10 -> "RU"
                else -> ""
            }
            // A null channel becomes the text "null" through toString.
            sdkInitConfigEntity = SdkInitConfigEntity(channel.toString(), defaultEmail)
            AdLogUtils.d(TAG, "channel:$channel, sdkInitConfigEntity from default:$sdkInitConfigEntity")
        }
        return sdkInitConfigEntity!!
    }
}
