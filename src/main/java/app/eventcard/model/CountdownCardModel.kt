package app.eventcard.model

import com.android.calendar.seedling.countdowncard.CountdownCardHelper
import com.coloros.calendar.app.event.eventcard.CardType
import com.oplus.calendar.R
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * Passes true where BirthdayCardModel passes countDown and false where it passes isContacts, so
 * both are fixed for every instance.
 */
class CountdownCardModel(
    id: Long,
    title: String,
    date: Long,
    dtStart: Long,
    isLunar: Boolean,
    isLocal: Boolean,
    background: String,
    style: String
) : CovertDataModel(
    id,
    title,
    date,
    dtStart,
    isLunar,
    isLocal,
    CardType.COUNTDOWN.type,
    true,
    background,
    style,
    false
) {
    /**
     * Every detail property uses date, and dtStart is never read in this class.
     */
    override val solarOtherYearRecurringDetail: String
        get() = formatDate2(date)

    override val lunarTodaySingleDetail: String
        get() = getLunarDate(date)

    override val solarTodaySingleDetail: String
        get() = formatDate2(date)

    override val lunarTodayRecurringDetail: String
        get() = getLunarDate(date)

    override val solarTodayRecurringDetail: String
        get() = formatDate2(date)

    override val lunarOtherSingleDetail: String
        get() = getLunarDate(date)

    override val solarOtherSingleDetail: String
        get() = formatDate2(date)

    override val lunarOtherRecurringDetail: String
        get() = getLunarDate(date)

    override val solarOtherRecurringDetail: String
        get() = formatDate2(date)

    override val lunarOtherYearSingleDetail: String
        get() = getLunarDate(date)

    override val solarOtherYearSingleDetail: String
        get() = formatDate2(date)

    override val lunarOtherYearRecurringDetail: String
        get() = getLunarDate(date)

    override val lunarTodaySingleTitle: String
        get() = resources.getString(R.string.today)
    override val solarTodaySingleTitle: String
        get() = resources.getString(R.string.today)
    override val solarTodayRecurringTitle: String
        get() = resources.getString(R.string.today)

    override val lunarTodayRecurringTitle: String
        get() = resources.getString(R.string.today)

    /**
     * absoluteValue makes past and future counts display alike, e.g. dayDiff -3 and 3 both show
     * "3". The subtitle carries the direction.
     */
    override val solarOtherSingleTitle: String
        get() = dayDiff.absoluteValue.toString()

    override val lunarOtherSingleTitle: String
        get() = dayDiff.absoluteValue.toString()

    override val solarOtherRecurringTitle: String
        get() = dayDiff.absoluteValue.toString()

    override val lunarOtherRecurringTitle: String
        get() = dayDiff.absoluteValue.toString()

    override val solarOtherYearSingleTitle: String
        get() = dayDiff.absoluteValue.toString()

    override val lunarOtherYearSingleTitle: String
        get() = dayDiff.absoluteValue.toString()

    override val solarOtherYearRecurringTitle: String
        get() = dayDiff.absoluteValue.toString()

    override val lunarOtherYearRecurringTitle: String
        get() = dayDiff.absoluteValue.toString()

    /**
     * Only a positive dayDiff uses the day plural, while zero and negative values use
     * card_day_befor. Both take abs(dayDiff) as quantity, e.g. -3 picks the form for 3.
     */
    override val lunarOtherSingleSubtitle: String
        get() = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override val solarOtherYearRecurringSubtitle: String
        get() = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }


    override val lunarOtherYearSingleSubtitle: String
        get() = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override val lunarOtherYearRecurringSubtitle: String
        get() = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override val solarOtherYearSingleSubtitle: String
        get() = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override val solarOtherRecurringSubtitle: String
        get() = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override val lunarOtherRecurringSubtitle: String
        get() = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override val solarOtherSingleSubtitle: String
        get() = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    /**
     * Today subtitles have no sign check and always use the day plural with abs(dayDiff).
     */
    override val solarTodaySingleSubtitle: String
        get() = resources.getQuantityString(R.plurals.day, abs(dayDiff))

    override val lunarTodaySingleSubtitle: String
        get() = resources.getQuantityString(R.plurals.day, abs(dayDiff))

    override val lunarTodayRecurringSubtitle: String
        get() = resources.getQuantityString(R.plurals.day, abs(dayDiff))

    override val solarTodayRecurringSubtitle: String
        get() = resources.getQuantityString(R.plurals.day, abs(dayDiff))

    /**
     * Today texts are title3 with no added wording.
     */
    override val solarTodayRecurringText: String
        get() = title3

    override val lunarTodayRecurringText: String
        get() = title3

    override val solarTodaySingleText: String
        get() = title3

    override val lunarTodaySingleText: String
        get() = title3

    /**
     * CountdownCardHelper.isFast is read on every access, so the chosen string follows its current
     * value. For a dayDiff of zero or less, the text is title3 alone.
     */
    override val solarOtherYearRecurringText: String
        get() = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            // title3 is the only format argument for both string variants.
            resources.getString(res, title3)
        } else {
            title3
        }

    override val lunarOtherYearRecurringText: String
        get() = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            title3
        }

    override val solarOtherYearSingleText: String
        get() = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            title3
        }

    override val lunarOtherYearSingleText: String
        get() = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            title3
        }

    override val solarOtherRecurringText: String
        get() = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            title3
        }

    override val lunarOtherRecurringText: String
        get() = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            title3
        }

    override val solarOtherSingleText: String
        get() = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left
            resources.getString(res, title3)
        } else {
            title3
        }

    override val lunarOtherSingleText: String
        get() = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left
            resources.getString(res, title3)
        } else {
            title3
        }
}
