package com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday

/**
 * xml 解析数据实体。
 * */
data class CommonXmlEntity(
        var version: Int = 0,
        var content: String?=null,
        var isNeedUpdate: Boolean = true
)
