/*
 * Shows the subscribe_failed string as a toast each time invoke is called, keeping no state.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.oplus.calendar.R
import app.ui.message.MessageHelper

internal class SubscribeFailedHandler6 {
    fun invoke() {
        MessageHelper.showToastById(R.string.subscribe_failed)
    }
}
