/*
 * Opens advertisement targets from the calendar: a deep link, an installed app's launcher, the app
 * store page for a missing package, a plain URL, an instant app, or a target handed to
 * CloudHolidaysJumpAction.gotoWxApp. openAdvertiseActivity either starts an in-package activity or
 * calls goToAdvertisePage, which tries the "wxAppletID" extra first and otherwise, or when that
 * fails, calls openFromIntent. openFromIntent reads the remaining extras, asks
 * CloudHolidaysJumpAction to open the instant URL, and on failure tries the deep link, then the
 * package, then the target URL, stopping at the first that starts. Most successful paths report to
 * an AdvertiseBridge looked up through Koin and to DataReport, with a type code fixed per path:
 * openUrl passes 1, openDeepLink 2, openInstantApp 4, jumpByPackageName 5, and a successful
 * gotoWxApp 6.
 */
package com.coloros.calendar.utils

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.system.ScreenUtils
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import log.Logger2 as Logger
import org.json.JSONArray
import org.koin.core.component.inject

class InstantUtils {

    companion object {

        /**
         * Returns true when at least one activity resolves the intent. The store intent is checked
         * with this before it is started, so that startActivity is never called when no handler
         * exists.
         */
        @JvmStatic
        fun canHandleIntent(context: Context, intent: Intent): Boolean {
            val queryIntentActivities: MutableList<ResolveInfo> = context.packageManager.queryIntentActivities(
                intent, PackageManager.GET_RESOLVED_FILTER)
            // 判断查询到的响应集合是否为空
            return queryIntentActivities.isNotEmpty()
        }

        /**
         * 启动包名跳转
         */
        @JvmStatic
        @SuppressLint("UnsafeImplicitIntentLaunch")
        fun jumpByPackageName(
            packageName: String?,
            advertiseTrackingList: JSONArray,
            traceId: String?,
            isEvent: Boolean,
            countdown: Int = -1,
        ): Boolean {
            if (!packageName.isNullOrBlank()) {
                // The returned package info is discarded; this call only checks that the package
                // is installed, and NameNotFoundException marks it as missing.
                try {
                    OPlusCalendarApplication.getApplication()
                        .packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger.warnThrowable("InstantUtils", "check $packageName installed exception!", e)
                    try {
                        val app = OPlusCalendarApplication.getApplication()
                        val marketIntent = Intent(Intent.ACTION_VIEW).setData(
                            Uri.parse("market://details?id=$packageName"))
                        if (canHandleIntent(app, marketIntent)) {
                            val intent = marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            app.startActivity(intent)
                            //应用未安装，转到应用市场进行下载
                            DataReport.reportAdvertiseOperation(
                                app,
                                traceId,
                                "0",
                                5,
                                packageName,
                                isEvent,
                                countdown)
                            return true
                        }
                    } catch (e2: Throwable) {
                        Logger.warn("InstantUtils", "market: $e2")
                    }
                    // Reached when no store resolves the intent or starting it throws; false lets
                    // jumpByPriority fall through to openUrl.
                    return false
                }
                try {
                    val launchIntent = OPlusCalendarApplication.getApplication()
                        .packageManager.getLaunchIntentForPackage(packageName)
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity; the method then returns false without reporting anything.
                    if (launchIntent == null) {
                        return false
                    }
                    // setFlags replaces any flags already on the launch intent. NEW_TASK is
                    // required because startActivity is called on the application context, which
                    // has no task of its own.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ScreenUtils.addNewTaskFlag(launchIntent)
                    OPlusCalendarApplication.getApplication().startActivity(launchIntent)
                    // The "by inject()" delegate resolves on first read, so returning instance
                    // forces the lookup inside runCatching. If resolution fails, the error is
                    // logged and getOrNull yields null, which skips the tracking report.
                    // DataReport still runs and true is still returned.
                    runCatching {
                        val instance: AdvertiseBridge by KoinInjectorHolder.inject()
                        instance
                    }.onFailure {
                        Log.e("Injector", "inject has error:" + it.message);
                    }.getOrNull()?.reportAdvertiseEvents(
                        advertiseTrackingList, 5)
                    DataReport.reportAdvertiseOperation(
                        OPlusCalendarApplication.getApplication(),
                        traceId,
                        "1",
                        5,
                        packageName,
                        isEvent,
                        countdown)
                    Logger.info("InstantUtils", "jump $packageName success!")
                    return true
                } catch (e: ActivityNotFoundException) {
                    // Only ActivityNotFoundException is caught here; any other exception from
                    // starting or reporting leaves this method.
                    Logger.warnThrowable("InstantUtils", "jump $packageName exception", e)
                }
            }
            return false
        }

        @JvmStatic
        fun getCloudJumpUrl(context: Context): String {
            return CloudHolidaysJumpAction.getInstantVersion(context)
        }

        @JvmStatic
        fun openAdvertiseActivity(intent: Intent, isEvent: Boolean, countdown: Int = -1) {
            val oPlusCalendarApplication = OPlusCalendarApplication.getApplication()
            // In default fold mode the ad goes to an activity inside this package, matched by the
            // custom action and restricted with setPackage. Otherwise the jump happens directly.
            val isDefaultMode: Boolean = ScreenUtils.isFoldModeDefault(oPlusCalendarApplication)
            if (isDefaultMode) {
                val openIntent = Intent("com.android.calendar.meeting.ad")
                openIntent.setPackage(OPlusCalendarApplication.getApplication().packageName)
                // The caller's intent is changed in place, and all its extras are then copied to
                // openIntent. The receiving activity thus gets isEvent and countdown, the latter
                // under "ket_source_type".
                intent.putExtra("isEvent", isEvent)
                intent.putExtra("ket_source_type", countdown)
                val extras = intent.extras
                if (extras != null) openIntent.putExtras(extras)
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ScreenUtils.addNewTaskFlag(openIntent)
                OPlusCalendarApplication.getApplication().startActivity(openIntent)
            } else {
                goToAdvertisePage(intent, isEvent, countdown)
            }
        }

        @JvmStatic
        fun goToAdvertisePage(intent: Intent, isEvent: Boolean, countdown: Int) {
            val packageName = IntentExtras.getStringExtra(intent, "wxAppletID")
            val deepLink = IntentExtras.getStringExtra(intent, "deeplinkUrl")
            val traceId = IntentExtras.getStringExtra(intent, "traceId")
            Logger.info(
                "InstantUtils",
                ("goToAdvertisePageInMainDisplay() " + isEvent + " " + countdown + " "
                        + !packageName.isNullOrBlank() + "  " + !deepLink.isNullOrBlank() + "  "
                        + !traceId.isNullOrBlank()))
            // A non-blank "wxAppletID" takes priority over every other target. The callback's
            // success flag decides between reporting and falling back.
            if (!packageName.isNullOrBlank()) {
                val oPlusApplication = OPlusCalendarApplication.getApplication()
                val path = ""
                CloudHolidaysJumpAction.gotoWxApp(oPlusApplication, path, packageName) { success ->
                    reportAdvertiseResult(
                        traceId, deepLink, isEvent, countdown, intent, success)
                }
                // Returning here keeps openFromIntent from running alongside the gotoWxApp
                // attempt; on failure reportAdvertiseResult calls it instead.
                return
            }
            openFromIntent(intent, isEvent, countdown)
        }

        @JvmStatic
        fun clearCloudJump() {
            CloudHolidaysJumpAction.instantInit()
        }

        @JvmStatic
        @SuppressLint("UnsafeImplicitIntentLaunch")
        fun openDeepLink(
            deepLinkUrl: String?,
            advertiseTrackingList: JSONArray,
            traceId: String?,
            isEvent: Boolean,
            countdown: Int = -1,
        ): Boolean {
            // There is no canHandleIntent check. Any Throwable from parsing, starting the intent
            // (including ActivityNotFoundException when no app handles the link) or reporting is
            // logged, and false is returned so the next target is tried.
            if (!deepLinkUrl.isNullOrBlank()) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(deepLinkUrl))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    OPlusCalendarApplication.getApplication().startActivity(intent)
                    runCatching {
                        val instance: AdvertiseBridge by KoinInjectorHolder.inject()
                        instance
                    }.onFailure {
                        Log.e("Injector", "inject has error:" + it.message);
                    }.getOrNull()?.reportAdvertiseEvents(
                        advertiseTrackingList, 2)
                    DataReport.reportAdvertiseOperation(
                        OPlusCalendarApplication.getApplication(),
                        traceId,
                        "1",
                        2,
                        deepLinkUrl,
                        isEvent,
                        countdown)
                    return true
                } catch (throwable: Throwable) {
                    Logger.error("InstantUtils", throwable)
                }
            }
            return false
        }

        @JvmStatic
        fun jumpWithCallbacks(
            context: Context,
            instantUrl: String?,
            traceId: String?,
            failRunnable: Runnable,
            successRunnable: Runnable,
        ) {
            CloudHolidaysJumpAction.openInstantApp(
                context, instantUrl, traceId, failRunnable, successRunnable)
        }

        @JvmStatic
        fun openFromIntent(intent: Intent, isEvent: Boolean, countdown: Int) {
            val packageName = IntentExtras.getStringExtra(intent, "packageName")
            val deepLinkUrl = IntentExtras.getStringExtra(intent, "deeplinkUrl")
            val instantUrl = IntentExtras.getStringExtra(intent, "instantUrl")
            val targetUrl = IntentExtras.getStringExtra(intent, "targetUrl")
            val traceId = IntentExtras.getStringExtra(intent, "traceId")
            val trackings = IntentExtras.getStringExtra(intent, "trackings")
            // Null or empty "trackings" leaves an empty array. Non-empty text is parsed as a JSON
            // array, and a parse failure throws out of this method before any jump is tried.
            var advertiseTrackingList = JSONArray()
            if (!TextUtils.isEmpty(trackings)) advertiseTrackingList = JSONArray(trackings)
            // The first Runnable is passed as failRunnable and falls back to jumpByPriority; the
            // second, as successRunnable, only reports the instant-app open. countdown is not
            // forwarded to the fallback, so those paths report the default -1.
            jumpWithCallbacks(
                OPlusCalendarApplication.getApplication(),
                instantUrl,
                traceId,
                Runnable {
                    jumpByPriority(deepLinkUrl, advertiseTrackingList, traceId, isEvent, packageName, targetUrl)
                },
                Runnable {
                    openInstantApp(advertiseTrackingList, instantUrl, traceId, isEvent, countdown)
                })
        }

        private fun jumpByPriority(
            deepLinkUrl: String?,
            advertiseTrackingList: JSONArray,
            traceId: String?,
            isEvent: Boolean,
            packageName: String?,
            targetUrl: String?,
        ) {
            // The priority order is deep link, then package (including the store fallback), then
            // target URL. openUrl runs whenever the first two return false, even when targetUrl is
            // null or blank.
            if (openDeepLink(deepLinkUrl, advertiseTrackingList, traceId, isEvent)) return
            if (jumpByPackageName(packageName, advertiseTrackingList, traceId, isEvent)) return
            openUrl(targetUrl, advertiseTrackingList, traceId, isEvent)
        }

        private fun openInstantApp(
            advertiseTrackingList: JSONArray,
            instantUrl: String?,
            traceId: String?,
            isEvent: Boolean,
            countdown: Int
        ) {
            // Tracking events with type 4 are sent whether or not instantUrl is blank; DataReport
            // is only called for a non-blank instantUrl.
            runCatching {
                    val instance: AdvertiseBridge by KoinInjectorHolder.inject()
                    instance
                }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()
                ?.reportAdvertiseEvents(advertiseTrackingList, 4)
            if (!instantUrl.isNullOrBlank()) {
                DataReport.reportAdvertiseOperation(
                    OPlusCalendarApplication.getApplication(),
                    traceId,
                    "1",
                    4,
                    instantUrl,
                    isEvent,
                    countdown)
            }
        }

        @JvmStatic
        fun requestCloudJump(context: Context, instantUrl: String?, traceId: String?, function: ((Boolean) -> Unit)?) {
            // A callback-based variant of jumpWithCallbacks; the Boolean passed to function comes
            // from openInstantAppV2, and a null function is passed through unchanged.
            CloudHolidaysJumpAction.openInstantAppV2(context, instantUrl, traceId, function)
        }

        @JvmStatic
        @SuppressLint("UnsafeImplicitIntentLaunch")
        fun openUrl(advertiseTarget: String?, advertiseTrackingList: JSONArray, traceId: String?, isEvent: Boolean, countdown: Int = -1) {
            // Unlike openDeepLink, the target is not checked before startActivity; every Throwable
            // is logged and nothing is returned, so callers cannot tell whether the URL opened.
            // The bridge report runs after any successful start, but DataReport is skipped for a
            // blank target.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(advertiseTarget))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                OPlusCalendarApplication.getApplication().startActivity(intent)
                runCatching {
                    val instance: AdvertiseBridge by KoinInjectorHolder.inject()
                    instance
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message);
                }.getOrNull()?.reportAdvertiseEvents(
                    advertiseTrackingList, 1)
                if (!advertiseTarget.isNullOrBlank()) {
                    DataReport.reportAdvertiseOperation(
                        OPlusCalendarApplication.getApplication(),
                        traceId,
                        "1",
                        1,
                        advertiseTarget,
                        isEvent,
                        countdown)
                }
            } catch (throwable: Throwable) {
                Logger.error("InstantUtils", throwable)
            }
        }

        /**
         * On success, DataReport gets type 6 with the deep link as its target value. On failure,
         * openFromIntent runs on the same intent, so for example a rejected "wxAppletID" jump
         * moves on to the instant URL and then to the deep link, package and target URL.
         */
        private fun reportAdvertiseResult(traceId: String?, deepLink: String?, aType: Boolean, countdown: Int, intent: Intent, success: Boolean) {
            if (success) {
                DataReport.reportAdvertiseOperation(OPlusCalendarApplication.getApplication(), traceId,
                    "1", 6, deepLink, aType, countdown
                )
            } else {
                openFromIntent(intent, aType, countdown)
            }
        }
    }
}
