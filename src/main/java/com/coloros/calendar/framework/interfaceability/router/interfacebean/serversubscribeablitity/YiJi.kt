/*
 * Pair of non-null new and old words, compared by both values.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity

data class YiJi(
    var newWord: String,//新事件
    var oldWord: String//旧事件
)
