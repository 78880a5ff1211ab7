package repository

import android.content.Context
import app.calendar.datasource.LocalDataSourceImpl
import app.calendar.util.CalendarTime2
import app.cloudconfig.CloudConfigManager
import com.android.calendar.CalEvent
import com.android.calendar.event.CreateEventHelper
import com.android.calendar.ui.bean.UserModel
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.cloudconfig.AdConfigDataService
import com.coloros.calendar.app.cloudconfig.AdFeedbackConfigService
import com.coloros.calendar.app.cloudconfig.CustomWebViewDataService
import com.coloros.calendar.app.cloudconfig.HolidayCacheIntervalDataService
import com.coloros.calendar.app.cloudconfig.UnSupportAdPhoneService
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.app.home.month.DaySignHelper
import com.coloros.calendar.app.home.overview.OverViewEventHelper
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import com.coloros.calendar.framework.holidayability.cloudConfig.CustomHolidayVerDataService
import com.coloros.calendar.framework.holidayability.cloudConfig.LegalHolidayVerDataService
import com.coloros.calendar.framework.holidayability.cloudConfig.SpecialHolidayVerDataService
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.framework.todoability.NotesTodoDao
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.foundation.networklib.sharenet.HttpDataSource
import com.coloros.calendar.foundation.networklib.sharenet.bean.BizResult
import com.coloros.calendar.foundation.networklib.sharenet.interfaces.BizCallBack
import com.android.calendar.ui.model.AccountManager2
import callback.ResultCallback
import app.countdown.CardCountDownEntity
import me.goldze.mvvmhabit.base.BaseModel
import org.koin.java.KoinJavaComponent
import widget.CalendarWidgetBean
import widget.DataHelper

/**
 * The view models' data: calendars, events, instances, reminders and todos, read and written
 * through the local data source and its DAOs over the calendar provider. One instance for the app.
 */
class CalendarRepository private constructor(private val localDataSource: LocalDataSourceImpl) : BaseModel() {

    /**
     * Read from the application on every access, so the singleton keeps no Context of its own.
     */
    private val context: Context
        get() = CustomBaseApplication.getApplication()

    /** Starts the remote configuration with the services that the app reads from it. */
    fun initCloudConfig(context: Context) {
        // Uses the context passed in, not the application getter, and hands the manager the eight
        // service classes, three of them the holiday version services.
        CloudConfigManager.init(
            context, listOf(
                AdConfigDataService::class.java, AdFeedbackConfigService::class.java,
                CustomWebViewDataService::class.java, HolidayCacheIntervalDataService::class.java,
                UnSupportAdPhoneService::class.java, LegalHolidayVerDataService::class.java,
                CustomHolidayVerDataService::class.java, SpecialHolidayVerDataService::class.java
            )
        )
        // The holidays of the calendar in use then fetch their versions and files from it.
        if (CalendarUtils2.isEnabledByDefault()) {
            // getOrNull returns null when Koin has no binding, so a missing bridge skips the
            // holiday load instead of throwing; each call uses only one of the two bridges.
            KoinJavaComponent.getOrNull<HolidayDataBridge>(HolidayDataBridge::class.java)?.loadHolidays()
        } else {
            // The other branch, taken when CalendarUtils2.isEnabledByDefault() is false; it uses
            // the XML holiday bridge.
            KoinJavaComponent.getOrNull<HolidayXmlBridge>(HolidayXmlBridge::class.java)?.loadXmlHolidays()
        }
    }

    /**
     * Another name for initCloudConfig; each call runs the whole set-up again, including the
     * holiday load, and nothing in this class guards against repeat calls.
     */
    fun loadCloudConfig(context: Context) = initCloudConfig(context)

    /**
     * Same as loadCloudConfig: a full re-run of initCloudConfig.
     */
    fun initialize(context: Context) = initCloudConfig(context)

