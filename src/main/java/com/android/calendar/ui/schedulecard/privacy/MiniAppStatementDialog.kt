/*
 * Builds and shows a bottom-sheet consent dialog for a mini app. show() creates the sheet first,
 * then the full-page statement. CalendarSettings.isEnabledByDefault() picks the statement body:
 * export text or policy text, each with two clickable phrases. Those phrases open description
 * pages through ContinueManager or switch to a follow-up dialog. Approving dismisses the sheet,
 * resets the statement flags and later broadcasts acceptance, while refusing either finishes the
 * activity or opens a second dialog. Both views are lateinit and assigned only inside show(), so
 * no handler may run before it.
 */
package com.android.calendar.ui.schedulecard.privacy

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.android.calendar.ui.schedulecard.ScheduleCardActivity
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.oplus.calendar.R
import com.oplus.calendar.scenecard.todo.TodoListActivity
import app.statistics.EventReporter
import app.system.StatusBarUtils
import app.util.TimedClickableSpan
import app.util.VersionUtil
import log.Logger2
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import syvator.ContinueManager

class MiniAppStatementDialog(
    val activity: Activity
) {

    companion object {}

    /**
     * Assigned in initBottomSheetDialog(); reading it before show() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainDialog: COUIBottomSheetDialog
    /**
     * Assigned in initStatement() before either text builder runs, which matters because
     * buildPolicyStatementText() reads its exit button.
     */
    private lateinit var mNormalStatement: COUIFullPageStatement

    /**
     * Formats one of three templates with the first phrase, appends the details sentence that
     * embeds the policy name, then links each phrase with a TimedClickableSpan at its first
     * occurrence in the combined text.
     */
    private fun buildPolicyStatementText(): SpannableStringBuilder {
        val breenoMore = activity.getString(R.string.user_protocol_content_os_16_2)
        val privatePolicy = activity.getString(R.string.personal_protection_policy)
        val checkDetail = activity.getString(R.string.check_details, privatePolicy)
        // Widens the exit button to full width; this happens only when the policy text is chosen,
        // not on the export path.
        mNormalStatement.exitButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // On API 33 (TIRAMISU) and above the template depends on isOplusVersionAtLeast37(); below
        // 33 the v12 template is used whatever that check returns.
        val fullText =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val resId =
                        if (VersionUtil.isOplusVersionAtLeast37()) {
                            R.string.user_protocol_content_os_16_1_mini
                        } else {
                            R.string.statement_desc_v13_new_more
                        }
                    activity.getString(resId, breenoMore)
            } else {
                activity.getString(R.string.statement_desc_v12_more, breenoMore)
            }) + checkDetail
        val spannable = SpannableStringBuilder(fullText)
        var startIndex: Int
        var endIndex: Int
        // indexOf returns the first match, so if the template repeats the phrase, only its
        // earliest copy becomes clickable.
        startIndex = fullText.indexOf(breenoMore)
        spannable.setSpan(
            TimedClickableSpan(activity).apply {
                setStatusBarClickListener {
                    onBasicSkillsClick()
                }
            }, startIndex, startIndex + breenoMore.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // The search covers the template and the appended details sentence together, so a policy
        // name that also appears in the template links the template's copy, not the one in the
        // details sentence.
        startIndex = fullText.indexOf(privatePolicy)
        endIndex = startIndex + privatePolicy.length
        spannable.setSpan(
            TimedClickableSpan(activity).apply {
                setStatusBarClickListener {
                    onPersonalPolicyClick()
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return spannable
    }

    /**
     * Fills one export template with the user and personal protocol names and links each name with
     * a COUIClickableSpan at its first occurrence; the template depends only on
     * isOplusVersionAtLeast37().
     */
    private fun buildExportStatementText(): SpannableStringBuilder {
        val userProtocolText = activity.getString(R.string.export_calendar_user_protocol)
        val personalProtocolText = activity.getString(R.string.export_calendar_personal_protocol)
        val fullText =
            if (VersionUtil.isOplusVersionAtLeast37()) {
                activity.getString(
                    R.string.export_user_protocol_content_os_16_3,
                    userProtocolText,
                    personalProtocolText
                )
            } else {
                activity.getString(
                    R.string.export_user_notice_msg,
                    userProtocolText,
                    personalProtocolText
                )
            }
        val spannable = SpannableStringBuilder(fullText)
        val userStartIndex = fullText.indexOf(userProtocolText)
        spannable.setSpan(
            COUIClickableSpan(activity).apply {
                setStatusBarClickListener {
                    onExportUserProtocolClick()
                }
            },
            userStartIndex,
            userStartIndex + userProtocolText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val personalStartIndex = fullText.indexOf(personalProtocolText)
        spannable.setSpan(
            COUIClickableSpan(activity).apply {
                setStatusBarClickListener {
                    onExportPersonalProtocolClick()
                }
            },
            personalStartIndex,
            personalStartIndex + personalProtocolText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun initStatement() {
        // Uses the Tiny full-page style; title and both button labels come from string resources.
        mNormalStatement =
            COUIFullPageStatement(activity, R.style.Widget_COUI_COUIFullPageStatement_Tiny)
        val resources = activity.resources
        mNormalStatement.titleText = resources.getString(R.string.import_breeno_dialog_title)
        mNormalStatement.buttonText =
            resources.getString(R.string.single_approve_statement_button_approve)
        mNormalStatement.exitButtonText =
            resources.getString(R.string.single_approve_statement_button_refuse)

        // The same isEnabledByDefault() check also decides what the refuse button does below, so
        // the body text and the refuse behaviour always come as a pair.
        val statement =
            if (CalendarSettings.isEnabledByDefault()) {
                buildExportStatementText()
            } else {
                buildPolicyStatementText()
            }
        mNormalStatement.setAppStatement(statement)
        // Without LinkMovementMethod the spans are drawn but never receive taps, so none of the
        // link handlers would fire.
        mNormalStatement.appStatement.movementMethod =
            LinkMovementMethod.getInstance()
        mNormalStatement.setButtonListener(object : COUIFullPageStatement.OnButtonClickListener {
            override fun onBottomButtonClick() {
                // The approval is reported before anything is dismissed or reset.
                EventReporter.reportStatementClick("200142501", true, activity)
                Logger2.log("MiniAppStatementDialog", "click app statement: true! ")
                // Dismissing only while showing avoids a second dismiss if the sheet was already
                // closed.
                if (mainDialog.isShowing) {
                    mainDialog.dismiss()
                }
                StatementFlagUtils.resetAll()
                // The card's window runs acceptPolicy 200 ms after the dismiss request and flag
                // reset, so acceptance follows the dialog closing rather than running inside the
                // click (the dismissed statement view has left its window and would never run it).
                activity.window.decorView.postDelayed({
                    acceptPolicy()
                }, 200L)
            }

            override fun onExitButtonClick() {
                // When enabled by default, refusing closes the sheet and finishes the activity;
                // otherwise the user is sent to the second basic-skills dialog instead of leaving.
                if (CalendarSettings.isEnabledByDefault()) {
                    mainDialog.dismiss()
                    activity.finish()
                } else {
                    showBasicSkillsTwoDialog()
                }
            }
        })
    }

    private fun initBottomSheetDialog() {
        mainDialog =
            object : COUIBottomSheetDialog(activity, R.style.DefaultBottomSheetDialog) {
                // super.onBackPressed() closes the sheet, then the whole task is finished and
                // removed, not just this activity.
                override fun onBackPressed() {
                    super.onBackPressed()
                    activity.finishAndRemoveTask()
                }
            }
        // Outside touches are ignored and dragging is off, so only the two buttons or Back can
        // close the sheet.
        mainDialog.setIsInTinyScreen(true, false)
        mainDialog.setCanceledOnTouchOutside(false)
        mainDialog.setIsShowInMaxHeight(true)
        mainDialog.behavior.isDraggable = false
        StatusBarUtils.setupDialogWindow(activity, mainDialog, true)
    }

    // 接受政策
    private fun acceptPolicy() {
        // Resets the internet flags, then sends the same action twice: in-process through
        // LocalBroadcastManager and as a system broadcast limited to this app's package, so
        // receivers of either kind get it.
        StatementFlagUtils.resetInternetFlags()
        LocalBroadcaster
            .getInstance(CustomBaseApplication.getApplication())
            .sendBroadcast(Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY"))
        CustomBaseApplication.getApplication()?.let { context ->
            Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY").apply {
                setPackage(context.packageName)
                context.sendBroadcast(this)
            }
        }
    }

    private fun onBasicSkillsClick() {
        showBasicSkillsDialog()
    }

    private fun onPersonalPolicyClick() {
        // The personal-policy link opens the description page with state 1; the export links use
        // states 2 and 3 through openPolicyPage().
        ContinueManager.showMainDisplayWithDescription(activity, currentState = 1)
    }

    private fun onExportUserProtocolClick() {
        openPolicyPage()
    }

    private fun onExportPersonalProtocolClick() {
        openPolicyPage(2)
    }

    /**
     * Maps type 1 to state 2 and type 2 to state 3; any other value does nothing. Example:
     * onExportPersonalProtocolClick() passes 2, which opens state 3.
     */
    private fun openPolicyPage(type: Int = 1) {
        when (type) {
            1 -> {
                ContinueManager.showMainDisplayWithDescription(activity, currentState = 2)
            }

            2 -> {
                ContinueManager.showMainDisplayWithDescription(activity, currentState = 3)
            }
        }
    }

    private fun showBasicSkillsDialog() {
        mainDialog.dismiss()
        if (activity is ScheduleCardActivity || activity is TodoListActivity) {
            ContinueManager.getContinueState().setStateValue(2)
        }
        MiniAppBasicSkillsDialog(activity).show()
    }

    private fun showBasicSkillsTwoDialog() {
        // Same as showBasicSkillsDialog() but sets continue state 3 and shows
        // MiniAppBasicSkillsTwoDialog.
        mainDialog.dismiss()
        if (activity is ScheduleCardActivity || activity is TodoListActivity) {
            ContinueManager.getContinueState().setStateValue(3)
        }
        MiniAppBasicSkillsTwoDialog(activity).show()
    }

    fun show() {
        // The sheet must exist before initStatement(), whose refuse and approve handlers dismiss
        // it, and the statement must exist before it becomes the content view.
        initBottomSheetDialog()
        initStatement()
        mainDialog.setContentView(mNormalStatement)
        // INVISIBLE hides the drag handle and panel bar but keeps their layout space.
        mainDialog.dragableLinearLayout.dragView.visibility = View.INVISIBLE
        // TODO 为什么不是GONE
        mainDialog.dragableLinearLayout.panelBarView.visibility = View.INVISIBLE
        mainDialog.show()
    }

}
