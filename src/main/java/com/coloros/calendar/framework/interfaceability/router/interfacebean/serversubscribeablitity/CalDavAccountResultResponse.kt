package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

import com.coloros.calendar.framework.interfaceability.router.interfacebean.CaldavSubscribeAbility.DavAccountInfo

/**
 * 钉钉 CalDAV 账号接口的返回
 */
class CalDavAccountResultResponse : BaseResponse<DavAccountInfo>()
