/*
 * Drives the time row under a month day. It formats the date and lunar labels, and it turns the
 * day's event cards from the parent's observable list into spans of fractional hours. It merges
 * spans that overlap into blocks and publishes them as gradient timeline items, both to its own
 * fields and to the parent view model. refreshTimeLine must run before the timeline or its click
 * listener has blocks to work with. It also sets currentTime, which the event conversion reads.
 * startTime and endTime are scratch times shared by every conversion. Toggling animates the row
 * height and the arrow rotation together and mirrors both to the parent.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.databinding.ObservableField
import app.calendar.misc.ExpCalendarHelper
import app.calendar.util.CalendarTime2
import com.android.calendar.agenda.ui.AgendaAdapterHelper
import com.android.calendar.oppo.agenda.event.EventInfo
import command.ClickCommand as BindingCommand
import timeline.TimeLineItem
import com.android.calendar.ui.schedulecard.month.MiniMonthViewModel
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.uikitlib.monthview.DayTimeLineView
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.TimeTextUtils
import com.oplus.calendar.R
import log.Logger2
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

class MonthTimeItemViewModel(viewModel: MonthFragmentViewModel, time: CalendarTime2) :
    BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    companion object {
        /**
         * Length in milliseconds of the collapse/expand animation, applied to the whole
         * AnimatorSet.
         */
        private const val DEFAULT_ANIMATION_DURATION = 300L
        /**
         * Sentinel for expandedHeight until setExpandedHeight supplies a measured height.
         */
        private const val INVALID_VALUE = -1
        /**
         * Divisor that turns minutes into a fraction of an hour, e.g. 9:30 gives 9 + 30/60 = 9.5.
         */
        private const val MINUTES_OF_TO_HOUR = 60f
    }

    private val TAG = "MonthTimeItemViewModel"

    val toggleCommand: BindingCommand<*> = BindingCommand<Any> { toggleTimeLine() }
    /**
     * Filled by updateDate as the short date, two spaces, then the month and day without a year.
     */
    val dateText = ObservableField<String>()
    //显示农历
    val lunarText = ObservableField<String>()
    //显示日期
    val shortDate = ObservableField<String>()
    //显示农历
    val lunarVisibility = ObservableField(View.GONE)

    val subtitle = ObservableField<String>()

    /**
     * Switched only through showCollapseButton and hideCollapseButton.
     */
    val collapseVisibility = ObservableField(View.GONE)

    val timeLineContainerVisibility = ObservableField(View.GONE)

    /**
     * Replaced with a fresh list on every non-empty updateTimeLine and mirrored into the parent's
     * timeLineData.
     */
    val timeLineItems = ObservableField<List<TimeLineItem>>()

    /** The "no events" line of the time row: shown while the day has no timed block. */
    val isShowEmptyEvent = ObservableField(View.GONE)

    /** The row's date texts: the day in the app colour, the other labels in the day text colour. */
    val highlightTextColor: Int = CustomBaseApplication.getApplication().getColor(R.color.calendar_color_primary)
    val textColor: Int = CustomBaseApplication.getApplication().getColor(R.color.day_text_color)
    /**
     * Stamped with the wall clock on each updateDate, except when the parent is a
     * MiniMonthViewModel.
     */
    val lastUpdateTime = ObservableField<Long>(0)
    /**
     * The day's merged spans, sorted by start hour. refreshTimeLine clears and refills this list,
     * and updateTimeLine and the click listener read it. startX holds a span's start hour and
     * startY its end hour.
     */
    private val timeBlocks = ArrayList<MonthDayItemsHolder>()

    /**
     * Runs before currentTime, startTime and endTime below are initialised, so updateDate must not
     * touch those fields; the startTime it uses is a local.
     */
    init {

        updateDate(time, null)
    }

    /**
     * The day being shown, set by refreshTimeLine; its zone and julian day decide how toTimeItem
     * clips events.
     */
    private val currentTime = CalendarTime2()
    private val startTime = CalendarTime2()
    private val endTime = CalendarTime2()
    /**
     * Kept across refreshes so a rebuilt timeline can mark as selected a block that lies fully
     * inside the previous selection.
     */
    var selectedItem: TimeLineItem? = null

    private fun updateTimeLine() {
        // When there are no blocks, both its own container and the parent's are hidden. It returns
        // early, so timeLineItems keeps its previous list, hidden.
        isShowEmptyEvent.set(if (timeBlocks.isEmpty()) View.VISIBLE else View.GONE)
        if (timeBlocks.isEmpty()) {
            timeLineContainerVisibility.set(View.GONE)
            viewModel.isShowTimeLineView().set(View.GONE)
            return
        }
        timeLineContainerVisibility.set(View.VISIBLE)
        viewModel.isShowTimeLineView().set(View.VISIBLE)
        val tempList = mutableListOf<TimeLineItem>()
        for (holder in timeBlocks) {
            val timeLine = TimeLineItem()

            timeLine.setData(currentTime.normalize(false))
            timeLine.setStartTime(holder.startX)
            timeLine.setEndTime(holder.startY)

            timeLine.setColors(holder.colorList.toIntArray())

            // Colour stops are running sums of the segment heights divided by the span. For a 9–12
            // block with heights [2, 1], the stops are 2/3 and 1. A zero-length span or an
            // overshooting sum yields 1.
            val positionList = ArrayList<Float>()
            val fullHeight = holder.startY - holder.startX
            var startY = 0F
            for (height in holder.positionList) {
                startY += height
                if (fullHeight > 0F && startY <= fullHeight) {
                    positionList.add(startY / fullHeight)
                } else {
                    positionList.add(1F)
                }
            }
            timeLine.setColorPositions(positionList.toFloatArray())
            /**
             * 添加分段数据
             */
            for (segment in holder.segmentList) {
                val entity = TimeLineItem()
                entity.setStartTime(segment.startHour)
                entity.setEndTime(segment.endHour)

                entity.setColors(intArrayOf(segment.color))
                entity.setColorPositions(floatArrayOf(1f))
                timeLine.getSegments().add(entity)
            }
            // Placeholder selections never carry over, and an item stays unselected unless the old
            // selection covers both its start and its end.
            if (selectedItem?.isPlaceholder() == false) {
                if (selectedItem?.isSelected() == true && selectedItem?.getStartTime() ?: 0f <= timeLine.getStartTime() &&
                    selectedItem?.getEndTime() ?: 0f >= timeLine.getEndTime()
                ) {
                    timeLine.setSelected(true)
                }
            }
            tempList.add(timeLine)
        }

        timeLineItems.set(tempList)
        viewModel.timeLineData.set(tempList)
    }


    /**
     * Rotation in degrees, animated between 0 and 180 and mirrored to the parent.
     */
    val arrowRotation = ObservableField<Float>(0f)
    private var expandedHeight = INVALID_VALUE
    val timeLineHeight = ObservableField<Int>()

    private var animatorSet: AnimatorSet? = null
    /**
     * These are dimension resource ids, not pixel values.
     */
    val textSizeSmall = R.dimen.sp_14
    val paddingSmall = R.dimen.dp_14
    private var textSizeLarge = R.dimen.sp_18
    private var isShrunk = true

    /**
     * The Calendar is built in the time's own zone so that the lunar or alternate-calendar text
     * matches the shown day. The alternate calendar wins when it is enabled; otherwise lunar text
     * appears only in pad mode.
     */
    fun updateDate(time: CalendarTime2, context: Context?) {
        val c = Calendar.getInstance(TimeZone.getTimeZone(time.timezone))
        c.timeInMillis = time.toMillis(true)
        shortDate.set(TimeTextUtils.formatShortDate(time))
        val sb = StringBuilder()
        val dateInfo = TimeTextUtils.formatShortDate(time)
        val formatter = Formatter(StringBuilder(50), Locale.getDefault())
        // Passing the same millis as start and end makes formatDateRange print a single date.
        val startTime = DateUtils.formatDateRange(
            CustomBaseApplication
                .getApplication(),
            formatter, time.toMillis(true), time.toMillis(true),
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR, time.timezone)
        dateText.set("$dateInfo  $startTime")
        if (CalendarUtils2.isEnabledByDefault()) {
            lunarText.set(ExpCalendarHelper.formatExpCalendar(c))
            lunarVisibility.set(View.VISIBLE)
        } else {
            if (CalendarNavigation.isPadMode()) {
                sb.append(AgendaAdapterHelper.getLunarDateText(c))
                lunarText.set(sb.toString())
                lunarVisibility.set(View.VISIBLE)
            } else {
                lunarVisibility.set(View.GONE)
            }
        }

        if (viewModel !is MiniMonthViewModel) {
            lastUpdateTime.set(System.currentTimeMillis())
        }
    }

    fun setExpandedHeight(height: Int) {
        expandedHeight = height
    }

    fun showCollapseButton() {
        collapseVisibility.set(View.VISIBLE)
    }

    fun hideCollapseButton() {
        collapseVisibility.set(View.GONE)
    }

    /**
     * The first call animates the height to 0 and the arrow to 180. The next call animates back to
     * expandedHeight and 0, and so on. Each animation starts from the current observed values, or
     * from expandedHeight if no height is set yet.
     */
    private fun toggleTimeLine() {
        val finiteHeight = if (isShrunk) 0 else expandedHeight
        val finishRotation = if (isShrunk) 180F else 0F

        Logger2.info(
                TAG,
                "isShrinkAnimation = $isShrunk targetHeight = $finiteHeight targetRotation = $finishRotation object = $this")
        // Cancelling the running set stops two animators from writing the same fields at once.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        animatorSet?.playTogether(
                ValueAnimator.ofInt(timeLineHeight.get() ?: expandedHeight, finiteHeight).apply {
                addUpdateListener {
                    timeLineHeight.set(it.animatedValue as Int)
                    viewModel.timeLineHeight.set(it.animatedValue as Int)
                }
            },
                ValueAnimator.ofFloat(arrowRotation.get() ?: 0F, finishRotation).apply {
                    addUpdateListener {
                        arrowRotation.set(it.animatedValue as Float)
                        viewModel.arrowRotation.set(it.animatedValue as Float)
                    }
                })
        animatorSet?.duration = DEFAULT_ANIMATION_DURATION
        animatorSet?.interpolator = AccelerateDecelerateInterpolator()
        animatorSet?.start()
        // Flipped as soon as the animation starts, so a tap during an animation reverses from
        // wherever the values are.
        isShrunk = !isShrunk
    }

    /**
     * Collects the blocks that lie fully inside the clicked item's range and merges their events
     * and tasks into one block. It posts the clicked item with that block, or with null when
     * nothing matches or the item is a placeholder.
     */
    val timeLineListener =
        object : DayTimeLineView.OnTimeLineClickListener {
            override fun onItemClick(dayTimeLineEntity: TimeLineItem) {
                val list = mutableListOf<MonthDayItemsHolder>()
                timeBlocks.indices.forEach {
                    val item = timeBlocks[it]
                    if (dayTimeLineEntity.getStartTime() <= item.startX &&
                        (dayTimeLineEntity.getEndTime() >= item.startY)
                    ) {
                        list.add(item)
                    }
                }
                val timeBlock = if(list.isNotEmpty() && !dayTimeLineEntity.isPlaceholder()) {
                    // Working on a copy keeps the merge from adding entries to the blocks in
                    // timeBlocks.
                    var block = list.first().copyTimeBlock()
                    if (list.size > 1) {
                        /**
                         * 处理多个事件或者整天任务数据
                         */
                        for (index in 1 until list.size) {
                            block.eventList.addAll(list[index].eventList)
                            block.taskList.addAll(list[index].taskList)
                        }
                    }
                    block
                } else {
                    null
                }
                // Set before posting so the observer of mTimeLineData sees the request to show the
                // dialog.
                viewModel.mNeedShowDialog = true
                viewModel.mTimeLineData.postValue(dayTimeLineEntity to timeBlock)
            }
        }

    /**
     * Order matters: currentTime must be set before toTimeItem runs, and timeBlocks must be
     * cleared before grouping so that blocks from an earlier day never merge with new ones.
     */
    fun refreshTimeLine(time: CalendarTime2, context: Context?, selectedItem: TimeLineItem?) {
        this.selectedItem = selectedItem
        timeBlocks.clear()
        this.currentTime.set(time)
        val entryList = mutableListOf<TimeItem>()
        viewModel.observableList.forEachItem {

            if (it is MonthEventItemViewModel) {
                // Special festivals are skipped. A countdown counts only on its start day, while
                // every other event card is added.
                if (!it.event.specialFestival) {
                    val eventInfo = it.event

                    if (it.event.mType.value == CalendarEventModel.EditType.COUNTDOWN.value) {
                        val day = TimeTextUtils.getJulianDay(currentTime)
                        if (day == it.event.mJulianStartDay) {
                            val item = eventInfo.toTimeItem()
                            entryList.add(item)
                            Logger2.info(TAG, "MonthFragment updateTimeLine $item")
                        }
                    } else {
                        entryList.add(eventInfo.toTimeItem())
                    }
                }
            }
        }
        // Grouping relies on ascending start hours. A span joins a block only if it starts inside
        // it, so unsorted input would split spans that chain together.
        if (entryList.size > 1) {
            entryList.sortWith(EntryStartComparator())
        }
        groupTimeBlocks(entryList)
        updateTimeLine()

    }

    /**
     * Example with sorted spans 9–10, 9.5–11 and 12–13: the second span extends the first block to
     * 9–11 with heights [1, 1] and two colours, and the third opens a new block at 12–13.
     */
    private fun groupTimeBlocks(timeItemList: MutableList<TimeItem>) {
        var timeBlock: MonthDayItemsHolder?
        for (eventEntry in timeItemList) {
            timeBlock = getTheTimeBlock(eventEntry.startHour)
            if (timeBlock == null) {
                timeBlock = MonthDayItemsHolder()
                timeBlock.startX = eventEntry.startHour
                timeBlock.startY = eventEntry.endHour
                timeBlock.colorList.add(eventEntry.color)
                timeBlock.positionList.add(timeBlock.startY - timeBlock.startX)
                timeBlocks.add(timeBlock)
            } else {
                // A span that ends inside the block adds no colour or height, but its event or
                // task is still listed below.
                if (eventEntry.endHour > timeBlock.startY) {
                    timeBlock.colorList.add(eventEntry.color)
                    timeBlock.positionList.add(eventEntry.endHour - timeBlock.startY)
                    timeBlock.startY = eventEntry.endHour
                }
            }
            // All-day items contribute their task entity, and other items contribute their event
            // info.
            if (eventEntry.allDay) {
                eventEntry.taskEntity?.let { timeBlock.taskList.add(it) }
            } else {
                eventEntry.eventInfo?.let { timeBlock.eventList.add(it) }
            }
        }
    }

    /**
     * 把 EventInfo 转化为 TimeItem
     * @return time item
     */
    private fun EventInfo.toTimeItem(
    ): TimeItem {
        // Hours are clipped to the shown day. For an event from 22:00 yesterday to 01:30 today,
        // start is before today and end is today, so it becomes 0 to 1.5. All-day events get a
        // fixed 9 to 18.
        val eventEntryItem = TimeItem()
        val eventEntry = this
        eventEntryItem.eventInfo = eventEntry
        // startTime and endTime are shared scratch fields, so this is not reentrant. They take the
        // shown day's zone, which a time zone change moves.
        val today = TimeTextUtils.getJulianDay(currentTime)
        val start: Int = run {
            startTime.timezone = currentTime.timezone
            startTime.setMillis(eventEntry.mBegin)
            TimeTextUtils.getJulianDay(startTime)
        }
        val end: Int = run {
            endTime.timezone = currentTime.timezone
            endTime.setMillis(eventEntry.mEnd)
            TimeTextUtils.getJulianDay(endTime)
        }
        if (eventEntry.mAllDay) {
            eventEntryItem.startHour = 9f
            eventEntryItem.endHour = 18f
        } else {
            if (start < today) {
                eventEntryItem.startHour = 0f
            } else if (start == today) {
                eventEntryItem.startHour =
                    startTime.hour + startTime.minute / MINUTES_OF_TO_HOUR
            }
            if (end > today) {
                eventEntryItem.endHour = 24f
            } else if (end == today) {
                eventEntryItem.endHour = endTime.hour + endTime.minute / MINUTES_OF_TO_HOUR
            }
        }
        eventEntryItem.color = eventEntry.mDisplayColor
        return eventEntryItem
    }

    /**
     * 按时间值返回符合的时间块
     */
    private fun getTheTimeBlock(time: Float): MonthDayItemsHolder? {
        // Both ends are inclusive, so a span starting exactly at a block's end, such as 10–11
        // after 9–10, extends that block; the first match in list order wins.
        return timeBlocks.find { it.startX <= time && it.startY >= time }
    }

    /**
     * Casts both arguments to TimeItem. Because sortWith is stable, spans with equal start hours
     * keep their collection order.
     */
    class EntryStartComparator : Comparator<Any> {
        override fun compare(lhs: Any, rhs: Any): Int {
            return compareValues((lhs as TimeItem).startHour, (rhs as TimeItem).startHour)
        }
    }


}
