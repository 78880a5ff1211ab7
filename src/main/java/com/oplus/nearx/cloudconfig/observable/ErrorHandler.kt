/*
 * Callback that receives a failure delivered to an observer.
 */
package com.oplus.nearx.cloudconfig.observable

interface ErrorHandler {
    fun onError(error: Throwable)
}
