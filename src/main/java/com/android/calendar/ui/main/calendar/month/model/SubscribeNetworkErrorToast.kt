/*
 * Shows the network-not-connected tip as a toast, looked up by its string resource id.
 */
package com.android.calendar.ui.main.calendar.month.model

import app.ui.message.MessageHelper
import com.oplus.calendar.R

internal class SubscribeNetworkErrorToast {
    suspend operator fun invoke() {
        MessageHelper.showToastById(R.string.network_not_connect_tip)
    }
}
