/*
 * Holds a custom-holiday record: an id defaulting to 0, a request time and a result string.
 */
package com.android.calendar.module.subscription.almanac.model

import androidx.annotation.Keep

@Keep
data class CustomHolidayDbModel(
    var id: Long = 0L,
    var requestTime: Long,
    var result: String,
)
