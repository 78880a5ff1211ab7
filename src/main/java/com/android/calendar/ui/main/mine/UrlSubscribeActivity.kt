/*
 * Takes a subscription URL from the launching intent, puts it into the view model, then turns
 * view-model flows into UI effects. These effects are a titled dialog with a cancel button,
 * toasts, hiding the keyboard, and a progress dialog. The URL is set in onCreate after
 * super.onCreate. The flow collectors are started in registorUIChangeLiveDataCallBack and run in
 * lifecycleScope, so they stop when the activity is destroyed.
 */
package com.android.calendar.ui.main.mine

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.coloros.calendar.databinding.ActivityUrlSubscribeBinding
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.widget.CommonDialogView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.message.MessageHelper

class UrlSubscribeActivity : OBaseActivity<ActivityUrlSubscribeBinding, UrlSubscribeViewModel>() {

    /**
     * Built once on the first showHelpDialog event and reused after that; each event replaces the
     * title before showing it again.
     */
    private val cancelDialog: AlertDialog by lazy {
        createCancelDialog(this)
    }

    /**
     * Stays null until loading first turns on; after that the same dialog is reused.
     */
    private var progressDialog: AlertDialog? = null

    companion object {
        /**
         * Kept in the companion and given the activity as a parameter so the lazy delegate above
         * can build the dialog against this activity.
         */
        private fun createCancelDialog(activity: UrlSubscribeActivity): AlertDialog {
            return COUIAlertDialogBuilder(activity)
                .setNegativeButton(R.string.cancel) { _, _ ->
                }
                .create()
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_url_subscribe
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)

        // A null intent or a missing extra leaves url null, and orEmpty then turns it into an
        // empty string.
        val url = intent?.let {
            IntentExtras.getStringExtra(it, "subscribe_calendar_url_key")
        }
        viewModel.url.value = url.orEmpty()
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        viewModel.showHelpDialog.onEach {
            cancelDialog.setTitle(it)
            cancelDialog.show()
        }.launchIn(lifecycleScope)

        viewModel.showToast.onEach {
            MessageHelper.showToastById(it)
        }.launchIn(lifecycleScope)

        viewModel.hideIME.onEach {
            hideSoftInput()
        }.launchIn(lifecycleScope)

        viewModel.mIsLoading.onEach { isShow ->
            if (isShow) {
                showProgressDialog()
            } else {
                // Dismisses only when the dialog exists and is visible, so a false value that
                // arrives before any loading does nothing.
                progressDialog?.takeIf { it.isShowing }?.dismiss()
            }
        }.launchIn(lifecycleScope)
    }

    private fun hideSoftInput() {
        // The safe cast means a missing input method service skips hiding instead of throwing.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
        imm?.hideSoftInputFromWindow(binding.root.windowToken, 0);
    }

    private fun showProgressDialog() {
        if (progressDialog == null) {
            // On the first call the dialog is created and shown in one step; later calls only show
            // it again if it was dismissed.
            progressDialog = CommonDialogView.createProgressDialog(this, R.string.adding_now).show()
        } else if (progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
    }
}
