/*
 * Builds the content of a bottom-sheet panel where the user names a new calendar, writes a
 * description and picks a color, all bound to CreateCalendarViewModel. initView inflates the
 * binding into the panel, then sets up the toolbar, a logout receiver, the view listeners and the
 * LiveData observers. Save taps go to the view model, and its events drive the Save item's enabled
 * state, description trimming, error dialogs and closing. Every close path dismisses the parent
 * COUIBottomSheetDialogFragment. An add-calendar listener is handed to the view model in initView,
 * and the finish event invokes it.
 */
package com.coloros.calendar.app.calendar.createcalendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.android.calendar.oppo.utils.ByteLengthFilter
import com.android.calendar.oppo.utils.ByteLengthFilter2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.databinding.FragmentCreateCalendarBinding
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.foundation.utillib.widget.BaseCOUIPanelFragment
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CommonUtils as KeyboardUtils
import com.coloros.calendar.widget.CommonDialogView
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.oplus.calendar.R
import app.system.FastClickUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import log.Logger2 as Logger
import toast.ToastHelper
import me.goldze.mvvmhabit.base.BaseViewModel

class CreateCalendarFragment : BaseCOUIPanelFragment(){
    private lateinit var binding: FragmentCreateCalendarBinding
    private val viewModel by lazy { ViewModelProvider(this).get(CreateCalendarViewModel::class.java) }
    /**
     * Time of the last drag that showed the pull-down toast. A second drag within
     * CLICK_INTERVAL_TIME of it dismisses the panel instead.
     */
    private var mLastDragTime: Long = 0L
    /**
     * Time of the last back-key toast. A back release within CLICK_INTERVAL_TIME of it is not
     * consumed.
     */
    private var mLastClickBackKeyTime: Long = 0L
    /**
     * Set once the parent dialog reports a cancel. From then on the drag listener returns false
     * and shows no toast.
     */
    private var mDismissFromCancel = false

    /**
     * Created in initLocalBroadcast and unwrapped with !! in onDestroy, so onDestroy relies on
     * initView having run.
     */
    private var mLocalReceiver: LocalBroadcastReceiver? = null
    private var mLocalBroadcastManager: LocalBroadcaster? = null
    private val mIntentFilter: IntentFilter = IntentFilter()
    /**
     * Assigned in initToolbar. setSaveItemEnabled unwraps it, so the mSaveEnabled observer must be
     * registered after initToolbar, which initView's order ensures.
     */
    private var mSaveItem: MenuItem? = null

    private var mLoadingDialog: AlertDialog? = null
    /**
     * Held until initView copies it into the view model. A listener set after initView is not
     * forwarded.
     */
    private var calendarAddedListener: ((CalendarEntity) -> Unit)? = null

    companion object {
        private const val TAG = "CreateCalendarFragment"
        /**
         * Passed to ByteLengthFilter on the name field.
         */
        private const val MAX_LENGTH_NAME = 30
        private const val MAX_LENGTH_DESCRIBE = 500
        /**
         * Line limit enforced by checkMaxLine on the description.
         */
        private const val MAX_DESCRIBE_LINES = 50
        /**
         * Milliseconds to wait before focusing a field and showing the keyboard.
         */
        private const val KEY_BOARD_DELAY: Long = 100
        /**
         * Milliseconds, compared against differences of System.currentTimeMillis().
         */
        private const val CLICK_INTERVAL_TIME = 2000
    }


