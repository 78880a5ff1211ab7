/*
 * Keeps a header view above a suggestion list showing the date of the list's first visible item.
 * On each draw pass, onDrawOver finds that item and reads its title as a yyyy-MM-dd date string.
 * It passes the date to updateDateIfChanged, which rebinds the header only when the date differs
 * from the one cached in the root view's tag. bindDate then fills in a relative day label, a
 * formatted date and an optional extra calendar line, all in the local time zone.
 */
package com.coloros.calendar.app.event.suggest

import android.graphics.Canvas
import android.graphics.Rect
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.calendar.misc.ExpCalendarHelper
import app.util.ColorUtils
import calendar.suggest.item.SuggestEventItem
import com.android.calendar.agenda.ui.AgendaAdapterHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.databinding.ItemHeaderSuggestEventTaskLayoutBinding
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.JulianFields
import java.util.Calendar
import java.util.TimeZone

class DaySuggestHeaderDecoration(val titleLayout: LinearLayout) : RecyclerView.ItemDecoration() {
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Built on first access and attached to titleLayout, because attachToRoot is true, so the
     * first read adds the header view to that layout.
     */
    val binding: ItemHeaderSuggestEventTaskLayoutBinding by lazy {
        ItemHeaderSuggestEventTaskLayoutBinding.inflate(
            LayoutInflater.from(titleLayout.context),
            titleLayout,
            true,
        )
    }
    /**
     * Reading this forces the binding to inflate, since the zone id is looked up with the binding
     * root's context.
     */
    val timeZone: TimeZone by lazy {
        return@lazy TimeZone.getTimeZone(
            CalendarUtils2.getLocalTimeZoneId(
                binding.root.context,
                null
            )
        )
    }


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
    }

    /**
     * Subtracts Julian day numbers, so only the calendar date counts, not the time of day. For
     * example, subDay 2 formats day_after with 2, and subDay -3 formats day_before with abs(-3),
     * which is 3. Values 1, 0 and -1 map to the tomorrow, today and yesterday strings.
     */
    fun getRelativeDayText(dateTime: ZonedDateTime, nowDateTime: ZonedDateTime): String? {
        // JULIAN_DAY is taken from each value's local date in its own zone, and both callers'
        // values use timeZone.
        val nowDay = nowDateTime.let { it.getLong(JulianFields.JULIAN_DAY).toInt() }
        val subDay = dateTime.getLong(JulianFields.JULIAN_DAY).toInt() - nowDay
        return if (subDay > 1) {
            String.format(
                CustomBaseApplication.getApplication().getString(R.string.day_after),
                subDay
            )
        } else {
            if (subDay == 1) {
                return CustomBaseApplication.getApplication().getString(R.string.tomorrow)
            }
            if (subDay == 0) {
                return CustomBaseApplication.getApplication().getString(R.string.today)
            }
            if (subDay == -1) {
                return CustomBaseApplication.getApplication().getString(R.string.yesterday)
            }
            if (subDay < -1) String.format(
                CustomBaseApplication.getApplication().getString(
                    R.string.day_before
                ), kotlin.math.abs(subDay)
            ) else null
        }
    }


    fun bindDate(date: String) {
        // The input must match yyyy-MM-dd, or LocalDate.parse throws. The date is anchored at the
        // start of that day in the local zone.
        val dateTime = LocalDate.parse(date, dateFormatter)
            .atStartOfDay(timeZone.toZoneId())

        val nowDateTime =
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), timeZone.toZoneId())

            // This start-of-day instant in milliseconds feeds both the formatted date and the
            // Calendar below.
            val millis = dateTime.toEpochSecond() * 1000L
            binding.dayDesc.text = getRelativeDayText(dateTime, nowDateTime)
            // The year is shown only when the date falls in a different year from now.
            val dateFlag = if (nowDateTime.year == dateTime.year) {
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            } else {
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
            }
            binding.dayDate.text = CalendarUtils2.formatTimeWithZone(
                CustomBaseApplication.getApplication(),
                millis,
                dateFlag,
                timeZone.id
            )
            val calendar = Calendar.getInstance(timeZone)
            calendar.timeInMillis = millis
            // The third line is the formatExpCalendar text when isEnabledByDefault is true,
            // otherwise the lunar text in pad mode, otherwise empty.
            binding.dayLunarDate.text =
                if (CalendarUtils2.isEnabledByDefault()) {
                    ExpCalendarHelper.formatExpCalendar(calendar)
                } else if (CalendarNavigation.isPadMode()) {
                    AgendaAdapterHelper.getLunarDateText(calendar)
                } else {
                    ""
                }
    }

    fun updateDateIfChanged(date: String) {
        // onDrawOver runs on every frame, so the tag stores the last bound date and skips
        // rebinding until the first visible item's date changes.
        if(binding.root.tag == date) return
        binding.root.tag = date
        bindDate(date)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    // Shows the date header of the first visible item above the list.
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val firstVisibleItemPosition: Int
        // For a staggered grid, the first span's first visible position is used. A result of -1
        // (no visible item) stops the header update.
        if (parent.layoutManager is LinearLayoutManager) {
            firstVisibleItemPosition = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        } else if (parent.layoutManager is StaggeredGridLayoutManager) {
            firstVisibleItemPosition = (parent.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null).first()
        } else {
            firstVisibleItemPosition = -1
        }
        if (firstVisibleItemPosition == -1) return
        parent.findViewHolderForAdapterPosition(firstVisibleItemPosition)
        with(parent.adapter) {
            if(this is SuggestEventAdapter){
                // Each adapter item is cast to SuggestEventItem, and its title carries the date
                // string that bindDate parses.
                val item = currentList[firstVisibleItemPosition] as SuggestEventItem
                item.title?.let { updateDateIfChanged(it) }
                // Uses the list's start, top and end padding so the header lines up with the list
                // content.
                titleLayout.setPadding(parent.paddingStart, parent.paddingTop, parent.paddingEnd, 0)
                titleLayout.setBackgroundResource(ColorUtils.getDefaultCardColor())
                titleLayout.setVisibleOrHidden(parent.scrollY >= 0)
            }
        }
    }

}
