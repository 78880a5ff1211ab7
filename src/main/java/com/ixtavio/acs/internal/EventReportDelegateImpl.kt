/*
 * Routes event reports to the STManager singleton, runs its setup on a background task, and holds
 * events that arrive before setup has finished. checkAndInit queues the setup work and returns at
 * once. The setup runs under initLock: it configures debug logging, calls STManager init, sets
 * hasInit, then drains initCompleteListener. Each onEvent overload forwards directly when hasInit
 * is true; otherwise it wraps its arguments in a pending object that the drain replays in
 * insertion order. pause, resume and onEventWithReturn never queue and call STManager directly.
 */
package com.ixtavio.acs.internal

import android.content.Context
import com.ixtavio.acs.st.STManager
import com.ixtavio.ad.overseas.base.CmnConstants
import com.ixtavio.ad.overseas.base.delegate.IEventReport
import com.ixtavio.ad.st.obus.OBusInit
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 事件上报 context 接入层
 */
object EventReportDelegateImpl : IEventReport{

    /**
     * Volatile, so the value written by the setup task on the pool thread is seen by onEvent
     * callers on other threads without taking initLock.
     */
    @Volatile
    private var hasInit = false
    /**
     * Queue of pending events in arrival order. CopyOnWriteArrayList lets onEvent add from any
     * thread while the drain loop removes from the head. Each entry is held through a
     * SoftReference, so an entry whose referent was collected returns null from get and is removed
     * without a callback.
     */
    private val initCompleteListener: MutableList<SoftReference<InitCompleteListener>> = CopyOnWriteArrayList()
    /**
     * Monitor that serialises the setup block, so two queued setup tasks never run its body at the
     * same time.
     */
    private var initLock = byteArrayOf(0)

    /**
     * Log tag passed to every AdLogUtils call in this object.
     */
    val tag = "EventReportDelegateImpl"


    /**
     * Exposed as a static method to Java callers. It returns this object before setup has run,
     * because setup happens later on a ThreadPoolTool business task, so events sent right after
     * the return may still be queued.
     */
    @JvmStatic
    fun checkAndInit(
        applicationContext: Context,
        brand: String,
        region: String,
    ): IEventReport {
        ThreadPoolTool.executeBizTask {
            // Unlocked check, so tasks that start after setup has finished skip the lock and the
            // setup body entirely.
            if(!hasInit){
                synchronized(initLock){
                    try{
                        val beginTime = System.currentTimeMillis()
                        // Debug output of OBusInit and STManager is switched on only when ad
                        // logging is already open; nothing here switches it off.
                        val adLogOpen: Boolean = AdLogUtils.isAdLogOpen()
                        if (adLogOpen) {
                            OBusInit.setDebugOpen(adLogOpen)
                            STManager.getInstance().enableDebugLog()
                        }
                        // The elapsed time since beginTime covers the debug switches and this init
                        // call, and is logged below in milliseconds.
                        STManager.getInstance().init(applicationContext, brand, region)
                        AdLogUtils.i(tag, "EventReportDelegateImpl  init:  adLogOpen："+adLogOpen+"  cost time:" + (System.currentTimeMillis() - beginTime))
                    } catch (t: Throwable){
                        // Any Throwable from setup is logged and swallowed, so hasInit is still
                        // set below, queued events are still replayed, and setup is not retried.
                        AdLogUtils.e(tag, "EventReportDelegateImpl  init error", t)
                    }

                    // Set before draining, so onEvent calls made during the drain go straight to
                    // STManager instead of joining the queue being emptied.
                    hasInit = true
                    // Each pass removes the head entry, so events replay in the order they were
                    // queued, and the loop stops only when the list is empty, including entries
                    // added while it runs.
                    while (initCompleteListener.isNotEmpty()) {
                        initCompleteListener.removeAt(0).get()?.onInitComplete()
                    }
                }
            }


        }
        return EventReportDelegateImpl
    }


    /**
     * Forwards the map unchanged once setup is done; before that, the context and map are stored
     * in a PendingEvent. A Throwable from either branch is logged at info level and dropped.
     */
    override fun onEvent(
        applicationContext: Context?,
        extraInfo: MutableMap<String, String>?) {
        try {
            if(hasInit){
                STManager.getInstance().onEvent(applicationContext, extraInfo)
            } else {
                initCompleteListener.add(SoftReference(PendingEvent(applicationContext, extraInfo)))
            }
        } catch (t: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 1  error:", t)
        }
    }

