/*
 * @Keep reply pairing a result code with a card type and optional transId.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class CardReplyType(
    var code: Int,
    var cardType: Int,
    var transId: Long? = null
)