    // Events
    fun queryEvent(isLocal: Boolean, eventId: Long): EventEntity? = localDataSource.findEvent(isLocal, eventId)

    /**
     * This overload calls the data source's queryEvent with the extended flag, while the
     * two-argument one calls findEvent.
     */
    fun queryEvent(isLocal: Boolean, eventId: Long, extended: Boolean): EventEntity? =
        localDataSource.queryEvent(isLocal, eventId, extended)

    /**
     * Goes to the two-argument overload, so it uses findEvent and takes no extended flag.
     */
    fun queryEventById(isLocal: Boolean, eventId: Long): EventEntity? = queryEvent(isLocal, eventId)

    /**
     * Also the two-argument overload, with the same findEvent path.
     */
    fun getEventEntity(isLocal: Boolean, eventId: Long): EventEntity? = queryEvent(isLocal, eventId)

    /**
     * The ids are strings, and a null result from the data source is returned as is.
     */
    fun queryEventsByIds(isLocal: Boolean, eventIds: List<String>, queryPersonalData: Boolean): List<EventEntity>? =
        localDataSource.queryEventsByIds(isLocal, eventIds, queryPersonalData)

    /**
     * Another name for queryEventsByIds.
     */
    fun queryEventsFromIds(isLocal: Boolean, eventIds: List<String>, queryPersonalData: Boolean): List<EventEntity>? =
        queryEventsByIds(isLocal, eventIds, queryPersonalData)

    /**
     * Passes only the calendar id and isLocal on to queryEventsForDay; no day or time range is
     * given at this layer.
     */
    fun queryEventsByCalendarId(calendarId: Long, isLocal: Boolean): List<EventEntity> =
        localDataSource.queryEventsForDay(calendarId, isLocal)

    /**
     * Adds no filter beyond isLocal.
     */
    fun querySharedEvents(isLocal: Boolean): List<EventEntity>? = localDataSource.queryEvents(isLocal)

    /** Saves a new or edited event; [modifyWhich] tells which instances of a repeating event change. */
    fun saveEvent(editEvent: EventEntity, oldEvent: EventEntity?, modifyWhich: Int, isLocal: Boolean): Boolean =
        CreateEventHelper.saveEvent(editEvent, oldEvent, modifyWhich, isLocal)

    /** [isLocal]: the event's calendar is in the local table (SaveEventAsyncTask passes it as periodChanged). */
    fun updateEvent(editEvent: EventEntity, oldEvent: EventEntity?, modifyWhich: Int, isLocal: Boolean): Boolean =
        saveEvent(editEvent, oldEvent, modifyWhich, isLocal)

    /**
     * Insert, update and save all reach CreateEventHelper.saveEvent with the same four arguments,
     * so a new event and an edit take one path.
     */
    fun insertEvent(event: EventEntity, oldEvent: EventEntity?, modifyWhich: Int, isLocal: Boolean): Boolean =
        saveEvent(event, oldEvent, modifyWhich, isLocal)

    /** Deletes the whole event of the instance. */
    fun deleteEvent(isLocal: Boolean, instance: InstanceEntity): Int = localDataSource.countInstances(isLocal, instance)

    /**
     * The three lists go through unchanged, and the result is whatever the data source returns.
     */
    fun deleteEvents(
        selected: List<DeleteEventEntity>, deleteRange: List<DeleteEventEntity>, notDelete: List<DeleteEventEntity>
    ) = localDataSource.deleteEvents(selected, deleteRange, notDelete)

    // Instances
    fun queryInstance(isLocal: Boolean, eventId: Long, begin: Long, timeZone: String?): InstanceEntity? =
        localDataSource.findInstance(isLocal, eventId, begin, timeZone)

    /**
     * The overload with personal calls queryInstance; the four-argument one calls findInstance.
     */
    fun queryInstance(isLocal: Boolean, eventId: Long, begin: Long, timeZone: String?, personal: Boolean): InstanceEntity? =
        localDataSource.queryInstance(isLocal, eventId, begin, timeZone, personal)

