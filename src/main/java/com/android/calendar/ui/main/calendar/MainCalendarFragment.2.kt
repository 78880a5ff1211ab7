package com.android.calendar.ui.main.calendar

import accessibility.AccessibilityNodeInfoWrapper
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.databinding.ViewDataBinding
import app.util.FeatureStateFlows
import app.util.StyleKind
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import com.android.calendar.AllInOneActivity
import com.android.calendar.module.subscription.subscribeAndSync.SubscribeActivity
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.widget.HandoffMouthMenu
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.tooltips.COUIIconBubbleStyleImpl
import com.garberex.appcompat.tooltips.COUIImageBubbleStyleImpl
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.calendar.R
import config.ConfigItem
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import log.Logger2

/**
 * [MainCalendarFragment] manages main calendar function.
 *
 * - Display calendar year month week selector
 * - Display [MonthFragment] view
 * - Set click action for modules
 *
 */
class MainCalendarFragment : BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(),
    CalendarCallback, TitleSlidingTabLayout.TabSelectedListener,
    MainTimeController.TimeObserver {

    private var foldHeight: Int = 0

    private var toolTips: COUIToolTips? = null
    private var handoffMouthTips: COUIToolTips? = null
    private var handoffMouthRunnable: Runnable? = null
    private var pendingClockRunnable: Runnable? = null
    var isFoldScreen: Boolean = false
    private var floatingButton: COUIFloatingButton? = null
    private var popupListWindow: COUIPopupListWindow? = null
    private var popupListItems: List<PopupListItem>? = null
    private var handoffMouthMenu: HandoffMouthMenu? = null
    private var popupListWindow2: COUIPopupListWindow? = null
    private var menuItem: MenuItem? = null
    private val fragmentMap = HashMap<Int, CalendarPage>()
    private var pendingAction: (() -> Unit)? = null

    private var needsRefresh: Boolean = false
    private var floatButtonVisible: Boolean = false
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread and may touch
     * views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val minuteTicker = MinuteTickRunnable()
    private val configChangedFlag = AtomicBoolean()
    private var handoffTipsShowing = AtomicBoolean()

    private var timeChangeReceiver: BroadcastReceiver? = null

    private fun cancelFloatingAnimation() {
        // The button animation is cancelled before the activity starts its mask animation.
        floatingButton?.animate()?.cancel()
        (activity as AllInOneActivity?)?.startMaskAppearAnimation()
    }

    private fun reloadMonthView() {
        refreshMonthFragment(null)
    }

    /**
     * The fragment must be a MonthFragment. A null value or another page type makes the cast
     * throw.
     */
    private fun resetMonthView(fragment: CalendarPage?) {
        (fragment as MonthFragment).resetFoldScreenWithPickVisible()
    }

    private fun showPickViewTips(pickViewReference: Ref.ObjectRef<View>, fragment: MainCalendarFragment, width: Int) {
        // A width of zero or less means the view has not been measured yet, so no tip is built.
        if (width <= 0) {
            Logger2.w("MainCalendarFragment", "Failed to get valid width for pickView")
            return
        }
        pickViewReference.element.post {
            val builder = COUIImageBubbleStyleImpl.Builder()
                .setTitle(fragment.resources.getString(R.string.user_guidance_todo_title)) // 设置标题
                .loadImage(R.drawable.guide_big_img) // 加载图片
                .setContentText(fragment.resources.getString(R.string.user_guidance_todo_content)) // 设置内容文字
                .setDismissText(fragment.resources.getString(R.string.user_guidance_todo_sure)) // 设置确认按钮文字
                .build()
            val coloredTips = COUIToolTips(fragment.context, builder)
            coloredTips.setDismissOnTouchOutside(true)
            coloredTips.setOnDismissListener {
                // On a fold screen that is also a tablet, dismissing does not record the tip as
                // shown, so it can appear again.
                if (fragment.isFoldScreen && CommonUtils.isTablet()) {
                    return@setOnDismissListener
                }
                // The tip is recorded as shown only while configChangedFlag is clear. The delayed
                // runnable clears the flag once the tip is shown.
                if (!fragment.configChangedFlag.get()) {
                    fragment.toolTips = null
                    CalendarPreferences.getInstance().setTodoTipsShowed(true)
                    fragment.refreshGuideState()
                }
            }
            pickViewReference.element.layoutParams.width =
                width / CalendarViewConfig.getCardGroupTitles().size
            // The new width takes effect only after this layout request.
            pickViewReference.element.requestLayout()
            fragment.toolTips = coloredTips
            // The runnable is kept in a field so the same instance is the one posted to the
            // handler.
            fragment.pendingClockRunnable = Runnable {
                fragment.toolTips?.showWithDirection(pickViewReference.element, 128)
                fragment.configChangedFlag.set(false)
            }
            fragment.handler.postDelayed(fragment.pendingClockRunnable!!, 500L)
        }
    }

    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            // The time is read before updateCurrentTime, so the delay is measured from the start
            // of this tick and not from after the update.
            val currentTimeMillis = System.currentTimeMillis()
            updateCurrentTime()
            // Re-schedule at the start of the next minute
            if (FeatureStateFlows.getNightMode().value == StyleKind.Dark) {
                handler.postDelayed(
                    minuteTicker,
                    60000 - currentTimeMillis % 60000
                )
            }
        }
    }


    private companion object {
        fun updateAnimatedValue(
            s: MainCalendarFragment,
            valueAnimator: ValueAnimator
        ) {
            val getValue = valueAnimator.animatedValue as Float
            val visible = s.floatButtonVisible
        }


        fun applyExpandCollapseAccessibility(
            expanded: Boolean,
            s: MainCalendarFragment,
            host: AccessibilityNodeInfoWrapper
        ) {
            host.run {
                // Reported as a Button class so accessibility services announce the selector
                // toggle as a button. The description flips with the expanded state.
                setClassName(Button::class.java.name)
                setContentDescription(
                    if (expanded) s.getString(R.string.hide_year_month_week_selector) else s.getString(
                        R.string.expand_year_month_week_selector
                    )
                )
            }
        }

        fun onSettingClick(
            s: MainCalendarFragment,
            context: Context,
            menuItem2: MenuItem
        ): Boolean {
            DataReport.reportMoreItemClick(s.activity, "5")
            CalendarSettingActivity.launcher.start(context)
            s.dismissToolbarMenu()
            return true
        }

        fun refreshMonthFragmentIfAttached(
            s: MainCalendarFragment,
        ) {
            // Refreshes only when the page stored under key 1 is a MonthFragment. Any other page,
            // or no page, does nothing.
            when (val currentFragment = s.fragmentMap[1]) {
                is MonthFragment -> {
                    s.refreshMonthFragment(currentFragment)
                    return
                }
                else -> {}
            }
        }

        fun updateLayoutHeight(s: MainCalendarFragment) {
            val calendarHeight = s.getYearSubtitleOffset()
            val appBarHeight =
                s.bind?.calendarAppBarLayout?.height ?: 0
            val targetHeight =
                if (s.foldHeight != 0) s.foldHeight else s.bind?.foldLayout?.height
                    ?: 0
            val fragmentHeight = targetHeight - appBarHeight - calendarHeight
            val layoutParams =
                s.bind?.fragmentContainer?.layoutParams
            layoutParams?.height = fragmentHeight
            // Assigning the params back makes the view apply the new height.
            s.bind?.fragmentContainer?.layoutParams =
                layoutParams
        }

        fun onGotoDateClick(
            s: MainCalendarFragment,
            menuItem: MenuItem
        ): Boolean {
            DataReport.reportMoreItemClick(s.activity, "2")
            s.showGotoDateDialog()
            return true
        }

        fun onOverflowButtonTouch(
            s: MainCalendarFragment,
            it: View,
            touchEvent: MotionEvent
        ): Boolean {
            s.refreshTodoFragment()
            // Returns false so the touch is not consumed and the view still handles it after the
            // refresh.
            return false
        }

        fun canShowMenuTips(s: MainCalendarFragment): Boolean =
            s.isMonthViewReady()


        fun refreshAfterChange(s: MainCalendarFragment) {
            s.updateTopOffsetFromActivity()
        }

        fun getCalendarHeight(s: MainCalendarFragment): Int {
            return s.getYearSubtitleOffset()
        }

        fun onCalendarMenuSelected(
            s: MainCalendarFragment,
            menuItem2: MenuItem
        ): Boolean {
            DataReport.reportMoreItemClick(s.activity, "8")
            s.checkNetworkAndShowDialog()
            return true
        }

        fun onMenuItemFourSelected(
            s: MainCalendarFragment,
            menuItem: MenuItem
        ): Boolean {
            DataReport.reportMoreItemClick(s.activity, "4")
            s.toggleFoldLayout()
            return true
        }

        fun onToolbarTouch(
            s: MainCalendarFragment,
            it: View,
            touchEvent: MotionEvent
        ): Boolean {
            s.refreshTodoFragment()
            // Returns true, so the toolbar touch is consumed here.
            return true
        }

        fun applyFloatingButtonColor(s: MainCalendarFragment) {
            // Skipped when the fragment has no context, for example when it is detached.
            s.context?.let { context ->
                s.floatingButton?.getMainFloatingButton()
                    ?.setBackgroundColor(ScrollAnimationHelper.getPrimaryColorSafe(context))
            }
        }

        fun onSubscribeClick(
            s: MainCalendarFragment,
            context: Context,
            menuItem2: MenuItem
        ): Boolean {
            DataReport.reportClickSubscribeService()
            s.startActivity(Intent(context, SubscribeActivity::class.java))
            return true
        }

        fun onHandoffMouthDismissed(s: MainCalendarFragment) {
            // A fold-screen tablet never records the month tip as shown and leaves tmpMenu as it
            // is.
            if (s.isFoldScreen && CommonUtils.isTablet()) {
                return
            }
            if (!s.handoffTipsShowing.get()) {
                s.handoffMouthTips = null
                CalendarPreferences.getInstance().setMonthTipsShowed(true)
                s.bind.tmpMenu.visibility = View.GONE
            }
        }

        fun onEventsLoaded(
            s: MainCalendarFragment,
            configItems: List<ConfigItem>?
        ) {
            s.dispatchUIConfigChanged(configItems)
        }

        fun reloadMonthViewState(s: MainCalendarFragment) {
            s.refreshMonthFragment(null)
        }

        fun showHandoffMouthTips(
            s: MainCalendarFragment,
            mouthView: View,
            width: Int
        ) {
            // Returns only when the width is invalid and the month tip has not been shown yet. If
            // it was already shown, a width of zero or less still goes on.
            if (width <= 0 && !CalendarPreferences.getInstance().getMonthTipsShowed()) {
                Logger2.w("MainCalendarFragment", "Failed to get valid width for mHandoffMouthView")
                return
            }
            val bubbleStyle = COUIIconBubbleStyleImpl.Builder()
                .setTitle(s.resources.getString(R.string.user_guidance_mouth_title)) // 设置标题
                .loadIcon(R.drawable.guide_small_img) // 加载图片
                .setContentText(s.resources.getString(R.string.user_guidance_mouth_content)) // 设置内容文字
                .setDismissText(s.resources.getString(R.string.user_guidance_todo_sure)) // 设置确认按钮文字
                .build()
            val tooltip = COUIToolTips(s.context, bubbleStyle)
            tooltip.setDismissOnTouchOutside(true)
            tooltip.setOnDismissListener {
                onHandoffMouthDismissed(s)
            }
            s.handoffMouthTips = tooltip
            // The margin is updated before the delayed show, so the tip anchors against the
            // adjusted menu.
            s.updateTmpMenuMargin()
            s.handoffMouthRunnable = Runnable {
                s.handoffMouthTips?.showWithDirection(mouthView, 128)
                s.handoffTipsShowing.set(false)
            }
            s.handler.postDelayed(s.handoffMouthRunnable!!, 500L)
        }

        fun hideMenuOnTouch(s: MainCalendarFragment) {
            s.refreshTodoFragment()
        }

        fun onAllInOneMenuSelected(
            s: MainCalendarFragment,
            menuItem2: MenuItem
        ): Boolean {
            DataReport.reportMoreItemClick(s.activity, "1")
            val pickView = s.activity
            // AI event creation starts only when the host activity is an AllInOneActivity.
            // Otherwise the click is only reported.
            val fab = if (pickView is AllInOneActivity) pickView else null
            fab?.startAiCreateEvent()
            return false
        }

        fun onGuideClick(s: MainCalendarFragment, guideTextView: View) {
            s.onAddButtonClicked()
        }

        fun getBinding(s: MainCalendarFragment): ViewDataBinding? {
            return s.bind
        }

        fun onFunctionalButtonClick(s: MainCalendarFragment, backButton: View) {
            s.onSearchStateChange2(1, 0)
            s.refreshEventFragment()
        }
    }
}
