package com.coloros.calendar.utils

import kotlinx.coroutines.CoroutineDispatcher

/**
 * 协程调度器管理器
 * 提供共享的 Dispatcher，最大并行度限制为 64
 */
object DispatcherProvider {
    /**
     * 带并行度限制（最大 64）的调度器
     */
    @JvmStatic
    val dispatcher: CoroutineDispatcher =
        kotlinx.coroutines.Dispatchers.IO.limitedParallelism(64)
}
