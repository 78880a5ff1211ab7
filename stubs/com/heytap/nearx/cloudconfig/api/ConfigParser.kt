// Stand-in for the remote configuration SDK's ConfigParser (com.heytap.nearx.cloudconfig.api): the config code
// and version that a config service class reads.
package com.heytap.nearx.cloudconfig.api

interface ConfigParser {
    fun configInfo(service: Class<*>): Pair<String, Int>
}
