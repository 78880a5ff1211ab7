package calendar.year

import android.text.format.DateUtils
import android.widget.TextView
import app.yearview.YearView
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** Job 2: the month page's back arrow opens the year view, titled with the current year; a month tapped there opens, in the mode left. */
@RunWith(RobolectricTestRunner::class)
class YearFragmentTest {

    @Test
    fun backArrowOpensTheYear() {
        val activity = MainScreen.start("Dentist")
        activity.findViewById<android.view.View>(R.id.tab_back).performClick()
        Device.settle()

        val year = Calendar.getInstance().apply { timeInMillis = MainScreen.now }.get(Calendar.YEAR).toString()
        val title = activity.findViewById<TextView>(R.id.large_title).text.toString()
        assertTrue(title, title.startsWith(year))
        assertTrue(Device.shownViews<YearView>(activity.window.decorView).isNotEmpty())

        Device.shownViews<YearView>(activity.window.decorView).first().selectMonth(2) // March
        Device.settle()
        val march = Calendar.getInstance().apply { timeInMillis = MainScreen.now; set(Calendar.MONTH, Calendar.MARCH) }.timeInMillis
        assertEquals(
            DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), march, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR),
            activity.findViewById<TextView>(R.id.large_title).text.toString()
        )
        assertTrue(activity.findViewById<android.view.View>(R.id.monthView).run { isShown && height > 0 })
        // The year view's subtitle (the year, its dots) is not left over the month's title.
        assertTrue(year !in Device.shownTexts(activity.window.decorView))

        // From the week view, a month tapped in the year opens the week view again.
        MainScreen.pickMonthType(activity, 3)
        activity.findViewById<android.view.View>(R.id.tab_back).performClick()
        Device.settle(advanceClock = true)
        Device.shownViews<YearView>(activity.window.decorView).first().selectMonth(9) // October
        Device.settle()
        assertTrue(activity.calendarFragment.pageMap[2]!!.getFragment().isVisible)
        assertTrue(Device.shownViews<YearView>(activity.window.decorView).isEmpty())
    }
}
