/*
 * A screenless activity opened from a meeting notification or an ad click: it reads the intent
 * extras, starts the requested destination and finishes within onCreate. An intent with the ad
 * action goes straight to InstantUtils.goToAdvertisePage. Otherwise the tag and id extras identify
 * a notification. With a target URL, it cancels that notification and forwards the link extras to
 * InstantUtils.openAdvertiseActivity, first showing an ad through the Koin-provided
 * AdvertiseBridge when tracking data is present. With a meeting URI, it cancels the notification
 * and opens the URI with ACTION_VIEW; both branches can run for one intent.
 */
package com.android.calendar.module.meeting

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.android.calendar.alerts.BrivaVikDaoUtil
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.utils.InstantUtils
import com.coloros.calendar.utils.IntentExtras

import log.Logger2

import org.json.JSONArray
import org.koin.core.component.inject

import app.consent.PrivacyPolicyHelper

class NotificationMeetingActivity : AppCompatActivity() {

    @SuppressLint("UnsafeImplicitIntentLaunch")
    @SuppressWarnings("checkResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window ?: return

        // On API 30 and later, lets the window extend into the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        }

        try {
            val action = intent.action
            // Ad clicks skip all notification handling, including the cancel.
            if (CLICK_AD_ACTION == action) {
                val isEvent = IntentExtras.getBooleanExtra(intent, "isEvent", false)
                val sourceType = IntentExtras.getIntExtra(intent, KET_SOURCE_TYPE, -1)
                InstantUtils.goToAdvertisePage(intent, isEvent, sourceType)
                finish()
                return
            }

            val tag = IntentExtras.getStringExtra(intent, "tag")
            val id = IntentExtras.getLongExtra(intent, "id", -1)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val meetingUri = IntentExtras.getStringExtra(intent, KEY_MEETING_URI)
            val packageName = IntentExtras.getStringExtra(intent, KEY_PACKAGE_NAME)
            val deeplinkUrl = IntentExtras.getStringExtra(intent, KEY_DEEPLINK_URL)
            val wxAppletID = IntentExtras.getStringExtra(intent, KEY_WX_APPLETID)
            val instantUrl = IntentExtras.getStringExtra(intent, KEY_INSTANT_URL)
            val targetUrl = IntentExtras.getStringExtra(intent, KEY_TARGET_URL)
            val traceId = IntentExtras.getStringExtra(intent, KEY_TRACE_ID)
            val trackings = IntentExtras.getStringExtra(intent, KEY_TRACKINGS)
            val alertId = IntentExtras.getLongExtra(intent, "id", -1)

            var isBrivaVik = false
            val inTag = IntentExtras.getStringExtra(intent, "tag")
            // A force-remind alert is recognised by the tag constant together with an id other
            // than -1. Only then is BrivaVikDaoUtil.deleteEventDelayAlert called, before any
            // navigation.
            if (TAG_FORCE_ALERT == inTag && alertId != -1L) {
                isBrivaVik = true
            }
            // Defaults to an empty array, so the forwarded "trackings" extra is "[]" when none is
            // given. A malformed string throws here, the catch below handles it, and no navigation
            // happens.
            var trackInfoJson = JSONArray()
            if (!TextUtils.isEmpty(trackings)) {
                trackInfoJson = JSONArray(trackings)
            }
            if (isBrivaVik) {
                BrivaVikDaoUtil.deleteEventDelayAlert(
                    applicationContext,
                    alertId,
                    false
                )
            }
            Logger2.info(
                TAG,
                "meetingUri: $meetingUri, tag: $tag, id: $id, packageName: $packageName, deepLink: $deeplinkUrl, instantUrl: $instantUrl, targetUrl: $targetUrl, wxAppletID: $wxAppletID"
            )

            // Needs a non-empty tag and targetUrl and an id other than -1. For example, tag "t"
            // with an empty targetUrl skips this block.
            if (!(TextUtils.isEmpty(tag) || TextUtils.isEmpty(targetUrl)) && id != -1L) {
                // The Long id is cut to Int to match the notification id.
                notificationManager.cancel(tag, id.toInt())
                targetUrl?.let {
                    val intentInstantWx = Intent()
                    intentInstantWx.putExtra("packageName", packageName)
                    intentInstantWx.putExtra("deeplinkUrl", deeplinkUrl)
                    intentInstantWx.putExtra("wxAppletID", wxAppletID)
                    intentInstantWx.putExtra("instantUrl", instantUrl)
                    intentInstantWx.putExtra("targetUrl", targetUrl)
                    intentInstantWx.putExtra("traceId", traceId)
                    intentInstantWx.putExtra("trackings", trackInfoJson.toString())
                    // The bridge gets the raw trackings string, not the parsed array. The second
                    // argument is true when the privacy policy does not need to be shown.
                    if (!trackings.isNullOrEmpty()) {
                        // Resolve the bridge from Koin; a failed lookup is only logged
                        val advertiseBridge = runCatching {
                            KoinInjectorHolder.unwrapLazy(KoinInjectorHolder.inject<AdvertiseBridge>())
                        }.onFailure {
                            Log.e("Injector", "inject has error:" + it.message)
                        }.getOrNull()
                        advertiseBridge?.showAdvertise(
                            trackings,
                            !PrivacyPolicyHelper.shouldShowPolicy(
                                OPlusCalendarApplication.getApplicationInstance()
                            ),
                            "2"
                        )
                    }
                    // Runs whether or not the bridge resolved or an ad was shown.
                    InstantUtils.openAdvertiseActivity(intentInstantWx, false)
                }
            }

            // Independent of the block above, so an intent carrying both targetUrl and meetingUri
            // cancels the notification twice and starts both screens.
            if (!(TextUtils.isEmpty(tag) || TextUtils.isEmpty(meetingUri)) && id != -1L) {
                notificationManager.cancel(tag, id.toInt())
                DataReport.reportClickNoticeMeeting()

                val intentRegular = Intent(Intent.ACTION_VIEW, Uri.parse(meetingUri))
                // Required because the new activity may open in another app's task.
                intentRegular.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intentRegular)
            }
        } catch (th: Throwable) {
            Logger2.error(TAG, "Err:" + th.message)
        }
        // Reached on both the normal path and the error path; the ad-action branch finishes on its
        // own.
        finish()
    }

    companion object {
        private const val TAG = "NotificationMeetingActivity"
        private const val CLICK_AD_ACTION = "com.android.calendar.meeting.ad"
        private const val KET_SOURCE_TYPE = "ket_source_type"
        private const val KEY_MEETING_URI = "key_meeting_uri"
        private const val KEY_PACKAGE_NAME = "key_package_name"
        private const val KEY_DEEPLINK_URL = "key_deep_link"
        private const val KEY_WX_APPLETID = "key_wx_applet_id"
        private const val KEY_INSTANT_URL = "key_instant_url"
        private const val KEY_TARGET_URL = "key_target_url"
        private const val KEY_TRACE_ID = "key_trace_id"
        private const val KEY_TRACKINGS = "ket_track_info"
        /**
         * A "tag" extra equal to this value marks a force-remind alert.
         */
        private const val TAG_FORCE_ALERT = "tag_force_remind"
    }
}
