// Stand-in for the remote configuration SDK's DeviceConditions (com.heytap.nearx.cloudconfig.device): the
// device facts that an update check sends, at the SDK version (dimension) the check is made for.
package com.heytap.nearx.cloudconfig.device

data class DeviceConditions(
    val language: String = "",
    val romVersion: String = "",
    val osVersion: String = "",
    val androidVersion: String = "",
    val model: String = "",
    val region: String = "",
    val appVersion: String = "",
    val channelId: String = "",
    val brand: String = "",
    val platformVersion: String = "",
    val sdkVersion: Int = 0,
    val customParams: Map<String, String> = emptyMap()
) {
    fun withDimen(dimen: Int): DeviceConditions = copy(sdkVersion = dimen)
}
