package com.coloros.calendar.foundation.networklib.sharenet.interfaces;

/**
 * The outcome of a request to the share server: the parsed result, or an error code and message.
 */
public interface BizCallBack<T> {
    void onSuccess(T data);

    void onError(int errorCode, String msg);
}
