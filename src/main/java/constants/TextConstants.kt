/*
 * Exposes two getters, each returning its own fixed string literal on every call.
 */
package constants

object TextConstants {
    fun getPrimary(): String = ""
    fun getSecondary(): String = ""
}
