/*
 * Stand-in for the card data-channel server SDK (com.oplus.channel.server) that the card hosts
 * ship: its small service registry. A service is registered as a lazy instance under its class
 * and injected by that class; nothing registered injects null.
 */
package com.oplus.channel.server.utils

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ServerDI {
    val singleInstanceMap: MutableMap<KClass<*>, Lazy<*>> = ConcurrentHashMap()

    inline fun <reified T : Any> injectNullable(): T? = singleInstanceMap[T::class]?.value as? T
}
