/*
 * A settings screen with a single cloud-sync switch that keeps it in line with the stored cloud
 * state and drives the steps needed to turn sync on or off. onCreatePreferences binds the switch
 * from cached values. onStart then reconciles the stored state on an IO thread and refreshes the
 * switch on the main thread. Between onStart and onStop a shared-preferences listener mirrors
 * outside changes. A click passes a fast-click guard, a network check and an optional
 * internet-consent dialog. It then reaches applyCloudSyncSwitch, which either logs in first
 * (LoginCallback), verifies the account before opening sync, or asks for confirmation before
 * closing it.
 */
package com.android.calendar.oppo.preferences

import callback.AccountInfoCallback
import callback.ActivityFinishCallback
import lifecycle.ActivityFinishManager
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.support.BasePreferenceFragment
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.preference.COUISwitchPreference
import com.garberex.appcompat.preference.ListSelectedItemLayout
import com.oplus.calendar.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import app.ui.message.MessageHelper
import calendar.settings.CalendarPreferences
import app.system.FastClickUtils
import app.util.NetworkUtils
import app.account.verify.VerifyCallback
import app.account.verify.VerifyConfirmHelper

class CalendarCloudSyncFragment : BasePreferenceFragment() {

    /**
     * The switch looked up by key in onCreatePreferences. It stays null before that or if the
     * layout lacks the key, so every use goes through a safe call.
     */
    private var preference: CalendarSwitchColorPreference? = null
    /**
     * Rebuilt on every showCloseDialog call; dismissCloseDialog only clears the reference when the
     * dialog is showing.
     */
    private var closeDialog: Dialog? = null
    /**
     * Set through setNeedsAnimation before the fragment starts and consumed once by the next
     * onStart.
     */
    private var needsAnimation = false
    /**
     * Created on the first showLoadingDialog call and reused afterwards; dismissing it does not
     * clear the reference.
     */
    private var loadingDialog: AlertDialog? = null
    private var navigationIcon: Drawable? = null

    /**
     * When the cloud-switch key changes, this re-reads cloudSwitchIsOpen instead of using the
     * changed value, so the switch always shows the accessor's result.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "sp_key_cloud_switch_value") {
            preference?.isChecked = CalendarPreferences.instance.cloudSwitchIsOpen
        }
    }

    /**
     * Bound to the main looper so the delayed highlight runs on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Waits 500 ms before starting the highlight; the posted runnable keeps a reference to this
     * fragment until it runs.
     */
    fun playAppearAnimationDelayed() {
        this.handler.postDelayed({ playAppearAnimation(this) }, 500L)
    }

    override fun getTitle(): String {
        return getString(R.string.calendar_sync)
    }

    /**
     * True only when a verified id was stored and it equals the current user's id. A missing user
     * model maps to an empty id, so with a stored id of "A" and no logged-in user, "A" == "" fails
     * and verification is required.
     */
    private fun isAccountVerified(): Boolean {
        val storedVerifiedId = CalendarPreferences.instance.verifiedAccountId
        val msg = "checkAccountIsVerified, storedVerifiedId: $storedVerifiedId"
        Logger2.h("CalendarCloudSyncFragment", msg)
        if (storedVerifiedId.isNotEmpty()) {
            val userModel = AccountManager2.getInstance().getUserModel(CustomBaseApplication.getApplication())
            val accountId = userModel?.userId ?: ""
            Logger2.h("CalendarCloudSyncFragment", "checkAccountIsVerified, accountId: $accountId")
            return storedVerifiedId == accountId
        }
        return false
    }

    fun setNeedsAnimation(needsAnimation: Boolean) {
        this.needsAnimation = needsAnimation
    }

    /**
     * Finishes the host activity first, then drops any close dialog so it does not outlive the
     * screen.
     */
    override fun onBackPress() {
        val activity: Activity? = getActivity()
        if (activity != null) {
            activity.finish()
        }
        dismissCloseDialog()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        CloudkitHelper.onConfigurationChanged(newConfig)
    }

