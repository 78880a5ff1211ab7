/*
 * Turns clicks on a View into an RxJava Observable that emits Unit per click. Subscribing must
 * happen on the main thread; otherwise the observer gets an empty disposable and then an error.
 * Each subscription installs its own ClickDisposable as the view's click listener, which replaces
 * any earlier listener. Disposing it clears the listener.
 */
package viewclick

import android.os.Looper
import android.view.View
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

internal class ClickObservable(
    private val view: View
) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        // Returns before touching the view when checkMainThread rejects the observer.
        if (!checkMainThread(observer)) return
        val listener = ClickDisposable(view, observer)
        // onSubscribe runs before the listener is set, so the observer holds its disposable before
        // any click can arrive.
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    private class ClickDisposable(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {

        /**
         * MainThreadDisposable calls this once, on the main thread, when the subscription is
         * disposed.
         */
        override fun onDispose() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            // Covers clicks that arrive after dispose but before the listener removal has run on
            // the main thread.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}

/** Off the main thread the observer gets an error instead of clicks. */
private fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() == Looper.getMainLooper()) return true
    // The Observable contract needs onSubscribe before onError, hence the empty disposable.
    observer.onSubscribe(Disposable.empty())
    observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
    return false
}
