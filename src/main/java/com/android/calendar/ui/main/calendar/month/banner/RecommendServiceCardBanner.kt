/*
 * A ConstraintLayout holding a ViewPager2 and a page indicator that auto-scrolls recommended
 * service cards. updateAdapter builds the adapter, wires its show and dismiss callbacks to pause
 * the loop, and positions the pager. notifyItemRemove and notifyItemUpdate refresh the pages and
 * then resync the indicator. Auto-scroll is a self-reposting Runnable on a main-looper Handler: it
 * starts on attach, resume, touch release and data changes, and it is removed on touch down,
 * pause, detach or while the adapter reports something shown. With more than one real item, the
 * pager sits at position 1 while the indicator shows dot 0.
 */
package com.android.calendar.ui.main.calendar.month.banner

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel
import com.garberex.appcompat.banner.COUIBannerUtil
import com.garberex.appcompat.indicator.COUIPageIndicator2
import com.garberex.appcompat.utils.COUIViewPager2SlideHelper
import com.oplus.calendar.R
import log.Logger2

open class RecommendServiceCardBanner(
    context: Context, attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    private var viewPager: ViewPager2? = null
    var indicator: COUIPageIndicator2? = null
        private set
    var adapter: RecommendServiceCardAdapter? = null
        private set

    var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
        private set

    var cOUIBannerOnPageChangeCallback: BannerPageChangeCallback? = null
        private set
    /**
     * Initial pager position; it is forced to 0 when infinite looping is turned off.
     */
    private var startPosition = 1
    /**
     * Set by the adapter's show and dismiss callbacks. While it is true, startLoopTask does
     * nothing, so touch release, resume or data changes cannot restart scrolling.
     */
    private var loopPaused = false

    /**
     * 是否自动轮播
     */
    private var autoLoop: Boolean = true

    /**
     * 自动轮播时间间隔,单位秒
     */
    private var loopDuration: Int = 5

    private var itemSpacing = 0
    private var edgePadding = 0
    private var pageMargin = 0

    /**
     * 轮播滑动动画持续时间
     */
    private var slideDuration = 950

    /**
     * 是否无限轮播
     */
    private var infiniteLoop = true
    /**
     * The list the adapter was last given; nextItem reads its first element to decide whether to
     * scroll.
     */
    var bannerDateList: List<MonthInternetServiceItemViewModel>? = null

    /**
     * 滑动时加速插值器，默认：PathInterpolator(0.2F, 0.0F, 0.1F, 1.0F)
     */
    private var interpolator: Interpolator = PathInterpolator(0.2F, 0.0F, 0.1F, 1.0F)
    private var slideHelper: COUIViewPager2SlideHelper? = null
    private var pageTransformer: CompositePageTransformer? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each step while autoLoop is true, so one post keeps the banner cycling
     * until it is removed.
     */
    private val loopTask = Runnable {
        nextItem()
        if (isAutoLoop()) {
            startLoopTask()
        }
    }

    /**
     * Inflation must come first, because initView looks up the pager and indicator in the inflated
     * layout and initNormalData configures that pager.
     */
    init {
        // 加载布局
        LayoutInflater.from(context).inflate(
            R.layout.layout_monthview_recommend_internet_service_banner, this
        )
        attributeSet?.let { parseAttr(context, it) }
        initView()
        initNormalData()
    }

    fun isAutoLoop(): Boolean {
        return autoLoop
    }

    fun setAutoLoop(loop: Boolean) {
        if (!loop) {
            removeLoopTask()

        } else {
            startLoopTask()
        }
        autoLoop = loop
    }

    fun getLoopDuration(): Int {
        return loopDuration
    }

    fun setLoopDuration(loopDuration: Int) {
        this.loopDuration = loopDuration
        // Reposting cancels the pending step, so the new interval is measured from now.
        if (autoLoop) { startLoopTask() }
    }

    fun setDuration(duration: Int) {
        slideDuration = duration
        slideHelper?.setDuration(duration)
    }

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
        slideHelper!!.setInterpolator(interpolator)
    }

    fun isInfiniteLoop(): Boolean {
        return infiniteLoop
    }

    fun setStartPosition(startPosition: Int) {
        this.startPosition = startPosition
    }

    fun getCurrentItem(): Int {
        return viewPager!!.currentItem
    }

    fun getItemCount(): Int {
        if (adapter != null) {
            return adapter!!.itemCount
        }
        return 0
    }

    /**
     * The count from the adapter's getRealCount, used for the indicator dots; getItemCount returns
     * the adapter's itemCount instead.
     */
    val realCount: Int
        get() {
            if (adapter == null) return 0
            return adapter!!.getRealCount()
        }


    fun notifyItemRemove(data: PagingState) {
        Logger2.d("RecommendServiceCardBanner", "notifyItemRemove---> $data")

        adapter?.let { a ->
            if(data.index==-1){
                return
            }
            // Removing the last real item or the first one both reset the pager to position 1
            // without animation and the indicator to dot 0. The last-item case also refreshes
            // position 0, and the first-item case refreshes the final position. With isAddMore and
            // a dataList of size 5, position 3 is refreshed as well.
            if (data.isLast) {
                viewPager?.setCurrentItem(1, false)
                indicator?.setCurrentPosition(0)
                if (data.isAddMore) {
                    a.notifyItemChanged(a.dataList.size - 2)
                }
                a.notifyItemChanged(0)

            }else if(data.index==0){
                // 真实index=0的位置已删除，同时刷新最后一个位置
                viewPager?.setCurrentItem(1, false)
                indicator?.setCurrentPosition(0)
                if (data.isAddMore) {
                    a.notifyItemChanged(a.dataList.size - 2)
                }
                a.notifyItemChanged(a.dataList.size - 1)

            }else{
                if (data.isAddMore) {
                    a.notifyItemChanged(a.dataList.size - 2)
                }
            }

            // All positions are refreshed whichever branch ran. Then the loop restarts, and the
            // indicator is either hidden for a single real item (INVISIBLE keeps its space) or
            // given one dot per real item.
            a.notifyItemRangeChanged(0, a.itemCount)
            setAutoLoop(true)
            if(a.getRealCount()==1){
                indicator?.visibility = INVISIBLE
            }else{
                indicator?.visibility = VISIBLE
                indicator?.setDotsCount(a.getRealCount())
            }
        }
    }

    fun notifyItemUpdate(dataList: List<MonthInternetServiceItemViewModel>) {
        if (dataList.isEmpty()) return
        adapter?.let { a ->
            a.dataList = dataList
            this.bannerDateList = dataList
            a.notifyItemRangeChanged(0, a.itemCount)
            setAutoLoop(true)

            // requestTransform reapplies the page transformer to the rebound pages. Unlike
            // initData, this method always returns the pager to position 1, whatever the real
            // count.
            viewPager?.requestTransform()
            viewPager?.setCurrentItem(1, false)
            indicator?.setCurrentPosition(0)

            if(a.getRealCount()==1){
                indicator?.visibility = INVISIBLE
            }else{
                indicator?.visibility = VISIBLE
                indicator?.setDotsCount(a.getRealCount())
            }
        }
    }
    private fun setInfiniteLoop(isInfiniteLoop: Boolean) {
        this.infiniteLoop = isInfiniteLoop
        // 自动循环开关跟infiniteLoop保持一致
        setAutoLoop(this.infiniteLoop)
        startPosition = if (infiniteLoop) startPosition else 0
    }

    fun initData(dataList: List<MonthInternetServiceItemViewModel>) {
        if (dataList.size > 0) {
            // Turning on infinite looping also turns on auto-scroll and posts the first step,
            // unless the loop is paused.
            setInfiniteLoop(true)
            Logger2.i("RecommendServiceCardBanner","dataSize = ${dataList.size}")
            // 只有一个真实数据时停在位置0，否则停在位置1
            setCurrentItem( if (adapter!!.getRealCount() > 1) 1 else 0,false)
            initIndicator()
        }
    }

    fun initIndicator() {
        adapter?.let {
            val realCount = it.getRealCount()
            if (realCount > 1) {
                indicator?.setDotsCount(realCount)
                indicator?.setCurrentPosition(0)
                indicator?.visibility = VISIBLE
            } else {
                indicator?.visibility = INVISIBLE
            }
        }
    }

    fun setCurrentItem(position: Int) {
        setCurrentItem(position, true)
    }

    @SuppressLint("WrongConstant")
    fun initNormalData() {
        cOUIBannerOnPageChangeCallback = BannerPageChangeCallback(this)
        pageTransformer = CompositePageTransformer()

        // One page is kept alive on each side of the current page.
        viewPager?.setOffscreenPageLimit(1)
        viewPager?.registerOnPageChangeCallback(cOUIBannerOnPageChangeCallback!!)
        viewPager?.setPageTransformer(pageTransformer)
        viewPager?.apply {
            // Rounds the pager's corners using the dp_12 dimension; clipToOutline makes the page
            // content follow that shape.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(
                        0,
                        0,
                        viewPager!!.width,
                        viewPager!!.height,
                        resources.getDimension(R.dimen.dp_12)
                    )
                }
            }
            clipToOutline = true
        }

        // The slide helper performs nextItem's scroll using slideDuration and the interpolator;
        // setDuration and setInterpolator update it later.
        slideHelper = COUIViewPager2SlideHelper(viewPager)
        slideHelper!!.setDuration(slideDuration)
        slideHelper?.setInterpolator(interpolator)
    }

    fun updateAdapter(banner:RecommendServiceCardBanner?, dataList : List<MonthInternetServiceItemViewModel>) {
        Logger2.i("RecommendServiceCardBanner","updateAdapter dataList = ${dataList.size}")
        // Returns unless the given banner is this same instance and the list has items, so a call
        // bound to another banner changes nothing.
        if (banner != this || dataList.isEmpty()) {
            Logger2.i("RecommendServiceCardBanner","banner binding repeatedly or dataList is null")
            return
        }
        this.bannerDateList = dataList
        // Each call builds a new adapter. Its callbacks pause the loop while the adapter reports
        // something shown and resume it when that is dismissed.
        adapter = RecommendServiceCardAdapter(dataList)

        adapter?.setCallbacks(
            showCallback = {
                loopPaused = true
                removeLoopTask()
            },
            dismissCallback = {
                loopPaused = false
                startLoopTask()
            }
        )
        viewPager?.adapter = adapter
        this.initData(dataList)
    }

    fun nextItem() {
        // 天气二级弹窗正在显示时不滑动
        if (!bannerDateList.isNullOrEmpty() && bannerDateList!![0].viewModel.bannerStopped.value == true) return

        slideHelper?.nextItem()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ACTION_MASK strips the pointer index, so only the action type is compared.
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                if (autoLoop) {
                    removeLoopTask()
                }
                viewPager?.let {
                    // 禁止viewpager2状态异常时操作
                    if (it.isFakeDragging) {
                        Logger2.d("RecommendServiceCardBanner", "dispatchTouchEvent, viewpager isfakedragging")
                        // Returning true consumes this down event without calling super, so the
                        // pager and its children never receive it.
                        return true
                    }
                }
            }
            // Scrolling resumes on release or cancel unless loopPaused blocks it.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (autoLoop) {
                    startLoopTask()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoLoop) {
            startLoopTask()
        }
        Logger2.d("RecommendServiceCardBanner","onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching drops every pending post on this handler, including the loop step; reattaching
        // restarts it when autoLoop is true.
        release()
        Logger2.d("RecommendServiceCardBanner","onDetachedFromWindow")
    }

    fun parseAttr(context: Context, attributeSet: AttributeSet) {
        // Values are read by index within the banner styleable: index 0 goes to autoLoop, 3 to
        // loopDuration in seconds, 2 to itemSpacing, 5 to edgePadding and 4 to pageMargin.
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.COUIBanner)
        autoLoop = typedArray.getBoolean(
            0,
            true
        )
        loopDuration = typedArray.getInteger(
            3,
            5
        )

        itemSpacing = typedArray.getDimensionPixelSize(
            2, 0
        )
        edgePadding = typedArray.getDimensionPixelSize(
            5, 0
        )
        pageMargin = typedArray.getDimensionPixelSize(
            4,
            COUIBannerUtil.DEF_PAGE_MARGIN
        )
        // The TypedArray must be recycled once reading is done.
        typedArray.recycle()
    }
    fun release() {
        handler.removeCallbacksAndMessages(null)
        handler.removeCallbacks(loopTask)
    }

    fun removeLoopTask() {
        handler.removeCallbacks(loopTask)
    }
    fun startLoopTask() {
        // Cancelling before posting keeps at most one step pending, so repeated starts do not
        // speed up scrolling.
        if (loopPaused) return

        handler.removeCallbacks(this.loopTask)
        // The delay is the interval plus the slide time: with the defaults of 5 s and 950 ms, the
        // next step runs 5950 ms after posting.
        handler.postDelayed(loopTask, loopDuration * 1000L + slideDuration)
    }

    /**
     * 设置viewpager滚动切换的位置，具体参考[ViewPager2.setCurrentItem]
     */
    fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        viewPager!!.let {
            // Position requests made during a fake drag are ignored.
            if (it.isFakeDragging) return
            it.setCurrentItem(position, smoothScroll)
        }
    }

    /**
     * 初始化view
     */
    private fun initView() {
        viewPager = findViewById(R.id.viewpager)
        indicator = findViewById(R.id.indicator)
    }

    /**
     * 设置viewpager的[ViewPager2.PageTransformer]
     */
    fun setPageTransformer(transformer : ViewPager2.PageTransformer) {
        viewPager?.setPageTransformer(transformer)
    }
}
