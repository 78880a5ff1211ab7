/*
 * Subscribes to a cloud config service for a region's SDK init config entries and stores each
 * delivered list through CloudConfigCacheManager in an IO task. Unlike the host manager, it
 * decodes the product id and config code from Base64 eagerly, when the object is first accessed.
 * Build and subscription errors are only logged, leaving the cached init config unchanged.
 */
package com.ixtavio.overseas.ad.strategy.interapi.cloudconfig

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.ixtavio.cmn.an.crypt.Base64Tool
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.cloudconfig.SdkInitConfigProvider

internal object CloudConfigInitManager {
    private const val TAG = "CloudConfigInitManager"
    /**
     * Decoded during object initialization, which runs before initAndUpdate and so outside its try
     * block.
     */
    private val productId = Base64Tool.decodeToString("bWRwXzIxOTA=")

    private val configCode = Base64Tool.decodeToString("b3ZlcnNlYXNfYWRfaW5pdF9jb25maWc=")

    /**
     * A null region is sent as an empty country code. Each delivered list replaces both the memory
     * copy and the disk copy of the init config.
     */
    @JvmStatic
    fun initAndUpdate(context: Context, region: String?) {
        val countryCode = region ?: ""
        AdLogUtils.d(TAG, "initAndUpdate ===>  region:$countryCode productId:$productId  configCode:$configCode")
        try {
            val logLevel = if (AdLogUtils.isAdLogOpen()) LogLevel.LEVEL_VERBOSE else LogLevel.LEVEL_NONE
            CloudConfigCtrl.Builder()
                .a(Env.RELEASE)
                .k(logLevel)
                .n(productId)
                .b(AreaCode.SEA)
                .o(com.heytap.nearx.cloudconfig.device.RegionConditions(region = countryCode))
                .d(context)
                .s(
                    SdkInitConfigProvider::class.java,
                    configCode,
                    1,
                ).a()
                .subscribe({ sdkInitConfig ->
                    AdLogUtils.d(
                        TAG,
                        "initAndUpdate ===> subscribe success! region:$countryCode, productId:$productId, configCode:$configCode, sdk init config:$sdkInitConfig"
                    )
                    // Moved to an IO task because updateInitConfig serializes the list and writes
                    // it to disk.
                    ThreadPoolTool.executeIOTask {
                        CloudConfigCacheManager.updateInitConfig(context, sdkInitConfig)
                    }
                }, { errMsg ->
                    AdLogUtils.e(
                        TAG,
                        "initAndUpdate ===> subscribe error! region:$countryCode, productId:$productId, configCode:$configCode, errMsg:$errMsg"
                    )
                })
        } catch (e: Exception) {
            // Exceptions thrown while building or subscribing end here and are only logged, so the
            // caller continues without fresh init config.
            AdLogUtils.e(
                TAG,
                "initAndUpdate ===> error! region:$countryCode, productId:$productId, configCode:$configCode, e:$e"
            )
        }
    }


}
