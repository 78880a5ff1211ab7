/*
 * Provides a bottom-sheet dialog fragment plus helpers for building an approve/refuse alert dialog
 * whose text contains one tappable link. createAlertDialog formats the content and wraps the
 * argument text in a clickable span via buildClickableText. It then attaches a listener from
 * createTouchListener that decides which touches reach the link and when the pressed state shows.
 * Confirm, cancel and link callbacks are stored through setters and read only when the user acts,
 * so they can be set before or after the dialog is built. Configuration changes resize the current
 * dialog to the new screen width.
 */
package com.coloros.calendar.mvvmbase.base.v

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.utils.DialogWidthUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.oplus.calendar.R
import log.Logger2
import app.system.ScreenUtils
import app.system.StatusBarUtils

/**
 * <pre>
 * desc : 对话框对话框
 * </pre>
 */
open class BaseDialogFragment : DialogFragment() {

    /**
     * Stays null until setOnConfirmCallback is called; until then the positive button only
     * dismisses.
     */
    private var onConfirmCallback: (() -> Unit)? = null

    private var onCancelCallback: (() -> Unit)? = null

    /**
     * Read at click time by the span's listener, so it may be assigned after the clickable text is
     * built.
     */
    private var linkClickListener: COUISecurityAlertDialogBuilder.OnLinkTextClickListener? = null

    fun createAlertDialog(
        titleString: String,
        contentResId: Int,
        argResId: Int,
        extraText: String? = null
    ): Dialog {
        val mCustomView = layoutInflater.inflate(R.layout.alert_dialog_custom_layout, null)
        // -1 skips loading an argument resource; otherwise its string is inserted into the content
        // format and becomes the linked range.
        val dataPrivacyString = if (argResId == -1) "" else ResourcesUtils.getString(argResId)
        val alertContent = ResourcesUtils.getString(contentResId, dataPrivacyString)

        val message = mCustomView.findViewById<TextView>(R.id.message)
        val statement = mCustomView.findViewById<TextView>(R.id.statement)

        // The span is placed at the first occurrence of the argument text inside the formatted
        // content.
        val privacyStart = alertContent.indexOf(dataPrivacyString)
        val privacyLength = dataPrivacyString.length

        val clickableText = buildClickableText(alertContent, privacyStart, privacyLength)

        // With extra text, the plain text goes to message and the linked text moves to the
        // statement view, which is made visible first; otherwise message itself carries the link.
        if (extraText != null) {
            statement.setVisible()
            message.text = extraText
            statement.text = clickableText
            // A transparent highlight hides the selection colour LinkMovementMethod would
            // otherwise paint over the tapped link.
            statement.highlightColor = Color.TRANSPARENT
            statement.movementMethod = LinkMovementMethod.getInstance()
            statement.setOnTouchListener(createTouchListener(privacyStart, privacyLength))
        } else {
            message.highlightColor = Color.TRANSPARENT
            message.text = clickableText
            message.movementMethod = LinkMovementMethod.getInstance()
            message.setOnTouchListener(createTouchListener(privacyStart, privacyLength))
        }

        val builder = COUIAlertDialogBuilder(requireContext()).apply {
            setTitle(titleString)
            setView(mCustomView)
            setPositiveButton(ResourcesUtils.getString(R.string.single_approve_statement_button_approve)) { _, _ ->
                onConfirmCallback?.invoke()
            }
            setNegativeButton(ResourcesUtils.getString(R.string.single_approve_statement_button_refuse)) { _, _ ->
                onCancelCallback?.invoke()
            }
        }

        return builder.create().apply {
            // updateViewAfterShown runs only once the dialog has actually been shown and its views
            // exist.
            setOnShowListener {
                builder.updateViewAfterShown()
            }
        }
    }

    fun buildClickableText(
        content: String,
        start: Int,
        length: Int
    ): SpannableStringBuilder {
        return SpannableStringBuilder(content).apply {
            setSpan(
                COUIClickableSpan(context).apply {
                    setStatusBarClickListener { linkClickListener?.onLinkTextClick() }
                },
                start,
                start + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun createTouchListener(start: Int, length: Int) =
        View.OnTouchListener { v, event ->
            handleLinkTouch(start, length, v, event)
        }

    private fun handleLinkTouch(start: Int, length: Int, v: View, event: MotionEvent): Boolean {
        // Non-TextView views are left unhandled so the event continues through normal dispatch.
        if (v !is TextView) return false

        val textView = v
        val action = event.actionMasked

        val x = event.x
        val y = event.y
        val off = textView.getOffsetForPosition(x, y)

        // Both bounds are exclusive. For example, with start 10 and length 4, offsets 11 to 13
        // count as the link, while 10 and 14 are outside it.
        val link = when {
            off <= start || off >= start + length -> false
            else -> true
        }

        return when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Touches outside the link text are consumed; touches on the link show the pressed state
                if (!link) true else {
                    textView.isPressed = true
                    textView.invalidate()
                    false
                }
            }
            // Returning false lets the movement method keep tracking the gesture.
            MotionEvent.ACTION_MOVE -> false
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                textView.isPressed = false
                // isPressed is cleared immediately, but the redraw is delayed 70 ms so the pressed
                // look stays briefly visible after release.
                textView.postInvalidateDelayed(70)
                false
            }
            else -> false
        }
    }

    fun setOnCancelCallback(callback: () -> Unit) {
        this.onCancelCallback = callback
    }

    fun setOnConfirmCallback(callback: () -> Unit) {
        this.onConfirmCallback = callback
    }

    fun setLinkTextClickListener(callback: COUISecurityAlertDialogBuilder.OnLinkTextClickListener) {
        this.linkClickListener = callback
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.log(TagNamed, "onConfigurationChanged screenWidth is ${newConfig.screenWidthDp}")
        // Acts on the dialog the fragment currently holds; isSmallWidth decides from the new width
        // in dp.
        DialogWidthUtils.adjustDialogWidth(dialog, ScreenUtils.isSmallWidth(newConfig.screenWidthDp))
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press first runs the dialog's default handling, then also finishes the hosting
        // activity if one is attached.
        var dialog = object : COUIBottomSheetDialog(requireContext(),R.style.DefaultBottomSheetDialog) {
            override fun onBackPressed() {
                super.onBackPressed()
                activity?.finish()
            }
        }
        // Window setup is skipped when the fragment has no activity.
        activity?.let { StatusBarUtils.setupDialogWindow(it,dialog,true) }
        return dialog
    }

    companion object {
        private const val TagNamed = "BaseDialogFragment"
    }

}
