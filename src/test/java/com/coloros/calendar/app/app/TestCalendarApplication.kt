package com.coloros.calendar.app.app

import org.koin.core.context.stopKoin

/** The app as the tests start it: Robolectric keeps Koin's global context between tests, so each new application starts Koin afresh. */
class TestCalendarApplication : OPlusCalendarApplication() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
