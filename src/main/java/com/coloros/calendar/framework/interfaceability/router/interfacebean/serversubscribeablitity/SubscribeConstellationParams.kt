/*
 * Holds a single nullable setting, which stays null until the caller assigns a sign number.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

/**
 * 星座订阅的设置：constell 为星座编号
 */
class SubscribeConstellationParams {
    var constell: Int? = null
}