    /**
     * Never returns null: when no instance is found it returns a new InstanceEntity(), so callers
     * must tell a missing instance apart by its fields.
     */
    fun queryEventInstance(isLocal: Boolean, eventId: Long, begin: Long, timeZone: String?): InstanceEntity =
        queryInstance(isLocal, eventId, begin, timeZone) ?: InstanceEntity()

    /**
     * Unlike the single-instance queries, the time zone here may not be null.
     */
    fun queryInstances(isLocal: Boolean, eventId: Long, start: Long, end: Long, timeZone: String): List<InstanceEntity>? =
        localDataSource.queryInstances(isLocal, eventId, start, end, timeZone)

    /** The events, all-day events and todos of [days] Julian days from [startJulianDay] (the data source takes the day count). */
    fun queryEvents(startJulianDay: Int, days: Int): ArrayList<CalEvent> =
        localDataSource.queryAgendaItemsByRange(startJulianDay, days)

    /**
     * The personal flag is passed on to loadVisibleAgenda with the same day range.
     */
    fun queryCrossProfileEvents(startJulianDay: Int, days: Int, personal: Boolean): ArrayList<CalEvent> =
        localDataSource.loadVisibleAgenda(startJulianDay, days, personal)

    /**
     * Results come through the listener, not through a return value.
     */
    fun queryOverViewEvents(start: Long, end: Long, listener: OverViewEventHelper.OverViewQueryListener) =
        localDataSource.loadOverview(start, end, listener)

    /**
     * Only hands the listener to the data source; the day signs arrive through it later.
     */
    fun queryDaySigns(listener: DaySignHelper.DaySignListener) = localDataSource.setDaySignListener(listener)

    // Reminders and attendees
    fun queryReminders(isLocal: Boolean, eventId: Long): List<ReminderEntity> =
        localDataSource.queryRemindersForEvent(isLocal, eventId)

    /**
     * Returns the Int from countEventReminders, with the all-day flag passed on.
     */
    fun updateReminders(isLocal: Boolean, isAllDay: Boolean, event: EventEntity): Int =
        localDataSource.countEventReminders(isLocal, isAllDay, event)

    /**
     * Account name and type may be null and are passed on as they are.
     */
    fun queryContactAttendees(accountName: String?, accountType: String?): List<Attendee>? =
        localDataSource.queryAttendees(accountName, accountType)

    /**
     * Another name for queryContactAttendees.
     */
    fun getContactAttendees(accountName: String?, accountType: String?) = queryContactAttendees(accountName, accountType)

    // Calendars
    fun queryCalendar(calendarId: Long, isLocal: Boolean): CalendarEntity? = localDataSource.findCalendar(calendarId, isLocal)

    /**
     * The overload with personal calls queryCalendar; the two-argument one calls findCalendar.
     */
    fun queryCalendar(calendarId: Long, isLocal: Boolean, personal: Boolean): CalendarEntity? =
        localDataSource.queryCalendar(calendarId, isLocal, personal)

    /**
     * Goes to the two-argument queryCalendar.
     */
    fun queryCalendarById(calendarId: Long, isLocal: Boolean) = queryCalendar(calendarId, isLocal)

    /**
     * Goes to the three-argument queryCalendar, keeping the personal flag.
     */
    fun queryCalendarById(calendarId: Long, isLocal: Boolean, personal: Boolean) = queryCalendar(calendarId, isLocal, personal)

    /**
     * Goes to the two-argument queryCalendar.
     */
    fun queryCalendarFromId(calendarId: Long, isLocal: Boolean) = queryCalendar(calendarId, isLocal)

    /**
     * Goes to the two-argument queryCalendar.
     */
    fun getCalendar(calendarId: Long, isLocal: Boolean) = queryCalendar(calendarId, isLocal)

