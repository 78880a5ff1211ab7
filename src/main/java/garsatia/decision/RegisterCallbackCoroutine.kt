/*
 * Converts a new server list for one entrance, caches it in DecisionCenter, then delivers it to
 * the observer. The cache is written before the callback, so a read of the cached list during
 * onUpdate already sees the new data.
 */
package garsatia.decision

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RegisterCallbackCoroutine(
    private val newList: List<com.garsatia.server.content.recommendlist.ServiceInfo>,
    private val entranceType: Int,
    private val isSupportChildThread: Boolean,
    private val observer: DecisionObserver
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val newData = newList.map {
            DecisionCenter.convert(it, entranceType)
        }

        DecisionCenter.instance.cacheList(newData, entranceType)
        // 支持子线程时直接回调,否则切到主线程回调
        if (isSupportChildThread) {
            observer.onUpdate(newData)
        } else {
            withContext(Dispatchers.Main) {
                RegisterNewDataDispatch(observer, newData).invoke(this)
            }
        }
    }
}
