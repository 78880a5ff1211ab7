package viewclick

import android.view.View
import gh.a_2
import oq.b_2
import rq.l_2
import rq.p_2

internal class ClickObservable(
    private val view: View
) : l_2<Unit>() {

    override fun i(observer: p_2<in Unit>) {
        // Returns before touching the view when a_2.a rejects the observer.
        if (!a_2.a(observer)) return
        val listener = ClickDisposable(view, observer)
        // The observer receives the disposable before the listener is attached, so it can dispose
        // before any click arrives.
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    private class ClickDisposable(
        private val view: View,
        private val observer: p_2<in Unit>
    ) : b_2(), View.OnClickListener {

        override fun b() {
            // Clears the view's click listener, including one set later by other code.
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            // Clicks after disposal are ignored.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}
