/*
 * Shows the subscribe-failed string as a toast, the same text notifySubscribeFailed uses.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import com.oplus.calendar.R
import app.ui.message.MessageHelper

internal fun notifySubscribeFailedRetry() {
    MessageHelper.showToastById(R.string.subscribe_failed)
}
