package bubble

import android.os.Bundle

/**
 * A tip bubble beside the reminder row of a create page.
 */
interface ReminderBubble {
    /** Shows the bubble, or moves it after a layout change when [force] is set. */
    fun showOrUpdate(force: Boolean)

    /** Hides the bubble for now; a later [showOrUpdate] brings it back. */
    fun hideTips()

    /** Closes the bubble for good on this page. */
    fun dismiss()

    fun onSaveInstanceState(outState: Bundle)
}
