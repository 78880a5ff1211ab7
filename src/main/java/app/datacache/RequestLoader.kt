package app.datacache

import java.util.concurrent.ExecutorService

/**
 * Runs its request on the executor at each get() and waits for the answer; it keeps nothing.
 */
class RequestLoader<T>(
    private val requestAction: () -> List<T>,
    private val executor: ExecutorService,
) : CacheLoader<T> {

    override fun get(): List<T> = executor.submit<List<T>> { requestAction() }.get()

    override fun clear() {
    }
}
