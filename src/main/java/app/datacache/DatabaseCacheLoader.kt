/*
 * Reads a list through a CacheStore entry named by key and falls back to queryAction when the
 * entry is missing. get first gives the cached entry to the optional shouldClear predicate; if it
 * returns true, onEmpty runs, the entry is removed and an empty list is returned. With an empty
 * key, every call runs the query.
 */
package app.datacache

import java.util.concurrent.ExecutorService

abstract class DatabaseCacheLoader<T>(
    private val cacheCore: CacheStore<T>,
    private val queryAction: () -> List<T>,
    private val executor: ExecutorService,
): KeyedCacheLoader<T> {

    var key: String = ""
    var shouldClear: ((List<T>) -> Boolean)? = null
    var onEmpty: (() -> Unit)? = null

    companion object {
        private val TAG = "DatabaseCacheLoaderImpl"
    }

    override fun withKey(key: String): KeyedCacheLoader<T> {
        this.key = key
        return this
    }

    private fun hasKey() = key.isNotEmpty()
     override fun get(): List<T> {
        shouldClear?.invoke(cacheCore.get(key))?.let {
            if (it) {
                onEmpty?.invoke()
                if (hasKey())
                    cacheCore.remove(key)
                return emptyList()
            }
        }

         if (hasKey() && cacheCore.contains(key)) {
             return cacheCore.get(key)
         }

        return queryAction().apply {
            // Empty results are not stored, so the next get with the same key queries again.
            if (hasKey() && this.isNotEmpty())
                cacheCore.put(key, this)
        }
    }


}
