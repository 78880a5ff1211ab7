/*
 * Hands the constellation service content, or null, to the callback.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

inline fun MonthFragmentViewModel.onReplyMessageCallback(crossinline second: (Any?) -> Unit){
    second(constellationData?.serviceContent)
}
