/*
 * Hosts a month calendar above a scrollable content view and moves the two together through three
 * resting states: the full month (status 2), a single week row (status 4), and a fused state
 * (status 8) where the calendar rows stretch to fill the container. onInterceptTouchEvent decides
 * which vertical drags to take. onTouchEvent then translates the content view and scrolls the
 * month pager in step. On release, shrinkToWeekState, expandToNormalState or the fusion animators
 * settle into a state. updateDateOffsets derives the rest offsets from the pager's line count and
 * item width. updateWeekState keeps mCurrentStatus, mDelegate.currentStatus and the companion's
 * sMonthViewState in sync. In large-window landscape or the left-to-right layout, onMeasure and
 * onLayout place month and content side by side and setContentViewTranslationY stops moving the
 * content. The delegate must be set, through setup or addView, before touch, measure or date
 * updates run.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Paint
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.resource.DimenResources
import app.system.ScreenUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.getNavigationBarHeight
import com.coloros.calendar.foundation.utillib.extension.isScrolledToTop
import com.coloros.calendar.foundation.utillib.extension.runOnceOnGlobalLayout
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import event.MonthViewEvents
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import log.Logger2 as LogUtils
import log.Logger2
import app.gesture.SizeChangeWrapper

/**
 * Children are addressed by index: 0 is the OplusMonthView, 1 the content view, 2 a divider, and 3
 * and 4 optional fusion bottom and top views. The MonthViewRenderer overrides expose the fusion
 * progress, view type and horizon values that this layout computes.
 */
class MonthViewLayout(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet), MonthViewRenderer {

    /**
     * Shared by every instance of the layout; only sMonthViewState is read back, through
     * getMonthViewState.
     */
    companion object {
        /**
         * updateFusionMode compares this with the content adapter's item count to decide whether
         * to hide the list behind the fusion views.
         */
        private var sFusionItemCount = 0
        /**
         * Starts at 2, matching the default of mCurrentStatus; updateWeekState overwrites it on
         * every status change.
         */
        private var sMonthViewState = 2
        private var sSelectedDay = 0

        fun getMonthViewState(): Int = sMonthViewState

        fun setMonthViewStateValue(value: Int) {
            sMonthViewState = value
        }

        fun setFusionItemCountValue(value: Int) {
            sFusionItemCount = value
        }

        fun setSelectedDay(value: Int) {
            sSelectedDay = value
        }

        /**
         * Read once per instance, because lazyIsLayoutRtl caches the result on first use.
         */
        private fun computeLayoutRtl(): Boolean {
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == android.util.LayoutDirection.RTL
        }

        private fun createInterpolator(): COUIMoveEaseInterpolator {
            return COUIMoveEaseInterpolator()
        }

        /**
         * Truncates the pixel dimension to Int; dp8Px below reaches a similar value through
         * MonthViewUtils.dpToPx instead.
         */
        private fun readDp8Px(context: Context): Int {
            return context.resources.getDimension(DimenResources.dp_8).toInt()
        }

        private fun readDp12Px(context: Context): Float {
            return context.resources.getDimension(DimenResources.dp_12)
        }
    }

    /**
     * The text and margin sizes below start at the medium/large set; updateTextSizes replaces them
     * per window size before computeHourLabelWidth measures with them.
     */
    private var ampmTextSize: Float = resources.getDimension(DimenResources.ampm_text_size_large)
    private var hoursRightMargin: Float = resources.getDimension(DimenResources.hours_right_margin_medium)
    private var hoursLeftMarginMin: Float = resources.getDimension(DimenResources.hours_left_margin_min)
    /**
     * Includes the right margin, so it is the whole minimum gutter that computeHourLabelWidth
     * compares the measured labels against.
     */
    private var hoursLeftWidth: Float =
        resources.getDimension(DimenResources.hours_left_margin_medium) + hoursRightMargin
    private val minHoursWidth: Float = resources.getDimension(DimenResources.min_hours_width)
    /**
     * Computed eagerly and used as the top padding that updateFusionMode gives the fusion bottom
     * view.
     */
    private val dp8Px: Int = MonthViewUtils.dpToPx(context, 8f).toInt()
    private val lazyDp8: Lazy<Int> = lazy { readDp8Px(context) }
    private val lazyDp12: Lazy<Float> = lazy { readDp12Px(context) }

    /**
     * -1 after resetScrollStates, 0 when updateScheduleDefaults runs outside fusion, 1 when it
     * runs in fusion; isContentStateExpanded tests for 0.
     */
    var contentState: Int = -1
        private set
    /**
     * Built on first access; its frames drive the side panel offset and horizon scales through
     * updateScrollOffsets.
     */
    private val lazyContentAnimator: Lazy<ValueAnimator> = lazy { createAnimator() }
    private val lazyAnimInterpolator: Lazy<COUIMoveEaseInterpolator> = lazy { createInterpolator() }
    /**
     * Subtracted from the base width in computeSidePanelWidth when the window is large and
     * landscape.
     */
    private val lazySidePanelWidth: Lazy<Float> = lazy { readDp240Px() }
    /**
     * 2 is the month, 4 the week row, 8 fusion and 0 the in-between value written while a drag or
     * animation is under way.
     */
    var mCurrentStatus: Int = 2
    private var screenWidth: Int = CommonUtils.getScreenWidth(context)
    private val lazyIsLayoutRtl: Lazy<Boolean> = lazy { computeLayoutRtl() }

    /**
     * Receives each non-null configuration after onConfigurationChanged has refreshed this
     * layout's own flags.
     */
    private val configurationListener = SizeChangeWrapper(this)
    /**
     * Fed every event that passes the early returns of onTouchEvent and read only on ACTION_UP or
     * ACTION_CANCEL to pick between a fling and a slow release.
     */
    private var velocityTracker: VelocityTracker? = VelocityTracker.obtain()
    private var maxFlingVelocity: Int = ViewConfiguration.get(context).scaledMaximumFlingVelocity
    /**
     * Set to -1, the value of MotionEvent.INVALID_POINTER_ID, by resolvePointerIndex when the
     * tracked pointer is missing from an event.
     */
    private var activePointerId: Int = 0
    /**
     * Captured in onMeasure once the content view reports a non-zero height; onTouchEvent puts
     * that height back if it has since changed.
     */
    private var initialContentHeight = 0
    /**
     * A copy, so onSizeChanged can tell a size change under the same configuration from one that
     * came with a new configuration.
     */
    private var lastConfiguration: Configuration? = null
    /**
     * Fusion progress from 0 (month) to 1 (fused rows), written by applyFusionScale; releases
     * compare it with 0.2 and 0.8 to pick a direction.
     */
    var mMovingFusionViewSchedule: Float = 0f
    lateinit var mMonthViewPager: MonthViewPager
    lateinit var mCalendarView: OplusMonthView
    lateinit var mContentView: View
    private var dividerView: View? = null
    private var fusionTopView: View? = null
    private var fusionBottomView: View? = null
    private var defaultItemHeight: Float = 0f
    lateinit var mDelegate: MonthViewDelegate
    /**
     * When this equals 2, both touch handlers decline the gesture and shrinkToWeekState requests a
     * layout first.
     */
    private var layoutRequestState: Int = 0
    /**
     * Content Y at the month rest position, lines × item width + week bar; with 5 lines, width 100
     * and bar 40 it is 540.
     */
    private var contentTranslateYInit: Float = 0f
    /**
     * The distance the content travels up from its month rest position to the week position,
     * (lines − 1) × item width; 400 in the same example.
     */
    private var contentTranslateYMin: Float = 0f
    /**
     * How far the pager shifts up so the selected week becomes the top row: (week of month − 1) ×
     * row height, so week 3 with 100 px rows gives 200.
     */
    private var dateOffsetY: Float = 0f
    /**
     * Null until the first updateDate, which then positions the content by status instead of
     * animating.
     */
    private var lastCalendar: Calendar? = null
    private var lastLineCount: Int = 0
    /**
     * The month block height (lines × item width + week bar); the fusion targets are measured from
     * here.
     */
    private var initHeight: Float = 0f
    private var touchDownY: Float = 0f
    private var touchDownX: Float = 0f
    private var lastY: Float = 0f
    private var lastX: Float = 0f
    /**
     * Holds the first ACTION_DOWN of a gesture, because it is only set while 0, and is cleared on
     * ACTION_UP or ACTION_CANCEL.
     */
    private var initialTouchY: Float = 0f
    /**
     * Zero or less means applyBottomPadding uses dp_60 instead.
     */
    var mContentBottomPadding: Int = 0
    /**
     * While true, handleMoveScroll ignores drags except on wide screens and tablets.
     */
    private var calendarShown: Boolean = false
    var mMonthViewStatusChangeListener: OnIndexChangeListener? = null
    var mIsTablet: Boolean = false
    var tabletPortraitFullScreen: Boolean = false
    var normalPortraitFullScreen: Boolean = false
    /**
     * Types 2 and 3 switch on horizon mode, which disables the vertical gestures; type 2 also
     * reserves the hour label gutter.
     */
    var mViewType: Int = 0
    var mIsMovingToFusionView: Boolean = false
    var mIsFusionViewInFeedback: Boolean = false
    var mIsMovingFromFusionView: Boolean = false
    var mIsFusionAnimating: Boolean = false
    /**
     * Makes the next animateMonthToFusion finish with zero duration; that animation clears the
     * flag at its end.
     */
    var showFusionViewWithoutAnim: Boolean = false
    /**
     * While true, a running animateContentToLineCount cancels itself on its next frame;
     * postDeferredLayout raises it and each new line-count animation lowers it.
     */
    var animContentViewTranslateOnDateChangeInterrupt: Boolean = true
    /**
     * Set inside the update listeners of shrinkToWeekState and expandToNormalState, not at start,
     * and cleared at their end; while set, every touch is intercepted.
     */
    private var isAnimating: Boolean = false
    /**
     * The last week/month animator, kept so that ACTION_DOWN can pause it.
     */
    private var currentAnimator: Animator? = null
    private var isLeftToRightLayout: Boolean = false
    private var isLargeWindowLandscape: Boolean = false
    private var isFoldDevice: Boolean = false
    private var isWideScreen: Boolean = false
    private var pickerItemHeight: Float = 0f
    private var fusionItemHeight: Float = 0f

    /**
     * Added to the month child's measured width in the side-by-side layout; updateScrollOffsets
     * animates it and adjustSwipeOffset rescales it.
     */
    private var sidePanelOffset: Int = 0
    /**
     * Panel width from the last side-by-side onMeasure, used as the full travel of the side panel
     * animation.
     */
    private var sidePanelWidthPx: Int = 0
    /**
     * The current value of contentAnimator, from 0 to 1.
     */
    private var scaleProgress: Float = 0f
    /**
     * The three horizon values are read through the renderer overrides; updateSwipeScales,
     * updateScheduleDefaults and resetScrollStates write them.
     */
    private var horizonEventSchedule: Float = 0f
    private var horizonDotSchedule: Float = 0f
    private var horizonWidth: Float = 0f
    var pickerFusionViewSchedule: Float = 0f
    var mMovingToFusionVieListener: FusionViewListener? = null
    var mMovingToWeekListener: WeekProgressListener? = null

