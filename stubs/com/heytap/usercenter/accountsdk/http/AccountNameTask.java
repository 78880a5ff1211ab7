// Stands in for the account SDK's AccountNameTask (com.heytap.usercenter.accountsdk): only the
// callback of account requests.
package com.heytap.usercenter.accountsdk.http;

public class AccountNameTask {
    /** Told when a request starts, while it loads and when its answer arrives. */
    public interface onReqAccountCallback<T> {
        default void onReqStart() {
        }

        default void onReqLoading() {
        }

        default void onReqFinish(T result) {
        }
    }
}
