/*
 * Builds coroutine dispatchers backed by dedicated thread pools, each created lazily so a pool
 * only exists once first read. Single-thread pools keep each area's work in submission order.
 * Fixed pools sized at twice the core count serve shared query and group-card work, and a cached
 * pool grows on demand for statistics. The @JvmStatic accessors expose these to Java callers; the
 * shared instant-app accessor returns the main dispatcher, not instantAppDispatcher.
 */
package garsatia.app.manager.util

import com.oplus.channel.server.utils.NamedThreadFactory
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import garsatia.foundation.utils.LogConstants

object DispatchersUtil {
    /**
     * Backed by one thread, so coroutines dispatched here run one at a time in the order they are
     * queued.
     */
    val modelDispatcher by lazy { createSingleDispatcher("panta_sdk_card_model") }

    val cardServerDispatcher by lazy { createSingleDispatcher("panta_sdk_card_server") }

    val instantAppDispatcher by lazy { createSingleDispatcher("panta_sdk_instant_app_card") }

    val statisticsDispatcher by lazy { createCachedDispatcher("panta_sdk_statistics") }

    private val queryInfoDispatcher: CoroutineDispatcher by lazy { createMultipleDispatcher("panta_sdk_query_info") }

    private val groupCardDispatcher: CoroutineDispatcher by lazy { createMultipleDispatcher("panta_sdk_group_card") }

    @JvmStatic // 提供Java端访问接口
    val sharedInstantAppDispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

    /**
     * 共享单线程
     */
    @JvmStatic
    val sharedCardServerDispatcher: CoroutineDispatcher
        get() = cardServerDispatcher

    /**
     * 共享多线程
     */
    @JvmStatic
    val sharedQueryInfoDispatcher: CoroutineDispatcher
        get() = queryInfoDispatcher

    /**
     * 共享多线程
     */
    @JvmStatic
    val sharedGroupCardDispatcher: CoroutineDispatcher
        get() = groupCardDispatcher

    /** The default dispatcher, on which card callbacks run. */
    @JvmStatic
    fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * 共享多线程线程池
     */
    @JvmStatic
    fun createCachedDispatcher(threadName: String): ExecutorCoroutineDispatcher {
        // Idle threads are reused and new ones are added under load; every thread gets the same
        // name.
        return Executors.newCachedThreadPool {
            Thread(it, threadName)
        }.asCoroutineDispatcher()
    }

    /**
     * 按照CPU数量划分线程
     */
    @JvmStatic
    private fun createMultipleDispatcher(threadName: String): ExecutorCoroutineDispatcher {
        val cores = availableCores()
        LogConstants.logI("DispatchersUtil", "createMultipleDispatcher cores:${cores}")
        // Pool size is fixed at twice the core count, e.g. 4 cores gives 8 threads, so at most
        // that many tasks run at once.
        return Executors.newFixedThreadPool(
            cores * 2,
            NamedThreadFactory(threadName)
        ).asCoroutineDispatcher()
    }

    /**
     * 共享单线程线程池
     */
    @JvmStatic
    private fun createSingleDispatcher(threadName: String): ExecutorCoroutineDispatcher {
        return Executors.newSingleThreadExecutor {
            Thread(it, threadName)
        }.asCoroutineDispatcher()
    }

    /**
     * 获取可用线程数
     */
    @JvmStatic
    private fun availableCores(): Int {
        // The value 8 is used only when availableProcessors throws; a successful call returns the
        // runtime's count as is.
        return runCatching {
            // 默认返回8
            val core = Runtime.getRuntime().availableProcessors()
            LogConstants.logI("DispatchersUtil", "core = $core")
            core
        }.onFailure {
            LogConstants.logE(
                "DispatchersUtil",
                "availableProcessors error, use default count:8"
            )
        }.getOrDefault(8) // CPU默认8核
    }
}
