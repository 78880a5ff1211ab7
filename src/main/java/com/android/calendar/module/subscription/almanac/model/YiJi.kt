/*
 * Pairs a newWord with an oldWord, and AlmanacModel.setData shows only the oldWord values.
 */
package com.android.calendar.module.subscription.almanac.model

import androidx.annotation.Keep

@Keep
data class YiJi(val newWord: String, val oldWord: String)
