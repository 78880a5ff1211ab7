package app.config.listener

import androidx.core.util.Consumer

/**
 * trimMemory 监听接口
 */
interface TrimMemoryProvider {
    /**
     *  添加trimMemory的观察者
     */
    fun addOnTrimMemoryListener(listener : Consumer<Int>)

    /**
     *  移除trimMemory的观察者
     */
    fun removeOnTrimMemoryListener(listener : Consumer<Int>)
}
