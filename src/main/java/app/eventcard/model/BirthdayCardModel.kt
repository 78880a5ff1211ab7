/*
 * Supplies the birthday card's display strings as overrides of CovertDataModel, one for each
 * combination of solar or lunar date, the Today, Other or OtherYear case, single or recurring
 * event, and the detail, title, subtitle or text slot. The constructor fixes the card type to
 * CardType.BIRTHDAY.type and passes everything else through, including the count-down flag that
 * most overrides branch on. Each string is built from inherited state: dateTime or dtStart for
 * dates, dayDiff or daysUntil for day counts, yearDiff for years, title3 as a message argument,
 * and resources for localized text. No override caches anything, so every call reflects the
 * inherited values at that moment, and nothing in this class calls the overrides itself.
 */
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
     * Count-down mode formats dateTime, otherwise dtStart. Every detail property below follows this
     * same split, solar ones through formatDate2 and lunar ones through getLunarDate.
     */
    override fun getSolarOtherYearRecurringDetail(): String
        = if (isCountDown) {
            formatDate2(dateTime)
        } else {
            formatDate2(dtStart)
        }

    override fun getLunarTodaySingleDetail(): String
        = if (isCountDown) {
            getLunarDate(dateTime)
        } else {
            getLunarDate(dtStart)
        }

    override fun getSolarTodaySingleDetail(): String
        = if (isCountDown) {
            formatDate2(dateTime)
        } else {
            formatDate2(dtStart)
        }

    override fun getLunarTodayRecurringDetail(): String
        = if (isCountDown) {
            getLunarDate(dateTime)
        } else {
            getLunarDate(dtStart)
        }

    override fun getSolarTodayRecurringDetail(): String
        = if (isCountDown) {
            formatDate2(dateTime)
        } else {
            formatDate2(dtStart)
        }

    override fun getLunarOtherSingleDetail(): String
        = if (isCountDown) {
            getLunarDate(dateTime)
        } else {
            getLunarDate(dtStart)
        }

    override fun getSolarOtherSingleDetail(): String
        = if (isCountDown) {
            formatDate2(dateTime)
        } else {
            formatDate2(dtStart)
        }

    override fun getLunarOtherRecurringDetail(): String
        = if (isCountDown) {
            getLunarDate(dateTime)
        } else {
            getLunarDate(dtStart)
        }

    override fun getSolarOtherRecurringDetail(): String
        = if (isCountDown) {
            formatDate2(dateTime)
        } else {
            formatDate2(dtStart)
        }

    override fun getLunarOtherYearSingleDetail(): String
        = if (isCountDown) {
            getLunarDate(dateTime)
        } else {
            getLunarDate(dtStart)
        }

    override fun getSolarOtherYearSingleDetail(): String
        = if (isCountDown) {
            formatDate2(dateTime)
        } else {
            formatDate2(dtStart)
        }

    override fun getLunarOtherYearRecurringDetail(): String
        = if (isCountDown) {
            getLunarDate(dateTime)
        } else {
            getLunarDate(dtStart)
        }

    /**
     * The four Today titles return the localized R.string.today text in either mode, so a today
     * card carries no number in its title slot.
     */
    override fun getLunarTodaySingleTitle(): String
        = if (isCountDown) {
            resources.getString(R.string.today)
        } else {
            resources.getString(R.string.today)
        }
    override fun getSolarTodaySingleTitle(): String
        = if (isCountDown) {
            resources.getString(R.string.today)
        } else {
            resources.getString(R.string.today)
        }
    override fun getSolarTodayRecurringTitle(): String
        = if (isCountDown) {
            resources.getString(R.string.today)
        } else {
            resources.getString(R.string.today)
        }

    override fun getLunarTodayRecurringTitle(): String
        = if (isCountDown) {
            resources.getString(R.string.today)
        } else {
            resources.getString(R.string.today)
        }

    /**
     * Other-day titles show a bare number: dayDiff in count-down mode and daysUntil otherwise.
     * Int.toString gives plain ASCII digits with no locale formatting, so 12 becomes "12" and a
     * negative value keeps its minus sign.
     */
    override fun getSolarOtherSingleTitle(): String
        = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override fun getLunarOtherSingleTitle(): String
        = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override fun getSolarOtherRecurringTitle(): String
        = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override fun getLunarOtherRecurringTitle(): String
        = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override fun getSolarOtherYearSingleTitle(): String
        = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override fun getLunarOtherYearSingleTitle(): String
        = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override fun getSolarOtherYearRecurringTitle(): String
        = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    override fun getLunarOtherYearRecurringTitle(): String
        = if (isCountDown) {
            dayDiff.toString()
        } else {
            daysUntil.toString()
        }

    /**
     * No format arguments are passed, so getQuantityString only chooses the plural form of
     * R.plurals.day for the count and puts no number into the string. The number comes from the
     * matching title, which uses the same dayDiff or daysUntil, for example title "12" with the
     * plural word for 12.
     */
    override fun getLunarOtherSingleSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    /**
     * Same count source as the title in each mode, so the title and subtitle always agree on the
     * quantity used.
     */
    override fun getSolarOtherYearRecurringSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }


    override fun getLunarOtherYearSingleSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override fun getLunarOtherYearRecurringSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override fun getSolarOtherYearSingleSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override fun getSolarOtherSingleSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override fun getSolarOtherRecurringSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    override fun getLunarOtherRecurringSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.day, dayDiff)
        } else {
            resources.getQuantityString(R.plurals.day, daysUntil)
        }

    /**
     * yearDiff is passed twice: once as the quantity that picks the plural form and once as the
     * format argument written into the string. Unlike the day subtitles, the count therefore
     * appears inside the subtitle itself, and the result is the same in both modes.
     */
    override fun getSolarTodaySingleSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        }

    override fun getLunarTodaySingleSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        }

    override fun getSolarTodayRecurringSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        }

    /**
     * The last Today subtitle follows the same yearDiff rule and likewise does not depend on
     * isCountDown.
     */
    override fun getLunarTodayRecurringSubtitle(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
        }


    /**
     * Builds the year text only for a positive yearDiff and passes it through
     * LocalizedNumberFormatter.format. For example, yearDiff 3 formats the plural form for 3 with
     * 3 as its argument, while yearDiff 0 or any negative value returns an empty string.
     */
    override fun getExtraText(): String
        {
            if (yearDiff > 0) {
                val year = resources.getQuantityString(
                    R.plurals.one_full_year_of_life_number,
                    yearDiff,
                    yearDiff
                )
                // format returns a nullable String, which the next line handles.
                val localizedNumberFormatter = LocalizedNumberFormatter.format(year)
                // When the formatter gives null, the unformatted plural string is returned, so a
                // positive yearDiff never produces an empty result.
                return localizedNumberFormatter ?: year
            }
            return ""
        }

    /**
     * Today recurring texts return title3 unchanged in both modes, with no year count added.
     */
    override fun getSolarTodayRecurringText(): String
        = if (isCountDown) {
            title3
        } else {
            title3
        }

    override fun getLunarTodayRecurringText(): String
        = if (isCountDown) {
            title3
        } else {
            title3
        }

    /**
     * Today single texts use the title_year_old plural, with yearDiff choosing the form and title3
     * then yearDiff as format arguments in that order, so the resource's placeholders must expect
     * that order.
     */
    override fun getLunarTodaySingleText(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.title_year_old, yearDiff, title3, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.title_year_old, yearDiff, title3, yearDiff)
        }


    override fun getSolarTodaySingleText(): String
        = if (isCountDown) {
            resources.getQuantityString(R.plurals.title_year_old, yearDiff, title3, yearDiff)
        } else {
            resources.getQuantityString(R.plurals.title_year_old, yearDiff, title3, yearDiff)
        }

    /**
     * In count-down mode the message is title_distance_still_some_left formatted with title3;
     * otherwise it is title_already with title3. Neither message receives a number, so the count
     * is shown only through the title and subtitle.
     */
    override fun getSolarOtherYearRecurringText(): String
        = if (isCountDown) {
            resources.getString(R.string.title_distance_still_some_left, title3)
        } else {
            resources.getString(R.string.title_already, title3)
        }

    override fun getLunarOtherYearRecurringText(): String
        = if (isCountDown) {
            resources.getString(R.string.title_distance_still_some_left, title3)
        } else {
            resources.getString(R.string.title_already, title3)
        }

    /**
     * For single events in count-down mode the plural variant is used, with yearDiff as both the
     * quantity and the second format argument after title3.
     */
    override fun getSolarOtherYearSingleText(): String
        = if (isCountDown) {
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_year_old,
                yearDiff,
                title3,
                yearDiff
            )
        } else {
            // Outside count-down mode single and recurring events share title_already, so the
            // single/recurring split affects only count-down text.
            resources.getString(R.string.title_already, title3)
        }

    override fun getLunarOtherYearSingleText(): String
        = if (isCountDown) {
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_year_old,
                yearDiff,
                title3,
                yearDiff
            )
        } else {
            resources.getString(R.string.title_already, title3)
        }

    /**
     * Other recurring texts follow the same two-message split as the OtherYear recurring ones.
     */
    override fun getSolarOtherRecurringText(): String
        = if (isCountDown) {
            resources.getString(R.string.title_distance_still_some_left, title3)
        } else {
            resources.getString(R.string.title_already, title3)
        }

    override fun getLunarOtherRecurringText(): String
        = if (isCountDown) {
            resources.getString(R.string.title_distance_still_some_left, title3)
        } else {
            resources.getString(R.string.title_already, title3)
        }

    /**
     * Other single texts match the OtherYear single ones: the yearDiff plural in count-down mode,
     * title_already otherwise.
     */
    override fun getSolarOtherSingleText(): String
        = if (isCountDown) {
            resources.getQuantityString(
                R.plurals.title_distance_still_some_left_year_old,
                yearDiff,
                title3,
                yearDiff
            )
        } else {
            resources.getString(R.string.title_already, title3)
        }

    /**
     * The lunar counterpart is identical to the solar one, as with every text pair in this class.
     */
    override fun getLunarOtherSingleText(): String
        = if (isCountDown) {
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
