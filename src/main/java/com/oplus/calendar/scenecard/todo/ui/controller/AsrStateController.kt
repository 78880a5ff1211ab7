/*
 * Watches two conditions and reports them through StateListener: the default network (state 2,
 * true when available) and the audio mode (state 1, false during a call or voice communication).
 * The constructor builds both callbacks. register stores the listener and attaches the callbacks,
 * and unregister detaches them and drops the listener. The audio mode callback exists only on
 * Android 12 and later, so older versions report only network changes.
 */
package com.oplus.calendar.scenecard.todo.ui.controller

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Network
import compat.SupportUtils
import androidx.core.os.BuildCompat as VersionUtils
import java.util.concurrent.Executor
import log.Logger2 as Logger

class AsrStateController(context: Context?) {

    /**
     * Built once in the constructor; register and unregister attach and detach this same instance.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback?

    private var connectivityManager: ConnectivityManager?

    private var listener: StateListener? = null

    private var audioManager: AudioManager? = null

    private var executor: Executor? = null

    private var modeChangedListener: AudioManager.OnModeChangedListener? = null

    init {
        // Null when the given context is null, in which case no network callback is ever
        // registered.
        this.connectivityManager =
            context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        this.networkCallback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Logger.d(TAG, "network Available")
                listener?.onStateChanged(2, true)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                Logger.d(TAG, "network Lost")
                listener?.onStateChanged(2, false)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                Logger.d(TAG, "network Unavailable")
                listener?.onStateChanged(2, false)
            }

        }

        //audioManager.OnModeChangedListener 在安卓12及以上才有
        if (VersionUtils.isAtLeastS()) {
            this.audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            // The main executor delivers mode callbacks on the main thread; it stays null for a
            // null context.
            this.executor = context?.mainExecutor
            //audio mode 改变时候会回调
            this.modeChangedListener = AudioManager.OnModeChangedListener { mode ->
                Logger.d(TAG, "AudioManager mode change:$mode")
                // A phone call and voice communication both count as busy, the same two modes
                // isNotInCall checks.
                if (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION) {
                    Logger.d(TAG, "current mode is call")
                    listener?.onStateChanged(1, false)
                } else {
                    listener?.onStateChanged(1, true)
                }
            }
        } else {
            Logger.w(
                TAG,
                "Android version lower than AndroidS ,can`t add audio manager changed listener"
            )
        }
    }

    fun isNotInCall(): Boolean {
        // Before Android 12 audioManager stays null, both comparisons are false, and the result is
        // true.
        return !(audioManager?.mode == AudioManager.MODE_IN_CALL || audioManager?.mode == AudioManager.MODE_IN_COMMUNICATION)
    }

    /**
     * 判断当前设备是否满足支持条件
     */
    fun isSupported(context: Context?): Boolean {
        if (context != null) {
            // A null context is never supported; otherwise resources plus a supported version, or
            // system support alone, suffice.
            if ((SupportUtils.hasResource(context) && SupportUtils.isVersionSupported(context)) ||
                SupportUtils.isSystemSupported(context)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The listener is stored before the callbacks are attached, so the first callbacks can already
     * reach it.
     */
    fun register(listener: StateListener?) {
        this.listener = listener
        networkCallback?.let {
            connectivityManager?.registerDefaultNetworkCallback(it)
            Logger.d(TAG, "registerDefaultNetworkCallback")
        }
        if (VersionUtils.isAtLeastS()) {
            // Guards the non-null assertions below; the executor is null when the constructor got
            // a null context.
            if (executor != null && modeChangedListener != null) {
                audioManager?.addOnModeChangedListener(executor!!, modeChangedListener!!)
            } else {
                Logger.e(TAG, "params are null.")
            }
        }
    }


    fun unregister() {
        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(it)
        }
        Logger.d(TAG, "unregisterNetworkCallback")
        // Cleared after detaching, so any later callback finds no listener and reports nothing.
        this.listener = null
        if (VersionUtils.isAtLeastS()) {
            modeChangedListener?.let { audioManager?.removeOnModeChangedListener(it) }
            modeChangedListener = null
        }
    }

    /**
     * state: 1 为通话状态，2 为网络状态
     */
    interface StateListener {

        fun onStateChanged(state: Int, include: Boolean)
    }

    companion object {
        private const val TAG = "AsrStateController"
    }
}
