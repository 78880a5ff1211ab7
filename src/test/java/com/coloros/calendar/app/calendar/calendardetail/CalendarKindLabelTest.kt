/*
 * Drives the detail page's view model with one calendar entity after another and reads the label
 * it derives, with one assertion for each kind.
 */
package com.coloros.calendar.app.calendar.calendardetail

import com.android.calendar.ui.main.mine.LeftDrawerAdapter
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.CalendarRepository

/** Job 52's rule for the kind that a calendar's detail page names: mail, CalDAV, DingDing, TT, URL subscription or personal. */
@RunWith(RobolectricTestRunner::class)
class CalendarKindLabelTest {

    @Test
    fun eachCalendarIsNamedByItsKind() {
        val app = RuntimeEnvironment.getApplication()
        val page = CalendarDetailViewModel(app, CalendarRepository.getInstance())
        // Replaces the page's entity, runs the labelling, and returns the result. The subscription
        // flag is 1 only when a URL is given, so a missing URL makes an unsubscribed calendar.
        fun kind(account: String, type: String, subscribeUrl: String? = null): String? {
            page.calendarEntity.value = CalendarEntity().apply {
                accountName = account; accountType = type
                isSubscribe = if (subscribeUrl == null) 0 else 1; this.subscribeUrl = subscribeUrl
            }
            page.setCalendarBelong()
            return page.calendarTypeName.value
        }
        val calDav = app.getString(R.string.account_type)

        assertEquals(app.getString(R.string.email_account_13new), kind("me@work.example", "com.android.exchange"))
        assertEquals(app.getString(R.string.caldav_account_13new), kind("me@dav.example", calDav))
        val dingDing = app.getString(R.string.dingding_calendar_only_cn)
        // The account type is the same as in the CalDAV case, so only the account name equal to
        // the DingDing label changes the kind.
        assertEquals(dingDing, kind(dingDing, calDav))
        // A subscription whose URL starts with the TT events URL, even with a query added, is
        // named TT.
        assertEquals(app.getString(R.string.tt_calendar), kind("heytap", "com.heytap", LeftDrawerAdapter.getTtEventsUrl() + "?team=1"))
        // A subscription at any other URL, under the same account, is named a URL calendar.
        assertEquals(app.getString(R.string.url_calendar), kind("heytap", "com.heytap", "https://example.org/holidays.ics"))
        // The same account with no subscription falls through to a personal calendar.
        assertEquals(app.getString(R.string.personal_calendar), kind("heytap", "com.heytap"))
    }
}
