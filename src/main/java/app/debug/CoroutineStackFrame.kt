/*
 * Interface for walking a chain of frames, where each frame may give its caller and a stack trace
 * element.
 */
package app.debug

interface CoroutineStackFrame {
    fun getCallerFrame(): CoroutineStackFrame?

    fun getStackTraceElement(): StackTraceElement?
}
