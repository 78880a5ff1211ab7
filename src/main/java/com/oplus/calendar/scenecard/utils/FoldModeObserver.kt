/*
 * Watches the global setting "oplus_system_folding_mode" and reports each change to a single
 * listener as a folded/unfolded boolean. register must be called before any callback can arrive.
 * unregister removes the content observer and clears both fields, so the same instance can be
 * registered again afterwards.
 */
package com.oplus.calendar.scenecard.utils

import android.content.Context
import android.database.ContentObserver
import android.provider.Settings

class FoldModeObserver {
    private var listener: FoldModeListener? = null
    private var observer: ContentObserver? = null

    interface FoldModeListener {
        fun onFoldModeChanged(isFold: Boolean)
    }

    fun isFolded(context: Context): Boolean {
        // A missing setting reads as the unfolded value 1. Only a stored 0 counts as folded.
        return Settings.Global.getInt(context.contentResolver, "oplus_system_folding_mode", DRAGON_UNFOLDED_MODE) == DRAGON_FOLDED_MODE
    }

    fun register(context: Context, listener: FoldModeListener?) {
        this.listener = listener

        val uri = Settings.Global.getUriFor("oplus_system_folding_mode")
        // With a null Handler, onChange is not posted to any Looper. The listener should therefore
        // not assume it runs on the main thread.
        observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                // The listener is read from the field at change time, so after unregister clears
                // it, a late change notifies nobody.
                this@FoldModeObserver.listener?.onFoldModeChanged(isFolded(context))
            }
        }
        context.contentResolver.registerContentObserver(uri, false, observer!!)
    }

    fun unregister(context: Context) {
        observer?.let {
            context.contentResolver.unregisterContentObserver(it)
        }
        this.listener = null
        this.observer = null
    }

    companion object {
        //系统折叠屏模式设置
        private const val DRAGON_FOLDED_MODE = 0
        private const val DRAGON_UNFOLDED_MODE = 1
    }
}
