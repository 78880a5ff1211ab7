/*
 * Appends the fixed update-check path to the area code's host.
 */
package app.cloudconfig.internal

import com.oplus.nearx.cloudconfig.api.AreaCode

fun AreaCode.areaUrl(): String{
    return host() + "/v2/checkUpdate"
}
