package com.android.calendar.ui.main.calendar.overview

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.calendar.util.CalendarTime2
import com.android.calendar.agenda.ui.AgendaAdapterHelper
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTodoItemViewModel
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.TimeTextUtils
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskInstanceEntity
import calendar.settings.CalendarPreferences
import log.Logger2
import repository.CalendarRepository
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

class OverAllEventListViewModel(application: Application, model: CalendarRepository) :
    MonthFragmentViewModel(application, model) {

    companion object {
        const val TAG = "OverAllEventListViewModel"
    }

    var dateWeekText: MutableLiveData<String> = MutableLiveData()
    var lunarDateText: MutableLiveData<String> = MutableLiveData()
    var lunarDateTextVisibility = MutableLiveData(View.VISIBLE)

    var titleVisibility = MutableLiveData(View.INVISIBLE)

    /**
     * These fields keep the last arguments passed to initData so that configChangeInitData can
     * rebuild the list after a configuration change.
     */
    private var data: List<EventInfo>? = null
    private var dataToDo: List<TaskInstanceEntity>? = null
    private var dataNoteToDo: List<TodoEntity>? = null
    private var curStartTime: Long? = null
    private var needQueryReminder: Boolean = true

    private fun setLunarDate(text: String) {
        lunarDateText.postValue(text)
    }

    /**
     * From here to the end of the overrides, the inherited hooks for ads, subscription cards and
     * extra content have empty bodies or fixed results, so the month screen's loaders add nothing
     * here; only the suggested-event loader leaves a log line.
     */
    override fun cleanOppoAdCachedWhenHide() {}

    override fun addOppoSubAd(isRefresh: Boolean) {}

    override fun addRealmeSubAd(showSubAd: Boolean, isRefresh: Boolean) {}

    override fun getRealmeAdList(isUseCache: Boolean) {}

    override fun loadSubscriptionCard() {}

    override fun registerReplyCardCallback() {}

    override fun unRegisterCardCallBack() {}

    /**
     * Always reports true, so the inherited today and holiday logic stays enabled.
     */
    override fun showTodayForecastHoliday(): Boolean {
        return true
    }

    override fun checkExpWeatherLoad(): Boolean {
        return false
    }

    override fun loadOppoAdvert(useCache: Boolean) {}

    override fun loadDateAdvert(useCache: Boolean) {}

    override fun addDragItem() {}

    override fun loadExportAD(useCache: Boolean, isRefresh: Boolean) {}

    override suspend fun loadSubContent(isLast: Boolean, isShowPreList: Boolean): Boolean {
        // Returns false without loading anything, reporting that no sub content was added.
        return false
    }

    override suspend fun loadHistoryToday(isForOverview: Boolean, isRefresh: Boolean) {}

    override suspend fun loadCustomHoliday(startTime: Int) {}

    override suspend fun loadExpSubWeather(isForOverview: Boolean) {}

    override suspend fun loadRecommendItemViewModel(isForOverview: Boolean) {}

    override suspend fun loadSuggestEventItemViewModel(isForOverview: Boolean) {
        Logger2.d(TAG, "loadSuggestEventItemViewModel")
    }

    override suspend fun loadRecommendInternetServiceItemViewModel(isForOverview: Boolean) {}

    /**
     * firstList is passed as null on purpose, so the list is always rebuilt from the stored data
     * instead of reusing earlier item view models.
     */
    fun configChangeInitData() {
        initData(
            data,
            dataToDo,
            dataNoteToDo,
            curStartTime,
            null,
            needQueryReminder
        )
    }

    fun initData(
        data: List<EventInfo>? = null,
        dataToDo: List<TaskInstanceEntity>? = null,
        dataNoteToDo: List<TodoEntity>? = null,
        curStartTime: Long? = null,
        firstList: List<BaseItemViewModel<*>>? = null,
        needQueryReminder: Boolean = true
    ) {
        // List notifications are switched off before the items are replaced, so the batch of
        // changes below is not reported item by item.
        observableList.setNotifyEnabled(false)

        // The arguments are stored before anything else so that a later configChangeInitData call
        // sees exactly this call's inputs.
        this.data = data
        this.dataToDo = dataToDo
        this.dataNoteToDo = dataNoteToDo
        this.curStartTime = curStartTime
        this.needQueryReminder = needQueryReminder

        // Without a start time the date header keeps whatever text it already had.
        if (curStartTime != null) {
            setDateWeek(
                OPlusCalendarApplication.getApplicationInstance(),
                curStartTime
            )
        }
        if (firstList.isNullOrEmpty()) {
            observableList.resetItems(false, dataNoteToDo?.map { MonthTodoItemViewModel(this, it) })
            createItems(data ?: emptyList(), true, dataToDo, needQueryReminder)
        } else {
            observableList.setItems(firstList)
        }
    }

    fun setDateWeek(mContext: Context, mCurrentDay: Long) {
        val t = CalendarTime2(CalendarSettings.getLocalTimeZoneId(mContext, null))
        t.set(mCurrentDay)
        val dayTag = TimeTextUtils.getDayTag(t)

        val f = StringBuilder(50)
        val f1 = Formatter(f, Locale.getDefault())
        // Passing the same instant as both start and end formats a single date, shown without a
        // year in the local time zone.
        val dayTime = DateUtils.formatDateRange(
            CustomBaseApplication.getApplication(),
            f1,
            t.toMillis(true),
            t.toMillis(true),
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR,
            t.timezone
        )
        Logger2.d(
            TAG,
            "setDateWeek: mCurrentDay = $mCurrentDay, dayTag = $dayTag, dayTime = $dayTime"
        )
        // The header is the day tag and the date joined by two spaces.
        setDateWeek(dayTag + "  " + dayTime)
        val date = Calendar.getInstance(
            TimeZone.getTimeZone(
                CalendarSettings.getLocalTimeZoneId(
                    mContext,
                    null
                )
            )
        )
        date.timeInMillis = mCurrentDay
        val lunarDateTextTmp: String? = if (CommonUtils.isFoldOverride()) {
            // Calendar.MONTH counts from 0, so 1 is added; for example, March is read as 2 and
            // passed as 3.
            val lunar =
                LunarCalendar.getLunarDate(
                    date[Calendar.YEAR],
                    date[Calendar.MONTH] + 1,
                    date[Calendar.DAY_OF_MONTH]
                )
            CustomBaseApplication.getApplication().resources.getString(R.string.lunar_chinese) + lunar
        } else {
            AgendaAdapterHelper.getLunarDateText(date)
        }
        // The !! throws if the lunar helper returned null.
        setLunarDate(lunarDateTextTmp!!)

        // On fold-override devices, the lunar line shows only when the other-calendar preference
        // equals 1; on other devices it depends on pad mode.
        val lunarDateShowFlag = if (CommonUtils.isFoldOverride()) CalendarPreferences.getInstance().otherCalendarType == 1
        else CalendarNavigation.isPadMode()

        lunarDateTextVisibility.postValue(if (lunarDateShowFlag) View.VISIBLE else View.GONE)

    }

    private fun setDateWeek(text: String) {
        dateWeekText.postValue(text)
    }
}
