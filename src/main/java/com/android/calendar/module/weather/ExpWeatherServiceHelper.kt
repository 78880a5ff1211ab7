/*
 * Decides when the month view shows a weather-service recommendation card, records how the user
 * dismisses it, reports card exposure and keeps a subscribed card refreshed. shouldShowCard reads
 * two JSON records from CalendarPreferences: the close record written by saveCloseCount and the
 * reject record written by recordCloseAction. It compares their day and five-part time slot with
 * the current time. exportWeatherReport finds where the card sits in the list and, if it is on
 * screen, reportCardShow posts an exposure report two seconds later on the main thread.
 * attachViewModel starts a 10-minute refresh loop that re-posts itself while subscribed, and
 * setContext must be called before the install dialog or setAlarm can do anything.
 */
package com.android.calendar.module.weather

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import app.packages.PackageUtils
import app.datetime.DateUtils2
import app.report.PageReporter
import app.ui.message.MessageHelper
import app.util.AppContextHolder
import app.util.VersionUtil
import calendar.settings.CalendarPreferences
import com.android.calendar.oppo.removableapp.RemovableAppHelper
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendExportWeatherItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubExportWeatherItemViewModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubExportWeatherResponse
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.google.gson.Gson
import com.oplus.calendar.R
import kotlin.jvm.internal.Ref
import log.Logger2 as Logger
import java.lang.ref.WeakReference
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar

object ExpWeatherServiceHelper {
    val stageHours: List<Int> = listOf(0, 7, 12, 16, 20)

    // Start and end (hour, minute, second) of each daily stage
    private val stage0Start = listOf(0, 0, 0)
    private val stage0End = listOf(6, 59, 59)
    private val stage1Start = listOf(7, 0, 0)
    private val stage1End = listOf(11, 59, 59)
    private val stage2Start = listOf(12, 0, 0)
    private val stage2End = listOf(15, 59, 59)
    private val stage3Start = listOf(16, 0, 0)
    private val stage3End = listOf(19, 59, 59)
    private val stage4Start = listOf(20, 0, 0)
    private val stage4End = listOf(23, 59, 59)

    /**
     * Held weakly, so the context can still be collected; once it is gone, or before setContext is
     * called, the install dialog and setAlarm silently do nothing.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Bound to the main looper, so the delayed report and the scheduled refresh both run on the
     * main thread.
     */
    private var reportHandler = Handler(Looper.getMainLooper())
    /**
     * Either "recommend" or "subscribe". It is written by reportCardShow and read only when the
     * delayed report fires, so the last call before firing decides what is sent.
     */
    private var cardType = "recommend"
    /**
     * Captured from the subscribed card's view model; it stays null for the recommendation card.
     */
    private var weatherContent: SubExportWeatherResponse.ContentModel? = null
    /**
     * A single runnable instance is kept so removeCallbacks can find and cancel the pending post.
     */
    private val reportRunnable = Runnable { sendShowReport() }
    private var scheduleHandler = Handler(Looper.getMainLooper())
    private val scheduledRunnable = Runnable { refreshScheduledReport() }
    private var viewModel: MonthFragmentViewModel? = null

    /**
     * For a subscribed card, card_state is "1" only when the captured content has cardType 1;
     * otherwise it is "0", including when no content was captured.
     */
    private fun sendShowReport() {
        Logger.info("ExpWeatherServiceHelper", "mExpWeatherReportRunnable, mCardType:$cardType")
        val application: Application = OPlusCalendarApplication.getApplicationInstance()
        val extraParams = LinkedHashMap<String, String>()
        extraParams["show_weather_card"] = cardType
        if (cardType == "subscribe") {
            val state = if (weatherContent?.cardType == 1) "1" else "0"
            extraParams.put("card_state", state)
        }
        PageReporter.reportEventMap(application, extraParams)
    }

