/*
 * Stand-in for the cloud config SDK's area host item (com.heytap.nearx.cloudconfig): one upload
 * domain of the config server, under its tag (BIZ, TECH). No config server is reached here.
 */
package com.heytap.nearx.cloudconfig

class CloudConfigItem(private val tag: String, private val domain: String) {

    fun getTag(): String = tag

    fun getDomain(): String = domain
}
