package com.oplus.nearx.cloudconfig.observable

/**
 * Handle returned by Observable.subscribe; dispose removes that subscriber.
 */
interface Disposable {
    fun dispose()
}
