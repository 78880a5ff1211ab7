/*
 * Lists the user's calendars, with a floating button and, outside the fold override, a toolbar add
 * item that both lead to creating a calendar. Creating needs internet consent first, then the fold
 * override or an online account; otherwise a login prompt appears. Tapping a row opens
 * EditCalendarActivity with request code 1 and the page type. A RESULT_OK return, like a calendar
 * added from the create sheet, reloads data through the view model's getCalendarData, whose
 * results reach the adapter through mEventRefreshList.
 */
package com.android.calendar.ui.main.mine.personalcalendar

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.statistics.EventReporter
import app.system.FastClickUtils
import calendar.settings.CalendarPreferences
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.calendar.createcalendar.CreateCalendarFragment
import com.coloros.calendar.app.calendar.editcalendar.EditCalendarActivity
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.databinding.ActivityPersonalCalendarBinding
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.extension.asyncLoad
import com.coloros.calendar.foundation.utillib.extension.then
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.widget.CommonDialogView
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.grid.COUIResponsiveUtils
import com.oplus.calendar.R
import panel.CreateCalendarPanelFragment

class PersonalCalendarActivity :
    OBaseActivity<ActivityPersonalCalendarBinding?, PersonalCalendarViewModel?>() {
    private var mPageType = 0
    private lateinit var mAdapter: PersonalCalendarAdapter

    /**
     * Needs mAdapter built already, since it also wires the row-click handler; initData calls it
     * right after creating the adapter.
     */
    private fun initFloatingButton() {
        binding!!.fbCreateCalendar.getMainFloatingButton().contentDescription = getString(R.string.add_class)
        binding!!.fbCreateCalendar.setMainFabDrawable(CalendarNavigation.getAddButtonIcon(COUIResponsiveUtils.isSmallScreenDp(resources.configuration.screenWidthDp)))
        binding!!.fbCreateCalendar.setOnChangeListener(object : COUIFloatingButton.OnChangeListener {
            override fun onMainActionSelected(): Boolean {
                // Ignores a tap that comes too soon after the previous one.
                if (FastClickUtils.isFastClick()) {
                    return false
                }
                // Without consent, the callback given to the consent dialog loads the login state
                // with asyncLoad and then opens the sheet or the login prompt. That path checks
                // isLoggedIn, not isOnline, and does not use the fold override.
                if (CalendarPreferences.getInstance().agreeInternet) {
                    addCalendarEntry()
                } else {
                    RequestInternetDialog.show(supportFragmentManager, {
                        asyncLoad { AccountManager2.getInstance().isLoggedIn }
                            .then { isLoggedIn ->
                                if (isLoggedIn) {
                                    openCreateCalendarSheet()
                                } else {
                                    showLoginDialog()
                                }
                            }
                    })
                }
                return false
            }
            override fun onToggleChanged(expand: Boolean) {}
        })
        mAdapter.onItemClick = { calendar ->
            openEditCalendar(this@PersonalCalendarActivity, calendar)
        }
    }

    /***
     * 添加日历：可直接创建时打开创建面板，否则提示登录
     */
    private fun addCalendarEntry() {
        // The fold override opens the sheet without any account check; otherwise an online account
        // is needed, else the login prompt shows.
        if (CommonUtils.isFoldOverride()) openCreateCalendarSheet()
        else if (AccountManager2.getInstance().isOnline(OPlusCalendarApplication.getApplicationInstance())) {
            openCreateCalendarSheet()
        } else {
            showLoginDialog()
        }
    }

    private fun showLoginDialog() {
        CommonDialogView.showLoginDialog(this) {
            // The confirm action sets the server-state override flag before starting login through
            // the view model.
            SubscriptionServerState.setOverridden(true)
            viewModel!!.login()
        }
    }

    private fun openCreateCalendarSheet() {
        // Records a statistics event each time the create sheet opens.
        EventReporter.recordEventWithoutParams(
            CustomBaseApplication.getApplication(),
            "2001418",
            "200141812"
        )
        // The create fragment reports a new calendar, which reloads the list; it is shown inside a
        // panel fragment under the tag CreateCalendarFragment.
        val fragment = CreateCalendarFragment().apply {
            setOnAddCalendarListener { onCalendarAdded(this@PersonalCalendarActivity, it) }
        }
        CreateCalendarPanelFragment().apply {
            setMainPanelFragment(fragment)
            show(
                supportFragmentManager,
                "CreateCalendarFragment"
            )
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_personal_calendar
    }

    override fun initData() {
        super.initData()
        binding!!.toolbar.title = getString(R.string.personal_calendar)
        binding!!.toolbar.setTitleTextAppearance(this, R.style.textAppearanceSecondTitle)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(this)
        // All item animations take zero time while change animations stay enabled, so list
        // refreshes apply at once.
        binding!!.recyclerView.itemAnimator?.apply {
            this?.addDuration = 0
            this?.changeDuration = 0
            this?.moveDuration = 0
            this?.removeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = true
        }
        mAdapter = PersonalCalendarAdapter(this)
        // With stable ids on, the adapter must give each row an id that stays the same across
        // refreshes.
        mAdapter.setHasStableIds(true)
        binding!!.recyclerView.adapter = mAdapter
        initFloatingButton()
        // Page type 1, titled as the work calendar, applies only when the flag is false on the
        // work version; otherwise it is 2, titled as the personal calendar. For example, a false
        // flag on the work version gives 1, and a true flag gives 2 on any version.
        val isWorkCalendar =
            IntentExtras.getBooleanExtra(intent, "intent_key_is_work_calendar", false)
        viewModel!!.workQueryPersonal = isWorkCalendar
        viewModel!!.mTitle.value = if (!isWorkCalendar && CalendarPreferences.getInstance().isWorkVersion) {
            mPageType = 1
            getString(R.string.work_calendar)
        } else {
            mPageType = 2
            getString(R.string.personal_calendar)
        }
        // Results come back through mEventRefreshList, observed in
        // registorUIChangeLiveDataCallBack.
        viewModel!!.getCalendarData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one openEditCalendar uses, so only a successful edit reloads the
        // list.
        if (resultCode == RESULT_OK && requestCode == 1) {
            viewModel!!.getCalendarData()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The add icon depends on whether screenWidthDp counts as small, so it is picked again for
        // the new width.
        binding!!.fbCreateCalendar.setMainFabDrawable(
            CalendarNavigation.getAddButtonIcon(
                COUIResponsiveUtils.isSmallScreenDp(
                    newConfig.screenWidthDp
                )
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the toolbar the action bar, so the options menu and its add item appear there.
        setSupportActionBar(binding!!.toolbar)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Under the fold override the toolbar gets no add item.
        if (!CommonUtils.isFoldOverride()) {
            menuInflater.inflate(R.menu.belong_calendar_title_bar, menu)
            val findItem = mToolbar.menu.findItem(R.id.info_action_add)
            if (mToolbar.menu.findItem(R.id.info_action_add) != null) {
                // Gives the add item the same accessibility label as the floating button.
                findItem.contentDescription = getString(R.string.add_class)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Follows the same consent, login and create flow as the floating button.
        if (item.itemId == R.id.info_action_add) {
            if (FastClickUtils.isFastClick()) {
                return false
            }
            if (CalendarPreferences.getInstance().agreeInternet) {
                addCalendarEntry()
            } else {
                RequestInternetDialog.show(supportFragmentManager, {
                    asyncLoad { AccountManager2.getInstance().isLoggedIn }
                        .then { isLoggedIn ->
                            if (isLoggedIn) {
                                openCreateCalendarSheet()
                            } else {
                                showLoginDialog()
                            }
                        }
                })
            }
        }
        // The base handler still runs after the add item is handled.
        return super.onOptionsItemSelected(item)
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        viewModel?.mEventRefreshList?.observe(this) {
            // Each emission replaces the adapter's whole list.
            mAdapter.setItems(it)
        }
    }

    companion object {
        /**
         * Opens this screen; the flag picks the title and page type in initData.
         */
        fun start(context: Context, isWorkCalendar: Boolean) {
            val starter = Intent(context, PersonalCalendarActivity::class.java)
            starter.putExtra("intent_key_is_work_calendar", isWorkCalendar)
            context.startActivity(starter)
        }

        private fun openEditCalendar(activity: PersonalCalendarActivity, calendar: CalendarEntity) {
            val intent = Intent(activity, EditCalendarActivity::class.java).apply {
                putExtra("calendar", calendar as Parcelable)
                // Page type 1 or 2, as set in initData, tells the edit screen which kind of
                // calendar this is.
                putExtra("page_type", activity.mPageType)
            }
            activity.startActivityForResult(intent, 1)
        }

        private fun onCalendarAdded(activity: PersonalCalendarActivity, calendar: CalendarEntity) {
            // The new calendar itself is not used; the whole list is loaded again.
            activity.viewModel!!.getCalendarData()
        }
    }
}
