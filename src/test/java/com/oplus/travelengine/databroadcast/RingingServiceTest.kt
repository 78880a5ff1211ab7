/*
 * Checks that a bundle sent through RingingService's binder reaches the DataBroadcastProcessor
 * registered for its type. The test puts a recording processor into DataBroadcastReceiver's
 * processor map and resolves the service from the manifest by its action. It then binds the
 * service and sends two transactions by hand. Only the one whose type has a processor should be
 * recorded.
 */
package com.oplus.travelengine.databroadcast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import processor.DataBroadcastProcessor

@RunWith(RobolectricTestRunner::class)
class RingingServiceTest {

    @Test
    fun dataSentByTheTravelEngineReachesTheProcessorOfItsType() {
        val app = RuntimeEnvironment.getApplication()
        val received = mutableListOf<Bundle>()
        val processor = object : DataBroadcastProcessor<Unit> {
            override val processorType = DataBroadcastEnum.ADDRESS_FINDER.processorType
            override fun process(context: Context, data: Bundle) {
                received.add(data)
            }
        }
        // Writing the map directly makes the recorder the processor for ADDRESS_FINDER.
        DataBroadcastReceiver.reflectionProcessorMap[processor.processorType] = processor

        // The travel engine binds the service that the manifest declares for its action.
        val intent = Intent("com.oplus.travelengine.sdk.action.DATA_BROADCAST").setPackage(app.packageName)
        // Confirms that the manifest routes the action to RingingService before the service is
        // bound.
        assertEquals(RingingService::class.java.name, app.packageManager.resolveService(intent, 0)!!.serviceInfo.name)
        val binder = Robolectric.buildService(RingingService::class.java, intent).create().get().onBind(intent)!!

        fun send(type: Int, address: String) {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            // The parcel follows the AIDL layout: interface token, then 1 to mark a non-null
            // Bundle, then the Bundle itself.
            data.writeInterfaceToken("com.oplus.travelengine.databroadcast.IDataBroadcastService")
            data.writeInt(1)
            Bundle().apply {
                putInt(DataBroadcastReceiver.EXTRA_TYPE, type)
                putBundle(DataBroadcastReceiver.EXTRA_DATA, Bundle().apply { putString("address", address) })
            }.writeToParcel(data, 0)
            // Rewinds the parcel so the receiving stub reads from the token onward rather than
            // from the end of what was written.
            data.setDataPosition(0)
            // FIRST_CALL_TRANSACTION selects the interface's first method.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
            // Idling runs any dispatch posted to the main thread, so the assertion sees it before
            // the next send.
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(DataBroadcastEnum.ADDRESS_FINDER.processorType, "Main Street 1")
        // A type with no processor is dropped.
        send(DataBroadcastEnum.IM_NOTIFICATION.processorType, "Side Street 2")

        // Only the ADDRESS_FINDER address arrives. The IM_NOTIFICATION bundle has no registered
        // processor and reaches no processor.
        assertEquals(listOf("Main Street 1"), received.map { it.getString("address") })
    }
}
