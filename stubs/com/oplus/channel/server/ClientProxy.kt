/*
 * Stand-in for the card data-channel server SDK (com.oplus.channel.server): a client's link to the
 * card server of another app. It keeps the observers by callback id; there is no card server app on
 * this machine, so requests reach nobody and no data comes back.
 */
package com.oplus.channel.server

import java.util.concurrent.ConcurrentHashMap

class ClientProxy(val clientName: String, val config: ClientConfig) {
    private val observers = ConcurrentHashMap<String, (ByteArray) -> Unit>()

    fun observe(callbackId: String, params: ByteArray, callback: (ByteArray) -> Unit, isByte: Boolean, tag: String) {
        observers[callbackId] = callback
    }

    fun replaceObserve(callbackId: String, params: ByteArray, callback: (ByteArray) -> Unit, isByte: Boolean) {
        observers[callbackId] = callback
    }

    fun stopObserve(callback: (ByteArray) -> Unit, isByte: Boolean) {
        observers.values.remove(callback)
    }

    fun unObserve(callback: (ByteArray) -> Unit, isByte: Boolean) {
        observers.values.remove(callback)
    }

    /** Sends a request to the card server: none is installed here. */
    fun request(request: ByteArray, forceFetch: Boolean, businessTag: String, shouldNotify: Boolean) {}
}
