/*
 * Initializes the ACS brand ad SDK from the app's InitParams. It copies systemId, channel, appId
 * and activeTime into the ACS library's own InitParams builder and passes brand and region
 * separately. Init is skipped with an error log when systemId or channel is null or empty. Any
 * Exception is caught and logged, and the elapsed time is logged afterward.
 */
package com.ixtavio.overseas.ad.interapi

import android.text.TextUtils
import com.ixtavio.acs.api.ACSManager
import com.ixtavio.overseas.ad.api.params.InitParams
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.OvAdInitLogger

object BrandAdInitHelper {
    @JvmStatic
    fun initBrandAdSdk(params: InitParams?) {
        // A null params returns before timing starts, so nothing is logged.
        if (params == null) {
            return
        }
        val startTime = System.currentTimeMillis()
        try {
            val context = params.context.applicationContext
            val systemId = params.systemId ?: ""
            val channel = params.channel ?: ""
            if (!TextUtils.isEmpty(systemId) && !TextUtils.isEmpty(channel)) {
                // The fully qualified name avoids a clash with the InitParams type imported for
                // this module.
                val acsInitParam = com.ixtavio.acs.base.ad.api.params.InitParams.Builder()
                    .setSystemId(systemId)
                    .setChannel(channel)
                    .setAppId(params.appId)
                    .setActiveTime(params.activeTime)
                    .build()
                if (AdLogUtils.isAdLogOpen()) {
                    OvAdInitLogger.i("BrandAdInitHelper", " init ===> acs brand sdk: acsInitParams:$acsInitParam")
                }
                ACSManager.getInstance().init(context, params.brand, params.region, acsInitParam)
            } else {
                OvAdInitLogger.e("BrandAdInitHelper", " init ===> acs brand sdk: systemId or channel is empty, don`t init acs sdk!!")
            }
        } catch (e: Exception) {
            OvAdInitLogger.e("BrandAdInitHelper", "initBrandAdParam ===> err", e)
        }
        OvAdInitLogger.i("BrandAdInitHelper", "acs init cost time ===> " + (System.currentTimeMillis() - startTime))
    }
}
