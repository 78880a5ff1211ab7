/*
 * Subscribes once to cloud-delivered retry entries and looks up a per-host retry count in the
 * latest list.
 */
package com.heytap.okhttp.extension.retry

import com.heytap.nearx.cloudconfig.CloudConfigCtrl

class RetryLogic {

    @Volatile
    private var subscribed = false

    private var entities: List<RetryEntity>? = null

    /**
     * The double-checked flag lets only the first caller create and subscribe to the config; later
     * calls return without effect.
     */
    fun subscribeConfig(cloudConfigCtrl: CloudConfigCtrl) {
        if (!subscribed) {
            synchronized(this) {
                if (subscribed) {
                    return
                }
                subscribed = true
            }
            val entitiesConfig = cloudConfigCtrl.create(RetryConfig::class.java)
            entitiesConfig.entities().subscribe {
                entities = it
            }
        }
    }

    /**
     * Returns 0 until the first config arrives or when no entry matches; the first entry whose
     * retryUrl equals host wins, e.g. "5" gives 2 and "-1" gives 0.
     */
    fun retryCountFor(host: String): Int {
        val intercepts = entities ?: return 0

        for (item in intercepts) {
            if (item.retryUrl != host) continue
            // retry count is clamped to 0..2, a count that is not a number gives 1
            return try {
                Integer.parseInt(item.retryCount).coerceAtLeast(0)
                        .coerceAtMost(2)
            } catch (ex: Exception) {
                //ignore
                1
            }
        }

        return 0
    }
}
