/*
 * Keeps one HostConfigManager per non-blank productId. Managers are held through weak references,
 * and a new one is built and stored when none is cached or the cached one has been
 * garbage-collected.
 */
package com.heytap.ipswitcher.config

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 按 productId 缓存对应的 Manager
 */
object HostConfigCache {

    /**
     * The map is created lazily on the first getManager call. Its values are weak, so a manager
     * that no caller holds any more can be dropped and rebuilt later.
     */
    private val cache: Lazy<ConcurrentHashMap<String, WeakReference<HostConfigManager>>> = lazy { ConcurrentHashMap<String, WeakReference<HostConfigManager>>() }

    fun getManager(productId: String, heyCenter: HeyCenter, cloudConfigCtrl: CloudConfigCtrl): HostConfigManager {
        "productId can not be blank!".let {
            require(productId.isNotBlank()) {
                it
            }
        }
        return cache.value[productId]?.get() ?: HostConfigManager(heyCenter, cloudConfigCtrl).also {
            cache.value[productId] = WeakReference(it)
        }
    }
}
