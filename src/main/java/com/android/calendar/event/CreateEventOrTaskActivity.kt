/*
 * Hosts the create/edit screen for a calendar event or a to-do task, with one fragment per tab
 * swapped inside a single frame. onCreate first redirects to the main activity when the statement
 * still has to be shown or calendar permission is missing, then sets up the shared-element
 * container transforms, the view model, the toolbar and the tab mediator. Tab selection writes the
 * view model's index and calls selectPage, which hides the other fragment and shows or adds the
 * chosen one. The save menu item follows the view model's menuDoneEnable flow. In a flexible
 * window, finish and activity starts are deferred until 250 ms after lastPageSwitchTime, which
 * SoftInputResultReceiver stamps when the soft keyboard reports it was hidden.
 */
package com.android.calendar.event

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.calendar.AllInOneActivity
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.coloros.calendar.databinding.ActivityCreateEventTaskBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setInvisible
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.foundation.utillib.extension.setToolbarCompact
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.ViewPaddingUtils
import com.coloros.support.ColorContainerTransformSharedElementCallback
import com.coloros.support.ContainerTransformConfigurationHelper
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.transition.platform.MaterialContainerTransform
import calendar.ui.views.TabView
import calendar.view.CalendarViewConfig
import app.system.PermissionUtils
import tabmediator.TitleTabLayoutMediator
import com.coloros.calendar.utils.CommonUtils
import com.oplus.calendar.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import log.Logger2 as Logger
import java.lang.ref.WeakReference

