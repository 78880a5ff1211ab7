/*
 * Keeps a process-wide, thread-safe map from channel number to that channel's app info, and
 * answers whether a position's channel has an entry in it.
 */
package com.ixtavio.overseas.ad.third.interapi

import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object ChannelInfoCache {

    internal enum class InitStage {
        AD_SDK_INIT,
        LOAD_AD_INIT
    }

    @JvmStatic
    val channelAppInfos = ConcurrentHashMap<Int, ChannelAppInfoData>()

    @JvmStatic
    fun containsChannel(channelPosInfoData: ChannelPosInfoData?): Boolean {
        // A null position, or one whose channel has no entry, yields false.
        if (channelPosInfoData != null) {
            return channelAppInfos.containsKey(channelPosInfoData.channel)
        }
        return false
    }
}
