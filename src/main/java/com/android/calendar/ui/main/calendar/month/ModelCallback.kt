/*
 * Receives the result of a user model request for the month fragment: errors and failures are only
 * logged, while success refreshes the fragment's subscription permission.
 */
package com.android.calendar.ui.main.calendar.month

import callback.AccountInfoCallback
import com.android.calendar.ui.bean.UserModel
import log.Logger2

class ModelCallback(private val fragment: MonthFragment) : AccountInfoCallback<UserModel> {
    override fun onError(t: Throwable?) {
        Logger2.info("MonthFragment", "ModelCallback, exception: ${t?.message}")
    }

    override fun onFailure(data: UserModel?, code: Int) {
        Logger2.info("MonthFragment", "ModelCallback, fail and code: $code")
    }

    override fun onSuccess(data: UserModel?) {
        Logger2.info("MonthFragment", "ModelCallback, success")
        // The returned user model is not read; success alone triggers the refresh.
        fragment.refreshSubscriptionPermission()
    }
}
