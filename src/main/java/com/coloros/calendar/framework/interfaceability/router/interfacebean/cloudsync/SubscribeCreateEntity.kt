package com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync

/**
 * 单个订阅日历
 *
 * @param calendarName 日历名称
 * @param url 地址
 */
data class SubscribeCreateEntity(
        var calendarName: String?,
        var url: String
)
