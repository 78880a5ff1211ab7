/*
 * A concurrent map from class name to one implementation. register ignores null, rejects an
 * implementation that is not an instance of the class and replaces any earlier one; getService
 * returns null when nothing is registered.
 */
package app.datacache

import java.util.concurrent.ConcurrentHashMap

class ServiceRegistry {
    private val services: MutableMap<String, Any> = ConcurrentHashMap()

    @Suppress("UNCHECKED_CAST")
    fun<T> getService(clazz: Class<T>): T? = services[clazz.name] as? T

    fun <T> register(clazz: Class<T>, impl: T?) {
        impl ?: return
        require(clazz.isInstance(impl)) {
            "make sure you have correct service, current $impl is not instance of $clazz"
        }
        services[clazz.name] = impl
    }

}
