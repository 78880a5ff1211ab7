/*
 * Shows one animated swatch for each calendar color in a non-scrolling grid and tracks which
 * swatch is selected. Construction adds the lazily built swatches and creates two animators. A
 * click on a swatch plays one animator on the old selection and one on the new selection, moves
 * selectedIndex, and then notifies listeners. Progress 0.5 marks the selected swatch and 1.0 marks
 * the others. Children are assumed to sit at the same indices as mColorLists, which rebuildViews
 * guarantees.
 */
package com.android.calendar.ui.widget

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as NodeInfo
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.RadioButton
import androidx.core.view.children
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.oplus.anim.EffectiveAnimationView
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.AccessibilityHelper
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import listener.OnHideListener
import log.Logger2

/**
 * @Description : 日历颜色选择GridView
 */
class CalendarColorSelectGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    private val dp65: Int by lazy { context.resources.getDimension(R.dimen.dp_65).toInt() }
    private val dp45: Int by lazy { context.resources.getDimension(R.dimen.dp_45).toInt() }
    private val dp10: Int by lazy { context.resources.getDimension(R.dimen.dp_10).toInt() }
    private val dp14: Int by lazy { context.resources.getDimension(R.dimen.dp_14).toInt() }
    /**
     * Child index, tag and selectedIndex all index into this array and into colorDescriptions.
     */
    private val mColorLists: IntArray = CalendarUtils2.getCalendarColors(context)
    private val colorDescriptions = CalendarUtils2.getCalendarColorNames(context)
    /**
     * Built on first use, which is rebuildViews in init, so the same view objects are re-added on
     * every rebuild.
     */
    private val views: List<EffectiveAnimationView> by lazy { createColorViews(context) }
    /**
     * When false, clicks change nothing and every swatch reports itself as checked to
     * accessibility services.
     */
    var colorCanChange: Boolean = true

    //选中的按钮序号
    private var selectedIndex = 0

    /**
     * Despite the name, this animator and view drive the newly selected swatch, while
     * currentAnimator drives the one being left.
     */
    private var previousAnimator: ValueAnimator? = null
    private var previousView: EffectiveAnimationView? = null
    private var currentAnimator: ValueAnimator? = null
    private var currentView: EffectiveAnimationView? = null

    private var changedColorListener: OnChangedColorListener? = null

    private var hideListener: OnHideListener? = null

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return false
    }

    /**
     * Each visible child gets fresh grid params holding the widest width seen so far and a dp14
     * top margin. The column count is then the available width divided by that width, so 1080 px
     * over 180 px items gives 6 columns. With no visible child, itemWidth stays 0, the division
     * throws, and the error is only logged before normal measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            var itemWidth = 0
            for (child in children) {
                if (child.visibility == View.GONE) {
                    continue
                }
                val lp = child.layoutParams
                if (lp.width > itemWidth) {
                    itemWidth = lp.width
                }
                val outMetrics = LayoutParams()
                outMetrics.width = itemWidth
                outMetrics.height = lp.height
                outMetrics.setMargins(0, dp14, 0, 0)
                child.layoutParams = outMetrics
            }
            setColumnCount(MeasureSpec.getSize(widthMeasureSpec) / itemWidth)
        } catch (th: Throwable) {
            Logger2.error("CalendarColorSelectGridView", th)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setOnChangedColorListener(listener: OnChangedColorListener?) {
        changedColorListener = listener
    }

    fun setOnHideListener(listener: OnHideListener?) {
        hideListener = listener
    }

    /**
     * Sets every swatch to the unselected end (1.0) and then sets only the selected one to 0.5,
     * without animation.
     */
    fun resetProgress() {
        for (index in mColorLists.indices) {
            (getChildAt(index) as EffectiveAnimationView).progress = 1.0f
        }
        (getChildAt(selectedIndex) as EffectiveAnimationView).progress = 0.5f
    }

    fun rebuildViews() {
        removeAllViews()
        views.forEach { addView(it) }
    }

    /**
     * Returns the first index whose color matches. An unknown color also yields 0, which cannot be
     * told apart from the first color.
     */
    fun indexOfColor(i: Int): Int {
        mColorLists.forEachIndexed { index, color ->
            if (i == color) {
                return index
            }
        }
        return 0
    }

    /**
     * Must run before any click, because the click listener dereferences both animators with !!.
     * init calls it right after the views are added.
     */
    fun setupAnimators() {
        previousAnimator = ValueAnimator.ofFloat(0.5f).apply {
            addUpdateListener { animation ->
                previousView!!.progress = animation.animatedValue as Float
            }
        }
        currentAnimator = ValueAnimator.ofFloat(0.5f, 1.0f).apply {
            addUpdateListener { animation ->
                currentView!!.progress = animation.animatedValue as Float
            }
        }
    }

    /**
     * Has no bounds check. An index outside mColorLists fails here and in currentColor.
     */
    fun selectIndex(currentIndex: Int) {
        this.selectedIndex = currentIndex
        resetProgress()
    }

    // 为每个颜色按钮设置对应颜色的滤镜
    fun applyColors() {
        for (index in mColorLists.indices) {
            val view = getChildAt(index) as EffectiveAnimationView
            val colorFilter = SimpleColorFilter(mColorLists[index])
            // The wildcard key path tints every layer of the animation with this swatch's color.
            view.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback(colorFilter))
        }
    }

    private fun EffectiveAnimationView.initAccessibilityInfo(
        index: Int,
        info: NodeInfo
    ) {
        info.setClassName(RadioButton::class.java.name)
        info.setContentDescription(colorDescriptions[index])
        // The tag set in createColorViews identifies the swatch whose node is being described.
        info.setChecked(((tag as Int) == selectedIndex) || !colorCanChange)
    }

    /**
     * Each swatch stores its index as its tag. The click listener and the accessibility delegate
     * read it back to find the color.
     */
    private fun createColorViews(context: Context): List<EffectiveAnimationView> {
        return mColorLists.mapIndexed { index, _ ->
            EffectiveAnimationView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(dp65, dp45).apply {
                    setMargins(0, dp14, 0, 0)
                }

                setAnimation("select_anim.json")
                setPadding(dp10, 0, dp10, 0)
                val color = mColorLists[index]
                setColorFilter(color)

                tag = index
                setOnClickListener(colorClickListener)
                AccessibilityHelper.setAccessibilityDelegate(this) { info ->
                    initAccessibilityInfo(index, info)
                }
            }
        }
    }

    val currentColor
        get() = mColorLists[selectedIndex]

    /**
     * Clicks are dropped when checkClickInterval rejects them, when the swatch is already
     * selected, or when colorCanChange is false. The hide listener runs before the animations
     * start. onChanged runs only after selectedIndex is updated, so listeners reading currentColor
     * get the new color.
     */
    private val colorClickListener = OnClickListener {
        if (CalendarUtils2.checkClickInterval()) {
            val newIndex: Int = it.tag as Int
            if ((newIndex != selectedIndex) && (colorCanChange)) {
                DataReport.reportSelectColorClick(context, it.tag.toString())
                hideListener?.onHide()
                currentView = getChildAt(selectedIndex) as EffectiveAnimationView
                // end() before start() drops any run still in progress, so rapid selections
                // restart cleanly.
                currentAnimator!!.end()
                currentAnimator!!.start()
                selectedIndex = it.tag as Int
                previousView = getChildAt(selectedIndex) as EffectiveAnimationView
                previousAnimator!!.end()
                previousAnimator!!.start()
                changedColorListener?.onChanged()
                DataReport.reportClickEditCalendarColor()
            }
        }
    }

    /**
     * This init block must stay below colorClickListener. Property initializers run in declaration
     * order, so the swatches would otherwise capture a null click listener.
     */
    init {
        rebuildViews()
        setupAnimators()
    }

    fun interface OnChangedColorListener {
        fun onChanged()
    }
}