    private val animInterpolator: COUIMoveEaseInterpolator
        get() = lazyAnimInterpolator.value
    private val contentAnimator: ValueAnimator
        get() = lazyContentAnimator.value
    private val dp8: Int
        get() = lazyDp8.value
    private val dp12: Float
        get() = lazyDp12.value
    private val sidePanelWidth: Float
        get() = lazySidePanelWidth.value
    /**
     * Line count of the pager's current page, the divisor when the item height is fitted to the
     * container.
     */
    private val currentViewLines: Int
        get() = mMonthViewPager.getCurrentItemView().mLineCount
    /**
     * Falls back to defaultItemHeight, which stays 0, until a delegate is set.
     */
    private val mItemHeight: Float
        get() = if (hasDelegate()) mDelegate.itemHeight else defaultItemHeight
    /**
     * Forwards every value to the delegate. The pager height update is only scheduled on a real
     * change, and only once the pager exists.
     */
    var mContainerHeight: Float = 0f
        set(value) {
            if (hasDelegate()) {
                mDelegate.setContainerHeight(value)
            }
            if (field != value && ::mMonthViewPager.isInitialized) {
                mMonthViewPager.schedulePageHeightUpdate()
            }
            // Assigned last so that the comparison above still sees the old value.
            field = value
        }
    /**
     * Also becomes the delegate's minimum row height; the fused item height is computed from the
     * container height minus this offset.
     */
    var contentOffsetY: Float = 0f
        set(value) {
            if (hasDelegate()) {
                mDelegate.setRowHeightMin(value)
            }
            field = value
        }
    val offsetY: Float
        get() = contentOffsetY

    /**
     * The lateinit check lets the setters and applyContentOffsetAndScale run safely before setup.
     */
    fun hasDelegate(): Boolean = ::mDelegate.isInitialized

    private fun readDp240Px(): Float {
        return resources.getDimension(DimenResources.dp_240)
    }

    /**
     * Runs from 0 to 1 over 600 ms. Each frame moves the side panel. On end, contentAnimationEnd
     * is published and fusion is entered when the content was not expanded, or the normal view is
     * restored when it was.
     */
    private fun createAnimator(): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = animInterpolator
            duration = 600L
            addUpdateListener { a -> updateScrollOffsets(a) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                // Android also calls onAnimationEnd after a cancel, so a cancelled run still
                // switches the fusion state.
                override fun onAnimationEnd(animator: Animator) {
                    MonthViewEvents.contentAnimationEnd.value = true
                    setFusionState(!isContentStateExpanded())
                }
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
    }

    /**
     * With the content expanded the panel offset grows negative. For example, progress 0.5 and a
     * 400 px panel give −200.
     */
    private fun updateScrollOffsets(anim: ValueAnimator) {
        scaleProgress = anim.animatedValue as Float
        val direction = if (isContentStateExpanded()) -1 else 1
        sidePanelOffset = (scaleProgress * sidePanelWidthPx * direction).toInt()
        updateSwipeScales(direction)
        // The offset only takes effect in onMeasure, hence the layout request on every frame.
        requestLayout()
    }

    /**
     * Five rows at the default item width plus the week bar; with width 100 and bar 40 this is
     * 540, the floor that handleMoveScroll and postDeferredLayout measure against.
     */
    fun getMonthViewMinHeightOfNormalState(): Float {
        return 5 * mDelegate.getItemWidth() + mDelegate.getWeekBarHeight()
    }

    override fun getMovingFusionViewSchedule(): Float = mMovingFusionViewSchedule

    override fun getViewType(): Int = mViewType

    override fun getHorizonDotSchedule(): Float = horizonDotSchedule

    override fun getHorizonEventSchedule(): Float = horizonEventSchedule

    override fun getHorizonWidth(): Float = horizonWidth

    /**
     * Both touch handlers return false in this mode, so the vertical month/week gestures are off.
     */
    override fun isHorizonEnabled(): Boolean {
        return mViewType == 2 || mViewType == 3
    }

    /**
     * dy is a y position, here touchDownY. Below the month grid and week bar the touch is on the
     * content, so it counts only if the content is scrolled to its top; on the calendar itself it
     * always counts.
     */
    fun isContentAtTop(dy: Float): Boolean {
        return if (dy > getMonthViewHeight() + mDelegate.getWeekBarHeight()) {
            isContentScrolledToTop()
        } else {
            true
        }
    }

    /**
     * Downward drags are allowed while the content is at or above its month rest; upward drags
     * while it is at or below contentTranslateYMin.
     */
    fun isDragWithinBounds(dy: Float): Boolean {
        return (dy > 0f && mContentView.translationY <= contentTranslateYInit) ||
            (dy < 0f && mContentView.translationY >= contentTranslateYMin)
    }

    /**
     * Uses the delegate's current item height, so stretched fusion rows give a taller result than
     * the default width would.
     */
    fun getMonthViewHeight(): Float {
        val currentView = mMonthViewPager.getCurrentItemView()
        return mDelegate.itemHeight * currentView.mLineCount
    }

    /**
     * Offset 0 shows the month from its first row; release shifts the pager up by dateOffsetY so
     * the selected week is on top.
     */
    override fun prepare() {
        mMonthViewPager.updateTranslationY(0f, mItemHeight)
    }

    override fun release() {
        mMonthViewPager.updateTranslationY(-dateOffsetY, mItemHeight)
    }

    /**
     * Stores the delegate before refreshAllItemViews, which needs both the delegate and
     * mMonthViewPager.
     */
    override fun setup(monthViewDelegate: MonthViewDelegate) {
        this.mDelegate = monthViewDelegate
        refreshAllItemViews()
    }

