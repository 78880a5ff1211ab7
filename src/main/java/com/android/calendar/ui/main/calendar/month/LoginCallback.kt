/*
 * Handles the outcome of a user model refresh for the month screen. On success it stores the
 * returned model and asks the view model to reload subscription content and recommendation items.
 * Errors and failures are only logged.
 */
package com.android.calendar.ui.main.calendar.month

import callback.AccountInfoCallback
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import log.Logger2 as Logger
import com.android.calendar.ui.main.mine.MineCalendarUtils

class LoginCallback(private val fragment: MonthFragment) : AccountInfoCallback<UserModel> {
    override fun onSuccess(result: UserModel?) {
        Logger.i("MonthFragment", "loginAccount, success")
        // The cached mine list is cleared before the user model is saved and content is reloaded.
        MineCalendarUtils.cacheSubscriptionItems(null)
        AccountManager2.getInstance().saveUserModel(
            OPlusCalendarApplication.getApplicationInstance(),result)
        (fragment.viewModel as MonthFragmentViewModel?)?.asyncLoadSubContent(true, true)
        (fragment.viewModel as MonthFragmentViewModel?)?.asyncLoadRecommendItemViewModel()
    }

    override fun onError(ex: Throwable?) {
        Logger.e("MonthFragment", "loginAccount, exception: ${ex?.message}")
    }

    override fun onFailure(result: UserModel?, code: Int) {
        Logger.e("MonthFragment", "loginAccount, fail and code: $code")
    }

}
