package com.coloros.calendar.app.home.statement

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.FragmentManager
import com.android.calendar.oppo.preferences.PersonalInfoActivity
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.oplus.calendar.R
import log.Logger2
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster

/**
 * The first-run statement sheet of the app. Agreeing clears the statement flags and broadcasts
 * ACTION_ACCEPT_POLICY; refusing offers basic functions only (PrivacyPolicyDialog, tag
 * "BasicSkillsTwoDialog"), whose refusal closes the host; back cancels and the listener decides.
 */
class UserStatementDialog(
    val activity: Activity
) {

    interface DialogStateListener {
        fun onCancel()

        fun onShow()
    }

    private var mainDialog: COUIBottomSheetDialog? = null
    private lateinit var mNormalStatement: COUIFullPageStatement
    private lateinit var fragmentManager: FragmentManager
    private var listener: DialogStateListener? = null

    val isShowing: Boolean
        get() = mainDialog?.isShowing == true

    /**
     * Builds the sheet; show() puts it on screen. The fragment manager hosts the follow-up dialog.
     */
    fun showDialog(fragmentManager: FragmentManager, listener: DialogStateListener) {
        this.fragmentManager = fragmentManager
        this.listener = listener
        initBottomSheetDialog()
        initStatement()
        mainDialog?.apply {
            setContentView(mNormalStatement)
            dragableLinearLayout.dragView.visibility = View.INVISIBLE
        }
    }

    fun show() {
        mainDialog?.show()
    }

    fun dismiss() {
        if (isShowing) {
            mainDialog?.dismiss()
        }
    }

    private fun initBottomSheetDialog() {
        val dialog = object : COUIBottomSheetDialog(activity, R.style.DefaultBottomSheetDialog) {
            override fun onBackPressed() {
                super.onBackPressed()
                listener?.onCancel()
            }
        }
        // Only the buttons and back leave the sheet.
        dialog.setCanceledOnTouchOutside(false)
        dialog.behavior.isDraggable = false
        dialog.setOnShowListener { listener?.onShow() }
        mainDialog = dialog
    }

    private fun initStatement() {
        mNormalStatement = COUIFullPageStatement(activity, R.style.Widget_COUI_COUIFullPageStatement_Tiny)
        val resources = activity.resources
        mNormalStatement.titleText = resources.getString(R.string.import_breeno_dialog_title)
        mNormalStatement.buttonText = resources.getString(R.string.single_approve_statement_button_approve)
        mNormalStatement.exitButtonText = resources.getString(R.string.single_approve_statement_button_refuse)
        mNormalStatement.setAppStatement(buildStatementText())
        // Without LinkMovementMethod the policy span never receives taps.
        mNormalStatement.appStatement.movementMethod = LinkMovementMethod.getInstance()
        mNormalStatement.setButtonListener(object : COUIFullPageStatement.OnButtonClickListener {
            override fun onBottomButtonClick() {
                Logger2.info("UserStatementDialog", "click app statement: true")
                dismiss()
                StatementFlagUtils.resetAll()
                // Acceptance follows the sheet closing rather than running inside the click.
                Handler(Looper.getMainLooper()).postDelayed({ acceptPolicy() }, 200L)
            }

            override fun onExitButtonClick() {
                dismiss()
                if (fragmentManager.findFragmentByTag("BasicSkillsTwoDialog") == null) {
                    PrivacyPolicyDialog().show(fragmentManager, "BasicSkillsTwoDialog")
                }
            }
        })
    }

    /**
     * The statement, then "check details" with the personal protection policy as a link.
     */
    private fun buildStatementText(): SpannableStringBuilder {
        val privatePolicy = activity.getString(R.string.personal_protection_policy)
        val fullText = activity.getString(R.string.statement_desc_v13_new_more) +
            activity.getString(R.string.check_details, privatePolicy)
        val spannable = SpannableStringBuilder(fullText)
        val startIndex = fullText.lastIndexOf(privatePolicy)
        spannable.setSpan(
            COUIClickableSpan(activity).apply {
                setStatusBarClickListener {
                    activity.startActivity(Intent(activity, PersonalInfoActivity::class.java))
                }
            }, startIndex, startIndex + privatePolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return spannable
    }

    /**
     * Sent in-process and as a system broadcast limited to this package, as the other statement
     * dialogs do.
     */
    private fun acceptPolicy() {
        LocalBroadcaster.getInstance(CustomBaseApplication.getApplication())
            .sendBroadcast(Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY"))
        CustomBaseApplication.getApplication()?.let { context ->
            Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY").apply {
                setPackage(context.packageName)
                context.sendBroadcast(this)
            }
        }
    }
}