    fun shouldShowCard(): Boolean {
        if (!CalendarUtils2.isEnabledByDefault()) {
            return false
        }
        if (!isWeatherServiceSupported() || CalendarPreferences.instance.isExpWeatherSubscribed || CalendarPreferences.instance.isWorkVersion) {
            Logger.info("ExpWeatherServiceHelper", "hide, subscribed or not support")
            return false
        }
        // rejectLocationCount is raised by every recordCloseAction call. From the third rejection
        // on, the card stays hidden whatever the saved times say.
        if (CalendarPreferences.instance.rejectLocationCount >= 3) {
            Logger.info("ExpWeatherServiceHelper", "hide, rejected three times")
            return false
        }
        val currentTimeMillis = System.currentTimeMillis()
        val savedCloseData = getSavedCloseData()
        val savedRejectStage = getSavedRejectStage()
        // A reject record with a non-empty slot takes precedence, and saveCloseCount empties it,
        // so a rejection made since the last close is what counts. With no saved data the time is
        // 0, which is never the same day, so the card shows. Example: closed at 08:30 (slot 7_12),
        // now 10:00 gives false, while now 12:05 (slot 12_16) gives true.
        if (savedCloseData.closeCount < 3) {
            var closeTime = savedRejectStage.lastCloseTime
            var stageType = savedRejectStage.lastCloseStageType
            if (stageType.isEmpty()) {
                closeTime = savedCloseData.lastCloseTime
                stageType = savedCloseData.lastCloseStageType
            }
            if (!isSameDay(currentTimeMillis, closeTime)) {
                Logger.info("ExpWeatherServiceHelper", "show, not same day")
                return true
            } else if (stageType != getCurrentTimeSlot()) {
                Logger.info("ExpWeatherServiceHelper", "show, stage change")
                return true
            }
        } else if (currentTimeMillis >= savedCloseData.lastCloseTime + 3 * 24 * 60 * 60 * 1000) {
            Logger.info("ExpWeatherServiceHelper", "show, three days later")
            return true
        }
        return false
    }

    /**
     * Two instants count as the same day when DateUtils2.formatDate renders them as equal strings.
     */
    private fun isSameDay(currentTimeMillis: Long, closeTime: Long): Boolean {
        return DateUtils2.formatDate(currentTimeMillis) ==
                DateUtils2.formatDate(closeTime)
    }

    /**
     * Requires the weather service package at version code 15005000 or higher. Any throwable, such
     * as the package not being installed, yields false.
     */
    fun isWeatherServiceSupported(): Boolean {
        return try {
            val info = OPlusCalendarApplication.getApplicationInstance().packageManager
                .getPackageInfo("com.coloros.weather.service", 0)
            info.longVersionCode >= 15005000L
        } catch (e: Throwable) {
            Logger.warn("ExpWeatherServiceHelper", "isSupport e:" + e.message)
            false
        }
    }

    /**
     * Ref holders let the forEachIndexed lambda hand results back to exportWeatherReport. If
     * several cards of one kind exist, the last index wins.
     */
    private fun recordItemIndex(
        recIndex: Ref.IntRef,
        subIndex: Ref.IntRef,
        subViewModel: Ref.ObjectRef<BaseItemViewModel<*>?>,
        index: Int,
        item: BaseItemViewModel<*>
    ) {
        if (item is MonthRecommendExportWeatherItemViewModel) {
            recIndex.element = index
        } else if (item is MonthSubExportWeatherItemViewModel) {
            subIndex.element = index
            subViewModel.element = item
        }
    }

    fun attachViewModel(monthFragmentViewModel: MonthFragmentViewModel?) {
        if (!CalendarUtils2.isEnabledByDefault()) {
            return
        }
        // Attaching null, or attaching while unsubscribed, stops the refresh and clears the kept
        // view model.
        if (!CalendarPreferences.instance.isExpWeatherSubscribed || monthFragmentViewModel == null) {
            // Attaching null, or attaching while unsubscribed, stops the refresh and clears the
            // kept view model.
            cancelScheduledRunnable()
            viewModel = null
        } else {
            // The latest view model replaces the kept one, so a screen that is gone is not kept.
            viewModel = monthFragmentViewModel
            // Cancelling before posting keeps at most one refresh pending, so repeated attaches do
            // not stack parallel loops.
            cancelScheduledRunnable()
            Logger.info("ExpWeatherServiceHelper", "mExpWeaScheduledRunnable start")
            postScheduledReport()
        }
    }

