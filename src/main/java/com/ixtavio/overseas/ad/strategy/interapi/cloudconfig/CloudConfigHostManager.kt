/*
 * Subscribes to a cloud config service for a region's list of area hosts and passes each delivered
 * list to CloudConfigCacheManager in an IO task. The product id and config code are decoded from
 * Base64 once, on first use, and reused for every later call. Failures while building or
 * subscribing are only logged, so the cached host list stays as it was.
 */
package com.ixtavio.overseas.ad.strategy.interapi.cloudconfig

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.bean.AreaHostEntity
import com.ixtavio.cmn.an.crypt.Base64Tool
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

internal object CloudConfigHostManager {

    private const val TAG = "CloudConfigHostManager"

    /**
     * lazy defers decoding until the first log or subscribe call reads productId.
     */
    private val productIdLazy = lazy {
        Base64Tool.decodeToString("Z2xvYmFsLWRvbWFpbl8yMTkw")
    }

    private val configCodeLazy = lazy {
        Base64Tool.decodeToString("b3ZlcnNlYXMtYWQtaG9zdA==")
    }

    private val productId: String get() = productIdLazy.value

    private val configCode: String get() = configCodeLazy.value

    /**
     * A null region is sent as an empty country code, but the cache update still receives the
     * original region value as its disk key.
     */
    @JvmStatic
    fun updateCloudConfigHost(context: Context, region: String?) {
        val countryCode = region ?: ""
        AdLogUtils.d(TAG, "updateCloudConfigHost ====> region:$countryCode productId:$productId  configCode:$configCode")
        try {
            // Cloud config logging is verbose only when ad logs are open, and off otherwise.
            val logLevel = if (AdLogUtils.isAdLogOpen()) LogLevel.LEVEL_VERBOSE else LogLevel.LEVEL_NONE
            CloudConfigCtrl.Builder()
                .a(Env.RELEASE)
                .k(logLevel)
                .n(productId)
                .b(AreaCode.SEA)
                .o(com.heytap.nearx.cloudconfig.device.RegionConditions(region = countryCode))
                .d(context)
                .z(configCode)
                .f(mapOf("countryCode" to countryCode))
                .d(AreaHostEntity::class.java)
                .subscribe({
                    AdLogUtils.d(TAG, "updateCloudConfigHost ====> subscribe > region:$countryCode productId:$productId  configCode:$configCode json:$it")
                    // Moved to an IO task because updateGlobalHost serializes the list and writes
                    // it to disk.
                    ThreadPoolTool.executeIOTask {
                        CloudConfigCacheManager.updateGlobalHost(context, region, it)
                    }
                }, {
                    // A query error is only logged, and previously cached hosts remain in use.
                    AdLogUtils.e(TAG, "updateCloudConfigHost ====> subscribe error!! > region:$countryCode productId:$productId  configCode:$configCode QueryError:$it  ")
                })
        } catch (e: Exception) {
            AdLogUtils.e(TAG, "updateCloudConfigHost ====> error!! > region:$countryCode productId:$productId   configCode:$configCode E:$e")
        }
    }

}
