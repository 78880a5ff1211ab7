/*
 * Shows the subscribe-failed string as a toast through MessageHelper.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import com.oplus.calendar.R
import app.ui.message.MessageHelper

internal fun notifySubscribeFailed() {
    MessageHelper.showToastById(R.string.subscribe_failed)
}
