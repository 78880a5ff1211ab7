// Stand-in for the remote configuration SDK's device description (com.heytap.nearx.cloudconfig.device),
// which the ad and tracking SDKs hand in: the region the device asks its configs for, and
// extra conditions (the tracking SDK's OS version).
package com.heytap.nearx.cloudconfig.device

class RegionConditions(val region: String = "") {
    var extras: Map<String, String> = emptyMap()
        private set

    constructor(regionCode: String, extras: Map<String, String>) : this(regionCode) {
        this.extras = extras
    }
}
