package app.datacache

import java.util.concurrent.ConcurrentHashMap

/**
 * The lists that the cache loaders keep, by cache key; an unknown key reads as an empty list.
 */
class CacheStore<T> {
    private val lists = ConcurrentHashMap<String, List<T>>()

    fun get(key: String): List<T> = lists[key] ?: emptyList()

    fun contains(key: String): Boolean = lists.containsKey(key)

    fun put(key: String, list: List<T>) {
        lists[key] = list
    }

    fun remove(key: String) {
        lists.remove(key)
    }
}
