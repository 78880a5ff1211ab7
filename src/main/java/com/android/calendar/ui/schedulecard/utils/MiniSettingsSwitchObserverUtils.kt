/*
 * Subscribes to PreferenceUtils setting updates while the owner lives and forwards each update
 * that has a non-empty key, together with its state, to onUpdateChange.
 */
package com.android.calendar.ui.schedulecard.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import log.Logger2
import preference.SettingUpdateObserver
import preference.PreferenceUtils

/**
 * @param lifecycleOwner 生命周期
 * 设置开关变化更新订阅工具类
 */
internal class MiniSettingsSwitchObserverUtils(
    lifecycleOwner: LifecycleOwner,
    private val onUpdateChange: (String, Boolean) -> Unit
) : SettingUpdateObserver, DefaultLifecycleObserver {
    companion object {
        private const val TAG = "MiniSettingsSwitchObserverUtils"
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onSettingUpdate(key: String?, state: Boolean) {
        // Null or empty keys are dropped, which lets the key be passed on as a non-null String.
        if (key.isNullOrEmpty()) return
        Logger2.info(TAG, "update,key = $key,state=$state")
        onUpdateChange(key, state)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Removing first means any leftover registration of this same observer is cleared before
        // it is added again.
        PreferenceUtils.unregisterObserver(this)
        PreferenceUtils.registerObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        PreferenceUtils.unregisterObserver(this)
    }
}
