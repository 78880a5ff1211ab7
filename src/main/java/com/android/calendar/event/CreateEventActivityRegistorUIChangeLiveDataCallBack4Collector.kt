/*
 * Shows the order/countdown popup and writes the user's choice back to the view model.
 * currentCountDownType holds a localized label rather than a type, so emit compares it with the
 * countdown string to pick the selected option, then anchors the popup on the calculate switch
 * row. The selection callback maps the chosen label back to a type and stores the matching label,
 * so after any selection the value is one of the two resource strings.
 */
package com.android.calendar.event

import com.coloros.calendar.app.event.eventcard.CountDownType
import com.coloros.calendar.widget.ListPopupWindowView
import com.coloros.calendar.widget.ViewInfo
import com.oplus.calendar.R
import kotlinx.coroutines.flow.FlowCollector

internal class CreateEventActivityRegistorUIChangeLiveDataCallBack4Collector(private val activity: CreateEventActivity) : FlowCollector<Boolean> {

    companion object {
        /** 描述：正序、倒序菜单 */
        private fun onCountDown(activity: CreateEventActivity, selectStr: String) {
            // Only an exact match with the positive_number string gives ORDER; any other string is
            // treated as COUNTDOWN.
            val type = if (selectStr == activity.resources.getString(R.string.positive_number)) {
                CountDownType.ORDER
            } else {
                CountDownType.COUNTDOWN
            }
            if (type == CountDownType.COUNTDOWN) {
                (CreateEventActivity.getViewModelOf(activity) as CreateEventViewModel).currentCountDownType.setValue(
                    activity.resources.getString(R.string.countdown)
                )
            } else {
                (CreateEventActivity.getViewModelOf(activity) as CreateEventViewModel).currentCountDownType.setValue(
                    activity.resources.getString(R.string.positive_number)
                )
            }

            activity.onTitleFocusLost()
        }
    }

    /** 描述：正序、倒序弹窗 */
    override suspend fun emit(value: Boolean) {
        activity.contentBinding?.let {
            it.etEventTitle?.clearFocus()
        }
        // Any value other than the countdown string, including null, is shown as ORDER.
        val currentState: CountDownType = if ((CreateEventActivity.getViewModelOf(activity) as CreateEventViewModel).currentCountDownType.value == activity.resources.getString(
                R.string.countdown
            )
        ) {
            CountDownType.COUNTDOWN
        } else {
            CountDownType.ORDER
        }
        // When the content binding is null, no popup is shown.
        activity.contentBinding?.let {
            ListPopupWindowView.showCountDownPopup(
                activity, ViewInfo(
                    0, 0, 0, 0, it.switchCalculateLl
                ), currentState
            ) { selectStr: String -> onCountDown(activity, selectStr) }
        }
    }
}
