package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * The statistics settings common to every app id, which come with the global cloud config: the
 * backup upload hosts for business and technical events. No config server is reached here, so
 * there are none, and an upload without a host only logs an error.
 */
object RemoteGlobalConfigManager {

    fun getBizBackupHost(): String = ""

    fun getTechBackupHost(): String = ""

    /** The backup host of the completeness report. */
    fun getBackUploadHost(): String = ""

    /** Asks for the global config again, as an upload with no host does; there is no config server to ask. */
    fun updateConfig() {
        LogHelper.getLogger().debug("RemoteGlobalConfig", "no global config server: backup hosts stay empty")
    }

    @Volatile
    private var testDevice = false

    /** Marks this device as a test device, whose global config is the test one (none is fetched here). */
    fun setTestDevice(isTestDevice: Boolean) {
        testDevice = isTestDevice
    }

    /** The global config's product id and version; there is none, as no global config is fetched. */
    fun getProductVersion(): Pair<String, Int>? = null

    /** Told that a product's config has a newer [version]; the global config is not fetched, so nothing is asked again. */
    fun notifyUpdate(productId: String, version: Int) {
        LogHelper.getLogger().debug("RemoteGlobalConfig", "notifyUpdate productId=$productId version=$version: no global config server")
    }

    /** Frees the global config's subscription; none is held. */
    fun release() {
    }
}