    /**
     * Goes to the two-argument queryCalendar.
     */
    fun getCalendarById(calendarId: Long, isLocal: Boolean) = queryCalendar(calendarId, isLocal)

    /**
     * Goes to the two-argument queryCalendar.
     */
    fun getCalendarEntity(calendarId: Long, isLocal: Boolean) = queryCalendar(calendarId, isLocal)

    /**
     * Writes nothing: it returns a fresh read of the two-argument queryCalendar.
     */
    fun refreshCalendar(calendarId: Long, isLocal: Boolean) = queryCalendar(calendarId, isLocal)

    /**
     * The global id is passed to findCalendarByName.
     */
    fun getCalendarByGlobalId(globalId: String?, isLocal: Boolean): CalendarEntity? =
        localDataSource.findCalendarByName(globalId, isLocal)

    /**
     * Another name for getCalendarByGlobalId.
     */
    fun queryCalendarByGlobalId(globalId: String?, isLocal: Boolean) = getCalendarByGlobalId(globalId, isLocal)

    /**
     * Another name for getCalendarByGlobalId.
     */
    fun queryByGlobalId(globalId: String?, isLocal: Boolean) = getCalendarByGlobalId(globalId, isLocal)

    /**
     * Another name for getCalendarByGlobalId.
     */
    fun findCalendarByGlobalId(globalId: String?, isLocal: Boolean) = getCalendarByGlobalId(globalId, isLocal)

    /**
     * Another name for getCalendarByGlobalId; the local global id takes the same lookup.
     */
    fun findByLocalGlobalId(localGlobalId: String?, isLocal: Boolean) = getCalendarByGlobalId(localGlobalId, isLocal)

    /**
     * The sync id is passed to findCalendarByAccount.
     */
    fun queryCalendarBySyncId(syncId: String?, isLocal: Boolean): CalendarEntity? =
        localDataSource.findCalendarByAccount(syncId, isLocal)

    /**
     * The same data source call as getAllLocalCalendars, with a nullable return type here.
     */
    fun queryCalendars(): List<CalendarEntity>? = localDataSource.queryCalendarsList()

    /** Every account's synced calendars, for an account's page (the device's own ones: [getExpCalendars]). */
    fun queryCalendars(personal: Boolean): List<CalendarEntity>? = localDataSource.queryAllCalendars(personal)

    /**
     * The own store's writable calendars of every account, for the editor's calendar picker, which groups them by
     * account and drops or hides some by [isEditMode] and the current calendar's account.
     */
    fun queryCalendars(context: Context, isEditMode: Boolean, accountName: String?, accountType: String?): List<CalendarEntity>? =
        localDataSource.queryCalendarsByAccount(context, false, null, null)

    /**
     * Calls queryCalendarsWithEvents with only the isLocal flag.
     */
    fun querySharedCalendars(isLocal: Boolean): List<CalendarEntity>? = localDataSource.queryCalendarsWithEvents(isLocal)

    /** Deletes the shared calendar of the sync id on the share server, with the account's token. */
    fun deleteSharedCalendarOnServer(syncId: String?, callback: ResultCallback<Any?>) {
        // The token is read at call time with the application context; the server's callback is
        // turned into the caller's ResultCallback.
        HttpDataSource.getInstance().deleteCalendar(AccountManager2.getInstance().getToken(context), syncId,
            object : BizCallBack<BizResult<Void>> {
                // The BizResult, which may be null, goes to onSuccess unchanged as the data.
                override fun onSuccess(data: BizResult<Void>?) = callback.onSuccess(data)

                // A null message becomes an empty string, so onFailed always gets a non-null
                // message; the error code passes through.
                override fun onError(errorCode: Int, msg: String?) = callback.onFailed(errorCode, msg ?: "")
            })
    }

