/*
 * Adds a click action to each view while keeping any listener the view already had. It reads that
 * listener by reflection and wraps both in one delegate.
 */
package ui.click

import android.view.View

object ClickBinder {

    private val TAG = ClickBinder::class.java.simpleName

    fun setClickListeners(views: Array<View>, click: (view: View) -> Unit) {
        views.forEach { view ->
            val listener = ClickListenerReader.getOnClickListener(view)
            // Calling this again wraps the previous delegate, so the actions chain.
            view.setOnClickListener(ActionClickDelegate(listener,click))
        }
    }

    private class ActionClickDelegate(
        listener: View.OnClickListener?,
        val click: (view: View) -> Unit
    ) : BaseClickDelegate(listener) {

        override fun onWrappedClick(view: View) {
            click(view)
        }

    }

}