    /**
     * The switch first shows the cached cloudSwitchIsOpen value; onStart later replaces it with
     * the reconciled value.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.calendar_cloud_sync_fragment)

        CloudkitHelper.setSupportSwitch(context)
        this.preference = findPreference<CalendarSwitchColorPreference>("preferences_cloud_sync_switch")

        this.preference?.let { pref ->
            pref.summary = if (CommonUtils.isFoldOverride()) {
                ResourcesUtils.getString3(R.string.calendar_auto_sync_subtitle_exp)
            } else {
                ResourcesUtils.getString3(R.string.calendar_auto_sync_subtitle_v2)
            }
        }

        this.preference?.onPreferenceClickListener = Preference.OnPreferenceClickListener { pref ->
            onCloudSyncPreferenceClick(pref)
        }

        this.preference?.setChecked(CalendarPreferences.instance.cloudSwitchIsOpen)
    }

    override fun onStart() {
        super.onStart()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(preferenceListener)
        // lifecycleScope cancels this work if the fragment is destroyed. The preference writes
        // happen on IO, and the two switch updates after withContext run back on the main thread.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                checkPrivacyPolicy()
                val isCloudSwitchOpen = CloudkitHelper.isCloudSyncOpened(OPlusCalendarApplication.getApplicationInstance())
                // Sync that is open on a device or build that no longer supports cloud is closed
                // here, before the cached flag is recomputed.
                if (isCloudSwitchOpen && !CalendarPreferences.instance.supportCloud) {
                    CloudkitHelper.closeCloudSync()
                }
                val instance = CalendarPreferences.instance
                val hasInternet = RequestInternetDialog.getAgreeInternet()
                // All three conditions must hold. For example, with cloud supported and sync open
                // but internet consent not given, the cached flag becomes false while sync itself
                // is left open.
                instance.cloudSwitchIsOpen = hasInternet && isCloudSwitchOpen && CalendarPreferences.instance.supportCloud
            }
            preference?.setChecked(CalendarPreferences.instance.cloudSwitchIsOpen)
            // The switch cannot be used at all when cloud is not supported.
            preference?.isEnabled = CalendarPreferences.instance.supportCloud
        }
        // Resetting the flag first means a later restart of the fragment does not replay the
        // highlight.
        if (needsAnimation) {
            needsAnimation = false
            playAppearAnimationDelayed()
        }
    }

    /**
     * Applies default choices only when the privacy statement is not agreed and the basic-function
     * key was never written. The `== false` comparison makes a detached fragment (null context)
     * skip this entirely, because null == false is false.
     */
    private fun checkPrivacyPolicy() {
        if (!StatementBottomSheetFragment.isAgreed()) {
            val sharedPreferences = context?.getSharedPreferences("privacy_policy_alert", Context.MODE_PRIVATE)
            if (sharedPreferences?.contains("sp_key_use_basic_function") == false) {
                RequestInternetDialog.setUseBasicFunction(false)
                CalendarPreferences.instance.agreeInternet = true
                if (!CalendarUtils2.isEnabledByDefault()) {
                    CalendarPreferences.instance.showTodo = true
                }
            }
        }
    }

