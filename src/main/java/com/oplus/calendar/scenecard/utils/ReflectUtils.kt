/*
 * Reflection helpers that call a no-argument declared method on the instance's own class, or read
 * and write a declared field of its direct superclass. Each one forces access with isAccessible.
 * Lookup and invocation failures propagate as reflection exceptions, because nothing is caught
 * here.
 */
package com.oplus.calendar.scenecard.utils

object ReflectUtils {
    @JvmStatic
    fun invokeMethod(instance: Any, name: String?): Any? {
        return instance.javaClass.getDeclaredMethod(name).apply {
            isAccessible = true
        }.invoke(instance)
    }

    @JvmStatic
    fun getSuperFieldValue(instance: Any, name: String?): Any {
        // Only the immediate superclass is searched; the runtime class and further ancestors are
        // not.
        return instance.javaClass.superclass.getDeclaredField(name).apply {
            isAccessible = true
        }.get(instance)
    }

    @JvmStatic
    fun setSuperFieldValue(instance: Any, name: String?, value: Any?) {
        instance.javaClass.superclass.getDeclaredField(name).apply {
            isAccessible = true
        }.set(instance, value)
    }
}
