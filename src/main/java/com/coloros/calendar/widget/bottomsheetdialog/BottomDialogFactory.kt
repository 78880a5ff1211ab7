/*
 * Builds and shows a COUI alert dialog from settings given by a subclass or caller. The show entry
 * points all lead to setupAndShow, which stores the context, title, positive button, layout id and
 * centering. Then showDialog chooses a theme, fills the builder, may anchor the dialog to a view
 * or point on large screens, and shows it. Subclasses implement onContentReady to bind the
 * inflated layout, and may override the theme, builder setup, dismiss hook and callback. Button
 * clicks and cancelling set isClicked, and the positive button also runs dismissCallback.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import log.Logger2

/**
 * 提供一个弹框通用模版.
 * */
abstract class BottomDialogFactory {

    /**
     * 产生正在显示的弹框
     */
    var dialog: AlertDialog? = null
        /**
         * Only showDialog sets this, and nothing here clears it after the dialog closes, so use
         * isShowing to test visibility.
         */
        private set
    /**
     * 全局上下文
     */
    lateinit var mContext: Context
    /**
     * 弹框布局的layout id
     */
    var layoutId = -1
    /**
     * 取消对话框标志位
     */
    private var cancelable = true

    /**
     * 允许dismiss标志位
     */
    var allowDismiss = true
    /**
     * 标题的resource
     */
    private var titleRes = 0
    /**
     * 正按钮wording resource
     */
    private var positiveRes = 0
    /**
     * dialog layout 填入
     */
    lateinit var mInflater: LayoutInflater
    /**
     * 前面显示按钮
     */
    var showButtons = true
    /**
     * 判断按钮点击
     */
    var isClicked = false
    /**
     * 正按钮点击后的回调
     */
    var dismissCallback: DismissCallback? = null

    /**
     * 窗口显示类型，默认为False
     */
    var centered = false
        /**
         * Recomputed on each setupAndShow. It is true when the caller asks for it, or when
         * adaptive is on and the screen is large.
         */
        private set

    private var useWindowStyle = false

    private var adaptive = false

    private var isFollow = false

    private var messageRes = -1

    private var anchorPosition: Pair<Float, Float>? = null
    var anchorView: View? = null
        private set

    var assigned = false

    companion object {
        /**
         * Large screens get centered gravity and the alpha animation; other screens get bottom
         * gravity and the standard animation. showDialog applies these only when useWindowStyle is
         * on.
         */
        fun getWindowGravity(context: Context): Int {
            if (DeviceHelper.isLargeScreen(context)) {
                return Gravity.CENTER
            } else {
                return Gravity.BOTTOM
            }
        }

        fun getWindowAnimStyle(context: Context): Int {
            if (DeviceHelper.isLargeScreen(context)) {
                return R.style.Animation_COUI_Dialog_Alpha
            } else {
                return R.style.Animation_COUI_Dialog
            }
        }
    }

    /**
     * 定义dialog的主题.
     *
     * @return 主题的resource。
     */
    open fun getThemeStyle(): Int {
        // The assigned style wins over centered, and showAssigned is what sets assigned here.
        if (assigned)
            return R.style.COUIAlertDialog_BottomAssignment
        return if (centered) R.style.COUIAlertDialog_CustomCenter else R.style.COUIAlertDialog_CustomBottom
    }

    /**
     * 没有自定义布局时，通过builder配置dialog.
     *
     * @param builder 构建的dialog
     */
    open fun configureBuilder(builder: COUIAlertDialogBuilder) {}

    /**
     * Receives the view that was set on the builder, so subclasses bind their content to it after
     * the dialog is shown.
     */
    abstract fun onContentReady(layout: View?)

    /**
     * 当dialog被dismiss时回调
     */
    open fun onDismiss() {
        Logger2.i("BottomDialogFactory", "${javaClass.canonicalName}   onDismiss")
    }

    open fun hasCustomLayout(): Boolean {
        return true
    }

    /**
     * Any Boolean the callback returns is ignored.
     */
    open fun notifyCallback() {
        dismissCallback?.onAction()
    }

    /**
     * 以指定样式显示带消息的弹框
     */
    fun showAssigned(
        context: Context, cancelable: Boolean,
        title: Int, positive: Int, message: Int, layout: View?
    ) {
        // layoutId is -1 here, so no layout is inflated: showDialog sets the stored message and
        // falls back to configureBuilder.
        this.messageRes = message
        this.assigned = true
        show2(context, cancelable, title, positive, -1, layout)
    }

    /**
     * @param context    全局上下文
     * @param title      Title的resource.
     * @param positive   正按钮的resource.
     * @param layoutId   弹框布局的layout id
     * @param anchorView 弹框的锚点view
     */
    fun showWithLayoutId(
        context: Context,
        title: Int,
        positive: Int,
        layoutId: Int,
        anchorView: View?
    ) {
        show2(context, true, title, positive, layoutId, anchorView)
    }

    fun showSimple(
        context: Context, cancelable: Boolean, title: Int,
        positive: Int, layoutId: Int
    ) {
        show2(context, cancelable, title, positive, layoutId, null)
    }

