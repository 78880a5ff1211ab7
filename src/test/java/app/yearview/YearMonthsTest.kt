package app.yearview

import android.content.res.Configuration
import app.calendar.util.CalendarTime2
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The year view's months: each little month's six weeks start on the chosen first day of the week with the other
 * months' days hidden, only the selected day is marked, and tapping a month opens it on a day that it has.
 */
@RunWith(RobolectricTestRunner::class)
class YearMonthsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun weeksStartOnSunday() = SubscriptionServerState.setServerVersion(0)

    private fun time(year: Int, month: Int, day: Int, zone: String? = null) =
        CalendarTime2(zone ?: CalendarTime2.getDefaultTimeZoneId()).apply { set(day, month, year); normalize(true) }

    /** February 2026 (the 1st is a Sunday) as the year view lays it out: its 42 days, "month/day" where shown. */
    private fun february(withSelection: Boolean = false): List<MiniMonthView.DayCell> {
        val month = MiniMonthView(app, AtomicBoolean()).apply {
            setStyle(MiniMonthView.MiniMonthStyle(app))
            setSelectedDate(time(2026, 1, 10))
            setHasSelection(withSelection)
            populateCells(time(2026, 1, 1).toMillis(true))
        }
        @Suppress("UNCHECKED_CAST")
        return (MiniMonthView::class.java.getDeclaredField("cells").apply { isAccessible = true }.get(month) as Array<MiniMonthView.DayCell>).toList()
    }

    private fun List<MiniMonthView.DayCell>.shown() = map { if (it.visible) "${it.month}/${it.dayOfMonth}" else "" }

    @Test
    fun weeksStartOnTheChosenDayAndOtherMonthsAreHidden() {
        SubscriptionServerState.setServerVersion(1) // Monday
        val mondays = february()
        assertEquals(listOf(1, 26), listOf(mondays[0].month, mondays[0].dayOfMonth))
        assertEquals(List(6) { "" } + (1..28).map { "2/$it" } + List(8) { "" }, mondays.shown())

        SubscriptionServerState.setServerVersion(0) // Sunday
        assertEquals((1..28).map { "2/$it" } + List(14) { "" }, february().shown())
    }

    @Test
    fun onlyTheSelectedDayIsMarked() {
        assertEquals(listOf(10), february(withSelection = true).filter { it.hasSelection }.map { it.dayOfMonth })
        assertEquals(emptyList<Int>(), february().filter { it.hasSelection }.map { it.dayOfMonth })
    }

    @Test
    fun tappingAMonthOpensItOnADayItHas() {
        val year = YearView(app)
        var opened: Long? = null
        year.yearItemClickListener = YearView.OnYearItemClickListener { opened = it }
        year.selectedTime = time(2026, 0, 31, year.timeZone)
        year.selectMonth(-1) // a tap beside the months
        assertEquals(null, opened)
        year.selectMonth(1)
        val day = CalendarTime2(year.timeZone).apply { set(opened!!) }
        assertEquals(listOf(2026, 1, 28), listOf(day.year, day.month, day.monthDay))
    }

    @Test
    fun aResizeAfterARotationLaysTheYearOutAgain() {
        val year = YearView(app)
        val portrait = app.resources.configuration
        fun config(width: Int, height: Int) = Configuration(portrait).apply {
            screenWidthDp = width; screenHeightDp = height
            orientation = if (width > height) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
        }
        year.onConfigurationChanged(config(portrait.screenHeightDp, portrait.screenWidthDp)) // the device turns
        year.layout(year.left, year.top, year.right, year.bottom) // the layout that it asked for is done
        year.onConfigurationChanged(config(portrait.screenHeightDp - 50, portrait.screenWidthDp)) // a narrower window, still landscape
        assertTrue(year.isLayoutRequested)
    }
}