    /**
     * Adding the calendar view in code wires its pager and delegate here; inflated layouts get the
     * pager in onFinishInflate instead.
     */
    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        if (child is OplusMonthView) {
            mMonthViewPager = child.mMonthViewPager
            setup(child.mMonthViewDelegate)
        }
    }

    /**
     * Recomputes the delegate's item heights from the previous, current and next page line counts,
     * then redraws all three pages.
     */
    fun refreshAllItemViews() {
        val currentView = mMonthViewPager.getCurrentItemView()
        val prevView = mMonthViewPager.getPrevItemView()
        val nextView = mMonthViewPager.getNextItemView()
        val currentLines = currentView.mLineCount
        val prevLines = prevView.mLineCount
        val nextLines = nextView.mLineCount
        mDelegate.updateItemHeights(prevLines, currentLines, nextLines, tabletPortraitFullScreen, normalPortraitFullScreen)
        currentView.invalidate()
        prevView.invalidate()
        nextView.invalidate()
    }

    /**
     * Handles the gestures that onInterceptTouchEvent took: moves of the content, fusion
     * stretching and the release that settles the state.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        LogUtils.log("MonthViewLayout_month_tag", "接受事件 MonthViewLayout onTouchEvent event = $event")
        // Something may have resized the content view since the first measure; its original height
        // is restored before handling the event.
        if (initialContentHeight != 0 && mContentView.height != initialContentHeight) {
            val params = mContentView.layoutParams
            params.height = initialContentHeight
            mContentView.layoutParams = params
        }
        // Same opt-outs as the interceptor: the layout-request state 2 and horizon mode leave the
        // event to the children.
        if (layoutRequestState == 2 || isHorizonEnabled()) {
            LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent 1 return false", "e")
            return false
        }
        // While a fusion animation runs, events get only the default FrameLayout handling so the
        // drag cannot fight the animator.
        if (mIsFusionAnimating) {
            val r = super.onTouchEvent(event)
            LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent 2 return $r", "e")
            return r
        }
        val action = event.action
        var ret: Boolean
        val y = event.y
        // The tracker sees every event from here on, so the velocity on ACTION_UP covers the whole
        // gesture.
        velocityTracker?.addMovement(event)
        when (action) {
            // A new finger stops a running week/month animation where it stands. Its listeners are
            // removed, so the end callback that would set status 4 or 2 never runs, and the status
            // stays as the last frame left it.
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(event.actionIndex)
                touchDownY = y
                setLastY(y)
                if (isAnimating) {
                    val anim = currentAnimator
                    if (anim != null) {
                        anim.pause()
                        currentAnimator?.removeAllListeners()
                        currentAnimator = null
                        isAnimating = false
                        return true
                    }
                }
            }
            // The newest pointer becomes the active one; lastY re-syncs only when that pointer's
            // id is 0.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = event.actionIndex
                val pointerId = event.getPointerId(index)
                activePointerId = pointerId
                if (pointerId == 0) {
                    setLastY(event.getY(pointerId))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Called only to detect a missing pointer, which sets activePointerId to -1.
                resolvePointerIndex(event, activePointerId)
                // After losing the pointer, the reference y is reset to avoid a jump and the id is
                // forced to 1.
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    setLastY(y)
                    activePointerId = 1
                }
                // Positive when the finger moved down since the last handled event.
                val moveDy = y - lastY
                // Reaching the week position with stretched rows first puts item heights back to
                // the default width.
                if (mContentView.translationY <= getWeekTranslationY() && !isItemHeightDefault()) {
                    resetToMiniState()
                }
                // Pulling down while already fused only stretches the rows with resistance
                // (applyFusionPullResistance); the content is not translated.
                if (moveDy > 0f && isFusionMode() && !mIsMovingToFusionView) {
                    applyFusionPullResistance(moveDy, y)
                    LogUtils.log("MonthViewLayout_month_tag", "融合视图下拉极限反馈  ACTION_MOVE-1 return true", "e")
                    return true
                }
                // In the month state with active id 1, downward moves grow toward fusion; upward
                // moves are swallowed.
                if (mCurrentStatus == 2 && activePointerId == 1) {
                    if (moveDy > 0f) {
                        handleMoveScroll(moveDy)
                    }
                    LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent ACTION_MOVE-3 return true", "e")
                    return true
                }
                // While fused, or while leaving fusion, only upward moves are processed, and they
                // reduce the fusion progress.
                if (isFusionMode() || mIsMovingFromFusionView) {
                    if (moveDy < 0f) {
                        handleMoveScroll(moveDy)
                    }
                    LogUtils.log("MonthViewLayout_month_tag", "融合视图模式下的事件单独处理  ACTION_MOVE-4 return true", "e")
                    return true
                }
                // Once the content sits at the week position and the finger keeps moving up, the
                // event is re-dispatched as ACTION_DOWN. Children then start a fresh gesture (for
                // example the list scrolls), and the status becomes week.
                if (moveDy < 0f && mContentView.translationY == getWeekTranslationY()) {
                    lastY = y
                    event.action = MotionEvent.ACTION_DOWN
                    dispatchTouchEvent(event)
                    updateWeekState(4)
                    LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent ACTION_MOVE-5 return false", "e")
                    return false
                }
                // The same hand-off at the month rest position for a downward move, ending in the
                // month status.
                if (moveDy > 0f && mContentView.translationY == contentTranslateYInit) {
                    setLastY(y)
                    event.action = MotionEvent.ACTION_DOWN
                    dispatchTouchEvent(event)
                    Logger2.debug("MonthViewLayout", "onTouchEvent1 updateWeekSate translationY: ${mMonthViewPager.getTranslationY()}")
                    updateWeekState(2)
                    LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent ACTION_MOVE-6 return false")
                    return false
                }
                // A downward step that would pass the rest position snaps to it instead of
                // overshooting.
                if (moveDy > 0f && mContentView.translationY + moveDy >= contentTranslateYInit && !isLeftToRightLayout) {
                    setContentViewTranslationY(contentTranslateYInit)
                    dividerView?.translationY = mContentView.translationY
                    scrollMonthToPosition()
                    setLastY(y)
                    ret = super.onTouchEvent(event)
                    LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent ACTION_MOVE-7 return $ret")
                    return ret
                }
                // An upward step that would pass the week position snaps to it. With Init 540 and
                // Min 400 the week Y is 140; from 150 with −20, 540 − 130 = 410 > 400, so the
                // content snaps to 140.
                if (moveDy < 0f && contentTranslateYInit - (mContentView.translationY + moveDy) > contentTranslateYMin && !isLeftToRightLayout) {
                    setContentViewTranslationY(getWeekTranslationY())
                    dividerView?.translationY = mContentView.translationY
                    scrollMonthToPosition()
                    lastY = y
                    ret = super.onTouchEvent(event)
                    LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent ACTION_MOVE-8 return $ret")
                    return ret
                }
                // A free drag: the content follows the finger, the divider follows the content,
                // and the pager scrolls in proportion. Any fusion move in progress is abandoned.
                val previousY = lastY
                if (previousY != y && !isLeftToRightLayout) {
                    LogUtils.log("MonthViewLayout_month_tag", "mLastY != y,  y = $y,  mLastY = $previousY")
                    mIsMovingFromFusionView = false
                    mIsMovingToFusionView = false
                    setContentViewTranslationY(mContentView.translationY + moveDy)
                    dividerView?.translationY = mContentView.translationY
                    scrollMonthToPosition()
                    setLastY(y)
                }
            }
            // The remaining active pointer supplies the new reference y, so the next move does not
            // jump.
            MotionEvent.ACTION_POINTER_UP -> {
                val index = resolvePointerIndex(event, activePointerId)
                if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    setLastY(event.getY(index))
                }
            }
            // Velocity in px per second, capped at the system's maximum fling speed.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                Logger2.debug("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent ACTION_UP")
                val tracker = velocityTracker!!
                tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val velocityY = tracker.yVelocity
                // Release handlers run in priority order and the first that applies consumes the
                // event: rubber-band feedback, a drag toward fusion, a drag out of fusion, then
                // fusion mode itself.
                if (handleFusionSwipeUp(y)) {
                    mMovingToFusionVieListener?.onComplete()
                    LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent ACTION_UP_1 return true", "e")
                    return true
                }
                if (finishMoveToFusion()) {
                    LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent ACTION_UP_2  return true", "e")
                    return true
                }
                if (handlePullUpRelease()) {
                    LogUtils.log("MonthViewLayout_month_tag", "上拉 dealFinalPullUp() ACTION_UP-3  return true", "e")
                    return true
                }
                if (isFusionMode() || mIsMovingFromFusionView) {
                    LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent ACTION_UP-4return true", "e")
                    return true
                }
                // A fling of at least 800 px/s decides by direction: upward (negative) collapses
                // to the week, downward expands to the month.
                if (abs(velocityY) >= 800f) {
                    if (!isItemHeightDefault()) {
                        resetToMiniState()
                    }
                    if (velocityY < 0f) {
                        shrinkToWeekState()
                    } else {
                        expandToNormalState()
                    }
                    ret = super.onTouchEvent(event)
                    LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent ACTION_UP-5 return $ret")
                    return ret
                }
                // A slow release decides by net movement since ACTION_DOWN; zero or upward
                // collapses to the week.
                if (event.y - touchDownY > 0f) {
                    expandToNormalState()
                } else {
                    if (!isItemHeightDefault()) {
                        resetToMiniState()
                    }
                    shrinkToWeekState()
                }
            }
        }
        ret = super.onTouchEvent(event)
        LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onTouchEvent consumed = $ret")
        return ret
    }

    /**
     * Returns -1 when the pointer is not in this event and records that as the invalid id.
     */
    private fun resolvePointerIndex(event: MotionEvent, pointerId: Int): Int {
        val index = event.findPointerIndex(pointerId)
        if (index == -1) {
            activePointerId = -1
        }
        return index
    }

    // Syncs the month pager offset with the current content translation while dragging.
    private fun scrollMonthToPosition() {
        // progress is 0 at the month rest and −1 at the week position. With Init 540 and Min 400,
        // content at 340 gives −0.5, so a dateOffsetY of 200 moves the pager to −100. Status 0
        // marks the in-between state.
        val progress = (mContentView.translationY - contentTranslateYInit) / contentTranslateYMin
        mMonthViewPager.updateTranslationY(dateOffsetY * progress, mItemHeight)
        updateWeekState(0)
    }

    /**
     * Assumes a LinearLayoutManager; another manager type would fail the cast.
     */
    private fun updateDividerStatus(view: RecyclerView) {
        if (view.layoutManager == null) {
            Logger2.debug("MonthViewLayout", "updateDividerStatus, layoutManager is null")
            return
        }
        val layoutManager = view.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Nothing to do while the first item is fully shown and the divider is visible.
        if (firstVisible == 0 && dividerView?.visibility == View.VISIBLE) {
            return
        }
        // In the stacked layout, with the list scrolled past its first item and the divider
        // hidden, the divider is aligned with the list's translation; its visibility is not
        // changed here.
        if (!(isLargeWindowLandscape || isLeftToRightLayout) && firstVisible > 0) {
            if (dividerView?.visibility == View.GONE) {
                dividerView?.translationY = view.translationY
            }
        }
    }

    /**
     * Acts only after rubber-band feedback. A release below the down point, or one whose last step
     * did not move up, snaps back to the fused layout; any other release goes through
     * handlePullUpRelease. Returns true whenever feedback was active.
     */
    fun handleFusionSwipeUp(y: Float): Boolean {
        if (mIsFusionViewInFeedback) {
            if (touchDownY < y || lastY >= y) {
                mMovingFusionViewSchedule = 1f
                // Extra height for the fused layout. For example, a 2000 px container with
                // initHeight 540 gives 1460, or 1600 − 540 = 1060 at the tablet's 0.8.
                val target = if (tabletPortraitFullScreen) {
                    (mContainerHeight * 0.8f - initHeight).toInt().toFloat()
                } else if (normalPortraitFullScreen) {
                    mContainerHeight * 0.94f - initHeight
                } else {
                    mContainerHeight - initHeight
                }
                // Places the content at the fused position: Init plus the extra height, 540 + 1460
                // = 2000 in the example above.
                setContentViewTranslationY(contentTranslateYInit + 1f * target)
                animateItemHeightToFit()
                return true
            }
            handlePullUpRelease()
            return true
        }
        return false
    }

    /**
     * Eases the stretched rows back to the height that exactly fills the fused area over 250 ms;
     * with a 2000 px container, bar 40 and 5 lines the target is 392.
     */
    fun animateItemHeightToFit() {
        val animator = if (tabletPortraitFullScreen) {
            ValueAnimator.ofFloat(
                mDelegate.itemHeight,
                (mContainerHeight * 0.8f - mDelegate.getWeekBarHeight()) / lastLineCount
            )
        } else if (normalPortraitFullScreen) {
            ValueAnimator.ofFloat(
                mDelegate.itemHeight,
                ((mContainerHeight - contentOffsetY) * 0.94f - mDelegate.getWeekBarHeight()) / lastLineCount
            )
        } else {
            ValueAnimator.ofFloat(
                mDelegate.itemHeight,
                (mContainerHeight - mDelegate.getWeekBarHeight()) / lastLineCount
            )
        }
        animator.duration = 250L
        animator.addUpdateListener { a ->
            mDelegate.itemHeight = a.animatedValue as Float
            // On tablets and in full-screen portrait the content tracks the bottom of the grid
            // each frame, and the date offsets are recomputed for the changing row height.
            if (mIsTablet || normalPortraitFullScreen) {
                val t = mDelegate.itemHeight * lastLineCount + mDelegate.getWeekBarHeight()
                setContentViewTranslationY(t)
                updateDateOffsets(mMonthViewPager.mCalendar)
            }
            mMonthViewPager.getCurrentItemView().invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                mIsFusionAnimating = true
                // This sets the rest position from initHeight plus the offset, so every start
                // leaves the expanded rest position at the fused height.
                contentTranslateYInit = initHeight + if (tabletPortraitFullScreen) {
                    mContainerHeight * 0.8f - initHeight
                } else if (normalPortraitFullScreen) {
                    mContainerHeight * 0.94f - initHeight
                } else {
                    mContainerHeight - initHeight
                }
            }
            // Ends the feedback phase and recomputes heights for the neighbouring pages so they
            // match.
            override fun onAnimationEnd(animation: Animator) {
                mIsFusionViewInFeedback = false
                mIsFusionAnimating = false
                refreshAllItemViews()
            }
        })
        animator.start()
    }

    /**
     * Turns one vertical move into fusion progress and applies it. Downward moves enter fusion,
     * upward moves leave it; each call converts only this event's distance.
     */
    fun handleMoveScroll(dy: Float) {
        // With the calendar shown, phones that are neither wide nor tablets ignore the drag.
        if (!calendarShown || isWideScreen || mIsTablet) {
            // Skips pulling further down when already fused and pulling up when not fused.
            if (!(dy > 0f && isFusionMode()) && !(dy < 0f && !isFusionMode())) {
                // Damped distance: 0.6 of the move outside small windows, 0.8 inside. For example,
                // dy 30 outside a small window gives 18.
                val offsetY = abs(dy) * if (!CommonUtils.isSmallWindow(context)) 0.6f else 0.8f
                val maxOffset = if (tabletPortraitFullScreen) {
                    mContainerHeight * 0.8f - getMonthViewMinHeightOfNormalState()
                } else if (normalPortraitFullScreen) {
                    mContainerHeight * 0.94f - getMonthViewMinHeightOfNormalState()
                } else {
                    mContainerHeight - getMonthViewMinHeightOfNormalState()
                }
                // With a 2000 px container and a 540 px minimum month height, maxOffset is 1460,
                // so 18 px gives about 0.012.
                var value = offsetY / maxOffset
                LogUtils.log(
                    "MonthViewLayout_month_tag",
                    "offsetY = $offsetY, mContainerHeight = $mContainerHeight, getMonthViewMinHeightOfNormalState() = ${getMonthViewMinHeightOfNormalState()}" +
                        "value  = $value, dy = $dy, isFusionViewMode = \$${isFusionMode()}",
                    "e"
                )
                // The direction flags decide, on release, which of finishMoveToFusion or
                // handlePullUpRelease settles the gesture.
                if (dy >= 0f) {
                    mIsMovingToFusionView = true
                    mIsMovingFromFusionView = false
                } else {
                    // Moving up measures from full fusion, so 0.012 becomes about 0.988.
                    value = 1f - value
                    mIsMovingFromFusionView = true
                    mIsMovingToFusionView = false
                }
                // Reaching either end fixes the status: 1 or more is fusion, 0 or less is month.
                if (value >= 1f) {
                    mCurrentStatus = 8
                    value = 1f
                }
                if (value <= 0f) {
                    mCurrentStatus = 2
                    value = 0f
                }
                // Called before the delegate status is updated below; its own comment explains why
                // that order matters.
                reportFusionEntry()
                mDelegate.currentStatus = mCurrentStatus
                applyFusionScale(value, dy < 0f)
            }
        }
    }

    fun reportFusionEntry() {
        // This must run before mDelegate.currentStatus = 8. The delegate still holds the old
        // status then, so the report fires only on the move into status 8 and not on every later
        // frame.
        if (mCurrentStatus == 8 && mDelegate.currentStatus != mCurrentStatus) {
            DataReport.reportMonthViewSwitchMonth(context, "2")
        }
    }

    /**
     * After an upward drag out of fusion, progress of 0.8 or more (only a short move) goes back to
     * fusion; less completes the return to the month.
     */
    fun handlePullUpRelease(): Boolean {
        if (mIsMovingFromFusionView) {
            // The argument true reaches animateMonthToFusion's cancel, which passes it on to the
            // listener as isCancel.
            if (mMovingFusionViewSchedule >= 0.8f) {
                animateMonthToFusion(true)
            } else {
                animateFusionToMonth(false)
            }
            mIsMovingFromFusionView = false
            return true
        }
        return false
    }

    /**
     * After a downward drag, progress of 0.2 or more completes fusion; less falls back to the
     * month, with isForward true.
     */
    fun finishMoveToFusion(): Boolean {
        if (mIsMovingToFusionView) {
            if (mMovingFusionViewSchedule >= 0.2f) {
                animateMonthToFusion()
            } else {
                animateFusionToMonth(true)
            }
            mIsMovingToFusionView = false
            return true
        }
        return false
    }

    /**
     * Stretches the rows past the fused size while the user keeps pulling down in fusion.
     */
    fun applyFusionPullResistance(dy: Float, y: Float) {
        val pullDistance = y - touchDownY
        // Resistance grows with the pull distance, capped at 2499px.
        val factor = 1 - (if (pullDistance >= 2499f) 2499f else pullDistance) / 2500f
        // For example, with a 1000 px pull the factor is 0.6, so dy 10 with 5 lines adds 10 / 5 ×
        // 0.7 × 0.6 = 0.84 px to each row.
        val delta = dy / lastLineCount * 0.7f * factor
        val target = if (tabletPortraitFullScreen) {
            mContainerHeight * 0.8f - mDelegate.getWeekBarHeight()
        } else if (normalPortraitFullScreen) {
            (mContainerHeight - contentOffsetY) * 0.94f - mDelegate.getWeekBarHeight()
        } else {
            mContainerHeight - mDelegate.getWeekBarHeight()
        }
        // The row height is the exact fused fit plus the resistance delta, so it is recomputed
        // from the fit each move rather than accumulated.
        mDelegate.itemHeight = target / lastLineCount + delta
        // On tablets and in full-screen portrait the content follows the stretched grid, as in
        // animateItemHeightToFit.
        if (mIsTablet || normalPortraitFullScreen) {
            val t = mDelegate.itemHeight * lastLineCount + mDelegate.getWeekBarHeight()
            setContentViewTranslationY(t)
            updateDateOffsets(mMonthViewPager.mCalendar)
        }
        mMonthViewPager.getCurrentItemView().invalidate()
        mIsFusionViewInFeedback = true
    }

    /**
     * Applies fusion progress value (0 month, 1 fused) to content position and row height. Only
     * positionType 0 notifies the fusion listener or completes at 1. itemHeight is the starting
     * row height the scale grows from.
     */
    fun applyFusionScale(
        value: Float,
        isMovingToFusion: Boolean,
        animateListener: Boolean = true,
        isCancel: Boolean = false,
        positionType: Int = 0,
        itemHeight: Float = mDelegate.getItemWidth()
    ) {
        mMovingFusionViewSchedule = value
        // At progress 0 the date offsets are recomputed for the given row height and the pager
        // returns to offset 0.
        if (value <= 0f) {
            updateDateOffsets(mMonthViewPager.mCalendar, itemHeight)
            Logger2.debug("MonthViewLayout", "moveToMonthViewStateByScale translationY: ${mMonthViewPager.getTranslationY()}")
            prepare()
        }
        // In the left-to-right layout the content stays at the top with no top padding; the
        // translation below is then ignored by setContentViewTranslationY.
        if (isLeftToRightLayout) {
            mContentView.translationY = 0f
            mContentView.setPadding(0, 0, 0, mContentView.paddingBottom)
            if (mContentView is RecyclerView) {
                updateDividerStatus(mContentView as RecyclerView)
            }
        }
        // Interpolates from contentTranslateYInit toward the fused height. In the default branch,
        // with Init 540, a 2000 px container and initHeight 540, value 0.5 gives 540 + 1460 × 0.5
        // = 1270.
        val targetY = if (tabletPortraitFullScreen) {
            val initY = contentTranslateYInit
            val container = mContainerHeight
            val initialHeight = initHeight
            val translate = (0.8f * container - initialHeight) * value + initY
            Logger2.info(
                "MonthViewLayout",
                "mContentViewTranslateYInit = $initY, value = $value, mContainerHeight = $container, mInitHeight = $initialHeight, offsetY = $translate"
            )
            translate
        } else if (normalPortraitFullScreen) {
            val initY = contentTranslateYInit
            val container = mContainerHeight
            val fusionHeight = (container - contentOffsetY) * 0.94f
            val initialHeight = initHeight
            val translate = (fusionHeight - initialHeight) * value + initY
            Logger2.info(
                "MonthViewLayout",
                "normalPortraitFullScreen, mContentViewTranslateYInit = $initY, value = $value, mContainerHeight = $container, mInitHeight = $initialHeight, offsetY = $translate"
            )
            translate
        } else {
            contentTranslateYInit + (mContainerHeight - initHeight) * value
        }
        setContentViewTranslationY(targetY)
        dividerView?.translationY = mContentView.translationY
        // Row heights scale in step with the content so the grid bottom and the content edge move
        // together.
        applyItemHeightScale(value, positionType, itemHeight)
        mMonthViewPager.getCurrentItemView().invalidate()
        // The listener is not told about progress in the left-to-right layout or for other
        // position types.
        if (!isLeftToRightLayout && positionType == 0) {
            mMovingToFusionVieListener?.onFusionProgress(value, isMovingToFusion, animateListener, isCancel)
        }
        // On completion, outside the side-by-side layouts, the holiday report and onComplete fire;
        // neighbour page heights are always refreshed.
        if (value >= 1f && positionType == 0) {
            if (!(isLargeWindowLandscape || isLeftToRightLayout)) {
                mMonthViewPager.reportHolidayOnSwitch(8)
                mMovingToFusionVieListener?.onComplete()
            }
            refreshLineCounts()
        }
    }

    /**
     * Interpolates the delegate's item height from itemHeight toward the height that fills the
     * available area.
     */
    fun applyItemHeightScale(value: Float, type: Int = 0, itemHeight: Float = mDelegate.getItemWidth()) {
        var scale = 1f
        // Only full-screen portrait on phones uses the 0.94 share here; every other case uses the
        // whole height.
        if (!tabletPortraitFullScreen && normalPortraitFullScreen) {
            scale = 0.94f
        }
        // For example, a 2000 px container, offset 0, scale 1, bar 40 and 5 lines fit rows of 392;
        // from 100 the delta is 292.
        val delta = ((mContainerHeight - contentOffsetY) * scale - mDelegate.getWeekBarHeight()) / currentViewLines - itemHeight
        // Type 1 jumps straight to the fitted height; otherwise value 0.5 in the example gives 100
        // + 146 = 246.
        if (type == 1) {
            mDelegate.itemHeight = ((mContainerHeight - contentOffsetY) * scale - mDelegate.getWeekBarHeight()) / currentViewLines
        } else {
            mDelegate.itemHeight = itemHeight + delta * value
        }
        Logger2.info(
            "MonthViewLayout",
            "mDelegate.mItemHeight = ${mDelegate.itemHeight}  type = $type  scale = $scale "
        )
    }

    /**
     * Like refreshAllItemViews, but only the neighbouring pages are redrawn; callers redraw the
     * current page themselves.
     */
    fun refreshLineCounts() {
        val currentView = mMonthViewPager.getCurrentItemView()
        val prevView = mMonthViewPager.getPrevItemView()
        val nextView = mMonthViewPager.getNextItemView()
        val currentLines = currentView.mLineCount
        val prevLines = prevView.mLineCount
        val nextLines = nextView.mLineCount
        mDelegate.updateItemHeights(prevLines, currentLines, nextLines, tabletPortraitFullScreen, normalPortraitFullScreen)
        prevView.invalidate()
        nextView.invalidate()
    }

    /**
     * The event scale runs 1.5× and the dot scale 2× faster than the progress, clamped to 0..1. At
     * progress 0.4, collapsing (direction < 0) gives event 0.4 and dot 0.2. Expanding gives 0.6
     * and 0.8, with width = panel / 7 × 0.6.
     */
    fun updateSwipeScales(direction: Int) {
        val eventScale = scaleProgress * 1.5f
        val dotScale = scaleProgress * 2f
        if (direction < 0) {
            horizonEventSchedule = 1f - eventScale
            if (horizonEventSchedule < 0f) horizonEventSchedule = 0f
            horizonDotSchedule = 1f - dotScale
            if (horizonDotSchedule < 0f) horizonDotSchedule = 0f
            horizonWidth = 0f
        } else {
            horizonEventSchedule = eventScale
            if (horizonEventSchedule > 1f) horizonEventSchedule = 1f
            horizonDotSchedule = dotScale
            if (horizonDotSchedule > 1f) horizonDotSchedule = 1f
            horizonWidth = (sidePanelWidthPx / 7f) * (1 - scaleProgress)
        }
    }

    /**
     * Animates the fusion progress from its current value down to 0 over 150 ms, then sets month
     * status on both the layout and the delegate.
     */
    fun animateFusionToMonth(isForward: Boolean = false) {
        val anim = ValueAnimator.ofFloat(mMovingFusionViewSchedule, 0f)
        anim.duration = 150L
        anim.interpolator = DecelerateInterpolator()
        // isForward is passed in the isCancel position of applyFusionScale and reaches the
        // listener that way.
        anim.addUpdateListener { a -> applyFusionScale(a.animatedValue as Float, true, true, isForward) }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                mIsFusionAnimating = true
            }
            override fun onAnimationEnd(animation: Animator) {
                mMovingFusionViewSchedule = 0f
                mIsFusionViewInFeedback = false
                mIsFusionAnimating = false
                mCurrentStatus = 2
                mDelegate.currentStatus = 2
                refreshAllItemViews()
            }
        })
        anim.start()
    }

    /**
     * Animates the progress up to 1; when showFusionViewWithoutAnim is set it completes at once.
     */
    fun animateMonthToFusion(cancel: Boolean = false) {
        val anim = ValueAnimator.ofFloat(mMovingFusionViewSchedule, 1f)
        anim.duration = if (showFusionViewWithoutAnim) 0L else 150L
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener { a -> applyFusionScale(a.animatedValue as Float, false, true, cancel) }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                mIsFusionAnimating = true
            }
            // The local status becomes 8 before reportFusionEntry, which then compares it with the
            // delegate's older value; the status listener hears of 8 afterwards.
            override fun onAnimationEnd(animation: Animator) {
                showFusionViewWithoutAnim = false
                mMovingFusionViewSchedule = 1f
                mIsFusionAnimating = false
                mCurrentStatus = 8
                reportFusionEntry()
                mDelegate.currentStatus = 8
                mMonthViewStatusChangeListener?.onIndexChanged(8)
                refreshAllItemViews()
            }
        })
        anim.start()
    }

    /**
     * Only RecyclerView content gets the bottom padding; its other paddings are kept.
     */
    fun applyBottomPadding(view: View) {
        if (view is RecyclerView) {
            val padding = if (mContentBottomPadding <= 0) {
                resources.getDimensionPixelSize(DimenResources.dp_60)
            } else {
                mContentBottomPadding
            }
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding)
        }
    }

    /**
     * Only view type 2 reserves an hour label gutter; its width is also handed to the delegate.
     */
    fun updateMonthViewStartPadding() {
        if (mViewType == 2) {
            val child = getChildAt(0)
            val labelWidth = computeHourLabelWidth()
            mDelegate.hourLabelWidth = labelWidth
            // The calendar view applies the gutter itself; any other first child gets raw padding
            // on the start side (right under RTL, left otherwise).
            if (child is OplusMonthView) {
                child.setStartPadding(labelWidth)
            } else if (isLocaleRtl()) {
                getChildAt(0).setPadding(child.paddingLeft, child.paddingTop, labelWidth, child.paddingBottom)
            } else {
                getChildAt(0).setPadding(labelWidth, child.paddingTop, child.paddingRight, child.paddingBottom)
            }
        }
    }

    /**
     * RecyclerView content, and FrameLayout or day-view content that is not the calendar, is
     * measured at the container height minus the calendar area. Every other child uses the default
     * measure.
     */
    override fun measureChildWithMargins(
        child: View,
        widthMeasureSpec: Int,
        widthUsed: Int,
        heightMeasureSpec: Int,
        heightUsed: Int
    ) {
        if (!(child is RecyclerView || ((child is FrameLayout || isDayViewContentLayout(child)) && child !is OplusMonthView))) {
            super.measureChildWithMargins(child, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed)
        } else {
            val lp = child.layoutParams
            val heightSize = MeasureSpec.getSize(heightMeasureSpec).toFloat()
            // Non-horizon view types other than 0 reserve the week bar plus six rows; for a 2000
            // px height, bar 40 and rows 100, that leaves 1340.
            val height = if (!isHorizonEnabled() && mViewType != 0) {
                heightSize - (mDelegate.getWeekBarHeight() + mDelegate.itemHeight * 6)
            } else {
                // Otherwise one row is reserved (1860 in the example), except that a RecyclerView
                // in a side-by-side layout reserves only the week bar (1960).
                if ((!isLargeWindowLandscape && !isLeftToRightLayout) || child !is RecyclerView) {
                    heightSize - (mDelegate.getWeekBarHeight() + mDelegate.itemHeight)
                } else {
                    heightSize - mDelegate.getWeekBarHeight()
                }
            }
            // A non-negative size passed to getChildMeasureSpec yields an EXACTLY spec, so the
            // content gets that height precisely.
            child.measure(
                ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, height.toInt())
            )
        }
    }

    fun isFusionMode(): Boolean {
        return mCurrentStatus == 8
    }

    /**
     * True for a y position below the first row and the week bar.
     */
    fun isMonthView(value: Float): Boolean {
        return value > mDelegate.itemHeight + mDelegate.getWeekBarHeight()
    }

    /**
     * Takes a gesture only when it is vertical and the content can move. Otherwise children scroll
     * or tap, or the layout is in a mode with no vertical transition. Any check that returns early
     * skips the FrameLayout default.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        LogUtils.log("MonthViewLayout_month_tag", "拦截事件 MonthViewLayout onInterceptTouchEvent event = $ev")
        // During a week/month animation every event is taken, so ACTION_DOWN in onTouchEvent can
        // stop the animator.
        if (isAnimating) {
            LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onInterceptTouchEvent 1 return true", "e")
            return true
        } else if (isLargeWindowLandscape) {
            LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onInterceptTouchEvent 2 return false", "e")
            return false
        } else if (isLeftToRightLayout) {
            LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onInterceptTouchEvent 2.1 return false", "e")
            return false
        } else if (layoutRequestState == 2) {
            LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onInterceptTouchEvent 3 return false", "e")
            return false
        } else if (isHorizonEnabled()) {
            LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onInterceptTouchEvent 4 return false", "e")
            return false
        } else {
            val action = ev.action
            val y = ev.y
            val x = ev.x
            when (action) {
                // Records the down point for both handlers; initialTouchY keeps only the first
                // down of a gesture.
                MotionEvent.ACTION_DOWN -> {
                    activePointerId = ev.getPointerId(ev.actionIndex)
                    if (initialTouchY == 0f) {
                        initialTouchY = y
                    }
                    touchDownY = y
                    touchDownX = x
                    setLastY(y)
                    lastX = x
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = y - lastY
                    val dx = x - lastX
                    val yDelta = abs(y - touchDownY)
                    val xDelta = abs(x - touchDownX)
                    // Horizontal-dominant movement, measured from the down point, goes to the
                    // children, for example the pager's page swipes.
                    if (xDelta >= yDelta) {
                        LogUtils.log("MonthViewLayout_month_tag", "deltaX >= deltaY：  ACTION_MOVE-1 false", "e")
                        return false
                    }
                    // In the week state an upward move belongs to the content, which scrolls
                    // itself.
                    if (dy < 0f && mCurrentStatus == 4) {
                        LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onInterceptTouchEvent ACTION_MOVE-2 false", "e")
                        return false
                    }
                    // A downward move that started on content not scrolled to its top is left to
                    // the content.
                    if (dy > 0f) {
                        if (!isContentAtTop(touchDownY)) {
                            LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onInterceptTouchEvent ACTION_MOVE-3 false", "e")
                            return false
                        }
                    }
                    // Upward swipes while fused are taken so they can leave fusion, and so is
                    // every move once leaving has started.
                    if ((dy < 0f && isFusionMode() && isVerticalSwipe(dy, dx)) || mIsMovingFromFusionView) {
                        LogUtils.log("MonthViewLayout_month_tag", "融合视图上拉回到月视图  ACTION_MOVE-6 true", "e")
                        return true
                    }
                    // True when the touch started below the first row and the week bar, that is,
                    // on the content.
                    val beyondWeekRow = touchDownY > mDelegate.itemHeight + mDelegate.getWeekBarHeight()
                    if (dy > 0f && mCurrentStatus == 4) {
                        if (beyondWeekRow) {
                            if (!isContentScrolledToTop()) {
                                LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onInterceptTouchEvent ACTION_MOVE-7 false", "e")
                                return false
                            }
                        }
                    }
                    // Any other clear vertical swipe the content can follow is taken. lastY is set
                    // so the first move in onTouchEvent starts from here.
                    if (isVerticalSwipe(dy, dx) && isDragWithinBounds(dy)) {
                        setLastY(y)
                        LogUtils.log("MonthViewLayout_month_tag", "纵向滑动距离大于横向滑动距离,拦截滑动事件  ACTION_MOVE-8 true", "e")
                        return true
                    }
                }
                // A release is intercepted only when the first down of the gesture was at or above
                // the content's top and the latest down was below it; initialTouchY is cleared
                // either way.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    val contentY = mContentView.y
                    if (initialTouchY > contentY || touchDownY <= contentY) {
                        initialTouchY = 0f
                    } else {
                        initialTouchY = 0f
                        return true
                    }
                }
                else -> Unit
            }
            val ret = super.onInterceptTouchEvent(ev)
            LogUtils.log("MonthViewLayout_month_tag", "MonthViewLayout onInterceptTouchEvent super intercept = $ret")
            return ret
        }
    }

    /**
     * Requires more than 10 px of vertical travel that also exceeds the horizontal; dy −12 with dx
     * 5 passes, dy 8 does not.
     */
    fun isVerticalSwipe(dy: Float, dx: Float): Boolean {
        return abs(dy) > abs(dx) && abs(dy) > 10f
    }

    /**
     * In large-window landscape outside the week status, or in the left-to-right layout for view
     * type 0, the month and the panel children sit side by side. Otherwise FrameLayout's stacked
     * positions stand.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val monthView = getChildAt(0)
        val contentChild = getChildAt(1)
        if ((isLargeWindowLandscape && mDelegate.currentStatus != 4) || (isLeftToRightLayout && mViewType == 0)) {
            val totalWidth = measuredWidth
            if (isLocaleRtl()) {
                // Under RTL the month takes the right edge: with width 1000 and a 600 px month it
                // spans 400..1000 and a 400 px panel spans 0..400.
                val start = totalWidth - monthView.measuredWidth
                monthView.layout(start, 0, monthView.measuredWidth + start, monthView.measuredHeight)
            } else {
                monthView.layout(0, 0, monthView.measuredWidth, monthView.measuredHeight)
            }
            if (isLocaleRtl()) {
                val start = totalWidth - monthView.measuredWidth - contentChild.measuredWidth
                contentChild.layout(start, 0, contentChild.measuredWidth + start, contentChild.measuredHeight)
            } else {
                contentChild.layout(
                    monthView.measuredWidth, 0,
                    monthView.measuredWidth + contentChild.measuredWidth, contentChild.measuredHeight
                )
            }
            // getChildAt returns null when the child is absent, so the fusion views are optional.
            val bottomChild = getChildAt(3)
            if (bottomChild != null) {
                if (isLocaleRtl()) {
                    val start = totalWidth - monthView.measuredWidth - bottomChild.measuredWidth
                    bottomChild.layout(start, 0, bottomChild.measuredWidth + start, bottomChild.measuredHeight)
                } else {
                    bottomChild.layout(
                        monthView.measuredWidth, 0,
                        monthView.measuredWidth + bottomChild.measuredWidth, bottomChild.measuredHeight
                    )
                }
            }
            val topChild = getChildAt(4)
            if (topChild != null) {
                if (isLocaleRtl()) {
                    val start = totalWidth - monthView.measuredWidth - topChild.measuredWidth
                    // The top fusion view starts at −1, one pixel above the layout's top.
                    topChild.layout(start, -1, topChild.measuredWidth + start, topChild.measuredHeight)
                } else {
                    topChild.layout(
                        monthView.measuredWidth, -1,
                        monthView.measuredWidth + topChild.measuredWidth, topChild.measuredHeight
                    )
                }
            }
        }
        // Bottom padding is applied after each layout, so a changed mContentBottomPadding takes
        // effect on the next pass.
        applyBottomPadding(contentChild)
    }

    /**
     * The gutter is applied before measuring because it changes the calendar child's width. The
     * first pass goes through measureChildWithMargins; the children are then measured again.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        updateMonthViewStartPadding()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // mContentView.height is 0 before the first layout, so this retries on every measure until
        // a real height is recorded.
        if (initialContentHeight == 0) {
            initialContentHeight = mContentView.height
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // In the side-by-side layout the panel children get panelWidth, and the month gets the
        // rest plus sidePanelOffset. When contentState is 0 (expanded) the panel width is not
        // subtracted.
        if ((isLargeWindowLandscape && mDelegate.currentStatus != 4) || (isLeftToRightLayout && mViewType == 0)) {
            val panelWidth = computeSidePanelWidth(width)
            sidePanelWidthPx = panelWidth
            // For example, width 2000, a 512 px panel and offset 0 give a 1488 px month when not
            // expanded.
            val monthWidth = width - (if (isContentStateExpanded()) 0 else panelWidth) + sidePanelOffset
            getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(monthWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            getChildAt(1).measure(
                MeasureSpec.makeMeasureSpec(panelWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            val bottomChild = getChildAt(3)
            bottomChild?.measure(
                MeasureSpec.makeMeasureSpec(panelWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            val topChild = getChildAt(4)
            topChild?.measure(
                MeasureSpec.makeMeasureSpec(panelWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(topChild.measuredHeight, MeasureSpec.EXACTLY)
            )
        } else {
            // Stacked: every child spans the width, and the content and fusion views keep the
            // heights they already measured.
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec)
            val contentChild = getChildAt(1)
            // getChildAt(1) has no null check, so the layout needs at least two children.
            contentChild.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentChild.measuredHeight, MeasureSpec.EXACTLY)
            )
            val bottomChild = getChildAt(3)
            bottomChild?.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottomChild.measuredHeight, MeasureSpec.EXACTLY)
            )
            val topChild = getChildAt(4)
            topChild?.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(topChild.measuredHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Defers the fusion refresh until after this layout pass; the list scrolls back to the top
     * only when the configuration differs from the last one seen.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val configuration = context.resources.configuration
        post {
            // Configuration equality compares the configuration fields, so an unchanged window
            // configuration reuses the current scroll position.
            if (lastConfiguration == configuration) {
                updateFusionMode(isLargeWindowLandscape || isLeftToRightLayout, false)
            } else {
                lastConfiguration = Configuration(configuration)
                updateFusionMode(isLargeWindowLandscape || isLeftToRightLayout, true)
            }
        }
    }

    /**
     * Device and window flags are refreshed first, because the schedule and offset resets below
     * and the text sizes read them.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        tabletPortraitFullScreen = computeTabletPortraitFullScreen()
        normalPortraitFullScreen = computeNormalPortraitFullScreen()
        screenWidth = CommonUtils.getScreenWidth(context)
        isLeftToRightLayout = DeviceHelper.isLeftToRight(context)
        isLargeWindowLandscape = DeviceHelper.isLargeWindow(context)
        isFoldDevice = ScreenUtils.isInMultiWindowMode(context)
        isWideScreen = CommonUtils.isScreenRealUnfold(context)
        updateScheduleDefaults()
        adjustSwipeOffset()
        resetScrollStates()
        updateTextSizes()
        if (newConfig != null) {
            configurationListener.onConfigurationChanged(newConfig)
        }
    }

    /**
     * Keeps the sign of a non-zero panel offset but resizes it to the panel width for the new
     * screen, only in the side-by-side layouts.
     */
    fun adjustSwipeOffset() {
        val edgeCase = isLeftToRightLayout && mViewType == 0
        val fullSpan = isLargeWindowLandscape && mDelegate.currentStatus != 4
        // A zero offset stays zero; updateScheduleDefaults has just set it to ±1 when called from
        // a configuration change.
        if (sidePanelOffset == 0) return
        if (!fullSpan && !edgeCase) return
        val width = computeSidePanelWidth(screenWidth)
        sidePanelOffset = if (sidePanelOffset > 0) width else -width
    }

    /**
     * The panel gets 40% of the larger of the screen width and the given width; in large-window
     * landscape the side panel width is removed from that base first.
     */
    fun computeSidePanelWidth(width: Int): Int {
        var base = screenWidth
        if (base < width) {
            base = width
        }
        val trimmed = if (isLargeWindowLandscape) base - sidePanelWidth.toInt() else base
        // For example, a 2400 px base with 720 px removed leaves 1680, giving 672.
        return (trimmed * (1 - 0.6f)).toInt()
    }

    fun isLocaleRtl(): Boolean {
        return lazyIsLayoutRtl.value
    }

    /**
     * Portrait full screen on a tablet: a medium window that is not in multi-window mode.
     */
    fun computeTabletPortraitFullScreen(): Boolean {
        return context != null &&
            mIsTablet &&
            CommonUtils.isMediumWindow(context) &&
            !ScreenUtils.isInMultiWindowMode(context)
    }

    fun computeNormalPortraitFullScreen(): Boolean {
        return context != null &&
            CommonUtils.isSmallWindow(context) &&
            !ScreenUtils.isInMultiWindowMode(context)
    }

    /**
     * Exact float comparison, so any stretched or animated height counts as non-default.
     */
    fun isItemHeightDefault(): Boolean {
        return mDelegate.itemHeight == mDelegate.getItemWidth()
    }

    fun isContentStateExpanded(): Boolean {
        return contentState == 0
    }

    /**
     * Binds the inflated children by position and reads the device and window flags. The container
     * height is measured once the view has a size.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 1) {
            // The first child must be an OplusMonthView, or the cast fails.
            mCalendarView = getChildAt(0) as OplusMonthView
            mContentView = getChildAt(1)
            dividerView = getChildAt(2)
            // getChildAt returns null for missing indexes, so a layout with three children leaves
            // the fusion views null.
            if (childCount > 2) {
                fusionBottomView = getChildAt(3)
                fusionTopView = getChildAt(4)
            }
            setupScrollListeners()
            mMonthViewPager = mCalendarView.mMonthViewPager
        }
        mIsTablet = CommonUtils.isTablet()
        tabletPortraitFullScreen = computeTabletPortraitFullScreen()
        normalPortraitFullScreen = computeNormalPortraitFullScreen()
        isLeftToRightLayout = DeviceHelper.isLeftToRight(context)
        isLargeWindowLandscape = DeviceHelper.isLargeWindow(context)
        isFoldDevice = ScreenUtils.isInMultiWindowMode(context)
        isWideScreen = CommonUtils.isScreenRealUnfold(context)
        updateTextSizes()
        // Posted because height is only known after the first layout; an earlier explicit
        // mContainerHeight is kept.
        post {
            if (mContainerHeight == 0f) {
                mContainerHeight = height.toFloat() - getNavigationBarHeight(context as? Activity)
            }
            if (isLargeWindowLandscape || isLeftToRightLayout) {
                updateFusionMode(true)
            }
            resetScrollStates()
        }
    }

    fun updateTextSizes() {
        val isLarge = DeviceHelper.isLargeWindow(context)
        val isMedium = DeviceHelper.isMediumWindow(context)
        val isSmall = DeviceHelper.isSmallWindow(context)
        // Left-to-right always uses the medium margins; a window that is none of large, medium or
        // small uses the small set; any classified window uses the large set.
        if (isLeftToRightLayout) {
            ampmTextSize = resources.getDimension(DimenResources.ampm_text_size_large)
            hoursRightMargin = resources.getDimension(DimenResources.hours_right_margin_medium)
            hoursLeftWidth = resources.getDimension(DimenResources.hours_left_margin_medium) + hoursRightMargin
        } else if (!isLarge && !isMedium && !isSmall) {
            ampmTextSize = resources.getDimension(DimenResources.ampm_text_size_small)
            hoursRightMargin = resources.getDimension(DimenResources.hours_right_margin_small)
            hoursLeftWidth = resources.getDimension(DimenResources.hours_left_margin_small) + hoursRightMargin
        } else {
            ampmTextSize = resources.getDimension(DimenResources.ampm_text_size_large)
            hoursRightMargin = resources.getDimension(DimenResources.hours_right_margin_large)
            hoursLeftWidth = resources.getDimension(DimenResources.hours_left_margin_large) + hoursRightMargin
        }
    }

    /**
     * Empty, so children cannot stop this layout from intercepting, and the request is not passed
     * on to the parent.
     */
    override fun requestDisallowInterceptTouchEvent(disallow: Boolean) {}

    /**
     * Repositions the content for a newly selected date, then records the page's line count and
     * month block height for later fusion math.
     */
    override fun updateDate(calendar: Calendar, preLineCount: Boolean) {
        updateDateOffsets(calendar)
        val last = lastCalendar
        // The first date only places the content: at the month rest, or at the week position with
        // the pager shifted to the selected week.
        if (last == null) {
            if (mDelegate.currentStatus == 2) {
                setContentViewTranslationY(contentTranslateYInit)
                dividerView?.translationY = mContentView.translationY
            } else if (mDelegate.currentStatus == 4) {
                mMonthViewPager.updateTranslationY(-dateOffsetY, mItemHeight)
                setContentViewTranslationY(mItemHeight + mDelegate.getWeekBarHeight())
                dividerView?.translationY = mContentView.translationY
            }
            // A copy is kept, so changes the caller makes to its calendar later do not affect the
            // month comparison.
            lastCalendar = calendar.clone() as Calendar
        } else {
            // On fold devices the month status always snaps the content back to its rest position.
            if (mDelegate.currentStatus == 2 && isFoldDevice) {
                setContentViewTranslationY(contentTranslateYInit)
                dividerView?.translationY = mContentView.translationY
            }
            // A different month, or a forced preLineCount, in the month status animates the
            // content only when the line count changed and fusion is off; in the week status the
            // pager scrolls to the date.
            if (mDelegate.currentStatus == 2 && (!MonthViewUtils.isSameMonth(calendar, last) || preLineCount)) {
                if (lastLineCount != mMonthViewPager.getLineCount() && !isFusionMode()) {
                    animateContentToLineCount(mMonthViewPager.getLineCount())
                }
            } else if (mDelegate.currentStatus == 4) {
                scrollToDate(calendar)
            }
            lastCalendar = calendar.clone() as Calendar
        }
        lastLineCount = mMonthViewPager.getLineCount()
        val itemWidth = mDelegate.getItemWidth()
        val weekBarHeight = mDelegate.getWeekBarHeight()
        // For example, 6 lines, width 100 and bar 40 give 640.
        initHeight = lastLineCount * itemWidth + weekBarHeight
    }

    /**
     * Moves the content to the rest position for a new line count over 250 ms, starting from where
     * it is now.
     */
    private fun animateContentToLineCount(lineCount: Int) {
        lastLineCount = lineCount
        contentTranslateYInit = mMonthViewPager.getLineCount() * mDelegate.getItemWidth() + mDelegate.getWeekBarHeight()
        contentTranslateYMin = (mMonthViewPager.getLineCount() - 1) * mDelegate.getItemWidth()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 250L
        val start = mContentView.translationY
        val distance = contentTranslateYInit - mContentView.translationY
        // Checks the interrupt flag every frame, so postDeferredLayout can stop an animation that
        // is already running.
        animator.addUpdateListener { a ->
            if (animContentViewTranslateOnDateChangeInterrupt) {
                animator.cancel()
            } else {
                setContentViewTranslationY(start + distance * (a.animatedValue as Float))
                dividerView?.translationY = mContentView.translationY
            }
        }
        // Cleared just before starting, so only a later postDeferredLayout call can interrupt this
        // run.
        animContentViewTranslateOnDateChangeInterrupt = false
        animator.start()
    }

    /**
     * height defaults to the unstretched item width; applyFusionScale passes its own row height at
     * progress 0.
     */
    fun updateDateOffsets(calendar: Calendar, height: Float = mDelegate.getItemWidth()) {
        // Week 3 of a month with 100 px rows gives 200; Init and Min follow the pager's line count
        // in the same units.
        dateOffsetY = (MonthViewUtils.getWeekOfMonth(calendar, SubscriptionServerState.nextServerVersion()) - 1) * height
        contentTranslateYInit = mMonthViewPager.getLineCount() * height + mDelegate.getWeekBarHeight()
        contentTranslateYMin = (mMonthViewPager.getLineCount() - 1) * height
    }

    /**
     * Side-by-side layouts keep the content at a fixed place; ignoreLandscape lets
     * postDeferredLayout and scrollToDate move it anyway.
     */
    fun setContentViewTranslationY(translationY: Float, ignoreLandscape: Boolean = false) {
        if (isLargeWindowLandscape || isLeftToRightLayout) {
            if (!ignoreLandscape) {
                return
            }
        }
        LogUtils.log(
            "MonthViewLayout_month_tag",
            "平移日程列表的Y点 setContentViewTranslationY $translationY, isTableLargeWindowLand = $isLargeWindowLandscape, isMonthViewLeftToRightLayout = $isLeftToRightLayout, ignoreLandscape = $ignoreLandscape",
            "e",
            true
        )
        mContentView.translationY = translationY
    }

    /**
     * enabled is true for the side-by-side layouts: the content is pinned and the fusion views are
     * shown. When false, the stacked layout is restored. refresh scrolls a non-empty list to its
     * first item.
     */
    fun updateFusionMode(enabled: Boolean, refresh: Boolean = true) {
        // Only RecyclerView content takes part; other content is left unchanged.
        if (mContentView !is RecyclerView) return
        if ((mContentView as RecyclerView).childCount > 0 && refresh) {
            (mContentView as RecyclerView).scrollToPosition(0)
        }
        if (enabled) {
            mContentView.translationY = 0f
            mContentView.setPadding(0, 0, 0, mContentView.paddingBottom)
            fusionTopView?.translationY = 0f
            fusionTopView?.visibility = View.VISIBLE
            fusionBottomView?.translationY = 0f
            fusionBottomView?.setPaddingRelative(0, dp8Px, 0, 0)
            syncWeekStateOnFusion()
            val adapterCount = (mContentView as RecyclerView).adapter?.itemCount
            val expected = sFusionItemCount
            Logger2.debug("MonthViewLayout", "setFusionMode() $adapterCount $expected")
            if (mContentView is RecyclerView) {
                val adapter = (mContentView as RecyclerView).adapter
                // When the adapter holds exactly the count stored in sFusionItemCount, the list is
                // hidden and only the fusion views remain.
                if (adapter != null && adapter.itemCount == sFusionItemCount) {
                    fusionTopView?.visibility = View.VISIBLE
                    mContentView.visibility = View.GONE
                    fusionBottomView?.visibility = View.VISIBLE
                }
            }
        } else {
            // Leaving fusion in portrait full screen puts the content below the stretched grid;
            // without a positive item height the 0.94 share of the container is used.
            if (isFusionMode()) {
                if (tabletPortraitFullScreen) {
                    mContentView.translationY = mContainerHeight * 0.8f
                } else if (normalPortraitFullScreen) {
                    mContentView.translationY = if (mDelegate.itemHeight > 0f) {
                        mDelegate.itemHeight * lastLineCount + mDelegate.getWeekBarHeight()
                    } else {
                        mContainerHeight * 0.94f
                    }
                }
            }
            mContentView.setPadding(0, 0, 0, mContentView.paddingBottom)
            fusionTopView?.visibility = View.GONE
            fusionBottomView?.visibility = View.GONE
            mContentView.visibility = View.VISIBLE
            refreshAllItemViews()
        }
    }

    /**
     * Entering the side-by-side fusion layout from the week status returns the calendar to the
     * month status.
     */
    fun syncWeekStateOnFusion() {
        if (mCurrentStatus == 4) {
            Logger2.debug("MonthViewLayout", "setFusionState updateWeekSate translationY: ${mMonthViewPager.getTranslationY()}")
            updateWeekState(2)
        }
    }

    /**
     * Jumps to full fusion without animation and without notifying the progress listener's
     * animation path, or restores the normal month.
     */
    fun setFusionState(expanded: Boolean) {
        if (expanded) {
            mCurrentStatus = 8
            mDelegate.currentStatus = 8
            applyFusionScale(1f, false, false)
        } else {
            recoverToNormalView()
        }
    }

    /**
     * The status is set to month before progress 0 is applied, so the pager reset in
     * applyFusionScale matches the new status.
     */
    fun recoverToNormalView() {
        Logger2.debug("MonthViewLayout", "recoverToNormalView updateWeekSate translationY: ${mMonthViewPager.getTranslationY()}")
        updateWeekState(2)
        applyFusionScale(0f, true, false)
    }

    /**
     * The offset is always stored, which also updates the delegate's minimum row height; rows are
     * rescaled only while fused and after setup.
     */
    fun applyContentOffsetAndScale(value: Float, isMovingToFusion: Boolean, positionType: Int, offsetY: Float) {
        contentOffsetY = offsetY
        if (!isFusionMode()) return
        if (!hasDelegate()) return
        applyFusionScale(value, isMovingToFusion, positionType = positionType)
    }

    /**
     * Only on fold devices and outside the week status.
     */
    fun fusionBackToNormalView() {
        if (mCurrentStatus != 4 && DeviceHelper.isFoldDevice()) {
            Logger2.debug("MonthViewLayout", "fusionBackToNormalView updateWeekSate translationY: ${mMonthViewPager.getTranslationY()}")
            updateWeekState(2)
            applyFusionScale(0f, true, false)
        }
    }

    /**
     * The content Y at the week position: week bar plus one row, 540 − 400 = 140 in the running
     * example.
     */
    fun getWeekTranslationY(): Float {
        return contentTranslateYInit - contentTranslateYMin
    }

    /**
     * Stops a running line-count animation now and re-applies the current status after the next
     * global layout.
     */
    fun postDeferredLayout() {
        animContentViewTranslateOnDateChangeInterrupt = true
        runOnceOnGlobalLayout {
            // A height under 1000 px, or below the minimum month height, cannot hold the fused
            // rows, so fusion falls back to the month.
            if (height < 1000 || height < getMonthViewMinHeightOfNormalState()) {
                fusionBackToNormalView()
            }
            // Each status restores its own content position; the week case passes ignoreLandscape
            // so it also applies in the side-by-side layouts.
            if (mCurrentStatus == 2) {
                contentTranslateYInit = mMonthViewPager.getLineCount() * mDelegate.getItemWidth() + mDelegate.getWeekBarHeight()
                Logger2.debug(
                    "MonthViewLayout",
                    "lineCount = ${mMonthViewPager.getLineCount()}, mItemHeightInit = ${mDelegate.getItemWidth()}, " +
                        "WeekBarHeight = ${mDelegate.getWeekBarHeight()}, mContentViewTranslateYInit = $contentTranslateYInit, "
                )
                fusionBackToNormalView()
            } else if (mCurrentStatus == 4) {
                setContentViewTranslationY(mItemHeight + mDelegate.getWeekBarHeight(), true)
                dividerView?.translationY = mContentView.translationY
                if (mContentView is RecyclerView) {
                    updateDividerStatus(mContentView as RecyclerView)
                }
            } else if (mCurrentStatus == 8) {
                applyFusionScale(1f, false, false)
            }
            // Posted so the fusion views are updated after the positions above take effect.
            post { updateFusionMode(isLargeWindowLandscape || isLeftToRightLayout) }
        }
    }

    /**
     * Animates from wherever the drag left things to the week state over 250 ms. Returns false,
     * starting nothing, while another week/month animation runs.
     */
    fun shrinkToWeekState(): Boolean {
        if (layoutRequestState == 2) {
            requestLayout()
        }
        if (isAnimating) return false
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = 250L
        anim.interpolator = DecelerateInterpolator()
        // Captured once, so each frame interpolates from the starting offsets: the pager moves
        // from pageOffset to −dateOffsetY.
        val pageOffset = mMonthViewPager.getViewTranslationY()
        val contentOffset = mContentView.translationY
        anim.addUpdateListener { a ->
            val value = a.animatedValue as Float
            mMovingToWeekListener?.onWeekProgress(value, true)
            mMonthViewPager.updateTranslationY(pageOffset - (dateOffsetY + pageOffset) * value, mItemHeight)
            // The content ends at contentOffset − distance = Init − Min, the week position,
            // whatever its start; from 340 with Init 540 and Min 400 it moves 200 px up to 140.
            val distance = contentTranslateYMin - (contentTranslateYInit - contentOffset)
            setContentViewTranslationY(contentOffset - distance * value)
            dividerView?.translationY = mContentView.translationY
            // Set per frame, so isAnimating becomes true only once the first frame has run.
            isAnimating = true
            updateWeekState(0, true)
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            // Only the end sets the week status; ACTION_DOWN removes this listener when it pauses
            // the animation.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isAnimating = false
                Logger2.debug("MonthViewLayout", "shrinkToWeekState updateWeekSate translationY: ${mMonthViewPager.getTranslationY()}")
                updateWeekState(4)
            }
        })
        anim.start()
        currentAnimator = anim
        return true
    }

    /**
     * Puts the rows back to the default width and clears the fusion progress, without moving the
     * content.
     */
    fun resetToMiniState() {
        LogUtils.log(
            "MonthViewLayout_month_tag",
            "MonthViewLayout resetMiniState 重置成mini状态 ",
            "e",
            true
        )
        applyItemHeightScale(0f)
        mMovingFusionViewSchedule = 0f
        // Lets the pager re-evaluate its view type after the row height change.
        mMonthViewPager.checkViewTypeSwitch()
    }

    /**
     * Returns false when already in the month status, in horizon mode, or while another animation
     * runs.
     */
    fun expandToNormalState(): Boolean {
        if (isAnimating || isHorizonEnabled() || mCurrentStatus == 2) {
            return false
        }
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = 250L
        anim.interpolator = DecelerateInterpolator()
        val pageOffset = mMonthViewPager.getViewTranslationY()
        val distance = contentTranslateYInit - mContentView.translationY
        val startY = mContentView.translationY
        anim.addUpdateListener { a ->
            val value = a.animatedValue as Float
            mMovingToWeekListener?.onWeekProgress(value, false)
            // Interpolates the pager back to offset 0 and the content down to
            // contentTranslateYInit from their starting values.
            mMonthViewPager.updateTranslationY(pageOffset * (1 - value), mItemHeight)
            setContentViewTranslationY(startY + distance * value)
            dividerView?.translationY = mContentView.translationY
            isAnimating = true
            updateWeekState(0, true)
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isAnimating = false
                Logger2.debug("MonthViewLayout", "expandToNormalState updateWeekSate translationY: ${mMonthViewPager.getTranslationY()}")
                updateWeekState(2)
            }
        })
        anim.start()
        currentAnimator = anim
        return true
    }

    /**
     * The single place where the status is copied to the delegate and the shared companion value,
     * the pager re-checks its view type and the status listener is told.
     */
    fun updateWeekState(status: Int, animating: Boolean = false) {
        // Repeated calls with the same status do nothing, so the per-frame updateWeekState(0)
        // calls notify only once per drag.
        if (mCurrentStatus == status) return
        Log.d("MonthViewLayout", "updateWeekSate, state = $status")
        mCurrentStatus = status
        mDelegate.currentStatus = status
        sMonthViewState = status
        mMonthViewPager.checkViewTypeSwitch()
        // Status 0 is transient and is not written into the delegate's lineCount.
        if (status != 0) {
            mDelegate.lineCount = status
        }
        mMonthViewStatusChangeListener?.onIndexChanged(status)
        if (status == 2) {
            prepare()
        }
        // Non-animated transitions report full progress at once; animated ones have already
        // reported it frame by frame.
        if (!animating) {
            if (status == 2) {
                mMovingToWeekListener?.onWeekProgress(1f, false)
            } else if (status == 4) {
                mMovingToWeekListener?.onWeekProgress(1f, true)
            }
        }
    }

    /**
     * Sets the horizon values and panel offset to their end points for the current status, and
     * contentState to 1 in fusion or 0 otherwise.
     */
    fun updateScheduleDefaults() {
        if (mCurrentStatus == 8) {
            horizonEventSchedule = 1f
            horizonDotSchedule = 1f
            sidePanelOffset = 1
            contentState = 1
        } else {
            horizonEventSchedule = 0f
            horizonDotSchedule = 0f
            sidePanelOffset = -1
            contentState = 0
        }
        horizonWidth = 0f
    }

    /**
     * Large-window landscape starts fully fused with horizon values at 1; other layouts start at
     * 0. Both clear the panel offset and contentState.
     */
    fun resetScrollStates() {
        if (isLargeWindowLandscape) {
            horizonDotSchedule = 1f
            horizonEventSchedule = 1f
            mMovingFusionViewSchedule = 1f
        } else {
            horizonDotSchedule = 0f
            horizonEventSchedule = 0f
            mMovingFusionViewSchedule = 0f
        }
        sidePanelOffset = 0
        contentState = -1
    }

    /**
     * Keeps the divider in step with list scrolling and, in the side-by-side layouts, hides the
     * top fusion view for a negative scroll position.
     */
    fun setupScrollListeners() {
        if (mContentView is RecyclerView) {
            (mContentView as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Runs on every list scroll, so updateDividerStatus must stay cheap.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateDividerStatus(recyclerView)
                }
            })
            (mContentView as RecyclerView).setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (isLargeWindowLandscape || isLeftToRightLayout) {
                    // Only a negative scrollY hides it; zero or positive shows it.
                    if (scrollY < 0) {
                        fusionTopView?.visibility = View.GONE
                    } else {
                        fusionTopView?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Places the calendar directly in the week state for the given date: week 3 with 100 px rows
     * shifts the pager to −200 and puts the content at 100 plus the week bar.
     */
    fun scrollToDate(calendar: Calendar = mMonthViewPager.mCalendar) {
        val weeks = MonthViewUtils.getWeekOfMonth(calendar, SubscriptionServerState.nextServerVersion())
        mMonthViewPager.updateTranslationY(-mItemHeight * (weeks - 1), mItemHeight)
        setContentViewTranslationY(mItemHeight + mDelegate.getWeekBarHeight(), true)
        dividerView?.translationY = mContentView.translationY
    }

    /**
     * Recognised by class and the view tag "day_view_content_layout".
     */
    fun isDayViewContentLayout(view: View): Boolean {
        return view is ConstraintLayout && view.tag == "day_view_content_layout"
    }

    // The day's content is at its top when none of its children (the day's pager) can scroll up.
    private fun isContentScrolledToTop(): Boolean = if (isDayViewContentLayout(mContentView)) {
        (mContentView as ViewGroup).children.none { it.canScrollVertically(-1) }
    } else {
        mContentView.isScrolledToTop()
    }

    /**
     * Like isContentAtTop, but only in the month status; every other status returns false.
     */
    fun isContentAtTopInNormalState(dy: Float): Boolean {
        return if (mDelegate.currentStatus == 2) {
            if (dy > mDelegate.getWeekBarHeight() + getMonthViewHeight()) {
                isContentScrolledToTop()
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * Widest label, rounded half up, but never below minWidth; an empty array returns minWidth
     * when it is positive and 0 otherwise.
     */
    fun measureLabelWidth(minWidth: Int, labels: Array<String>, paint: Paint): Int {
        var max = 0f
        var i = 0
        while (i < labels.size) {
            max = paint.measureText(labels[i]).coerceAtLeast(max)
            i++
        }
        // For example, a widest label of 41.6 px becomes 42.
        val width = (max + 0.5).toInt()
        if (width < minWidth) return minWidth
        return width
    }

    /**
     * Measures the wider of the two longest hour labels at the current am/pm text size and adds
     * the margins.
     */
    fun computeHourLabelWidth(): Int {
        val pt = Paint().apply { textSize = ampmTextSize }
        // Strings are looked up by name. A missing one makes getIdentifier return 0, getString
        // then throws, and the fallback is used: an empty suffix, or "%d".
        val offsetSuffix = runCatching {
            context.resources.getString(context.resources.getIdentifier("hour_offset", "string", context.packageName))
        }.getOrDefault("")
        val amHour = runCatching {
            context.resources.getString(context.resources.getIdentifier("am_hour", "string", context.packageName))
        }.getOrDefault("%d")
        val pmHour = runCatching {
            context.resources.getString(context.resources.getIdentifier("pm_hour", "string", context.packageName))
        }.getOrDefault("%d")
        val firstLabel: String
        val secondLabel: String
        // 24-hour clocks measure "12" and "24" with the suffix; 12-hour clocks format 12 into the
        // morning and afternoon patterns.
        if (DateFormat.is24HourFormat(context)) {
            firstLabel = "12$offsetSuffix"
            secondLabel = "24$offsetSuffix"
        } else {
            firstLabel = String.format(amHour, 12)
            secondLabel = String.format(pmHour, 12)
        }
        // The gutter is the larger of hoursLeftWidth and label width plus right margin plus
        // minimum left margin.
        val width = hoursLeftWidth.coerceAtLeast(
            measureLabelWidth(0, arrayOf(firstLabel, secondLabel), pt) + hoursRightMargin + hoursLeftMarginMin
        ).toInt()
        // minHoursWidth is the lower bound of the result.
        return minHoursWidth.toInt().coerceAtLeast(width)
    }

    fun hasCalendarView(): Boolean = ::mCalendarView.isInitialized

    fun setCalendarShownFlag(value: Boolean) {
        calendarShown = value
    }

    /**
     * Phones without fold hardware also turn calendar dragging on or off; tablets and fold devices
     * only record the flag.
     */
    fun updateCalendarShown(value: Boolean) {
        calendarShown = value
        if (!CommonUtils.isTablet() && !CommonUtils.hasFoldHardware()) {
            mCalendarView.setDragEnabled(value)
        }
    }

    /**
     * The picker shares the container by mode (0.8 tablet, 0.94 phone full screen, else 1). For
     * example, 2000 × 0.94 − 40 over 5 lines gives 368.
     */
    fun setMonthViewItemHeightWithPicker(height: Float = mContainerHeight) {
        val scale = if (tabletPortraitFullScreen) 0.8f else if (normalPortraitFullScreen) 0.94f else 1f
        pickerItemHeight = (height * scale - mDelegate.getWeekBarHeight()) / currentViewLines
    }

    /**
     * Same formula as the picker variant, but for a height the caller supplies.
     */
    fun setMonthViewItemHeightWithFusion(height: Float) {
        val scale = if (tabletPortraitFullScreen) 0.8f else if (normalPortraitFullScreen) 0.94f else 1f
        fusionItemHeight = (height * scale - mDelegate.getWeekBarHeight()) / currentViewLines
    }

    fun setMonthViewStatusChangeListener(listener: OnIndexChangeListener) {
        mMonthViewStatusChangeListener = listener
    }

    /**
     * Horizon types (2 and 3) force the week status on this layout and its delegate and refresh
     * the week bar. Other types only store the type.
     */
    fun setCalendarShowType(type: Int) {
        mViewType = type
        if (isHorizonEnabled()) {
            mCurrentStatus = 4
            mCalendarView.mMonthViewDelegate.currentStatus = 4
            mCalendarView.mMonthViewDelegate.viewStatus = mViewType
            mCalendarView.mWeekBar.refresh()
            // The bar's padding follows the status (the week's is the slimmer one), as a configuration change finds it.
            mCalendarView.mWeekBar.updatePadding()
        }
    }

    /**
     * Ignored before a delegate exists.
     */
    fun setMonthViewItemHeightMap(height: Float) {
        if (hasDelegate()) {
            mDelegate.updateItemHeightMap(height)
        }
    }

    /**
     * The single writer for lastY in most paths; a few places in onTouchEvent assign the field
     * directly without logging.
     */
    private fun setLastY(value: Float) {
        LogUtils.log("MonthViewLayout_month_tag", "setLastY y = $value")
        lastY = value
    }

    /**
     * onFusionProgress is called for each applyFusionScale with position type 0, outside the
     * left-to-right layout. onComplete is called when fusion is reached, or after a fusion
     * swipe-up snaps back.
     */
    interface FusionViewListener {
        fun onFusionProgress(progress: Float, isMovingToFusion: Boolean, animateListener: Boolean, isCancel: Boolean)
        fun onComplete()
    }

    /**
     * isReverse is true for animations toward the week state and false toward the month.
     */
    interface WeekProgressListener {
        fun onWeekProgress(progress: Float, isReverse: Boolean)
    }
}
