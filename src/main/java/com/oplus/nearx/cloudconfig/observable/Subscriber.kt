/*
 * Wraps a value callback and an optional error callback as an Observer.
 */
package com.oplus.nearx.cloudconfig.observable

class Subscriber<T>(

    private val subscriber: ((T) -> Unit),
    private val error: ((Throwable) -> Unit)?
) : Observer<T> {

    var disposable: Disposable? = null

    fun onNext(result: T) {
        subscriber.invoke(result)
        // Disposes once disposable is set, as subscribeNow does, so that subscription ends after
        // one value.
        disposable?.dispose()
    }

    override fun invoke(value: T) {
        onNext(value)
    }

    override fun onError(e: Throwable) {
        error?.invoke(e)
        disposable?.dispose()
    }


}
