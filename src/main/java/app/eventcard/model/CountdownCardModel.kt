/*
 * Supplies the count-down card's display strings as overrides of CovertDataModel, covering the
 * same date kind, day case, recurrence and slot combinations as the other card models. The
 * constructor fixes the card type to CardType.COUNTDOWN.type, sets the count-down flag to true and
 * the contacts flag to false. Here the sign of dayDiff chooses the wording, while its absolute
 * value is what gets shown, so one card can describe days before or after its date. Strings are
 * rebuilt on each call from inherited state and from CountdownCardHelper.isFast, and nothing is
 * cached.
 */
package app.eventcard.model

import com.android.calendar.seedling.countdowncard.CountdownCardHelper
import com.coloros.calendar.app.event.eventcard.CardType
import com.oplus.calendar.R
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * Takes no count-down or contacts parameter, so callers cannot change those two flags on this
 * card.
 */
class CountdownCardModel(
    id: Long,
    title: String,
    dateTime: Long,
    dtStart: Long,
    isLunar: Boolean,
    isLocal: Boolean,
    background: String,
    style: String
) : CovertDataModel(
    id,
    title,
    dateTime,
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
     * Every detail property uses dateTime, and dtStart is never read in this class.
     */
    override fun getSolarOtherYearRecurringDetail(): String
        = formatDate2(dateTime)

    override fun getLunarTodaySingleDetail(): String
        = getLunarDate(dateTime)

    override fun getSolarTodaySingleDetail(): String
        = formatDate2(dateTime)

    override fun getLunarTodayRecurringDetail(): String
        = getLunarDate(dateTime)

    override fun getSolarTodayRecurringDetail(): String
        = formatDate2(dateTime)

    override fun getLunarOtherSingleDetail(): String
        = getLunarDate(dateTime)

    override fun getSolarOtherSingleDetail(): String
        = formatDate2(dateTime)

    override fun getLunarOtherRecurringDetail(): String
        = getLunarDate(dateTime)

    override fun getSolarOtherRecurringDetail(): String
        = formatDate2(dateTime)

    override fun getLunarOtherYearSingleDetail(): String
        = getLunarDate(dateTime)

    override fun getSolarOtherYearSingleDetail(): String
        = formatDate2(dateTime)

    override fun getLunarOtherYearRecurringDetail(): String
        = getLunarDate(dateTime)

    /**
     * Today titles always return the localized R.string.today text.
     */
    override fun getLunarTodaySingleTitle(): String
        = resources.getString(R.string.today)
    override fun getSolarTodaySingleTitle(): String
        = resources.getString(R.string.today)
    override fun getSolarTodayRecurringTitle(): String
        = resources.getString(R.string.today)

    override fun getLunarTodayRecurringTitle(): String
        = resources.getString(R.string.today)

    /**
     * Titles show the magnitude of dayDiff as plain digits, so both -5 and 5 become "5"; the
     * direction appears only in the subtitle.
     */
    override fun getSolarOtherSingleTitle(): String
        = dayDiff.absoluteValue.toString()

    override fun getLunarOtherSingleTitle(): String
        = dayDiff.absoluteValue.toString()

    override fun getSolarOtherRecurringTitle(): String
        = dayDiff.absoluteValue.toString()

    override fun getLunarOtherRecurringTitle(): String
        = dayDiff.absoluteValue.toString()

    override fun getSolarOtherYearSingleTitle(): String
        = dayDiff.absoluteValue.toString()

    override fun getLunarOtherYearSingleTitle(): String
        = dayDiff.absoluteValue.toString()

    override fun getSolarOtherYearRecurringTitle(): String
        = dayDiff.absoluteValue.toString()

    override fun getLunarOtherYearRecurringTitle(): String
        = dayDiff.absoluteValue.toString()

    /**
     * A positive dayDiff chooses R.plurals.day and a zero or negative one chooses
     * R.plurals.card_day_befor, each given abs(dayDiff) only as the quantity. For example, dayDiff
     * -5 chooses the card_day_befor form for 5, while 3 chooses the day form for 3. No number is
     * written into either string.
     */
    override fun getLunarOtherSingleSubtitle(): String
        = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override fun getSolarOtherYearRecurringSubtitle(): String
        = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }


    override fun getLunarOtherYearSingleSubtitle(): String
        = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override fun getLunarOtherYearRecurringSubtitle(): String
        = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override fun getSolarOtherYearSingleSubtitle(): String
        = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override fun getSolarOtherRecurringSubtitle(): String
        = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override fun getLunarOtherRecurringSubtitle(): String
        = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    override fun getSolarOtherSingleSubtitle(): String
        = if (dayDiff > 0) {
            resources.getQuantityString(R.plurals.day, abs(dayDiff))
        } else {
            resources.getQuantityString(R.plurals.card_day_befor, abs(dayDiff))
        }

    /**
     * Today subtitles always use R.plurals.day with abs(dayDiff) and ignore its sign, unlike the
     * other day cases.
     */
    override fun getSolarTodaySingleSubtitle(): String
        = resources.getQuantityString(R.plurals.day, abs(dayDiff))

    override fun getLunarTodaySingleSubtitle(): String
        = resources.getQuantityString(R.plurals.day, abs(dayDiff))

    override fun getLunarTodayRecurringSubtitle(): String
        = resources.getQuantityString(R.plurals.day, abs(dayDiff))

    override fun getSolarTodayRecurringSubtitle(): String
        = resources.getQuantityString(R.plurals.day, abs(dayDiff))

    /**
     * Today texts are title3 unchanged, with no count-down wording.
     */
    override fun getSolarTodayRecurringText(): String
        = title3

    override fun getLunarTodayRecurringText(): String
        = title3

    override fun getSolarTodaySingleText(): String
        = title3

    override fun getLunarTodaySingleText(): String
        = title3

    /**
     * Only a positive dayDiff gets the count-down message. CountdownCardHelper.isFast chooses
     * between the _fast and regular variants, both formatted with title3, and because it is read
     * on every call a change to it shows up the next time the text is built.
     */
    override fun getSolarOtherYearRecurringText(): String
        = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            // A zero or negative dayDiff shows title3 alone, matching the Today texts.
            title3
        }

    override fun getLunarOtherYearRecurringText(): String
        = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            title3
        }

    override fun getSolarOtherYearSingleText(): String
        = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            title3
        }

    override fun getLunarOtherYearSingleText(): String
        = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            title3
        }

    /**
     * Other-day texts repeat the same positive-dayDiff rule and the same isFast choice as the
     * OtherYear texts.
     */
    override fun getSolarOtherRecurringText(): String
        = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            title3
        }

    override fun getLunarOtherRecurringText(): String
        = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left

            resources.getString(res, title3)
        } else {
            title3
        }

    /**
     * Single and recurring events get the same text here, unlike the birthday card, where single
     * events add a year count.
     */
    override fun getSolarOtherSingleText(): String
        = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left
            resources.getString(res, title3)
        } else {
            title3
        }

    /**
     * The lunar text matches the solar one exactly, so the date kind changes only the detail line,
     * through getLunarDate.
     */
    override fun getLunarOtherSingleText(): String
        = if (dayDiff > 0) {
            val res = if (CountdownCardHelper.isFast)
                R.string.title_distance_still_some_left_fast
            else R.string.title_distance_still_some_left
            resources.getString(res, title3)
        } else {
            title3
        }
}
