/*
 * Builds a YellowCardResult from the first type-1 entry's content for dateStr and mTime in
 * milliseconds, and passes it to the callback.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import calendar.card.model.YellowCardResult

internal fun MonthFragmentViewModel.replyCardServiceTypeOneCallback(
    dateStr: String?,
    callback: (Any?) -> Unit
) {
    // The callback still runs when the lookup returns null, with null content.
    this.getSubscribeContent(
        dateStr!!,
        1
    )?.first { it.serviceType == 1 }.let {
        callback.invoke(
            YellowCardResult(
                it?.serviceContent,
                this.mTime?.toMillis(false)
            )
        )
    }
}
