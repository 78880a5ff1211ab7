/*
 * Receives push data messages and routes each one by its content, but only after the user is
 * unlocked. A cloud sync message triggers an immediate recovery sync on an IO coroutine, provided
 * internet consent and the cloud switch preference are both on. Other text is matched by
 * substring. Log-upload actions go to the cloud logger, and calendar push-ability payloads are
 * parsed with Gson and passed to a callback obtained from Koin. Both parsing helpers swallow JSON
 * errors and yield null.
 */
package com.coloros.calendar.framework.cloudsyncability.push

import android.content.Context
import android.os.Build
import android.os.UserManager
import android.util.Log

import com.coloros.calendar.framework.cloudsyncability.SyncTriggerManager
import com.coloros.calendar.framework.dependeninjectability.injection.CallbackAware
import com.coloros.calendar.framework.interfaceability.router.callback.cloudsyn.CalendarPushAbilityMsg
import com.google.gson.Gson
import com.heytap.cloudkit.libcommon.log.CloudLogConfigMsg
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.heytap.cloudkit.libsync.push.CloudPushMessage
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

import callback.PushAbilityCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.heytap.cloudkit.libcommon.log.CloudLogger

import org.koin.java.KoinJavaComponent

import log.Logger2 as CalendarLog

import calendar.settings.CalendarPreferences

class CloudPushService : DataMessageCallbackService() {

    companion object {
        private const val TAG = "CloudPushService"
    }


    override fun processMessage(context: Context?, dataMessage: DataMessage?) {
        super.processMessage(context, dataMessage)

        // A null message or null content becomes an empty string, so the later checks always work
        // on a non-null value.
        val msg = dataMessage?.content ?: ""
        CalendarLog.info(TAG, "processMessage() $msg")

        // Nothing is handled before the user is unlocked, and a null context counts as locked.
        if (!isUserUnlocked(context)) {
            Log.w(TAG, "processMessage is not unlock")
            return
        }

        if (CloudSyncManager.isCloudPushMessage(msg)) {
            // If either preference is off, a cloud push message is not consumed here and falls
            // through to the substring checks below.
            if (CalendarPreferences.getInstance().agreeInternet && CalendarPreferences.getInstance().cloudSwitchIsOpen) {
                CalendarLog.info(TAG, "processMessage get push message")
                // An unparseable push message ends processing here, and a parsed message whose
                // handle type is not SYNC is dropped by the return below.
                val pushMsg: CloudPushMessage = CloudSyncManager.parsePushMessage(msg) ?: return
                if (CloudPushMessage.HandleType.SYNC == pushMsg.handleType) {
                    // The sync trigger runs on a fresh IO scope, so this callback returns without
                    // waiting for it.
                    CoroutineScope(Dispatchers.IO).launch {
                        SyncTriggerManager.getInstance().trigRecoveryNow(2)
                    }
                }
                return
            }
        }

        // This is plain substring matching, so a message containing both markers takes the
        // log-upload branch and never reaches the push-ability check.
        if (msg.contains("\"action\":\"enable_log_upload")) {
            CalendarLog.info(TAG, "processPushMessage enable_log_upload content：$msg")
            processPushMessage(this, msg)
        } else {
            if (msg.contains("calendar_push_ability")) {
                CalendarLog.info(TAG, "processMessage() ACTION_CALENDAR_PUSH_ABILITY")
                val callbackAware = KoinJavaComponent.getOrNull<CallbackAware>(CallbackAware::class.java)
                val callback: PushAbilityCallback? = callbackAware?.getCallback()
                // With no CallbackAware bound in Koin, or no callback set, the message is dropped;
                // a parse failure still reaches onSuccess as null.
                if (callback != null) {
                    callback.onSuccess(processPushAbilityMessage(msg))
                }
            }
        }
    }

    /**
     * 加解锁 过了android 11  版本 不需要判断解锁
     */
    private fun isUserUnlocked(context: Context?): Boolean {
        return if (context == null) {
            false
        } else {
            // Above API 30 (Android 11) the user is assumed unlocked. On API 30 or lower the
            // answer comes from UserManager, and a missing service counts as locked.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                true
            } else {
                val userManager: UserManager? = context.getSystemService(Context.USER_SERVICE) as? UserManager
                userManager?.isUserUnlocked ?: false
            }
        }
    }

    /**
     * 日历推送能力
     */
    private fun processPushAbilityMessage(content: String): CalendarPushAbilityMsg? {
        var msg: CalendarPushAbilityMsg? = null
        // Malformed JSON is logged and leaves msg null.
        runCatching {
            msg = Gson().fromJson<CalendarPushAbilityMsg>(content, CalendarPushAbilityMsg::class.java)
        }.onFailure {
            CalendarLog.warn(TAG, "processPushAbilityMessage() onFailure=$it")
        }
        CalendarLog.info(TAG, "processPushAbilityMessage() pushAbilityMsg=$msg")
        return msg
    }

    private fun processPushMessage(context: Context?, content: String) {
        var mMsg: CloudLogConfigMsg? = null
        // Parse errors are dropped without logging, leaving mMsg null.
        runCatching {
            mMsg = Gson().fromJson<CloudPushLogMsg>(content, CloudPushLogMsg::class.java).content
        }

        // A matching trace package starts an upload, and otherwise the received config is applied.
        // With mMsg null only the upload branch can run, and only if the current trace package is
        // also null.
        if (CloudLogger.getCurrentTracePkg() == mMsg?.tracePkg) {
            CloudLogger.startLogUpload(context)
        } else {
            mMsg?.let {
                CloudLogger.applyLogConfig(context, it)
            }
        }
    }
}
