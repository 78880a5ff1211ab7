/*
 * Shows suggested events and tasks in a RecyclerView, grouped under date header rows, with a
 * checkbox on each task row for selection. An item whose type is 2 is used as its view type and
 * becomes a header, whose title is parsed as a date; every other item becomes a task row.
 * Selection lives in each item's mutable `selected` field, written by the checkbox click handler
 * and by updateCheckedRange. Rebinds that carry a non-empty payload refresh only the checkbox. The
 * inflater and time zone are lazy and read their context from recyclerView, which is set only in
 * onAttachedToRecyclerView.
 */
package com.coloros.calendar.app.event.suggest

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import calendar.suggest.item.SuggestEventItem
import com.android.calendar.agenda.ui.AgendaAdapterHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.event.suggest.model.SuggestModel
import com.coloros.calendar.databinding.ItemHeaderSuggestEventTaskLayoutBinding
import com.coloros.calendar.databinding.ItemSuggestEventTaskLayoutBinding
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.ResourcesUtils as DimensionUtils
import com.oplus.calendar.R
import app.calendar.misc.ExpCalendarHelper
import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.JulianFields.JULIAN_DAY
import java.util.Calendar
import java.util.HashSet
import java.util.TimeZone
import kotlin.Pair
import kotlin.math.abs

/**
 * When `type` is 0, task rows also show or hide the event and task tags from the item's own type.
 */
class SuggestEventAdapter(val type : Int) : ListAdapter<SuggestEventItem, RecyclerView.ViewHolder>(SuggestDiffCallback()) {

