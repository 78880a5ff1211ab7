/*
 * Lays out TabView children at equal widths in a horizontal strip, draws a rounded selection
 * indicator behind them, and lets a long press drag that indicator onto another tab. Tabs are
 * tracked both as child views and in the tabs list. insertTab and removeTabAt keep each tab's
 * position equal to its list index. Selection goes through selectTab, which either animates the
 * indicator with a ValueAnimator or places it directly, then notifies the registered listeners.
 * When tab widths change, onMeasure marks the indicator stale, and the next onLayout cancels any
 * running animation through isIndicatorIdle and snaps the indicator to selectedPosition.
 */
package com.android.calendar.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.annotation.ColorInt
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as AccessibilityInfo
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.utils.AccessibilityHelper
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import calendar.ui.views.TabLongClickListener
import calendar.ui.views.TabView
import com.oplus.calendar.R

import kotlin.math.min

import log.Logger2

import com.oplus.calendar.R.styleable as ResourceStyles

open class TitleSlidingTabLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    var selectedTypeface: Typeface? = null

    var normalTypeface: Typeface? = null

    /**
     * Set by onMeasure when a child's width differs from the computed tab width, so onLayout
     * re-places the indicator. moveIndicatorToChild clears it only once it finds a tab with a
     * positive width.
     */
    var isUpdateindicatorposition: Boolean = false

    /**
     * While true, ACTION_MOVE drags the indicator, and ACTION_UP or ACTION_CANCEL calls finishDrag
     * and consumes the event. ACTION_DOWN resets it.
     */
    var longClick: Boolean = false

    /**
     * Reference x for a drag. Each move shifts the selected tab's bounds by ev.x minus this value,
     * so the offset is measured from this point and not from the previous event.
     */
    var longClickX: Float = 0f

    var longClickY: Float = 0f

    /**
     * Tab under the dragged indicator's centre, marked selected only as a preview. selectedTab
     * itself changes only when finishDrag calls selectTab.
     */
    private var dragTab: TabView? = null

    var selectedTab: TabView? = null
        private set

    private var indicatorAnimator: ValueAnimator? = null

    /**
     * A value of -1 on both edges means no placement. dispatchDraw draws only when right is
     * greater than left, so (-1, -1) draws nothing.
     */
    private var indicatorLeft = -1

    private var indicatorRight = -1

    /**
     * Holds selectedTabPosition as recorded after each animateIndicatorToTab call. A new call for
     * this same index while an animation runs cancels that animation instead of ending it.
     */
    private var lastSelectedPosition: Int = 0

    private val indicatorOverflow = 0

    private var indicatorPaint: Paint? = null

    private var indicatorPath: Path? = null

    private val indicatorRect = RectF()

    private var cornerRadius: Float = 0f

    /**
     * Read only on medium or large devices in computeTabWidth, so the resource lookup waits until
     * it is needed.
     */
    private val tabInitWidthLazy = lazy { resources.getDimensionPixelOffset(R.dimen.dp_title_tab_item_width) }

    private val tabInitWidth: Int
        get() {
            return tabInitWidthLazy.value
        }

    private val tabMinWidth: Int = 0


    /**
     * A nonzero value from the attribute fixes every tab's width; zero lets computeTabWidth divide
     * the available width.
     */
    var tabItemWidth: Int = 0

    /**
     * Default target for moveIndicatorToChild; -1 means no tab.
     */
    var selectedPosition: Int = -1

    var tabPaddingStart: Int = 0

    var tabPaddingTop: Int = 0

    var tabPaddingEnd: Int = 0

    var tabPaddingBottom: Int = 0

    @ColorInt
    var tabSelectColor: Int = 0

    @ColorInt
    var selectedTextColor: Int = 0

    @ColorInt
    var normalTextColor: Int = 0

    private var isTabletDevice = false
    private var isFoldableDevice = false
    private var isTabletLandscape = false
    private var isFlipDevice = false

    /**
     * Recomputed on every configuration change. It decides both the tab width cap and the width in
     * createTabLayoutParams.
     */
    private var isMediumOrLarge = false

    // Set by a layout pass that resets the indicator; a running indicator animation then cancels itself
    private var isIndicatorIdle = true

    private val initialTime = -1L

    companion object {

        const val TAG = "TitleSlidingTabLayout"

        const val DURATION_TAB_INDICATOR_MOVE_LONG = 400L

    }

    /**
     * Kept in the same order as the children, with each tab's position equal to its index here.
     */
    private val tabs = ArrayList<TabView>()

    init {

        val typedArray = context.obtainStyledAttributes(attrs, ResourceStyles.TitleSlidingTabLayout)
        tabPaddingStart = typedArray.getDimensionPixelSize(3, 0)

        tabPaddingTop = typedArray.getDimensionPixelSize(4, 0)

        tabPaddingEnd = typedArray.getDimensionPixelSize(2, 0)

        tabPaddingBottom = typedArray.getDimensionPixelSize(1, 0)

        tabSelectColor = typedArray.getColor(6, context.resources.getColor(R.color.main_title_indicator))

        tabItemWidth = typedArray.getDimensionPixelSize(0, 0)
        selectedTextColor = typedArray.getColor(7, resources.getColor(R.color.black_90))

        // Recycling must come after every attribute read, since the typed array cannot be used
        // afterwards.
        typedArray.recycle()
        Logger2.log(TAG, "constructor, 2 paddingStart: $tabPaddingStart, $tabPaddingEnd $this")

        initTypefaces()
        normalTextColor = resources.getColor(R.color.black_90)

        indicatorPaint = Paint().apply {
            style = Paint.Style.FILL
            color = tabSelectColor
        }

        indicatorPath = Path()

        cornerRadius = context.resources.getDimensionPixelOffset(R.dimen.dp_18).toFloat()
        // Keeps the system's force-dark mode from recolouring the indicator and text colours
        // chosen here.
        setForceDarkAllowed(false)

        isMediumOrLarge = getIsMediumOrLarge()
    }

    open fun initTypefaces() {
        selectedTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        normalTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
    }

    /**
     * Also caches each of the four device flags as a side effect. Returns true if any of them
     * holds.
     */
    fun getIsMediumOrLarge(): Boolean {
        isTabletDevice = DeviceHelper.isTabletDevice(context)
        isFoldableDevice = DeviceHelper.isFoldableDevice(context)
        isTabletLandscape = DeviceHelper.isTabletLandscape(context)
        isFlipDevice = DeviceHelper.isFlipDevice(context)
        return isTabletDevice || isFoldableDevice || isTabletLandscape || isFlipDevice
    }

    /**
     * A position at or past childCount leaves every state unchanged. Otherwise exactly the child
     * at position becomes selected, and children that are not TabView are skipped.
     */
    private fun setSelectedTabView(position: Int) {
        val tabCount = childCount
        if (position < tabCount) {
            for (i in 0 until tabCount) {
                val tabView: View = getChildAt(i)
                (tabView as? TabView)?.isSelected = i == position
            }
        }
    }

    /**
     * The new tab is not added to the layout; pass it to addTab or addTabAt.
     */
    fun createTab(): TabView {
        val tabView = TabView(context, this@TitleSlidingTabLayout)
        tabView.isFocusable = true
        tabView.minimumWidth = tabMinWidth
        tabView.isEnabled = isEnabled
        tabView.setPaddingRelative(
            context.resources.getDimensionPixelSize(R.dimen.dp_6),
            0,
            context.resources.getDimensionPixelSize(R.dimen.dp_6),
            0
        )

        return tabView
    }

    /**
     * Children are removed from last to first so the remaining indexes stay valid. The second loop
     * then resets and drops any tabs still left in the list.
     */
    fun removeAllTabs() {
        for (i in childCount - 1 downTo 0) {
            removeTabAt(i)
        }

        val iterator = tabs.iterator()
        while (iterator.hasNext()) {
            val tab = iterator.next()
            iterator.remove()
            tab.reset()
        }

        selectedTab = null
    }

    /**
     * Assumes the child index matches the list index. Later tabs are renumbered, so removing index
     * 1 of four tabs leaves positions 0, 1, 2.
     */
    fun removeTabAt(position: Int) {
        val currentChild: View? = getChildAt(position)
        val currentChildTab: TabView? = currentChild as? TabView
        removeViewAt(position)
        currentChildTab?.let { tabs.remove(it) }
        for (i in position until tabs.size) {
            tabs[i].position = i
        }
        currentChildTab?.reset()
        requestLayout()
    }

    private val tabCount: Int
        get() = tabs.size

    /**
     * Cancels a running animation so its update listener stops moving the indicator. This only
     * records the position; the indicator moves on the next moveIndicatorToChild.
     */
    fun setIndicatorPositionFromTabPosition(position: Int) {
        indicatorAnimator?.let { animator ->
            if (animator.isRunning) {
                animator.cancel()
            }
        }
        selectedPosition = position
    }

    /**
     * Reselecting the current tab notifies onTabReselected, and animates only if the indicator's
     * left edge is not on the tab. A new tab updates the indicator and selectedPosition only when
     * updateIndicator is true. Listeners always hear the old tab unselected before the new one is
     * selected.
     */
    open fun selectTab(tab: TabView?, updateIndicator: Boolean) {
        val currentTab = selectedTab
        if (currentTab === tab) {
            if (currentTab != null && tab != null) {
                notifyTabReselected(tab)
                if (indicatorLeft != tab.left) {
                    animateIndicatorTo(tab.position)
                }
            }
        } else {
            val newPosition = tab?.position ?: -1
            if (updateIndicator) {
                // Because && binds tighter than ||, this animates when the current tab is laid out
                // past x = 0, or when newPosition is -1. In the -1 case animateIndicatorTo returns
                // at once, so nothing moves. A current tab at left 0 gets snapped instead of
                // animated.
                if (currentTab != null && currentTab.position != -1 && currentTab.left > 0 || newPosition == -1) {
                    Logger2.log(TAG, "selectTab, animate to tab, current tab : ${currentTab?.position}")
                    animateIndicatorTo(newPosition)
                } else {
                    moveIndicatorToChild(newPosition, true)
                    Logger2.log(TAG, "selectTab, current tab is null")
                }
                if (newPosition != -1) {
                    setSelectedTabView(newPosition)
                }
                selectedPosition = newPosition
            }
            currentTab?.let { notifyTabUnselected(it) }
            selectedTab = tab
            tab?.let { notifyTabSelected(it) }
        }
        invalidate()
    }

    // Centres the indicator between left and right; the change check uses the requested bounds
    fun setIndicatorBounds(left: Int, right: Int) {
        // Odd widths lose a pixel. For left 10, right 21: width 11, center 15, half 5, so the
        // indicator is stored as 10..20. Even widths keep their bounds.
        val width = right - left
        val center = (left + right) / 2
        val newWidth = width / 2
        val newLeft = center - newWidth
        val newRight = center + newWidth
        if (left != indicatorLeft || right != indicatorRight) {
            indicatorLeft = newLeft
            indicatorRight = newRight
            ViewCompat.postInvalidateOnAnimation(this@TitleSlidingTabLayout)
        }
    }

    fun refreshTabs() {
        for (i in tabs.indices) {
            val tab = tabs[i]
            tab.updateTextView()
        }
    }

    /**
     * If the child is missing or has zero width, the bounds become (-1, -1), which hides the
     * indicator. isUpdateindicatorposition then stays set, so a later layout tries again.
     */
    fun moveIndicatorToChild(childIndex: Int = selectedPosition, refresh: Boolean = false) {
        val currentChild: View? = getChildAt(childIndex)
        val currentChildTab: TabView? = currentChild as? TabView
        Logger2.log(TAG, "initIndicatorPosition: width: ${currentChildTab?.width}")
        var left = -1
        var right = -1
        if (currentChildTab != null && currentChildTab.width > 0) {
            left = currentChildTab.left
            right = currentChildTab.right
            isUpdateindicatorposition = false
        }

        setIndicatorBounds(left, right)

        if (refresh) {
            refreshTabs()
        }
    }

    /**
     * Posting defers the relayout until after the current pass; onConfigurationChanged relies on
     * this.
     */
    fun postRequestLayout() {
        post {
            requestLayout()
            invalidate()
        }
    }

    /**
     * The indicator is drawn before super.dispatchDraw so it sits behind the tab text. It draws
     * only if non-empty and overlapping the space between the horizontal paddings.
     */
    override fun dispatchDraw(canvas: Canvas) {
        indicatorPaint?.let {
            val indicatorLeftWithPadding = paddingLeft - indicatorOverflow
            val indicatorRightWithPadding = width - paddingRight + indicatorOverflow
            if (indicatorRight > indicatorLeft && indicatorRight > indicatorLeftWithPadding &&
                indicatorLeft < indicatorRightWithPadding
            ) {
                indicatorRect.set(
                    indicatorLeft.toFloat(),
                    paddingTop.toFloat(),
                    indicatorRight.toFloat(),
                    (height - paddingBottom).toFloat()
                )
                canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, it)
            }
        }
        super.dispatchDraw(canvas)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> longClick = false
            MotionEvent.ACTION_MOVE -> {
                // While long-pressed, the selected tab's indicator follows the finger
                val deltaX = ev.x - longClickX

                val dragTab = selectedTab
                if (longClick && dragTab != null) {
                    val left = (dragTab.left + deltaX).toInt()
                    val right = (dragTab.right + deltaX).toInt()
                    // The centre of the dragged bounds picks the preview tab. findTabAtX returns
                    // null when that centre lies outside every tab, which clears the previous
                    // preview.
                    val dragIndex = findTabAtX((left + right) / 2)
                    if (this.dragTab != dragIndex) {
                        this.dragTab?.isSelected = false
                        dragIndex?.isSelected = true
                        this.dragTab = dragIndex
                    }

                    // Bounds update only while they lie fully inside the padding. Beyond that, the
                    // indicator stays at its last in-range position.
                    if (left >= paddingLeft && right <= width - paddingRight) {
                        setIndicatorBounds(left, right)
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Returning true skips the gesture detector and super, so children never see the
                // up event that ends a drag.
                if (longClick) {
                    finishDrag()
                    return true
                }
                longClick = false
            }
        }
        // The detector sees every event except one that ends a drag. Its listener was built with
        // this layout.
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Assigned in the later init block. Kotlin runs initializers in declaration order, so
     * gestureListener already exists by then.
     */
    private val gestureDetector: GestureDetectorCompat

    private val gestureListener = TabLongClickListener(this@TitleSlidingTabLayout)

    init {
        gestureDetector = GestureDetectorCompat(context, gestureListener)
    }

    /**
     * Duplicate listeners are ignored. The notify methods call listeners from newest to oldest.
     */
    private val tabSelectedListeners = ArrayList<TabSelectedListener>()

    fun addTabSelectedListener(listener: TabSelectedListener) {
        if (!tabSelectedListeners.contains(listener)) {
            tabSelectedListeners.add(listener)
        }
    }

    val selectedTabPosition: Int
        get() {
            return if (selectedTab != null) {
                selectedTab!!.position
            } else -1
        }

    fun addTab(tab: TabView, setSelected: Boolean) {
        addTabAt(tab, tabs.size, setSelected)
    }

    /**
     * insertTab runs first because addTabView uses tab.position as the child index. Selection
     * happens only after the view is attached.
     */
    fun addTabAt(tab: TabView, position: Int, setSelected: Boolean) {
        insertTab(tab, position)

        addTabView(tab)
        if (setSelected) {
            tab.selectTab()
        }
    }

    /**
     * Accessibility services see each tab as a radio button, with its text and current selection
     * state.
     */
    fun addTabView(tabView: TabView) {
        AccessibilityHelper.setAccessibilityDelegate(
            tabView
        ) { info: AccessibilityInfo ->
            info.setClassName(RadioButton::class.java.name)
            info.setText(tabView.textView?.text)
            info.setSelected(tabView.isSelected)
        }
        addView(tabView, tabView.position, createTabLayoutParams())
    }

    /**
     * If an animation is running, a repeat request for the last index cancels it and starts the
     * colours from the current text colours. Any other index ends it, jumping the old animation to
     * its final state first. The new animation slides the indicator from its current bounds to the
     * tab's left edge.
     */
    open fun animateIndicatorToTab(tabIndex: Int, duration: Int) {
        var startFromCurrent = false
        indicatorAnimator?.let {
            if (it.isRunning) {
                if (tabIndex == lastSelectedPosition) {
                    indicatorAnimator?.cancel()
                    startFromCurrent = true
                } else {

                    indicatorAnimator?.end()
                    startFromCurrent = false
                }
            }

        }

        // Returns without animating when no child exists at tabIndex.
        val newTabView = getChildAt(tabIndex) ?: return
        val tab = newTabView as TabView
        val selectedTabView = getChildAt(selectedTabPosition)
        val selectTab = selectedTabView as TabView
        tab.textView?.let {
            // Start bounds are captured once, so every frame interpolates from where the indicator
            // was when the call began.
            val startLeft = indicatorLeft
            val startRight = indicatorRight
            val targetLeft = tab.left
            val targetRight = tab.left + tab.width - targetLeft
            val widthDiff = targetRight - (startRight - startLeft)
            val xDelta = targetLeft - startLeft
            val duration = getIndicatorDuration(tabIndex, selectedPosition)

            indicatorAnimator = ValueAnimator().apply {
                this.duration = duration
                interpolator = COUIMoveEaseInterpolator()
                // The values only drive the animation; each frame reads animatedFraction instead.
                setIntValues(0, 1)
                val animationEvaluator = ArgbEvaluator()
                val startColor = if (startFromCurrent) it.currentTextColor else normalTextColor
                val endColor =
                    if (startFromCurrent) selectTab.textView?.currentTextColor else selectedTextColor
                var deltaWidth = 0
                var animatedLeft = 0
                var animatedRight = 0
                Logger2.log(TAG, "startRight: $startRight, startLeft: $startLeft, widthDiff:$widthDiff")
                addUpdateListener { animation ->
                    if (isIndicatorIdle) {
                        cancel()
                        return@addUpdateListener
                    }
                    val fraction = animation.animatedFraction
                    // The new tab's text fades from startColor to selectedTextColor while the
                    // previously selected tab fades from endColor to normalTextColor.
                    it.setTextColor(animationEvaluator.evaluate(fraction, startColor, selectedTextColor) as Int)
                    if (selectTab !== tab) {
                        selectTab.textView!!.setTextColor(
                            animationEvaluator.evaluate(fraction, endColor, normalTextColor) as Int
                        )
                    }
                    // The indicator keeps its width and slides from the start position to the new tab
                    deltaWidth = startRight - startLeft
                    // Example: start 0..200 and tab left 300 give xDelta 300. At fraction 0.5 the
                    // bounds are 150..350.
                    animatedLeft = (startLeft + xDelta * fraction).toInt()
                    animatedRight = animatedLeft + deltaWidth
                    setIndicatorBounds(animatedLeft, animatedRight)
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Android calls onAnimationEnd after cancel() as well as after end(), so
                        // selectedPosition becomes tabIndex however the animation stops.
                        selectedPosition = tabIndex
                    }
                })

                // Cleared just before start, so the first frame is not taken as an idle reset.
                isIndicatorIdle = false
                start()
            }
        }
        lastSelectedPosition = selectedTabPosition
    }

    /**
     * Returns the same constant for any pair of indices.
     */
    fun getIndicatorDuration(startIndex: Int, endIndex: Int): Long {
        return DURATION_TAB_INDICATOR_MOVE_LONG
    }

    /**
     * Position -1 means no tab, and the indicator is left where it is.
     */
    fun animateIndicatorTo(position: Int) {
        if (position == -1) {
            return
        }
        animateIndicatorToTab(position, DURATION_TAB_INDICATOR_MOVE_LONG.toInt())
    }

    /**
     * Integer division drops the remainder. On a large device with size 1000, four children and
     * tabInitWidth 200, the result is min(250, 200) = 200; elsewhere it is 250. With no children,
     * tabItemWidth is returned.
     */
    open fun computeTabWidth(size: Int): Int {
        return if (tabItemWidth == 0 && childCount > 0) {
            if (isMediumOrLarge) {
                min(size / childCount, tabInitWidth)
            } else {
                size / childCount
            }
        } else {
            tabItemWidth
        }
    }

    /**
     * The flags are recomputed now, but the relayout is posted so it runs after the configuration
     * change settles.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        isMediumOrLarge = getIsMediumOrLarge()
        Logger2.log(
            TAG,
            "onConfigurationChanged = $      $width     $childCount " + " , ${isMediumOrLarge}"
        )

        postRequestLayout()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        Logger2.log(TAG, "onFinishInflate")
    }

    /**
     * Runs after super has positioned the children, so moveIndicatorToChild reads their fresh left
     * and right edges.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (isUpdateindicatorposition) {
            Logger2.log(TAG, "onLayout isUpdateindicatorposition true")
            isIndicatorIdle = true
            moveIndicatorToChild(refresh = true)
        }
    }

    /**
     * super measures first so each child's measuredHeight is available. The measure spec's size is
     * used whatever its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val size = width - paddingLeft - paddingRight
        val tabWidth = computeTabWidth(size)
        // Every tab gets the same exact width; a changed width means the indicator must be placed again
        for (view in children) {
            view.measure(
                MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(view.measuredHeight, MeasureSpec.EXACTLY)
            )
            // view.width comes from the previous layout, so on the first measure any nonzero
            // tabWidth differs and marks the indicator for placement.
            if (view.width != tabWidth) {
                isUpdateindicatorposition = true
            }
        }
    }

    /**
     * Medium and large devices get a fixed width per tab; other devices use MATCH_PARENT.
     */
    open fun createTabLayoutParams(): LayoutParams {
        return LayoutParams(
            if (isMediumOrLarge) {
                resources.getDimensionPixelOffset(R.dimen.dp_title_tab_item_width)
            } else {
                LayoutParams.MATCH_PARENT
            },
            LayoutParams.MATCH_PARENT
        )
    }

    fun clearTabSelectedListeners() {
        tabSelectedListeners.clear()
    }

    /**
     * ArrayList.add throws if position is past the end. Inserting at 1 into tabs at positions 0,
     * 1, 2 shifts the old ones to 2 and 3.
     */
    fun insertTab(tab: TabView, position: Int) {
        tab.position = position
        tabs.add(position, tab)
        val count = tabs.size
        for (i in position + 1 until count) {
            tabs[i].position = i
        }
    }

    /**
     * Listeners are called from newest to oldest.
     */
    fun notifyTabReselected(tab: TabView) {
        for (i in tabSelectedListeners.indices.reversed()) {
            val listener = tabSelectedListeners[i]
            listener.onTabReselected(tab)
        }
    }

    fun notifyTabSelected(tab: TabView) {
        for (i in tabSelectedListeners.indices.reversed()) {
            val listener = tabSelectedListeners[i]
            listener.onTabSelected(tab)
        }
    }

    fun notifyTabUnselected(tab: TabView) {
        for (i in tabSelectedListeners.indices.reversed()) {
            val listener = tabSelectedListeners[i]
            listener.onTabUnselected(tab)
        }
    }

    /**
     * Selects the tab under the indicator's centre. If that centre is over no tab, selectTab(null,
     * true) clears the selection. If it is still the current tab, the reselect path animates the
     * indicator back.
     */
    fun finishDrag() {
        Logger2.log(TAG, "dragFinish")
        val left = indicatorLeft
        val right = indicatorRight
        val index = (left + right) / 2
        val tab = findTabAtX(index)
        selectTab(tab, true)
    }

    /**
     * Returns the first child containing the point, with right and bottom edges exclusive.
     * Zero-size children are skipped, and a hit on a child that is not a TabView returns null.
     */
    fun findTabAt(x: Float, y: Float): TabView? {

        for (child in this.children) {
            if (child.left < child.right && child.top < child.bottom) {
                if (x >= child.left && x < child.right && y >= child.top && y < child.bottom) {
                    return child as? TabView
                }
            }
        }

        return null
    }

    /**
     * Same test as findTabAt using only x, so any y counts as a hit.
     */
    fun findTabAtX(x: Int): TabView? {
        for (child in this.children) {
            if (child.left < child.right && child.top < child.bottom) {
                if (x >= child.left && x < child.right) {
                    return child as? TabView
                }
            }
        }

        return null
    }

    /**
     * Indexes the tabs list, not the children. Out-of-range indexes give null.
     */
    fun getTabAt(index: Int): TabView? {
        Logger2.log(TAG, "index $index  getTabCount(): $tabCount")
        return if (index >= 0 && index < this.tabCount) {
            this.tabs[index]
        } else {
            null
        }
    }


    interface TabSelectedListener {
        fun onTabUnselected(tab: TabView?)

        fun onTabSelected(tab: TabView?)

        fun onTabReselected(tab: TabView?)
    }

    /**
     * Does nothing when the position is already selected or out of range.
     */
    fun setPosition(position: Int) {
        val tabAt: TabView? = getTabAt(position)
        if (position != selectedTabPosition && tabAt != null) {
            tabAt.selectTab()
        }
    }
}
