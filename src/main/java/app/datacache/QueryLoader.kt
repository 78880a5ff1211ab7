package app.datacache

/**
 * Runs its query on the first get() and keeps the result until clear().
 */
class QueryLoader<T>(private val queryAction: () -> List<T>) : CacheLoader<T> {
    @Volatile
    private var result: List<T>? = null

    override fun get(): List<T> = result ?: queryAction().also { result = it }

    override fun clear() {
        result = null
    }
}
