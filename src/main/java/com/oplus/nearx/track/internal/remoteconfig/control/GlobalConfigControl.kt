package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.observable.Disposable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.GlobalConfigEntity
import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * Subscribes to the shared tracking config under the fixed product id "50351" as a list of
 * GlobalConfigEntity. appId only reaches the HTTP client, isTest switches the config key instead
 * of the product id, and random request timing stays off.
 */
internal class GlobalConfigControl(appId: Long, isTest: Boolean) : BaseControl(appId, "50351") {

    private val configKey: String = if(isTest) {
        "TrackGlobalConfig3_test"
    }else {
        "TrackGlobalConfig3"
    }

    override fun createConfigParser(): ConfigParser = object : ConfigParser {
        // Every class resolves to the same key, which works because GlobalConfigEntity is the only
        // registered class.
        override fun configInfo(service: Class<*>): Pair<String, Int> {
            return configKey to 1
        }
    }

    override fun getServiceClasses(): List<Class<*>> = listOf(GlobalConfigEntity::class.java)

    private var subscription: Disposable? = null

    override fun destroy() {
        super.destroy()
        runCatching {
            subscription?.dispose()
            subscription = null
        }
    }

    fun subscribeControl(subscriber: (List<GlobalConfigEntity>) -> Unit) {
        subscription = control.z(configKey)
            .b(emptyList())
            .d(GlobalConfigEntity::class.java)
            .subscribeOn(Scheduler.io())
            .subscribe(
                subscriber
            ) {
                // Errors are logged here and never passed to the subscriber.
                LogHelper.getLogger().log("GlobalConfigControl", "subscribe error: ${it.message}")
            }
    }

}
