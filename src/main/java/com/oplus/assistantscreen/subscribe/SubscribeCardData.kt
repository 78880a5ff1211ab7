/*
 * Holds the activity, package and card type strings sent with a subscription.
 */
package com.oplus.assistantscreen.subscribe

import androidx.annotation.Keep

@Keep
data class SubscribeCardData(val astActivity: String, val astPkg: String, val cardType: String)
