/*
 * Previews a VCS calendar file: initUriData hands the intent's URI to readData, which reads and
 * parses the file on the IO dispatcher and keeps the first event that has a title. That event
 * becomes an EventEntity through configBean, and a short-lived EventInfoViewModel formats its
 * dates and times, which initEventInfo copies into this model's fields. The owning calendar is
 * then looked up for its label and color, and initViewData fills the title, description, location
 * and map fields. insertToDB imports the raw text that readData stored, so it relies on readData
 * having run first.
 */
package com.coloros.calendar.app.event.share

import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel
import com.coloros.calendar.app.event.eventinfo.richtext.EventRichTextHelper
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.LocationBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils
import com.heytap.nearx.tangramconfig.util.isConnectNet
import util.Duration
import calendar.recurrence.ImportHelper
import log.Logger2 as Logger
import repository.CalendarRepository
import repository.CalendarRepository as Injection
import calendar.settings.CalendarPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class VcsImportPreviewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model) {

    companion object {
        const val TAG = "VcsImportPreviewModel"

        /**
         * Tag passed to LocationBridge.getPoiAddress when resolving the event's address from its
         * JSON extensions.
         */
        const val MAP_TAG = "VCS_PREVIEW_EVENT_INFO"
    }

    /**
     * Raw file text set by readData and reused by insertToDB, so the import covers the whole file
     * rather than only the previewed event.
     */
    private var dataString: String? = null

    var title: MutableLiveData<String> = MutableLiveData()

    var localDate: MutableLiveData<String> = MutableLiveData()
    var localTime: MutableLiveData<String> = MutableLiveData()
    var eventDate: MutableLiveData<String> = MutableLiveData()
    var eventTime: MutableLiveData<String> = MutableLiveData()
    var eventCityAndGmt: MutableLiveData<String> = MutableLiveData()
    var localCity: MutableLiveData<String> = MutableLiveData()

    /**
     * These flags and the strings above are copied from an EventInfoViewModel in initEventInfo and
     * decide which date, time and city rows the preview shows.
     */
    val isLocalCity = MutableStateFlow<Boolean>(false)
    val isLocalTime = MutableStateFlow<Boolean>(false)
    val isLocalDate = MutableStateFlow<Boolean>(false)
    val isEventCityAndGmt = MutableStateFlow<Boolean>(false)
    val isEventTime = MutableStateFlow<Boolean>(false)
    val isEventDate = MutableStateFlow<Boolean>(false)

    // 时间字体大小
    var mTimeTextSize = ObservableField<Float>(
        com.coloros.calendar.utils.ResourcesUtils
            .getDimension3(com.oplus.calendar.R.dimen.sp_14)
    )

    val showLocation = MutableStateFlow(false)
    val mapImage = MutableStateFlow<File?>(null)
    /**
     * Zero means no specific color; setEventColor writes zero for the excluded or unsupported
     * cases.
     */
    val calendarColor = MutableStateFlow(0)

    var location: MutableLiveData<String> = MutableLiveData()
    val isCrossDayEvent = MutableStateFlow<Boolean>(false)
    var showDescription = MutableLiveData(View.VISIBLE)
    var description: MutableLiveData<Spanned> = MutableLiveData()
    var belongCalendar: MutableLiveData<CalendarEntity> = MutableLiveData()
    val showMap = MutableStateFlow<Boolean>(false)

    /**
     * Lazily checks once whether a LocationBridge factory can be injected; the map is never shown
     * when this is false.
     */
    val mHasMapAbility: Boolean by lazy {
        val result = KoinInjectorHolder.injectFactory<LocationBridge>() != null
        result
    }

    val address = MutableStateFlow<PoiAddress?>(null)

    /**
     * Read once when the model is built, so it does not follow later changes in connectivity.
     */
    val isNetworkConnected = isConnectNet(application)

    var currentEventEntity: MutableLiveData<EventEntity> = MutableLiveData()
    /**
     * Set to true by readData when the file yields no event with a title.
     */
    var loadFailed: MutableLiveData<Boolean> = MutableLiveData(false)


    /**
     * Copies the parsed keys onto a new EventEntity; a missing allDay becomes 0.
     */
    private fun configBean(contentValues: ContentValues): EventEntity {
        Logger.info(TAG, contentValues.toString())
        val eventEntity = EventEntity().apply {
            title = contentValues.getAsString("title")
            eventTimezone = contentValues.getAsString("eventTimezone")
            dtstart = contentValues.getAsLong("dtstart")

            // 要结束时间和duration 两种都有 需要分开处理
            duration = contentValues.getAsString("duration")
            dtend = contentValues.getAsLong("dtend")

            // 透传json
            eventsJsonExtensions = contentValues.getAsString("events_json_extensions")
            calendarId = contentValues.getAsLong("calendar_id")
            description = contentValues.getAsString("description")
            eventLocation = contentValues.getAsString("eventLocation")
            rrule = contentValues.getAsString("rrule")
            eventStatus = contentValues.getAsInteger("eventStatus")
            rdate = contentValues.getAsString("rdate")
            allDay = contentValues.getAsInteger("allDay") ?: 0
            exdate = contentValues.getAsString("exdate")
            hasExtendedProperties = contentValues.getAsInteger("hasExtendedProperties")
        }
        //补充endTime
        if (eventEntity.dtend == null || eventEntity.dtend == -1L) {
            val durationParser = Duration()
            durationParser.parse(eventEntity.duration)
            eventEntity.dtend = eventEntity.dtstart + durationParser.getMillis()
        }
        return eventEntity
    }

    /**
     * Queries the calendar on the IO dispatcher and falls back to an empty CalendarEntity when
     * none is found, so a label is always computed, even from empty fields.
     */
    private suspend fun initCalendarEntity(calendarId: Long): CalendarEntity {
        val model = withContext(Dispatchers.IO) {
            model.queryCalendarById(
                calendarId, false, false
            )
        } ?: CalendarEntity()
        // The work-profile argument is true only in the work version when the calendar is not
        // personal-profile data.
        model.label = CalendarUtils.getCalendarDisplayLabel(
            CustomBaseApplication.getApplication(),
            model.accountName,
            model.accountType,
            model.calendarDisplayName,
            CalendarPreferences.getInstance().isWorkVersion && !model.isPersonalProfileData,
            true
        )
        return model
    }

    /**
     * Must be called after updateEventTime on the given model, or these copies hold values that
     * were never computed.
     */
    private fun initEventInfo(eventModel: EventInfoViewModel) {
        localCity.value = eventModel.localCity.value
        localDate.value = eventModel.localDate.value
        localTime.value = eventModel.localTime.value
        isLocalCity.value = eventModel.isLocalCity.value
        isLocalDate.value = eventModel.isLocalDate.value
        isLocalTime.value = eventModel.isLocalTime.value
        eventTime.value = eventModel.eventTime.value
        eventDate.value = eventModel.eventDate.value
        eventCityAndGmt.value = eventModel.eventCityAndGmt.value
        isEventDate.value = eventModel.isEventDate.value
        isEventTime.value = eventModel.isEventTime.value
        isEventCityAndGmt.value = eventModel.isEventCityAndGmt.value
        mTimeTextSize.set(eventModel.mTimeTextSize.get())

    }

    /**
     * Runs in its own coroutine, so it can finish after readData's coroutine has returned.
     */
    private fun initViewData(eventEntity: EventEntity) {
        viewModelScope.launch {
            title.value = eventEntity.title

            // An empty or null description hides the section; otherwise the rich text is converted
            // to HTML and parsed off the main thread.
            if (TextUtils.isEmpty(eventEntity.description)) {
                showDescription.value = View.GONE
            } else {
                showDescription.value = View.VISIBLE
                description.value = withContext(Dispatchers.IO) {
                    Html.fromHtml(
                        EventRichTextHelper.convertToHtml(
                            eventEntity.description
                        ),
                        63,
                        null,
                        null
                    )
                }
            }
            location.value = eventEntity.eventLocation
            showLocation.value = !TextUtils.isEmpty(eventEntity.eventLocation)
            runCatching {
                // The address is looked up only when map support exists; a null
                // eventsJsonExtensions is passed as an empty string.
                if (mHasMapAbility) {
                    address.value = KoinInjectorHolder.injectFactory<LocationBridge>()
                        ?.getPoiAddress(
                            eventEntity.eventsJsonExtensions ?: "",
                            MAP_TAG
                        )
                }
                // The map needs all four conditions together: map support, internet permission, a
                // resolved address and a non-empty location.
                showMap.value =
                    mHasMapAbility && RequestInternetDialog.isInternetAllowed() && address.value != null && showLocation.value ?: false

            }.onFailure {
                // Any exception during the lookup hides the map and clears the address, so no
                // stale address remains.
                showMap.value = false
                address.value = null

            }
        }
    }


    /**
     * Drives the preview: parsing happens on the IO dispatcher, events without a title are
     * dropped, and only the first remaining event is shown.
     */
    private fun readData(uri: Uri) {
        viewModelScope.launch {
            val dataList: List<ContentValues?>? = withContext(Dispatchers.IO) {
                dataString = ImportHelper.readVcsContent(
                    OPlusCalendarApplication.getApplication(), uri
                )
                val list = ImportHelper.parseVcsEvents(
                    OPlusCalendarApplication.getApplication(),
                    dataString
                )?.filter {
                    // Null entries also fail this check, so every element left in the list is
                    // non-null.
                    !it?.getAsString("title").isNullOrEmpty()
                }
                return@withContext list
            }

            if (dataList.isNullOrEmpty()) {
                loadFailed.value = true
                return@launch
            }
            // Safe to assert because the filter above removed null entries and the empty case has
            // already returned.
            val eventEntity = configBean(dataList[0]!!)
            currentEventEntity.value = eventEntity

            // A separate EventInfoViewModel is built only so that its time formatting can be
            // reused.
            val model = EventInfoViewModel(
                OPlusCalendarApplication.getApplication(),
                Injection.provideRepository()
            )
            // The single instance spans dtstart to the dtend resolved in configBean, which is the
            // range updateEventTime formats.
            val eventInstance = InstanceEntity().apply {
                event = eventEntity
                begin = eventEntity.dtstart
                end = eventEntity.dtend
            }
            model.eventInstance = eventInstance
            model.updateEventTime()

            Logger.info(TAG, eventEntity.toString())
            val calendarEntity = initCalendarEntity(eventEntity.calendarId)
            belongCalendar.value = calendarEntity
            setEventColor(calendarEntity)

            initEventInfo(model)
            initViewData(eventEntity)
        }
    }

    /**
     * Chooses the displayed color: a local account takes the local calendar's color (0 if there is
     * none), and any other account takes its own color (0 if null).
     */
    private fun setEventColor(calendar: CalendarEntity) {
        viewModelScope.launch {

            val localCalendarColor: Int? = withContext(Dispatchers.IO) {
                // 查询是否存在colorOS本地日历
                val localCalendar = CalendarDao.getInstance(CustomBaseApplication.getApplication())
                    .queryColorOSLocalCalendar(calendar.isPersonalProfileData)
                if (localCalendar != null) localCalendar.calendarColor else 0
            }
            val isOSLocalAccount = CalendarUtils.isLocalAccount(
                calendar.accountName,
                calendar.accountType,
                calendar.calendarDisplayName
            )
            val displayColor: Int? = if (isOSLocalAccount) {
                localCalendarColor
            } else {
                calendar.calendarColor ?: 0
            }

            val color = Color.parseColor("#FFEE5555")
            // Zero, the fixed color parsed here, and any color that ScrollAnimationHelper rejects
            // all produce 0; for example, a calendar color of 0 gives 0.
            calendarColor.value = if (displayColor == color || displayColor == 0) {
                0
            } else if (ScrollAnimationHelper.isColorSupported(displayColor!!)) {
                displayColor
            } else {
                0
            }
        }
    }

    /**
     * A null intent closes the screen; an intent without data does nothing, so loadFailed stays
     * false in that case.
     */
    fun initUriData(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        intent.data?.let {
            readData(it)
        }
    }


    /**
     * Runs the import on the IO dispatcher with the text stored by readData and returns the Int
     * from ImportHelper.insertVcsEvents.
     */
    suspend fun insertToDB(): Int {
        return withContext(Dispatchers.IO) {
            return@withContext ImportHelper.insertVcsEvents(
                OPlusCalendarApplication.getApplication(),
                dataString
            )
        }
    }


}