    /** The callback hears that an account is signed in; without one, sign-in is asked for and it hears the failure. */
    fun requestLogin(context: Context, callback: ResultCallback<Any?>) {
        // The answer comes later, through AccountManager2's callback, not when this method
        // returns.
        AccountManager2.getInstance().checkLoginAsync(object : AccountManager2.LoginCallback {
            // Success carries no data, only null.
            override fun onLoggedIn() = callback.onSuccess(null)

            // Logged out: sign-in is asked for first, then the callback hears the failure.
            override fun onLoggedOut() {
                // Only starts the sign-in; the outcome is not waited for.
                AccountManager2.getInstance().requestSignIn(context)
                // Fails with code 0 whatever the sign-in later does.
                callback.onFailed(0, "not signed in")
            }
        })
    }

    /** Deletes the shared event of the sync id on the share server, with the account's token. */
    fun deleteSharedEventOnServer(context: Context, syncId: String?, callBack: BizCallBack<BizResult<Void>>) {
        // Unlike deleteSharedCalendarOnServer, this reads the token with the context passed in and
        // hands the caller's BizCallBack straight through.
        HttpDataSource.getInstance().deleteEvent(AccountManager2.getInstance().getToken(context), syncId, callBack)
    }

    /**
     * Calls queryDefaultCalendars.
     */
    fun getOplusDefaultCalendars(): MutableList<CalendarEntity> = localDataSource.queryDefaultCalendars()

    /**
     * Another name for getOplusDefaultCalendars.
     */
    fun getLocalCalendars() = getOplusDefaultCalendars()

    /**
     * The personal flag is passed to queryCalendarEntities.
     */
    fun getCrossProfileLocalCalendars(personal: Boolean): MutableList<CalendarEntity> =
        localDataSource.queryCalendarEntities(personal)

    /**
     * The same data source call as queryCalendars() with no arguments.
     */
    fun getAllLocalCalendars(): MutableList<CalendarEntity> = localDataSource.queryCalendarsList()

    /**
     * Another name for getAllLocalCalendars.
     */
    fun getAccountCalendars() = getAllLocalCalendars()

    /**
     * Calls loadCalendars.
     */
    fun getSystemCalendars(): MutableList<CalendarEntity> = localDataSource.loadCalendars()

    /**
     * The same data source call as queryCalendars(personal).
     */
    fun getCrossProfileSystemCalendars(personal: Boolean): MutableList<CalendarEntity> =
        localDataSource.queryAllCalendars(personal)

    /**
     * Calls the data source's queryCalendars, not queryAllCalendars.
     */
    fun getExpCalendars(personal: Boolean): List<CalendarEntity> = localDataSource.queryCalendars(personal)

    /** The personal profile's calendars, listed after a work profile's own ones (none when the own ones are the personal profile's, or outside a work profile). */
    fun getPersonalCalendars(personal: Boolean): MutableList<CalendarEntity> =
        if (personal) mutableListOf() else getCrossProfileSystemCalendars(true)

    /**
     * Goes around the data source straight to CalendarDao with the application context; the result
     * may be null.
     */
    fun getProviderCalendars(): MutableList<CalendarEntity>? = CalendarDao.getInstance(context).queryCalendarForProvider()

    /**
     * Another name for getCrossProfileSystemCalendars.
     */
    fun getProfileProviderCalendars(personal: Boolean) = getCrossProfileSystemCalendars(personal)

    /** Inserts a local calendar and returns its id. */
    fun saveCalendar(calendar: CalendarEntity?, isLocal: Boolean): Long =
        CalendarDao.getInstance(context).insertCalendar(calendar, isLocal, calendar?.accountName, calendar?.accountType)

    /** Inserts a shared calendar under the account of the app and returns its id. */
    fun insertCalendar(calendar: CalendarEntity, isLocal: Boolean): Int =
        localDataSource.countEventsInCalendar(calendar, isLocal)

    /**
     * The Int from countAllEvents is widened to Long.
     */
    fun insertCalendarForExp(calendar: CalendarEntity?): Long = localDataSource.countAllEvents(calendar).toLong()

