package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import log.Logger2

/**
 * Listens, while its page is resumed, for the system's broadcast that the status bar was clicked,
 * and tells its listener, which then scrolls its page back to the top.
 */
class StatusBarClickMonitor(context: Context?) {

    fun interface StatusBarClickListener {
        fun onStatusBarClicked()
    }

    private val appContext: Context? = context?.applicationContext
    private var listener: StatusBarClickListener? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            listener?.onStatusBarClicked()
        }
    }

    fun setListener(listener: StatusBarClickListener?) {
        this.listener = listener
    }

    fun resume() {
        val context = appContext ?: return
        if (!registered) {
            ContextCompat.registerReceiver(context, receiver, IntentFilter(ACTION_STATUS_BAR_CLICKED),
                ContextCompat.RECEIVER_EXPORTED)
            registered = true
        }
    }

    fun pause() {
        val context = appContext ?: return
        if (registered) {
            runCatching { context.unregisterReceiver(receiver) }.onFailure { Logger2.w(TAG, "pause: $it") }
            registered = false
        }
    }

    companion object {
        private const val TAG = "StatusBarClickMonitor"
        const val ACTION_STATUS_BAR_CLICKED = "com.oplus.calendar.action.STATUS_BAR_CLICKED"
    }
}
