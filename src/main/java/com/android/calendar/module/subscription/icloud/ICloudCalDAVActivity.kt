/*
 * Collects an iCloud CalDAV username, password and server address, and starts account creation
 * once the user logs in. It then waits for a sync result from the CalDAV account bridge. LiveData
 * events from the view model drive the flow: field edits turn the login button on or off, a help
 * event opens a page, and a login event shows a progress dialog and launches account creation. The
 * bridge callback goes to handleSyncResult, which closes the progress dialog and then either
 * finishes the screen or shows a failure dialog. Two flags record which dialog is visible, so that
 * after recreation the screen can show it again and register with the bridge again.
 */
package com.android.calendar.module.subscription.icloud

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope

import com.android.calendar.JumpFeedBackUtils
import com.android.calendar.module.subscription.icloud.viewmodel.ICloudCalDAVViewModel
import com.android.calendar.network.subscription.SubscriptionUtils
import com.coloros.calendar.databinding.ActivityCalDavIcloudBinding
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

import org.koin.core.component.inject

class ICloudCalDAVActivity : OBaseActivity<ActivityCalDavIcloudBinding, ICloudCalDAVViewModel>() {

    companion object {
        private const val TAG = "ICloudCalDAVActivity"
        private const val DIALOG_FAILED_KEY = "failed_dialog_key"
        private const val DIALOG_ADDING_KEY = "adding_dialog_key"
    }

    /**
     * Set once the failure dialog has been shown, and cleared by either of its buttons. It is
     * saved under DIALOG_FAILED_KEY.
     */
    private var failedDialogShown = false
    /**
     * True from the time the progress dialog is shown until it is dismissed. It is saved so a
     * recreated screen reopens the dialog.
     */
    private var addingDialogShown = false

