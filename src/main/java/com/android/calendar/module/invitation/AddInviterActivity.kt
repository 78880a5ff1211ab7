/*
 * Shows the invitee list held by AddInviterViewModel and lets the user add invitees by typing an
 * email or by picking from a contact selection screen. On back, it returns every invitee's email
 * to the caller. The view model owns the list, the selection and the select-mode flag. The
 * activity observes notifyDataChange to push the list into AttendeeListAdapter, and observes
 * isSelectMode to swap the toolbar menu and show or hide the bottom delete bar. The
 * tooManyPeopleKnown flag travels through the launching intent, the saved state, the contact
 * screen's request and result, and the back result, so an acknowledged warning stays suppressed.
 */
package com.android.calendar.module.invitation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import app.report.PageReporter
import app.util.AppContextHolder
import app.util.EmailValidator
import app.util.PinyinHelper

import com.android.calendar.module.invitation.selection.SelectionContactActivity
import com.coloros.calendar.databinding.ActivityAddInviterBinding
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.utillib.extension.applyNavigationBarPadding
import com.coloros.calendar.foundation.utillib.extension.getBottomInset
import com.coloros.calendar.foundation.utillib.extension.updateNavigationBarColor
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.DialogWidthUtils
import com.coloros.calendar.utils.InputEditTextDialogHelper
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.SelectionToolbarHelper
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView
import com.google.android.material.navigation.NavigationBarView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.calendar.R

import callback.ActivityFinishCallback

/**
 * 添加邀请人页面
 */
