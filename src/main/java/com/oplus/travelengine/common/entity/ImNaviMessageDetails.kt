package com.oplus.travelengine.common.entity

/**
 * IM 导航消息详情
 */
class ImNaviMessageDetails