    /**
     * The progress dialog is created lazily on first use and reused after that.
     */
    private var dialog: AlertDialog? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_cal_dav_icloud
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CalendarLog.info(TAG, "onCreate")
        setSupportActionBar(binding.toolbar)
        // A checked box shows the password as plain text. An unchecked box masks it again.
        findViewById<CheckBox>(R.id.cb_login_see_pwd)
            .setOnCheckedChangeListener { _, isChecked ->
                binding.password.transformationMethod =
                    if (isChecked) {
                        CalendarLog.info(TAG, "HideReturnsTransformationMethod")
                        HideReturnsTransformationMethod.getInstance()
                    } else {
                        CalendarLog.info(TAG, "PTransformationMethod")
                        PasswordTransformationMethod.getInstance()
                    }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A failed bridge lookup is logged and becomes null, so teardown does not throw. Otherwise
        // the bridge's CalDAV state is reset every time this screen is destroyed.
        val bridge = runCatching {
            KoinInjectorHolder.resolve(KoinInjectorHolder.inject<CaldavAccountBridge>())
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        bridge?.resetCaldavState()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The flags come from onSaveInstanceState. A key that is absent reads as false, so a fresh
        // start shows no dialog.
        if (savedInstanceState.getBoolean(DIALOG_FAILED_KEY)) {
            showAddFailedDialog()
        }
        if (savedInstanceState.getBoolean(DIALOG_ADDING_KEY)) {
            setAddingDialogVisible(true)
            // The old screen's onDestroy reset the bridge, so this screen takes the add's result.
            runCatching {
                KoinInjectorHolder.resolve(KoinInjectorHolder.inject<CaldavAccountBridge>())
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()?.observeCaldavState { syncResult: Boolean? -> handleSyncResult(syncResult) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(DIALOG_FAILED_KEY, failedDialogShown)
        outState.putBoolean(DIALOG_ADDING_KEY, addingDialogShown)
    }

    override fun registorUIChangeLiveDataCallBack() {
        // Each edit in any field re-runs the button rule.
        viewModel.editTextChange.observe(this) {
            CalendarLog.debug(TAG, "viewModel.editText has be changed ")
            updateLoginButtonState()
        }

        viewModel.gotoHelp.observe(this) {
            CalendarLog.info(TAG, "Go to caldav help page")
            openCalDavHelpPage()
        }

        viewModel.login.observe(this) {
            CalendarLog.info(TAG, "Start login")
            hideSoftInput()
            // With no network, only a toast appears: no autofill commit, no dialog and no login.
            val network = NetworkUtils.isNetworkAvailable(this)
            if (!network) {
                MessageHelper.showToast(getString(R.string.handle_failed_network_error))
                return@observe
            }

            // Tells the autofill framework the credential form is complete before login proceeds.
            commitAutofill()

            setAddingDialogVisible(true)

            // The progress dialog is already visible before the bridge observer and the account
            // creation start.
            dealAccountLoginAndCallback()
        }
    }

    private fun commitAutofill() {
        val am = getSystemService(AutofillManager::class.java)
        am.commit()
    }

    private fun updateLoginButtonState() {
        // The state changes only on a transition. For example, a disabled button with all three
        // fields filled becomes enabled, and an enabled button with any one field empty becomes
        // disabled. A null button value matches neither branch, so nothing changes.
        if (viewModel.loginBtnEnable.value == false
            && binding.username.text.toString().isNotEmpty()
            && binding.password.text.toString().isNotEmpty()
            && binding.address.text.toString().isNotEmpty()
        ) {
            CalendarLog.info(TAG, "Active login button")
            viewModel.setLoginBtnStatus(true)
        }

        if (viewModel.loginBtnEnable.value == true
            && (binding.username.text.toString().isEmpty()
                || binding.password.text.toString().isEmpty()
                || binding.address.text.toString().isEmpty())
        ) {
            CalendarLog.info(TAG, "Unactive login button")
            viewModel.setLoginBtnStatus(false)
        }
    }

    private fun dealAccountLoginAndCallback() {
        val bridge = runCatching {
            KoinInjectorHolder.resolve(KoinInjectorHolder.inject<CaldavAccountBridge>())
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        // The observer is registered before the creation coroutine launches, so it is already in
        // place when the bridge reports a result.
        bridge?.observeCaldavState { syncResult: Boolean? ->
            handleSyncResult(syncResult)
        }
        // Creation runs on the view model's scope with the IO dispatcher. It is only started when
        // all three fields are non-empty.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val name = binding.username.text.toString()
            val password = binding.password.text.toString()
            val address = binding.address.text.toString()
            if (name.isNotEmpty() && password.isNotEmpty() && address.isNotEmpty()) {
                SubscriptionUtils.createCaldavAccountAndSync(this@ICloudCalDAVActivity, DavAccountInfo(name, password, address))
            }
        }
    }

    private fun handleSyncResult(syncResult: Boolean?) {
        // Posts to the main dispatcher because the dialog, toast, preferences write and finish()
        // all run here.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            setAddingDialogVisible(false)
            // Both null and false take the failure branch.
            if (syncResult == true) {
                // On success, the subscription-permission preference is cleared, the username is
                // saved as a login record, and the bridge's removeCaldavAccounts is called. Then a
                // toast is shown and the screen closes.
                CalendarPreferences.instance
                    .showSubscriptionPermission = false
                SubscriptionUtils.saveLoginRecord(binding.username.text.toString())
                val bridge = runCatching {
                    KoinInjectorHolder.resolve(KoinInjectorHolder.inject<CaldavAccountBridge>())
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()
                bridge?.removeCaldavAccounts(this@ICloudCalDAVActivity)
                MessageHelper.showToast(getString(R.string.add_success))
                finish()
            } else {
                // On failure, the dialog is shown first. Then the username and the account_type
                // string are passed to the bridge's addCaldavAccount.
                showAddFailedDialog()
                val bridge = runCatching {
                    KoinInjectorHolder.resolve(KoinInjectorHolder.inject<CaldavAccountBridge>())
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()
                bridge?.addCaldavAccount(
                    this@ICloudCalDAVActivity,
                    binding.username.text.toString(),
                    getString(R.string.account_type)
                )
            }
        }
    }

    /**
     * The safe cast turns a missing input service into a no-op. The root view's window token
     * identifies which window's keyboard to hide.
     */
    private fun hideSoftInput() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            binding.root.windowToken,
            0
        )
    }

    private fun showAddingDialog() {
        // The first call creates and shows the dialog, and later calls only reshow it if it is
        // hidden. So at most one progress dialog exists per activity instance.
        if (dialog == null) {
            dialog = CommonDialogView.createProgressDialog(this, R.string.adding_now).show()
        } else if (dialog != null && !dialog!!.isShowing()) {
            dialog!!.show()
        }
    }

    private fun openCalDavHelpPage() {
        // The click is reported before the help page opens through the feedback utility.
        DataReport.reportClickImportHelpIcloud()
        val supportFragmentManager = getSupportFragmentManager()
        val parse =
            Uri.parse("fat://fb/home?target=FAQDetailPage&detailID=6689&directBack=1")
        JumpFeedBackUtils.openFeedBack(supportFragmentManager, this, parse)
    }

    private fun showAddFailedDialog() {
        CalendarLog.info(TAG, "showAddFailedDialog")
        // The dialog is not cancelable, so the user must press a button, and both buttons clear
        // failedDialogShown. The flag is set only after show() returns.
        COUIAlertDialogBuilder(this)
            .setTitle(R.string.add_failed)
            .setMessage(R.string.no_caldav)
            .setPositiveButton(R.string.goto_help) { _, _ ->
                CalendarLog.info(TAG, "Go to caldav help page")
                failedDialogShown = false
                openCalDavHelpPage()
            }
            .setNegativeButton(R.string.perm_cancle) { _, _ -> failedDialogShown = false }
            .setCancelable(false)
            .show()
            .also { failedDialogShown = true }
    }

    /**
     * Showing also sets the flag and blocks closing by an outside touch. Hiding dismisses and
     * clears the flag only when the dialog is currently showing, so hiding when no dialog is
     * visible does nothing.
     */
    private fun setAddingDialogVisible(visible: Boolean) {
        if (visible) {
            showAddingDialog()
            addingDialogShown = true
            dialog?.setCanceledOnTouchOutside(false)
        } else if (dialog?.isShowing() == true) {
            dialog?.dismiss()
            addingDialogShown = false
        }
    }
}
