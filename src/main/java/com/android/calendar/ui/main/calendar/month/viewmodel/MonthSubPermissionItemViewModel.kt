/*
 * Backs the subscription-permission card in the month list, with authorize and ignore actions. It
 * also supplies a message saying a subscription is no longer valid. Authorize passes the item
 * straight to the view model; ignore first hides the card through its visibility LiveData, then
 * reports the item as ignored. getInvalidateText picks that message from the accounts
 * SubscriptionUtils reports as having logged in before.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.android.calendar.network.subscription.SubscriptionUtils
import command.ClickCommand as BindingCommand
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.oplus.calendar.R
import log.Logger2

class MonthSubPermissionItemViewModel(
    viewModel: MonthFragmentViewModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    //用于控制视图的显示和隐藏 View.visible/View.GONE
    val visibility: MutableLiveData<Int> = MutableLiveData<Int>(View.VISIBLE)

    var ignoreAction = BindingCommand<Any?> {
        hideAndIgnore(this, viewModel)

    }
    var authorizeAction = BindingCommand<Any?> {
        authorize(viewModel, this)
    }

    init {
        Logger2.info(TAG, "init MonthSubPermissionItemViewModel");
        // list item type of the subscription permission card
        itemType = 86
    }

    companion object {
        private const val TAG = "MonthSubPermissionItemViewModel"

        fun authorize(
            viewModel: MonthFragmentViewModel,
            item: MonthSubPermissionItemViewModel
        ) {
            viewModel.onAuthorize(item)
        }

        fun hideAndIgnore(
            item: MonthSubPermissionItemViewModel,
            viewModel: MonthFragmentViewModel
        ) {
            // Hidden before onIgnoreClick, so observers drop the card even before the view model
            // handles it.
            item.visibility.value = View.GONE
            viewModel.onIgnoreClick(item)
        }
    }

    fun getInvalidateText(): String {
        val application = OPlusCalendarApplication.getApplication()
        val accountList =
            SubscriptionUtils.getAccountHasLoginBefore(application)
        // A null list, an empty list or more than one account all give the generic message; only a
        // single account gets a provider-specific one. For example, two accounts return
        // subscribe_invalidate_new.
        return if (accountList == null || accountList.size != 1) {
            OPlusCalendarApplication.getApplication().resources.getString(R.string.subscribe_invalidate_new)
        } else {
            // The single entry is compared with the current locale's values of the
            // dingding_calendar_only_cn and feishu_calendar strings, so matching depends on those
            // resources.
            if (accountList[0] == OPlusCalendarApplication.getApplication()
                    .resources.getString(R.string.dingding_calendar_only_cn)
            ) {
                OPlusCalendarApplication.getApplication().resources.getString(R.string.dingding_invalidate_new)

            } else if (accountList[0] == OPlusCalendarApplication.getApplication()
                    .resources.getString(R.string.feishu_calendar)
            ) {
                OPlusCalendarApplication.getApplication().resources.getString(R.string.feishu_invalidate_new)

            } else {
                // Any other single account falls back to the CalDAV message.
                OPlusCalendarApplication.getApplication().resources.getString(R.string.caldav_invalidate)

            }
        }
    }
}
