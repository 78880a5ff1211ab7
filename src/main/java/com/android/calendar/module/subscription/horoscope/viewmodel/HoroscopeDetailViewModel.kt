/*
 * Drives the horoscope detail screen: it fetches one constellation's reading for today or tomorrow
 * from the subscribe server API and spreads the result across LiveData fields that the view
 * observes. loadHoroscopeDetail skips a request when the constellation id has not changed since
 * the last call. It runs the fetch on the IO dispatcher and fills detailLiveData back on the main
 * thread. Only then does it call setConstellationResId and setConstellationMsg, the second of
 * which reads detailLiveData. Click commands turn taps into one-shot events, a save event or a
 * browser launch.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.MetaDataUtils
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.module.subscription.horoscope.ConstellationChooser
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.uikitlib.monthview.DateUtils
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.ConstellationResponse
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.oplus.calendar.R
import command.ClickCommand
import app.event.SingleLiveEvent
import log.Logger2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.CalendarRepository

class HoroscopeDetailViewModel(application: Application, repository: CalendarRepository) :
    OBaseViewModel(application, repository) {
    companion object {
        const val TAG = "HoroscopeDetailViewModel"
        const val DATE_FORMAT_Y_M_D = "yyyy-MM-dd"
        /**
         * Metadata key whose string value is parsed as the URI that webDetailClick opens.
         */
        const val WEB_DETAIL_URL = "webDetailUrl"
    }

    /**
     * Exposes the base class's model, which is the repository passed to the constructor.
     */
    val repository: CalendarRepository
        get() = model

    /**
     * Uses a fixed locale so the date string sent to the server keeps the same shape whatever the
     * device locale; the default time zone still applies.
     */
    private fun getCurrentDate(): String {
        return SimpleDateFormat(DATE_FORMAT_Y_M_D, Locale.CHINA).format(System.currentTimeMillis())

    }

    /**
     * Adds one to DAY_OF_MONTH on a lenient Calendar, so day 31 of a 31-day month rolls over to
     * day 1 of the next month instead of failing.
     */
    private fun getTomorrowDate(): String {
        val currentDate = Date()
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = currentDate
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1)
        val tomorrow: Date = calendar.time
        return SimpleDateFormat(DATE_FORMAT_Y_M_D, Locale.CHINA).format(tomorrow)
    }

    /**
     * Last constellation id requested. It is set before the fetch finishes, so a failed fetch is
     * not retried for the same id until this is reset to null.
     */
    @VisibleForTesting
    var currentConstellId: String? = null

    private var isChange = false

    var showChooseConstellationLD = SingleLiveEvent<Boolean>()

    var saveConfigLD = SingleLiveEvent<Boolean>()

    /**
     * Posts the negation of isChange as a single-delivery event, so the observer reacts once per
     * tap rather than again on resubscription.
     */
    var chooseConstellationClick: ClickCommand<*> = ClickCommand<Boolean> {
        showChooseConstellationLD.postValue(!isChange)
    }

    /**
     * Carries no data; each post tells the view that the values and labels were just rewritten.
     */
    var setMsgKeyValue = MutableLiveData<Unit>()

    /**
     * Uses FLAG_ACTIVITY_NEW_TASK because the intent is started from the application context
     * rather than an activity; a missing browser is logged instead of crashing.
     */
    var webDetailClick: ClickCommand<*> = ClickCommand<Unit> {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(MetaDataUtils.getMetaDataString(WEB_DETAIL_URL))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            OPlusCalendarApplication.getApplicationInstance().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.error(TAG, e)
        }
    }

    /**
     * Latest server model. setConstellationMsg reads its fields, so it must be assigned before
     * that call.
     */
    val detailLiveData = MutableLiveData<ConstellationResponse.ConstellationModel>()
    /**
     * Drawable resource id; stays 0 until a valid constellation id has been applied.
     */
    val constellationImageLD = MutableLiveData(0)
    val constellationNameLD = MutableLiveData<String>()
    val constellationTimeLD = MutableLiveData<String>()
    /**
     * The four Msg fields pair with the four Key fields by position, value beside label.
     */
    val constellationMsg1 = MutableLiveData<String>()// 幸运色/幸运日/方位/幸运月
    val constellationMsg2 = MutableLiveData<String>()// 贵人/幸运物品/幸运色
    val constellationMsg3 = MutableLiveData<String>()// 健康/幸运色/亲密星座/幸运物品
    val constellationMsg4 = MutableLiveData<String>()// 幸运数字/数字/休闲
    val constellationMsg1Key = MutableLiveData<String>()// 幸运色/幸运日/方位/幸运月-key
    val constellationMsg2Key = MutableLiveData<String>()// 贵人/幸运物品/幸运色-key
    val constellationMsg3Key = MutableLiveData<String>()// 健康/幸运色/亲密星座/幸运物品-key
    val constellationMsg4Key = MutableLiveData<String>()// 幸运数字/数字/休闲-key
    /**
     * False only for period "4", where just three pairs are filled.
     */
    val isShowFourItem = MutableLiveData(true)//前四个信息的布局
    val isShowLoves = MutableLiveData(false)//四条信息的布局
    val isShowContent = MutableLiveData(false)//显示正常信息
    val isShowErrorContent = MutableLiveData(false)//显示错误提示
    val isShowDefaultConstellation = MutableLiveData(false)//显示提示设置默认星座

    /**
     * 星座详情
     */
    fun loadHoroscopeDetail(
        period: String,
        constellationId: String,
        defaultConstellationID: String,
        isTomorrow: Boolean = false
    ) {
        // Computed before the early return so the prompt updates even when the same constellation
        // is asked for again.
        isShowDefaultConstellation.value = constellationId != defaultConstellationID
        if (currentConstellId == constellationId) {
            return
        }
        currentConstellId = constellationId
        val date: String = if (isTomorrow) {
            getTomorrowDate()
        } else {
            getCurrentDate()
        }
        // After withContext the coroutine resumes on viewModelScope's main dispatcher, which is
        // why the plain .value setters below are allowed.
        viewModelScope.launch {
            // bean is null when the server ability is disabled, when no API is injected or when
            // the API returns null; each case leads to the error branch.
            val bean: ConstellationResponse? = if (ServerSubscribeAblitityHelper.isEnabled()) {
                withContext(Dispatchers.IO) {
                    val subServerApi = Injector.injectFactory<SubscribeServerApi>()
                    val data = subServerApi?.getConstellation(period, date, constellationId, DateUtils.getCurrentYear())
                    data
                }
            } else {
                null
            }
            // Success path: the error view is hidden first, and detail data is stored before the
            // message mapping that reads it.
            bean?.let {it1 ->
                isShowErrorContent.value = false
                detailLiveData.value = it1.data
                setConstellationResId(constellationId)
                setConstellationMsg(period)//注意runOnUiThread
                isShowContent.value = true

            } ?: run {
                // Failure path: content is hidden and the error hint shown, while old field values
                // are left in place.
                isShowContent.value = false
                isShowErrorContent.value = true
            }
        }
    }

    /**
     * Maps a period code to value/label pairs. Period "4" leaves constellationMsg4 and its key
     * untouched, so they keep an earlier period's values while isShowFourItem hides them. An
     * unknown code changes nothing but still posts the refresh event.
     */
    fun setConstellationMsg(period: String) {
        val resource = OPlusCalendarApplication.getApplicationInstance().resources
        when (period) {
            "1" -> {
                constellationMsg1.value = detailLiveData.value?.color //幸运色
                constellationMsg2.value = detailLiveData.value?.friend //贵人
                constellationMsg3.value = detailLiveData.value?.healthPoint //健康
                constellationMsg4.value = detailLiveData.value?.number //幸运数字
                constellationMsg1Key.value = resource.getString(R.string.horoscope_lucky_color)
                constellationMsg2Key.value = resource.getString(R.string.horoscope_noble)
                constellationMsg3Key.value = resource.getString(R.string.horoscope_health)
                constellationMsg4Key.value = resource.getString(R.string.horoscope_lucky_number)
                isShowFourItem.value = true
                isShowLoves.value = false
            }
            "2" -> {
                constellationMsg1.value = detailLiveData.value?.luckyDay //幸运日
                constellationMsg2.value = detailLiveData.value?.friend //贵人
                constellationMsg3.value = detailLiveData.value?.color //幸运色
                constellationMsg4.value = detailLiveData.value?.number //数字
                constellationMsg1Key.value = resource.getString(R.string.horoscope_lucky_day)
                constellationMsg2Key.value = resource.getString(R.string.horoscope_noble)
                constellationMsg3Key.value = resource.getString(R.string.horoscope_lucky_color)
                constellationMsg4Key.value = resource.getString(R.string.horoscope_lucky_number)
                isShowFourItem.value = true
                isShowLoves.value = false
            }
            "3" -> {
                constellationMsg1.value = detailLiveData.value?.direction //幸运方向
                constellationMsg2.value = detailLiveData.value?.luckyItem //幸运物品
                constellationMsg3.value = detailLiveData.value?.intimateStar //亲密星座
                constellationMsg4.value = detailLiveData.value?.leisure //休闲
                constellationMsg1Key.value = resource.getString(R.string.horoscope_lucky_direction)
                constellationMsg2Key.value = resource.getString(R.string.horoscope_lucky_item)
                constellationMsg3Key.value = resource.getString(R.string.horoscope_intimateStar)
                constellationMsg4Key.value = resource.getString(R.string.horoscope_leisure)
                isShowFourItem.value = true
                isShowLoves.value = true
            }
            "4" -> {
                constellationMsg1.value = detailLiveData.value?.luckyMonth //幸运月
                constellationMsg2.value = detailLiveData.value?.color //幸运色
                constellationMsg3.value = detailLiveData.value?.luckyItem //幸运物品
                constellationMsg1Key.value = resource.getString(R.string.horoscope_lucky_month)
                constellationMsg2Key.value = resource.getString(R.string.horoscope_lucky_color)
                constellationMsg3Key.value = resource.getString(R.string.horoscope_lucky_item)
                isShowFourItem.value = false
                isShowLoves.value = false
            }
        }
        // postValue delivers on the main thread after the current task, so observers see all the
        // fields already set.
        setMsgKeyValue.postValue(Unit)
    }

    /**
     * Constellation ids are 1-based, so "1" maps to index 0. A non-numeric id or an index beyond
     * the arrays throws, and the exception is caught and logged. An id of "0" or below is skipped
     * silently, leaving the previous icon, name and dates.
     */
    fun setConstellationResId(constellation: String) {
        try {
            val index = constellation.toInt() - 1
            if (index >= 0) {
                constellationImageLD.value = ConstellationChooser.getBigIcons()[index]
                val resource = OPlusCalendarApplication.getApplicationInstance().resources
                constellationNameLD.value = resource.getString(ConstellationChooser.getNames()[index])
                constellationTimeLD.value = resource.getString(ConstellationChooser.getTimes()[index])
            }
        } catch (e: Exception) {
            Logger2.warn(TAG, "setConstellationResId Exception:$e")
        }
    }

    /**
     * Sets the event with .value, so the command must run on the main thread.
     */
    val onSaveClick = ClickCommand<Any> {
        saveConfigLD.value = true
    }

    /**
     * Lets the view override the prompt flag that loadHoroscopeDetail derives from comparing
     * constellation ids.
     */
    fun updateConfigBtnState(isShow: Boolean) {
        isShowDefaultConstellation.value = isShow
    }
}
