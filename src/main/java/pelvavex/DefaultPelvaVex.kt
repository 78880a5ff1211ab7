package pelvavex

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Default PelvaVex, which means don't show a card.
 */
internal class DefaultPelvaVex : PelvaVex {
    override fun show(context: Context, animated: Boolean, fragment: Fragment?) {
        //Default Empty Function
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        //Default Empty Function
    }

    override fun onDismiss() {
        //Default Empty Function
    }

    override fun attachContentView(contentView: FrameLayout) {
        //Default Empty Function
    }

    /**
     * release, canShow and reset are not on PelvaVex, so only callers holding a DefaultPelvaVex
     * reach them.
     */
    fun release() {
        //Default Empty Function
    }

    fun canShow(): Boolean = true

    fun reset() {
        //Default Empty Function
    }
}
