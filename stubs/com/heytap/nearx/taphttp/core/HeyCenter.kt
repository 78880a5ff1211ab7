// Stand-in for the network SDK's HeyCenter (com.heytap.nearx.taphttp.core): the host of the SDK's modules.
// It keeps the interceptors, event listeners and header providers that modules add (the SDK's DNS lookup chain
// that would run them is not rebuilt), the components a host registers on it (o) and the services registered
// for all centers (a); its one preset service parses server hosts.
package com.heytap.nearx.taphttp.core

import android.content.Context
import app.datacache.CloudLogger
import event.EventListener
import interceptor.Interceptor
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import parser.HostParser
import service.HeaderProvider

class HeyCenter(val context: Context, val logger: CloudLogger) {

    val interceptors = CopyOnWriteArrayList<Interceptor>()
    val eventListeners = CopyOnWriteArrayList<EventListener>()
    val headerProviders = CopyOnWriteArrayList<HeaderProvider>()
    private val components = ConcurrentHashMap<Class<*>, Any>()

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun addEventListener(listener: EventListener) {
        eventListeners.add(listener)
    }

    /** Adds a provider of the headers that every request carries. */
    fun d(provider: HeaderProvider) {
        headerProviders.add(provider)
    }

    /** Registers a component (carrier, DNS) of this center under its type. */
    fun <T : Any> o(clazz: Class<T>, component: T) {
        components[clazz] = component
    }

    /** A component that the host registered with o, or null. */
    fun <T> getComponent(clazz: Class<T>): T? = clazz.cast(components[clazz])

    companion object {
        private val services = ConcurrentHashMap<Class<*>, Any>(
            mapOf(
                HostParser::class.java to object : HostParser {
                    override fun parse(host: String): URI? = runCatching { URI(host) }.getOrNull()
                }
            )
        )

        /** Registers a service for all centers under its type. */
        fun <T : Any> a(clazz: Class<T>, service: T) {
            services[clazz] = service
        }

        fun <T> getService(clazz: Class<T>): T? = clazz.cast(services[clazz])
    }
}
