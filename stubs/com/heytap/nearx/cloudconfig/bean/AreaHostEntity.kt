// Stands in for the remote configuration SDK's area-host entry (com.heytap.nearx.cloudconfig): one row
// of a host configuration, the area it serves ("DEFAULT" for the fallback row, or a tag such as BIZ,
// TECH) and its host. The SDK's callers read such rows from the configuration server, which is not
// reached here.
package com.heytap.nearx.cloudconfig.bean

data class AreaHostEntity(val area: String = "", val host: String = "") {

    fun getTag(): String = area

    fun getDomain(): String = host
}
