/*
 * Declared as a fun interface so that a lambda can implement it.
 */
package com.oplus.travelengine.listener

/**
 * 意图流转结果：状态码及其说明
 */
fun interface StatusListener {
    fun onResult(code: Int, message: String)
}
