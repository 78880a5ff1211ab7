/*
 * Exposes the day view's events and its selected blank cell to accessibility services as virtual
 * views, using ExploreByTouchHelper. The day view turns a touch point into an ID. Int.MAX_VALUE
 * stands for the selected blank cell. Any other ID is matched against getEventKey for each event
 * the day view lists for TalkBack. onPopulateNodeForVirtualView then builds the spoken text and
 * takes the node bounds from the day view's rects. For an event, the text is its date, time range
 * and title, or an event count in place of the title. For a blank cell, it is the slot's date and
 * hour.
 */
package app.accessibility

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.text.format.DateUtils
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import app.calendar.util.CalendarTime2
import com.android.calendar.CalEvent
import com.android.calendar.oppo.view.dayview.DayView
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.utils.CalendarNavigation
import com.oplus.calendar.R

class DayViewAccessibilityHelper( var dayView: DayView ): ExploreByTouchHelper(dayView) {
    /**
     * Replaced in init by the pad-mode flag, so the default true lasts only until construction
     * finishes.
     */
    var speakEnabled = true

    init {
        speakEnabled =  CalendarNavigation.isPadMode()
    }


    companion object {
        // 由事件字段计算虚拟视图 ID
        fun getEventKey(event: CalEvent?): Int {
            // Sums the event ID with its left and top values and truncates the result with toInt.
            // For example, ID 40, left 10 and top 200 give key 250. A null event yields -1.
            return if (event != null) {
                (event.eventId + event.left + event.top).toInt()
            } else -1
        }
    }

