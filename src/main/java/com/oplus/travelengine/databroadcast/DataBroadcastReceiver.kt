/*
 * Routes data broadcasts to a processor chosen by an integer type. Intents built by
 * createBroadcastIntent carry a marker extra, so onReceive looks the type up in the processor map
 * filled by reflection; any other intent uses registerProcessorMap, which this object never fills
 * itself. The Bundle under EXTRA_DATA goes to the chosen processor's process, and a missing
 * context, bundle or processor ends handling without any result.
 */
package com.oplus.travelengine.databroadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.oplus.travelengine.DataBroadcastProcessors
import com.oplus.travelengine.common.utils.LogUtil
import processor.DataBroadcastProcessor
import kotlin.jvm.JvmStatic

/**
 * data broadcast的接收器,启动对应的处理器来处理接收的数据
 */
internal object DataBroadcastReceiver : BroadcastReceiver() {

    const val TAG = "DataBroadcastReceiver"

    const val EXTRA_TYPE = "EXTRA_TYPE"

    const val EXTRA_DATA = "EXTRA_DATA"

    private const val EXTRA_BROADCAST_TYPE = "EXTRA_BROADCAST_TYPE"

    /**
     * Marker value that onReceive compares against the EXTRA_BROADCAST_TYPE extra to pick the
     * reflection map.
     */
    private const val DATA_BROADCAST_TYPE_REFLECTION = 100

    val reflectionProcessorMap = mutableMapOf<Int, DataBroadcastProcessor<*>>()

    val registerProcessorMap = mutableMapOf<Int, DataBroadcastProcessor<*>>()

    @JvmStatic
    fun createBroadcastIntent(data: Bundle): Intent {
        // Writes the marker into the caller's own Bundle, so that Bundle also keeps it after the
        // call.
        data.putInt(EXTRA_BROADCAST_TYPE, DATA_BROADCAST_TYPE_REFLECTION)
        return Intent().apply {
            action = "com.oplus.travelengine.sdk.action.DATA_BROADCAST"
            putExtras(data)
        }
    }

    fun initReflectionProcessors() {
        // Reflection runs only while the map is empty; if every class fails to load, the next
        // reflection broadcast tries all of them again.
        if (reflectionProcessorMap.isNotEmpty()) {
            LogUtil.log(TAG, "reflectionProcessorMap has content")
            return
        }
        LogUtil.log(TAG, "reflection create processor")
        DataBroadcastProcessors.DATA_BROADCAST_PROCESSORS.forEach {
            try {
                val clazz = Class.forName(it)
                val constructor = clazz.getDeclaredConstructor()
                constructor.isAccessible = true
                val processor = constructor.newInstance() as DataBroadcastProcessor<*>
                // Keyed by the processor's own processorType, so a later class with the same type
                // replaces the earlier one.
                reflectionProcessorMap[processor.processorType] = processor
                LogUtil.log(TAG, "clazz:$processor created!")
            } catch (e: Exception) {
                // A class that can't be found, lacks a no-arg constructor or isn't a processor is
                // skipped, and the rest still load.
                e.printStackTrace()
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        LogUtil.log(TAG, "onReceive")
        intent?.apply {
            // Falls back to -1 when absent, which finds no processor unless one is stored under
            // -1.
            val type = this.getIntExtra(EXTRA_TYPE, -1)
            val data = this.getBundleExtra(EXTRA_DATA) ?: return
            // Lets Parcelable values inside the bundle be unmarshalled with this library's class
            // loader.
            data.classLoader = DataBroadcastReceiver::class.java.classLoader
            val processor = if (this.getIntExtra(
                    EXTRA_BROADCAST_TYPE,
                    -1
                ) == DATA_BROADCAST_TYPE_REFLECTION
            ) {
                initReflectionProcessors()
                reflectionProcessorMap[type]
            } else {
                registerProcessorMap[type]
            }
            // An unknown type is dropped silently.
            processor ?: return
            LogUtil.log(TAG, "onReceive type:$type ;processor:$processor")
            processor.process(context, data)
        }
    }
}
