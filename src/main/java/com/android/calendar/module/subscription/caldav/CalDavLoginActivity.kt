/*
 * Runs the CalDAV login screen from view-model events: text edits toggle the login button, the
 * help event opens feedback, and the login event starts adding the account. A login hides the
 * keyboard, stops when there is no network, and shows a progress dialog. It then subscribes to the
 * bridge's sync result and creates the account on an IO coroutine. The result comes back through
 * onSyncResult, which switches to the main thread to close the dialog and then either finishes or
 * offers help. The bridge state is reset when the screen is destroyed.
 */
package com.android.calendar.module.subscription.caldav

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.android.calendar.JumpFeedBackUtils
import com.android.calendar.module.subscription.caldav.viewmodel.CalDavLoginViewModel
import com.android.calendar.network.subscription.SubscriptionUtils
import com.coloros.calendar.databinding.ActivityCalDavLoginBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.interfaceability.router.interfacebean.CaldavSubscribeAbility.DavAccountInfo
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.widget.CommonDialogView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import app.util.NetworkUtils
import app.ui.message.MessageHelper
import calendar.settings.CalendarPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2 as CalendarLog

/**
 * Adds a CalDAV account from its server address, user name and password, then syncs it. The
 * account is created through SubscriptionUtils; the bridge reports whether the sync succeeded.
 */
class CalDavLoginActivity : OBaseActivity<ActivityCalDavLoginBinding, CalDavLoginViewModel>() {

    companion object {
        private const val TAG = "CalDavLoginActivity"
    }

    /**
     * The progress dialog is created on the first login and shown again on later ones; it is null
     * until then.
     */
    private var dialog: AlertDialog? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_cal_dav_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
    }

    /**
     * Resets the bridge's CalDAV state when the screen goes away; if the bridge can't be resolved,
     * nothing is called.
     */
    override fun onDestroy() {
        super.onDestroy()
        caldavBridge()?.resetCaldavState()
    }

    override fun registorUIChangeLiveDataCallBack() {
        viewModel.editTextChange.observe(this) { updateLoginButtonState() }
        // The failure dialog's help button fires this event too, so both paths report the click
        // and open feedback.
        viewModel.gotoHelp.observe(this) {
            DataReport.reportClickImportHelp()
            JumpFeedBackUtils.openFeedBackWithDialog(supportFragmentManager, this)
        }
        viewModel.login.observe(this) {
            CalendarLog.info(TAG, "Start login")
            (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(binding.root.windowToken, 0)
            // Without a network the login stops here with a toast, before any dialog or account
            // work starts.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                MessageHelper.showToast(getString(R.string.handle_failed_network_error))
                return@observe
            }
            if (dialog == null) {
                dialog = CommonDialogView.createProgressDialog(this, R.string.adding_now).show()
            } else {
                dialog?.show()
            }
            // A touch outside cannot close the dialog; only onSyncResult dismisses it.
            dialog?.setCanceledOnTouchOutside(false)
            loginAndSync()
        }
    }

    /**
     * The button is enabled only when all three fields are non-empty; a blank address, for
     * example, gives false. The value is pushed only when it changes, so further typing doesn't
     * send the same state again.
     */
    private fun updateLoginButtonState() {
        val filled = binding.username.text.toString().isNotEmpty()
                && binding.password.text.toString().isNotEmpty()
                && binding.address.text.toString().isNotEmpty()
        if (viewModel.loginBtnEnable.value != filled) {
            viewModel.setLoginBtnStatus(filled)
        }
    }

    /**
     * Resolves the bridge through Koin on every call; a failure is logged and gives null, and
     * callers then skip their bridge step.
     */
    private fun caldavBridge(): CaldavAccountBridge? = runCatching {
        KoinInjectorHolder.resolve(KoinInjectorHolder.inject<CaldavAccountBridge>())
    }.onFailure {
        Log.e("Injector", "inject has error:" + it.message)
    }.getOrNull()

    private fun loginAndSync() {
        // The result listener is registered before the account work starts, so a fast result is
        // not missed.
        caldavBridge()?.observeCaldavState { syncResult -> onSyncResult(syncResult) }
        // The field text is read here on the main thread, and the IO coroutine only gets these
        // copies.
        val name = binding.username.text.toString()
        val password = binding.password.text.toString()
        val address = binding.address.text.toString()
        // Runs in the view model's scope, so the account work is tied to the view model's
        // lifetime.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SubscriptionUtils.createCaldavAccountAndSync(this@CalDavLoginActivity, DavAccountInfo(name, password, address))
        }
    }

    private fun onSyncResult(syncResult: Boolean) {
        // The result may arrive on any thread, so the UI work moves to the main thread.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            dialog?.dismiss()
            if (syncResult) {
                // On success the subscription-permission flag is cleared, the user name is
                // recorded and the screen closes.
                CalendarPreferences.instance.showSubscriptionPermission = false
                SubscriptionUtils.saveLoginRecord(binding.username.text.toString())
                MessageHelper.showToast(getString(R.string.add_success))
                finish()
            } else {
                // On failure a dialog offers the help page, through the gotoHelp event, or cancel.
                COUIAlertDialogBuilder(this@CalDavLoginActivity)
                    .setTitle(R.string.add_failed)
                    .setMessage(R.string.no_caldav)
                    .setPositiveButton(R.string.goto_help) { _, _ -> viewModel.gotoHelp.value = true }
                    .setNegativeButton(R.string.perm_cancle, null)
                    .show()
            }
        }
    }
}
