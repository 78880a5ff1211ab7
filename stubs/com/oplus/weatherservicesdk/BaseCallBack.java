// Stands in for the device weather service SDK (com.oplus.weatherservicesdk, not served): the callback of one request.
package com.oplus.weatherservicesdk;

public interface BaseCallBack<T> {
    void onSuccess(T data);

    void onFail(String reason);
}
