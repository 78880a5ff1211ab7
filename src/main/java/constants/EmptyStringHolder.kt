/*
 * Singleton whose getValue returns the same constant string literal on every call.
 */
package constants

object EmptyStringHolder {
    fun getValue(): String = ""
}
