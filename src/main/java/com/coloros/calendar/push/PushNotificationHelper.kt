/*
 * Posts incoming push messages as notifications on one dedicated channel and removes them when the
 * calendar date changes. showPushNotification creates the channel on first use from the current
 * ringtone and vibrate-when-ringing settings. It then builds the notification, resolves the click
 * intent and id from PushAbilityHelper on an IO coroutine, and posts on the main thread. Each
 * posted id goes into notificationIds, and the date-change receiver is registered once. That
 * receiver cancels every recorded id under the shared tag. The caller's callback fires on each of
 * showPushNotification's three exits.
 */
package com.coloros.calendar.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.constants.CommonConstant
import com.coloros.calendar.framework.interfaceability.router.callback.cloudsyn.CalendarPushAbilityMsg
import com.oplus.calendar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.app.NotificationCompat
import log.Logger2 as Logger
import app.ringtone.RingtoneUtils
import calendar.settings.CalendarPreferences
import sound.SoundAdapterWrapper

/**
 * As an object, its id set and registration flag live for the whole process and are shared by
 * every caller.
 */
object PushNotificationHelper {
    private const val TAG = "PushNotificationHelper"

    private const val PUSH_CHANNEL_ID = "calendar_push_channel_id"

    private const val PABLISH_SHIP_PUSH_NOTIFICATIONS_TAG = "tag_push_notification"

    /**
     * Overwritten with the push type's value on each getContentClickIntent call; the posted
     * notification's id comes from a separate createPushType call in showPushNotification.
     */
    private var notificationId: Int = 10001

    // Ids of shown push notifications, cancelled when the date changes
    private val notificationIds = HashSet<Int>()

    /**
     * Ensures registerDateChangeReceiver registers at most once per process; nothing here resets
     * it to false.
     */
    private var receiverRegistered = false

