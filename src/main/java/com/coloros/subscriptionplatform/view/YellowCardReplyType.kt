/*
 * Holds a card reply: status code (default 200), card data, timestamp, transaction id.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class YellowCardReplyType(
    var code: Int = 200,
    var cardData: String? = null,
    var timestamp: Long? = null,
    var transId: Long? = null
)
