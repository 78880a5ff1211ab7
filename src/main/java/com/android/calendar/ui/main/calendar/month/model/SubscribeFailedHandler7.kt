/*
 * Calling invoke shows the subscribe_failed string as a toast through MessageHelper and stores
 * nothing.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.oplus.calendar.R
import app.ui.message.MessageHelper

internal class SubscribeFailedHandler7 {
    fun invoke() {
        MessageHelper.showToastById(R.string.subscribe_failed)
    }
}
