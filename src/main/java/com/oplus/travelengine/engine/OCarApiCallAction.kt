/*
 * Forwards a named API call and its Bundle to the car service and hands the result to the callback
 * held by the CallbackReference. When no service is returned, OCarApiCallFallback completes the
 * reference instead.
 */
package com.oplus.travelengine.engine

import android.os.Bundle
import com.oplus.travelengine.IApiCallback
import com.oplus.travelengine.listener.CallbackReference
import callback.ApiResultCallback

/**
 * api 调用
 */
internal class OCarApiCallAction(private val apiName: String?, private val bundle: Bundle?, private val reference: CallbackReference<ApiResultCallback>) : () -> Unit {
    override fun invoke() {
        // When fetchCarService() returns null, the fallback completes the reference.
        CarServiceEngine.getCarService()?.apiCall(apiName, bundle, object : IApiCallback.Stub() {
            override fun onResult(type: Int, message: String?, bundle: Bundle?) {
                // A null message becomes an empty string. consume supplies the callback, which may
                // be null, so it is called safely.
                reference.consume { cb: ApiResultCallback? -> cb?.onResult(type, message ?: "", bundle) }
            }
        }) ?: OCarApiCallFallback(reference).invoke()
    }
}
