package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

/**
 * 黄历接口的返回
 */
class AlmanacResponse : BaseResponse<AlmanacEntity>()