    /**
     * Picks one of three cases from the sentinels. A real day with hour -1 is the all-day row: the
     * date plus the all-day label. A real day with any other hour is a one-hour slot. Day -1 falls
     * back to the week-view label. The create-event label is appended only when hasEvent is true.
     */
    fun formatSelectionDescription(context: Context, day: Int, hour: Long, hasEvent: Boolean): String {
        val createText = CustomBaseApplication.getApplication().getString( R.string.event_create )
        return if (day != -1 && hour == -1L) {
            val time = CalendarTime2().apply { setJulianDay(day) }
            val dateText = DateUtils.formatDateTime(context, time.getMillisInDefaultTimeZone(false), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
            "$dateText, ${ CustomBaseApplication.getApplication().getString( R.string.all_day )}${if (hasEvent) ", $createText" else ""}"
        } else if (day != -1) {
            val time = CalendarTime2().apply { setJulianDay(day) }
            // Hour offsets are added as milliseconds from the day's start. 3600000 ms is one hour,
            // so hour 14 starts 50400000 ms after it.
            val start = time.getMillisInDefaultTimeZone(false) + hour * 3600000L
            val end = start + 3600000L
            val startText = DateUtils.formatDateTime(context, start, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME)
            // The end shows the time only, so the text reads as one date followed by a start-end
            // time range.
            val endText = DateUtils.formatDateTime(context, end, DateUtils.FORMAT_SHOW_TIME)
            "$startText-$endText${if (hasEvent) ", $createText" else ""}"
        } else {
            CustomBaseApplication.getApplication().getString( R.string.week_view )
        }
    }

    /**
     * Scans the day view's TalkBack event list in order and returns the first event whose key
     * matches. It returns null when none matches, and the node then falls back to the week-view
     * label.
     */
    fun findEventById(eventId: Int): CalEvent? {
        dayView.getAllEventsForTalkback().forEach { event ->
            if (getEventKey(event) == eventId) return event
        }
        return null
    }

    fun describeEvent(context: Context, event: CalEvent): String {
        // An event is read as all-day when its flag is set or when it spans at least 24 hours.
        // All-day events get a date only; others get a date-time start and a time-only end.
        return if (event.allDay || isAllDayEvent(event)) {
            val date = DateUtils.formatDateTime(context, event.getStartMillis(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
            // The count text from buildEventCountText replaces the title when it is non-null.
            val title = buildEventCountText(event) ?: event.title
            "$date, ${CustomBaseApplication.getApplication().getString(R.string.all_day)}, $title"
        } else {
            val start = DateUtils.formatDateTime(context, event.getStartMillis(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME)
            val end = DateUtils.formatDateTime(context, event.getEndMillis(), DateUtils.FORMAT_SHOW_TIME)
            val title = buildEventCountText(event) ?: event.title
            "$start-$end, $title"
        }
    }

    fun buildEventCountText(event: CalEvent?): String? {
        val overlapping = dayView.getOverlappingEvents(event) ?: return null
        // A count is produced only when the overlap list does not hold exactly one entry,
        // maxColumns exceeds 2 and the event sits in column 1. A null event fails, because both
        // fields fall back to 0. For example, 4 overlaps with maxColumns 3 in column 1 gives the
        // plural string for 4.
        return if (overlapping.size != 1 && (event?.maxColumns ?: 0) > 2 && (event?.column ?: 0) == 1) {
            val count =  overlapping.size
            CustomBaseApplication.getApplication().resources.getQuantityString(
                R.plurals.events_widget_unit_events, count, count
            )
        } else null
    }

    fun isAllDayEvent(event: CalEvent?): Boolean {
        if (event == null) return false
        // 86400000 ms is 24 hours. So 09:00 to 09:00 the next day counts as all-day, but 09:00 to
        // 08:59 the next day does not.
        val duration = event.endMillis - event.startMillis
        return duration >= 86400000L
    }

    /**
     * Checks whether the center of selectedRect lies strictly inside mRect; a center on an edge
     * counts as outside. A null selectedRect returns false.
     */
    fun isRectCenterInside(mRect: RectF?, selectedRect: RectF?, isAllDay: Boolean = false): Boolean {
        if (selectedRect == null) return false

        val centerX = selectedRect.left + (selectedRect.right - selectedRect.left) / 2f
        var centerY = selectedRect.top + (selectedRect.bottom - selectedRect.top) / 2f

        if (!isAllDay) {
            // For timed selections, center y is shifted by the all-day height minus the scroll
            // start. For example, center 500, start 300 and all-day height 80 give 280.
            val offset = -dayView.getViewStartY() + dayView.getAllDayHeight()
            centerY += offset
        }

        // All four comparisons are strict, so a cell touching the selection only at an edge is not
        // selected.
        return centerX > mRect!!.left && centerX < mRect.right &&
                centerY > mRect.top && centerY < mRect.bottom
    }

    /**
     * 根据坐标获取虚拟视图 ID
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        // The day view's result must equal a getEventKey value or Int.MAX_VALUE for
        // onPopulateNodeForVirtualView to resolve it.
        return dayView.getEventIdAt(x, y)
    }

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {

    }

    // 判断当前事件是否被选中
    fun isSelectedRect(mRect : RectF) : Boolean{
        val mSelectedRect = dayView.getSelectedRect()
        val mAlldaySelectedRect = dayView.getAlldaySelectedRect()

        // True if either the timed selection or the all-day selection has its center in mRect.
        // Only the all-day check skips the scroll offset.
        return isRectCenterInside(mRect,mSelectedRect) || isRectCenterInside(mRect,mAlldaySelectedRect,true)
    }

    override fun onPerformActionForVirtualView(
        virtualViewId: Int,
        action: Int,
        arguments: android.os.Bundle?
    ): Boolean {

        return false
    }

    override fun onPopulateEventForVirtualView(
        virtualViewId: Int,
        accessibilityEvent: AccessibilityEvent
    ) {

    }

    /**
     * 填充虚拟视图节点信息
     */
    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {

        var mRect : RectF

        // Int.MAX_VALUE marks the blank-cell selection rather than an event.
        if( virtualViewId == Int.MAX_VALUE ) {

            dayView.getVirtualViewSelectedPt().let { selectedPoint ->
                mRect = dayView.findCellAt( selectedPoint.x, selectedPoint.y );

                // A cell whose left and top are both 0 gets only the week-view label and no click
                // action.
                if( mRect.left ==0.0f && mRect.top ==0.0f){
                    node.setContentDescription(CustomBaseApplication.getApplication().getString(R.string.week_view))
                }
                else{
                    node.addAction( AccessibilityNodeInfoCompat.ACTION_CLICK )

                    // isSelected is passed as hasEvent, so the create-event hint is spoken only
                    // for the selected cell.
                    val isSelected = isSelectedRect( mRect )

                    node.setContentDescription(
                        formatSelectionDescription(
                            dayView.context,
                            dayView.getTBBlankSelectedDay(),
                            dayView.getTBBlankSelectedHour(),
                            isSelected
                        )
                    )
                }

                // Float bounds are truncated to whole pixels, as in the event branch.
                node.setBoundsInParent(Rect(mRect.left.toInt(), mRect.top.toInt(),mRect.right.toInt(), mRect.bottom.toInt()))
            }

        } else {

            // Other IDs are resolved as event keys. The event's description and rect become the
            // node's text and bounds.
            var mEvent: CalEvent? = findEventById(virtualViewId)
            if (mEvent != null) {
                val description: String = describeEvent(dayView.context, mEvent)
                node.setContentDescription(description)

                mRect = dayView.getEventRect2(mEvent);
            }
            else{
                // With no matching event, the node reads as the week view and uses the cell at (0,
                // 0) for its bounds.
                node.setContentDescription(CustomBaseApplication.getApplication().getString(R.string.week_view))
                mRect = dayView.findCellAt( 0f, 0f )
            }

            // The click action is added whether or not the event was found.
            node.addAction( AccessibilityNodeInfoCompat.ACTION_CLICK )
            node.setBoundsInParent(Rect(mRect.left.toInt(), mRect.top.toInt(),mRect.right.toInt(), mRect.bottom.toInt()))
        }
    }

}
