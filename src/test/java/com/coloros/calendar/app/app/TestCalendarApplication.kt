package com.coloros.calendar.app.app

import app.ui.message.MessageHelper
import android.os.Looper
import app.system.FastClickUtils
import androidx.lifecycle.LiveData
import androidx.startup.InitializationProvider
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.subscriptionplatform.di.CalendarCardDi
import com.oplus.channel.server.utils.ServerDI
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as the tests start it. Robolectric keeps Koin's global context and the default uncaught-exception
 * handler between tests, so each new application starts Koin afresh (what the previous test's work left on the main
 * thread runs first, while that test's Koin is still started), and its crash handler wraps the runner's
 * own handler rather than the previous test's. The last tap's time is cleared as a new process starts it, since each
 * test's clock starts afresh, and so is the app's time zone, which the app reads once a process, and the toast that the
 * app's messages reuse (a new process shows a new one). The card services are registered once a process (a second registration throws) and
 * the card objects keep the first ones, so each later start keeps them. Robolectric drops what is left on the main
 * thread as a test ends: a month load that the previous test's work posted just before waits undelivered in the month's
 * events LiveData, which lives on with the process and posts nothing more while a value waits, so the month grid of every
 * later test would keep an earlier test's events; it is delivered here. The device's stand-in providers are there
 * before the app starts, as on a device: what the app reads once a process (whether the calendar provider serves tasks)
 * is read from them. The device creates the manifest's startup provider before the application, which runs the
 * initializers it names; Robolectric creates no provider, so it is created here.
 */
open class TestCalendarApplication : OPlusCalendarApplication() {
    override fun onCreate() {
        shadowOf(Looper.getMainLooper()).idle()
        val live = LiveData::class.java
        fun field(name: String) = live.getDeclaredField(name).apply { isAccessible = true }
        if (field("mPendingData").get(MonthFragmentViewModel.eventLiveData) !== field("NOT_SET").get(null))
            (field("mPostValueRunnable").get(MonthFragmentViewModel.eventLiveData) as Runnable).run()
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(runnerHandler)
        FastClickUtils.resetLastClickTime()
        MessageHelper.toast = null
        ProviderStubs.install()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        val cards = ServerDI.singleInstanceMap.toMap()
        CalendarCardDi.unregisterSingletons()
        super.onCreate()
        ServerDI.singleInstanceMap.putAll(cards)
        CalendarUtils2.sFormatter.updateTimeZone(this)
        MainTimeController.updateTimeZone(CalendarUtils2.getLocalTimeZoneId(this, null))
    }

    private companion object {
        val runnerHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    }
}
