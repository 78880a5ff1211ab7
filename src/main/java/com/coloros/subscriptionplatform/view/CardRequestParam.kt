/*
 * Card request fields: action, transaction id, time zone and validity dates, all nullable.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class CardRequestParam(
        val action: String?,
        val transId: Long?,
        val timeZone: String?,
        val validityDates: ArrayList<Long>?)
