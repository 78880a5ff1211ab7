/*
 * Stand-in for the seedling card engine's SDK (com.oplus.seedling.sdk). The engine is a plugin of
 * the card host on the device; none is installed here, so init reports a failure and no entrance
 * gets a manager.
 */
package com.oplus.seedling.sdk

import android.content.Context
import com.oplus.seedling.sdk.callback.InitCallback
import com.oplus.seedling.sdk.manager.ISeedlingManager

/** How the engine is to start: its engine type and whether the host wants card data parsed. */
data class SeedlingInitConfig(val engineType: com.oplus.seedling.sdk.entity.EngineType?, val parseUIData: Boolean)

object SeedlingSdk {
    const val ERROR_NO_ENGINE = -1

    @JvmStatic
    fun init(context: Context, config: SeedlingInitConfig, callback: InitCallback) {
        callback.onFailed(ERROR_NO_ENGINE, "no seedling engine on this device")
    }

    @JvmStatic
    fun gainSeedlingManager(entranceType: Int): ISeedlingManager? = null

    @JvmStatic
    fun release() {}
}
