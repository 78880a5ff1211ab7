/*
 * Maps nullable channel and creative numbers to their enum constant names, treating null as 0 and
 * returning the text NULL when no constant matches.
 */
package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.overseas.ad.biz.strategy.proto.Channel
import com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement

internal object AdDataUtil {

  @JvmStatic
  fun getChannelName(channel: Int?): String {
    val channelNum = channel ?: 0
    return Channel.fromValue(channelNum)?.name ?: "NULL"
  }

  @JvmStatic
  fun getCreativeName(creative: Int?): String {
    val creativeNum = creative ?: 0
    return ChannelPlacement.Creative.fromValue(creativeNum)?.name ?: "NULL"
  }

}
