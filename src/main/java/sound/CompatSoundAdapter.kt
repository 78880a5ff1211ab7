/*
 * Forwards notification channel sound and vibration changes to a remote notification center
 * service over a bound connection. bind starts an asynchronous bind, and the connection callbacks
 * set or clear the notificationCenter proxy. The update methods act only while that proxy is set,
 * so an update sent before the service connects or after it disconnects is dropped without retry.
 * unbind releases the connection only when bindService reported success, and remote failures are
 * logged rather than rethrown.
 */
package sound

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.notification.INotificationCenter

internal class CompatSoundAdapter(private val mContext: Context): SoundAdapter{

    /**
     * Holds the remote proxy; it is null until onServiceConnected runs, and null again after
     * onServiceDisconnected.
     */
    private var notificationCenter: INotificationCenter? = null

    /**
     * True only when bindService returned true, which lets unbind skip releasing a connection that
     * never bound.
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
        intent.setPackage("com.coloros.notificationmanager");
        intent.action = "com.coloros.notificationmanager.NOTIFICATION_CENTER_SERVICE"
        try {
            // A false result leaves bound false and the proxy null. Every later update then does
            // nothing, and unbind skips the release.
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
                // Cleared in finally, so a failed unbindService still keeps later unbind calls
                // from trying again.
                bound = false
            }
        }
    }

    override fun updateChannelSound(channelId: String, ringtone: String) {
        log.Logger2.info(TAG, "updateChannelSound, ringtone= $ringtone")
        try {
            // With no connected proxy the call is skipped and nothing is queued for when the
            // service connects.
            notificationCenter?.let {
                val res = it.updateChannelSound( "com.oplus.calendar",
                    CalendarSettings.getAppUid(mContext), channelId, ringtone)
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
                it.updateChannelVibration("com.oplus.calendar",
                    CalendarSettings.getAppUid(mContext), channelId, vibrateWhenRinging)
            }
        } catch (e: RemoteException) {
            log.Logger2.info(TAG, "updateChannelVibration e= " + e.message)
        }
    }

    companion object{
        private const val TAG = "NotificationSoundAdapter"
    }
}
