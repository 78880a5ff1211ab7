package com.oplus.travelengine.engine

import android.os.Bundle
import com.oplus.travelengine.listener.CallbackReference
import callback.ApiResultCallback

internal class OCarApiCallFallback(private val reference: CallbackReference<ApiResultCallback>) : () -> Unit {
    override fun invoke() {
        // Completes with type -1, an empty message and an empty Bundle, then releases CarServiceEngine.
        reference.consume { cb: ApiResultCallback? ->
            cb?.onResult(-1, "", Bundle())
        }
        CarServiceEngine.destroy()
    }
}
