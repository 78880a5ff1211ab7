/*
 * Subscribes to a cloud configuration item for the given region and passes each list of area/host
 * entries it delivers to CloudConfigCache on an IO thread. The product id and config code are
 * Base64-decoded lazily on first use. Errors from setup or from the subscription are only logged.
 */
package com.ixtavio.cmn.biz.ststrategyenv.cloudconfig

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.bean.AreaHostEntity
import com.ixtavio.acs.st.utils.LogUtil
import com.ixtavio.cmn.an.crypt.Base64Tool
import com.ixtavio.cmn.an.tp.ThreadPoolTool

object CloudConfigHostManager {

    private val productIdLazy = lazy { Base64Tool.decodeToString("Z2xvYmFsLWRvbWFpbl8yMTk2") }

    private val productId: String
        get() = productIdLazy.value


    private val configCodeLazy = lazy { Base64Tool.decodeToString("b3ZlcnNlYXMtc3RvYnVzLWhvc3Q=") }


    private val configCode: String
        get() = configCodeLazy.value


    @JvmStatic
    fun updateCloudConfigHost(context: Context, region: String?) {
        // A null region becomes an empty string, used both as the region condition and as the
        // countryCode value.
        val regionCode = region ?: ""
        LogUtil.d(TAG, "updateCloudConfigHost ====> region:$regionCode productId:$productId  configCode:$configCode")
        try {
            // The log level passed is verbose only while ad logging is open, and none otherwise.
            CloudConfigCtrl.Builder()
                .a(Env.RELEASE)
                .k(if (LogUtil.isAdLogOpen()) LogLevel.LEVEL_VERBOSE else LogLevel.LEVEL_NONE)
                .n(productId)
                .b(AreaCode.SEA)
                .o(com.heytap.nearx.cloudconfig.device.RegionConditions(region = regionCode))
                .d(context)
                .z(configCode)
                .f(mapOf("countryCode" to regionCode))
                .d(AreaHostEntity::class.java).subscribe({ json ->
                    LogUtil.d(TAG, "updateCloudConfigHost ====> region:$regionCode productId:$productId  configCode:$configCode json:$json")
                    // The cache update writes to disk, so it runs as an IO task, not in the
                    // callback; a null list there deletes the region's disk copy.
                    ThreadPoolTool.executeIOTask {
                        CloudConfigCache.updateCache(context, regionCode, json)
                    }
                }, { e ->
                    LogUtil.e(TAG, "updateCloudConfigHost ====>  subscribeOnce  region:$regionCode productId:$productId  configCode:$configCode QueryError:${e}  ")
                })
        } catch (e: Exception) {
            // Exceptions from building or subscribing are logged and swallowed, so callers never
            // see them.
            LogUtil.e(TAG, "updateCloudConfigHost  error!! ====> region:$regionCode productId:$productId  configCode:$configCode E:${e}")
        }
    }

    private const val TAG = "CloudConfigHostManager"


}
