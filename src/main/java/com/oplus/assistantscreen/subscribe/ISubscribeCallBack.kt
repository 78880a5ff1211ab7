package com.oplus.assistantscreen.subscribe

/**
 * Gets the result code that the assistant screen or launcher sends back for a card subscription.
 */
interface ISubscribeCallBack {
    fun callBack(result: Int)
}
