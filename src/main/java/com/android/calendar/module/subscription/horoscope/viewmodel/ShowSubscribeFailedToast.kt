/*
 * Shows the subscribe_failed string resource as a toast through MessageHelper.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import com.oplus.calendar.R
import app.ui.message.MessageHelper

/**
 * 订阅失败时显示提示。
 */
internal fun showSubscribeFailedToast() {
    MessageHelper.showToastById(R.string.subscribe_failed)
}
