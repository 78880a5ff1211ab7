/*
 * Declares the lookup interface for strategy data keyed by posId. It has synchronous
 * Context-taking fetches for one or many posIds, a Context-free getter, and a variant that also
 * returns entries the existing comment calls invalid. The remaining accessors return market
 * settings, the channel app info map and single per-posId fields.
 */
package com.ixtavio.overseas.ad.api.delegate

import android.content.Context
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

interface IadStrategyDelegate {

  /**
   * The list overload returns a nullable list, so callers must handle null as well as an empty
   * result.
   */
  fun getPosIdInfoDataSync(context: Context?, posId: String?): PosIdInfoData?

  fun getPosIdInfoDataSync(context: Context?, posIds: List<String>?): List<PosIdInfoData>?

  fun getPosIdInfoData(posId: String?): PosIdInfoData?

  fun getMarketToken(): String?

  fun getMarketGoback(): Int

  fun getMarketAtd(): Boolean

  fun getMarketShowStyle(): Int

  fun getChannelAppInfoDataMap(): Map<Int, ChannelAppInfoData>?

  /**
   * 获取包含失效的posId
   * ps: 具体业务调用请使用[getPosIdInfoData]，如果有特殊场景依赖
   */
  fun getPosIdInfoDataIgnoreInvalid(posId: String?): PosIdInfoData?

  fun getStrategyId(posId: String?): String?

  fun getStType(posId: String?): Int

  fun getPlacementId(posId: String?): String?

  fun getExpIds(posId: String?): String?

  fun getAdSource(channel: Int): String
}
