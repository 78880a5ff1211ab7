// BaseContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.debug

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * Throws only when the actual version is newer than expected, so expected 1 with actual 2 throws,
 * while an equal or older version passes.
 */
fun checkDebugVersion(expectedVersion: Int, actualVersion: Int) {
    if (actualVersion > expectedVersion) {
        val message = "Debug metadata version mismatch. Expected: " +
                expectedVersion + ", got " +
                actualVersion + ". Please update the Kotlin standard library."
        throw IllegalStateException(message.toString())
    }
}

fun BaseContinuationImpl.getDebugMetadata(): DebugMetadata? =
    javaClass.getAnnotation(DebugMetadata::class.java)

/**
 * Reads the private label field by reflection and subtracts one, so a stored 3 gives 2. A non-Int
 * value gives -1, and so does any reflection failure.
 */
fun getDebugLabel(instance: BaseContinuationImpl): Int = try {
    val field = instance.javaClass.getDeclaredField("label")
    field.isAccessible = true
    val value = field.get(instance)
    val intValue = if (value is Int) value else null
    (intValue ?: 0) - 1
} catch (_: Exception) {
    -1
}

val BaseContinuationImpl.stackTraceElement: StackTraceElement?
    get() {
        // A continuation class without the annotation yields no stack trace element.
        val metadata = getDebugMetadata() ?: return null

        checkDebugVersion(1, metadata.version)
        val label = getDebugLabel(this)
        // A negative label has no line index, so -1 is used instead of indexing lineNumbers.
        val lineNumber = if (label < 0) -1 else metadata.lineNumbers[label]
        val moduleName = StackTraceModuleResolver.getModuleName(this)
        // When a module name is found, the class name becomes module/class.
        val className = if (moduleName == null) metadata.className else "$moduleName/${metadata.className}"
        return StackTraceElement(className, metadata.methodName, metadata.fileName, lineNumber)
    }