    private var dateChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_DATE_CHANGED) {
                Logger.d(TAG, "dateChangeReceiver ACTION_DATE_CHANGED")
                // With no context nothing is cancelled and the set is kept for a later broadcast.
                if (context == null) {
                    return
                }
                // Cancels with the same tag passed to notify, because cancel matches on the tag
                // and id pair.
                for (id in notificationIds) {
                    cancelPushNotification(context, PABLISH_SHIP_PUSH_NOTIFICATIONS_TAG, id)
                }
                notificationIds.clear()
            }
        }
    }

    fun cancelPushNotification(context: Context, tag: String, notificationId: Int) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(tag, notificationId)
    }

    /**
     * Returns null when context is null, the service is not a NotificationManager, or the channel
     * does not exist yet. showPushNotification treats null as the signal to create it.
     */
    fun getPushChannel(context: Context?): NotificationChannel? {
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE)
            ?.let { it as? NotificationManager }
        return notificationManager?.getNotificationChannel(PUSH_CHANNEL_ID)
    }

    fun createPushChannel(context: Context?): NotificationChannel? {
        if (context == null) {
            return null
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelName = context.resources.getString(R.string.calendar_channel_push_name)
        // May be null or empty. In that case the channel gets no explicit sound, and the adapter
        // is given an empty string.
        val ringingType = RingtoneUtils.getRingtoneForType(context, true)
        // A missing setting defaults to 0, so vibration is off unless the system value is nonzero.
        val vibrateWhenRinging = Settings.System.getInt(
            context.contentResolver,
            Settings.System.VIBRATE_WHEN_RINGING,
            0
        ) != 0
        val channel = NotificationChannel(
            PUSH_CHANNEL_ID,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            enableLights(true)
            setShowBadge(false)
            lockscreenVisibility = 1
            enableVibration(vibrateWhenRinging)
            if (vibrateWhenRinging) {
                vibrationPattern = CommonConstant.VIBRATION
            }
            Logger.d(
                TAG,
                "createPushChannel() vibrateWhenRinging: $vibrateWhenRinging setSound: $ringingType"
            )
            // TextUtils.isEmpty covers both null and empty, so Uri.parse only sees a real string.
            if (!TextUtils.isEmpty(ringingType)) {
                setSound(Uri.parse(ringingType), Notification.AUDIO_ATTRIBUTES_DEFAULT)
            }
        }
        notificationManager.createNotificationChannel(channel)
        // The sound adapter receives the same sound and vibration values the channel was built
        // with, keeping both in step.
        SoundAdapterWrapper.getOrCreate(context)
            ?.updateChannelSound(channel.id, ringingType ?: "")
        SoundAdapterWrapper.getOrCreate(context)
            ?.updateChannelVibration(PUSH_CHANNEL_ID, vibrateWhenRinging)
        return channel
    }

    /**
     * Runs on IO because building the push type and its intent may do blocking work; a null result
     * means the push is dropped.
     */
    private suspend fun getContentClickIntent(
        context: Context,
        pushAbilityMsg: CalendarPushAbilityMsg
    ): Intent? {
        return withContext(Dispatchers.IO) {
            val pushType = PushAbilityHelper.createPushType(pushAbilityMsg)
            notificationId = pushType.getPushType()
            pushType.getPushIntent(context)
        }
    }

    /**
     * Returns false if app notifications are off. It returns true if the channel is missing, since
     * it will be created at default importance. Otherwise only IMPORTANCE_NONE counts as disabled.
     */
    fun isNotificationChannelEnabled(context: Context?, channelId: String?): Boolean {
        if (context == null) {
            return false
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            Logger.w(TAG, "isNotificationChannelEnabled() manager.areNotificationsEnabled() false")
            return false
        }
        val notifyChannel = notificationManager.getNotificationChannel(channelId)
        if (notifyChannel == null) {
            return true
        }
        Logger.d(TAG, "isNotificationChannelEnabled() channel.getImportance()=${notifyChannel.importance}")
        return notifyChannel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /**
     * A null scheduler handler means the broadcast is delivered on the main thread, the same
     * thread that adds ids in showPushNotification. The permission argument restricts which
     * senders can reach the receiver.
     */
    fun registerDateChangeReceiver(context: Context?) {
        if (context == null) {
            return
        }
        if (!receiverRegistered) {
            Logger.d(TAG, "registerDateChangeReceiver()")
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
            context.registerReceiver(
                dateChangeReceiver,
                intentFilter,
                "oppo.permission.OPPO_COMPONENT_SAFE",
                null,
                2
            )
            receiverRegistered = true
        }
    }

    /**
     * Opens the system settings page for this channel only; any throwable from startActivity is
     * logged and swallowed.
     */
    fun settingPushChannel(context: Context?) {
        if (context == null) {
            return
        }
        try {
            val intent = Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
            intent.putExtra(
                "android.provider.extra.CHANNEL_ID",
                PUSH_CHANNEL_ID
            )
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            context.startActivity(intent)
        } catch (e: Throwable) {
            Logger.e(TAG, "settingPushChannel() error=$e")
        }
    }

    fun showPushNotification(
        context: Context?,
        pushAbilityMsg: CalendarPushAbilityMsg,
        notifyCallBack: (() -> Unit)?
    ) {
        // The callback still runs so a caller waiting on it is not left hanging.
        if (context == null) {
            notifyCallBack?.invoke()
            return
        }
        if (getPushChannel(context) == null) {
            createPushChannel(context)
        }
        val builder = NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
        builder.setSmallIcon(R.drawable.ic_push)
        builder.setAutoCancel(true)
        builder.setContentTitle(pushAbilityMsg.title)
        // A blank or null summary leaves a title-only notification.
        if (!pushAbilityMsg.summary.isNullOrBlank()) {
            builder.setContentText(pushAbilityMsg.summary)
        }
        // This scope is created per call and is not cancelled by anything here, so the work
        // finishes even if the caller goes away.
        CoroutineScope(Dispatchers.IO).launch {
            val clickIntent = getContentClickIntent(context, pushAbilityMsg)
            val pushNotificationId = PushAbilityHelper.createPushType(pushAbilityMsg).getPushType()
            // No intent means nothing is posted: the push is reported as filtered and the callback
            // fires.
            if (clickIntent == null) {
                Logger.w(TAG, "showPushNotification() clickIntent null")
                DataReport.reportPushFiltered(context, 8, pushAbilityMsg.title)
                notifyCallBack?.invoke()
                return@launch
            }
            withContext(Dispatchers.Main) {
                // Because the request code is fixed and FLAG_UPDATE_CURRENT is set, a later push
                // whose intent is filter-equal to an earlier one updates that PendingIntent's
                // extras instead of creating a new one.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    1000,
                    clickIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                builder.setContentIntent(pendingIntent)

                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // A repeated tag and id pair replaces the earlier notification rather than adding
                // a second one.
                notificationManager.notify(
                    PABLISH_SHIP_PUSH_NOTIFICATIONS_TAG,
                    pushNotificationId,
                    builder.build()
                )
                PushAbilityHelper.saveDatePushTitle(pushAbilityMsg.title)

                // Recorded only after a successful post, on the main thread, so the date-change
                // receiver cancels exactly what was shown.
                notificationIds.add(pushNotificationId)
                registerDateChangeReceiver(context)
                DataReport.reportTitle("200144802", pushAbilityMsg.title)

                // Stamped only on this success path, never for filtered or null-context calls.
                CalendarPreferences.getInstance().lastPushNotifyTime = System.currentTimeMillis()

                Logger.d(TAG, "showPushNotification() title=${pushAbilityMsg.title}")
                notifyCallBack?.invoke()
            }
        }
    }
}
