package com.coloros.calendar.launcher.widget.todo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import calendar.settings.CalendarPreferences
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.seekbar.COUISeekBar
import com.garberex.appcompat.textutil.COUIChangeTextUtil
import com.facebook.rebound.BaseSpringSystem
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.oplus.calendar.R

/**
 * Each constructor builds the spring objects and then calls initView, so popup state and the
 * spring listener are ready once construction returns.
 */
class IntelligentSeekBar : FrameLayout {

    /**
     * PopUp 气泡展示
     */
    private var popupWidth: Int = 0
    /**
     * Used both as the window height and as the offset subtracted from anchorY, so the bubble's
     * bottom edge sits at the seek bar's top.
     */
    private var popupHeight: Int = 0
    /**
     * Assigned in setupPopup during construction, so later uses never see it uninitialized.
     */
    private lateinit var popupWindow: PopupWindow
    private lateinit var progressText: TextView

    companion object {
        // 弹簧动画
        private const val SPRING_MAX = 1.0
        private const val SPRING_MIN = 0.0
        private const val SPRING_TENSION = 40.0
        private const val SPRING_FRICTION = 7.0
    }

    /**
     * Pixel sizes after adjustment for the system font scale.
     */
    private var smallTextSize = 0
    private var largestTextSize = 0

    //  锚点坐标
    private var anchorX = 0
    /**
     * Screen coordinates of the seek bar's top-left corner, refreshed on each global layout pass.
     */
    private var anchorY = 0

    // 弹窗有效的范围
    private var visibleHeight = 0

    /**
     * Stays null if the inflated layout has no R.id.seekbar, in which case every seekBar?. call is
     * skipped.
     */
    private var seekBar: TodoSeekBar? = null
    /**
     * Only source of visibleHeight; until it is set, visibleHeight stays 0.
     */
    var window: Window? = null

    protected val springSystem: BaseSpringSystem
    protected val spring: Spring
    protected val springConfig: SpringConfig

    constructor(context: Context) : super(context) {
        // The spring must exist before initView, because setupPopup attaches its listener and
        // config to it.
        springSystem = SpringSystem.create()
        spring = springSystem.createSpring()
        springConfig = SpringConfig.fromOrigamiTensionAndFriction(SPRING_TENSION, SPRING_FRICTION)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        springSystem = SpringSystem.create()
        spring = springSystem.createSpring()
        springConfig = SpringConfig.fromOrigamiTensionAndFriction(SPRING_TENSION, SPRING_FRICTION)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        springSystem = SpringSystem.create()
        spring = springSystem.createSpring()
        springConfig = SpringConfig.fromOrigamiTensionAndFriction(SPRING_TENSION, SPRING_FRICTION)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        springSystem = SpringSystem.create()
        spring = springSystem.createSpring()
        springConfig = SpringConfig.fromOrigamiTensionAndFriction(SPRING_TENSION, SPRING_FRICTION)
        initView(context)
    }

    fun getMax():Int{
      // Returns 0 when no seek bar was found.
      return  seekBar?.getMax()?:0
    }

    /**
     * 更新可见高度
     */
    private fun getVisibleHeight() {
        window?.let { windowInstance ->
            val r = Rect()
            // Fills r with the visible part of the window's decor view; only its height is kept.
            windowInstance.decorView.getWindowVisibleDisplayFrame(r)
            visibleHeight = r.height()
        }
    }

    /**
     * 初始化布局
     */
    private fun initView(context: Context) {
        // 填充布局
        LayoutInflater.from(context).inflate(R.layout.intelligent_seekbar, this)

        // 获取SeekBar实例
        seekBar = findViewById(R.id.seekbar)

        // 初始化弹窗
        setupPopup(context)

    }

    @SuppressLint("SetTextI18n")
    private fun setupPopup(context: Context) {
        // Inflated without a parent because it becomes the PopupWindow content rather than a child
        // of this layout.
        val popupView = LayoutInflater.from(context).inflate(R.layout.demo_seekbar_popup, null)

        val fontScale = resources.configuration.fontScale
        smallTextSize = resources.getDimensionPixelOffset(R.dimen.progress_text_size_small)
        // Adjusts the dimension for the current font scale through COUIChangeTextUtil.
        smallTextSize = COUIChangeTextUtil.getSuitableFontSize(smallTextSize.toFloat(), fontScale, 4).toInt()
        largestTextSize = resources.getDimensionPixelOffset(R.dimen.progress_text_size_largest)
        largestTextSize = COUIChangeTextUtil.getSuitableFontSize(largestTextSize.toFloat(), fontScale, 4).toInt()

        progressText = popupView.findViewById(R.id.seekbar_popup_text)
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize.toFloat())
        progressText.setTextColor(context.getColor(R.color.note_content_text_color))//设置白天模式文字颜色
        // Keeps force-dark from recoloring the day-mode text color set just above.
        COUIDarkModeUtil.setForceDarkAllow(progressText, false)

