/*
 * Month-list row view model that joins suggested event titles into one tinted line and builds a
 * count tip. A click forwards this item to the parent view model.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import command.ClickCommand as BindingCommand
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.SuggestEventInfo
import com.coloros.calendar.utils.ResourcesUtils as DimensionUtils
import com.oplus.calendar.R
import java.util.regex.Pattern

class MonthSuggestEventItemViewModel(
    private val fragmentViewModel: MonthFragmentViewModel,
    val suggestEvents: MutableList<SuggestEventInfo>
) : BaseItemViewModel<MonthFragmentViewModel>(fragmentViewModel) {

    companion object {
        fun onEventClicked(item: MonthSuggestEventItemViewModel) {
            item.fragmentViewModel.onEventClick(item)
        }
    }

    init {
        this.itemType = 1
    }

    private val separatorPattern = Pattern.compile("\\|", Pattern.CASE_INSENSITIVE)
    val clickCommand = BindingCommand<Any>({ onEventClicked(this) })

    /**
     * Titles that are null or empty are skipped, and each kept title is followed by a
     * five-character separator. The last separator is then cut off, so titles A, an empty one, and
     * B give "A  |  B". Every "|" in the result is tinted, including one inside a title. If every
     * title is empty, the result is empty text.
     */
    fun buildSuggestText(): CharSequence {
        val spanStr = SpannableStringBuilder()
        for (eventInfo in suggestEvents) {
            if (eventInfo.title.isNullOrEmpty()) {
                continue
            }
            spanStr.append(eventInfo.title ?: "")
            spanStr.append("  |  ")
        }
        // Drop the trailing separator
        if (spanStr.isNotEmpty()) {
            spanStr.delete(spanStr.length - 5, spanStr.length)
        }
        val color = OPlusCalendarApplication.getApplicationInstance().getColor(R.color.color_42000000)
        val matcher = separatorPattern.matcher(spanStr)
        while (matcher.find()) {
            spanStr.setSpan(ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanStr
    }

    fun getTipText(): String {
        // The plural form and the number both use the full list size, which counts events whose
        // empty titles were left out of buildSuggestText.
        return DimensionUtils.getQuantityString2(
            DimensionUtils.getAppContext(),
            R.plurals.suggest_event_tip_count,
            suggestEvents.size,
            suggestEvents.size
        )
    }
}
