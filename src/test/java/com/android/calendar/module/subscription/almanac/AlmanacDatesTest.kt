package com.android.calendar.module.subscription.almanac

import android.app.job.JobScheduler
import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.module.subscription.almanac.cache.AlmanacFileCache
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel
import com.android.calendar.module.subscription.almanac.worker.enqueueOneTimeGetAlmanacScheduler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.CalendarRepository
import util.TimeUtils
import java.time.LocalDate
import java.time.ZoneId
import kotlin.math.abs

/** Job 31's date rules: the pages the almanac may open, and the next day's reading fetched ahead. */
@RunWith(RobolectricTestRunner::class)
class AlmanacDatesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pagesStayWithinTenYearsAndLoadTheirNeighbours() {
        val model = AlmanacDetailViewModel(app, CalendarRepository.getInstance())
        val today = TimeUtils.getDayStart(System.currentTimeMillis())
        model.updateListAndTime(today)
        assertEquals(listOf(TimeUtils.getPreviousDay(today), today, TimeUtils.getNextDay(today)), model.cachedAlmanac.keys.toList())
        model.updateListAndTime(today + 3_600_000) // the same day again adds nothing
        assertEquals(3, model.adapter.itemCount)

        val last = model.maxDayCalendar.timeInMillis
        model.updateListAndTime(last) // the last day and the one before, nothing after it
        assertTrue(model.cachedAlmanac.containsKey(last) && model.cachedAlmanac.containsKey(TimeUtils.getPreviousDay(last)))
        assertEquals(last, model.cachedAlmanac.lastKey())
        model.updateListAndTime(TimeUtils.getPreviousDay(TimeUtils.getPreviousDay(model.minDayCalendar.timeInMillis))) // before the first day
        assertEquals(5, model.cachedAlmanac.size)
    }

    @Test
    fun newDaysAreNotifiedInListOrder() {
        val model = AlmanacDetailViewModel(app, CalendarRepository.getInstance())
        val inserted = ArrayList<Int>()
        model.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart }
        })
        model.updateListAndTime(System.currentTimeMillis()) // yesterday, today, tomorrow: each notice fits the list so far
        assertEquals(listOf(0, 1, 2), inserted)
    }

    @Test
    fun tomorrowsReadingIsFetchedAheadBeforeItsNoon() {
        val tomorrow = LocalDate.now().plusDays(1)
        // Robolectric keeps the process between tests: a reading another test fetched stays in the cache, empty in a new process.
        AlmanacFileCache::class.java.getDeclaredField("almanacs").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        AlmanacFileCache::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, true)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the framework's clock (which the scheduler reads) shows today too
        val now = System.currentTimeMillis()
        runBlocking { enqueueOneTimeGetAlmanacScheduler(app) }

        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(10001)!!
        assertEquals(tomorrow.toString(), job.extras.getString("date"))
        val noon = tomorrow.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertTrue(abs(job.maxExecutionDelayMillis - (noon - now)) < 60_000) // done by tomorrow noon
        assertTrue(job.minLatencyMillis in 15 * 60_000L..job.maxExecutionDelayMillis) // not at once: after a quarter of an hour at least
    }
}