    /**
     * Header titles must match this year-month-day pattern for LocalDate.parse in
     * HeaderViewHolder.bind.
     */
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * Context comes from the attached RecyclerView, so this must first be read after
     * onAttachedToRecyclerView; once computed it is kept for the adapter's lifetime.
     */
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(recyclerView?.context) }
    /**
     * The zone id is looked up on first use and then reused for every header and task row, even if
     * the setting changes later.
     */
    private val timeZone: TimeZone by lazy {
        TimeZone.getTimeZone(
            CalendarSettings.getLocalTimeZoneId(
                recyclerView?.context,
                null,
            )
        )
    }

    /**
     * Assigned in onAttachedToRecyclerView and used only as the context source for the lazy fields
     * above.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Receives R.id.check_layout or R.id.root_layout as the view id, with the clicked item.
     */
    private var listener: OnItemClickListener? = null

    companion object

    fun interface OnItemClickListener {
        fun onItemClick(viewId: Int, item: SuggestEventItem)
    }

    inner class HeaderViewHolder(private val binding: ItemHeaderSuggestEventTaskLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SuggestEventItem) {
            // Start of the header's day in the local zone; a title that does not match the pattern
            // makes parse throw.
            val currentDate = LocalDate.parse(item.title, dateFormatter)
                .atStartOfDay(timeZone.toZoneId())
            val now = ZonedDateTime.ofInstant(
                Instant.ofEpochMilli(System.currentTimeMillis()),
                timeZone.toZoneId()
            )

            // The header instant falls on a whole second (local midnight), so seconds times 1000
            // gives exact epoch millis.
            val millis = currentDate.toEpochSecond() * 1000
            binding.dayDesc.text = formatDayLabel(currentDate, now)

            // The year is dropped from the date text only when the header falls in the current
            // year.
            val flags = if (now.year == currentDate.year) {
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            } else {
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
            }
            binding.dayDate.text = CalendarSettings.formatTimeWithZone(
                CustomBaseApplication.getApplication(),
                millis, flags, timeZone.id
            )

            val calendar = Calendar.getInstance(timeZone)
            calendar.setTimeInMillis(millis)
            // The extra date line uses the first matching case in this order, and is blank when
            // neither applies.
            binding.dayLunarDate.text = if (CalendarSettings.isEnabledByDefault()) {
                ExpCalendarHelper.formatExpCalendar(calendar)
            } else if (CalendarNavigation.isPadMode()) {
                AgendaAdapterHelper.getLunarDateText(calendar)
            } else ""
        }


        fun formatDayLabel(
            currentDate: ZonedDateTime,
            today: ZonedDateTime,
        ): String? {
            // Julian day numbers give a whole-day difference that ignores time of day; both values
            // come from the same zone. For example, today at 2460000 and a header at 2460003 gives
            // offset 3, formatted with day_after; offset -4 uses day_before with 4.
            val todayFormat = today.getLong(JULIAN_DAY).toInt()
            val currentFormat =
                currentDate.getLong(JULIAN_DAY).toInt()
            val dayOffset = currentFormat - todayFormat
            // The five branches below cover every integer offset, so one of them always replaces
            // this null.
            var label: String? = null
            if (dayOffset > 1) {
                val format = CustomBaseApplication.getApplication().getString(R.string.day_after)
                label = String.format(format, dayOffset)
            }
            if (dayOffset == 1) {
                label = CustomBaseApplication.getApplication().getString(R.string.tomorrow)
            }

            if (dayOffset == 0) {
                label = CustomBaseApplication.getApplication().getString(R.string.today)
            }

            if (dayOffset == -1) {
                label = CustomBaseApplication.getApplication().getString(R.string.yesterday)
            }
            if (dayOffset < -1) {
                val format = CustomBaseApplication.getApplication().getString(R.string.day_before)
                label = String.format(format, abs(dayOffset))
            }
            return label
        }
    }

    inner class TaskViewHolder(private val binding: ItemSuggestEventTaskLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Rows with a start time use the event's own start-end text; otherwise the text states
         * when the suggestion was generated.
         */
        fun formatTime(info: SuggestEventInfo): String {
            val formatTime: String
            if (info.dtStart != null) {
                formatTime = info.formatStartEnd(timeZone)
            } else {
                // Without a start time, show the date the suggestion was generated
                val zone = if (info.allDay == 1) {
                    SuggestModel.UTC
                } else {
                    timeZone
                }
                val date = ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(info.sourceTime),
                    zone.toZoneId()
                )
                val now = ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(System.currentTimeMillis()),
                    timeZone.toZoneId()
                )
                // Same Julian day as now gives the "today" wording; any other day shows a date,
                // with the year only when it differs from the current year.
                if (date.getLong(JULIAN_DAY) == now.getLong(JULIAN_DAY)) {
                    formatTime = DimensionUtils.getString2(
                        R.string.suggest_generate_date,
                        DimensionUtils.getString3(R.string.today)
                    )
                } else {
                    val flags = if (now.year == date.year) {
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
                    } else {
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                    }
                    formatTime = DimensionUtils.getString2(
                        R.string.suggest_generate_date,
                        CalendarSettings.formatTimeWithZone(
                            CustomBaseApplication.getApplication(),
                            info.sourceTime, flags, zone.id
                        )
                    )
                }
            }
            return formatTime
        }

        /**
         * With isChecked true this is a checkbox-only refresh: title, time, location, tags and
         * source keep what the last full bind set. A missing event returns before anything is set,
         * the checkbox included.
         */
        fun bindItem(item: SuggestEventItem, isChecked: Boolean = false) {
            val info = item.event ?: return
            if (!isChecked) {
                binding.tvTitle.text = info.title
                binding.tvTime.text = formatTime(info)
                binding.tvLocation.text = info.locationEntity?.title
                // Location and its divider line are shown or hidden together, based on whether the
                // location title is empty.
                if (info.locationEntity?.title.isNullOrEmpty()) {
                    binding.line.setVisibleOrHidden(false)
                    binding.tvLocation.setVisibleOrHidden(false)
                } else {
                    binding.line.setVisibleOrHidden(true)
                    binding.tvLocation.setVisibleOrHidden(true)
                }
                // For any other adapter type the tags are not touched and stay as the layout left
                // them.
                if (type == 0) {
                    binding.tvTagEvent.setVisibleOrHidden(info.type == 1)
                    binding.tvTagTask.setVisibleOrHidden(info.type == 2)
                }
                val sourceLabel = info.buildSourceLabel()
                // The source row needs both a label pair and a non-blank launchId; the pair gives
                // the text first and the icon second.
                if (sourceLabel == null || info.launchId.isBlank()) {
                    binding.sourceLayout.visibility = View.GONE
                } else {
                    binding.sourceLayout.visibility = View.VISIBLE
                    binding.tvSource.text = sourceLabel.first
                    binding.ivIcon.setImageDrawable(sourceLabel.second)
                }
            }
            binding.check.isChecked = item.selected
        }

        /**
         * Listeners are set once per holder and find the item through bindingAdapterPosition at
         * click time, so recycled holders report the item they currently show.
         */
        init {
            binding.checkLayout.setOnClickListener {
                val pos = bindingAdapterPosition
                // NO_POSITION means the row was removed or its position is not yet known, so the
                // click is ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                // The checkbox is toggled first, and the new state is copied into the model before
                // the listener sees the item.
                binding.check.toggle()
                getItem(pos).selected = binding.check.isChecked
                listener?.onItemClick(R.id.check_layout, getItem(pos))
            }
            binding.rootLayout.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                listener?.onItemClick(R.id.root_layout, getItem(pos))
            }
        }

    }

    /**
     * Both ends are inclusive: start 2 and end 5 update four items and notify a count of 5 - 2 + 1
     * = 4. The Unit payload sends each row through the payload path, which refreshes only the
     * checkbox. Any header item in the range also gets its flag set.
     */
    fun updateCheckedRange(start: Int, end: Int, isChecked: Boolean) {
        for (position in start..end) {
            currentList[position].selected = isChecked
        }
        notifyItemRangeChanged(start, end - start + 1, Unit)
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * The item's own type is the view type, and onCreateViewHolder treats 2 as a header.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Full bind, reached when there is no payload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is HeaderViewHolder) {
            holder.bind(item)
        } else if (holder is TaskViewHolder) {
            holder.bindItem(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than 2 gets a task row.
        return if (viewType == 2) {
            val headerView = ItemHeaderSuggestEventTaskLayoutBinding.inflate(inflater, parent, false)
            HeaderViewHolder(headerView)
        } else {
            val taskView = ItemSuggestEventTaskLayoutBinding.inflate(inflater, parent, false)
            TaskViewHolder(taskView)
        }
    }

    /**
     * Layout params exist once the view is attached, so a header in a staggered grid is made to
     * span all columns here.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams && holder.itemViewType == 2) {
            lp.isFullSpan = true
        }
    }

    /**
     * Header holders are skipped, so a payload bind leaves a header untouched.
     */
    fun bindCheckState(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is TaskViewHolder) {
            holder.bindItem(item, true)
        }
    }

    /**
     * First value: any task row is selected. Second value: every task row is selected. Header rows
     * are skipped, so an empty or header-only list gives (false, true).
     */
    fun getSelectionState(): Pair<Boolean, Boolean> {
        var hasSelected = false
        var hasUnselected = false
        currentList.forEach {
            if (it.type == 2) {
                return@forEach
            }
            if (it.selected) {
                hasSelected = true
            } else {
                hasUnselected = true
            }
        }
        return Pair(hasSelected, !hasUnselected)
    }

    fun getListener(): OnItemClickListener? {
        return listener
    }

    /**
     * Indices refer to positions in currentList and include any header item whose selected flag is
     * set.
     */
    fun getCheckedPositions(): Set<Int> {
        val checkedPositions = HashSet<Int>()
        currentList.forEachIndexed { index, item ->
            if (item.selected) {
                checkedPositions.add(index)
            }
        }
        return checkedPositions
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // An empty payload list means a full rebind, which the base class sends to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        bindCheckState(holder, position)
    }
}
