package app.eventcard.model

import com.coloros.calendar.app.event.eventcard.CardType
import com.oplus.calendar.R
import format.LocalizedNumberFormatter

/**
 * 生日card 模型类.
 */
class BirthdayCardModel(
    id: Long,
    title: String,
    dateTime: Long,
    dtStart: Long,
    isLunar: Boolean,
    isLocal: Boolean,
    countDown: Boolean,
    background: String,
    style: String,
    isContacts: Boolean
) : CovertDataModel(
    id,
    title,
    dateTime,
    dtStart,
    isLunar,
    isLocal,
    CardType.BIRTHDAY.type,
    countDown,
    background,
    style,
    isContacts
) {

    /**
     * Count-down mode formats date, otherwise dtStart. Every detail property below follows this
     * same split, solar ones through formatDate2 and lunar ones through getLunarDate.
     */
    override val solarOtherYearRecurringDetail: String
        get() = if (isCountDown) {
            formatDate2(date)
        } else {
            formatDate2(dtStart)
        }

    override val lunarTodaySingleDetail: String
        get() = if (isCountDown) {
            getLunarDate(date)
        } else {
            getLunarDate(dtStart)
        }

    override val solarTodaySingleDetail: String
        get() = if (isCountDown) {
            formatDate2(date)
        } else {
            formatDate2(dtStart)
        }

    override val lunarTodayRecurringDetail: String
        get() = if (isCountDown) {
            getLunarDate(date)
        } else {
            getLunarDate(dtStart)
        }

    override val solarTodayRecurringDetail: String
        get() = if (isCountDown) {
            formatDate2(date)
        } else {
            formatDate2(dtStart)
        }

    override val lunarOtherSingleDetail: String
        get() = if (isCountDown) {
            getLunarDate(date)
        } else {
            getLunarDate(dtStart)
        }

    override val solarOtherSingleDetail: String
        get() = if (isCountDown) {
            formatDate2(date)
        } else {
            formatDate2(dtStart)
        }

    override val lunarOtherRecurringDetail: String
        get() = if (isCountDown) {
            getLunarDate(date)
        } else {
            getLunarDate(dtStart)
        }

    override val solarOtherRecurringDetail: String
        get() = if (isCountDown) {
            formatDate2(date)
        } else {
            formatDate2(dtStart)
        }

    override val lunarOtherYearSingleDetail: String
        get() = if (isCountDown) {
            getLunarDate(date)
        } else {
            getLunarDate(dtStart)
        }

    override val solarOtherYearSingleDetail: String
        get() = if (isCountDown) {
            formatDate2(date)
        } else {
            formatDate2(dtStart)
        }

    override val lunarOtherYearRecurringDetail: String
        get() = if (isCountDown) {
            getLunarDate(date)
        } else {
            getLunarDate(dtStart)
        }

    /**
     * Both modes give the same string, as do the other today titles.
     */
    override val lunarTodaySingleTitle: String
        get() = if (isCountDown) {
            resources.getString(R.string.today)
        } else {
            resources.getString(R.string.today)
        }
    override val solarTodaySingleTitle: String
        get() = if (isCountDown) {
            resources.getString(R.string.today)
        } else {
            resources.getString(R.string.today)
        }
    override val solarTodayRecurringTitle: String
        get() = if (isCountDown) {
            resources.getString(R.string.today)
        } else {
            resources.getString(R.string.today)
        }

    override val lunarTodayRecurringTitle: String
        get() = if (isCountDown) {
            resources.getString(R.string.today)
        } else {
            resources.getString(R.string.today)
        }

    /**
     * Count-down mode shows dayDiff, otherwise daysUntil. The matching subtitle uses the same
     * number as its plural quantity, so the unit word agrees with the shown number.
     */
    override val solarOtherSingleTitle: String
        get() = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override val lunarOtherSingleTitle: String
        get() = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override val solarOtherRecurringTitle: String
        get() = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override val lunarOtherRecurringTitle: String
        get() = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override val solarOtherYearSingleTitle: String
        get() = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override val lunarOtherYearSingleTitle: String
        get() = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override val solarOtherYearRecurringTitle: String
        get() = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override val lunarOtherYearRecurringTitle: String
        get() = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    /**
     * Only the plural form is chosen here and no format arguments are passed, so the number itself
     * comes from the title.
     */
    override val lunarOtherSingleSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override val solarOtherYearRecurringSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }


    override val lunarOtherYearSingleSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override val lunarOtherYearRecurringSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override val solarOtherYearSingleSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override val solarOtherSingleSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override val solarOtherRecurringSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override val lunarOtherRecurringSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    /**
     * Both modes give the same text. yearDiff picks the plural form and is also its format
     * argument.
     */
    override val solarTodaySingleSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        }

    override val lunarTodaySingleSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        }

    override val solarTodayRecurringSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        }

    override val lunarTodayRecurringSubtitle: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        }


    override val lunarDays: String
        get() {
            // A yearDiff of zero or less gives an empty string instead of a plural.
            if (yearDiff > 0) {
                // yearDiff is both the plural quantity and the number formatted into the text,
                // e.g. 3 selects the plural form for 3 and also inserts 3.
                val year = resources.getQuantityString(
                    R.plurals.one_full_year_of_life_number,
                    yearDiff,
                    yearDiff
                )
                // When the formatter returns null, the unformatted plural text is returned
                // instead.
                val localizedNumberFormatter = LocalizedNumberFormatter.format(year)
                return localizedNumberFormatter ?: year
            }
            return ""
        }

    /**
     * Recurring today text is title3 alone in both modes, while the single today text adds
     * yearDiff.
     */
    override val solarTodayRecurringText: String
        get() = if (isCountDown) {
            title3
        } else {
            title3
        }

    override val lunarTodayRecurringText: String
        get() = if (isCountDown) {
            title3
        } else {
            title3
        }

    /**
     * title3 and yearDiff fill the format in that order, and yearDiff also picks the plural form.
     */
    override val lunarTodaySingleText: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.title_year_old, yearDiff, title3, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.title_year_old, yearDiff, title3, yearDiff)
        }


    override val solarTodaySingleText: String
        get() = if (isCountDown) {
            resources.getQuantityString(R.plurals.title_year_old, yearDiff, title3, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.title_year_old, yearDiff, title3, yearDiff)
        }

    /**
     * Recurring other-day text never includes yearDiff. Outside count-down mode, title_already is
     * used with title3.
     */
    override val solarOtherYearRecurringText: String
        get() = if (isCountDown) {
            resources.getString(R.string.title_distance_still_some_left, title3)
        } else {
            resources.getString(R.string.title_already, title3)
        }

    override val lunarOtherYearRecurringText: String
        get() = if (isCountDown) {
            resources.getString(R.string.title_distance_still_some_left, title3)
        } else {
            resources.getString(R.string.title_already, title3)
        }

    /**
     * In count-down mode, single other-day text adds yearDiff through a plural. Outside it, the
     * same title_already text as the recurring case is used.
     */
    override val solarOtherYearSingleText: String
        get() = if (isCountDown) {
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_year_old,
                yearDiff,
                title3,
                yearDiff
            )
        } else {
            resources.getString(R.string.title_already, title3)
        }

    override val lunarOtherYearSingleText: String
        get() = if (isCountDown) {
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_year_old,
                yearDiff,
                title3,
                yearDiff
            )
        } else {
            resources.getString(R.string.title_already, title3)
        }

    override val solarOtherRecurringText: String
        get() = if (isCountDown) {
            resources.getString(R.string.title_distance_still_some_left, title3)
        } else {
            resources.getString(R.string.title_already, title3)
        }

    override val lunarOtherRecurringText: String
        get() = if (isCountDown) {
            resources.getString(R.string.title_distance_still_some_left, title3)
        } else {
            resources.getString(R.string.title_already, title3)
        }

    override val solarOtherSingleText: String
        get() = if (isCountDown) {
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_year_old,
                yearDiff,
                title3,
                yearDiff
            )
        } else {
            resources.getString(R.string.title_already, title3)
        }

    override val lunarOtherSingleText: String
        get() = if (isCountDown) {
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_year_old,
                yearDiff,
                title3,
                yearDiff
            )
        } else {
            resources.getString(R.string.title_already, title3)
        }

}
