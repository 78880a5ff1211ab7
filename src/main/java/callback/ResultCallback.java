package callback;

/**
 * The outcome of a request to the cloud: the result, or the server's error code and message.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailed(int code, String errorMsg);
}
