package callback;

/**
 * Result of an account request (AccountTask): the account when one is signed in, a failure with a
 * code when none is, or the error that stopped the request.
 */
public interface AccountInfoCallback<T> {
    void onSuccess(T result);

    void onFailure(T result, int code);

    void onError(Throwable e);
}
