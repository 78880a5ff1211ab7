/*
 * Builds and shows a bottom-sheet alert dialog with one edit field and Done/Cancel buttons, and
 * hands the trimmed input to a SaveTextListener. The builder is configured once in init. Callers
 * chain setTitle and setSaveTextListener, then call show(), which creates a fresh dialog, wires
 * the buttons and the edit field, and raises the keyboard. The views are looked up only after the
 * dialog exists, so inputEditText, showError and showKeyboard have no effect until show() has run.
 * Clicking Done reports an event and calls the listener but does not close the dialog; the caller
 * closes it with dismiss().
 */
package com.coloros.calendar.utils

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.config.listener.ColorResolver
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.edittext.COUIEditText
import com.garberex.appcompat.edittext.COUIInputView
import com.oplus.calendar.R
import log.Logger2
import app.report.PageReporter

class InputEditTextDialogHelper(val context: Context) {
    private val builder: COUIAlertDialogBuilder
    //点击完成后的回调
    private var saveTextListener: SaveTextListener? = null
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var positiveButton: Button? = null
    private var negativeButton: Button? = null
    private var dialog: AlertDialog? = null
    private var inputView: COUIInputView? = null
    /**
     * Null until show() has found the field in the dialog layout.
     */
    var inputEditText: COUIEditText? = null
        private set

    interface SaveTextListener {
        fun onTextSaved(inputString: String?)
    }

    fun dismiss() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    fun setupInputView() {
        if (dialog != null) {
            // findViewById only works once the dialog has its content, which is why this runs
            // after builder.show().
            inputView = dialog!!.findViewById(R.id.inputViewDialogFileName)
            inputEditText = inputView?.editText
            inputEditText?.setHint(R.string.hint_input_email)
            inputEditText?.setOnTouchListener { view, motionEvent ->
                handleEditTouch(view, motionEvent)
            }
            inputEditText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    // Done is enabled only when the text is not blank after trimming characters up
                    // to the space code point. For example, "  " trims to "" and disables it,
                    // while " a " keeps it enabled.
                    positiveButton!!.isEnabled = !TextUtils.isEmpty(inputEditText!!.text) && !TextUtils.isEmpty(
                        inputEditText!!.text.toString().trim { it <= ' ' }
                    )
                }
            })
            inputEditText?.addOnErrorStateChangedListener(InputErrorStateListener())
        }
    }

    /**
     * 触摸输入框时禁止父布局拦截事件，抬起时恢复
     */
    private fun handleEditTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Called for every touch event, so a scrolling parent does not take the gesture while the
        // field is being touched.
        view.parent.requestDisallowInterceptTouchEvent(true)
        if (MotionEvent.ACTION_UP == motionEvent.actionMasked) {
            view.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false lets the edit text still handle the touch itself.
        return false
    }

    private fun handlePositiveClick(view: View) {
        PageReporter.reportClickEvent(context, "finish_input_dialog")
        if (dialog != null && saveTextListener != null) {
            saveTextListener!!.onTextSaved(if (inputEditText != null && inputEditText!!.text != null) inputEditText!!.text.toString()
                .trim { it <= ' ' } else null)
        }
    }

    private fun handleDialogDismiss(dialog: DialogInterface) {
        PageReporter.reportClickEvent(context, "dismiss_input_dialog")
    }

    fun applyMessage() {
        inputEditText?.setText(message)
    }

    fun setSaveTextListener(mSaveTextListener: SaveTextListener): InputEditTextDialogHelper {
        saveTextListener = mSaveTextListener
        return this
    }

    fun setTitle(title: CharSequence?): InputEditTextDialogHelper {
        this.title = title
        return this
    }

    /**
     * 展示弹窗
     */
    fun show() {
        // The title is applied here because init ran before setTitle could be called.
        builder.setTitle(title)
        // Replaces a dialog that is still showing, so at most one dialog from this helper is
        // visible.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        dialog = builder.show()
        if (dialog != null) {
            positiveButton = dialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
            // Setting the button's own click listener replaces the dialog's default handler, which
            // is why Done leaves the dialog open.
            positiveButton!!.setOnClickListener { view -> handlePositiveClick(view) }
            positiveButton!!.setTextColor(
                ColorResolver.getColorStateList(
                    context,
                    R.color.coui_dialog_button_text_color_center
                )
            )
            negativeButton = dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton!!.setTextColor(
                ColorResolver.getColorStateList(
                    context,
                    R.color.coui_dialog_button_text_color_center
                )
            )
            setupInputView()
            applyMessage()
            showKeyboard()
            // The dismiss listener is attached to the new dialog each time show() runs.
            dialog!!.setOnDismissListener { dialog -> handleDialogDismiss(dialog) }
        }
    }

    /**
     * 弹出软键盘
     */
    fun showKeyboard() {
        val inputEditText = inputEditText
        if (inputEditText == null) {
            Logger2.warn(TAG, "showKeyboard mInputEditText is null")
            return
        }
        inputEditText.isFocusable = true
        inputEditText.requestFocus()
        val window = dialog?.window
        // The focused field plus this mode makes the soft keyboard appear when the dialog window
        // shows.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    fun showError(notice: String) {
        // Before show() has found the input view, the error is silently dropped.
        if (inputView == null) {
            return
        }
        inputView!!.showError(notice)
    }

    private class InputErrorStateListener : COUIEditText.OnErrorStateChangedListener {
        override fun onErrorStateChanged(errorState: Boolean) {
            Logger2.info(TAG, "onErrorStateChanged errorState = $errorState")
        }

        override fun onErrorStateChangeAnimationEnd(errorState: Boolean) {}
    }

    companion object {
        private const val TAG = "InputEditTextDialogHelper"
    }

    init {
        builder = COUIAlertDialogBuilder(context, R.style.BottomSheetDialog_SingleEdit)
        builder.setTitle(title)
        builder.setView(R.layout.single_edit_bottom_alert_dialog_layout)
        // The listeners here are null; the positive click is wired in show() after the dialog is
        // created.
        builder.setPositiveButton(R.string.add_manully_dialog_done, null)
        builder.setNegativeButton(R.string.cancel, null)
    }
}
