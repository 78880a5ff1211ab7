/*
 * Adds a chained withKey step that picks the cache entry to use.
 */
package app.datacache

interface KeyedCacheLoader<T>: CacheLoader<T> {
    fun withKey(key: String): KeyedCacheLoader<T>
}
