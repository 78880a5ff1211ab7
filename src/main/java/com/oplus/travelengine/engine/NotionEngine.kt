/*
 * Shows a bottom dialog that asks whether to navigate to an address with the car or with the
 * phone's map app, and reports the choice through a StatusListener. The car option sends a
 * navigation notion through roamNotion and passes on its result code, showing a toast for any code
 * other than 99. The phone option reports code 6. Showing the dialog and each button tap are sent
 * as DCS tracking events. The shared currentDialog field holds the open dialog, and lifecycle
 * callbacks dismiss it when the host activity is destroyed.
 */
package com.oplus.travelengine.engine

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.travelengine.R
import com.oplus.travelengine.common.entity.AddressInfo
import com.oplus.travelengine.common.utils.EngineLogUtil
import com.oplus.travelengine.common.utils.ThreadUtils
import com.oplus.travelengine.listener.StatusListener
import core.AppInfoProvider
import core.StatusMessages
import dcs.DcsEventSender
import java.util.HashMap

@SuppressLint("StaticFieldLeak")
internal object NotionEngine : BaseNotionEngine() {
    /**
     * Accepts any Context, but the lifecycle callbacks and the finishing check apply only to an
     * Activity. RoamNaviAddressAction calls this on the main thread, since it builds and shows a
     * dialog.
     */
    @SuppressLint("PrivateResource")
    internal fun showNaviDialog(context: Context, info: AddressInfo, statusListener: StatusListener) {
        // A new callbacks object is made for each call, so each dialog unregisters only its own.
        val activityLifecycleCallbacks = DialogLifecycleCallbacks()
        if (context is Activity) {
            context.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        }
        // A finishing or destroyed Activity cannot show a dialog, so the registration is undone
        // and the method returns without reporting to statusListener.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            EngineLogUtil.w(TAG, "Current Activity isFinishing or isDestroyed!")
            context.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
            return
        }
        currentDialog = COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom)
            .setTitle(R.string.navigation_suggestion)
            .setWindowGravity(Gravity.BOTTOM)
            .setNegativeButton(R.string.use_car_navigation) { _, _ ->
                // collect track
                trackUserAction(1)
                // Code 99 is treated as success and any other code shows a failure toast. Every
                // code is passed on to statusListener.
                roamNotion(context, buildNavigationNotion(info), { code, msg ->
                    // 结果码不是 99 时提示发送地址失败
                    if (code != 99) {
                        ThreadUtils.runOnMainThread { Toast.makeText(context, R.string.send_address_fail, Toast.LENGTH_SHORT).show() }
                    }
                    statusListener.onResult(code, msg)
                })
                // Dismissing fires the dismiss listener below, which unregisters this dialog's
                // callbacks.
                currentDialog?.dismiss()
                currentDialog = null
            }
            .setPositiveButton(R.string.use_phone_map_app) { _, _ ->
                // collect track
                trackUserAction(0)
                statusListener.onResult(6, StatusMessages.getMessage(6))
                currentDialog?.dismiss()
                currentDialog = null
            }
            .setOnDismissListener {
                if (context is Activity) {
                    context.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
                }
                // The identity check stops a newer dialog from being cleared when an older one is
                // dismissed.
                if (currentDialog === it) {
                    currentDialog = null
                }
            }
            .show()
        // collect track
        trackDialogShown()
    }

    private fun trackDialogShown() {
        EngineLogUtil.d(TAG, "track navi dialog show")
        val eventMap = HashMap<String?, String?>()
        eventMap["navi_dialog_show"] = "1"
        val result = DcsEventSender.sendEvent(AppInfoProvider.get().context, "118202",
            "118202004", "event_navi_dialog_show", eventMap)
        EngineLogUtil.d(TAG, "Track navi dialog show result: $result")
    }

    /**
     * action is 1 for the car option and 0 for the phone option, per the button handlers. The send
     * result is only logged.
     */
    private fun trackUserAction(action: Int) {
        EngineLogUtil.d(TAG, "track navi dialog user action: $action")
        val eventMap = HashMap<String?, String?>()
        eventMap["navi_dialog_user_action"] = action.toString()
        val result = DcsEventSender.sendEvent(AppInfoProvider.get().context, "118202",
            "118202004", "event_navi_dialog_click", eventMap)
        EngineLogUtil.d(TAG, "Track user action result: $result")
    }

    /**
     * Registered on the host Activity each time a dialog is shown. Only destruction is handled: it
     * dismisses whatever currentDialog holds at that moment.
     */
    class DialogLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            currentDialog?.dismiss()
        }
    }

    private const val TAG = "NotionEngine"

    /**
     * Holds the dialog most recently shown by showNaviDialog until it is dismissed.
     */
    private var currentDialog: AlertDialog? = null
}
