package app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import log.Logger2

/**
 * Starts the app's services and puts them in the foreground: a service that is started here calls
 * startForeground with its channel's name (a string resource), a channel id, a notification id and
 * its foreground service type.
 */
class ForegroundServiceStarter private constructor() {

    /** Starts the service that the intent names, as a foreground service from Android O on. */
    fun startService(context: Context, intent: Intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "startService ${intent.component} error: ${e.message}")
        }
    }

    fun startForeground(service: Service, intent: Intent, channelNameRes: Int) {
        startForeground(service, intent, channelNameRes, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
    }

    fun startForeground(service: Service, intent: Intent, channelNameRes: Int, serviceType: Int) {
        startForegroundWithIds(service, intent, channelNameRes, CHANNEL_ID, NOTIFICATION_ID, serviceType)
    }

    fun startForegroundWithIds(
        service: Service, intent: Intent, channelNameRes: Int, channelId: String, notificationId: Int, serviceType: Int
    ) {
        val name = service.getString(channelNameRes)
        service.getSystemService(NotificationManager::class.java)
            ?.createNotificationChannel(NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_MIN))
        val notification = Notification.Builder(service, channelId)
            .setSmallIcon(service.applicationInfo.icon)
            .setContentTitle(name)
            .build()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(notificationId, notification, serviceType)
            } else {
                service.startForeground(notificationId, notification)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "startForeground ${intent.action} error: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "ForegroundServiceStarter"
        private const val CHANNEL_ID = "Calendar_channel_foreground"
        private const val NOTIFICATION_ID = 0x7FFF_FFFE
        private val INSTANCE = ForegroundServiceStarter()

        @JvmStatic
        fun getInstance(): ForegroundServiceStarter = INSTANCE
    }
}