    /**
     * Any broadcast matching mIntentFilter closes the panel. The filter holds only the logout
     * action.
     */
    inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val parent = parentFragment
            if (parent is COUIBottomSheetDialogFragment) {
                parent.dismiss()
            }
        }
    }

    /**
     * Runs only when the view model asks for it. If the description is over 50 lines, one trailing
     * character is removed and the cursor moves to the end. For example, "abc" laid out on 51
     * lines becomes "ab" with selection 2. lineCount is read before setText.
     */
    private fun checkMaxLine(isCheck: Boolean) {
        if (!isCheck) return
        val count = binding.cetCalendarDescribe.lineCount
        val content = binding.cetCalendarDescribe.text.toString()
        if (count > MAX_DESCRIBE_LINES && !TextUtils.isEmpty(content)) {
            val lastContent = content.substring(0, content.length - 1)
            binding.cetCalendarDescribe.setText(lastContent)
            binding.cetCalendarDescribe.setSelection(binding.cetCalendarDescribe.text!!.length)
        }
    }

    private fun initLocalBroadcast() {
        mLocalReceiver = LocalBroadcastReceiver()
        mIntentFilter.addAction("com.heytap.usercenter.account_logout")
        // Registered on the application-level manager, not on the fragment's context.
        mLocalBroadcastManager = LocalBroadcaster.getInstance(CustomBaseApplication.getApplication())
        mLocalBroadcastManager!!.registerReceiver(mLocalReceiver!!, mIntentFilter)
    }

    /**
     * Creates and shows the progress dialog on first use. Later calls re-show the same instance
     * only if it is hidden.
     */
    private fun initShowLoading() {
        val dialog = mLoadingDialog
        if (dialog == null) {
            mLoadingDialog =
                CommonDialogView.createProgressDialog(requireContext(), R.string.creating)
                    .show()
        } else if (!dialog.isShowing) {
            mLoadingDialog?.show()
        }
    }

    private fun initToolbar() {
        // Cast to MarginLayoutParams. The top margin is set from a dimension and the bottom margin
        // is cleared.
        val toolbarLayoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        toolbarLayoutParams.topMargin =
            toolbar.context.resources.getDimensionPixelSize(R.dimen.dp_6)
        toolbarLayoutParams.bottomMargin = 0
        toolbar.setVisible()
        toolbar.title = toolbar.context.getString(R.string.add_class)
        toolbar.setIsTitleCenterStyle(true)
        toolbar.inflateMenu(R.menu.fragment_color_floating_menu)

        val cancelActionMenuItem: MenuItem = toolbar.menu.findItem(R.id.cancel)
        cancelActionMenuItem.isEnabled = true
        // Returning true marks the click handled. The panel closes only when the parent is the
        // bottom-sheet dialog.
        cancelActionMenuItem.setOnMenuItemClickListener {
            val parent = parentFragment
            if (parent is COUIBottomSheetDialogFragment) {
                parent.dismiss()
            }
            true
        }
        mSaveItem = toolbar.menu.findItem(R.id.save)
        mSaveItem!!.setOnMenuItemClickListener {
            Logger.debug(TAG, "calendarAdded: ${viewModel.calendarAdded}")
            // Taps are ignored when FastClickUtils.isFastClick() returns true or once
            // calendarAdded is set, so one panel cannot add a second calendar.
            if (!FastClickUtils.isFastClick() && !viewModel.calendarAdded) {
                // The same isFoldOverride check hides the description row in initView, so that
                // mode saves through expSave.
                if (CommonUtils.isFoldOverride()) {
                    viewModel.expSave()
                } else {
                    viewModel.save()
                }
            }
            true
        }
    }

    private fun initWindowInsertListener(panelView: View) {
        // On each inset dispatch the panel's content view loses its padding. The root then applies
        // the insets itself, and the original insets are returned unchanged.
        binding.rootView.setOnApplyWindowInsetsListener { v, insets ->
            val contentView = panelView.findViewById<View>(contentResId)
            contentView?.setPadding(0, 0, 0, 0)
            v.onApplyWindowInsets(insets)
            insets
        }
    }

    /**
     * 注册事件回调UC
     */
    private fun registerActivityEventChangeCallBack() {
        //跳转页面
        viewModel.ue.startActivityEvent.observe(viewLifecycleOwner) { params ->
            val clz = params[BaseViewModel.ParameterField.CLASS] as? Class<*>
            // The target class and extras come from the event's parameter map. Extras are attached
            // only when a Bundle is present.
            val bundle = params[BaseViewModel.ParameterField.BUNDLE] as? Bundle
            val intent = Intent(requireContext(), clz)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            startActivity(intent)
        }
        //finish界面
        viewModel.ue.finishEvent.observe(viewLifecycleOwner) {
            // The cached listener gets the current entity only when calendarAdded is true and the
            // entity is non-null. The panel is dismissed in every case.
            if (viewModel.calendarAdded) {
                viewModel.mCalendarEntity.value?.let {
                    viewModel.cachedCalendarAddedListener?.invoke(it)
                }
            }
            val parent = parentFragment
            if (parent is COUIBottomSheetDialogFragment) {
                parent.dismiss()
            }
        }
    }

    /**
     * 注册ViewModel中可改变UI的Event
     */
    private fun registerUIChangeLiveDataCallBack() {
        registerActivityEventChangeCallBack()
        // The activity is passed as OBaseActivity, or null if it is some other type.
        viewModel.ue.operationErrorEvent.observe(viewLifecycleOwner) {
            CommonDialogView.showCloudLoadFailureDialog(activity as? OBaseActivity<*, *>, it)
        }
        viewModel.ue.messageLoadErrorEvent.observe(viewLifecycleOwner) {
            CommonDialogView.showCloudLoadFailureSnackBar(activity as? OBaseActivity<*, *>, it)
        }
        viewModel.ue.cloudSwitchOffEvent.observe(viewLifecycleOwner) {
            // A null payload shows the open-cloud-service dialog. Otherwise the payload feeds the
            // confirmation dialog.
            if (it == null) {
                CommonDialogView.showOpenCloudServerDialog(context)
            } else {
                CommonDialogView.showCloudOpenConfirmationDialog(context, it)
            }
        }
        viewModel.ue.doubleCheckDialogEvent.observe(viewLifecycleOwner) {
            CommonDialogView.showCommonDialog(context, it)
        }
        viewModel.ue.twoBtnChooseDialogEvent.observe(viewLifecycleOwner) {
            CommonDialogView.showCommonDialog2(context, it)
        }
        //注册view层面的监听
        registerViewChangeLiveDataCallBack()
    }

    private fun registerViewChangeLiveDataCallBack() {
        //是否可保存状态变更
        viewModel.mSaveEnabled.observe(viewLifecycleOwner) {
            setSaveItemEnabled(it)
        }
        //备注是否需要变更行数
        viewModel.mSetMaxLine.observe(viewLifecycleOwner) {
            checkMaxLine(it)
        }
    }

    private fun setSaveItemEnabled(isEnabled: Boolean) {
        mSaveItem!!.isEnabled = isEnabled
    }

    private fun setView() {
        // After first layout, the content's minimum height is pinned one pixel above its measured
        // height, so later content changes cannot make it shorter.
        binding.llContent.post {
            binding.llContent.minimumHeight = binding.llContent.height + 1
        }
        binding.etCalendarName.filters = arrayOf(ByteLengthFilter(MAX_LENGTH_NAME))
        binding.cetCalendarDescribe.filters = arrayOf(ByteLengthFilter2(MAX_LENGTH_DESCRIBE))
        // Each color change is sent to the view model with the picker's current color.
        binding.selectColor.setOnChangedColorListener {
            viewModel.setColor(binding.selectColor.currentColor)
        }
        binding.selectColor.post {
            binding.selectColor.applyColors()
        }
        val color = viewModel.mCalendarEntity.value?.calendarColor
        Logger.debug(TAG, "color: $color")
        // Null or 0 counts as no color. A random index is selected, then written back so the model
        // matches the picker. For example, color 0 leads to selectIndex(initRandomColor()) and
        // then setColor(currentColor).
        if (color == null || color == 0) {
            binding.selectColor.selectIndex(viewModel.initRandomColor())
            viewModel.setColor(binding.selectColor.currentColor)
        } else {
            val index = binding.selectColor.indexOfColor(color)
            binding.selectColor.selectIndex(index)
        }

        // Makes the first gain of window focus open the keyboard once. The flag is cleared right
        // after.
        viewModel.mIsFirstIn = true
        binding.etCalendarName.viewTreeObserver.addOnWindowFocusChangeListener {
            Logger.debug(TAG, "OnWindowFocusChange:$it, mIsFirstIn:${viewModel.mIsFirstIn}")
            if (it && viewModel.mIsFirstIn) {
                showKeyBoard()
                viewModel.mIsFirstIn = false
            }
        }

        val parent = parentFragment
        if (parent is COUIBottomSheetDialogFragment) {
            parent.dialog?.setOnCancelListener {
                mDismissFromCancel = true
            }
        }

        // The first drag shows a toast and records the time. For example, a drag at 10000 ms shows
        // the toast, and one at 11500 ms (1500 ≤ 2000) dismisses. A drag at 12500 instead would
        // show the toast again. The dismiss branch leaves mLastDragTime unchanged.
        setPanelDragListener {
            if (mDismissFromCancel) return@setPanelDragListener false
            val nowTime = System.currentTimeMillis()
            if (nowTime - mLastDragTime > CLICK_INTERVAL_TIME) {
                ToastHelper.show(R.string.panel_pull_down_toast)
                mLastDragTime = nowTime
            } else {
                val parent = parentFragment
                if (parent is COUIBottomSheetDialogFragment) {
                    parent.dismiss()
                }
            }
            true
        }

        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - mLastClickBackKeyTime > CLICK_INTERVAL_TIME) {
                    ToastHelper.show(R.string.panel_back_toast)
                    mLastClickBackKeyTime = nowTime
                    return@setDialogOnKeyListener true
                }
            }
            false
        }

        // Focus changes go to the view model, which may use them to decide line checks.
        binding.cetCalendarDescribe.setOnFocusChangeListener { _, hasFocus ->
            viewModel.onDescriptionFocusCommand.execute(hasFocus)
        }
        binding.cetCalendarDescribe.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val mBuffer = s.toString()
                // Each edit sends the full description text, not the changed range.
                viewModel.mReMarkChangedCommand.execute(mBuffer)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * 光标在日历名称或日历描述中时，顶开键盘
     */
    private fun showKeyBoard() {
        // The view model's selectType picks the field that gets focus. Any other value opens no
        // keyboard.
        val edit = when (viewModel.selectType) {
            "calendar_name" -> binding.etCalendarName
            "calendar_description" -> binding.cetCalendarDescribe
            else -> null
        }
        if (edit != null) {
            // Posted with KEY_BOARD_DELAY so focus and the keyboard request run after the current
            // frame.
            edit.postDelayed({
                Logger.debug(TAG, "showKeyBoard")
                edit.requestFocus()
                KeyboardUtils.showSoftKeyboard(edit)
            }, KEY_BOARD_DELAY)
        }
    }

    /**
     * The toolbar is set up before the binding exists. lifecycleOwner and viewModel are set before
     * setView and the observers use them.
     */
    override fun initView(panelView: View) {
        super.initView(panelView)

        initToolbar()
        dragView.setGone()
        // Inflated directly into the panel's content container (attach = true).
        binding = FragmentCreateCalendarBinding.inflate(layoutInflater, contentView as? ViewGroup, true)

        // Fold-override mode hides the description row, matching the expSave path in the Save
        // handler.
        if (CommonUtils.isFoldOverride()) {
            binding.cetCalendarDescribeLl.visibility = View.GONE
        } else {
            binding.cetCalendarDescribeLl.visibility = View.VISIBLE
        }

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        initLocalBroadcast()
        setView()
        registerUIChangeLiveDataCallBack()
        // Copies a listener registered before initView into the view model, which the finish event
        // reads.
        calendarAddedListener?.let {
            viewModel.cachedCalendarAddedListener = it
        }
        // The touch counts as a conflict when its raw screen coordinates fall inside the given
        // rect.
        binding.contentView.setConflictChecker { motionEvent, rect ->
            rect.contains(
                motionEvent.rawX.toInt(), motionEvent.rawY.toInt()
            )
        }
        panelView?.let { initWindowInsertListener(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the receiver registered in initLocalBroadcast.
        mLocalBroadcastManager!!.unregisterReceiver(mLocalReceiver!!)
    }

    /** 根据日历颜色恢复色块选中状态 */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val color = viewModel.mCalendarEntity.value?.calendarColor
        if (color != null) {
            val index = binding.selectColor.indexOfColor(color)
            binding.selectColor.selectIndex(index)
        } else {
            binding.selectColor.selectIndex(viewModel.initRandomColor())
            viewModel.setColor(binding.selectColor.currentColor)
        }
    }

    /**
     * true shows or re-shows the shared progress dialog. false dismisses it only if it exists and
     * is showing.
     */
    private fun showLoadingDialog(isLoading: Boolean) {
        if (isLoading) {
            initShowLoading()
        } else {
            mLoadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    /**
     * Only stores the listener. It reaches the view model when initView runs, so it must be set
     * before that.
     */
    fun setOnAddCalendarListener(listener: (calendarEntity: CalendarEntity) -> Unit) {
        calendarAddedListener = listener
    }
}