class AddInviterActivity : OBaseActivity<ActivityAddInviterBinding, AddInviterViewModel>(),
    NavigationBarView.OnItemSelectedListener {

    companion object {
        /**
         * Request code passed to startActivityForResult for the contact selection screen and
         * matched again in onActivityResult.
         */
        const val SELECT_RESULT = 1001
    }

    /**
     * 底部菜单
     */
    private var navigationView: COUINavigationView? = null

    /**
     * adapter
     */
    private val adapterLazy = lazy {
        // Built on first access of adapter, which happens in onCreate; the same instance is reused
        // for every later updateData call.
        AttendeeListAdapter()
    }
    private val adapter: AttendeeListAdapter by adapterLazy

    /**
     * recyclerview
     */
    private val recyclerViewLazy = lazy {
        // binding is read only when mRecyclerView is first touched, which is in onCreate after
        // super.onCreate has run.
        binding.recyclerView
    }
    private val mRecyclerView: COUIPercentWidthRecyclerView by recyclerViewLazy

    /**
     * inputDialog for invite external user
     */
    private var inputDialog: InputEditTextDialogHelper? = null

    /**
     * Rebuilt on every showAddChoiceDialog call; any copy still showing is dismissed first, so at
     * most one is on screen.
     */
    private var inviterDialog: AlertDialog? = null

    /**
     * Read from the "is_edit_model" extra; when true, the adapter is given the list without the
     * entry whose email equals accountName.
     */
    private var isEditMode: Boolean = false
    /**
     * Once true, showTooManyInvitersDialog shows nothing; it is set by the warning's button or
     * restored from the intent, saved state or contact screen result.
     */
    private var tooManyPeopleKnown = false
    /**
     * Created lazily the first time the warning is needed and reused afterwards.
     */
    private var limitDialog: AlertDialog? = null

    /**
     * Starts true, so the first notifyDataChange emission is swallowed and only clears the flag;
     * the second and later emissions refresh the adapter.
     */
    private var skipNextUpdate = true

    /**
     * Empty when the extra is missing; used only for the edit-mode filter, while the self-invite
     * check uses viewModel.accountName.
     */
    private var accountName = ""


    /**
     * 底部菜单点击事件
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.navigation_delete) {
            viewModel.removeSelectInviter()
        }
        // Returning false tells NavigationBarView not to mark the item as selected, so the delete
        // entry acts as a plain action button.
        return false
    }

    /**
     * 显示底部菜单
     */
    private fun showNavigationBar() {
        // A ViewStub can be inflated only once and is replaced by its layout, so the inflated view
        // is cached here and the stub is never looked up again.
        if (null == navigationView) {
            navigationView =
                (mRootView.findViewById<View>(R.id.navigation_tool_stub) as ViewStub).inflate() as COUINavigationView
            navigationView!!.setOnItemSelectedListener(this)
        }
        // The delete item's enabled state is refreshed on every show, because the selection may
        // have changed while the bar was hidden.
        updateNavigationDeleteState()

        val color = this.resources.getColor(R.color.label_calendar_bg)
        // On API 30 and above, the root gets bottom padding equal to the system bottom inset and
        // the navigation bar takes the same color; on older versions only the background changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.applyNavigationBarPadding(color, true, mRootView)
            mRootView.setPadding(
                0,
                0,
                0,
                getBottomInset(mRootView)
            )
            this.updateNavigationBarColor(color, true)
        }
        mRootView.setBackgroundColor(color)
        navigationView!!.show()
    }

    /**
     * 隐藏底部菜单
     */
    private fun hideNavigationBar() {
        navigationView?.run {
            // The color to restore is taken from the content view's background, read as a
            // ColorDrawable, so the root and navigation bar return to the page color.
            val rootViewBg = binding.contentView.background
            val color = (rootViewBg as ColorDrawable).color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this@AddInviterActivity.applyNavigationBarPadding(
                    color,
                    true, mRootView
                )
                this@AddInviterActivity.updateNavigationBarColor(color, true)
            }
            hide()
            mRootView.setBackgroundColor(color)
        }
    }

    /**
     * 弹出输入email的dialog
     */
    private fun showInputDialog() {
        // The helper is built once; its save listener routes the typed text to addInviterByEmail,
        // which keeps the dialog open with an error unless the address is accepted.
        if (null == inputDialog) {
            inputDialog = InputEditTextDialogHelper(this)
                .setTitle(getString(R.string.add_inviter_dialog_title))
                .setSaveTextListener(object : InputEditTextDialogHelper.SaveTextListener {
                    override fun onTextSaved(text: String?) {
                        addInviterByEmail(text)
                    }
                })
        }
        inputDialog?.let {
            PageReporter.reportPageView(this, "input_dialog")
            it.show()
        }
    }

    /**
     * If shouldAnimate is false, runnable runs at once; true or null both take the animated path.
     */
    private fun animateToolbar(toolbar: COUIToolbar, runnable: Runnable, shouldAnimate: Boolean? = true) {
        if (shouldAnimate == false) {
            runnable.run()
            return
        }

        toolbar.clearAnimation()
        var hideAnim: Animator = ObjectAnimator.ofFloat(toolbar, "alpha", 1.0f, 0.0f)
        var showAnim: Animator = ObjectAnimator.ofFloat(toolbar, "alpha", 0.0f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(100)
        animatorSet.interpolator = LinearInterpolator()
        // The set's 100 ms duration applies to each child, so the toolbar fades out for 100 ms and
        // then fades in for 100 ms.
        animatorSet.play(hideAnim).before(showAnim)

        // 淡出结束后切换菜单
        hideAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Runs when alpha reaches 0, so the menu swap happens while the toolbar is
                // invisible.
                runnable.run()
            }
        })

        animatorSet.start()
    }

    /**
     * 通过email添加邀请人
     */
    private fun addInviterByEmail(email: String?) {
        // Checks run in order: empty, own account, format, duplicate. The first failure shows its
        // error and returns with the dialog still open.
        if (TextUtils.isEmpty(email)) {
            inputDialog?.showError(AppContextHolder.getContext().getString(R.string.invalid_email_address))
            return
        }
        // 自己不能添加自己的email
        if (email == viewModel.accountName) {
            inputDialog?.showError(AppContextHolder.getContext().getString(R.string.shared_album_invited_self_toast))
            return
        }
        // 自己不能添加自己的email
        if (email == viewModel.accountName) {
            inputDialog?.showError(AppContextHolder.getContext().getString(R.string.shared_album_invited_self_toast))
            return
        }
        val emailValidator = EmailValidator(email)
        // email is non-null here because TextUtils.isEmpty returned false, and that also covers
        // null.
        if (!emailValidator.isValid(email!!)) {
            inputDialog?.showError(AppContextHolder.getContext().getString(R.string.invalid_email_address))
            return
        }
        //判断是否已经已经有输入过的email
        if (viewModel.isContainInviteContact(email)) {
            inputDialog?.showError(AppContextHolder.getContext().getString(R.string.contact_is_exist))
            return

        }
        //关闭弹窗
        inputDialog?.dismiss()
        //添加到联系人列表
        val attendee = Attendee()
        attendee.name = email
        attendee.email = email
        // firstLetter is the first character of PinyinHelper's output for the email.
        attendee.firstLetter = PinyinHelper.getPinyin(email).substring(0, 1)
        viewModel.addInviter(attendee)
        //统计邀请人数量
        val inviterList = viewModel.mInviterList.filter { it.role != 2 }
        PageReporter.reportEventMap(
            this,
            mapOf(
                "data_type" to "select_contact_count",
                "inviter_num" to inviterList.size.toString()
            )
        )
        // Adding may push the list to nine, so the limit warning is rechecked after every manual
        // add.
        showTooManyInvitersDialog()
    }

    override fun getNavigationBackgroundRes(): Int {
        return R.color.color_background_setting_selection
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_add_inviter
    }

    /**
     * 弹出邀请人类型选择的dialog
     */
    fun showAddChoiceDialog() {
        inviterDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Positive opens the manual email input; neutral opens contact selection; negative only
        // reports the click.
        inviterDialog = COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Bottom)
            .setTitle(this.resources.getString(R.string.add_inviter_dialog_title))
            .setPositiveButton(R.string.add_manully) { _, _ ->
                PageReporter.reportClickEvent(this, "add_from_input")
                showInputDialog()
            }
            .setNeutralButton(R.string.add_from_email_contact) { _, _ ->
                PageReporter.reportClickEvent(this, "add_from_contact")
                // The contact screen receives the current list, the account name and the warning
                // flag, and returns them in onActivityResult.
                val bundle = Bundle()
                //传递"邮件联系人"
                bundle.putSerializable(
                    "select_contacts_list_key",
                    viewModel.mInviterList
                )
                bundle.putString(
                    "add_inviter_account_name",
                    viewModel.accountName
                )
                bundle.putBoolean("too_many_people_known", tooManyPeopleKnown)
                //去邮件联系人页面
                this.startActivityForResult(
                    SelectionContactActivity::class.java,
                    SELECT_RESULT, bundle, false, true, false, false
                )
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                PageReporter.reportClickEvent(this, "cancel")
            }
            .show()
        // AlertDialog buttons exist only after show(), so the primary color is applied after the
        // dialog is displayed.
        val positiveButton: TextView? = inviterDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
        val negativeButton = inviterDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
        val neutralButton = inviterDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)
        val colorPrimary = COUIContextUtil.getAttrColor(this, com.garberex.appcompat.R.attr.couiColorPrimary, 0)
        positiveButton?.setTextColor(colorPrimary)
        negativeButton?.setTextColor(colorPrimary)
        neutralButton?.setTextColor(colorPrimary)
        PageReporter.reportPageView(this,"add_inviter_dialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for SELECT_RESULT is handled. The flag is overwritten from the result
        // even when no contact list came back.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                SELECT_RESULT -> {
                    val selectContacts =
                        IntentExtras.getSerializableExtra(data, "select_contacts_list_key") as ArrayList<Attendee>?
                    val emailList =
                        IntentExtras.getStringArrayListExtra(data, "remove_added_email_key")
                    tooManyPeopleKnown = IntentExtras.getBooleanExtra(data, "too_many_people_known", false)
                    selectContacts?.let {
                        // The returned selection is merged together with the list of emails under
                        // "remove_added_email_key".
                        viewModel.mergeSelectContacts(it, emailList)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // When pressBack returns true the press is consumed and the activity stays open.
        if(viewModel.pressBack()) {
            return
        }
        // The result holds the email of every entry in mInviterList, including any entry hidden
        // from the edit-mode display.
        val inviterValue = ArrayList<String>()
        for (inviter in viewModel.mInviterList) {
            inviterValue.add(inviter.email)
        }
        val intent = Intent()
        intent.putExtra("inviter_value", inviterValue)
        intent.putExtra("too_many_people_known", tooManyPeopleKnown)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values from the launching intent come first; a saved state then overrides
        // tooManyPeopleKnown after recreation.
        var intent = this@AddInviterActivity.intent
        intent?.let {
            isEditMode = IntentExtras.getBooleanExtra(it, "is_edit_model", false)
            accountName = IntentExtras.getStringExtra(it, "add_inviter_account_name") ?: ""
            tooManyPeopleKnown = IntentExtras.getBooleanExtra(it, "too_many_people_known", false)
        }
        savedInstanceState?.let {
            tooManyPeopleKnown = it.getBoolean("too_many_people_known", false)
        }

        adapter.setHasStableIds(true)
        mRecyclerView.adapter = adapter
        // A null itemAnimator turns off RecyclerView's change animations for updateData refreshes.
        mRecyclerView.itemAnimator = null
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter.setItemActionListener(object :
            AttendeeListAdapter.ItemActionListener {
            override fun onItemClick(position: Int) {
                viewModel.clickSelectItem(position)
            }

            override fun onDelete(position: Int) {
                viewModel.onInviterSlideRemoved(position)
            }

        })
        adapter.setLongPressListener(object : AttendeeListAdapter.LongPressListener{
            override fun onLongPress(position: Int) {
                viewModel.enterSelectMode(position)
            }
        })
        //上报数据
        PageReporter.reportPageView(this,"add_inviter_page")
        // The warning is checked once at start, so a caller passing nine or more invitees sees it
        // unless the flag is already set.
        showTooManyInvitersDialog()
        // backCallback calls onBackPressed, so this route produces the same result as the back
        // key.
        enableRootViewBackAnim(false, backCallback)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu matches the current select mode, so a menu re-creation keeps the edit-mode
        // actions.
        if (viewModel.isSelectMode.value == true) {
            menuInflater.inflate(R.menu.menu_edit_mode, menu)
            return super.onCreateOptionsMenu(menu)
        }else {
            menuInflater.inflate(R.menu.activity_add_inviter_menu, menu)
            return super.onCreateOptionsMenu(menu)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.destroy()
        // Open dialogs are dismissed here so they do not outlive the activity's window.
        limitDialog?.dismiss()
        inviterDialog?.dismiss()
        inputDialog?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes through onBackPressed, so the caller still receives the invitee result.
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.add_inviter -> {
                PageReporter.reportClickEvent(this, "top_right_add_btn")
                showAddChoiceDialog()
            }
            R.id.action_select_all-> {
                viewModel.clickToolbarSelectAll()
            }
            R.id.action_select_cancel -> {
                viewModel.changeSelectMode(false)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Restored in onCreate, where it overrides the value from the intent.
        outState.putBoolean("too_many_people_known", tooManyPeopleKnown)
        super.onSaveInstanceState(outState)
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()

        viewModel.notifyDataChange.observe(this@AddInviterActivity) {
            when {
                skipNextUpdate -> skipNextUpdate = false
                else -> {
                    viewModel.updateNoInviteVisible()
                    //全部邀请人
                    if (isEditMode) {
                        // In edit mode the entry for accountName is filtered out before display;
                        // otherwise the list is passed as is.
                        var list = viewModel.mInviterList.filter { it.email != accountName}
                        var attendeeList = ArrayList<Attendee>()
                        attendeeList.addAll(list)
                        adapter.updateData(attendeeList, viewModel.selectedList)
                    } else {
                        adapter.updateData(viewModel.mInviterList, viewModel.selectedList)
                    }
                    // The select count and delete enablement are refreshed only while select mode
                    // is on.
                    if (viewModel.isSelectMode.value == true) {
                        mToolbar?.let { updateSelectCount(it) }
                        updateNavigationDeleteState()
                    }
                }
            }
        }

        // Entering select mode swaps the toolbar after the fade, shows the delete bar and enlarges
        // the list's bottom padding so the last rows are not covered. Leaving does the reverse.
        viewModel.isSelectMode.observe(this) {
            adapter.setEditMode(it)
            if (it) {
                mToolbar?.let {
                    animateToolbar(it, Runnable {
                        setupSelectToolbar(it)
                        updateSelectCount(it)
                    })
                }
                showNavigationBar()
                mRecyclerView.setPadding(
                    mRecyclerView.paddingLeft,
                    mRecyclerView.paddingTop,
                    mRecyclerView.paddingRight,
                    resources.getDimensionPixelOffset(R.dimen.color_navigation_view_list_padding_bottom)
                )
            } else {
                mToolbar?.let { animateToolbar(it, Runnable { setupNormalToolbar(it) }) }
                hideNavigationBar()
                mRecyclerView.setPadding(
                    mRecyclerView.paddingLeft,
                    mRecyclerView.paddingTop,
                    mRecyclerView.paddingRight,
                    resources.getDimensionPixelOffset(R.dimen.coui_list_to_ex_bottom_padding)
                )
            }
        }
        // Loading starts after both observers are registered, so the emissions it causes are
        // observed.
        viewModel.initLoadData(this@AddInviterActivity.intent)
    }

    override fun setActivityBackground() {
        // The same background color, with force dark allowed, is applied to each of the five views
        // that is present.
        mRootView?.run {
            isForceDarkAllowed = true
            setBackgroundResource(R.color.color_background_setting_selection)
        }

        mAppbar?.run {
            isForceDarkAllowed = true
            setBackgroundResource(R.color.color_background_setting_selection)
        }

        mContentView?.run {
            isForceDarkAllowed = true
            setBackgroundResource(R.color.color_background_setting_selection)
        }

        mAppBarLayout?.run {
            isForceDarkAllowed = true
            setBackgroundResource(R.color.color_background_setting_selection)
        }

        mToolbar?.run {
            isForceDarkAllowed = true
            setBackgroundResource(R.color.color_background_setting_selection)
        }
    }

    private fun setupNormalToolbar(toolbar: COUIToolbar) {
        // Normal mode shows the up arrow, a left-aligned title and the add menu; select mode hides
        // the arrow and centers the title.
        mActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.menu.clear()
        toolbar.setIsTitleCenterStyle(false)
        toolbar.title = this.resources.getString(R.string.add_inviter_title)
        toolbar.inflateMenu(R.menu.activity_add_inviter_menu)
    }

    private fun setupSelectToolbar(toolbar: COUIToolbar) {
        mActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        toolbar.menu.clear()
        toolbar.setIsTitleCenterStyle(true)
        toolbar.inflateMenu(R.menu.menu_edit_mode)
    }

    private fun updateSelectCount(toolbar: COUIToolbar) {
        val selectList = viewModel.selectedList
        // The all-selected flag compares against the whole mInviterList; for example, 3 selected
        // out of 3 gives true and 2 of 3 gives false.
        SelectionToolbarHelper.updateSelectionTitle(
            toolbar,
            selectList.size,
            selectList.size == viewModel.mInviterList.size
        )
    }

    /**
     * onclick
     */
    fun showAddInviterDialog(view: View) {
        // Reports the center-button source, then opens the same choice dialog as the toolbar add
        // action.
        PageReporter.reportClickEvent(this,"center_add_btn")
        showAddChoiceDialog()
    }

    private fun updateNavigationDeleteState() {
        navigationView?.menu?.let { menu ->
            val deleteMenu = menu.findItem(R.id.navigation_delete)
            // Delete is enabled only while at least one invitee is selected.
            deleteMenu?.isEnabled = viewModel.selectedList.isNotEmpty()
        }
    }

    /**
     * 弹出邀请太多人的dialog
     */
    private fun showTooManyInvitersDialog() {
        if(!tooManyPeopleKnown) {
            // The warning appears at nine or more invitees: a list of 8 shows nothing and a list
            // of 9 shows it.
            if (viewModel.mInviterList.size >= 9) {
                if (null == limitDialog) {
                    limitDialog = DialogWidthUtils.createTooManyPeopleDialog(
                        this,
                        DialogInterface.OnClickListener { dialog, _ ->
                            tooManyPeopleKnown = true
                            dialog?.dismiss()
                        })
                }
                limitDialog?.let {
                    // The isShowing guard keeps repeated calls from stacking show() on an already
                    // visible dialog.
                    if (!it.isShowing) it.show()
                }
            }
        }
    }

    /**
     * Initialized when the activity object is built, so it is ready before onCreate passes it on.
     */
    private val backCallback = ActivityFinishCallback {
        this.onBackPressed()
    }
}
