/*
 * Shows the privacy policy dialog built by BaseDialogFragment's createAlertDialog, with callbacks
 * registered first that route cancel, confirm and link taps to the methods here. Accepting
 * dismisses, calls RequestInternetDialog's disableFeatures and setUseBasicFunction(true), then
 * sends the accept-policy action locally and to package receivers 200 ms later. Refusing sends a
 * local refuse action, sets the continue state to 1 and finishes the host. Back and the
 * activity-finish callback also finish the host, but only when it is AllInOneActivity or
 * CalendarSettingActivity.
 */
package com.coloros.calendar.app.home.statement

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import com.android.calendar.AllInOneActivity
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.android.calendar.oppo.preferences.PersonalInfoActivity
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.mvvmbase.base.v.BaseDialogFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import callback.ActivityFinishCallback
import lifecycle.ActivityFinishManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import log.Logger2 as Logger
import syvator.ContinueManager

class PrivacyPolicyDialog : BaseDialogFragment() {
    
    companion object {
        /**
         * Milliseconds between dismissing on accept and sending the accept broadcasts.
         */
        private const val DELAY_ACCEPT_POLICY = 200L
    }

    /**
     * Time of the last link tap that was let through; openPrivacyPolicy drops taps less than 500
     * ms after it.
     */
    var lastClickTime: Long = 0

    /**
     * Resets only the internet-related statement flags, unlike the full reset in
     * ExportUserStatementDialog, then notifies local and package-scoped system receivers.
     */
    private fun sendAcceptPolicyBroadcast() {
        StatementFlagUtils.resetInternetFlags()
        LocalBroadcaster.getInstance(CustomBaseApplication.getApplication())
            .sendBroadcast(Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY"))
        CustomBaseApplication.getApplication()?.apply {
            val intent = Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY")
            intent.setPackage(packageName)
            sendBroadcast(intent)
        }
    }

    /**
     * Set true only in onAcceptClick; nothing in this class clears it.
     */
    var accepted: Boolean = false

    /**
     * Unlike accept, this sends only the local broadcast and no system one, and hosts other than
     * the two listed types are not finished.
     */
    private fun onRefuseClick() {
        LocalBroadcaster.getInstance(CustomBaseApplication.getApplication())
            .sendBroadcast(Intent("com.oplus.calendar.policy.ACTION_REFUSE_POLICY"))
        ContinueManager.getContinueState().setStateValue(1)
        activity?.let {
            if (it is AllInOneActivity || it is CalendarSettingActivity) {
                it.finish()
            }
        }
    }

    /**
     * The broadcast is delayed, but the RequestInternetDialog calls run immediately, so they take
     * effect before any receiver hears the accept action.
     */
    private fun onAcceptClick() {
        accepted = true
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        Handler().postDelayed({
            sendAcceptPolicyBroadcast()
        }, DELAY_ACCEPT_POLICY)
        RequestInternetDialog.disableFeatures()
        RequestInternetDialog.setUseBasicFunction(true)
    }

    private fun onOpenPrivacyPolicy() {
        openPrivacyPolicy()
    }

    /**
     * Returns true for every key, so the dialog handles none itself; back finishes only the two
     * listed host types and otherwise leaves the dialog up.
     */
    private fun onKeyBack(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity?.let {
                if (it is AllInOneActivity || it is CalendarSettingActivity) {
                    it.finish()
                }
            }
        }
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setOnCancelCallback {
            onRefuseClick()
        }
        setOnConfirmCallback {
            onAcceptClick()
        }
        setLinkTextClickListener {
            onOpenPrivacyPolicy()
        }
        val titleRes = resources.getString(R.string.privacy_policy_remain_basic_titl)
        val contentRes = resources.getString(R.string.privacy_policy_remain_use_basic_describe_new)
        val dialog = createAlertDialog(titleRes, R.string.check_details, R.string.personal_protection_policy, contentRes)
        // Outside taps do not cancel, and back is consumed by onKeyBack.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { dialog, keyCode, event ->
            onKeyBack(dialog, keyCode, event)
        }
        ActivityFinishManager.getInstance().register(dialog, ActivityFinishCallback {
            activity?.let {
                if (it is AllInOneActivity || it is CalendarSettingActivity) {
                    it.finish()
                }
            }
        })
        return dialog
    }

    /**
     * Example of the 500 ms guard: after a tap at 9,700 ms, a tap at 10,000 ms returns early
     * without updating lastClickTime, while one at 10,300 ms proceeds. When isEnabledByDefault is
     * true the system statement page opens, otherwise PersonalInfoActivity;
     * ActivityNotFoundException is only logged.
     */
    fun openPrivacyPolicy() {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime < 500) {
                return
            }
            lastClickTime = currentTimeMillis
            if (CalendarUtils2.isEnabledByDefault()) {
                Logger.info("BasicSkillsTwoDialog", "startPrivacyPolicy, to System PersonalInfo")
                ContinueManager.gotoSystemStatement(getContext())
            } else {
                val intent = Intent(getContext(), PersonalInfoActivity::class.java)
                getActivity()?.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            Logger.error("BasicSkillsTwoDialog", "gotoSystemStatement, error = ${e.message}")
        }
    }
}
