/*
 * Tracks card-configuration updates for one entrance type as one reusable event whose steps all go
 * under process code 1400. A cycle begins with reportTrigger, which runs init and opens a 1400
 * process. The report methods then add step codes and extras. reportConfigs, reportConfigSize,
 * reportCallbackSize and reportUnregister send the collected detail as pantanl_card_config_update
 * when the manager has a context. Sending clears processes, so the next reportOldConfigSize opens
 * a fresh cycle with trigger ums_notify. flushPending arms the timeout, and onTimeout sends a
 * still-open cycle with trigger_mode timeout.
 */
package garsatia.track

import android.content.Context
import android.util.SparseArray
import garsatia.annotaions.EntranceType
import garsatia.foundation.utils.StringEncoder

class CardConfigTrackEvent(val entranceType: Int) : BaseTrackEvent() {

    init {
        // The name carries only the entrance type, so every instance for the same entrance gets
        // the same name.
        eventName = "entranceType:$entranceType"
    }

    /** 回调数量 */
    fun reportRegister(callbackSize : Int) : CardConfigTrackEvent {
        recordStep(10)
        extras?.put("callback_size", callbackSize)
        return this
    }

    fun reportConfigs(msg: String) : CardConfigTrackEvent {
        recordStep(31)
        extras?.put("configs", msg)
        val context = TrackEventManager.getInstance().context
        context?.let{
            dispatchEvent(it)
        }
        return this
    }

    /** 卡片类型列表 */
    fun reportCardConfigs(cardTypes: List<Int>) {
        recordStep(51)
        extras?.run {
            put("config_size", cardTypes.size)
            put("configs", StringEncoder.encode(cardTypes.toString()))
        }
    }

    /** 配置数量 */
    fun reportConfigSize(initDataSize: Int) : CardConfigTrackEvent {
        recordStep(11)
        extras?.put("config_size", initDataSize)
        val context = TrackEventManager.getInstance().context
        context?.let {
            dispatchEvent(it)
        }
        return this
    }

    /** 回调数量 */
    fun reportCallbackSize(size: Int) {
        recordStep(52)
        extras?.put("callback_size", size)
        val context = TrackEventManager.getInstance().context
        context?.let {
            dispatchEvent(it)
        }
    }

    /** 取消注册时的回调数量 */
    fun reportUnregister(callbackSize :Int) {
        reportTrigger("unregister")
        recordStep(60)
        extras?.put("callback_size", callbackSize)
        val context = TrackEventManager.getInstance().context
        context?.let {
            dispatchEvent(it)
        }

    }

    /** 旧卡片配置数量 */
    fun reportOldConfigSize(configSize: Int) {
        // Only the first call after a dispatch, or on a fresh instance, starts a cycle; later
        // calls just add their extras and step 50.
        if (processes.isEmpty()) {
            reportTrigger("ums_notify")
        }
        extras?.put("old_config_size", configSize)
        recordStep(50)
    }

    fun recordStep(stepCode: Int) : CardConfigTrackEvent{
        // The step code alone tells the reports apart, for example 10 for register, 11 for config
        // size and 60 for unregister.
        addStep(1400, stepCode, true)
        return this
    }

    fun reportTrigger(triggerMode : String) {
        TrackEventManager.getInstance().context?.let {
            // init runs before trigger_mode is written, so each cycle starts with the entrance
            // type, entrance name and a new start_time that init puts in.
            init(it)
        }
        extras?.put("trigger_mode", triggerMode)
        startProcess(1400)
    }

    override fun startProcess(processCode: Int) : CardConfigTrackEvent {
        processes.add(processCode to SparseArray())
        return this
    }

    fun dispatchEvent(context: Context) {
        buildProcessDetail()
        reportEvent(context, "pantanl_card_config_update")
        // Clearing processes ends the cycle, so a later onTimeout finds the list empty and sends
        // nothing.
        processes.clear()
        cancelTimeoutJob()
    }

    override fun onTimeout() {
        super.onTimeout()
        if (processes.isNotEmpty()) {
            TrackEventManager.getInstance().context?.let { context ->
                extras?.put("trigger_mode", "timeout")
                dispatchEvent(context)
            }
        }
    }

    fun flushPending() : CardConfigTrackEvent{
        // The timeout is armed only while a cycle is open; with no processes, step 20 is not
        // recorded and nothing is scheduled.
        if (processes.isNotEmpty()) {
            recordStep(20)
            scheduleTimeoutJob()
        }
        return this
    }

    override fun init(context: Context) {
        super.init(context)
        extras?.put("entrance_type", entranceType)
        extras?.put("entrance_name", EntranceType.DES_SUPPORT_ENTRANCE_MAP.get(entranceType))
        extras?.put("start_time", System.currentTimeMillis())
    }

}
