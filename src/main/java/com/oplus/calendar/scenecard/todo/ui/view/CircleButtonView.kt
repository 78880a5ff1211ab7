/*
 * Custom RelativeLayout that paints a filled, anti-aliased circle behind a centered icon and adds
 * press-scale feedback. Styled attributes read in init set the circle color, a second target
 * color, a tag string and the icon. initViews then adds the icon view and turns drawing on. The
 * circle paint is created lazily from bgColor, so it picks up the attribute color, and setBgColor
 * keeps the field and the paint in step. Callers can fade or swap the icon and read back the
 * colors and the tag.
 */
package com.oplus.calendar.scenecard.todo.ui.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper
import kotlin.math.min
import log.Logger2
import res.ColorIds
import res.DimenIds
import res.StyleableIds

/**
 * 圆形按钮实现类.
 * 1. 内容居中，居中添加icon，不使用textview
 *
 */
class CircleButtonView(ctx: Context?, attributeSet: AttributeSet?) : RelativeLayout(ctx, attributeSet) {

    //未操作时的颜色
    private var bgColor = context.getColor(ColorIds.circle_btn_background)

    //操作后的颜色
    private var targetColor = context.getColor(ColorIds.circle_btn_background)

    /**
     * Defaults to CREATE unless the tag attribute supplies a string. It is read back through
     * getMtg.
     */
    private var tag: String = "CREATE"

    private lateinit var mImageView: ImageView

    /**
     * Created on the first draw or the first setBgColor call. By then init has already applied the
     * bgColor attribute.
     */
    private val mCirclePaint: Paint by lazy { createCirclePaint(this) }

    companion object {

        private fun createCirclePaint(view: CircleButtonView): Paint {
            val circlePaint = Paint()
            circlePaint.color = view.bgColor
            //设置填充
            circlePaint.style = Paint.Style.FILL
            //抗锯齿
            circlePaint.isAntiAlias = true;
            return circlePaint;
        }

        /**
         * The view scales on ACTION_DOWN and restores on ACTION_UP or ACTION_CANCEL. Returning
         * false leaves the event unconsumed, so the view's own onTouchEvent and click handling
         * still run.
         */
        private fun onPressTouch(helper: COUIPressFeedbackHelper, view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    helper.executeFeedbackAnimator(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    helper.executeFeedbackAnimator(false)
                }
            }
            return false
        }

    }

    init {
        initAttributes(ctx, attributeSet)
    }

    @SuppressLint("Recycle")
    fun initAttributes(context: Context?, set: AttributeSet?) {
        val typedArray = getContext().obtainStyledAttributes(set, StyleableIds.CircleButtonView)
        // -1 means no icon. The value stays -1 when the attribute is absent or reading it throws,
        // and initViews then leaves the image empty.
        var drawableId = -1
        try {
            bgColor =
                typedArray.getColor(StyleableIds.CircleButtonView_bgColor, getContext().getColor(ColorIds.circle_btn_background))
            targetColor = typedArray.getColor(
                StyleableIds.CircleButtonView_targetColor,
                getContext().getColor(ColorIds.circle_btn_background)
            )
            typedArray.getString(StyleableIds.CircleButtonView_tag)?.also {
                tag = it
            }
            drawableId = typedArray.getResourceId(StyleableIds.CircleButtonView_iconRes, -1)
        } catch (e: Exception) {
            // A failure is only logged. The fields keep their defaults, the array is still
            // recycled and the views are still built.
            Logger2.error("CircleButtonView", "init error ${e.message}")
        } finally {
            typedArray.recycle();
        }
        initViews(drawableId)
    }

    fun initViews(drawableId: Int) {
        attachPressFeedback(this, 2)
        mImageView = ImageView(context).apply {
            if (drawableId != -1) {
                setImageResource(drawableId)
            }
            setBackgroundColor(Color.TRANSPARENT)
        }

        val layoutParams = LayoutParams(
            resources.getDimensionPixelSize(DimenIds.circle_btn_icon_wh),
            resources.getDimensionPixelSize(DimenIds.circle_btn_icon_wh)
        ).apply {
            addRule(CENTER_IN_PARENT)
        }
        addView(mImageView, layoutParams)
        // ViewGroups skip onDraw by default. Without this call the circle would never be painted.
        setWillNotDraw(false)
        // Excludes the view from system force-dark recoloring, so the configured colors are drawn
        // as given.
        setForceDarkAllowed(false)
    }

    private fun attachPressFeedback(view: View, scaleSize: Int) {
        val pressHelper = COUIPressFeedbackHelper(view, scaleSize)
        view.setOnTouchListener { view, event ->
            onPressTouch(pressHelper, view, event)
        }
    }

    fun startFadeAnimation(isFadeOut: Boolean) {
        // Passing true animates the icon alpha from 0.3 up to 1, and false animates it from 1 down
        // to 0.3, over 180 ms. The alpha jumps to the start value first.
        val from = if (isFadeOut) 0.3f else 1f
        val to = if (isFadeOut) 1f else 0.3f
        val animation = ObjectAnimator.ofFloat(getIconImageView(), "alpha", from, to)
        animation.interpolator = COUIEaseInterpolator()
        animation.duration = 180L
        animation.start()
    }

    fun getIconImageView() = mImageView

    fun setBgColor(color: Int) {
        bgColor = color
        mCirclePaint.color = bgColor
        postInvalidate()
    }

    fun getMtg(): String {
        return tag
    }

    fun getBgColor(): Int {
        return bgColor
    }

    fun getTargetColor(): Int {
        return targetColor
    }

    fun setIconRes(@DrawableRes resId: Int) {
        this.mImageView.setImageResource(resId)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The circle is centered and its radius is half the shorter side. For example, a 120x80
        // canvas gives a center of (60,40) and a radius of 40, so the circle always fits inside
        // the bounds.
        canvas.drawCircle(
            canvas.width / 2f, // 圆心的x坐标
            canvas.height / 2f, // 圆心的y坐标
            min(canvas.width, canvas.height) / 2f, // 圆的半径
            mCirclePaint
        )
    }

}
