package com.android.calendar.ui.model;

/**
 * Callbacks of the account service's requests.
 */
public interface AccountCallbacks {
    /**
     * A request for the signed-in account: told when it starts and when the account (or null)
     * arrives.
     */
    interface AccountNameCallback<T> {
        void onReqStart();

        void onReqFinish(T result);
    }
}
