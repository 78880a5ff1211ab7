// Stand-in for the network SDK's HeyCenter (com.heytap.nearx.taphttp.core): the host of the SDK's modules.
// It keeps the interceptors and event listeners that modules add (the SDK's DNS lookup chain that would run
// them is not rebuilt); the host registers no components here, and its one service parses server hosts.
package com.heytap.nearx.taphttp.core

import android.content.Context
import app.datacache.CloudLogger
import event.EventListener
import interceptor.Interceptor
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import parser.HostParser

class HeyCenter(val context: Context, val logger: CloudLogger) {

    val interceptors = CopyOnWriteArrayList<Interceptor>()
    val eventListeners = CopyOnWriteArrayList<EventListener>()

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun addEventListener(listener: EventListener) {
        eventListeners.add(listener)
    }

    /** A component (statistics, carrier) that the host app registered: none is registered here. */
    fun <T> getComponent(clazz: Class<T>): T? = null

    companion object {
        private val services: Map<Class<*>, Any> = mapOf(
            HostParser::class.java to object : HostParser {
                override fun parse(host: String): URI? = runCatching { URI(host) }.getOrNull()
            }
        )

        fun <T> getService(clazz: Class<T>): T? = clazz.cast(services[clazz])
    }
}
