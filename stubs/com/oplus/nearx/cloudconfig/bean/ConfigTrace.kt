// Stand-in for the remote config SDK's ConfigTrace (com.oplus.nearx.cloudconfig.bean): one config, the kind
// of store it lives in (1 database, 2 file, 3 memory) and the version last loaded.
package com.oplus.nearx.cloudconfig.bean

class ConfigTrace(val configId: String, private val type: Int) {
    @Volatile
    var version: Int = -1

    fun configType(): Int = type
}
