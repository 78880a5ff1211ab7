/*
 * @Keep time reply; only code is a constructor property, so equality and toString ignore the
 * others.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class CardReplyTime(
    var code: Int = 200
) {
    var timeZone: String? = null
    var time: Long? = null
    var transId: Long? = null
}
