/*
 * Shows a bottom sheet that cannot be dragged, asking the user to keep to basic functions, with a
 * full-page statement whose text holds a tappable policy link. show() builds the dialog first,
 * then the statement, then installs the statement as the content, and it must run before anything
 * else because both fields are lateinit. Accepting dismisses the sheet, turns features off through
 * RequestInternetDialog and broadcasts the accept action 200 ms later. The exit button dismisses
 * the sheet and opens MiniAppStatementDialog instead. Pressing back finishes the activity and
 * removes its task.
 */
package com.android.calendar.ui.schedulecard.privacy

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import app.system.StatusBarUtils
import app.util.TimedClickableSpan
import com.android.calendar.ui.schedulecard.ScheduleCardActivity
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.oplus.calendar.R
import com.oplus.calendar.scenecard.todo.TodoListActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import syvator.ContinueManager

class MiniAppBasicSkillsDialog(val activity: Activity) {
    /**
     * Assigned only in initStatement; reading it before show() throws an uninitialized-property
     * error.
     */
    private lateinit var mNormalStatement: COUIFullPageStatement

    /**
     * Assigned in createMainDialog. The statement's button listeners read it, so it must exist
     * before they can fire.
     */
    private lateinit var mainDialog: COUIBottomSheetDialog

    /**
     * Sends the accept action twice: through LocalBroadcastManager, and as a system broadcast limited to this
     * package. With no application instance only the first goes out.
     */
    private fun acceptPolicy(){
        // The internet flags are reset before either broadcast is sent.
        StatementFlagUtils.resetInternetFlags()
        val intent = Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY")
        val localBroadcastManager= LocalBroadcastManager.getInstance(CustomBaseApplication.getApplication())
        localBroadcastManager.sendBroadcast(intent)
        CustomBaseApplication.getApplication()?.let {
            val intent2= Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY")
            intent2.setPackage(it.getPackageName())
            it.sendBroadcast(intent2)
        }
    }

    private fun initStatement() {
        mNormalStatement = COUIFullPageStatement(activity, R.style.Widget_COUI_COUIFullPageStatement_Tiny)
        val resources: Resources = activity.getResources()
        mNormalStatement.setTitleText(resources.getString(R.string.privacy_policy_basic_title))
        mNormalStatement.setButtonText(resources.getString(R.string.privacy_policy_start_use))
        mNormalStatement.setExitButtonText(resources.getString(R.string.title_back_return))
        val span: String = resources.getString(R.string.personal_protection_policy)
        var span2: String = resources.getString(R.string.check_details,span)
        var span3: String = resources.getString(R.string.privacy_policy_use_basic_describe)
        // The description comes first and the details line follows. indexOf finds the first
        // occurrence of the policy name in the joined text. For example, a 40-character
        // description followed by "View Policy" gives start 45 and a span over 45..51. If the name
        // occurs inside the description, the link lands there instead.
        var fullText = span3 + span2
        var spannable = SpannableStringBuilder(fullText)
        var start = fullText.indexOf(span)
        var clickableSpan = TimedClickableSpan(activity)
        clickableSpan.setStatusBarClickListener { openPolicyPage() }
        spannable.setSpan(clickableSpan, start, start + span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mNormalStatement.setAppStatement(spannable)
        // Without LinkMovementMethod, taps on the clickable span are not delivered.
        mNormalStatement.appStatement.setMovementMethod(LinkMovementMethod.getInstance())
        // Stretch the exit button to full width
        mNormalStatement.exitButton.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mNormalStatement.setButtonListener(object :
            COUIFullPageStatement.OnButtonClickListener {
            override fun onBottomButtonClick() {
                if (mainDialog.isShowing) {
                    mainDialog.dismiss()
                }
                // Only the broadcast is delayed, on the main looper. disableFeatures and
                // setUseBasicFunction run at once, before acceptPolicy.
                Handler(Looper.getMainLooper()).postDelayed({ acceptPolicy() }, 200L)
                RequestInternetDialog.disableFeatures()
                RequestInternetDialog.setUseBasicFunction(true)
            }

            override fun onExitButtonClick() {
               // Unlike the accept path, this one sends no broadcast.
               dismissAndShowStatement()
            }

        })
    }

   private fun createMainDialog() {
        mainDialog = object : COUIBottomSheetDialog(activity, R.style.DefaultBottomSheetDialog) {
            override fun onBackPressed() {
                super.onBackPressed()
                // super dismisses the sheet first. Then the whole task is removed, not just the
                // activity.
                activity.finishAndRemoveTask()
            }
        }
        mainDialog.setIsInTinyScreen(true, false)
        // Outside touches and dragging are both disabled, so the sheet can be left only through
        // its two buttons or back.
        mainDialog.setCanceledOnTouchOutside(false)
        mainDialog.setIsShowInMaxHeight(true)
        mainDialog.behavior.setDraggable(false)
        StatusBarUtils.setupDialogWindow(activity, mainDialog, true)
    }

    private fun openPolicyPage() {
        ContinueManager.gotoSystemStatement(activity)
    }

    fun show() {
        createMainDialog()
        initStatement()
        mainDialog.setContentView(mNormalStatement)
        // The drag handle and panel bar are hidden to match the non-draggable behavior.
        mainDialog.dragableLinearLayout.dragView.setVisibility(View.INVISIBLE)
        mainDialog.dragableLinearLayout.panelBarView.setVisibility(View.INVISIBLE)
        mainDialog.show()
    }

    private fun dismissAndShowStatement(){
            mainDialog.dismiss()
        // The continue state is set to 1 only for these two activity types, before the full
        // statement dialog is shown.
        if(activity is TodoListActivity || activity is ScheduleCardActivity){
            ContinueManager.getContinueState().setStateValue(1)
        }
        MiniAppStatementDialog(activity).show()
    }
}
