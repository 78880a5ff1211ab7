package com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday

/**
 * 单条节日的插入消息数据
 */
data class ExportHolidayEntity(
    var summary: String?=null,
    var description: String?=null,
    var organizer: String?=null, //表示创建日程的邮箱地址
    var start: String?=null,
    var end: String?=null
)
