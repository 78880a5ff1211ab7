package calendar.year

import android.widget.TextView
import app.yearview.YearView
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.oplus.calendar.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Job 2: the month page's back arrow opens the year view, titled with the current year. */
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
    }
}
