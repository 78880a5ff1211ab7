/*
 * Binds a flat list of EventTimeModel rows into a RecyclerView: a row with a non-empty groupTitle
 * becomes a date header, and every other row becomes an event card. Each header shows its
 * groupTitleTime as a date and, when that day is not today, a plural phrase with the day distance.
 * Each event row first goes through resolveDisplayColor, which sets the event's status from the
 * current time and picks a display color. bindStatusColors and applyCalendarTint then style the
 * card from those two values, and bindTimeRange fills in the time text through bindEventTimes and,
 * for regular events, a second time-zone line. groupPosition treats the rows between two headers
 * as one card group and uses that to shape each card.
 */
package com.android.calendar.event

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.datetime.DateUtils2
import app.system.MiddleBigScreenAdaptUtils
import calendar.settings.CalendarPreferences
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.ItemRepeatEventTimeBinding
import com.coloros.calendar.databinding.ItemRepeatEventTimeTitleBinding
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.calendar.R
import repository.CalendarRepository as CalendarRepository2
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

/**
 * The view type depends only on each row's groupTitle, and groupPosition treats the untitled rows
 * between two headers as one group.
 */
class RepeatTimeAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * Starts empty, so getItemCount is 0 until setItems is called; it is only ever replaced as a
     * whole, never edited in place.
     */
    private var items: List<EventTimeModel> = arrayListOf()

    /**
     * Resolved once, the first time a header is bound, and then reused; it is the start margin of
     * every header.
     */
    private val dp32Px: Float by lazy {
        context.resources.getDimension(R.dimen.dp_32)
    }

    /**
     * Top margin for every header except the one at position 0.
     */
    private val dp16Px: Float by lazy {
        context.resources.getDimension(R.dimen.dp_16)
    }

    /**
     * Top margin used only for a header at position 0.
     */
    private val dp6Px: Float by lazy {
        context.resources.getDimension(R.dimen.dp_6)
    }

    /**
     * Keeps the given list reference and redraws every row, because no per-row change is worked
     * out.
     */
    fun setItems(items: ArrayList<EventTimeModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size


    /**
     * Any view type other than TYPE_ITEM gets a header holder, which matches the two values
     * getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        return if (TYPE_ITEM == viewType) {
            val binding = ItemRepeatEventTimeBinding.inflate(layoutInflater, parent, false)
            EventViewHolder(binding)
        } else {
            val binding = ItemRepeatEventTimeTitleBinding.inflate(layoutInflater, parent, false)
            TitleViewHolder(binding)
        }
    }

    /**
     * A null title and an empty title both mean an event row; any other text makes the row a
     * header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].groupTitle.isNullOrEmpty()) TYPE_ITEM else TYPE_TITLE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the header branch reads this zone, to find the start of today.
        val timeZone = TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(context, null))

        if (holder is EventViewHolder) {
            val binding = holder.binding
            val viewModel = items[position]
            // An event row with no infoModel returns here and keeps whatever the recycled holder
            // last showed.
            val eventInfo = viewModel.infoModel ?: return
            binding.eventTitle.text = eventInfo.mTitle

            bindTimeRange(eventInfo, viewModel.groupTitleTime, binding)
            val size = items.size
            // Shadows the adapter position with the row's place code inside its card group; from
            // here on, both the divider choice and the card background read this code.
            val position = groupPosition(position)
            if (position == 3 || position == 4) {
                binding.itemDivider.visibility = View.GONE
            } else {
                binding.itemDivider.visibility = View.VISIBLE
            }
            COUICardListHelper.setItemCardBackground(holder.itemView, position)

            // resolveDisplayColor changes and returns the same EventInfo, so the status it sets is
            // what bindStatusColors reads on the next line.
            val eventInfo2 = resolveDisplayColor(eventInfo)
            bindStatusColors(eventInfo2, binding)

            val eventLineTagView = binding.eventLineTagView
            // A display color of 0 means applyCalendarTint falls back to the theme color.
            applyCalendarTint(eventLineTagView, eventInfo2.mDisplayColor)

            val location = eventInfo2.mLocation
            // Both null and empty locations hide the whole location row.
            if (location.isNullOrEmpty()) {
                binding.layoutLocation.visibility = View.GONE
            } else {
                binding.layoutLocation.visibility = View.VISIBLE
                binding.locationTv.text = eventInfo2.mLocation
            }
        } else if (holder is TitleViewHolder) {
            val layoutParams = holder.binding.timeTitle.layoutParams
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // Only the first row in the list gets the smaller 6dp top gap; later headers get 16dp.
            if (position == 0) {
                marginLayoutParams.setMargins(dp32Px.toInt(), dp6Px.toInt(), 0, 0)
            } else {
                marginLayoutParams.setMargins(dp32Px.toInt(), dp16Px.toInt(), 0, 0)
            }
            val timestamp = items[position].groupTitleTime
            val formatDate =
                CalendarUtils2.formatTime(context, Date(timestamp).time, DateUtils.FORMAT_ABBREV_ALL)
            val currentDay =
                DateUtils2.formatDateInZone(
                    System.currentTimeMillis(),
                    "yyyy-MM-dd",
                    timeZone
                )
            val currentDayTime =
                DateUtils2.parseTimestampInZone(currentDay, "yyyy-MM-dd", timeZone)
            // Integer division truncates toward zero. A header 1.5 days after today's start gives
            // 1, while one 0.5 days before gives 0 and falls through to the plain date.
            val differenceDays =
                ((timestamp - currentDayTime) / 86400000L).toInt()

            // For example, differenceDays 3 picks the plural form for 3 with formatDate and 3 as
            // format arguments, and -2 picks the front plural with 2.
            val time =
                if (differenceDays > 0) {
                    OPlusCalendarApplication.getApplicationInstance().resources.getQuantityString(
                        R.plurals.repeat_time_reminder_title_time,
                        differenceDays, formatDate, differenceDays
                    )
                } else if (differenceDays < 0) {
                    OPlusCalendarApplication.getApplicationInstance().resources.getQuantityString(
                        R.plurals.repeat_time_reminder_title_time_front,
                        abs(differenceDays), formatDate, abs(differenceDays)
                    )
                } else {
                    formatDate
                }
            holder.binding.timeTitle.text = time

        }
    }

    /**
     * 判断两个时间戳是否在同一天
     * @param time1 时间戳1
     * @param time2 时间戳2
     * @return true 同一天, false 不同天
     */
    fun isSameDay(time1: Long, time2: Long?): Boolean {
        // Compares year, month and day in the local zone, so two instants only minutes apart still
        // differ if they fall on either side of local midnight. A null time2 is read as 0, the
        // epoch instant.
        val timeZone =
            TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null))
        val cal1 = Calendar.getInstance(timeZone).apply {
            timeInMillis = time1
        }
        val cal2 = Calendar.getInstance(timeZone).apply {
            timeInMillis = time2 ?: 0L
        }
        return cal2.get(Calendar.YEAR) == cal1.get(Calendar.YEAR) &&
                cal2.get(Calendar.MONTH) == cal1.get(Calendar.MONTH) &&
                cal2.get(Calendar.DAY_OF_MONTH) == cal1.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Walks back and forward over untitled rows to find the run that holds position, then passes
     * the run length and offset to the card helper. For rows [header, A, B, C, header] at position
     * 2, start is 1 and end is 3, giving length 3 and offset 1.
     */
    private fun groupPosition(position: Int): Int {
        var start = position
        while (start > 0 && items[start - 1].groupTitle.isNullOrEmpty()) start--
        var end = position
        while (end < items.size - 1 && items[end + 1].groupTitle.isNullOrEmpty()) end++
        return COUICardListHelper.getPositionInGroup(end - start + 1, position - start)
    }

    /**
     * 解析事件显示颜色。
     */
    private fun resolveDisplayColor(eventInfo: EventInfo): EventInfo {
        // Status becomes 2 before the begin time, 1 from begin up to the end time, and 0 from the
        // end time on. An event ending exactly now therefore gets 0.
        val currentTime = System.currentTimeMillis()
        val startTime = eventInfo.mBegin
        val endTime = eventInfo.mEnd
        if (currentTime < startTime) {
            eventInfo.mEventType.setEventStatus(2)
        } else if (currentTime < endTime) {
            eventInfo.mEventType.setEventStatus(1)
        } else {
            eventInfo.mEventType.setEventStatus(0)
        }
        // This query runs on every bind, before it is known whether the event's calendar is the
        // local one.
        val localCalendar = CalendarDao.getInstance(CustomBaseApplication.getApplication())
            .queryColorOSLocalCalendar(eventInfo.mIsPersonalProfileData)
        // If no local calendar is found, this gives 0, which later means the theme color.
        val codeRtDefaultColor = if (localCalendar != null) localCalendar.calendarColor.toInt() else 0
        val calendar = CalendarRepository2.getInstance().queryCalendar(eventInfo.mCalendarId, eventInfo.mIsLocal)

        // If the event's calendar is not found, mDisplayColor keeps its old value and only the
        // status set above changes.
        if (calendar == null) {
            return eventInfo
        }
        // Events in the ColorOS local calendar take that calendar's color; other events take their
        // own calendar's color, with a missing color read as 0.
        var displayColor =
            if (
                CalendarUtils.colorOSLocalCalendar(
                    calendar.accountName,
                    calendar.accountType,
                    calendar.calendarDisplayName
                )
            ) {
                codeRtDefaultColor
            } else if (calendar.calendarColor?.toInt() == null) {
                0
            } else {
                calendar.calendarColor?.toInt()
            }
        // A color equal to this fixed value, or one that ScrollAnimationHelper rejects, is set to
        // 0 and so gets the theme tint.
        val bookColor = Color.parseColor("#FFEE5555")
        if (displayColor == null || displayColor == bookColor) {
            displayColor = 0
        } else if (displayColor != 0) {
            if (!ScrollAnimationHelper.isColorSupported(displayColor)) {
                displayColor = 0
            }
        }
        eventInfo.mDisplayColor = displayColor
        return eventInfo
    }

    /**
     * 绑定事件状态相关颜色（事件状态色）。
     */
    private fun bindStatusColors(eventInfo: EventInfo, binding: ItemRepeatEventTimeBinding) {
        // The status comes from resolveDisplayColor. Past events (0) are dimmed to the 30 color at
        // 0.3 alpha, while ongoing and upcoming events share the same text colors.
        when (eventInfo.mEventType.eventStatus) {
            0 -> {
                binding.eventTitle.setTextColor(context.getColor(R.color.color_30000000))
                binding.eventTime.setTextColor(context.getColor(R.color.color_30000000))
                binding.locationTv.setTextColor(context.getColor(R.color.color_30000000))
                binding.tvDoubleTz.setTextColor(context.getColor(R.color.color_30000000))
                binding.endTime.setTextColor(context.getColor(R.color.color_30000000))
                binding.eventLineTagView.alpha = 0.3f
                // 事件已过去处理
            }

            1 -> {
                binding.eventTitle.setTextColor(context.getColor(R.color.color_D9000000))
                binding.eventTime.setTextColor(context.getColor(R.color.color_D9000000))
                binding.locationTv.setTextColor(context.getColor(R.color.black_55))
                binding.tvDoubleTz.setTextColor(context.getColor(R.color.black_55))
                binding.endTime.setTextColor(context.getColor(R.color.black_55))
                // Only ongoing events change the line tag width: 3dp on foldables or
                // middle-big-screen pads and 2.2dp otherwise. The params are assigned back so the
                // new width takes effect.
                val isFoldAble: Boolean = MiddleBigScreenAdaptUtils.isFoldable(context)

                val isFoldAbleOrIsMiddleBigScreenPad =
                    isFoldAble || MiddleBigScreenAdaptUtils.isMiddleBigScreenPad(context)
                val layoutParams: ViewGroup.LayoutParams =
                    binding.eventLineTagView.layoutParams

                if (isFoldAbleOrIsMiddleBigScreenPad) {
                    layoutParams.width = DeviceHelper.dpToPx(context, 3f).toInt()
                } else {
                    layoutParams.width = DeviceHelper.dpToPx(context, 2.2f).toInt()
                }
                binding.eventLineTagView.layoutParams = layoutParams
                binding.eventLineTagView.alpha = 1f
                // 事件进行中处理
            }

            else -> {
                binding.eventTitle.setTextColor(context.getColor(R.color.color_D9000000))
                binding.eventTime.setTextColor(context.getColor(R.color.color_D9000000))
                binding.locationTv.setTextColor(context.getColor(R.color.black_55))
                binding.tvDoubleTz.setTextColor(context.getColor(R.color.black_55))
                binding.endTime.setTextColor(context.getColor(R.color.black_55))
                binding.eventLineTagView.alpha = 1f
            }
        }
    }

    /**
     * 绑定时间轴视觉样式（时间轴视觉）。
     * 作用：根据 isAllDay 调整时间轴 bias。
     */
    private fun setTimelineBias(isAllDay: Boolean, binding: ItemRepeatEventTimeBinding) {
        // If the timeline is not in a ConstraintLayout, the safe cast yields null and nothing
        // changes. A bias of 0.5 centers the timeline vertically, and 0 pins it to the top.
        val lp = binding.timeline.layoutParams
        (lp as? ConstraintLayout.LayoutParams)?.let {
            it.verticalBias = if (isAllDay) 0.5f else 0.0f
        }
    }

    /**
     * 将颜色应用到日历标识视图（颜色写入 UI）。
     */
    private fun applyCalendarTint(view: TextView, color: Int) {
        // 0 is the no-color marker from resolveDisplayColor; it is swapped for the theme's
        // couiColorPrimary attribute, with 0 as that lookup's fallback.
        val bgColor = if (color == 0) {
            COUIContextUtil.getAttrColor(
                view.context,
                com.garberex.appcompat.R.attr.couiColorPrimary,
                0
            )
        } else {
            color
        }
        view.backgroundTintList = ColorStateList.valueOf(bgColor)
    }

    private fun bindTimeRange(
        timeModel: EventInfo, groupTitleTime: Long?, binding: ItemRepeatEventTimeBinding
    ) {
        // All-day events pick UTC, but the all-day branch returns before using it, so only the
        // timed path passes a zone on.
        val timeZone =
            if (timeModel.mAllDay) TimeZone.getTimeZone("UTC") else TimeZone.getTimeZone(
                CalendarUtils2.getLocalTimeZoneId(
                    CustomBaseApplication.getApplication(),
                    null
                )
            )
        // For timed events, bindEventTimes sets the bias again based on whether the two time texts
        // match.
        setTimelineBias(timeModel.mAllDay, binding)
        if (timeModel.mAllDay) {
            binding.tvDoubleTz.visibility = View.GONE
            binding.endTime.visibility = View.GONE
            binding.eventTime.text = ResourcesUtils.getString3(R.string.all_day)
            return
        } else {
            // bindEventTimes hides tvDoubleTz, so it has to run before the regular-event check
            // that may show that line again.
            bindEventTimes(timeModel, timeZone, groupTitleTime, binding)
            if (CalendarUtils2.isRegularEvent(timeModel)) {
                binding.tvDoubleTz.visibility = View.VISIBLE

                if (RepeatTimeEventFragment.isCrossDayEvent(
                        timeModel.mBegin,
                        timeModel.mEnd,
                        timeModel.mAllDay
                    ) // 如果跨天事件
                ) {
                    bindDoubleTimezone(timeModel, groupTitleTime, binding)
                } else {
                    // For a regular event that stays within one day, the zone line spans begin to
                    // end, and em dashes become spaced en dashes. A null groupTitleTime leaves the
                    // text null.
                    binding.tvDoubleTz.text = groupTitleTime?.let {
                        CalendarUtils2.formatEventTimeWithZone(
                            CustomBaseApplication.getApplication(),
                            timeModel.mBegin,
                            timeModel.mEnd,
                            CalendarPreferences.getInstance().timeZoneChangedNewValue,
                            timeModel.mEventTimezone,
                            it
                        ).replace("—", " – ")
                    }
                }
            }
        }


    }

    /**
     * 绑定事件时间文本（时间文本）。
     */
    private fun bindEventTimes(timeModel: EventInfo, timeZone: TimeZone, groupTitleTime: Long?, binding: ItemRepeatEventTimeBinding) {
        binding.tvDoubleTz.visibility = View.GONE
        // A cross-day event shows one time per header day: on the day holding its start, the begin
        // time with the start label, and on any other day, the end time with the end label.
        if (RepeatTimeEventFragment.isCrossDayEvent(
                timeModel.mBegin,
                timeModel.mEnd
            )
        ) {
            if (isSameDay(timeModel.mBegin, groupTitleTime)) {
                binding.eventTime.text = CalendarUtils2.formatTime24Or12(
                    CustomBaseApplication.getApplication(),
                    timeModel.mBegin,
                    timeZone
                )
                binding.endTime.text = ResourcesUtils.getString3(R.string.event_start)
            } else {
                binding.eventTime.text = CalendarUtils2.formatTime24Or12(
                    CustomBaseApplication.getApplication(),
                    timeModel.mEnd,
                    timeZone
                )
                binding.endTime.text = ResourcesUtils.getString3(R.string.event_end)
            }
        } else {
            binding.eventTime.text = CalendarUtils2.formatTime24Or12(
                CustomBaseApplication.getApplication(),
                timeModel.mBegin,
                timeZone
            )
            binding.endTime.text = CalendarUtils2.formatTime24Or12(
                CustomBaseApplication.getApplication(),
                timeModel.mEnd,
                timeZone
            )
        }

        // When both texts read the same, for example a begin and end that format to the same
        // minute, the end line is hidden and the timeline is centered as for all-day events.
        if (binding.eventTime.text.equals(binding.endTime.text)) {
            binding.endTime.visibility = View.GONE
            setTimelineBias(true, binding)
        } else {
            binding.endTime.visibility = View.VISIBLE
            setTimelineBias(false, binding)
        }
    }

    /**
     * 绑定双时区信息（双时区）。
     */
    private fun bindDoubleTimezone(timeModel: EventInfo, groupTitleTime: Long?, binding: ItemRepeatEventTimeBinding) {
        // The text is built from begin, end, the saved changed-zone preference, the event's own
        // zone and the header time. A null groupTitleTime leaves it null.
        if (isSameDay(timeModel.mBegin, groupTitleTime)) {
            binding.tvDoubleTz.text = groupTitleTime?.let {
                CalendarUtils2.formatEventTimeWithZone(
                    CustomBaseApplication.getApplication(),
                    timeModel.mBegin,
                    timeModel.mEnd,
                    CalendarPreferences.getInstance().timeZoneChangedNewValue,
                    timeModel.mEventTimezone,
                    it
                ).replace("—", " – ")
            }
        } else {
            binding.tvDoubleTz.text = groupTitleTime?.let {
                CalendarUtils2.formatEventTimeWithZone(
                    CustomBaseApplication.getApplication(),
                    timeModel.mBegin,
                    timeModel.mEnd,
                    CalendarPreferences.getInstance().timeZoneChangedNewValue,
                    timeModel.mEventTimezone,
                    it
                ).replace("—", " – ")
            }
        }
    }




    /**
     * Holds the binding of a date header row.
     */
    class TitleViewHolder(val binding: ItemRepeatEventTimeTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the binding of an event card row.
     */
    class EventViewHolder(val binding: ItemRepeatEventTimeBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The two values only need to differ: getItemViewType returns one of them, and
     * onCreateViewHolder checks only for TYPE_ITEM.
     */
    companion object {
        private const val TYPE_TITLE = 2
        private const val TYPE_ITEM = 1
    }
}
