/*
 * Builds and shows a bottom-sheet dialog around a layout chosen by a subclass, then hands the
 * inflated view back to that subclass. `initialize` stores its arguments and runs three steps in
 * order: `createContentView` creates, configures and shows the dialog, `setupToolbar` titles the
 * toolbar, and `onContentCreated` lets the subclass fill the content. Outside taps, the back key
 * and panel drags can each be made to warn with a toast first. Each warning has its own timestamp,
 * so a second try within 2000 ms goes through.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import app.config.listener.ColorResolver
import com.garberex.appcompat.panel.COUIBottomSheetBehavior
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.calendar.R
import toast.ToastHelper

abstract class BaseBottomSheetDialogFactory {
    /**
     * Used as the confirm button's label; `getString` is called on it whenever `showButtons` is
     * true.
     */
    private var buttonTextRes: Int = 0
    lateinit var mContext: Context
    lateinit var mInflater: LayoutInflater
    /**
     * Assigned only when `showButtons` is true; reading it otherwise throws because it is
     * lateinit.
     */
    lateinit var mSaveBtn: Button
    private var dragVisible: Boolean = true
    private var titleRes: Int = 0
    private var exitConfirmEnabled = false
    private var toastEnabled = false
    /**
     * These three timestamps throttle the pull-down, outside-tap and back-key toasts separately,
     * and they are reset to 0 for each new dialog.
     */
    private var lastPullDownToastTime = 0L
    private var lastSpaceToastTime = 0L
    private var lastBackToastTime = 0L
    /**
     * Assigned only after the dialog has been shown, so it is still null while the content view is
     * being built.
     */
    var dialog: HideKeyBoardBottomSheetDialog? = null
    var layoutId: Int = -1

    /**
     * These three flags are read during `initialize`, so they must be set before it is called.
     */
    var showButtons = true

    var centerTitle = true

    var showToolbar = true

    var dismissCallback: DismissCallback? = null

    fun initialize(context: Context, dragVisible: Boolean, layoutId: Int) {
        initialize(context, dragVisible, 0, 0, layoutId)
    }

    fun initialize(
        context: Context,
        dragVisible: Boolean,
        titleRes: Int,
        buttonTextRes: Int,
        layoutId: Int
    ) {
        // The fields are stored first because `createContentView` reads `layoutId`,
        // `buttonTextRes` and `dragVisible`.
        this.mContext = context
        this.dragVisible = dragVisible
        this.titleRes = titleRes
        this.buttonTextRes = buttonTextRes
        this.layoutId = layoutId

        mInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Returns null if a dialog from this factory is still showing; the toolbar step then does
        // nothing and `onContentCreated` receives null.
        val contentView = createContentView()
        setupToolbar(contentView)
        onContentCreated(contentView)
    }

    fun inflateContent(): View {
        if (layoutId == -1) {
            throw Exception("ColorBottomSheetDialogFactory has no layout id")
        }
        // It is inflated with no parent, so the dialog's `setContentView` attaches it.
        return mInflater.inflate(layoutId, null)
    }

    private fun setupPanelDragListener() {
        if (!exitConfirmEnabled) return
        (dialog?.behavior as COUIBottomSheetBehavior<*>).setPanelDragListener {
            val currentTime = System.currentTimeMillis()
            if (toastEnabled && (currentTime - lastPullDownToastTime > 2000)) {
                ToastHelper.showToast(R.string.panel_pull_down_toast)
                lastPullDownToastTime = currentTime
                true
            } else {
                false
            }
        }
    }

    private fun setupToolbar(contentView: View?) {
        if (!showToolbar) return
        contentView?.findViewById<COUIToolbar>(R.id.normal_bottom_sheet_toolbar)?.apply {
            setTitle(titleRes)
            setIsTitleCenterStyle(centerTitle)
        }
    }

    abstract fun onContentCreated(view: View?)

    open fun onConfirm() {
        // A null callback or a false result keeps the dialog open.
        if (dismissCallback?.onAction() == true) {
            dialog?.dismiss()
        }
    }

    private fun createContentView(): View? {
        if (dialog?.isShowing == true) {
            return null
        }
        // With the timestamps at 0, the first warning in a new dialog always passes the 2000 ms
        // check, because `currentTime - 0` is far larger.
        lastPullDownToastTime = 0L
        lastSpaceToastTime = 0L
        lastBackToastTime = 0L
        val contentView = inflateContent()
        val dialogInner = HideKeyBoardBottomSheetDialog(
            mContext, R.style.COUIFitContentBottomSheetDialog
        )
        dialogInner.navColor = dialogInner.context.getColor(R.color.color_navigationBar)
        dialogInner.setContentView(contentView)
        if (exitConfirmEnabled) {
            // A first tap outside only shows a toast; a second one within 2s dismisses.
            dialogInner.setOutSideViewTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    val currentTime = System.currentTimeMillis()
                    // When `toastEnabled` is false, this condition fails, so a single outside tap
                    // dismisses the dialog at once. Returning true consumes every outside touch
                    // event.
                    if (toastEnabled && (currentTime - lastSpaceToastTime > 2000)) {
                        contentView?.post {
                            dialogInner.doFeedbackAnimation()
                        }
                        ToastHelper.showToast(R.string.panel_click_space_area_view_toast)
                        lastSpaceToastTime = currentTime
                    } else {
                        dialogInner.dismiss()
                    }
                }
                true
            }
            dialogInner.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (toastEnabled) {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastBackToastTime > 2000) {
                            // Returning false lets the dialog's own back handling run next.
                            // Turning off cancel here makes that back press do nothing, and a
                            // second press within 2000 ms turns cancel back on, so that press
                            // closes the dialog.
                            dialogInner.setCancelable(false)
                            contentView?.post {
                                dialogInner.doFeedbackAnimation()
                            }
                            ToastHelper.showToast(R.string.panel_back_toast)
                            lastBackToastTime = currentTime
                        } else {
                            dialogInner.setCancelable(true)
                        }
                    }
                }
                false
            }
        }

        if (showButtons) {
            // The left button is labelled Cancel and dismisses the dialog; the right button uses
            // `buttonTextRes` and runs `onConfirm`.
            dialogInner.dragableLinearLayout.setUpBottomBar(
                false,
                mContext.resources.getString(R.string.cancel),
                { dialogInner.dismiss() },
                null,
                null,
                mContext.resources.getString(buttonTextRes),
                {
                    onConfirm()
                }
            )
            mSaveBtn = dialogInner.dragableLinearLayout.findViewById(android.R.id.button1)
            val cancelButton =
                dialogInner.dragableLinearLayout.findViewById<Button>(android.R.id.button2)

            mSaveBtn.setTextColor(
                ColorResolver.getColorStateList(
                    mContext,
                    R.color.coui_dialog_button_text_color_center
                )
            )

            cancelButton.setTextColor(
                ColorResolver.getColorStateList(
                    mContext,
                    R.color.coui_dialog_button_text_color_center
                )
            )
        }
        // The drag view's visibility and the panel drag listener are set only after `show`.
        dialogInner.show()

        dialogInner.dragableLinearLayout.dragView.visibility =
            if (dragVisible) View.VISIBLE else View.INVISIBLE

        dialog = dialogInner
        setupPanelDragListener()

        return contentView
    }
}
