/*
 * A row of text tabs built from a styled attribute array, with a drawable indicator that slides
 * behind the selected tab. Attributes are read once at construction, then one TextView per text is
 * added as a child, tagged with its index and wired to this view's click handler. onMeasure sizes
 * the layout to the summed tab widths plus margins, and onLayout places the tabs side by side in
 * that same order. Until the user clicks a tab, each layout snaps the indicator to the tab at
 * selectedIndex; a click sets the colours and fonts and animates the indicator to the clicked tab.
 */
package com.android.calendar.ui.main.calendar.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.oplus.calendar.R
import app.system.TypefaceUtils
import calendar.dayview.listener.OnDatePickerSelectedListener
import kotlin.math.max
import com.oplus.calendar.R.styleable as ResourceStyles
import app.util.TextSizeUtils

class SmoothTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var paddingTop = 0f
    private var paddingBottom = 0f
    private var paddingEnd = 0f
    private var paddingStart = 0f
    /**
     * Filled only in createTabs and only when tab texts exist; if it is never set, the first
     * access throws.
     */
    private lateinit var tabs: MutableList<TextView>
    private var indicator: Drawable? = null
    private var animator: ValueAnimator? = null
    /**
     * Index of the selected tab, matching the tag given to each TextView in createTabs.
     */
    private var selectedIndex = 0
    private var isRtl = false
    /**
     * Becomes true on the first click and is never reset; from then on onLayout no longer moves
     * the indicator.
     */
    private var userClicked = false
    private var cornerRadius = 10
    private var tabTexts: Array<CharSequence>? = null
    private var unselectedTextColor = Color.BLACK
    private var selectedTextColor = Color.WHITE
    /**
     * The indicator's bounds: left and right follow the selected tab's x and width, bottom is the
     * tab's height, and top stays at the Rect's initial value.
     */
    private var indicatorRect = Rect()
    private var interpolator = AccelerateDecelerateInterpolator()

    // The listener is not kept; the getter always returns null
    var onDateViewPickerSelectedListener: OnDatePickerSelectedListener?
        get() = null
        set(value) {}

    /**
     * Read on first use, which is the first tab created in createTabs.
     */
    private val dp5: Int by lazy {
        context.resources.getDimension(R.dimen.dp_5).toInt()
    }

    init {
        initTabs(attrs)
    }

    private fun setIndicatorSize(v: View) {
        val width = v.width
        // Only the size is changed; left must already hold the tab's x, so setIndicatorLeft has to
        // run first.
        indicatorRect.bottom = v.height
        indicatorRect.right = indicatorRect.left + width
        invalidate()
    }

    /**
     * Matches by reference: the given view gets the selected colour and medium-bold face, and
     * every other tab returns to the regular face and unselected colour.
     */
    private fun setTabSelectedState(v: View) {
        for (tab in tabs) {
            if (tab == v) {
                tab.setTextColor(selectedTextColor)
                tab.typeface = TypefaceUtils.getSansSerifMediumBold()
            } else {
                tab.setTextColor(unselectedTextColor)
                tab.typeface = TypefaceUtils.getSansSerifRegular()
            }
        }
    }

    private fun createTabs() {
        tabTexts?.let { tabTexts ->
            tabs = mutableListOf()
            val layoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            for (i in tabTexts.indices) {
                val tab = TextView(context)
                tab.run {
                    text = tabTexts[i]
                    gravity = Gravity.CENTER
                    this.layoutParams = layoutParams
                    setBackgroundResource(R.drawable.calendar_switch_view_shape)
                    // Start and end padding trade places in RTL so the start side of the text
                    // keeps the start padding.
                    if (isRtl) {
                        setPadding(
                            this@SmoothTabLayout.paddingEnd.toInt(),
                            this@SmoothTabLayout.paddingTop.toInt(),
                            this@SmoothTabLayout.paddingStart.toInt(),
                            this@SmoothTabLayout.paddingBottom.toInt()
                        )
                    } else {
                        setPadding(
                            this@SmoothTabLayout.paddingStart.toInt(),
                            this@SmoothTabLayout.paddingTop.toInt(),
                            this@SmoothTabLayout.paddingEnd.toInt(),
                            this@SmoothTabLayout.paddingBottom.toInt()
                        )
                    }
                    // The tag is the index that selectTab reads back as the tab's position.
                    tag = i
                    typeface = TypefaceUtils.getSansSerifRegular()
                    TextSizeUtils.setTextSizeLevel2(context, R.dimen.sp_14, this)
                    setOnClickListener(this@SmoothTabLayout)
                    this@SmoothTabLayout.tabs.add(this)
                    val indicatorLayoutParams =
                        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    indicatorLayoutParams.run {
                        marginStart = dp5
                        marginEnd = dp5
                    }
                    // The params passed here, with start and end margins of dp5, replace the ones
                    // set above; measureTabs and layoutTabs read these margins.
                    this@SmoothTabLayout.addView(this, indicatorLayoutParams)
                }
            }

        }
    }

    private fun animateIndicator(xTo: Float, width: Int) {
        // Any animation still running is cancelled, so a quick second click starts from the
        // indicator's current left and the two animations never fight.
        animator?.cancel()
        animator = null
        val animator = ValueAnimator.ofFloat(indicatorRect.left.toFloat(), xTo)
        this@SmoothTabLayout.animator = animator
        animator.run {
            interpolator = this@SmoothTabLayout.interpolator
            duration = 200
            startDelay = 50
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                indicatorRect.left = animatedValue.toInt()
                // The width is fixed to the target tab's width from the first frame, so only the
                // position animates, not the size.
                indicatorRect.right = indicatorRect.left + width
                invalidate()
            }
            start()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawn before the children, so the indicator sits behind the tab text.
        drawIndicator(canvas)
        super.dispatchDraw(canvas)
    }

    private fun drawIndicator(canvas: Canvas) {
        indicator?.let {
            it.bounds = indicatorRect
        }
        indicator?.draw(canvas)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, ResourceStyles.SmoothTabLayout)
            // Tab texts and the other values come from fixed indexes into the SmoothTabLayout
            // styleable array; when the attribute is absent tabTexts stays null and no tabs are
            // created.
            tabTexts = ta.getTextArray(9)
            val padding = ta.getDimension(1, 0f)
            // A positive single padding applies to all four sides; otherwise each side is read on
            // its own, defaulting to 0.
            if (padding > 0) {
                paddingTop = padding
                paddingBottom = padding
                paddingEnd = padding
                paddingStart = padding
            } else {
                paddingTop = ta.getDimension(5, 0f)
                paddingBottom = ta.getDimension(2, 0f)
                paddingEnd = ta.getDimension(4, 0f)
                paddingStart = ta.getDimension(3, 0f)
            }
            indicator = ta.getDrawable(0)
            cornerRadius = ta.getDimensionPixelSize(8, 10)
            unselectedTextColor = ta.getColor(7, Color.BLACK)
            selectedTextColor = ta.getColor(6, Color.WHITE)
            ta.recycle()
        }
        // Read even when attrs is null, so RTL ordering is always known before tabs are created.
        isRtl = resources.getBoolean(R.bool.calendar_rtl)
    }

    override fun onClick(v: View?) {
        v?.let {
            userClicked = true
            selectTab(it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawIndicator(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutTabs()
        // Re-applies the selection without animation after every layout so the indicator keeps up
        // with tab sizes and positions. Any exception, such as when no tabs were created, is
        // ignored and the indicator keeps its previous bounds.
        try {
            if (!userClicked) applySelection(tabs[selectedIndex], selectedIndex, false, false)
        } catch (_: Exception) {
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureTabs()
    }

    private fun initTabs(attrs: AttributeSet?) {
        readAttributes(attrs)
        createTabs()
    }

    // Places the tabs side by side, in reverse child order for RTL
    private fun layoutTabs() {
        var startX = 0f
        if (isRtl) {
            // Each child goes at the running offset plus its margin, and the offset then grows by
            // the child's width and both margins. Example: tabs 100 and 80 wide with 5 margins
            // give x = 5 and x = 115, total 200.
            for (i in childCount - 1 downTo 0) {
                getChildAt(i)?.let { child ->
                    val layoutParams = child.layoutParams as MarginLayoutParams
                    child.x = startX + layoutParams.marginStart
                    startX += child.width + layoutParams.marginStart + layoutParams.marginEnd
                }
            }
        } else {
            for (i in 0 until childCount) {
                getChildAt(i)?.let { child ->
                    val layoutParams = child.layoutParams as MarginLayoutParams
                    child.x = startX + layoutParams.marginEnd
                    startX += child.width + layoutParams.marginStart + layoutParams.marginEnd
                }
            }
        }
    }

    private fun setIndicatorLeft(xTo: Float) {
        indicatorRect.left = xTo.toInt()
    }

    fun selectTab(
        view: View,
        animate: Boolean = true,
        init:  Boolean = true,
    ) {
        // A view without an Int tag throws here, so only tabs from createTabs should be passed in.
        val viewTag = view.tag as Int

        // Selecting the tab that is already selected does nothing, not even re-applying colours.
        if (viewTag != selectedIndex) {
            applySelection(view, viewTag, animate,init)
            selectedIndex = viewTag
        }
    }


    private fun measureTabs() {
        var totalWidth = 0
        var totalHeight = 0
        for (i in 0 until childCount) {
            getChildAt(i)?.let { child ->
                totalHeight = max(totalHeight, child.measuredHeight)
                val layoutParams = child.layoutParams as MarginLayoutParams
                // The sum matches layoutTabs' offsets: for tabs 100 and 80 wide with margins of 5,
                // the width is 110 + 90 = 200, and the height is the tallest tab.
                totalWidth += child.measuredWidth + layoutParams.marginStart + layoutParams.marginEnd
            }
        }
        layoutParams = layoutParams.apply {
            width = totalWidth
            height = totalHeight
        }
    }

    private fun applySelection(
        view: View,
        viewTag: Int,
        animate: Boolean,
        init: Boolean
    ) {
        setTabSelectedState(view)
        if (animate) {
            // No animation runs when the tab's x equals its start margin (0 without margin params)
            // and its width is 0; only the text state changes then.
            if (view.x.toInt() == ((view.layoutParams as? MarginLayoutParams)?.marginStart ?: 0) && view.width == 0) return
            animateIndicator(view.x, view.width)
        } else {
            setIndicatorLeft(view.x)
            setIndicatorSize(view)
        }
    }

    companion object

}
