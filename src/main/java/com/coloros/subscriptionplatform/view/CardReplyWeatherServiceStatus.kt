/*
 * @Keep reply for weather service status; operate defaults to "agree" and code to 200.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class CardReplyWeatherServiceStatus(
    var code: Int = 200,
    var operate: String = "agree",
    var transId: Long? = null
)
