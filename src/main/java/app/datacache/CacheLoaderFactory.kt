/*
 * Creates the keyed cache, query and request loaders and exposes their shared CacheStore; both
 * companion creators delegate to DefaultCacheLoaderFactory, and one of them takes an executor from
 * the caller.
 */
package app.datacache

import java.util.concurrent.ExecutorService

interface CacheLoaderFactory<T> {

    fun createCacheLoader(queryAction: () -> List<T>): KeyedCacheLoader<T>
    fun getCore(): CacheStore<T>
    fun createLoader(queryAction: () -> List<T>): QueryLoader<T>
    fun createRequestLoader(requestAction: () -> List<T>): RequestLoader<T>

    companion object {
        fun <T> create(): CacheLoaderFactory<T> {
            return DefaultCacheLoaderFactory.create()
        }

        fun <T> createWithExecutor(executor: ExecutorService): CacheLoaderFactory<T> {
            return DefaultCacheLoaderFactory.create(executor)
        }
    }
}
