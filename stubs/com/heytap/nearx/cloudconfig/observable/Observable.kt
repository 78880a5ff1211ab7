// Stand-in for the remote configuration SDK's Observable (com.heytap.nearx.cloudconfig.observable): hands its
// value, when it has one, to each subscriber, on the scheduler given.
package com.heytap.nearx.cloudconfig.observable

class Observable<T> private constructor(
    private val hasValue: Boolean,
    private val value: T?,
    private val scheduler: Scheduler?
) {

    fun subscribeOn(scheduler: Scheduler): Observable<T> = Observable(hasValue, value, scheduler)

    fun observeOn(scheduler: Scheduler): Observable<T> = Observable(hasValue, value, scheduler)

    fun subscribe(onNext: (T) -> Unit): Disposable = subscribe(onNext) {}

    @Suppress("UNCHECKED_CAST")
    fun subscribe(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
        val deliver = {
            try {
                if (hasValue) onNext(value as T)
            } catch (e: Exception) {
                onError(e)
            }
        }
        if (scheduler == null) deliver() else scheduler.execute(deliver)
        // dispose does nothing in this stub, so a delivery already queued on the scheduler still
        // runs, while the SDK's dispose ends the subscription.
        return object : Disposable {
            override fun dispose() {
            }
        }
    }

    companion object {
        @JvmStatic
        fun <T> just(value: T): Observable<T> = Observable(true, value, null)

        @JvmStatic
        fun <T> empty(): Observable<T> = Observable(false, null, null)
    }
}
