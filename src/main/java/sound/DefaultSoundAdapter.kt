/*
 * Sends channel ringtone and vibration updates for the calendar package to a notification center
 * service reached through bindService. The proxy field is filled and cleared only by the
 * ServiceConnection callbacks, so every update depends on bind having been called and the service
 * having connected. Until then, or after a disconnect, updates are skipped without error. Binding
 * security errors and remote call failures are only logged, so callers get no signal that an
 * update did not happen.
 */
package sound

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.oplusos.notification.INotificationCenter

internal class DefaultSoundAdapter(private val mContext: Context): SoundAdapter{

    /**
     * Set asynchronously by onServiceConnected, so it may still be null right after bind returns.
     */
    private var notificationCenter: INotificationCenter? = null

    /**
     * Records whether bindService accepted the request; unbind relies on it to avoid unbinding a
     * connection that was never bound.
     */
    private var bound = false

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            log.Logger2.info(TAG, "NOTIFICATION_CENTER_SERVICE onServiceConnected()")
            notificationCenter = INotificationCenter.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            log.Logger2.info(TAG, "NOTIFICATION_CENTER_SERVICE onServiceDisconnected()")
            notificationCenter = null
        }
    }

    override fun bind() {
        val intent = Intent()
        intent.setPackage("com.oplus.notificationmanager");
        intent.action = "com.oplus.notificationmanager.NOTIFICATION_CENTER_SERVICE"
        try {
            // BIND_AUTO_CREATE lets the system start the service for this binding. A
            // SecurityException leaves bound false.
            bound = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (exception: SecurityException) {
            log.Logger2.info(TAG, "bindNotificationService() failed. e = " + exception.message)
        }
    }

    override fun unbind() {
        if (bound) {
            try {
                mContext.unbindService(connection)
            } catch (e: Exception) {
                log.Logger2.warning(TAG, "unbindService failed: ${e.message}")
            } finally {
                // Reset even when unbindService throws, so each successful bind is released at
                // most once.
                bound = false
            }
        }
    }

    override fun updateChannelSound(channelId: String, ringtone: String) {
        log.Logger2.info(TAG, "updateChannelSound, ringtone= $ringtone")
        try {
            notificationCenter?.let {
                // The result of the remote call is only logged and is not acted on.
                val res = it.updateChannelSound(
                    "com.oplus.calendar",
                    CalendarSettings.getAppUid(mContext),
                    channelId, ringtone
                )
                log.Logger2.info(TAG, "updateChannelSound, res= $res")
            }
        } catch (e: RemoteException) {
            log.Logger2.info(TAG, "updateChannelSound e= " + e.message)
        }
    }

    override fun updateChannelVibration(channelId: String, vibrateWhenRinging: Boolean) {
        log.Logger2.info(TAG, "updateChannelSound, vibrateWhenRinging= $vibrateWhenRinging")
        try {
            notificationCenter?.let {
                it.updateChannelVibration(
                    "com.oplus.calendar",
                    CalendarSettings.getAppUid(mContext), channelId, vibrateWhenRinging
                )
            }
        } catch (e: RemoteException) {
            log.Logger2.info(TAG, "updateChannelVibration e= " + e.message)
        }
    }

    companion object {
        private const val TAG = "NotificationSoundAdapter"
    }
}
