/*
 * Keeps a pinned month title above the agenda list in step with scrolling. On every draw pass,
 * onDrawOver reads the first child and decides from its offset whether the title shows. It also
 * resolves which AgendaMonthHeaderItem the top row belongs to, so the date and lunar labels are
 * rewritten only when that header changes. Touch listeners on the agenda and search lists can also
 * reveal the title, and updateCeilingVisible lets callers drive visibility through integer states,
 * remembering the last one in currentState. topPosition is written by onDrawOver and read by the
 * touch handler and by state 1, so both see the position from the latest draw.
 */
package com.android.calendar.agenda.ui

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.util.CalendarTime2
import app.util.TextSizeUtils
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.textview.COUITextView
import com.oplus.calendar.R
import log.Logger2

class CeilingTitleDecoration(private val container: View) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Prior states under which a request for state 6 hides the title instead of showing it.
         */
        private val keepVisibleStates = intArrayOf(1, 5, 3, 8)

        /**
         * Runs on every touch of the agenda list and returns false so the list still receives the
         * event and scrolls. If the list can scroll, the title is shown, then hidden again when
         * the last drawn top row was position 0 and scrollY is 0. So touching an unscrolled list
         * leaves the title hidden.
         */
        private fun onAgendaTouch(decoration: CeilingTitleDecoration, view: View?, motionEvent: MotionEvent): Boolean {
            val agendaEventsList = decoration.agendaEventsList ?: return false
            if (agendaEventsList.canScroll()) {
                decoration.showCeilingTitle()
                if (decoration.topPosition == 0 && ((decoration.agendaEventsList?.scrollY ?: 0) == 0)) {
                    decoration.hideCeilingTitle()
                }
            }
            return false
        }

        /**
         * Shows the title as soon as the search list holds any child, and returns false so the
         * touch is not consumed.
         */
        private fun onSearchTouch(decoration: CeilingTitleDecoration, view: View?, motionEvent: MotionEvent): Boolean {
            val searchResultList = decoration.searchResultList ?: return false
            if (searchResultList.getChildCount() > 0) {
                decoration.showCeilingTitle()
            }
            return false
        }

        private fun applyPadding(view: View, decoration: CeilingTitleDecoration) {
            var indent = 0
            // The extra indent applies only in single-column layout; in multi-column layout the
            // padding is titleIndent alone.
            if (!CalendarNavigation.isMultiColumnLayout(view.context)) {
                val margin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
                indent = CommonUtils.getUIConfigInt(view.context, margin)
            }

            val margin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            Logger2.d("CeilingTitleDecoration", "margin=$margin, indentValue=$indent")

            // Left and right get the same value, so the title is inset evenly on both sides, while
            // top and bottom keep their current padding.
            view.setPadding(
                decoration.titleIndent + indent,
                view.paddingTop,
                decoration.titleIndent + indent,
                view.paddingBottom
            )
        }
    }

    /**
     * The first row's visible height plus its top margin must exceed this pixel value for that row
     * to name the title; at or below it, the next row is used.
     */
    private val headerThreshold: Int = ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_10)
    private var currentHeader: AgendaMonthHeaderItem? = null
    /**
     * Last state accepted by updateCeilingVisible, starting at 0.
     */
    private var currentState = 0
    /**
     * Adapter position of the first child seen on the latest onDrawOver.
     */
    private var topPosition = 0
    private var ceilingTitleView: View? = null
    private var topDate: COUITextView?
    private var topLunar: COUITextView?
    private var bottle: TextView?
    private var divider: View?
    private var agendaEventsList: AgendaRecyclerView?
    private var searchResultList: COUIRecyclerView?
    private val titleIndent = ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_32)

    init {
        ceilingTitleView = container.findViewById(R.id.top_ceiling_title)
        topDate = container.findViewById(R.id.top_date)
        topLunar = container.findViewById(R.id.top_lunar)
        bottle = container.findViewById(R.id.bottle)
        divider = container.findViewById(R.id.view_divider)
        agendaEventsList = container.findViewById(R.id.agenda_events_list)
        searchResultList = container.findViewById(R.id.search_result_list)

        val titleBackgroundColor = container.context.getColor(R.color.event_fragment_event_info_view_bg_color)
        ceilingTitleView?.setBackgroundColor(titleBackgroundColor)

        // 监听列表触摸以切换顶部标题的显示。
        agendaEventsList?.setOnTouchListener { v, event ->
            onAgendaTouch(this, v, event)
        }

        searchResultList?.setOnTouchListener { v, event ->
            onSearchTouch(this, v, event)
        }

        // 计算顶部标题的缩进
        applyAreaPadding()
    }

    /**
     * 根据当前Header日期的零点创建时间对象。
     */
    fun createHeaderDayFilter(): CalendarTime2? {
        // The field is copied so the null check and its use see the same value.
        val header = currentHeader
        if (header != null) {
            // 获取日期。
            val date = java.util.Date.from(header.date.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant())
            val stamp = date.time
            val calendarTime = CalendarTime2()
            calendarTime.set(stamp)
            return calendarTime
        }
        return null
    }

    /**
     * 获取Header。
     */
    fun getHeader2(): AgendaMonthHeaderItem? = currentHeader

    /**
     * 获取日历天或农历颜色。
     */
    fun getHeaderColor(header: AgendaMonthHeaderItem, zoneId: java.time.ZoneId): Int {
        // Today's header gets the primary label color, and any other day gets the secondary one.
        val colorId = if (header.isToday(zoneId)) {
            R.color.coui_color_label_primary
        } else {
            R.color.coui_color_label_secondary
        }
        return ResourcesUtils.getColor2(colorId)
    }

    /**
     * 隐藏顶部tips。
     */
    fun hideCeilingTitle() {
        if (ceilingTitleView?.visibility != View.GONE) {
            ceilingTitleView?.visibility = View.GONE
        }
    }

    /**
     * 释放资源。
     */
    fun release() {
        // The touch listeners capture this decoration, so clearing them drops those references
        // from the lists.
        agendaEventsList?.setOnTouchListener(null)
        searchResultList?.setOnTouchListener(null)

        ceilingTitleView = null
        topDate = null
        topLunar = null
        divider = null
        agendaEventsList = null
        searchResultList = null
    }

    /**
     * 更新顶部tips信息。
     */
    fun updateCeilingTitle(header: AgendaMonthHeaderItem, zoneId: java.time.ZoneId) {
        Logger2.d("CeilingTitleDecoration", "updateCeilingTitle")
        // The date and lunar labels share one color, chosen by whether the header is today in
        // zoneId.
        val color = getHeaderColor(header, zoneId)

        topDate?.let { top ->
            TextSizeUtils.setScaledTextSize(top.context, R.dimen.sp_14, top, null)
            top.text = header.formatMonthTitle(zoneId)
            top.setTextColor(color)
        }

        topLunar?.let { lunar ->
            TextSizeUtils.setScaledTextSize(lunar.context, R.dimen.sp_14, lunar, null)
            lunar.text = header.getLunarLabel(zoneId)
            lunar.setTextColor(color)
        }

        // The bottle view only has its text size rescaled; its text is not set here.
        bottle?.let { bottle ->
            TextSizeUtils.setScaledTextSize(bottle.context, R.dimen.sp_16, bottle, null)
        }
    }

    /**
     * 应用区域填充。
     */
    fun applyAreaPadding() {
        val target = container.findViewById<View>(R.id.area_ceiling_title)
        if (target != null) {
            // Deferred with post to a later pass of the view's message queue rather than done
            // during construction; if no such view exists, no padding is applied.
            target.post {
                applyPadding(target, this)
            }
        }
    }

    /**
     * 绘制时根据首个可见项更新顶部标题的内容和显示状态。
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // With no children there is nothing to track, so the title is left as it is.
        val child = parent.getChildAt(0) ?: return
        // 获取child在recyclerview中的位置，返回值为 NO_POSITION 表示位置未知。
        topPosition = parent.getChildAdapterPosition(child)
        // An unknown position stops the pass without touching the header or visibility.
        if (topPosition == RecyclerView.NO_POSITION) {
            Logger2.w("CeilingTitleDecoration", "onDrawOver top position is invalid.")
            return
        }

        var topMargin = 0
        val layoutParams = child.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // 这里高度从topMargin开始计算。
            topMargin = layoutParams.topMargin
        }
        val topChildY = child.top
        // 第一项完整显示在顶部时隐藏顶部标题，否则显示。
        if (topPosition == 0) {
            if (ceilingTitleView != null) {
                ceilingTitleView?.visibility = if (topChildY < topMargin) {
                    View.VISIBLE
                } else {
                    updateCeilingVisible(7)
                    View.GONE
                }
            }
            Logger2.v("CeilingTitleDecoration", "onDrawOver topMargin: $topMargin.")
        }

        // 滚动过程中展示。
        agendaEventsList?.let { list ->
            if (list.scrollY > 0) {
                showCeilingTitle()
            }
        }

        // 获取可见head所在的adapter position。
        var visiblePosition = -1
        val recyclerViewLayoutManager = parent.layoutManager
        if (recyclerViewLayoutManager is LinearLayoutManager) {
            // Only a LinearLayoutManager supplies the first visible position; any other manager
            // leaves -1 and ends the pass.
            visiblePosition = recyclerViewLayoutManager.findFirstVisibleItemPosition()
        }
        if (visiblePosition < 0) {
            Logger2.w("CeilingTitleDecoration", "onDrawOver visible position is invalid.")
            return
        }

        // 第一项的可见高度不超过阈值时，取下一项。
        val firstHeight = child.height - (topMargin - topChildY)
        if (firstHeight + topMargin <= headerThreshold) {
            visiblePosition++
        }
        // An adapter other than AgendaAdapter ends the pass.
        val adapter = parent.adapter as? AgendaAdapter ?: return
        val visibleItem = adapter.getItem(visiblePosition)
        var headerItem: AgendaMonthHeaderItem? = null
        // Event rows and empty-day rows point at their header, and a header row is its own header.
        // Other row types leave headerItem null, so the title keeps its previous header.
        when (visibleItem) {
            is AgendaInfoItem -> headerItem = visibleItem.header
            is AgendaNoEventItem -> headerItem = visibleItem.header
            is AgendaMonthHeaderItem -> headerItem = visibleItem
            else -> {}
        }

        val zoneId = java.time.ZoneId.of(CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null))
        // 当前选中的列表月份改变，重新标记新月份。
        if (headerItem != null && headerItem != currentHeader) {
            updateCeilingTitle(headerItem, zoneId)
            currentHeader = headerItem
            Logger2.i("CeilingTitleDecoration", "onDrawOver onHeaderChanged.")
        }

        // Once the top row is past position 0, state 6 is requested; this is ignored while state 6
        // is already current.
        if (topPosition > 0) {
            updateCeilingVisible(6)
        }
    }

    /**
     * 滚动悬浮头部可见。
     *
     * @param state 状态。
     */
    fun updateCeilingVisible(state: Int) {
        // A repeated state is ignored, so its branch and the log run only on a change.
        if (state == currentState) {
            return
        }
        when (state) {
            0 -> {
                hideCeilingTitle()
            }

            1 -> {
                hideCeilingTitle()
                // The divider shows only when the last drawn top row is not position 0.
                divider?.visibility = if (topPosition != 0) View.VISIBLE else View.GONE
            }

            2 -> {
                // State 2 shows the title except when coming from state 3; the divider is hidden
                // either way.
                if (currentState != 3) {
                    showCeilingTitle()
                }
                divider?.visibility = View.GONE
            }

            3, 5, 8 -> {
                hideCeilingTitle()
            }

            4 -> {
                showCeilingTitle()
            }

            6 -> {
                // Coming from any of keepVisibleStates, the title is hidden; otherwise it is
                // shown.
                if (keepVisibleStates.contains(currentState)) {
                    hideCeilingTitle()
                } else {
                    showCeilingTitle()
                }
            }

            7 -> {
                hideCeilingTitle()
            }
        }

        Logger2.w("CeilingTitleDecoration", "updateCeilingTitleVisible $state.")
        // Values without a branch change nothing on screen but still become currentState.
        currentState = state
    }

    /**
     * 展示头部月份悬浮提示。
     */
    private fun showCeilingTitle() {
        // Visibility is written only when it actually changes.
        if (ceilingTitleView?.visibility != View.VISIBLE) {
            ceilingTitleView?.visibility = View.VISIBLE
        }
    }
}
