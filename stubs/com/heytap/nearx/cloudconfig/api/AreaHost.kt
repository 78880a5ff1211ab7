// Stand-in for the remote configuration SDK's AreaHost (com.heytap.nearx.cloudconfig.api): where the data
// source sends its update checks.
package com.heytap.nearx.cloudconfig.api

interface AreaHost {
    fun getConfigUpdateUrl(): String
}
