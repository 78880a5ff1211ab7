/*
 * Bound service whose AIDL binder lets another process hand over a Bundle; the binder posts it to
 * the main thread and feeds it to DataBroadcastReceiver.onReceive wrapped as a reflection-type
 * broadcast intent. The binder is created in onCreate and cleared in onDestroy, so onBind returns
 * it only while the service is alive.
 */
package com.oplus.travelengine.databroadcast

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.oplus.travelengine.common.utils.LogUtil

class RingingService : Service() {

    companion object {
        private const val TAG = "RingingService"
    }

    private var binder: DataBroadcastBinder? = null

    override fun onBind(intent: Intent?): IBinder? {
        LogUtil.log(TAG, "onBind")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        binder = DataBroadcastBinder(applicationContext)
        LogUtil.log(TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        binder = null
        LogUtil.log(TAG, "onDestroy")
    }

    class DataBroadcastBinder(var context: Context?) : IDataBroadcastService.Stub() {
        override fun sendBroadcast(data: Bundle?) {
            LogUtil.log(TAG, "aidl sendBroadcast, data is null:${data == null}")
            // A null bundle or a cleared context ends the call with nothing dispatched.
            data ?: return
            val bundle = data
            val applicationContext = context ?: return
            // Runs the processor on the main thread rather than the binder thread, the way a
            // receiver's onReceive normally runs.
            Handler(Looper.getMainLooper()).post {
                DataBroadcastReceiver.onReceive(
                    applicationContext.applicationContext,
                    DataBroadcastReceiver.createBroadcastIntent(bundle)
                )
            }
        }
    }
}
