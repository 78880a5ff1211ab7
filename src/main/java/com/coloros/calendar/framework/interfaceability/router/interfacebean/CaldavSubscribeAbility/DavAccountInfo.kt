/*
 * Holds CalDAV account credentials and normalizes them when constructed. A server address without
 * an http or https scheme gets an https prefix. If the resulting address contains "icloud", dashes
 * are removed from the password.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.CaldavSubscribeAbility

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

data class DavAccountInfo(
    val username: String?,
    var password: String?,
    var serverAddress: String?

) {

    init {
        val url = serverAddress?.toHttpUrlOrNull()
        // An address with no scheme does not parse, so url is null and both scheme checks are
        // false, which adds the prefix too.
        if (serverAddress != null && !(url?.scheme.equals("https", true) || url?.scheme.equals("http", true))) {
            serverAddress = "https://${serverAddress}"
        }
        // iCloud app-specific passwords are stored without dashes
        if (serverAddress?.contains("icloud") == true) {
            password =
                if (password?.contains('-') == true) password?.filter { it != '-' } else password
        }
    }

}
