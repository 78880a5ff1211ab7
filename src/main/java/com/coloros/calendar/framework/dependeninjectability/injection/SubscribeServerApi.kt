/*
 * Declares a subscription server API. No method is suspend and none takes a callback; each returns
 * its response object directly, so a caller waits for every result. Most calls are signed with
 * signkey, often together with clientTime.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.AllServiceResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.AlmanacResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.CalDavAccountResultResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.ConstellationResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeDetailResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeResultResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.UserSubsResp
import com.google.gson.JsonObject

interface SubscribeServerApi {

  /**
   * body is nullable here, unlike subscribeWithBody, so a subscription of a given type can be sent
   * without a body.
   */
  fun subscribeWithType(
    signkey: String,
    clientTime: String,
    type: Int,
    body: JsonObject?
  ): SubscribeResultResponse

  /**
   * Takes two id lists, ids and ids1, while getServicesByIds takes one list and returns the same
   * response type.
   */
  fun getAllServices(
    signkey: String,
    ids: List<Int>,
    ids1: List<Int>
  ): AllServiceResponse

  /**
   * This and the other three parameterless calls carry no signkey or clientTime, unlike the signed
   * ones.
   */
  fun getUserSubs(): UserSubsResp

  fun getRecommendCard(): RecommendCardResponse

  fun subscribeWithBody(
    signkey: String,
    clientTime: String,
    body: JsonObject
  ): SubscribeResultResponse

  fun getHistoryToday(
    signkey: String,
    clientTime: String
  ): SubHistoryTodayResponse

  fun getServicesByIds(
    signkey: String,
    ids: List<Int>
  ): AllServiceResponse

  /**
   * month and day are Strings, not Ints, so callers format them before the call.
   */
  fun getConstellation(
    signkey: String,
    clientTime: String,
    month: String,
    day: String
  ): ConstellationResponse


  fun getSubCards(
  ): SubCardResponse

  fun getSubscriptions(
  ): SubscriptionsResponse

  fun getCaldavAccountResult(
    signkey: String,
    clientTime: String
  ): CalDavAccountResultResponse

  /**
   * getAlmanac and getAlmanacAlt share one parameter shape and response type; the caller picks
   * between them by name.
   */
  fun getAlmanac(date: String): AlmanacResponse

  /**
   * The three content getters, ById, plain and Alt, share the same id String parameter and
   * SubscribeContentResponse.
   */
  fun getSubscribeContentById(id: String): SubscribeContentResponse

  fun getSubscribeContent(id: String): SubscribeContentResponse

  fun getSubscribeDetail(id: String): SubscribeDetailResponse

  fun getAlmanacAlt(dateStr: String): AlmanacResponse

  fun getSubscribeContentAlt(id: String): SubscribeContentResponse

}
