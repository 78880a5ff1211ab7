/*
 * Decides whether this device appears in a JSON list of test devices for an appId. It compares
 * each entry's imei, duid, ouid and custom client id with the local values. On the first match it
 * reloads the app's remote config in test mode: release, set the global test flag, then init with
 * collection forced on.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.StdId
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.utils.LogHelper

internal object TestDeviceChecker {

    private const val TAG = "CheckTestDeviceUtils"

    /**
     * 是否是测试设备
     */
    fun checkTestDevice(
        appId: Long,
        jsonData: String,
        stdId: StdId? = AppContextHolder.getStdId(),
        customClientId: String? = TrackApi.getInstance(appId).getCustomClientId(),
        imei: String? = TrackApi.getInstance(appId).getImei()
    ): Boolean {
        var isTestDevice = false
        LogHelper.getLogger().debug(TAG, "appId[$appId] jsonData = $jsonData")
        // Blank JSON returns false before any parsing or any identifier comparison.
        if (jsonData.isBlank()) {
            return isTestDevice
        }


        LogHelper.getLogger().debug(
            TAG,
            "appId[$appId] customClientId=[$customClientId]"
        )
        // A missing StdId yields empty strings. Entries with empty fields are skipped, so an empty
        // local value can never count as a match.
        val duid = stdId?.duid ?: ""
        val ouid = stdId?.ouid ?: ""

        val deviceList = DeviceInfo.parseList(jsonData)

        LogHelper.getLogger().debug(
            TAG, "deviceInfoList:$deviceList"
        )
        // Fields are checked in the order imei, duid, ouid, custom client id, and the first hit
        // ends the loop. A null local imei or client id never equals a non-empty entry.
        for (info in deviceList) {
            if (info.imei.isNotEmpty() && info.imei == imei) {
                LogHelper.getLogger().debug(
                    TAG,
                    "appId[$appId] imei match = true"
                )
                isTestDevice = true
                break
            }
            if (info.duid.isNotEmpty() && info.duid == duid) {
                LogHelper.getLogger().debug(
                    TAG,
                    "appId[$appId] duid match = true"
                )
                isTestDevice = true
                break
            }
            if (info.ouid.isNotEmpty() && info.ouid == ouid) {
                LogHelper.getLogger().debug(
                    TAG,
                    "appId[$appId] ouid match = true"
                )
                isTestDevice = true
                break
            }
            if (info.customClientId.isNotEmpty() && info.customClientId == customClientId) {
                LogHelper.getLogger().debug(
                    TAG,
                    "appId[$appId] customClientId match = true"
                )
                isTestDevice = true
                break
            }
        }

        LogHelper.getLogger().debug(
            TAG,
            "appId[$appId] isTestDevice $isTestDevice"
        )
        if (isTestDevice) {
            TrackApi.getInstance(appId).getRemoteConfigManager().apply {
                // Release comes first so that the following init(true) rebuilds the config after
                // the test flag is set. Passing true overrides the isCtaOpen() default.
                release()
                RemoteGlobalConfigManager.setTestDevice(true)
                init(true)
            }
        }
        // Also false when the JSON parses to an empty list.
        return isTestDevice
    }

}
