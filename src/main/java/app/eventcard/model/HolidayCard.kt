/*
 * A holiday-type card model that supplies every display string its base card model asks for, with
 * fixed settings passed to the base at construction. The getters are split by calendar (solar or
 * lunar), timing (today, other, other year) and recurrence (recurring or single), and each answers
 * the same way for solar and lunar. Each detail line is the formatted date, each title is either a
 * day count or the today label, each subtitle is the plural day word, and each text line is built
 * from title3.
 */
package app.eventcard.model

import com.coloros.calendar.app.event.eventcard.CardType
import com.oplus.calendar.R
import kotlin.math.abs

/**
 * Forwards id, title, time, isLunar, background and style to the base model and fills its other
 * arguments with fixed values, among them 0 in the fourth slot and the holiday card type, so
 * callers cannot vary them.
 */
class HolidayCard(
    id: Long,
    title: String,
    time:Long,
    isLunar:Boolean,
    background: String,
    style: String
) : CovertDataModel(
    id, title,
    time,
    0,
    isLunar,
    true,
    CardType.HOLIDAYS.type, true, background, style, false
){
    /**
     * Backs isSelected below; it starts true, so a new card reports itself selected until a caller
     * sets this to false.
     */
    var visible : Boolean = true
    //假日
    override fun getSolarOtherYearRecurringDetail(): String { return formatDate2(dateTime)}

    /**
     * Every Detail getter, in all twelve cases, returns formatDate2 of dateTime, so the detail
     * line depends only on the date and never on calendar, timing or recurrence.
     */
    override fun getLunarOtherYearRecurringDetail(): String { return formatDate2(dateTime)}

    override fun getSolarOtherYearSingleDetail(): String { return formatDate2(dateTime)}

    override fun getLunarOtherYearSingleDetail(): String { return formatDate2(dateTime)}

    override fun getSolarOtherRecurringDetail(): String { return formatDate2(dateTime)}

    override fun getLunarOtherRecurringDetail(): String { return formatDate2(dateTime)}

    override fun getSolarOtherSingleDetail(): String { return formatDate2(dateTime)}

    override fun getLunarOtherSingleDetail(): String { return formatDate2(dateTime)}

    override fun getSolarTodayRecurringDetail(): String { return formatDate2(dateTime)}

    override fun getLunarTodayRecurringDetail(): String { return formatDate2(dateTime)}

    override fun getSolarTodaySingleDetail(): String { return formatDate2(dateTime)}

    override fun getLunarTodaySingleDetail(): String { return formatDate2(dateTime)}




    /**
     * Outside today, the text line formats title3 into the title_distance_still_some_left string
     * resource; the four today variants return title3 unformatted.
     */
    override fun getSolarOtherYearRecurringText(): String { return resources.getString(R.string.title_distance_still_some_left,title3) }

    override fun getLunarOtherYearRecurringText(): String { return resources.getString(R.string.title_distance_still_some_left,title3)}

    override fun getSolarOtherYearSingleText(): String { return resources.getString(R.string.title_distance_still_some_left,title3)}

    override fun getLunarOtherYearSingleText(): String { return resources.getString(R.string.title_distance_still_some_left,title3)}

    override fun getSolarOtherRecurringText(): String { return resources.getString(R.string.title_distance_still_some_left,title3)}

    /**
     * Today variants show title3 alone, with no wrapping resource.
     */
    override fun getLunarTodayRecurringText(): String { return title3 }

    override fun getLunarOtherRecurringText(): String { return resources.getString(R.string.title_distance_still_some_left,title3)}

    override fun getSolarOtherSingleText(): String { return resources.getString(R.string.title_distance_still_some_left,title3)}

    override fun getLunarOtherSingleText(): String { return resources.getString(R.string.title_distance_still_some_left,title3)}

    override fun getSolarTodayRecurringText(): String { return title3 }

    override fun getSolarTodaySingleText(): String { return title3}

    override fun getLunarTodaySingleText(): String { return title3 }


    /**
     * Titles outside today show the day count without its sign, so a dayDiff of -12 and one of 12
     * both display as 12.
     */
    override fun getSolarOtherYearRecurringTitle(): String { return abs(dayDiff).toString() }

    override fun getLunarOtherYearRecurringTitle(): String { return abs(dayDiff).toString() }

    override fun getSolarOtherYearSingleTitle(): String { return abs(dayDiff).toString() }

    /**
     * Every subtitle, today cases included, picks the plural form of R.plurals.day from dayDiff
     * itself; in English a dayDiff of 1 selects the singular form and 5 the plural.
     */
    override fun getSolarOtherYearRecurringSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    override fun getLunarOtherYearSingleTitle(): String { return abs(dayDiff).toString() }

    override fun getLunarOtherYearRecurringSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    override fun getSolarOtherYearSingleSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    override fun getSolarOtherRecurringTitle(): String { return abs(dayDiff).toString() }

    override fun getLunarOtherYearSingleSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    override fun getLunarOtherRecurringTitle(): String { return abs(dayDiff).toString() }

    override fun getSolarOtherRecurringSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    override fun getSolarOtherSingleTitle(): String { return abs(dayDiff).toString() }

    override fun getLunarOtherRecurringSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    override fun getLunarOtherSingleTitle(): String { return abs(dayDiff).toString() }

    override fun getSolarOtherSingleSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    /**
     * The four today titles use the today string in place of a number.
     */
    override fun getSolarTodayRecurringTitle(): String { return resources.getString(R.string.today) }

    override fun getLunarOtherSingleSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    override fun getLunarTodayRecurringTitle(): String { return resources.getString(R.string.today) }

    override fun getSolarTodayRecurringSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    override fun getSolarTodaySingleTitle(): String { return resources.getString(R.string.today) }

    override fun getLunarTodayRecurringSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    override fun getLunarTodaySingleTitle(): String { return resources.getString(R.string.today) }

    override fun getSolarTodaySingleSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    override fun getLunarTodaySingleSubtitle(): String { return resources.getQuantityString(R.plurals.day,dayDiff ) }

    /**
     * Selection mirrors visible, so hiding a card also makes it report unselected.
     */
    override val isSelected: Boolean
        get() = visible
}