        popupWindow = PopupWindow(this)
        popupWidth = resources.getDimensionPixelOffset(R.dimen.progress_window_width)
        popupHeight = resources.getDimensionPixelOffset(R.dimen.progress_window_height)
        popupWindow.setBackgroundDrawable(null)
        // Not focusable and not touchable, so the bubble does not take input from the seek bar
        // underneath.
        popupWindow.isFocusable = false
        popupWindow.isTouchable = false
        popupWindow.width = popupWidth
        popupWindow.height = popupHeight
        popupWindow.contentView = popupView

        // 获取布局位置用于锚定
        seekBar?.viewTreeObserver?.addOnGlobalLayoutListener {
            // Runs on every layout pass; the position step reads the anchor and visible height
            // refreshed just before it.
            updateAnchorLocation()
            getVisibleHeight()  // 更新可见高度
          updatePopupPosition()
        }

        // 设置弹簧动画
        spring?.apply {
            setSpringConfig(this@IntelligentSeekBar.springConfig)
            addListener(object : SimpleSpringListener() {
                override fun onSpringUpdate(spring: Spring) {
                    val scale = spring.currentValue
                    // Linear blend between the two sizes, e.g. small 30, largest 48 and scale 0.5
                    // give 39 px.
                    val textSize = smallTextSize + (largestTextSize - smallTextSize) * scale
                    progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }
            })
        }

    }

    /**
     * 更新View相对于屏幕位置
     */
    private fun updateAnchorLocation() {
        // 获取布局相对于屏幕的绝对坐标
        val location = IntArray(2)
        // 将SeekBar的位置信息填入该数组
        seekBar?.getLocationOnScreen(location)
        anchorX = location[0]
        anchorY = location[1]
    }

    /**
     * 添加拖动监听器
     */
    fun setupSeekBarListener() {
        seekBar?.setOnSeekBarChangeListener(object : COUISeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: COUISeekBar, progress: Int, fromUser: Boolean) {
                // 触发外部回调
                progressListener?.invoke(progress)
                // Integer percentage that truncates, e.g. progress 37 of max 50 gives 74%, and 1
                // of 3 gives 33%.
                progressText.setText("${progress * 100 / seekBar.max}%")
                // Deferred with post so repositioning runs after the current callback has
                // returned.
                post {
                    updatePopupPosition()
                }
            }

            override fun onStartTrackingTouch(seekBar: COUISeekBar) {
                progressText.setText("${seekBar.progress * 100 / seekBar.max}%")
                // Starts growing the bubble text as the drag begins.
                spring.setEndValue(SPRING_MAX)
                post {
                    updatePopupPosition()
                }
            }

            override fun onStopTrackingTouch(seekBar: COUISeekBar) {
                // 当拖动结束时，更新背景透明度
                val progress = (seekBar.progress.toFloat() / seekBar.max.toFloat())
                CalendarPreferences.instance.todoWidgetBgAlpha = progress
                TodoWidgetProvider.sendAlphaBroadcast(getContext())
                spring.setEndValue(SPRING_MIN)
            }
        })
    }

    /**
     * 更新气泡位置
     */
    private fun updatePopupPosition() {

        // 计算弹窗的顶部位置是否会超出屏幕的可用区域
        val popupY = anchorY - popupHeight

        // 如果窗口的顶部超出了屏幕的可见区域，则不显示弹窗
        if (popupY > visibleHeight) {
            // Reached when popupY is below visibleHeight, e.g. anchorY 2000, popupHeight 100 and
            // visibleHeight 1800 give 1900, so any open bubble is dismissed and none is shown.
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
            return
        }

        // 计算 thumb 的中心位置，然后加上SeekBar的x坐标，得到最终x坐标
        val thumbCenterX = seekBar?.thumbCenter ?: 0f
        // Screen x of the thumb center, e.g. anchorX 100 plus thumbCenter 250 gives 350; with
        // popupWidth 80 the bubble's left edge is 310.
        val x = (thumbCenterX + anchorX).toInt()

        if (popupWindow.isShowing) {
            // Moves the already open bubble instead of showing it again.
            popupWindow.update(x - popupWidth / 2, popupY, popupWidth, popupHeight)
        } else {
            // 显示窗口，anchorX 是从屏幕的左边开始计算的
            popupWindow.showAtLocation(
                seekBar,
                Gravity.NO_GRAVITY,
                x - popupWidth / 2,
                popupY
            )
        }
    }

    // 暴露接口设置初始值
    fun setInitProgress(progress: Int) {
        seekBar?.setProgress(progress)
        seekBar?.let {
            // Sets the text directly, so it is correct even before setupSeekBarListener is called.
            progressText.setText("${it.progress * 100 / it.max}%")
        }
        post {
            updatePopupPosition()
        }
    }

    /**
     * 对外暴露的回调接口
     */
    private var progressListener: ((Int) -> Unit)? = null
    /**
     * Holds a single listener; a later call replaces the earlier one, and it is only invoked once
     * setupSeekBarListener is active.
     */
    fun setOnProgressChangeListener(listener: (Progress: Int) -> Unit) {
        progressListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closes the bubble so it does not stay on screen after this view leaves its window.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

}
