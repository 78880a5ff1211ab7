/*
 * Shows a dialog asking the user to allow network use and applies the answer to shared preferences
 * and app services. The show helpers create the dialog, store the optional agree and disagree
 * callbacks on it, and add it to the fragment manager. onCreateDialog wires the confirm and cancel
 * callbacks to the companion's onAgreeClick and onDisagreeClick. Agreeing records consent, starts
 * services, turns feature switches on and leaves basic mode, then dismisses and runs the agree
 * callback; disagreeing clears consent, dismisses and runs the disagree callback.
 */
package com.coloros.calendar.app.home.statement

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.android.calendar.cloudkit.CloudkitHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.mvvmbase.base.v.BaseDialogFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.Logger2
import org.koin.core.component.inject
import repository.CalendarRepository as CalendarRepository2
import calendar.settings.CalendarPreferences
import util.TodoViewUtils

/*
 * 申请联网对话框
 */
class RequestInternetDialog : BaseDialogFragment(), DialogInterface.OnKeyListener {
    /**
     * Callbacks are held only as fields of this instance; a fragment the system recreates has them
     * null, and every invoke site then skips the call.
     */
    private var agreeAction: (() -> Unit)? = null
    private var disagreeAction: (() -> Unit)? = null

    /**
     * Cancelling the dialog runs the caller's disagree callback but, unlike onDisagreeClick,
     * writes no preference.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        disagreeAction?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = resources.getString(R.string.request_internet_title_new)
        // The lambdas capture this fragment so the static companion handlers can reach its Dialog
        // and its stored callbacks.
        setOnConfirmCallback {
            onAgreeClick(this)
        }
        setOnCancelCallback {
            onDisagreeClick(this)
        }
        return createAlertDialog(title, R.string.request_internet_content_v3, -1)

    }

    /**
     * The back key dismisses and runs the disagree callback without touching preferences, and
     * returns true to consume it; any other key returns false so normal handling continues.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            disagreeAction?.invoke()
            return true
        }
        return false
    }

    /**
     * Returns this so the setters can be chained before show.
     */
    fun setAgreeAction(action: (() -> Unit)?): RequestInternetDialog {
        agreeAction = action
        return this
    }

    fun setDisagreeAction(action: (() -> Unit)?): RequestInternetDialog {
        disagreeAction = action
        return this
    }

    companion object {

        /**
         * 显示对话框（带自定义 TAG）
         */
        @JvmStatic
        fun showWithTag(
            fragmentManager: FragmentManager,
            fragmentTag: String,
            agreeAction: (() -> Unit)? = null,
            disagreeAction: (() -> Unit)? = null
        ) {
            val dialog = RequestInternetDialog()
            dialog.setAgreeAction(agreeAction)
            dialog.setDisagreeAction(disagreeAction)
            dialog.show(fragmentManager, fragmentTag)
        }

        /**
         * 显示对话框（使用默认 TAG）
         */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            agreeAction: (() -> Unit)? = null,
            disagreeAction: (() -> Unit)? = null
        ) {
            // Same as showWithTag except the tag is fixed to the class name, which lets the
            // fragment manager look the dialog up by that name.
            val dialog = RequestInternetDialog()
            dialog.setAgreeAction(agreeAction)
            dialog.setDisagreeAction(disagreeAction)
            dialog.show(fragmentManager, "RequestInternetDialog")
        }


        /**
         * Consent, service setup and feature switches are all written before the caller's callback
         * runs, so the callback already sees the agreed state; commonAgreeOps gets its default
         * isLogin of false here.
         */
        private fun onAgreeClick(dialog: RequestInternetDialog) {
            commonAgreeOps()
            enableFeatures()
            setUseBasicFunction(false)
            // Dismisses only when a Dialog exists and is still showing, so a null or already
            // closed dialog is left alone.
            if (dialog.dialog != null && dialog.dialog?.isShowing == true) {
                dialog.dialog?.dismiss()
            }

            val action = dialog.agreeAction

            action?.invoke()
        }

        private fun onDisagreeClick(dialog: RequestInternetDialog) {
            // agreeInternet is written twice: through setAgreeInternet, which catches and logs
            // failures, and then directly, which catches nothing.
            setAgreeInternet(false)
            CalendarPreferences.getInstance().agreeInternet = false
            Logger2.info("RequestInternetDialog", "onCreateDialog, agreeInternet: false")

            if (dialog.dialog != null && dialog.dialog?.isShowing == true) {
                dialog.dialog?.dismiss()
            }

            dialog.disagreeAction?.invoke()
        }

        @JvmStatic
        fun disableFeatures() {
            // Turns off the same switches that enableFeatures turns on; the dialog's own handlers
            // do not call it.
            val preferences = CalendarPreferences.getInstance()
            preferences.printAllLog = false
            preferences.subscribeAndAsyncState = false
            preferences.showWeather = false
            preferences.subscribeRecommedState = false
            preferences.showWeather = false
        }

