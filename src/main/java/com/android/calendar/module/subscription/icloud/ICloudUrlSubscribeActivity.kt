/*
 * Screen for subscribing to a calendar by URL. onCreate passes an optional URL from the intent
 * into the view model. registorUIChangeLiveDataCallBack then connects the view model's flows and
 * LiveData to UI actions: the help dialog, the help page, toasts, hiding the keyboard and the
 * progress dialog. The flow collectors run in lifecycleScope, so they are cancelled along with the
 * activity. The progress dialog is created on the first loading signal and reused after that.
 */
package com.android.calendar.module.subscription.icloud

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.android.calendar.JumpFeedBackUtils
import com.android.calendar.module.subscription.icloud.viewmodel.ICloudUrlSubscribeViewModel
import com.coloros.calendar.databinding.ActivityIcloudUrlSubscribeBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.IntentExtras as IntentUtils
import com.coloros.calendar.widget.CommonDialogView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import app.ui.message.MessageHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.Logger2

class ICloudUrlSubscribeActivity : OBaseActivity<ActivityIcloudUrlSubscribeBinding, ICloudUrlSubscribeViewModel>() {

    /**
     * Stays null until the first loading=true emission. After that it is kept and only shown or
     * dismissed.
     */
    private var progressDialog: AlertDialog? = null

    // Help dialog whose title is set per message; it only offers a cancel button
    private val cancelDialog: AlertDialog by lazy {
        // Built lazily on the first help message, then reused; each message only replaces the
        // title. The empty negative-button handler means tapping cancel just closes the dialog.
        COUIAlertDialogBuilder(this).setNegativeButton(R.string.cancel) { _, _ -> }.create()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_icloud_url_subscribe
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // A missing intent or extra gives "", so the view model's url is never set to null here.
        val url = intent?.let { IntentUtils.getStringExtra(it, "subscribe_calendar_url_key") } ?: ""
        viewModel.url.value = url
    }


    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        viewModel.showHelpDialog.onEach {
            cancelDialog.setTitle(it)
            cancelDialog.show()
        }.launchIn(lifecycleScope)

        viewModel.gotoHelp.observe(this) {
            Logger2.i(TAG, "Go to caldav help page")
            openHelpPage()
        }

        viewModel.showToast.onEach {
            MessageHelper.showToastById(it)
        }.launchIn(lifecycleScope)

        viewModel.hideIME.onEach {
            hideSoftInput()
        }.launchIn(lifecycleScope)

        // A false emission before any dialog exists does nothing, because progressDialog is still
        // null.
        viewModel.mIsLoading.onEach { loading ->
            if (loading) {
                showProgressDialog()
            } else {
                if (progressDialog?.isShowing == true) {
                    progressDialog?.dismiss()
                }
            }
        }.launchIn(lifecycleScope)
    }

    private fun hideSoftInput() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses the root view's window token, so the keyboard is hidden whichever field has focus.
        inputMethodManager?.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    private fun showProgressDialog() {
        // The first call creates and shows the dialog. Later calls show it again only if it is
        // hidden, so repeated loading=true emissions never stack dialogs.
        if (progressDialog == null) {
            progressDialog = CommonDialogView.createProgressDialog(this, R.string.adding_now).show()
        } else if (progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
    }

    private fun openHelpPage() {
        DataReport.reportClickImportIcloudUrl()
        // The feedback URI is passed unchanged to JumpFeedBackUtils together with this activity's
        // fragment manager.
        val fbIntent = Uri.parse("fat://fb/home?target=FAQDetailPage&detailID=6690&directBack=1")
        JumpFeedBackUtils.openFeedBack(supportFragmentManager, this, fbIntent)
    }

    companion object {
        private const val TAG = "ICloudUrlSubscribeActivity"
    }
}
