package com.garsatia.server.content.utils

object UpkNameUtils {
    /** The name of a service's UPK file in files/upk/: its id with file-name-safe characters. */
    fun toFileName(serviceId: String): String = serviceId.replace(Regex("[^A-Za-z0-9._-]"), "_") + ".upk"
}
