/*
 * Builds loaders around one CacheStore and one executor. Database loaders share the store, and
 * request loaders get the executor. create falls back to a single cached thread pool shared by
 * every factory built without an executor.
 */
package app.datacache

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The loaders of one cache: the keyed database loaders share its store, and every loader runs on its
 * executor.
 */
class DefaultCacheLoaderFactory<T>(private val executor: ExecutorService) : CacheLoaderFactory<T> {
    private val core = CacheStore<T>()

    override fun createCacheLoader(queryAction: () -> List<T>): KeyedCacheLoader<T> =
        object : DatabaseCacheLoader<T>(core, queryAction, executor) {
            // Drops only this loader's key, leaving other loaders' lists in the shared store.
            override fun clear() {
                core.remove(key)
            }
        }

    override fun getCore(): CacheStore<T> = core

    override fun createLoader(queryAction: () -> List<T>): QueryLoader<T> = QueryLoader(queryAction)

    override fun createRequestLoader(requestAction: () -> List<T>): RequestLoader<T> =
        RequestLoader(requestAction, executor)

    companion object {
        private val defaultExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }

        fun <T> create(executor: ExecutorService = defaultExecutor): CacheLoaderFactory<T> =
            DefaultCacheLoaderFactory(executor)
    }
}