    /**
     * Mirrors the registration in onStart, so the listener is active only while the screen is
     * visible.
     */
    override fun onStop() {
        super.onStop()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    private fun dismissCloseDialog() {
        closeDialog?.let {
            if (it.isShowing) {
                closeDialog?.dismiss()
                closeDialog = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mToolbar comes from the base fragment and must exist by the time the view is created.
        navigationIcon = mToolbar.navigationIcon
    }

    private fun onCloudSyncPreferenceClick(pref: Preference): Boolean {
        // Repeated clicks on the same switch within 1000 ms only invert its checked state and end
        // the handling, so no dialog or network work starts.
        if (FastClickUtils.isFastClickById(preference.hashCode(), 1000L)) {
            Logger2.h("CalendarCloudSyncFragment", "onPreferenceClick, isDoubleClick")
            preference?.setChecked(!preference!!.isChecked)
            return true
        }
        // The cast throws if the clicked preference is not a COUISwitchPreference.
        val switchPref = pref as COUISwitchPreference
        // isChecked holds the requested state. The switch is flipped back right after, so it only
        // settles once the sync, login or close flow finishes.
        val isChecked = switchPref.isChecked
        Logger2.h("CalendarCloudSyncFragment", "onPreferenceClick, checked: $isChecked")
        switchPref.setChecked(!isChecked)
        // The network must be both connected and reachable. Every branch returns true, so the
        // click always counts as handled.
        return if (NetworkUtils.isNetworkConnected(context) && NetworkUtils.isNetworkReachable(context)) {
            if (!RequestInternetDialog.getAgreeInternet()) {
                val fm = childFragmentManager
                // The continuation is handed to the consent dialog as its callback instead of
                // running at once.
                RequestInternetDialog.show(
                    fm,
                    {
                        applyCloudSyncSwitch(isChecked, switchPref)
                    }
                )
            } else {
                applyCloudSyncSwitch(isChecked, switchPref)
            }
            true
        } else {
            val message = getString(R.string.network_not_connect_tip)
            MessageHelper.postToast(message)
            true
        }
    }

    private fun applyCloudSyncSwitch(checked: Boolean, pref: COUISwitchPreference) {
        // If nobody is logged in, the user model is refreshed under this fragment's lifecycle, and
        // LoginCallback resumes with the same requested state.
        if (!AccountManager2.getInstance().isLoggedIn) {
            AccountManager2.getInstance().refreshUserModelWithLifecycle(
                OPlusCalendarApplication.getApplicationInstance(),
                LoginCallback(checked, this, pref),
                this
            )
        } else if (checked) {
            enableCloudSync(pref)
        } else {
            showCloseDialog()
        }
    }

    private fun enableCloudSync(pref: COUISwitchPreference) {
        // An account verified earlier skips the verification round trip and goes straight to the
        // sync dialog.
        if (isAccountVerified()) {
            CloudkitHelper.openSyncDialog(context, pref)
            return
        }
        // Verification needs a live activity; without one the request is only logged and the
        // switch keeps its reverted state.
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            showLoadingDialog()
            val verifyConfirmHelper = VerifyConfirmHelper
            val callback = object : VerifyCallback {
                override fun onSuccess() {
                    dismissLoadingDialog()
                    Logger2.h("CalendarCloudSyncFragment", "verifyBeforeOpenCloudSwitch, onSuccess")
                    CloudkitHelper.openSyncDialog(context, pref)
                    val userModel = AccountManager2.getInstance().getUserModel(CustomBaseApplication.getApplication())
                    val accountId = userModel?.userId ?: ""
                    // Storing the current id makes later isAccountVerified calls pass for this
                    // account.
                    CalendarPreferences.instance.verifiedAccountId = accountId
                }

                override fun onFail() {
                    dismissLoadingDialog()
                    Logger2.o("CalendarCloudSyncFragment", "verifyBeforeOpenCloudSwitch, onFail")
                    // When devCloudEnv is 0 a failed verification shows a toast; any other value
                    // goes ahead as if verification had succeeded and stores the id too.
                    if (CalendarPreferences.instance.devCloudEnv == 0) {
                        showFailTip()
                    } else {
                        CloudkitHelper.openSyncDialog(context, pref)
                        val userModel = AccountManager2.getInstance().getUserModel(CustomBaseApplication.getApplication())
                        val accountId = userModel?.userId ?: ""
                        CalendarPreferences.instance.verifiedAccountId = accountId
                    }
                }
            }
            verifyConfirmHelper.checkLoginAndVerify2(activity, callback)
        } else {
            Logger2.o("CalendarCloudSyncFragment", "verifyBeforeOpenCloudSwitch, activity is null")
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.let {
            if (it.isShowing) {
                loadingDialog?.dismiss()
            }
        }
    }

    private fun showFailTip() {
        // Uses its own main-dispatcher scope, not tied to the fragment's lifecycle, so the toast
        // runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            MessageHelper.showToastById(R.string.subscribe_failed)
        }
    }

    fun showCloseDialog() {
        // A new dialog is built on every call, replacing closeDialog before the showing check.
        createCloseDialog()
        if (closeDialog?.isShowing != true) {
            closeDialog?.show()
        }
    }

    fun showLoadingDialog() {
        val activity = getActivity() ?: return
        if (loadingDialog == null) {
            loadingDialog = CommonDialogView.createProgressDialog(activity, R.string.loading)
                .apply {
                    // Releasing the back key (KEYCODE_BACK 4, ACTION_UP 1) closes the dialog and
                    // finishes the activity. Returning true consumes every key event while the
                    // dialog is up.
                    setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                        if (4 == keyCode && 1 == event.action) {
                            dialog.dismiss()
                            activity.finish()
                        }
                        true
                    })
                }.show()
            // Registered only once, on creation, so the finish manager can close the dialog and
            // finish the activity.
            ActivityFinishManager.getInstance().register(loadingDialog, ActivityFinishCallback {
                loadingDialog?.dismiss()
                activity.finish()
            })
        } else {
            val dialog = loadingDialog
            // Despite the name, this is true when the dialog is not showing, which is when it gets
            // shown again.
            val isShowing = dialog?.isShowing == false
            if (isShowing) {
                loadingDialog?.show()
            }
        }
    }

