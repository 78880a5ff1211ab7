/*
 * Reports whether the cloud sync bridge can be resolved through Koin, whether the user has also
 * agreed to internet use, and whether the device region supports the cloud service. Resolvability
 * is checked once per process and cached, while consent and region are read on every call.
 */
package com.coloros.calendar.utils

import android.util.Log
import app.util.AppContextHolder
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil
import log.Logger2
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools

/**
 * 用于获取云服务状态
 */
object SyncInterfaceHelper {
    private const val TAG = "SyncInterfaceHelper"

    /**
     * Computed on first access and kept even when false, so a bridge that becomes resolvable later
     * is not picked up.
     */
    private val cloudSyncAvailable by lazy {
        canInjectCloudSync()
    }

    fun canInjectCloudSync(): Boolean {
        val injector = KoinInjectorHolder
        val result = runCatching {
            val cloudSyncBridge by lazy(KoinPlatformTools.defaultLazyMode()) {
                injector.get<CloudSyncBridge>()
            }
            // Reading the delegate inside runCatching forces the Koin lookup here. A resolution
            // failure is therefore caught and logged, and the result is false.
            cloudSyncBridge
        }
        result.exceptionOrNull()?.let {
            Log.e("Injector", "inject has error:" + it.message)
        }
        return result.getOrNull() != null
    }

    @JvmStatic
    val isCloudSyncEnabled: Boolean
        get() {
            return try {
                Logger2.info(TAG, "mCloudSyncAblitity = $cloudSyncAvailable")
                cloudSyncAvailable
            } catch (e: Throwable) {
                Logger2.warn(TAG, "getCloudSyncAblitity error:" + e.message)
                false
            }
        }

    @JvmStatic
    fun isCloudSyncUsable(): Boolean {
        try {
            Logger2.info(TAG, "mCloudSyncAblitity = $cloudSyncAvailable, agreeInternet = ${RequestInternetDialog.getAgreeInternet()}")
            // Both the cached availability and the current consent must be true; any Throwable
            // gives false.
            val isUsable = cloudSyncAvailable && RequestInternetDialog.getAgreeInternet()
            return isUsable
        } catch (e: Throwable) {
            Logger2.warn(TAG, "getCloudSyncAblitityUsable error:" + e.message)
        }
        return false
    }

    fun isRegionCloudSupported(): Boolean {
        val isCloudSupport = CloudDeviceInfoUtil.isRegionSupport(AppContextHolder.getContext())
        Logger2.info(TAG, "isRegionCloudSupport:$isCloudSupport")
        return isCloudSupport
    }
}
