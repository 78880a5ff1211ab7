/*
 * Builds a bottom-style alert dialog that asks the user to accept a statement, with two clickable
 * links inside its message text. createDialog inflates the layout, fills the message from
 * buildProtocolText, wires the confirm and back buttons and turns off cancelling; onCreateDialog
 * just returns that dialog. Confirming dismisses the dialog, records preference and flag state,
 * then sends the accept-policy action twice: once through the local broadcaster and once as a
 * package-scoped system broadcast. Back, from the button or the key, finishes the host instead of
 * dismissing, as does the registered finish callback, so the user either accepts or leaves.
 */
package com.coloros.calendar.app.home.statement

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.calendar.AllInOneActivity
import com.android.calendar.oppo.preferences.UserPrivacyActivity
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import app.util.VersionUtil
import calendar.settings.CalendarPreferences
import callback.ActivityFinishCallback
import lifecycle.ActivityFinishManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster

class ExportUserStatementDialog : DialogFragment() {
    companion object {
    }

    /**
     * Order matters: the recommend-subscription preference is set and every statement flag is
     * reset before either broadcast goes out, so receivers of the accept action read the updated
     * state.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
        CalendarPreferences.getInstance().subscribeRecommedState = true
        StatementFlagUtils.resetAll()
        // The local broadcast reaches only receivers registered with the local broadcaster in this
        // process; the second one, limited to this app's package by setPackage, goes through the
        // system to receivers registered there.
        LocalBroadcaster.getInstance(CustomBaseApplication.getApplication()).sendBroadcast(
            Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY"))
        // The system broadcast is sent only when the application instance is non-null.
        CustomBaseApplication.getApplication()?.apply {
            val intent = Intent("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY")
            intent.setPackage(packageName)
            sendBroadcast(intent)
        }
    }

    /**
     * Finishes the host activity of any type; the dialog is not dismissed here.
     */
    private fun onBackClick(view: View) {
        getActivity()?.finish()
    }

    private fun onShowDialog(builder: COUIAlertDialogBuilder, dialogInterface: DialogInterface) {
        builder.updateViewAfterShown()
    }

    /**
     * Returns true for every key, so the dialog does no key handling of its own; back finishes the
     * host only when it is AllInOneActivity and otherwise leaves the dialog showing.
     */
    private fun onKeyBack(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val activity = getActivity() ?: return true
            if (activity is AllInOneActivity) {
                activity.finish()
            }
        }
        return true
    }

    private fun onPrivacyProtocolSpanClick() {
        openPrivacyPage()
    }

    private fun onPersonalProtocolSpanClick() {
        openPrivacyPage(2)
    }

    /**
     * Type 1 is the default used by the privacy link and 2 is used by the personal link; the value
     * travels as the privacy_type extra.
     */
    private fun openPrivacyPage(type:Int = 1) {
        val intent = Intent(context, UserPrivacyActivity::class.java)
        intent.putExtra("privacy_type", type)
        context?.startActivity(intent)
    }

    /**
     * Needs an attached fragment, because it uses layoutInflater, resources and requireContext.
     */
    fun createDialog(): Dialog {
        val rootView = layoutInflater.inflate(R.layout.dialog_export_user_statement,null)
        var buildProtocolText = buildProtocolText()
        val tvMsg: TextView = rootView.findViewById(R.id.tv_message)
        tvMsg.text = buildProtocolText
        // LinkMovementMethod lets the clickable spans in the message receive taps.
        tvMsg.movementMethod = LinkMovementMethod.getInstance()
        rootView.findViewById<COUIButton>(R.id.btn_confirm).setOnClickListener { view ->
            onConfirmClick(view)
        }
        rootView.findViewById<COUIButton>(R.id.btn_back).setOnClickListener { view ->
            onBackClick(view)
        }
        val builder = COUIAlertDialogBuilder(requireContext(),R.style.COUIAlertDialog_Bottom_Alpha)
        builder.setTitle(R.string.import_breeno_dialog_title)
        builder.setView(rootView)
        val dialog = builder.create()
        // The builder is captured in the listener so updateViewAfterShown runs only once the
        // dialog is actually shown.
        dialog.setOnShowListener { dialogInterface ->
            onShowDialog(builder,dialogInterface)
        }
        dialog.setOnKeyListener { dialog, keyCode, event ->
            onKeyBack(dialog, keyCode, event)
        }
        // Neither back nor outside taps cancel; with onKeyBack this leaves the two buttons and the
        // host finishing as the only ways out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Unlike onBackClick, this callback finishes the host only when it is AllInOneActivity.
        ActivityFinishManager.getInstance().register(dialog, ActivityFinishCallback {
            getActivity()?.apply {
                if (this is AllInOneActivity) {
                    this.finish()
                }
            }
        })
        return dialog
    }

    /**
     * Formats both link texts into the chosen template, then finds each with indexOf, which
     * returns only the first occurrence, and covers it with a clickable span. Example: if the
     * result is "Read A and B" and privacyText is "A", the privacy span covers indexes 5 to 6.
     */
    fun buildProtocolText(): SpannableStringBuilder {
        val privacyText = resources.getString(R.string.export_calendar_user_protocol)
        val personalText = resources.getString(R.string.export_calendar_personal_protocol)
        // Systems that VersionUtil reports as at least version 37 get the newer content string,
        // others the older notice; both take the two link texts as format arguments.
        val contentId = if (VersionUtil.isOplusVersionAtLeast37()) {
            R.string.export_user_protocol_content_os_16_3
        } else {
            R.string.export_user_notice_msg
        }
        val originText = resources.getString(contentId,privacyText,personalText)
        val spannableString = SpannableStringBuilder(originText)
        val privacyStart = originText.indexOf(privacyText)
        val privacySpan: COUIClickableSpan = COUIClickableSpan(context)
        privacySpan.setStatusBarClickListener {
            onPrivacyProtocolSpanClick()
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableString.setSpan(privacySpan,privacyStart + 0, privacyStart + privacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val personalStart = originText.indexOf(personalText)
        val personalSpan: COUIClickableSpan = COUIClickableSpan(context)
        personalSpan.setStatusBarClickListener {
            onPersonalProtocolSpanClick()
        }
        spannableString.setSpan(personalSpan,personalStart + 0, personalStart + personalText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog()
    }
}
