/*
 * Shows the events of one day by hosting a single list fragment, with a floating button that opens
 * the create-event screen. onCreate checks the calendar permission, reuses or adds the fragment,
 * then init reads the day from the intent into selectedTime and the view model, sets up the button
 * and the bus observers, and fits the layout to the window. When the fragment reports it is ready,
 * onFragmentReady passes it the day and ties the divider to its scrolling. A button tap makes the
 * mask opaque and sets maskAnimationPending, and the next onResume clears the mask again.
 */
package com.android.calendar.module.dayeventlist

import android.animation.TimeInterpolator
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.PathInterpolator
import androidx.lifecycle.Observer
import app.calendar.util.CalendarTime2
import app.system.FastClickUtils
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.module.dayeventlist.viewmodel.DayEventsListActivityViewModel
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.app.event.eventinfo.RelationsModel
import com.coloros.calendar.databinding.ActivityDayEventsListBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.grid.COUIResponsiveUtils
import com.oplus.calendar.R
import log.Logger2

class DayEventsListActivity : OBaseActivity<ActivityDayEventsListBinding, DayEventsListActivityViewModel>() {

    /**
     * Set by showMaskFadeOut and read once by onResume, so the mask is cleared only after a return
     * from the screen the button opened.
     */
    private var maskAnimationPending: Boolean = false
    var selectedTime: CalendarTime2? = null
        private set

    /**
     * Set in init. Both mask animations read it, so they must not run before init.
     */
    private lateinit var defaultMaskAnimationPathInterpolator: TimeInterpolator

    var fragment: DayEventsListFragment? = null

    private fun init() {
        Logger2.info(TAG, "init")
        setSupportActionBar(binding.toolbar)
        // The control points (0.3,0) and (1,1) give a curve that starts slowly and speeds up
        // toward the end.
        defaultMaskAnimationPathInterpolator = PathInterpolator(0.3f, 0f, 1f, 1f)
        loadTimeFromIntent()
        setupFloatingButton()
        observeBusEvents()
        updateFlexibleLayout()
    }

    private fun setupFloatingButton() {
        val fab = binding?.fbCreateEvent ?: return
        fab.getMainFloatingButton().contentDescription = getString(R.string.event_create)
        fab.setMainFabDrawable(CalendarNavigation.getAddButtonIcon(COUIResponsiveUtils.isSmallScreenDp(resources.configuration.screenWidthDp)))
        // Posted, so the color is set on a later turn of the button's message queue instead of
        // during setup.
        fab.post { applyFabBackgroundColor(this) }
        fab.setOnChangeListener(object : COUIFloatingButton.OnChangeListener {
            override fun onMainActionSelected(): Boolean {
                // Repeated quick taps are dropped, so one burst opens at most one create screen
                // and sends one report.
                if (!FastClickUtils.isFastClick()) {
                    openCreateEvent(this@DayEventsListActivity)
                    showMaskFadeOut()
                    DataReport.reportFabClick(this@DayEventsListActivity, "1", "4")
                }
                // Returns false whether or not the tap was handled.
                return false
            }

            override fun onToggleChanged(z: Boolean) {}
        })
    }

