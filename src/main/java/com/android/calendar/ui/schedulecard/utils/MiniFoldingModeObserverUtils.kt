/*
 * Watches the global folding-mode setting and hands itself to onFoldingModeChange on each change,
 * so the caller can read isFoldingModeOn. The owner's onCreate registers the observer and
 * onDestroy removes it; the other lifecycle hooks only log.
 */
package com.android.calendar.ui.schedulecard.utils

import android.database.ContentObserver
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.coloros.calendar.app.app.OPlusCalendarApplication
import log.Logger2

/**
 * The ContentObserver has no handler, so onChange is called directly on the thread that delivers
 * the notice rather than being posted to the main thread.
 */
class MiniFoldingModeObserverUtils(
    lifecycleOwner: LifecycleOwner,
    private val onFoldingModeChange: (observer: MiniFoldingModeObserverUtils) -> Unit,
) : ContentObserver(null), DefaultLifecycleObserver {
    companion object {
        private const val TAG = "MiniFoldingModeUtils"
        private const val OPLUS_SETTINGS_FOLDING_MODE = "oplus_system_folding_mode"
    }

    private val contentResolver =
        OPlusCalendarApplication.getApplicationInstance().contentResolver

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * 是否处于折叠模式
     */
    fun isFoldingModeOn(): Boolean {
        // Reads -1 when the setting is absent; only a stored 1 counts as on, so 0, -1 or any other
        // value is false.
        return Settings.Global.getInt(contentResolver, OPLUS_SETTINGS_FOLDING_MODE, -1) == 1
    }

    override fun onChange(selfChange: Boolean) {
        onFoldingModeChange(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        Logger2.info(TAG, "onCreate")
        try {
            // Descendant URIs are not watched, only this setting's own URI.
            contentResolver.registerContentObserver(
                Settings.Global.getUriFor(OPLUS_SETTINGS_FOLDING_MODE),
                false, this
            )
        } catch (e: Throwable) {
            Logger2.error(TAG, e)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger2.info(TAG, "onDestroy")
        contentResolver.unregisterContentObserver(this)
        owner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        Logger2.info(TAG, "onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        Logger2.info(TAG, "onResume")
    }

    override fun onStart(owner: LifecycleOwner) {
        Logger2.info(TAG, "onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger2.info(TAG, "onStop")
    }
}
