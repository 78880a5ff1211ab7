/*
 * Builds a check-update URL by appending a fixed path to host().
 */
package app.areacode

import com.heytap.nearx.cloudconfig.api.AreaCode

fun AreaCode.areaUrl() =  this.host() + "/v2/checkUpdate"
