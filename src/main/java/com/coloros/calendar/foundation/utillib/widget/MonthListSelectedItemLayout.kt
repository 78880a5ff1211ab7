/*
 * A card-style list item whose shape and background follow its place in a group and its selection
 * state. setPositionInGroup sets extra bottom padding, picks which corners are rounded and
 * rebuilds a rounded-rect path inset by horizontalMargin; onSizeChanged rebuilds the same path.
 * That one path is filled in onDraw in custom-animation mode, and otherwise clips the view,
 * through an outline on API 33 and above or by clipping the canvas in draw(). Selection switches
 * the background between the card and pressed theme colors, either directly or through the appear
 * and disappear animators built in setupAnimators.
 */
package com.coloros.calendar.foundation.utillib.widget

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.preference.ListSelectedItemLayout
import com.garberex.appcompat.roundRect.COUIShapePath
import app.gesture.SizeChangeWrapper
import app.ui.res.R.dimen as CardDimens
import app.ui.res.R.styleable as CardStyleable
import app.util.DimenIds
import app.ui.res.R.attr as ColorPalette

class MonthListSelectedItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ListSelectedItemLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Local selection flag; it decides which color initAnimation applies, blocks
     * startAppearAnimation and cancels or prevents the disappear animation.
     */
    private var selected: Boolean = false
    /**
     * The base values are captured in init(), so setPadding adds extra padding to them rather than
     * to the current padding, and repeated position changes do not pile up.
     */
    private var baseMinHeight = 0
    private var basePaddingTop = 0
    private var basePaddingBottom = 0
    /**
     * Extra bottom padding and minimum height given only to last and full positions.
     */
    private val extraPadding = resources.getDimensionPixelOffset(DimenIds.dp_16)

    private var roundTop = true
    private var roundBottom = true
    /**
     * Read by updatePath to raise the card's bottom edge for last and full positions.
     */
    private var positionInGroup = 0  // 记录当前位置
    /**
     * When true, updatePath uses the full height as the bottom and all four corners stay rounded.
     */
    private var viewCircle = false

    /**
     * Inset applied to both sides of the path; init() gives it a default that the style attribute
     * can override.
     */
    private var horizontalMargin = 0
    private val cornerRadius: Float
    /**
     * Shared by the onDraw fill, the canvas clip in draw() and the outline provider; updatePath
     * replaces it with the result of getRoundRectPath.
     */
    private var path = Path()
    private val paint = Paint()

    private var useCustomAnimation = false
    /**
     * Last color passed to refreshCardBg; in custom mode onDraw paints the path with it.
     */
    private var cardBackgroundColor = 0
    private var normalColor = 0
    private var pressedColor = 0

    private val configHandler = SizeChangeWrapper(this)

    interface ConfigurationChangeListener

    /**
     * Becomes true once the outline provider has supplied the path, after which draw() stops
     * clipping the canvas itself.
     */
    private var outlineSet = false

    init {
        // Forced dark is disabled for this view, so its colors come only from the theme attributes
        // read below.
        COUIDarkModeUtil.setForceDarkAllow(this, false)

        val a = context.obtainStyledAttributes(
            attrs,
            CardStyleable.COUICardListSelectedItemLayout,
            defStyleAttr,
            defStyleRes
        )
        val isTiny = a.getBoolean(
            CardStyleable.COUICardListSelectedItemLayout_listIsTiny,
            false
        )
        // Corner radius comes from the style attribute, falling back to the shared card radius
        // dimension.
        cornerRadius = a.getDimensionPixelOffset(
            CardStyleable.COUICardListSelectedItemLayout_couiCardRadius,
            context.resources.getDimensionPixelOffset(CardDimens.coui_preference_card_radius)
        ).toFloat()

        // Must run before the margin attribute is read, because it sets the tiny or normal default
        // that the attribute value replaces.
        init(context, isTiny)
        horizontalMargin = a.getDimensionPixelOffset(
            CardStyleable.COUICardListSelectedItemLayout_couiCardListHorizontalMargin,
            horizontalMargin
        )
        a.recycle()
    }

    /**
     * Example: base bottom padding 10 px and extraPadding 16 px give 26 px for position 3 or 4; a
     * later call with position 1 returns it to 10 px.
     */
    private fun setPadding(position: Int) {
        //由于要区分 4和3 特殊位置的Padding, 所以获取
        val extraPaddingV = when (position) {
            POSITION_LAST, POSITION_FULL -> extraPadding
            else -> 0
        }

        // 记录位置信息，用于后续onSizeChanged时计算
        positionInGroup = position

        // 只设置基础的最小高度，路径在updatePath中计算
        minimumHeight = baseMinHeight + extraPaddingV
        // 设置基础padding
        setPaddingRelative(
            paddingStart,
            basePaddingTop,
            paddingEnd,
            basePaddingBottom + extraPaddingV
        )
    }

    /**
     * For last and full positions the rect stops dp_12 above the bottom, so the painted card does
     * not reach into the added bottom padding; a circle view always uses the full height.
     */
    private fun updatePath() {
        // 重置Path
        path.reset()
        // 根据不同位置计算底部边界
        val realBottom = when {
            viewCircle -> height.toFloat()
            positionInGroup == POSITION_LAST || positionInGroup == POSITION_FULL -> {
                height.toFloat() - resources.getDimensionPixelOffset(DimenIds.dp_12)
            }

            else -> height.toFloat()
        }

        // 设置裁剪路径在COUIShapePath中计算
        val rectF = RectF(
            horizontalMargin.toFloat(), 0f,
            (width - horizontalMargin).toFloat(),
            realBottom
        )
        // roundTop is passed for two corner flags and roundBottom for the other two, so corners
        // change in pairs.
        path = COUIShapePath.getRoundRectPath(
            path, rectF,
            cornerRadius,
            roundTop,
            roundTop,
            roundBottom,
            roundBottom
        )
        // The system rebuilds the outline only on a size change; a new shape at the same size is
        // passed on here.
        invalidateOutline()
    }

    /**
     * Head rounds only the top, last only the bottom, full both; any other positive position gets
     * no rounded corners.
     */
    private fun setCardRadiusStyle(position: Int) {
        when (position) {
            POSITION_HEAD -> {
                roundTop = true
                roundBottom = false
            }

            POSITION_LAST -> {
                roundTop = false
                roundBottom = true
            }

            POSITION_FULL -> {
                roundTop = true
                roundBottom = true
            }

            else -> {
                roundTop = false
                roundBottom = false
            }
        }
    }

    fun getIsSelected(): Boolean {
        return this.selected
    }

    /**
     * Picks the tiny or normal horizontal margin and captures the current minimum height and
     * padding as the base values that setPadding adds to.
     */
    fun init(context: Context, isTiny: Boolean) {

        horizontalMargin = if (!isTiny) {
            context.resources.getDimensionPixelOffset(
                CardDimens.coui_preference_card_margin_horizontal
            )
        } else {
            context.resources.getDimensionPixelOffset(
                CardDimens.coui_preference_card_margin_horizontal_tiny
            )
        }
        cardBackgroundColor = COUIContextUtil.getAttrColor(
            context,
            ColorPalette.couiColorCardBackground
        )

        baseMinHeight = minimumHeight
        basePaddingTop = paddingTop
        basePaddingBottom = paddingBottom
    }

    /**
     * Both colors are resolved before setupAnimators, because the animators take their start and
     * end values from normalColor and pressedColor when they are created.
     */
    override fun initAnimation(context: Context) {
        normalColor = COUIContextUtil.getAttrColor(
            context,
            ColorPalette.couiColorCardBackground
        )
        pressedColor = COUIContextUtil.getAttrColor(
            context,
            ColorPalette.couiColorCardPressed
        )
        val currentColor = if (selected) {
            pressedColor
        } else {
            normalColor
        }
        refreshCardBg(currentColor)
        setupAnimators()
    }

    /**
     * Does nothing when the state is unchanged. Deselecting sets the card color at once; selecting
     * sets the pressed color only when no appear animation is running, so a running one is not
     * overridden.
     */
    fun setIsSelected(selected: Boolean) {
        if (this.selected != selected) {
            this.selected = selected
            if (!selected) {
                refreshCardBg(
                    COUIContextUtil.getAttrColor(context, ColorPalette.couiColorCardBackground)
                )
            } else {
                if (this.mBackgroundAppearAnimator == null || this.mBackgroundAppearAnimator.isRunning.not()) {
                    refreshCardBg(
                        COUIContextUtil.getAttrColor(
                            context,
                            ColorPalette.couiColorCardPressed
                        )
                    )
                }
            }
        }
    }

    /**
     * The new inset reaches the path the next time updatePath runs, on a size change or a position
     * call.
     */
    fun setMarginHorizontal(margin: Int) {
        this.horizontalMargin = margin
        requestLayout()
    }

    /**
     * Zero and negative positions are ignored. Padding and corner flags are set before updatePath,
     * which reads both.
     */
    override fun setPositionInGroup(position: Int) {
        if (position > 0) {
            viewCircle = false
            setPadding(position)
            setCardRadiusStyle(position)
            updatePath()
        }
    }

    /**
     * The position only has to be positive; it is not stored. Padding is left as it is.
     */
    fun setViewCircle(position: Int) {
        if (position > 0) {
            viewCircle = true
            resetRoundCorners()
            updatePath()
        }
    }

    fun resetRoundCorners() {
        roundTop = true
        roundBottom = true
    }

    fun setConfigurationChangeListener(listener: ConfigurationChangeListener) {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configHandler.onConfigurationChanged(newConfig)
    }
    /**
     * A selected item already shows the pressed color, so the appear animation is skipped.
     */
    override fun startAppearAnimation() {
        if (!selected)
            super.startAppearAnimation()
    }

    /**
     * Running animators are ended and dropped before new ones are made; in custom mode
     * ValueAnimators push each frame through refreshCardBg, otherwise ObjectAnimators drive the
     * view's backgroundColor property directly.
     */
    fun setupAnimators() {
        // 结束之前正在运行的动画（如果存在）
        mBackgroundAppearAnimator?.takeIf { it.isRunning }?.also {
            it.end()
            mBackgroundAppearAnimator = null
        }

        mBackgroundDisappearAnimator?.takeIf { it.isRunning }?.also {
            it.end()
            mBackgroundDisappearAnimator = null
        }

        // 创建出现动画
        if (useCustomAnimation) {
            mBackgroundAppearAnimator = ValueAnimator.ofInt(normalColor, pressedColor)
            mBackgroundDisappearAnimator = ValueAnimator.ofInt(pressedColor, normalColor)

            // 添加自定义更新监听器处理颜色变化
            mBackgroundAppearAnimator.addUpdateListener { updateCardBgFromAnimator(it) }
        } else {
            mBackgroundAppearAnimator = ObjectAnimator.ofInt(
                this, "backgroundColor",
                normalColor, pressedColor
            )

            // 创建消失动画
            mBackgroundDisappearAnimator = ObjectAnimator.ofInt(
                this, "backgroundColor",
                pressedColor, normalColor
            )
        }

        mBackgroundAppearAnimator.duration = APPEAR_ANIM_DURATION
        mBackgroundAppearAnimator.interpolator = mAppearInterpolator
        // ArgbEvaluator blends each color channel separately; plain int interpolation would pass
        // through unrelated colors.
        mBackgroundAppearAnimator.setEvaluator(ArgbEvaluator())

        // 添加动画监听器
        mBackgroundAppearAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // A disappear requested while the appear animation was running starts here, unless the
            // item was selected again in the meantime.
            override fun onAnimationEnd(animation: Animator) {
                mState = STATE_APPEAR_ANIM_END

                // 检查是否需要自动启动消失动画
                if (mNeedAutoStartDisAppear) {
                    mNeedAutoStartDisAppear = false
                    if (!selected) {
                        mBackgroundDisappearAnimator.start()
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // 配置消失动画
        mBackgroundDisappearAnimator.duration = DISAPPEAR_ANIM_DURATION
        mBackgroundDisappearAnimator.interpolator = mDisappearInterpolator
        mBackgroundDisappearAnimator.setEvaluator(ArgbEvaluator())

        mBackgroundDisappearAnimator.addUpdateListener { onDisappearUpdate(it) }

        mBackgroundDisappearAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                mState = STATE_DISAPPEAR_ANIM_END
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun updateCardBgFromAnimator(animation: ValueAnimator) {
        val color = animation.animatedValue as Int
        refreshCardBg(color)
    }

    /**
     * In custom mode the color is only stored and drawn by onDraw inside the path; otherwise it
     * becomes the view's own background.
     */
    override fun refreshCardBg(cardBgColor: Int) {
        cardBackgroundColor = cardBgColor
        if (useCustomAnimation) {
            // 触发重绘，使用更新后的颜色
            invalidate()
        } else {
            // 使用系统的backgroundColor 属性
            setBackgroundColor(cardBgColor)
        }
    }

    /**
     * Selecting during the fade-out stops it, so the pressed color set by setIsSelected is kept.
     */
    private fun onDisappearUpdate(animation: ValueAnimator) {
        // 如果已经重新选中 直接取消动画
        if (selected) {
            mBackgroundDisappearAnimator.cancel()
        }
        if (useCustomAnimation) {
            // 在动画的每一帧更新背景颜色
            val currentColor = animation.animatedValue as Int
            refreshCardBg(currentColor)
        }
    }

    /**
     * The fill is drawn after super.onDraw, so it covers whatever the parent drew there.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (useCustomAnimation) {
            // 绘制自定义背景色
            paint.color = cardBackgroundColor
            canvas.drawPath(path, paint)
        }
    }

    /**
     * updatePath runs first so the outline provider set below reads the new path.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath()
        // Outline clipping is used only on API 33 and above, where a path outline can clip, when
        // not in custom mode. Other cases clip in draw().
        if (useCustomAnimation || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }

        val viewOutlineProvider =
            object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setPath(path)
                    outlineSet = true
                }
            }
        setOutlineProvider(viewOutlineProvider)
        setClipToOutline(true)
    }

    /**
     * The canvas is clipped when not in custom mode and either the API level is below 33 or the
     * outline has not been supplied yet.
     */
    override fun draw(canvas: Canvas) {
        if (!useCustomAnimation && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !outlineSet)) {
            canvas.save()
            canvas.clipPath(path)
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    /**
     * Position codes 1, 3 and 4 are the ones given special shapes; durations are in milliseconds;
     * the state values are written to mState when each animation ends.
     */
    companion object {
        private const val POSITION_HEAD = 1
        private const val POSITION_LAST = 3
        private const val POSITION_FULL = 4
        private const val APPEAR_ANIM_DURATION = 150L
        private const val DISAPPEAR_ANIM_DURATION = 367L
        private const val STATE_APPEAR_ANIM_END = 1
        private const val STATE_DISAPPEAR_ANIM_END = 2
    }
}
