/*
 * @Keep reply carrying a location key; code defaults to 200.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class CalendarReplyLatLon(
    var code: Int = 200,
    var locationKey: String? = null,
    var transId: Long? = null
)
