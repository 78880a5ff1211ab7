/*
 * Declares the subscription server's endpoints as annotated methods. Each method overrides
 * SubscribeServerApi, so the Grace proxy that ServerSubscribeModule builds can be handed out as
 * that interface. Each annotation names a path under subscription/, which is appended to the base
 * URL. The return types are response wrappers that Gson fills from the body of a successful
 * response.
 */
package com.coloros.calendar.framework.serversubscribeablitity.export

import com.coloros.calendar.foundation.networklib.grace.Get
import com.coloros.calendar.foundation.networklib.grace.Param
import com.coloros.calendar.foundation.networklib.grace.Post
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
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

/**
 * The subscription content server's requests, one a method of [SubscribeServerApi]: Grace builds
 * its proxy (GET parameters go into the query, POST parameters into a JSON body). A call returns
 * null when the request fails or no server is set.
 */
interface SubscribeServerService : SubscribeServerApi {

    /**
     * A POST, so signkey, clientTime, type and body all go into the JSON body; body is nullable
     * here, unlike in subscribeWithBody.
     */
    @Post(api = "subscription/subscribeWithType")
    override fun subscribeWithType(
        @Param("signkey") signkey: String,
        @Param("clientTime") clientTime: String,
        @Param("type") type: Int,
        @Param("body") body: JsonObject?
    ): SubscribeResultResponse

    /**
     * Takes two id lists, sent as the query keys ids and ids1; getServicesByIds takes one list and
     * returns the same response type.
     */
    @Get(api = "subscription/getAllServices")
    override fun getAllServices(
        @Param("signkey") signkey: String,
        @Param("ids") ids: List<Int>,
        @Param("ids1") ids1: List<Int>
    ): AllServiceResponse

    /**
     * Takes no parameters, so the request is just the path under the base URL; the same holds for
     * getRecommendCard, getSubCards and getSubscriptions.
     */
    @Get(api = "subscription/getUserSubs")
    override fun getUserSubs(): UserSubsResp

    @Get(api = "subscription/getRecommendCard")
    override fun getRecommendCard(): RecommendCardResponse

    /**
     * Same path prefix and response as subscribeWithType, but without type, and body cannot be
     * null.
     */
    @Post(api = "subscription/subscribeWithBody")
    override fun subscribeWithBody(
        @Param("signkey") signkey: String,
        @Param("clientTime") clientTime: String,
        @Param("body") body: JsonObject
    ): SubscribeResultResponse

    /**
     * Sends only signkey and clientTime in the query.
     */
    @Get(api = "subscription/getHistoryToday")
    override fun getHistoryToday(
        @Param("signkey") signkey: String,
        @Param("clientTime") clientTime: String
    ): SubHistoryTodayResponse

    @Get(api = "subscription/getServicesByIds")
    override fun getServicesByIds(
        @Param("signkey") signkey: String,
        @Param("ids") ids: List<Int>
    ): AllServiceResponse

    /**
     * month and day travel as strings in the query next to signkey and clientTime.
     */
    @Get(api = "subscription/getConstellation")
    override fun getConstellation(
        @Param("signkey") signkey: String,
        @Param("clientTime") clientTime: String,
        @Param("month") month: String,
        @Param("day") day: String
    ): ConstellationResponse

    @Get(api = "subscription/getSubCards")
    override fun getSubCards(): SubCardResponse

    @Get(api = "subscription/getSubscriptions")
    override fun getSubscriptions(): SubscriptionsResponse

    /**
     * Same query keys as getHistoryToday, but a different path and response type.
     */
    @Get(api = "subscription/getCaldavAccountResult")
    override fun getCaldavAccountResult(
        @Param("signkey") signkey: String,
        @Param("clientTime") clientTime: String
    ): CalDavAccountResultResponse

    /**
     * Sends the key date; getAlmanacAlt uses the same key and response under another path.
     */
    @Get(api = "subscription/getAlmanac")
    override fun getAlmanac(@Param("date") date: String): AlmanacResponse

    /**
     * Three endpoints take a single id and return SubscribeContentResponse: this one,
     * getSubscribeContent and getSubscribeContentAlt.
     */
    @Get(api = "subscription/getSubscribeContentById")
    override fun getSubscribeContentById(@Param("id") id: String): SubscribeContentResponse

    @Get(api = "subscription/getSubscribeContent")
    override fun getSubscribeContent(@Param("id") id: String): SubscribeContentResponse

    /**
     * Same single id key as the content calls, but the answer is a SubscribeDetailResponse.
     */
    @Get(api = "subscription/getSubscribeDetail")
    override fun getSubscribeDetail(@Param("id") id: String): SubscribeDetailResponse

    @Get(api = "subscription/getAlmanacAlt")
    override fun getAlmanacAlt(@Param("date") dateStr: String): AlmanacResponse

    @Get(api = "subscription/getSubscribeContentAlt")
    override fun getSubscribeContentAlt(@Param("id") id: String): SubscribeContentResponse
}
