/*
 * Passes the callback the serviceContent of the first type-4 entry for dateStr, or null if the
 * lookup returns none.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

internal fun MonthFragmentViewModel.replyCardServiceTypeFourCallback(
    dateStr: String?,
    callback: (Any?) -> Unit
) {
    callback(
        this.getSubscribeContent(dateStr!!, 4)
            ?.first { it.serviceType == 4 }?.serviceContent
    )
}