    private fun observeBusEvents() {
        LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)?.let { bus ->
            // The value already held when observing starts is skipped once.
            val curValue = arrayOf(bus.value)
            bus.observe(this, Observer {
                Logger2.info(TAG, "updateSubContent from: $it curValue: ${curValue[0]}")
                if (curValue[0] == null) {
                    fragment?.reloadSubContent()
                }
                curValue[0] = null
            })
        }
        LiveDataBus.get().with("updateRelation", RelationsModel::class.java)?.let { bus ->
            bus.observe(this, Observer {
                Logger2.info(TAG, "refreshRelationEvent from: ${it.isRelation}")
                fragment?.refreshEventRelations(it.eventId, it.isRelation)
            })
        }
    }

    private fun showMaskFadeIn() {
        // Runs over 270 ms from opaque to clear. The mask stays VISIBLE at alpha 0 and is brought
        // to the front.
        val mask = binding?.floatingButtonActivityMask ?: return
        mask.visibility = View.VISIBLE
        mask.alpha = 1f
        mask.bringToFront()
        mask.animate().setDuration(270).setInterpolator(defaultMaskAnimationPathInterpolator).alpha(0f).start()
    }

    fun startCreateEvent() {
        val intent = Intent(this, CreateEventOrTaskActivity::class.java).apply {
            // The day chosen here becomes the start time of the new event.
            putExtra("beginTime", selectedTime?.toMillis(false))
            action = "local.intent.action.event.INSERT"
            putExtra("offSetTime", true)
            putExtra("enter_page_by_click", true)
        }
        startActivity(intent)
        // The new screen slides up while this one stays in place.
        overridePendingTransition(R.anim.activity_push_up_enter, R.anim.activity_stay)
    }

    fun loadTimeFromIntent() {
        // All three calls use the same parsed value. Each is skipped when viewModel is null.
        selectedTime = viewModel?.parseTime(intent)
        viewModel?.setTime(selectedTime)
        viewModel?.setFielxbleTime(selectedTime)
    }

    fun isFirstTipHidden(): Boolean = !CalendarPreferences.getInstance().showSubscriptionGuideV2

    fun isSecondTipHidden(): Boolean = !CalendarPreferences.getInstance().showSubscriptionPermission

    fun refreshFragmentTime() {
        // Does nothing until both the time and the fragment exist.
        selectedTime?.let { fragment?.updateTime(it) }
    }

    fun showMaskFadeOut() {
        binding?.floatingButtonActivityMask?.let { mask ->
            mask.alpha = 0f
            mask.visibility = View.VISIBLE
            mask.bringToFront()
            // Runs over 400 ms from clear to opaque, the reverse of showMaskFadeIn.
            mask.animate().setDuration(400).setInterpolator(defaultMaskAnimationPathInterpolator).alpha(1f).start()
        }
        // Set even when the binding is null, so onResume still calls showMaskFadeIn, which then
        // returns early.
        maskAnimationPending = true
    }

    override fun customFinish(): Boolean = false

    fun setResultCode() {
        // Gives 0 (Activity.RESULT_CANCELED) only when both preference flags are still on.
        // Otherwise it gives -1 (Activity.RESULT_OK).
        setResult(if (!isFirstTipHidden() && !isSecondTipHidden()) 0 else -1)
    }

    fun updateFlexibleLayout() {
        // In a flexible window the toolbar, spacer, divider and button are all hidden. Otherwise
        // all four are shown. This runs again on each configuration change.
        if (FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)) {
            binding.toolbar.setGone()
            binding.vSpace.setGone()
            binding.dividerLine.setGone()
            binding.fbCreateEvent.setGone()
        } else {
            binding.toolbar.setVisible()
            binding.vSpace.setVisible()
            binding.dividerLine.setVisible()
            binding.fbCreateEvent.setVisible()
        }
    }

    override fun finish() {
        // The result must be set before super.finish() so that it reaches the caller. This also
        // covers the early exit in onCreate.
        setResultCode()
        super.finish()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_day_events_list

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.fbCreateEvent.setMainFabDrawable(
            CalendarNavigation.getAddButtonIcon(COUIResponsiveUtils.isSmallScreenDp(newConfig.screenWidthDp))
        )
        updateFlexibleLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!PermissionUtils.hasCalendarPermission()) {
            // super.onCreate must still be called before returning. Passing null drops any saved
            // state, because the screen closes at once.
            super.onCreate(null)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
        // After the activity is recreated, the fragment manager restores the fragment under this
        // tag, and reusing it avoids adding a second copy.
        val existingFragment = supportFragmentManager.findFragmentByTag("DAY_EVENTS_LIST") as? DayEventsListFragment
        fragment = existingFragment
        if (existingFragment == null) {
            DayEventsListFragment().also { fragment = it }.also {
                supportFragmentManager.beginTransaction().add(R.id.content_view, it, "DAY_EVENTS_LIST").commit()
            }
        }
        init()
        // onFragmentReady runs only when the fragment invokes this callback.
        fragment?.setCallback { onFragmentReady(this) }
    }

    private fun onFragmentReady(activity: DayEventsListActivity) {
        val frag = activity.fragment ?: return
        activity.initContentPadding()
        activity.refreshFragmentTime()
        // Ties the divider to the scrolling of the fragment's content view.
        ScrollAnimationHelper.bindScrollDivider(frag.viewBinding.fragmentContentView, activity.binding.dividerLine)
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads the to-do events each time the activity comes back after being stopped.
        fragment?.loadTodoEvents()
    }

    override fun onResume() {
        super.onResume()
        if (maskAnimationPending) {
            // The flag is cleared first, so the fade runs once per button tap.
            maskAnimationPending = false
            showMaskFadeIn()
        }
    }

    companion object {
        private const val TAG = "DayEventsListActivity"

        /**
         * Both companion helpers only forward to members of the given activity.
         */
        private fun openCreateEvent(activity: DayEventsListActivity) {
            activity.startCreateEvent()
        }

        private fun applyFabBackgroundColor(activity: DayEventsListActivity) {
            activity.binding.fbCreateEvent.getMainFloatingButton()
                .setBackgroundColor(ScrollAnimationHelper.getPrimaryColorSafe(activity))
        }
    }
}