    private fun refreshScheduledReport() {
        Logger.info("ExpWeatherServiceHelper", "mExpWeaScheduledRunnable")
        // Returning without re-posting ends the loop once the subscription is gone.
        if (!CalendarPreferences.instance.isExpWeatherSubscribed) {
            viewModel = null
            return
        }
        ExpWeatherService.forceUpdate()
        viewModel?.addAsyncExportSubWeather(true)
        // Re-posting itself keeps the refresh running every 10 minutes until
        // cancelScheduledRunnable removes it or the subscription ends.
        postScheduledReport()
    }

    private fun postScheduledReport() {
        // Refresh every 10 minutes
        scheduleHandler.postDelayed(
            scheduledRunnable,
            600000L
        )
    }

    fun exportWeatherReport(
        itemList: MonthFragmentViewModel.ObservableCardList<BaseItemViewModel<*>>,
        binding: FragmentMonthContentBinding?
    ) {
        // -1 marks that no card of that kind exists in the list.
        val recIndex = Ref.IntRef()
        recIndex.element = -1
        val subIndex = Ref.IntRef()
        subIndex.element = -1
        val subViewModel = Ref.ObjectRef<BaseItemViewModel<*>?>()
        itemList.forEachIndexed { index, item ->
            recordItemIndex(recIndex, subIndex, subViewModel, index, item)
        }
        if (binding == null) {
            return
        }
        // The recycler view must use a LinearLayoutManager (or a subclass) for this cast to
        // succeed.
        val manager = binding.recyclerView.layoutManager as LinearLayoutManager
        val firstVisiblePosition =
            manager.findFirstVisibleItemPosition()
        val lastVisiblePosition = manager.findLastVisibleItemPosition()
        Logger.info(
            "MonthFragment",
            "exportWeatherReport, recIndex:" + recIndex.element + ", subIndex:" + subIndex.element + ", firstVisible:" + firstVisiblePosition + ", lastVisiblePosition:" + lastVisiblePosition + " "
        )
        if (recIndex.element != -1 || subIndex.element != -1) {
            // The recommendation card takes priority. Example: visible rows 0..4 with recIndex 2
            // reports "recommend" even if the subscribed card at 3 is also visible.
            if (firstVisiblePosition <= recIndex.element && recIndex.element <= lastVisiblePosition) {
                reportCardShow()
            } else if (firstVisiblePosition <= subIndex.element && subIndex.element <= lastVisiblePosition) {
                val item = subViewModel.element as MonthSubExportWeatherItemViewModel?
                reportCardShow(item)
            }
        }
    }

    /**
     * Acts as a debounce: each call cancels the pending report and restarts the two-second delay,
     * so only the last card shown within that window is reported.
     */
    fun reportCardShow(itemViewModel: MonthSubExportWeatherItemViewModel? = null) {
        cancelReportRunnable()
        cardType = if (itemViewModel == null) "recommend" else "subscribe"
        Logger.info("ExpWeatherServiceHelper", "expWeatherCardReport, cardType:$cardType")
        // Both fields are set before posting, because sendShowReport reads them only when it
        // fires.
        weatherContent = itemViewModel?.getContentModel()
        reportHandler.postDelayed(reportRunnable, 2000L)
    }

