// BaseContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.debug

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * Finds the module name of a continuation's class by reflection and keeps the looked-up Method
 * handles after the first lookup.
 */
object StackTraceModuleResolver {
    /**
     * Sentinel meaning the lookup methods could not be found; getModuleName compares it by
     * identity.
     */
    private val EMPTY_MODULE_INFO = ModuleInfo(null, null, null)

    private var cachedModuleInfo: ModuleInfo? = null


    /**
     * Looks up Class.getModule, Module.getDescriptor and ModuleDescriptor.name through the
     * continuation's class loader. On any exception it stores the sentinel, so later calls return
     * null without retrying.
     */
    private fun loadModuleInfo(continuation: BaseContinuationImpl): ModuleInfo {
        try {
            val getModule = Class::class.java.getDeclaredMethod("getModule")
            val moduleClass =
                continuation.javaClass.classLoader.loadClass("java.lang.Module")
            val getDescriptor = moduleClass.getDeclaredMethod("getDescriptor")
            val moduleDescriptorClass =
                continuation.javaClass.classLoader
                    .loadClass("java.lang.module.ModuleDescriptor")
            val getName = moduleDescriptorClass.getDeclaredMethod("name")

            return ModuleInfo(getModule, getDescriptor, getName)
                .also { cachedModuleInfo = it }
        } catch (_: Exception) {
            return EMPTY_MODULE_INFO.also { cachedModuleInfo = it }
        }
    }

    fun getModuleName(continuation: BaseContinuationImpl): String? {
        // Only a call made before anything is cached pays for the reflective lookup; later calls
        // reuse the stored handles.
        val moduleInfo = cachedModuleInfo ?: loadModuleInfo(continuation)
        if (moduleInfo === EMPTY_MODULE_INFO) return null

        // Each reflective step stops with null if its result is null, and a non-String name also
        // gives null.
        val module = moduleInfo.getModuleMethod?.invoke(continuation.javaClass) ?: return null
        val descriptor = moduleInfo.getDescriptorMethod?.invoke(module) ?: return null
        val name = moduleInfo.nameMethod?.invoke(descriptor)
        return name as? String
    }

    private class ModuleInfo(
        @JvmField val getModuleMethod: Method?,
        @JvmField val getDescriptorMethod: Method?,
        @JvmField val nameMethod: Method?
    )
}