    private fun createCloseDialog() {
        // Nothing is built when the fragment is detached, and closeDialog then keeps its previous
        // value.
        context?.let { context ->
            val message = if (CommonUtils.isFoldOverride()) {
                ResourcesUtils.getString3(R.string.calendar_close_cloud_sync_content_exp)
            } else {
                ResourcesUtils.getString3(R.string.calendar_close_cloud_sync_content_v2)
            }
            closeDialog = COUIAlertDialogBuilder(context)
                .setTitle(message)
                .setPositiveButton(R.string.common_btn_text_close) { _, _ ->
                    preference?.setChecked(false)
                    DataReport.reportStateFlag(false)
                    CloudkitHelper.clearSyncState(context)
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    preference?.let { DataReport.reportStateFlag(it.isChecked) }
                }
                .setCancelable(false)
                .setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        dialog.dismiss()
                        true
                    } else {
                        false
                    }
                }).create()
            // Lets the finish manager dismiss this dialog instance.
            ActivityFinishManager.getInstance().register(closeDialog, ActivityFinishCallback { closeDialog?.dismiss() })
        }
    }

    // Continues the switch change once the account login has finished
    class LoginCallback(
        private val checked: Boolean,
        private val fragment: CalendarCloudSyncFragment,
        private val preference: COUISwitchPreference
    ) : AccountInfoCallback<UserModel> {

        /**
         * Takes the same branch applyCloudSyncSwitch would have taken had the user already been
         * logged in.
         */
        override fun onSuccess(userModel: UserModel?) {
            if (checked) {
                fragment.enableCloudSync(preference)
            } else {
                fragment.showCloseDialog()
            }
        }

        /**
         * Failure and error are only logged, so the switch keeps its reverted state.
         */
        override fun onFailure(userModel: UserModel?, code: Int) {
            Logger2.o("CalendarCloudSyncFragment", "loginAccount, fail code: $code")
        }

        override fun onError(throwable: Throwable?) {
            Logger2.o("CalendarCloudSyncFragment", "loginAccount, exception: ${throwable?.message}")
        }
    }

    companion object {
        /**
         * The highlight runs only when the switch has been bound to an item view of type
         * ListSelectedItemLayout. It starts the appear animation, then schedules the disappear
         * animation on that view 500 ms later.
         */
        fun playAppearAnimation(fragment: CalendarCloudSyncFragment) {
            val pref = fragment.preference
            val itemView = pref?.itemView
            val cloudSyncProvider = if (itemView is ListSelectedItemLayout) itemView else null

            if (cloudSyncProvider != null) {
                cloudSyncProvider.startAppearAnimation()
                cloudSyncProvider.postDelayed({ playDisappearAnimation(cloudSyncProvider) }, 500L)
            }
        }

        fun playDisappearAnimation(cloudSyncProvider: ListSelectedItemLayout) {
            cloudSyncProvider.startDisAppearAnimationOrNot(true)
        }
    }
}