    /**
     * Truncates the current time to the minute, for example 10:15:42.318 becomes 10:15:00.000.
     */
    private fun getStartOfMinute(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Maps the local time to one of five labels matching the stage ranges above, or "" if none
     * matches. The label is saved with each close and compared later by shouldShowCard.
     */
    private fun getCurrentTimeSlot(): String {
        val currentTime = LocalTime.now(ZoneId.systemDefault())

        return when {
            DateUtils2.isWithinTimeRange(currentTime, stage0Start, stage0End) -> "0_7"
            DateUtils2.isWithinTimeRange(currentTime, stage1Start, stage1End) -> "7_12"
            DateUtils2.isWithinTimeRange(currentTime, stage2Start, stage2End) -> "12_16"
            DateUtils2.isWithinTimeRange(currentTime, stage3Start, stage3End) -> "16_20"
            DateUtils2.isWithinTimeRange(currentTime, stage4Start, stage4End) -> "20_24"
            else -> ""
        }
    }

    /**
     * An empty or missing preference makes Gson return null, so the !! throws. The catch then
     * turns that, or malformed JSON, into a fresh record with count 0 and empty slot.
     */
    private fun getSavedRejectStage(): ExpWeatherCloseData {
        return try {
            val json = CalendarPreferences.instance.rejectLocationStage
            val data = Gson().fromJson(json, ExpWeatherCloseData::class.java)
            Logger.info("ExpWeatherServiceHelper", "getSavedRejectStage:$data")
            data!!
        } catch (e: Throwable) {
            Logger.warn("ExpWeatherServiceHelper", "getSavedRejectStage error:" + e.message)
            return ExpWeatherCloseData()
        }
    }

    private fun getSavedCloseData(): ExpWeatherCloseData {
        return try {
            val json = CalendarPreferences.instance.closeExpWeatherData
            val data = Gson().fromJson(json, ExpWeatherCloseData::class.java)
            Logger.info("ExpWeatherServiceHelper", "getSavedCloseData:$data")
            data!!
        } catch (e: Throwable) {
            Logger.warn("ExpWeatherServiceHelper", "getSavedCloseData error:" + e.message)
            return ExpWeatherCloseData()
        }
    }

    /**
     * Counts closes per day, keyed on the day of the first close. Example: closes at 09:10 and
     * 14:00 on one day give count 2; a close on a later day restarts at 1. A third close on the
     * same day triggers the three-day wait in shouldShowCard.
     */
    fun saveCloseCount() {
        val closeData = getSavedCloseData()
        val startOfMinute = getStartOfMinute()
        if (closeData.closeCount == 0) {
            closeData.firstCloseTime = startOfMinute
            closeData.lastCloseTime = startOfMinute
            closeData.closeCount++
        } else if (isSameDay(startOfMinute, closeData.firstCloseTime)) {
            closeData.lastCloseTime = startOfMinute
            closeData.closeCount++
        } else {
            closeData.firstCloseTime = startOfMinute
            closeData.lastCloseTime = startOfMinute
            closeData.closeCount = 1
        }
        closeData.lastCloseStageType = getCurrentTimeSlot()
        CalendarPreferences.instance.closeExpWeatherData = Gson().toJson(closeData)
        // The reject record is emptied so shouldShowCard falls back to this close record.
        CalendarPreferences.instance.rejectLocationStage = Gson().toJson(ExpWeatherCloseData())
        Logger.info(
            "ExpWeatherServiceHelper",
            "saveCloseCount, save:" + CalendarPreferences.instance.closeExpWeatherData
        )
    }

    /**
     * Every call raises the rejection count and stores the current minute and slot as the reject
     * record. The close data is left untouched.
     */
    fun recordCloseAction(close: Boolean = false) {
        if (!CalendarUtils2.isEnabledByDefault()) {
            return
        }
        val times = CalendarPreferences.instance.rejectLocationCount + 1
        CalendarPreferences.instance.rejectLocationCount = times
        val closeData = ExpWeatherCloseData()
        closeData.lastCloseTime = getStartOfMinute()
        closeData.lastCloseStageType = getCurrentTimeSlot()
        CalendarPreferences.instance.rejectLocationStage = Gson().toJson(closeData)
        // The removal event fires when close is true, or on the third or later rejection while
        // unsubscribed. Example: the third call with close false and no subscription has times 3
        // and posts true.
        if (close || (!CalendarPreferences.instance.isExpWeatherSubscribed && times >= 3)) {
            LiveDataBus.get()
                .with("BusKeyExportWeatherRecommendRemove", Boolean::class.java)
                ?.postValue(true)
        }
    }

    fun cancelReportRunnable() {
        reportHandler.removeCallbacks(reportRunnable)
    }

    private fun cancelScheduledRunnable() {
        scheduleHandler.removeCallbacks(scheduledRunnable)
    }

    /**
     * Plain mutable record serialized with Gson. The reject record fills only lastCloseTime and
     * lastCloseStageType, while the close record also tracks closeCount and firstCloseTime.
     */
    class ExpWeatherCloseData {
        var closeCount: Int = 0
        var firstCloseTime: Long = 0L
        var lastCloseTime: Long = 0L
        var lastCloseStageType: String = ""

        override fun toString(): String {
            return "ExpWeatherCloseData(closeCount=$closeCount, firstCloseTime=$firstCloseTime, lastCloseTime=$lastCloseTime, lastCloseStageType='$lastCloseStageType')"
        }
    }

    /**
     * Passing null stores a reference to null, which behaves like a collected context.
     */
    fun setContext(context: Context?) {
        contextRef = WeakReference<Context>(context)
    }

    /**
     * Launches the weather app when it is installed. Otherwise it shows the removable-app install
     * dialog on Android R or later, or a toast on earlier versions.
     */
    fun openWeatherEntry() {
        if (isWeatherAppInstalled()) {
            goWeatherApp()
        } else if (VersionUtil.isAndroidROrLater()) {
            contextRef?.get()?.let { RemovableAppHelper(it, PackageUtils.getWeatherAppPkg()).showInstallDialog() }
        } else {
            MessageHelper.postToast(ResourcesUtils.getString3(R.string.install_weather_title))
        }
    }

    private fun goWeatherApp() {
        // Nothing is launched until ExpWeatherService has a cached model to pass the city and
        // time-zone extras.
        val model = ExpWeatherService.cachedModel ?: return
        try {
            Logger.info("ExpWeatherServiceHelper", "goWeatherApp, weather pkg:" + PackageUtils.getWeatherAppPkg())
            val intent = AppContextHolder.getAppContext().packageManager.getLaunchIntentForPackage(PackageUtils.getWeatherAppPkg())
            intent?.putExtra("city_code", model.cityCode)
            intent?.putExtra("city_name", model.cityName)
            intent?.putExtra("time_zone", model.timeZone)
            intent?.putExtra("province_en", model.provinceName)
            intent?.putExtra("timezone_name", model.timeZoneName)
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than an activity.
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.getAppContext().startActivity(intent)
        } catch (e: Throwable) {
            Logger.error("ExpWeatherServiceHelper", "goWeatherApp error:" + e.message)
        }
    }

    private fun isWeatherAppInstalled(): Boolean {
        return try {
            val packageManager = OPlusCalendarApplication.getApplicationInstance().packageManager
            // getPackageInfo throws NameNotFoundException when the package is absent, which the
            // catch turns into false.
            packageManager.getPackageInfo(PackageUtils.getWeatherAppPkg(), PackageManager.GET_ACTIVITIES)
            true
        } catch (e: Exception) {
            Logger.logException("ExpWeatherServiceHelper", e)
            false
        }
    }

    fun setAlarm() {
        // The hourly alarm is only set for a non-work, unsubscribed build where the feature is
        // enabled.
        if (!CalendarUtils2.isEnabledByDefault() ||
            CalendarPreferences.instance.isWorkVersion || CalendarPreferences.instance.isExpWeatherSubscribed
        ) {
            Logger.info("ExpWeatherServiceHelper", "setAlarm, return")
            return
        }

        contextRef?.get()?.let {
            val intent = Intent(it, ExpAlarmService::class.java)
            val flags = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            val broadcast = PendingIntent.getBroadcast(it, 0, intent, flags)
            val alarmManager = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Cancelling the matching PendingIntent (same target and request code 0) first leaves
            // only one repeating alarm registered.
            alarmManager.cancel(broadcast)

            // First trigger at the start of the next hour, then hourly
            val currentTimeMillis = System.currentTimeMillis()
            // Integer division floors to whole hours since the epoch, then adds one hour. Example:
            // 3,601,500 ms gives (1 + 1) × 3,600,000 = 7,200,000.
            val firstTrigger = (currentTimeMillis / (60 * 60 * 1000L) + 1) * 60 * 60 * 1000L
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                firstTrigger,
                60 * 60 * 1000L,
                broadcast
            )
        }
    }
}
