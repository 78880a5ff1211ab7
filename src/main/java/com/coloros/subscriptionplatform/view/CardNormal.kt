/*
 * @Keep reply holding only a result code and an optional transId.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class CardNormal(
    var code: Int,
    var transId: Long? = null
)
