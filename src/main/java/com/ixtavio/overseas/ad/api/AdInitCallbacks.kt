/*
 * Tracks the stages of ad SDK start-up in four volatile flags and passes each stage event on to
 * registered IInitCallback listeners. Listeners live in a CopyOnWriteArrayList, so notification
 * loops iterate a snapshot even while other threads add or remove entries. onInitComplete notifies
 * and then drops every listener, so each registration hears that event at most once. Per-channel
 * app info sits in a concurrent map that checkChannelComplete queries.
 */
package com.ixtavio.overseas.ad.api

import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object AdInitCallbacks {

    @JvmStatic
    @Volatile
    var hasStartInit: Boolean = false
        private set
    @JvmStatic
    @Volatile
    var hasStrategyInitComplete: Boolean = false
        private set
    @JvmStatic
    @Volatile
    var hasMixAdInitComplete: Boolean = false
        private set
    @JvmStatic
    @Volatile
    var hasInitComplete: Boolean = false
        private set

    private val callbacks = CopyOnWriteArrayList<IInitCallback>()

    private val channelAppInfos =
        ConcurrentHashMap<Int, ChannelAppInfoData?>()

    @JvmStatic
    fun addCallback(callback: IInitCallback?) {
        if (callback == null) return
        // The contains check keeps a listener from being registered twice and notified twice per
        // event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    @JvmStatic
    fun removeCallback(callback: IInitCallback?) {
        if (callback == null) return
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    @JvmStatic
    fun init() {
        hasStartInit = true
    }

    @JvmStatic
    fun onStrategyInitComplete() {
        hasStrategyInitComplete = true
        for (callback in callbacks) {
            callback.onStrategyInitComplete()
        }
    }

    @JvmStatic
    fun onMixAdInitComplete() {
        hasMixAdInitComplete = true
        for (callback in callbacks) {
            callback.onMixAdInitComplete()
        }
    }

    @JvmStatic
    fun onInitComplete() {
        // android.os.Trace requires this end to run on the thread that began the matching section.
        TraceUtil.endSection()
        hasInitComplete = true
        for (callback in callbacks) {
            callback.onInitComplete()
        }
        callbacks.clear()
    }

    @JvmStatic
    fun onChannelInitComplete(channel: Int, data: ChannelAppInfoData?) {
        // ConcurrentHashMap rejects null values, so a null result removes the channel and
        // checkChannelComplete then returns false.
        if (data != null) channelAppInfos[channel] = data else channelAppInfos.remove(channel)
        for (callback in callbacks) {
            callback.onChannelInitComplete(channel, data)
        }
    }

    @JvmStatic
    fun checkChannelComplete(channel: Int): Boolean {
        return channelAppInfos[channel] != null
    }

    /**
     * Only listeners are dropped; the flags and channel map keep their values.
     */
    @JvmStatic
    fun clear() {
        callbacks.clear()
    }
}
