/*
 * Contract for a loader that returns a list of items and can clear itself.
 */
package app.datacache

interface CacheLoader<T> {
    fun get(): List<T>
    fun clear()
}
