package com.android.calendar.ui.model;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;

/**
 * Callbacks of the account service's requests.
 */
public interface AccountCallbacks {
    /**
     * A request for the signed-in account: told when it starts, while it loads and when the
     * account arrives.
     */
    interface AccountNameCallback<T> extends AccountNameTask.onReqAccountCallback<T> {
    }
}