        /**
         * 启用所有功能开关
         */
         @JvmStatic
        fun enableFeatures() {
            // Called from onAgreeClick after commonAgreeOps, switching on logging, subscription,
            // weather and recommendation.
            val preferences = CalendarPreferences.getInstance()
            preferences.printAllLog = true
            preferences.subscribeAndAsyncState = true
            preferences.showWeather = true
            preferences.subscribeRecommedState = true
            preferences.showWeather = true
        }

        @JvmStatic
        fun commonAgreeOps(isLogin: Boolean = false) {
            setAgreeInternet(true)
            CalendarPreferences.getInstance().agreeWeatherService = true
            CalendarPreferences.getInstance().agreeInternet = true
            // showTodo is forced on only when isEnabledByDefault returns false; otherwise it is
            // left as it was.
            if (!CalendarUtils2.isEnabledByDefault()) {
                CalendarPreferences.getInstance().showTodo = true
            }
            Logger2.info("RequestInternetDialog", "commonAgreeOps agreeInternet = true, isLogin: $isLogin")
            // The cast throws if the running application is not an OPlusCalendarApplication.
            val application = CustomBaseApplication.getApplication()
            (application as OPlusCalendarApplication).initCommercialSdk()

            // Cloud sync steps run only when cloud sync is usable. Each step resolves
            // CloudSyncBridge from Koin again; if that fails it logs and skips just that step, so
            // the later steps still run.
            val cloudSyncUsable: Boolean = SyncInterfaceHelper.isCloudSyncUsable()
            if (cloudSyncUsable) {
                runCatching {
                    KoinInjectorHolder.inject<CloudSyncBridge>().value
                }.onFailure {
                    Log.e("Injector", "inject has error:${it.message}")
                }.getOrNull()?.setAdminIsLoginToCloudSync(isLogin)
                runCatching {
                    KoinInjectorHolder.inject<CloudSyncBridge>().value
                }.onFailure {
                    Log.e("Injector", "inject has error:${it.message}")
                }.getOrNull()?.initCloudSyncConfig(OPlusCalendarApplication.getApplicationInstance())
                runCatching {
                    KoinInjectorHolder.inject<CloudSyncBridge>().value
                }.onFailure {
                    Log.e("Injector", "inject has error:${it.message}")
                }.getOrNull()?.initPushAgent(OPlusCalendarApplication.getApplicationInstance())
                // The stored cloud switch mirrors the current CloudKit state, read after the
                // bridge config and push agent are initialized.
                CalendarPreferences.getInstance().cloudSwitchIsOpen = (
                    CloudkitHelper.isCloudSyncOpened(
                        OPlusCalendarApplication.getApplicationInstance()
                    ))
                runCatching {
                    KoinInjectorHolder.inject<CloudSyncBridge>().value
                }.onFailure {
                    Log.e("Injector", "inject has error:${it.message}")
                }.getOrNull()?.trigRecoveryNow(0)
            }

            // Repository initialization is launched on the IO dispatcher without waiting, so this
            // method returns before it ends; a failure is only logged as a warning.
            GlobalScope.launch(Dispatchers.IO) {
                runCatching {
                    CalendarRepository2.getInstance().initialize(OPlusCalendarApplication.getApplicationInstance())
                }.onFailure { Logger2.warn("RequestInternetDialog", it.message.toString()) }
            }

            OPlusCalendarApplication.initStatisticsEntry(OPlusCalendarApplication.getApplicationInstance())
            TodoViewUtils.getInstance().setValue(true)

            // The in-process broadcast is sent last, after all consent preferences are written, so
            // receivers read the agreed state.
            LocalBroadcaster.getInstance(CustomBaseApplication.getApplication()).sendBroadcast(
                Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY_NET")
            )

        }

        /**
         * A failed write is logged and not rethrown.
         */
        fun setAgreeInternet(agree: Boolean) {
            runCatching {
                CalendarPreferences.getInstance().agreeInternet = agree
            }.onFailure {
                Logger2.error("RequestInternetDialog", "agreeInternet  set value: $agree", it)
            }
        }

        /**
         * Returns false when reading the preference throws.
         */
        fun getAgreeInternet(): Boolean {
            return runCatching {
                CalendarPreferences.getInstance().agreeInternet
            }.onFailure {
                Logger2.error("RequestInternetDialog", "agreeInternet  get value", it)
            }.getOrDefault(false)
        }

        fun isBasicFunctionEnabled(): Boolean {
            // 查看是否使用basic模式
            return CalendarPreferences.getInstance().useBasicFunction
        }

        /**
         * onAgreeClick passes false here, so agreeing leaves basic mode.
         */
        fun setUseBasicFunction(value: Boolean) {
            Logger2.info("RequestInternetDialog", "useBasicFunction : $value")
            CalendarPreferences.getInstance().useBasicFunction = value
        }

        /** The user agreed to the network and does not use the basic (offline) functions only. */
        fun isInternetAllowed(): Boolean = getAgreeInternet() && !isBasicFunctionEnabled()






    }
}
