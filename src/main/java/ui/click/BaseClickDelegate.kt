/*
 * Wraps an optional existing click listener, calling it first and then the subclass's own action.
 */
package ui.click

import android.view.View

abstract class BaseClickDelegate(val delegate: View.OnClickListener?) : View.OnClickListener {

    override fun onClick(view: View) {
        delegate?.onClick(view)
        onWrappedClick(view)
    }

    abstract fun onWrappedClick(view: View)

}