    /**
     * Never queues: the call reaches STManager even before setup. A null result or any Throwable
     * becomes an empty string, so callers always get a non-null String.
     */
    override fun onEventWithReturn(
        applicationContext: Context?,
        eventId: String?,
        userParams: MutableMap<String, String>?
    ): String {

        return try{
            STManager.getInstance().onEvent(applicationContext, eventId, userParams)?: ""
        } catch (t: Throwable){
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEventWithReturn  error:", t)
            ""
        }

    }

    override fun pause(applicationContext: Context?) {
        // A null context makes this a no-op; pause and resume are not queued before setup.
        applicationContext?.let {
            STManager.getInstance().pause(it)
        }
    }

    override fun resume(applicationContext: Context?) {
        applicationContext?.let {
            STManager.getInstance().resume(it)
        }
    }

    /**
     * Before setup, only the context and map are kept, and extsType and adID are not stored. The
     * replay in PendingEventWithExtras reads both from the map under ST_KEY_OF_EXTS_TYPE and
     * KEY_AD_ID. For example, a map holding extsType and adId entries replays with those two map
     * values.
     */
    override fun onEvent(
        applicationContext: Context?,
        map: MutableMap<String, String>?,
        extsType: String?,
        adID: String?
    ) {
        try {
            if(hasInit){
                STManager.getInstance().onEvent(applicationContext, map, extsType, adID)
            } else {
                initCompleteListener.add(SoftReference(PendingEventWithExtras(applicationContext, map)))
            }
        } catch (t: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 2  error:", t)
        }
    }

    /**
     * Before setup, all three arguments are stored, but the replay in PendingEventWithName happens
     * only if both the context and eventId are non-null.
     */
    override fun onEvent(
        applicationContext: Context?,
        eventId: String?,
        userParams: MutableMap<String, String>?,
    ) {
        try {
            if (hasInit) {
                STManager.getInstance().onEvent(applicationContext, eventId, userParams)
            } else {
                initCompleteListener.add(SoftReference(PendingEventWithName(applicationContext, eventId, userParams)))
            }
        } catch (t: Throwable) {
            AdLogUtils.i(tag, "EventReportDelegateImpl  onEvent 3  error:", t)
        }
    }



    /**
     * Called once per queue entry when the drain loop in checkAndInit reaches that entry.
     */
    interface InitCompleteListener{
        fun onInitComplete()
    }
    /**
     * sdk 未初始化时调用事件上报接口，存储本次需求数据待 sdk 初始化后上报
     */
    private class PendingEvent : InitCompleteListener {
        private var applicationContext: Context? = null
        private var extraInfo: MutableMap<String, String>? = null

        constructor(applicationContext: Context?, extraInfo: MutableMap<String, String>?) {
            this.applicationContext = applicationContext
            this.extraInfo = extraInfo
        }

        /**
         * Replays only when a context was captured, then clears both fields so the captured
         * context and map can be released after the single replay.
         */
        override fun onInitComplete() {
            applicationContext?.let {
                STManager.getInstance().onEvent(it, extraInfo)
            }
            applicationContext = null
            extraInfo = null
        }
    }
    /**
     * sdk 未初始化时调用事件上报接口，存储本次需求数据待 sdk 初始化后上报
     */
    private class PendingEventWithExtras(
        applicationContext: Context?, extraInfo: MutableMap<String, String>?) : InitCompleteListener {

        private var applicationContext: Context? = applicationContext
        private var extraInfo: MutableMap<String, String>? = extraInfo
        /**
         * Skips the replay when either field is null. The !! is needed because Kotlin cannot
         * smart-cast a mutable property; the null check just above is what makes it hold during
         * the replay.
         */
        override fun onInitComplete() {
            if(applicationContext != null && extraInfo != null) {
                STManager.getInstance().onEvent(
                    applicationContext, extraInfo,
                    extraInfo!!.get(CmnConstants.ST_KEY_OF_EXTS_TYPE),
                    extraInfo!!.get(CmnConstants.KEY_AD_ID)
                )
            }
            applicationContext = null
            extraInfo = null
        }
    }

    /**
     * sdk 未初始化时调用事件上报接口，存储本次需求数据待 sdk 初始化后上报
     */
    private class PendingEventWithName(
        applicationContext: Context?,
        eventId: String?,
        userParams: Map<String, String>?) : InitCompleteListener {
        private var applicationContext: Context? = applicationContext
        private var eventId: String? = eventId
        private var userParams: Map<String, String>? = userParams
        override fun onInitComplete() {

            // Requires a non-null context and eventId; a null userParams is passed through
            // unchanged. All three fields are cleared afterwards, whether or not the replay ran.
            applicationContext?.let {
                eventId?.let {
                    STManager.getInstance().onEvent(applicationContext, it, userParams)
                }
            }

            applicationContext = null
            eventId = null
            userParams = null
        }
    }
}
