/*
 * Stand-in for the card data-channel server SDK (com.oplus.channel.server): the business server of
 * one provider authority, which hands out the client proxies by client name.
 */
package com.oplus.channel.server

import java.util.concurrent.ConcurrentHashMap

interface IServerBusiness {
    fun startServer()

    fun createClientProxy(clientName: String, config: ClientConfig): ClientProxy?

    fun destroyClientProxy(clientName: String): Boolean
}

internal class ServerBusiness(val authority: String) : IServerBusiness {
    private val proxies = ConcurrentHashMap<String, ClientProxy>()

    @Volatile
    var started = false
        private set

    override fun startServer() {
        started = true
    }

    override fun createClientProxy(clientName: String, config: ClientConfig): ClientProxy =
        proxies.getOrPut(clientName) { ClientProxy(clientName, config) }

    override fun destroyClientProxy(clientName: String): Boolean = proxies.remove(clientName) != null
}
