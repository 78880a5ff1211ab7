/*
 * Receives one call's result type, message and an optional Bundle through its single method, so a
 * lambda can stand in for it.
 */
package callback

import android.os.Bundle

/**
 * 车机服务 api 调用结果
 */
fun interface ApiResultCallback {
    fun onResult(type: Int, message: String, bundle: Bundle?)
}
