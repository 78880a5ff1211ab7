package garsatia.foundation.userunlock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.UserManager
import app.support.ContextProxy
import garsatia.foundation.utils.LogConstants
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells the card SDK's parts when the user unlocks the device (credential storage becomes readable),
 * so that they query what they could not read while locked.
 */
object UserUnlockManager {
    private const val TAG = "UserUnlockManager"

    fun interface UnlockListener {
        fun onUserUnlock()
    }

    private val listeners = CopyOnWriteArraySet<UnlockListener>()

    @Volatile
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LogConstants.info(TAG, "user unlocked, notify ${listeners.size} listeners")
            listeners.forEach { it.onUserUnlock() }
        }
    }

    /** Listens for the unlock once per process, unless the user is unlocked already. */
    @JvmStatic
    fun init(contextProxy: ContextProxy) {
        if (registered) return
        val context = contextProxy.context.applicationContext ?: contextProxy.context
        if (context.getSystemService(UserManager::class.java)?.isUserUnlocked == true) return
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_USER_UNLOCKED))
        registered = true
    }

    @JvmStatic
    fun registerListener(listener: UnlockListener) {
        listeners.add(listener)
    }
}