class CreateEventOrTaskActivity : OBaseActivity<ActivityCreateEventTaskBinding, CreateEventOrTaskViewModel>(),
    TitleSlidingTabLayout.TabSelectedListener {

    companion object {
        private const val TAG = "CreateEventOrTaskActivity"

        private const val TASK_FRAGMENT = "TASK_FRAGMENT"

        private const val EVENT_FRAGMENT = "EVENT_FRAGMENT"

        private const val PAGE_SWITCH_DELAY_TIME = 250L

    }

    /**
     * Time in milliseconds of the last soft-keyboard hide; it starts at 0, so the first deferred
     * action always runs at once.
     */
    private var lastPageSwitchTime = 0L

    /**
     * Assigned only in setupToolbar, which must run before the menuDoneEnable collector touches
     * it.
     */
    private lateinit var saveMenuItem: MenuItem

    private var transformHelper: ContainerTransformConfigurationHelper? = null

    private var callingPackage: String? = null

    /**
     * Looked up by tag first, so after recreation the fragment restored by the FragmentManager is
     * reused instead of adding a second copy.
     */
    val taskFragment: CreateTasksFragment by lazy {
        findOrCreateTaskFragment()
    }

    val eventFragment: CreateEventFragment by lazy {
        findOrCreateEventFragment()
    }

    /**
     * Position 1 maps to the task page and every other value maps to the event page, matching the
     * order of tabTitles.
     */
    fun getFragmentForPosition(position: Int): DataRefreshListener {
        return if (position == 1) {
            taskFragment
        } else {
            eventFragment
        }
    }

    /**
     * Built when the activity is constructed; with the to-do tab disabled it has one entry, so
     * only position 0 exists.
     */
    private val tabTitles = if (CalendarViewConfig.isTodoTabVisible) {
        arrayOf(
            ResourcesUtils.getString(R.string.date_piker_events),
            ResourcesUtils.getString(R.string.todo_tab_title)
        )
    } else {
        arrayOf(ResourcesUtils.getString(R.string.date_piker_events))
    }

    /**
     * Read at call time in parent coordinates, so it is 0 until the frame has been laid out.
     */
    val frameLayoutTop: Int
        get() = binding.frameLayout.top

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_create_event_task
    }

    /**
     * Returns true when the screen may open. Otherwise super.onCreate(null) is still called,
     * because Android requires super.onCreate before an activity may finish, and the user is sent
     * to the main activity.
     */
    private fun checkAndRedirect(): Boolean {
        if (!CommonUtils.isNeedToShowStatement() && PermissionUtils.hasCalendarPermission()) {
            return true
        }
        super.onCreate(null)
        goHome()
        finish()
        return false
    }

    /**
     * The original intent and the caller's package travel as extras, so the main activity can
     * resume the create request in a fresh task.
     */
    private fun goHome() {
        val goHomeIntent = Intent(this, AllInOneActivity::class.java)
        goHomeIntent.action = "com.ralrazo.action.CREATE_EVENT"
        goHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        goHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        goHomeIntent.putExtra("com.ralrazo.action.OUT_EDIT_EVENT", getIntent())
        goHomeIntent.putExtra("KEY_CALL_PACKAGE", callingPackage)

        startActivity(goHomeIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Captured before any redirect, because goHome forwards it to the main activity.
        callingPackage = getCallingPackage()
        if (!checkAndRedirect()) {
            return
        }

        // Names the content root as the end of the shared-element transition, the view that
        // createTransform targets.
        findViewById<View>(android.R.id.content).transitionName = "shared_element_end_root"

        setEnterSharedElementCallback(ColorContainerTransformSharedElementCallback())

        // Must exist before createTransform runs; otherwise the transforms are left unconfigured.
        transformHelper = ContainerTransformConfigurationHelper()

        window.sharedElementEnterTransition = createTransform(true)
        window.sharedElementReturnTransition = createTransform(false)
        super.onCreate(savedInstanceState)

        // Skipped on restoration so the index and edit state the view model already holds are not
        // reset from the intent.
        if (savedInstanceState == null) {
            intent.putExtra("create_agenda_source", callingPackage)
            viewModel.initData(intent)
        }

        // A task request cannot be shown when the to-do tab is disabled, since tabTitles has no
        // second entry, so the user is sent home instead.
        if (!CalendarViewConfig.isTodoTabVisible && viewModel.index == 1) {
            goHome()
            finish()
            return
        }
        // The tab strip is shown only when to-do tabs are enabled and the screen is neither a
        // plain new-event insert nor in edit mode.
        binding.tabLayout.setVisibleOrHidden(CalendarViewConfig.isTodoTabVisible && !isNewEventInsert() && !viewModel.mIsEditMode)
        setupToolbar()
        TitleTabLayoutMediator(
            binding.tabLayout,
            object : TitleTabLayoutMediator.OnConfigureTabCallback {
                override fun configureTab(tab: TabView, position: Int) {
                    tab.setTitle(tabTitles[position])
                }
            },
            tabTitles.size,
            viewModel.index
        ).attach()
        binding.tabLayout.addTabSelectedListener(this)
        selectPage(viewModel.index)
        // 监听保存按钮的enable状态
        viewModel.menuDoneEnable.onEach {
            saveMenuItem.isEnabled = it
        }.launchIn(lifecycleScope)

        // A missing extra counts as not opened from the main page, so the report is sent.
        val fromMainPage = IntentExtras.getBooleanExtra(intent, "enter_page_by_click", false)
        if (!fromMainPage) {
            DataReport.reportFabClick(this, "1", "3")
        }
    }

    /**
     * Runs the padding logic only once the content view has children; any exception is logged and
     * swallowed.
     */
    override fun initContentPadding() {
        try {
            mContentView?.apply {
                if (childCount != 0) {
                    val isFlexibleActivitySuitable =
                        FlexibleWrapperWindowManager.isFlexibleActivitySuitable(this@CreateEventOrTaskActivity.resources.configuration)
                    // On a tablet or unfolded screen outside a flexible window, both containers
                    // get ViewPaddingUtils horizontal padding; otherwise left and right are zeroed
                    // and top and bottom are kept.
                    if ((DeviceHelper.isTablet() || DeviceHelper.isScreenRealUnfold(this@CreateEventOrTaskActivity)) && !isFlexibleActivitySuitable) {
                        ViewPaddingUtils.setHorizontalPadding(binding.flTabContent, 1)
                        ViewPaddingUtils.setHorizontalPadding(binding.frameLayout, 1)
                    } else {
                        binding.flTabContent.setPadding(
                            0,
                            binding.flTabContent.paddingTop, 0, binding.flTabContent.paddingBottom
                        )
                        binding.frameLayout.setPadding(
                            0,
                            binding.frameLayout.paddingTop, 0, binding.frameLayout.paddingBottom
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.error(TAG, "initContentPadding exception: ${e.message}")
        }
    }

    /**
     * Example: ACTION_INSERT with no insert_type reads 0, so the result is true; insert_type 1 or
     * any other action gives false.
     */
    fun isNewEventInsert(): Boolean {
        val insertType = IntentExtras.getIntExtra(intent, "insert_type", 0)
        return Intent.ACTION_INSERT == intent.action && insertType != 1
    }

    fun setupToolbar() {
        val toolbar = findViewById<COUIToolbar>(R.id.activity_transition_toolbar)
        // Edit mode wins over a new insert, and the generic title is the fallback.
        when {
            viewModel.mIsEditMode -> {
                toolbar.setTitle(R.string.edit)
            }
            isNewEventInsert() -> {
                toolbar.setTitle(R.string.new_event_dialog_label)
            }
            else -> {
                toolbar.setTitle(R.string.new_create)
            }
        }
        toolbar.setIsTitleCenterStyle(true)
        toolbar.inflateMenu(R.menu.create_event_menu)
        // Cancel reports the event and closes through finish, so it is also deferred in a flexible
        // window.
        toolbar.menu.findItem(R.id.cancel).setOnMenuItemClickListener {
            DataReport.reportCreateAgendaCancel()
            finish()
            return@setOnMenuItemClickListener false
        }

        updateFlexibleLayout()

        toolbar.setTitleTextColor(
            ResourcesUtils.getColor(R.color.calendar_toolbar_text_color)
        )
        saveMenuItem = toolbar.menu.findItem(R.id.save)
        // The current fragment is told to handle its data. For the task page, after 100 ms the
        // task id and begin time are returned as RESULT_OK and the activity finishes; for the
        // event page nothing more happens here.
        saveMenuItem.setOnMenuItemClickListener {
            val fragment = getFragmentForPosition(viewModel.index)
            fragment.onDataChanged()
            if (fragment is CreateTasksFragment) {
                lifecycleScope.launch {
                    delay(100)
                    Intent().apply {
                        putExtra("task_id_for_info", viewModel.taskId)
                        putExtra("task_begin_time", viewModel.editTime)
                        setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                }
            }
            false
        }
    }

    /**
     * Both directions target the content root named in onCreate; the helper adjusts the transform
     * for enter or return.
     */
    fun createTransform(enter: Boolean): MaterialContainerTransform {
        return MaterialContainerTransform().apply {
            addTarget(android.R.id.content)
            transformHelper?.configure(this, enter)
        }
    }

    override fun onTabUnselected(tab: TabView?) {
    }

    /**
     * A null tab is ignored; otherwise the index is stored first so getFragmentForPosition and the
     * save action see the new page.
     */
    override fun onTabSelected(tab: TabView?) {
        if (tab == null) {
            return
        }
        Logger.info(TAG, "onTabSelected, position: ${tab.position}")
        viewModel.index = tab.position
        selectPage(tab.position)
    }

    override fun onTabReselected(tab: TabView?) {
    }

    /**
     * Hides every other fragment in the manager, then adds the target under its tag on first use
     * or shows it if hidden. The tag is what the findOrCreate methods look up later, and the
     * commit runs asynchronously.
     */
    fun changeFragment(targetFragment: Fragment, tag: String) {
        Logger.debug(TAG, "changeFragment, targetFragment: $targetFragment")
        val fragments = supportFragmentManager.fragments
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEach {
            if (it != targetFragment) {
                transaction.hide(it)
            }
        }
        if (!targetFragment.isAdded) {
            transaction.add(R.id.frame_layout, targetFragment, tag)
        } else if (targetFragment.isHidden) {
            transaction.show(targetFragment)
        }
        transaction.commit()
    }

    fun selectPage(position: Int) {
        // The task page keeps the divider invisible; the event page shows it and fades it with
        // scrolling.
        if (position == 1) {
            changeFragment(taskFragment, TASK_FRAGMENT)
            binding.contentDividerLine.setInvisible()
        } else {
            // The listener is attached only once, so repeated tab switches do not replace it.
            if (eventFragment.getScrollChangeListener() == null) {
                eventFragment.setScrollChangeListener(
                    View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                        ScrollAnimationHelper.updateDividerByScroll(
                            scrollY.toFloat(),
                            binding.contentDividerLine
                        )
                    })
            }
            binding.contentDividerLine.setVisible()
            changeFragment(eventFragment, EVENT_FRAGMENT)
        }
    }

    fun findOrCreateEventFragment(): CreateEventFragment {
        val existingFragment = supportFragmentManager.findFragmentByTag(EVENT_FRAGMENT)
        if (existingFragment is CreateEventFragment) {
            return existingFragment
        }
        return CreateEventFragment()
    }

    fun findOrCreateTaskFragment(): CreateTasksFragment {
        val existingFragment = supportFragmentManager.findFragmentByTag(TASK_FRAGMENT)
        if (existingFragment is CreateTasksFragment) {
            return existingFragment
        }
        return CreateTasksFragment()
    }


    /**
     * Deferred like activity starts, with a pull-down exit animation applied after the real
     * finish.
     */
    override fun finish() {
        runWhenPageSwitchAllowed {
            super.finish()
            overridePendingTransition(0, R.anim.activity_pull_down_exit)
        }
    }

    /**
     * Reports keyboard results on the main thread; the activity is held weakly so the receiver
     * does not keep it alive.
     */
    class SoftInputResultReceiver(activity: CreateEventActivity) :
        ResultReceiver(Handler(Looper.getMainLooper())) {

        private var mActivityReference: WeakReference<CreateEventActivity> =
            WeakReference(activity)

        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            // Only a hidden-keyboard result stamps the time, which opens the 250 ms wait in
            // runWhenPageSwitchAllowed.
            if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                mActivityReference.get()?.let {
                    it.lastPageSwitchTime = System.currentTimeMillis()
                }
            }
        }
    }

    override fun needTransparentNavigation(): Boolean {
        return false
    }

    /**
     * Back goes through finish, so it gets the same delay and exit animation.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Re-applies the flexible-window layout, then the inherited top-margin setup, after a size or
     * mode change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFlexibleLayout()
        setContentViewTopMargin()
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        runWhenPageSwitchAllowed {
            super.startActivity(intent, options)
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        runWhenPageSwitchAllowed {
            super.startActivityForResult(intent, requestCode, options)
        }
    }

    /**
     * Acts only in a flexible window. Example: the keyboard hid 100 ms ago, so deltaTime is 100
     * and the function is posted to run 150 ms later; 300 ms ago, it runs immediately. Outside a
     * flexible window it always runs at once.
     */
    fun runWhenPageSwitchAllowed(function: () -> Unit) {
        if (FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)) {
            val deltaTime = System.currentTimeMillis() - lastPageSwitchTime
            Logger.debug(TAG, "pageSwitchHandle, interval: $deltaTime")
            if (deltaTime > PAGE_SWITCH_DELAY_TIME) {
                function.invoke()
            } else {
                binding.root.postDelayed({
                    function.invoke()
                }, PAGE_SWITCH_DELAY_TIME - deltaTime)
            }
        } else {
            function.invoke()
        }

    }

    /**
     * The spacer is hidden in a flexible window and shown otherwise. If the spacer is absent, the
     * method returns before the toolbar compact mode is set.
     */
    fun updateFlexibleLayout() {
        val isFlexibleActivitySuitable =
            FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)
        val v = findViewById<View>(R.id.v_space) ?: return
        if (isFlexibleActivitySuitable) {
            v.visibility = View.GONE
        } else {
            v.visibility = View.VISIBLE
        }

        val toolbar = findViewById<COUIToolbar>(R.id.activity_transition_toolbar)
        toolbar.setToolbarCompact(isFlexibleActivitySuitable)
    }
}
