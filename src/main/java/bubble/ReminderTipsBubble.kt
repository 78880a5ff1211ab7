package bubble

import android.os.Bundle
import android.view.View
import com.garberex.appcompat.tooltips.COUIIconBubbleStyleImpl
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.calendar.R

/**
 * Tells that several reminders can be set, in a bubble below the reminder row [anchor] of
 * [parent]. It comes back after layout changes until the row is tapped; that survives recreation
 * through the saved state.
 */
class ReminderTipsBubble(private val parent: View, private val anchor: View) : ReminderBubble {

    companion object {
        private const val KEY_CLOSED = "reminder_tips_closed"
    }

    private var tips: COUIToolTips? = null
    private var closed = false

    /** Restores the closed state and shows the bubble once [contentView] is laid out. */
    fun attach(savedInstanceState: Bundle?, contentView: View) {
        closed = savedInstanceState?.getBoolean(KEY_CLOSED) ?: false
        contentView.post { showOrUpdate(false) }
    }

    fun onReminderClick() {
        dismiss()
    }

    override fun showOrUpdate(force: Boolean) {
        if (closed || !parent.isAttachedToWindow) {
            return
        }
        val current = tips
        if (current != null && current.isShowing && !force) {
            return
        }
        current?.dismiss()
        val context = parent.context
        val style = COUIIconBubbleStyleImpl.Builder()
            .setContentText(context.getString(R.string.set_multiple_reminders))
            .setDismissText(context.getString(R.string.sure))
            .build()
        tips = COUIToolTips(context, style).apply {
            setDismissOnTouchOutside(false)
            showWithDirection(anchor, COUIToolTips.ALIGN_BOTTOM)
        }
    }

    override fun hideTips() {
        tips?.dismiss()
    }

    override fun dismiss() {
        closed = true
        tips?.dismiss()
        tips = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_CLOSED, closed)
    }
}
