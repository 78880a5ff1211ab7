/*
 * Reads two vibration settings from Settings.System, an integer touch style and a stepless
 * intensity scaled by 2400, and lets callers watch both for changes. registerContentObserver wraps
 * each listener in a ContentObserver and stores it in a map keyed by that listener, so registering
 * the same listener again reuses one observer. It then registers that observer for the matching
 * settings URI. When a setting changes, the observer re-reads it through the getters and passes
 * the new value to its listener. unregisterContentObserver must be given the same listener
 * objects, because it finds the observers by those keys before unregistering and removing them.
 */
package com.coloros.calendar.utils

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import java.lang.ref.WeakReference
import log.Logger2

/**
 * 用于获取振动设置及监听相关接口
 */
object HapticsStyleController {
    private const val TAG = "HapticsStyleController"
    private const val TACTILE_STEPLESS_NUMBER = 2400

    //触感风格设置
    @JvmStatic
    fun getTactileStyle(context: Context?): Int {
        // A null context or an unset key both give 0.
        val style = context?.let { Settings.System.getInt(it.contentResolver, "touch_style_vibration_intensity", 0) } ?: 0
        Logger2.info(TAG, "getTactileStyle:$style")
        return style
    }

    //触感无极调节获取
    @JvmStatic
    fun getTactileStepless(context: Context?): Float {
        // The raw value is divided by TACTILE_STEPLESS_NUMBER. A missing setting or a null context
        // uses 2000, so the result is 2000 / 2400 ≈ 0.833.
        val stepless = context?.let {
            (Settings.System.getFloat(
                it.contentResolver,
                "touch_stepless_vibration_intensity", 2000.0f
            ) / TACTILE_STEPLESS_NUMBER)
        } ?: (2000.0f / TACTILE_STEPLESS_NUMBER)
        Logger2.info(TAG, "getTactileStepless:$stepless")
        return stepless
    }

    @JvmStatic
    fun registerContentObserver(
        context: Context?,
        onSteplessChangeListener: OnSteplessChangeListener?,
        onStyleChangeListener: OnStyleChangeListener?
    ) {
        // All three arguments are required; if any is null, nothing is registered for either
        // setting.
        if (context == null || onSteplessChangeListener == null || onStyleChangeListener == null) {
            Logger2.info(TAG, "registerContentObserver error")
            return
        }

        // Handler() binds to the calling thread's Looper, so onChange runs on that thread, and
        // this must be called from a thread that has one.
        if (!steplessObservers.containsKey(onSteplessChangeListener)) {
            val steplessChangeObserver = SteplessChangeObserver(Handler(), context, onSteplessChangeListener)
            steplessObservers[onSteplessChangeListener] = steplessChangeObserver
        }
        if (!styleObservers.containsKey(onStyleChangeListener)) {
            val styleChangeObserver = StyleChangeObserver(Handler(), context, onStyleChangeListener)
            styleObservers[onStyleChangeListener] = styleChangeObserver
        }

        // The observer is registered again even when it came from an earlier call;
        // notifyForDescendants is true.
        val steplessObserver = steplessObservers[onSteplessChangeListener]
        steplessObserver?.let {
            context.contentResolver.registerContentObserver(
                Settings.System.getUriFor("touch_stepless_vibration_intensity"), true, it
            )
        }
        val styleObserver = styleObservers[onStyleChangeListener]
        styleObserver?.let {
            context.contentResolver.registerContentObserver(
                Settings.System.getUriFor("touch_style_vibration_intensity"), true, it
            )
        }
    }

    @JvmStatic
    fun unregisterContentObserver(
        context: Context?,
        onSteplessChangeListener: OnSteplessChangeListener?,
        style: OnStyleChangeListener?
    ) {
        if (context == null || onSteplessChangeListener == null || style == null) {
            Logger2.info(TAG, "unregisterContentObserver error")
            return
        }

        // Looking up a listener that was never registered yields null and skips the unregister
        // call, and remove is then a no-op.
        val steplessChangeObserver = steplessObservers[onSteplessChangeListener]
        steplessChangeObserver?.let {
            context.contentResolver.unregisterContentObserver(it)
        }
        steplessObservers.remove(onSteplessChangeListener)

        val styleChangeObserver = styleObservers[style]
        styleChangeObserver?.let {
            context.contentResolver.unregisterContentObserver(it);
        }
        styleObservers.remove(style)
    }

    interface OnSteplessChangeListener {
        fun onSteplessChange(tactileStepless: Float)
    }

    interface OnStyleChangeListener {
        fun onStyleChange(tactileStyle: Int)
    }

    /**
     * Keys are strong references, so listeners stay reachable until unregisterContentObserver is
     * called with them.
     */
    private val steplessObservers = HashMap<OnSteplessChangeListener?, SteplessChangeObserver?>()
    /**
     * Style listeners follow the same ownership rule as steplessObservers.
     */
    private val styleObservers = HashMap<OnStyleChangeListener?, StyleChangeObserver?>()

    class SteplessChangeObserver(handler: Handler, context: Context, onTactileSteplessChangeListener: OnSteplessChangeListener) :
        ContentObserver(handler) {
        var contextRef: WeakReference<Context>? = WeakReference(context)
        var listenerRef: WeakReference<OnSteplessChangeListener>? = WeakReference(onTactileSteplessChangeListener)
        override fun onChange(selfChange: Boolean) {
            // If the context has been collected, get() returns null and getTactileStepless falls
            // back to 2000 / 2400, so the listener still gets a value. The null check below only
            // matters if contextRef itself is set to null.
            val tactileStepless = contextRef?.let { getTactileStepless(it.get()) }
            Logger2.info(TAG, "---onChange---: $tactileStepless")
            if (tactileStepless != null) {
                // The listener may also have been collected, in which case the change is dropped.
                listenerRef?.get()?.onSteplessChange(tactileStepless)
            }
        }

    }

    class StyleChangeObserver(handler: Handler, context: Context, onTactileStyleChangeListener: OnStyleChangeListener) :
        ContentObserver(handler) {
        var contextRef: WeakReference<Context>? = WeakReference(context)
        var listenerRef: WeakReference<OnStyleChangeListener>? = WeakReference(onTactileStyleChangeListener)
        override fun onChange(selfChange: Boolean) {
            // A collected context makes getTactileStyle return 0, which is still delivered.
            val tactileStyle = contextRef?.let { getTactileStyle(it.get()) }
            Logger2.info(TAG, "---onChange---: $tactileStyle")
            if (tactileStyle != null) {
                listenerRef?.get()?.onStyleChange(tactileStyle)
            }
        }

    }
}
