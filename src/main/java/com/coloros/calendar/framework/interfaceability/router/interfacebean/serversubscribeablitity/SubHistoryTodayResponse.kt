/*
 * Carries history-today card content by parameterizing BaseResponse with ContentModel, whose four
 * fields are nullable and mutable, defaulting to null.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

/**
 *  历史上的今天数据的 bean 类
 */
class SubHistoryTodayResponse : BaseResponse<SubHistoryTodayResponse.ContentModel>() {
    /**
     * A plain class rather than a data class, so equals and hashCode stay identity-based, and only
     * toString is overridden.
     */
    class ContentModel {

        //标题
        var title: String? = null
        // 内容描述
        var content: String? = null
        //点击卡片时候跳转的 uri 内容
        var detailUrl: String? = null
        // 服务 id
        var serviceId: String? = null

        override fun toString(): String {
            return "ContentModel(title=$title, content=$content, detailUrl=$detailUrl, serviceId=$serviceId)"
        }

    }
}
