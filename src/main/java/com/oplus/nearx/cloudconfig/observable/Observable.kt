/*
 * Observable keeps its observers in a copy-on-write list: subscribe registers one and passes it to
 * the onSubscribe hook, and emit pushes a value to every registered observer. map, observeOn and
 * subscribeOn return a new Observable whose hook subscribes a Subscriber here and relays each
 * value, either transformed or through a scheduler worker, and whose onDispose clears this one.
 */
package com.oplus.nearx.cloudconfig.observable

import java.util.concurrent.CopyOnWriteArrayList

class Observable<T> private constructor(
    private val onSubscribe: OnSubscribe<T>,
    private val onDispose: (() -> Unit)?
) {

    private var scheduler: Scheduler? = null

    //当前的订阅者列表
    private val subscribers = CopyOnWriteArrayList<Observer<T>>()


    companion object ObservableFactory {

        // Null results are dropped and never reach the callback.
        private fun <T> invokeSubscriber(function: ((T) -> (Unit))?, result: T?) {
            if (result != null) {
                function?.invoke(result)
            }
        }

        @JvmOverloads
        fun <T> create(onSubscribe: OnSubscribe<T>, onDispose: (() -> Unit)? = null): Observable<T> {
            return Observable<T>(onSubscribe, onDispose)
        }

    }

    /**
     * In derived observables onDispose is the upstream clear, so clearing walks up the chain.
     */
    fun clear() {
        subscribers.clear()
        onDispose?.invoke()
    }

    /**
     * The value is cast to T without a check. The return value is read after delivery, so a
     * one-shot Subscriber that disposed itself can make it false.
     */
    @Suppress("UNCHECKED_CAST")
    fun emit(result: Any): Boolean {
        subscribers.forEach { observer ->
            invokeSubscriber(observer, result as T)
        }
        return subscribers.isNotEmpty()
    }

    /**
     * Each subscriber of the result adds its own Subscriber upstream; errors reach it only when it
     * implements ErrorHandler.
     */
    fun <R> map(transformer: (T) -> R): Observable<R> {
        val observable = create(object : OnSubscribe<R> {
            override fun call(subscriber: (R) -> Unit) {
                this@Observable.subscribeDeferred(subscriber = {
                    invokeSubscriber(subscriber, transformer.invoke(it))
                }, error = {
                    if (subscriber is ErrorHandler) subscriber.onError(it)
                })

            }

        }, onDispose = { clear() })
        // If subscribeOn already ran here, the mapped Observable gets the same scheduler too.
        scheduler?.let { observable.subscribeOn(it) }
        return observable
    }

    /**
     * Each value is scheduled on a fresh worker, so on the IO pool consecutive values may run on
     * different threads and in any order.
     */
    fun observeOn(scheduler: Scheduler) :Observable<T> {

        val observable = create(object : OnSubscribe<T> {
            override fun call(subscriber: (T) -> Unit) {
                this@Observable.subscribeDeferred(subscriber = {
                    scheduler.createWorker().schedule(Runnable { subscriber(it) })
                }, error = {
                    if (subscriber is ErrorHandler) subscriber.onError(it)
                })
            }
        }, onDispose = { clear() })
        this.scheduler?.let { observable.subscribeOn(it) }
        return observable
    }

    /**
     * Reaches every current observer, not just the one whose subscription failed.
     */
    fun notifyError(e: Throwable) {
        subscribers.forEach { it.onError(e) }
    }

    @JvmOverloads
    fun subscribe(subscriber: Observer<T>, now: Boolean = false): Disposable {
        // An observer already in the list is not added twice, but onSubscribe.call still runs for
        // it.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber)

        val disposable= object : Disposable {
            override fun dispose() {
                synchronized(subscribers) {
                    if (subscribers.indexOf(subscriber) >= 0) subscribers.remove(subscriber)
                }
                // When the last observer leaves, onDispose runs, for example the upstream clear of
                // a derived Observable.
                if (subscribers.isEmpty()) onDispose?.invoke()
            }
        }
        // Set before onSubscribe.call so the Subscriber disposes itself after its first value or
        // error, even a synchronous one.
        if (now && subscriber is Subscriber) subscriber.disposable = disposable
        // An exception from the hook goes to every observer and does not propagate to the caller.
        try {
            onSubscribe.call(subscriber)
        } catch (exception: Exception) {
            notifyError(exception)
        }
        // now 为 true 时：Subscriber 收到结果后自行解除订阅，其他订阅者立即解除订阅
        // Other observers are removed only after onSubscribe has run, so they see only values
        // delivered synchronously.
        if (now && subscriber !is Subscriber) disposable.dispose()

        return disposable
    }

    fun subscribeDeferred(
        subscriber: ((T) -> Unit),
        error: ((Throwable) -> Unit)?
    ): Disposable =
        subscribe(
            subscriber = Subscriber(subscriber, error)
        )


    /**
     * Values are delivered through a worker of this instance's scheduler, while the upstream hook
     * still runs on the subscribing thread; the returned Observable has no scheduler of its own.
     */
    fun subscribeOn(scheduler: Scheduler): Observable<T> {
        if (this.scheduler != null) throw IllegalArgumentException("you already had set target scheduler for subscriber!!")
        this.scheduler = scheduler
        return create(object : OnSubscribe<T> {
            override fun call(subscriber: (T) -> Unit) {
                this@Observable.subscribeDeferred(subscriber = {
                    this@Observable.scheduler?.createWorker()
                        ?.schedule(Runnable { subscriber(it) })
                }, error = {
                    if (subscriber is ErrorHandler) subscriber.onError(it)
                })
            }
        }, onDispose = { clear() })
    }

    fun subscribeNow(
        subscriber: ((T) -> Unit),
        error: ((Throwable) -> Unit)?
    ): Disposable =
        subscribe(
            subscriber = Subscriber(subscriber, error),now = true
        )


}
