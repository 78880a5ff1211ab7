/*
 * Each emission, whatever its value, shows a login dialog when the fragment still has a context.
 * The dialog's callback refreshes the user model through the account manager, tied to the
 * fragment's lifecycle, and reports the result to a LoginCallback.
 */
package com.android.calendar.ui.main.calendar.month

import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.widget.CommonDialogView
import kotlinx.coroutines.flow.FlowCollector
import log.Logger2 as Logger

class LoginAccountCollector(private val fragment: MonthFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Checking first avoids requireContext throwing once the fragment is detached.
        if (fragment.context == null) {
            Logger.w("MonthFragment", "viewModel?.showLoginAccountFlow?.collect context is null.")
            return
        }
        CommonDialogView.showLoginDialog(
            fragment.requireContext()
        ) { requestLogin(fragment) }
    }

    internal companion object {
        /**
         * 登录账号
         */
        private fun requestLogin(fragment: MonthFragment) {
            AccountManager2.getInstance().refreshUserModelWithLifecycle(
                OPlusCalendarApplication.getApplicationInstance(),
                LoginCallback(fragment),
                fragment
            )
        }
    }
}
