/*
 * Shows one reminder from the BrivaVikInfo extra, hands each tap to the listener that launch
 * stored in the companion, then finishes. launch must run first: onCreate finishes at once when
 * the extra or the listener is absent. Once shown, the page also closes on its finish broadcast or
 * when the delayed post fires, and onDestroy drops both the post and the receiver.
 */
package com.coloros.calendar.business.forcealertbiz.component

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.brivavik.BrivaVikListener
import brivavik.BrivaVikInfo
import com.coloros.calendar.business.forcealertbiz.databinding.ActivityAlertLockScreenSecondBinding

/**
 * The force reminder over the lock screen (activity_alert_lock_screen_second): title, time, place
 * and remark, with "later", "close" and, when the reminder links an app, its button. It closes after
 * the timeout given to start, or when BrivaVikRingtoneManager.dismissBrivaVikUI sends
 * action_finish_alert_lock_screen.
 */
open class ForceAlertLockScreen : Activity() {

    private val handler = Handler(Looper.getMainLooper())
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? yields null when the extra is absent or is not a BrivaVikInfo, and the page then
        // closes without showing anything.
        val info = intent.getSerializableExtra(EXTRA_INFO) as? BrivaVikInfo
        // Reads the shared listener once, so this page's taps keep calling it even if a later
        // launch replaces the companion's value.
        val listener = listener
        if (info == null || listener == null) {
            finish()
            return
        }
        val binding = ActivityAlertLockScreenSecondBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvLockScreenTitle.text = info.title
        binding.tvLockScreenDatetime.text = info.alertTimeText
        binding.tvLockScreenLocation.text = info.location
        binding.llLocation.visibility = if (info.location.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvLockScreenRemark.text = info.description
        binding.llAgendaRemark.visibility = if (info.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.btLockScreenGotoMeetingTv.text = info.goAppButtonText
        binding.btLockScreenGotoMeeting.visibility = if (info.goAppButtonText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.llLockScreenContent.setOnClickListener { close { listener.onClick() } }
        binding.btLockScreenAlertLater.setOnClickListener { close { listener.onStop() } }
        binding.llLockScreenClickStop.setOnClickListener { close { listener.onCancel() } }
        binding.btLockScreenGotoMeeting.setOnClickListener { close { listener.onStart() } }
        registerReceiver(finishReceiver, IntentFilter(ACTION_FINISH), RECEIVER_EXPORTED)
        // With no timeout extra the delay is 0 and the page finishes as soon as the main looper
        // runs the post; a timeout of 30000 keeps it up for 30 s unless a tap or the broadcast
        // comes first.
        handler.postDelayed({ finish() }, intent.getLongExtra(EXTRA_TIMEOUT, 0L))
    }

    private fun close(action: () -> Unit) {
        action()
        finish()
    }

    override fun onDestroy() {
        // Null removes every pending post, so the timeout's finish cannot run after the page is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        // runCatching covers a page that finished early in onCreate, before registerReceiver,
        // where unregistering would throw.
        runCatching { unregisterReceiver(finishReceiver) }
        super.onDestroy()
    }

    companion object {
        private const val ACTION_FINISH = "action_finish_alert_lock_screen"
        private const val EXTRA_INFO = "brivavik_info"
        private const val EXTRA_TIMEOUT = "timeout"
        private var listener: BrivaVikListener? = null

        @JvmStatic
        fun start(context: Context, info: BrivaVikInfo, listener: BrivaVikListener, timeout: Long) =
            launch(context, info, listener, timeout, ForceAlertLockScreen::class.java)

        /**
         * Stores the listener before starting, because onCreate reads it; the class argument lets
         * ForceAlertActivitySecondDisplay use the same path, and FLAG_ACTIVITY_NEW_TASK lets a
         * context that is not an Activity start the page.
         */
        internal fun launch(context: Context, info: BrivaVikInfo, listener: BrivaVikListener, timeout: Long, activity: Class<*>) {
            this.listener = listener
            context.startActivity(Intent(context, activity).putExtra(EXTRA_INFO, info).putExtra(EXTRA_TIMEOUT, timeout)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