    fun show2(
        context: Context,
        cancelable: Boolean,
        title: Int,
        positive: Int,
        layoutId: Int,
        anchorView: View?
    ) {
        setupAndShow(context, cancelable, title, positive, layoutId, anchorView, null)
    }

    fun setupAndShow(
        context: Context,
        cancelable: Boolean,
        title: Int,
        positive: Int,
        layoutId: Int,
        anchorView: View? = null,
        anchorPosition: Pair<Float, Float>? = null,
        centered: Boolean = false
    ) {
        this.mContext = context
        this.cancelable = cancelable
        this.titleRes = title
        this.positiveRes = positive
        this.layoutId = layoutId
        // For example, with adaptive on and a large screen, centered is true even though the
        // argument defaults to false.
        this.centered = centered || (adaptive && DeviceHelper.isLargeScreen(context))
        // Must be set before showDialog, because inflateLayout reads it.
        mInflater =
            this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // showDialog returns null when a dialog is already showing or no layout was inflated, and
        // onContentReady is then skipped.
        showDialog(anchorView, anchorPosition)?.let {
            onContentReady(it)
        }
    }

    /**
     * 展示一个对话框
     * show* 不同map到  showDialog 最终不同的配置逻辑
     */
    fun showDialog(anchorView: View?, anchorPosition: Pair<Float, Float>?): View? {
        // Returning early keeps the visible dialog, even though setupAndShow has already replaced
        // the stored settings.
        if (dialog?.isShowing == true) {
            return null
        }

        // A custom layout needs both hasCustomLayout() and a layout id other than -1; otherwise
        // configureBuilder fills the dialog.
        val layout: View? = if (hasCustomLayout() && layoutId != -1) {
            inflateLayout()
        } else null
        val builder = COUIAlertDialogBuilder(mContext, getThemeStyle())
        builder.setRegisterConfigurationChangeCallBack(false)
        // A title of 0 means none, while a message uses -1 for none.
        if (titleRes != 0) {
            builder.setTitle(titleRes)
        }
        if (messageRes != -1) {
            builder.setMessage(messageRes)
        }
        if (layout != null) {
            builder.setView(layout)
        } else {
            configureBuilder(builder)
        }
        if (showButtons) {
            // The cancel button is added whenever showButtons is on, but the positive button only
            // when positiveRes is not -1.
            builder.setNegativeButton(R.string.cancel) { _, _ -> isClicked = true }
            if (this.positiveRes != -1) {
                builder.setPositiveButton(positiveRes) { _, _ ->
                    isClicked = true
                    notifyCallback()
                }
            }
        }

        // Cancelling the dialog is also counted as a click.
        builder.setOnCancelListener {
            isClicked = true
        }

        // Because `and` evaluates both sides, the large-screen check runs even when useWindowStyle
        // is false.
        if (useWindowStyle and DeviceHelper.isLargeScreen(mContext)) {
            builder.setWindowGravity(getWindowGravity(mContext))
            builder.setWindowAnimStyle(getWindowAnimStyle(mContext))
        }

        Logger2.d("BottomDialogFactory", "isFollow set ${DeviceHelper.isLargeScreen(mContext)} $anchorPosition")
        // With a point on a large screen, the builder is created at that point. For example,
        // (120.7f, 45.9f) becomes Point(120, 45) because toInt truncates. With a point but no
        // view, only a plain create runs.
        if ((anchorPosition != null) and DeviceHelper.isLargeScreen(mContext)) {
            if (anchorView != null && anchorPosition != null) {
                builder.create(
                    anchorView,
                    Point(
                        anchorPosition.first.toInt(),
                        anchorPosition.second.toInt()
                    )
                )
            } else {
                builder.create()
            }
            isFollow = true
        }
        this.anchorPosition = anchorPosition
        this.anchorView = anchorView

        builder.setOnDismissListener {
            onDismiss()
        }

        // This value depends only on whether an anchor view was given on a large screen, and it
        // replaces the value set above.
        isFollow = ((anchorView != null) and DeviceHelper.isLargeScreen(mContext))
        Logger2.d("BottomDialogFactory", "isFollow set ${DeviceHelper.isLargeScreen(mContext)} $anchorView")
        // A view given without a point shows next to that view. A point, or no anchor at all, goes
        // through plain show().
        dialog = if (anchorPosition == null && anchorView != null) {
            builder.show(anchorView)
        } else {
            builder.show()
        }

        // This is null when no custom layout was inflated, which tells setupAndShow to skip
        // onContentReady.
        return layout
    }

    /**
     * 取消dialog.
     */
    /** On a large window the dialog shows in the middle (from its next showing) instead of at the bottom. */
    fun setAdaptive(adaptive: Boolean) {
        this.adaptive = adaptive
    }

    fun dismiss() {
        // The guard makes dismiss do nothing on a closed or never-created dialog. onDismiss then
        // runs through the listener set in showDialog.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    /**
     * 弹框是否正在显示
     */
    fun isShowing(): Boolean {
        return dialog?.isShowing == true
    }

    /**
     * 得到inflate的完整view
     */
    fun inflateLayout(): View {
        // Inflated without a parent view; showDialog then hands it to the builder through setView.
        if (layoutId == -1) throw IllegalArgumentException("ColorBottomSheetDialogFactory has no layout id")
        return mInflater.inflate(layoutId, null)
    }
}
