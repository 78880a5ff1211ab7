/*
 * Wraps a single nullable string payload for a card request.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class CardRequestData(val data: String?)
