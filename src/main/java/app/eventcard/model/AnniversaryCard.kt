/*
 * Builds the display strings for an anniversary event card. Each getter's name combines a calendar
 * (solar or lunar), a timing (today, another day, another year) and a repetition (single or
 * recurring) with a part of the card: title, subtitle, detail or text. Every getter reads
 * inherited values such as yearDiff, dayDiff, daysUntil, title3, dateTime and dtStart. Most of
 * them pick between two of these values by isCountDown and then format the result through Android
 * string and plural resources.
 */
package app.eventcard.model

import com.coloros.calendar.app.event.eventcard.CardType
import com.oplus.calendar.R
import format.LocalizedNumberFormatter

/**
 * The constructor passes every argument to CovertDataModel in the same order. It inserts
 * CardType.ANNIVERSARY.type after isLocal, so callers never supply the card type themselves.
 */
class AnniversaryCard(
    id: Long,
    title: String,
    date: Long,
    dtStart: Long,
    isLunar: Boolean,
    isLocal: Boolean,
    countDown: Boolean,
    background: String,
    style: String,
    isContacts: Boolean,
) : CovertDataModel(
    id,
    title,
    date,
    dtStart,
    isLunar,
    isLocal,
    CardType.ANNIVERSARY.type,
    countDown,
    background,
    style,
    isContacts
) {
    /**
     * Both branches read the same resource, so the today title does not depend on isCountDown.
     */
    override fun getSolarTodaySingleTitle(): String {
        return if (isCountDown) {
            resources.getString(R.string.today)
        } else {
            resources.getString(R.string.today)
        }
    }

    override fun getLunarTodaySingleTitle(): String {
        return if (isCountDown) {
            resources.getString(R.string.today)
        } else {
            resources.getString(R.string.today)
        }
    }

    /**
     * yearDiff is passed twice: first as the quantity that selects the locale's plural form, then
     * as the format argument. For example, yearDiff = 1 selects the "one" form in English and
     * yearDiff = 5 selects the "other" form with 5 filled in.
     */
    override fun getSolarTodaySingleSubtitle(): String {
        return if (isCountDown) {
            resources.getQuantityString(
                R.plurals.anniversary_year_number,
                yearDiff,
                yearDiff
            )
        } else {
            resources.getQuantityString(
                R.plurals.anniversary_year_number,
                yearDiff,
                yearDiff
            )
        }
    }

    /**
     * The lunar today subtitle builds the same year-count string as the solar one, so a change to
     * one should be mirrored in the other.
     */
    override fun getLunarTodaySingleSubtitle(): String {
        return if (isCountDown) {
            resources.getQuantityString(
                R.plurals.anniversary_year_number,
                yearDiff,
                yearDiff
            )
        } else {
            resources.getQuantityString(
                R.plurals.anniversary_year_number,
                yearDiff,
                yearDiff
            )
        }
    }

    /**
     * Only a positive yearDiff produces text; 0 or a negative value returns an empty string. The
     * localized result from the formatter is used when it is non-null. Otherwise the unformatted
     * plural string is returned, so a null from the formatter never reaches the card.
     */
    override fun getExtraText(): String {
        if (yearDiff > 0) {
            val string = resources.getQuantityString(
                R.plurals.anniversary_year_number,
                yearDiff,
                yearDiff
            )
            return LocalizedNumberFormatter.format(string) ?: string
        }
        return ""
    }

    /**
     * The number is rendered with plain toString, which adds no locale digit formatting, unlike
     * getExtraText. When counting down it shows dayDiff; otherwise it shows daysUntil.
     */
    override fun getSolarOtherSingleTitle(): String {
        return if (isCountDown)
            dayDiff.toString()
        else
            daysUntil.toString()
    }

    /**
     * The plural form is chosen by the same value the matching title shows, so the title and
     * subtitle stay in agreement. No format arguments are passed, so any number on the card comes
     * from the title, not from this string.
     */
    override fun getSolarOtherSingleSubtitle(): String {
        return if (isCountDown)
            resources.getQuantityString(R.plurals.day, dayDiff)
        else
            resources.getQuantityString(R.plurals.day, daysUntil)
    }

    /**
     * Solar details go through formatDate2 and lunar details through getLunarDate. In both cases,
     * counting down passes dateTime and otherwise passes dtStart.
     */
    override fun getSolarOtherSingleDetail(): String {
        return if (isCountDown)
            formatDate2(dateTime)
        else
            formatDate2(dtStart)
    }

    /**
     * The lunar title uses the same day count as the solar one. Only the detail line differs
     * between the two calendars.
     */
    override fun getLunarOtherSingleTitle(): String {

        return if (isCountDown)
            dayDiff.toString()
        else
            daysUntil.toString()
    }

    override fun getLunarOtherSingleSubtitle(): String {
        return if (isCountDown)
            resources.getQuantityString(R.plurals.day, dayDiff)
        else
            resources.getQuantityString(R.plurals.day, daysUntil)
    }

    /**
     * Lunar details render the chosen timestamp through getLunarDate, with dateTime for a
     * countdown and dtStart otherwise.
     */
    override fun getLunarOtherSingleDetail(): String {

        return if (isCountDown)
            getLunarDate(dateTime)
        else
            getLunarDate(dtStart)
    }

    /**
     * The recurring and other-year variants below repeat this title, subtitle and detail pattern
     * exactly. A change to the count rules has to be applied to every one of them.
     */
    override fun getSolarOtherRecurringTitle(): String {
        return if (isCountDown)
            dayDiff.toString()
        else
            daysUntil.toString()
    }

    override fun getSolarOtherRecurringSubtitle(): String {
        return if (isCountDown)
            resources.getQuantityString(R.plurals.day, dayDiff)
        else
            resources.getQuantityString(R.plurals.day, daysUntil)
    }

    override fun getSolarOtherRecurringDetail(): String {

        return if (isCountDown)
            formatDate2(dateTime)
        else
            formatDate2(dtStart)
    }

    override fun getLunarOtherRecurringTitle(): String {
        return if (isCountDown)
            dayDiff.toString()
        else
            daysUntil.toString()
    }

    override fun getLunarOtherRecurringSubtitle(): String {
        return if (isCountDown)
            resources.getQuantityString(R.plurals.day, dayDiff)
        else
            resources.getQuantityString(R.plurals.day, daysUntil)
    }

    override fun getLunarOtherRecurringDetail(): String {
        return if (isCountDown)
            getLunarDate(dateTime)
        else
            getLunarDate(dtStart)
    }

    /**
     * For other-year cards the same count pair is used, so the day count alone carries the
     * distance to the date.
     */
    override fun getSolarOtherYearSingleTitle(): String {
        return if (isCountDown)
            dayDiff.toString()
        else
            daysUntil.toString()
    }

    override fun getSolarOtherYearSingleSubtitle(): String {
        return if (isCountDown)
            resources.getQuantityString(R.plurals.day, dayDiff)
        else
            resources.getQuantityString(R.plurals.day, daysUntil)
    }

    override fun getSolarOtherYearSingleDetail(): String {
        return if (isCountDown)
            formatDate2(dateTime)
        else
            formatDate2(dtStart)
    }

    override fun getLunarOtherYearSingleTitle(): String {

        return if (isCountDown)
            dayDiff.toString()
        else
            daysUntil.toString()
    }

    override fun getLunarOtherYearSingleSubtitle(): String {
        return if (isCountDown)
            resources.getQuantityString(R.plurals.day, dayDiff)
        else
            resources.getQuantityString(R.plurals.day, daysUntil)
    }

    override fun getLunarOtherYearSingleDetail(): String {

        return if (isCountDown)
            getLunarDate(dateTime)
        else
            getLunarDate(dtStart)
    }

    override fun getSolarOtherYearRecurringTitle(): String {
        return if (isCountDown)
            dayDiff.toString()
        else
            daysUntil.toString()
    }

    override fun getSolarOtherYearRecurringSubtitle(): String {

        return if (isCountDown)
            resources.getQuantityString(R.plurals.day, dayDiff)
        else
            resources.getQuantityString(R.plurals.day, daysUntil)
    }

    override fun getSolarOtherYearRecurringDetail(): String {

        return if (isCountDown)
            formatDate2(dateTime)
        else
            formatDate2(dtStart)
    }

    override fun getLunarOtherYearRecurringTitle(): String {
        return if (isCountDown)
            dayDiff.toString()
        else
            daysUntil.toString()
    }

    override fun getLunarOtherYearRecurringSubtitle(): String {

        return if (isCountDown)
            resources.getQuantityString(R.plurals.day, dayDiff)
        else
            resources.getQuantityString(R.plurals.day, daysUntil)
    }

    override fun getLunarOtherYearRecurringDetail(): String {
        return if (isCountDown)
            getLunarDate(dateTime)
        else
            getLunarDate(dtStart)
    }

    /**
     * The title_anniversary plural receives yearDiff as its quantity, followed by title3 and
     * yearDiff as format arguments in that order. The resource's placeholders must expect the text
     * first and the number second.
     */
    override fun getSolarTodaySingleText(): String {
        return if (isCountDown)
            resources.getQuantityString(R.plurals.title_anniversary, yearDiff, title3, yearDiff)
        else
            resources.getQuantityString(R.plurals.title_anniversary, yearDiff, title3, yearDiff)
    }

    override fun getLunarTodaySingleText(): String {
        return if (isCountDown)
            resources.getQuantityString(R.plurals.title_anniversary, yearDiff, title3, yearDiff)
        else
            resources.getQuantityString(R.plurals.title_anniversary, yearDiff, title3, yearDiff)
    }

    /**
     * The recurring today text is title3 alone, with no year count added.
     */
    override fun getSolarTodayRecurringText(): String {
        return if (isCountDown)
            title3
        else
            title3
    }

    override fun getLunarTodayRecurringText(): String {
        return if (isCountDown)
            title3
        else
            title3
    }

    /**
     * Counting down selects a plural by yearDiff and fills it with title3 and yearDiff. The other
     * branch uses title_already with title3 only, so its wording never varies with the count.
     */
    override fun getSolarOtherSingleText(): String {
        return if (isCountDown)
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_anniversary,
                yearDiff,
                title3,
                yearDiff
            )
        else
            resources.getString(R.string.title_already, title3)
    }

    override fun getLunarOtherSingleText(): String {
        return if (isCountDown)
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_anniversary,
                yearDiff,
                title3,
                yearDiff
            )
        else
            resources.getString(R.string.title_already, title3)
    }


    /**
     * Recurring texts never use yearDiff. Both branches pass only title3, to either
     * title_distance_still_some_left or title_already.
     */
    override fun getSolarOtherRecurringText(): String {
        return if (isCountDown)
            resources.getString(R.string.title_distance_still_some_left, title3)
        else
            resources.getString(R.string.title_already, title3)
    }

    override fun getLunarOtherRecurringText(): String {
        return if (isCountDown)
            resources.getString(R.string.title_distance_still_some_left, title3)
        else
            resources.getString(R.string.title_already, title3)
    }

    /**
     * Other-year single texts match the other-day single texts, including the argument order
     * title3 then yearDiff.
     */
    override fun getSolarOtherYearSingleText(): String {
        return if (isCountDown)
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_anniversary,
                yearDiff,
                title3,
                yearDiff
            )
        else
            resources.getString(R.string.title_already, title3)
    }

    override fun getLunarOtherYearSingleText(): String {
        return if (isCountDown)
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_anniversary,
                yearDiff,
                title3,
                yearDiff
            )
        else
            resources.getString(R.string.title_already, title3)
    }

    /**
     * Other-year recurring texts match the other-day recurring texts and likewise take no count.
     */
    override fun getSolarOtherYearRecurringText(): String {
        return if (isCountDown)
            resources.getString(R.string.title_distance_still_some_left, title3)
        else
            resources.getString(R.string.title_already, title3)
    }

    override fun getLunarOtherYearRecurringText(): String {
        return if (isCountDown)
            resources.getString(R.string.title_distance_still_some_left, title3)
        else
            resources.getString(R.string.title_already, title3)
    }

    /**
     * The recurring today title uses the same resource on both branches, matching the single today
     * title.
     */
    override fun getSolarTodayRecurringTitle(): String {
        return if (isCountDown)
            resources.getString(R.string.today)

        else
            resources.getString(R.string.today)

    }

    /**
     * The recurring today subtitle still shows the year count, although the recurring today text
     * omits it.
     */
    override fun getSolarTodayRecurringSubtitle(): String {
        return if (isCountDown)
            resources.getQuantityString(R.plurals.anniversary_year_number, yearDiff, yearDiff)
        else
            resources.getQuantityString(R.plurals.anniversary_year_number, yearDiff, yearDiff)

    }

    /**
     * The today detail follows the same dateTime-or-dtStart choice as the other-day details,
     * formatted with formatDate2.
     */
    override fun getSolarTodayRecurringDetail(): String {

        return if (isCountDown)
            formatDate2(dateTime)
        else
            formatDate2(dtStart)
    }

    override fun getLunarTodayRecurringTitle(): String {
        return if (isCountDown)
            resources.getString(R.string.today)
        else
            resources.getString(R.string.today)

    }

    override fun getLunarTodayRecurringSubtitle(): String {
        return if (isCountDown)
            resources.getQuantityString(R.plurals.anniversary_year_number, yearDiff, yearDiff)
        else
            resources.getQuantityString(R.plurals.anniversary_year_number, yearDiff, yearDiff)

    }

    /**
     * The lunar recurring today detail differs from the solar one only in using getLunarDate.
     */
    override fun getLunarTodayRecurringDetail(): String {

        return if (isCountDown)
            getLunarDate(dateTime)
        else
            getLunarDate(dtStart)
    }

    override fun getSolarTodaySingleDetail(): String {

        return if (isCountDown)
            formatDate2(dateTime)
        else
            formatDate2(dtStart)
    }

    /**
     * The lunar single today detail passes dateTime when counting down and dtStart otherwise,
     * rendered through getLunarDate.
     */
    override fun getLunarTodaySingleDetail(): String {
        return if (isCountDown)
            getLunarDate(dateTime)
        else
            getLunarDate(dtStart)
    }
}
