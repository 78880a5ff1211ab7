/*
 * Holds a list of cached items together with a flag saying whether they have expired.
 */
package app.dns

import java.util.Locale

class CacheEntry<T> {
    var isExpired = false
    var data: MutableList<out T>? = null

    override fun toString(): String {
        return String.format(Locale.US, "size:%d, expired:%b", data?.size ?: 0, isExpired)
    }
}
