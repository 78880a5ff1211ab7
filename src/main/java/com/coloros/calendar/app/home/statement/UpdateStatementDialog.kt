/*
 * Shows an updated-statement page inside the bottom sheet created by BaseDialogFragment, made
 * non-draggable and not closable by outside taps. onCreateView fills a full-page statement view
 * with a title, the linked description from buildStatementText and approve and refuse buttons
 * handled by the nested listener. Both buttons set the force-update preference, dismiss the sheet
 * and send the accept-policy broadcasts 200 ms later; refusing also sets the weather-service
 * agreement to false, and approving reports a click event. On configuration change the sheet width
 * is recomputed from the new screen width.
 */
package com.coloros.calendar.app.home.statement

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.android.calendar.oppo.preferences.PersonalInfoActivity
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.mvvmbase.base.v.BaseDialogFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.DialogWidthUtils
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.oplus.calendar.R
import log.Logger2 as Logger
import app.system.ScreenUtils
import syvator.ContinueManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import calendar.settings.CalendarPreferences
import app.statistics.EventReporter

class UpdateStatementDialog : BaseDialogFragment() {
    companion object {
        private const val DELAY_ACCEPT_POLICY = 200L
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.debug("BaseDialogFragment", "onConfigurationChanged screenWidth is ${newConfig.screenWidthDp}")
        // Passes whether ScreenUtils treats the new screenWidthDp as small, so the sheet width
        // follows rotation or resizing.
        DialogWidthUtils.updateWidth(dialog, ScreenUtils.isSmallWidth(newConfig.screenWidthDp))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a COUIBottomSheetDialog gets these restrictions; any other dialog from the base
        // class is returned unchanged.
        if (dialog is COUIBottomSheetDialog) {
            dialog.setCanceledOnTouchOutside(false)
            dialog.behavior.setDraggable(false)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with a null parent; the view with id update_statement must be a
        // COUIFullPageStatement, or the cast throws.
        val rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_statement_update_layout, null)
        val statement = rootView.findViewById<View>(R.id.update_statement) as COUIFullPageStatement
        val statementText = buildStatementText()
        statement.setTitleText(statement.resources.getString(R.string.update_statement_title))
        // Without an attached activity buildStatementText returns the description with no link.
        if (statementText != null) {
            statement.setAppStatement(statementText)
        }
        // Set whether or not the text was replaced, so a link span, when present, receives taps.
        statement.getAppStatement().movementMethod = LinkMovementMethod.getInstance()
        statement.setButtonText(statement.resources.getString(R.string.single_approve_statement_button_approve))
        statement.setExitButtonText(statement.resources.getString(R.string.single_approve_statement_button_refuse))
        statement.setButtonListener(UpdateStatementButtonListener(statement, this))
        // Asks the activity's first content child to have window insets dispatched again.
        getActivity()?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.also {
            ViewCompat.requestApplyInsets(it)
        }
        // Deferred to the view's queue so it runs after this method returns, once the dialog has
        // its content.
        rootView.post {
            hideDragView()
        }
        return rootView
    }

    /**
     * Holds the statement view for its context and the owning fragment for its dialog and
     * broadcast method.
     */
    class UpdateStatementButtonListener(
        private val statement: COUIFullPageStatement,
        private val owner: UpdateStatementDialog,
    ) : COUIFullPageStatement.OnButtonClickListener {
        override fun onBottomButtonClick() {
            // The preference is written and the click reported before dismissal.
            CalendarPreferences.getInstance().subCardForceUpdate = true
            EventReporter.reportStatementClick("200142502", true, statement.context)
            if (owner.dialog != null && owner.dialog!!.isShowing) {
                owner.dialog?.dismiss()
            }
            // Posted on the main looper, not on the dismissed sheet's view, so the broadcast runs on
            // the main thread about 200 ms after the click.
            Handler(Looper.getMainLooper()).postDelayed({ postAccept() }, DELAY_ACCEPT_POLICY)
        }

        /**
         * Refusing still ends with the accept-policy broadcast, as approving does; it differs only
         * in setting the weather-service preference to false and sending no click report.
         */
        override fun onExitButtonClick() {
            Logger.info("StatementUpdateDialog", "onCreateView, disagree use weather service")
            CalendarPreferences.getInstance().agreeWeatherService = false
            CalendarPreferences.getInstance().subCardForceUpdate = true
            if (owner.dialog != null && owner.dialog!!.isShowing) {
                owner.dialog?.dismiss()
            }
            // Posted on the main looper: the dismissed sheet's view would never run it.
            Handler(Looper.getMainLooper()).postDelayed({ postAcceptAfterExit() }, DELAY_ACCEPT_POLICY)
        }

        /**
         * Both helpers call the same private owner method, which this nested class can reach.
         */
        private fun postAccept() {
            owner.sendAcceptPolicyBroadcast()
        }

        private fun postAcceptAfterExit() {
            owner.sendAcceptPolicyBroadcast()
        }
    }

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
     * Called from the description's link span; it opens the system statement page when
     * isEnabledByDefault is true and PersonalInfoActivity otherwise, with no 500 ms tap guard.
     */
    private fun startPrivacyPolicy() {
        if (CalendarUtils2.isEnabledByDefault()) {
            Logger.info("StatementUpdateDialog", "startPrivacyPolicy, to System PersonalInfo")
            ContinueManager.gotoSystemStatement(context)
        } else {
            val intent = Intent(getContext(), PersonalInfoActivity::class.java)
            getContext()?.startActivity(intent)
        }
    }

    /**
     * The policy text is passed to getString as a format argument and the result goes through
     * String.format again, which only changes text that still holds a format specifier. Example:
     * "See %1$s." with "Policy" gives "See Policy.", and the span covers indexes 4 to 10, the
     * first occurrence found by indexOf.
     */
    fun buildStatementText(): CharSequence? {
        val policyText = resources.getString(R.string.personal_protection_policy)
        val originText = resources.getString(R.string.update_statement_desc_new, policyText)
        val formatText = String.format(originText, policyText)
        val policyStart = formatText.indexOf(policyText)
        val policyEnd = policyStart + policyText.length

        // No span is built without an attached activity, so the plain formatted String is
        // returned.
        val activity = getActivity() ?: return formatText

        val privacyPolicy = COUIClickableSpan(activity).apply {
            setStatusBarClickListener {
                startPrivacyPolicy()
            }
        }
        val spannable = SpannableStringBuilder(formatText)
        spannable.setSpan(privacyPolicy, policyStart, policyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Reaches the drag handle through the sheet's draggable layout; if either is null nothing is
     * hidden, and non-sheet dialogs are ignored.
     */
    private fun hideDragView() {
        val dialog = dialog
        if (dialog is COUIBottomSheetDialog) {
            val sheetDialog = dialog
            val dragView = sheetDialog.dragableLinearLayout?.dragView
            dragView?.visibility = View.GONE
        }
    }
}
