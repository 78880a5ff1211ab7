/*
 * A bottom sheet dialog that is set up through chained setters and then built by createDialog.
 * createDialog makes a second dialog instance, inflates the reminder layout into it and copies in
 * this instance's title, message, click info and both click listeners. The setters write lateinit
 * fields, so setDialogTitle, setMessage, setClickInfo, setPositiveClick and setNegativeClick must
 * each run before createDialog, or reading the field throws. After layout, the message's measured
 * height decides whether a footer and bottom padding are shown. The companion builds a
 * SpannableString whose clickable span forwards to a ClickCallback.
 */
package com.coloros.calendar.app.home.statement

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.calendar.AllInOneActivity
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.statement.COUIMaxHeightScrollView
import com.oplus.calendar.R

class PrivacyPolicyBottomSheetDialog(
    private var mContext: Context,
    private var mTheme: Int
) : COUIBottomSheetDialog(mContext, mTheme) {

    /**
     * Becomes the built dialog's draggable flag and defaults to true.
     */
    var isDragViewEnable = true

    var isCanceledTouchOutside = true

    lateinit var mMessage: CharSequence

    lateinit var mNegativeClickListener: View.OnClickListener

    var mNegativeResId = 0

    var mPositiveResId = 0

    lateinit var mPositiveClickListener: View.OnClickListener

    lateinit var mTitle: CharSequence

    lateinit var mClickInfo: CharSequence

    private var dialogOnKeyDownListener: DialogOnKeyDownListener? = null

    fun getDialogOnKeyDownListener(): DialogOnKeyDownListener? {
        return null
    }

    fun setDialogOnKeyDownListener(listener: DialogOnKeyDownListener?) {
    }

    interface DialogOnKeyDownListener

    interface ClickCallback {
        fun onClick()
    }

    /**
     * Returns the new dialog, not this one. The flags and texts are read from this instance only
     * at call time, so later changes here do not reach a dialog that is already built.
     */
    fun createDialog(): PrivacyPolicyBottomSheetDialog {
        // 在这里创建并配置 Dialog

        val mDialog = PrivacyPolicyBottomSheetDialog(mContext, mTheme)

        // setContentView has to come first, because the view lookups below search the dialog's
        // contentView.
        mDialog.setContentView(
            LayoutInflater.from(mDialog.mContext).inflate(R.layout.layout_reminder_bottom_sheet, null)
        )
        val contentView: View = mDialog.contentView

        val titleText = contentView.findViewById<TextView>(R.id.reminder_title)
        titleText.text = mTitle

        val positiveButton = contentView.findViewById<COUIButton>(R.id.reminder_button_positive)
        positiveButton.text = "使用的词条001"
        // The stored listener gets the button itself as the clicked view.
        positiveButton.setOnClickListener {
            mPositiveClickListener.onClick(positiveButton)
        }
        val negativeButton = contentView.findViewById<COUIButton>(R.id.reminder_button_negative)
        negativeButton.text = "使用词条002"
        negativeButton.setOnClickListener {
            mNegativeClickListener.onClick(negativeButton)
        }
        val messageText = contentView.findViewById<TextView>(R.id.reminder_message)
        messageText.text = mMessage

        // LinkMovementMethod lets clickable spans inside the message react to taps.
        messageText.movementMethod = LinkMovementMethod()

        // 等待布局完成后检测高度
        messageText.post {

            // This runs inside post so the height is read after layout, when it has been measured.
            // The height in pixels is compared with dp_248 turned into pixels. For example, if
            // dp_248 comes to 744 px, a 900 px message shows the footer and gets dp_20 of bottom
            // padding. With clipToPadding false, scrolled text can draw into that padding.
            if (messageText.height > messageText.context.resources.getDimension(R.dimen.dp_248)) {
                mDialog.contentView.findViewById<View>(R.id.message_footer).visibility =
                    View.VISIBLE
                mDialog.contentView.findViewById<COUIMaxHeightScrollView>(R.id.reminder_scrollview)
                    .apply {
                        clipToPadding = false
                        setPadding(
                            0,
                            0,
                            0,
                            context.resources.getDimensionPixelSize(R.dimen.dp_20)
                        )
                    }
            } else {
                // Shorter messages hide the footer and set the padding back to zero, so the scroll
                // view leaves no extra space under the text.
                mDialog.contentView.findViewById<View>(R.id.message_footer).visibility =
                    View.GONE
                mDialog.contentView.findViewById<COUIMaxHeightScrollView>(R.id.reminder_scrollview)
                    .apply {
                        clipToPadding = true
                        setPadding(
                            0,
                            0,
                            0,
                            0
                        )
                    }
            }

        }


        val clickInfoText = contentView.findViewById<TextView>(R.id.reminder_click_info)
        clickInfoText.text = mClickInfo

        clickInfoText.movementMethod = LinkMovementMethod()

        // These two settings are taken from this instance's properties when the dialog is built.
        mDialog.behavior.isDraggable = isDragViewEnable

        mDialog.setCanceledOnTouchOutside(isCanceledTouchOutside)

        // INVISIBLE hides the drag handle but keeps its space, whatever isDragViewEnable says.
        mDialog.dragableLinearLayout.getDragView().visibility = View.INVISIBLE

        // Returning true consumes every key event, back included, but only when the dialog's
        // context is an AllInOneActivity; otherwise keys get the default handling.
        mDialog.setOnKeyListener { _, _, _ ->
            mDialog.mContext is AllInOneActivity
        }

        return mDialog
    }

    // 设置点击消息
    fun setClickInfo(info: CharSequence): PrivacyPolicyBottomSheetDialog {
        mClickInfo = info
        return this
    }

    // 设置消息
    fun setMessage(message: CharSequence): PrivacyPolicyBottomSheetDialog {
        mMessage = message
        return this
    }

    // 设置取消按钮
    fun setNegativeClick(
        resId: Int,
        listener: View.OnClickListener
    ): PrivacyPolicyBottomSheetDialog {
        mNegativeResId = resId
        mNegativeClickListener = listener
        return this
    }

    // 设置确认按钮
    fun setPositiveClick(
        resId: Int,
        listener: View.OnClickListener
    ): PrivacyPolicyBottomSheetDialog {
        mPositiveResId = resId
        mPositiveClickListener = listener
        return this
    }

    // 设置标题
    fun setDialogTitle(title: CharSequence): PrivacyPolicyBottomSheetDialog {
        mTitle = title
        return this
    }

    companion object {

        const val RESTRICTED_DIALOG_SHOWING : String = "restricted_dialog_showing"

        /** A click on the statement's link: the callback's click, when there is a callback. */
        @JvmStatic
        fun invokeClick(callback: ClickCallback?): Unit? = callback?.onClick()

        /**
         * Passes the same arguments straight to buildStatementString.
         */
        @JvmStatic
        fun buildPageStatementString(
            context: Context,
            type: Int,
            resId : Int,
            callback: ClickCallback
        ): SpannableString {
            return buildStatementString(context, type, resId, callback)
        }

        /**
         * Each click on the span calls callback.onClick, and the link is drawn with textColor.
         */
        fun createClickableSpan(
            textColor: ColorStateList,
            callback: ClickCallback
        ): PolicyClickableSpan {
            val span = PolicyClickableSpan.create(textColor)
            span.setClickCallback { callback.onClick() }
            return span
        }

        /**
         * 构建字符
         *
         * @param context context
         * @param type type
         * @param callback callback
         * @return 声明
         */
        @JvmStatic
        fun buildStatementString(
            context: Context,
            type: Int,
            resId : Int,
            callback: ClickCallback
        ): SpannableString {

            val statementStr = "statementText1111111111"

            val clickStrResID = "spanStr111111111111111111"

            // indexOf returns -1 when the click text is not found in the statement; in that case
            // no span is set and plain text is returned.
            val start = statementStr.indexOf(clickStrResID)
            // A ColorStateList lets the link color change with view state, such as pressed.
            val textColor = context.getColorStateList(R.color.event_cancel_color)

            val span = createClickableSpan(textColor, callback)
            val statement = SpannableUtils.toSpannableString(statementStr)
            if (start >= 0) {
                // The span runs from start up to, but not including, start plus the click text's
                // length, so it covers exactly the matched text.
                statement.setSpan(span, start, start + clickStrResID.length, 33)
            }

            return statement
        }
    }
}