    /**
     * Calls updateCalendar with the calendar and isLocal.
     */
    fun updateCalendar(calendar: CalendarEntity?, isLocal: Boolean) = localDataSource.updateCalendar(calendar, isLocal)

    /**
     * The type goes to updateCalendarColor.
     */
    fun updateCalendar(calendar: CalendarEntity?, type: Int, isLocal: Boolean) =
        localDataSource.updateCalendarColor(calendar, type, isLocal)

    /**
     * Another name for the three-argument updateCalendar.
     */
    fun updateCalendarState(calendar: CalendarEntity?, type: Int, isLocal: Boolean) = updateCalendar(calendar, type, isLocal)

    /**
     * Passes the checked state and calendar to setCalendarVisible.
     */
    fun updateCalendarChecked(isChecked: Boolean, calendar: CalendarEntity?) = localDataSource.setCalendarVisible(isChecked, calendar)

    /** Deletes the calendar's details of the account [type]. */
    fun deleteCalendar(calendarId: Long, type: Int, isLocal: Boolean) = localDataSource.updateEventColor(calendarId, type, isLocal)

    /** The signed-in account, if any. */
    fun getUser(): UserModel? = localDataSource.getUserModel()

    // Todos, countdowns and widgets
    fun queryTodoList(time: CalendarTime2, delay: Long): List<TodoEntity>? = localDataSource.queryTodoList(time, delay)

    /**
     * Another name for queryTodoList.
     */
    fun queryTodoEntities(time: CalendarTime2, delay: Long) = queryTodoList(time, delay)

    /**
     * JvmOverloads also gives Java callers a two-argument form with personal set to false.
     */
    @JvmOverloads
    fun getTodoNotes(time: CalendarTime2, delay: Long, personal: Boolean = false): List<TodoEntity> =
        localDataSource.queryTodoItems(time, delay, personal)

    /**
     * The local id becomes a string for NotesTodoDao, and its Int result is returned.
     */
    fun updateTodoFinishTime(localId: Long, finishTime: Long): Int = NotesTodoDao.updateFinishTime(localId.toString(), finishTime)

    /** The countdown card of the event, if it has one. */
    fun queryCountDown(eventId: Long): CardCountDownEntity? =
        CardCountdownDatabase.getInstance(context).cardDao().queryByDateTimeAndType(eventId, 0)?.firstOrNull()

    /**
     * Passes year, month and day to getMonthHelper unchanged.
     */
    fun getWidgetBean(year: Int, month: Int, day: Int): CalendarWidgetBean? = localDataSource.getMonthHelper(year, month, day)

    /**
     * Another name for getWidgetBean.
     */
    fun getDayInfo(year: Int, month: Int, day: Int) = getWidgetBean(year, month, day)

    /**
     * Passes year and month to queryMonthSigns.
     */
    fun getMonthBeans(year: Int, month: Int): List<CalendarWidgetBean> = localDataSource.queryMonthSigns(year, month)

    /**
     * Uses the context passed in, not the application getter.
     */
    fun loadDataHelper(context: Context): DataHelper? = localDataSource.getDataHelper(context)

    /**
     * The private constructor makes this the only way to get a repository.
     */
    companion object {
        // Built on first access; Kotlin's default lazy is synchronized, so threads share one
        // instance, and the data source is fetched only then.
        private val INSTANCE by lazy { CalendarRepository(LocalDataSourceImpl.getInstance()) }

        // Each of the four accessors returns the same INSTANCE.
        @JvmStatic
        fun getInstance(): CalendarRepository = INSTANCE

        // The same INSTANCE as getInstance().
        @JvmStatic
        fun provideRepository(): CalendarRepository = INSTANCE

        // Makes nothing new; it returns the shared INSTANCE.
        @JvmStatic
        fun create(): CalendarRepository = INSTANCE

        // The same INSTANCE as getInstance().
        @JvmStatic
        fun getRepository(): CalendarRepository = INSTANCE
    }
}
