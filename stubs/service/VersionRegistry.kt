// Stands in for the network SDK's VersionRegistry (its package service): the versions of the modules that
// registered with a center.
package service

import com.heytap.nearx.taphttp.core.HeyCenter

object VersionRegistry {
    private val versions = mutableMapOf<HeyCenter, MutableList<String>>()

    @Synchronized
    fun register(center: HeyCenter, version: String) {
        versions.getOrPut(center) { mutableListOf() }.add(version)
    }
}
