package app.calendar.datasource;

import android.content.ContentUris;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import calendar.account.AccountProvider;
import calendar.account.CalendarEntityHelper;
import com.android.calendar.CalEvent;
import com.android.calendar.event.CreateEventHelper;
import com.android.calendar.oppo.agenda.event.EventInfo;
import com.android.calendar.oppo.view.dayview.DayViewHelper;
import com.android.calendar.oppo.widget.OPlusCalendarWidgetHelper;
import com.android.calendar.ui.bean.UserModel;
import com.android.calendar.ui.main.mine.MineCalendarUtils;
import com.android.calendar.ui.model.AccountManager2;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.app.data.entity.TodoEntityExtentionKt;
import com.coloros.calendar.app.holiday.HolidayHelper;
import com.coloros.calendar.app.home.month.DaySignHelper;
import com.coloros.calendar.app.home.month.MonthEventHelper;
import com.coloros.calendar.app.home.month.MonthViewEventHelper;
import com.coloros.calendar.app.home.overview.OverViewEventHelper;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao;
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDetailDao;
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao;
import com.coloros.calendar.foundation.databasedaolib.dao.InstanceDao;
import com.coloros.calendar.foundation.databasedaolib.dao.ReminderDao;
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.framework.dependeninjectability.injection.TodoBridge;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity;
import com.coloros.calendar.utils.CalendarUtils;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.ContactsAttendeeLoader;
import com.oplus.todotaskability.dao.InstancesDao;
import com.oplus.todotaskability.dao.TasksContract;
import com.oplus.todotaskability.entity.TaskInstanceEntity;
import calendar.view.CalendarViewConfig;
import app.calendar.share.CalendarDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;

import log.Logger2;
import app.system.PermissionUtils;
import calendar.settings.CalendarPreferences;
import app.calendar.util.CalendarTime2;
import widget.CalendarWidgetBean;
import widget.DataHelper;

/**
 * Holds no instance fields; every member reads from shared singletons, so the shared instance and
 * any directly constructed one behave the same.
 */
public class LocalDataSourceImpl implements CalendarDataSource {

    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * constructed object.
     */
    public static volatile LocalDataSourceImpl instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static LocalDataSourceImpl getInstance() {
        if (instance == null) {
            synchronized (LocalDataSourceImpl.class) {
                if (instance == null) {
                    instance = new LocalDataSourceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public InstanceEntity findInstance(boolean isPersonalProfileData, long startMillis, long eventId, String eventDetail) {
        // Uses the four-argument queryByEventId; queryInstance below forwards the same values plus
        // isAllDay to the five-argument overload.
        return InstanceDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryByEventId(isPersonalProfileData, startMillis, eventId, eventDetail);
    }

    @Override
    public DataHelper getDataHelper(Context context) {
        // The widget beans are computed against the current wall-clock time, so two calls can
        // return different data.
        return OPlusCalendarWidgetHelper.Companion.getInstance().getEventWidgetBeans(context, System.currentTimeMillis());
    }

    @Override
    public ArrayList<CalEvent> queryAgendaItemsByRange(int startJulian, int endJulian) {
        // The clock format, zone id and the two scratch time objects are built once and reused for
        // every event's subtitle; ArrayList.forEach runs in order on one thread, so sharing them
        // between calls is fine.
        boolean is24HourFormat = DateFormat.is24HourFormat(OPlusCalendarApplication.getApplicationInstance());
        String localTimeZoneId = CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null);
        CalendarTime2 calendarTime = new CalendarTime2();
        Calendar calendar = Calendar.getInstance();
        ArrayList<CalEvent> removeDuplicateEvents = removeDuplicateEvents(CalEvent.fromInstances(getInstancesForRange(startJulian, endJulian)));
        List<CalEvent> queryAgendaRange = queryAgendaRange(startJulian, endJulian);
        // getTodoEvents always queries the non-personal profile.
        ArrayList<CalEvent> todoEvents = getTodoEvents(startJulian, endJulian, calendarTime, calendar);
        // removeDuplicateEvents never returns null, so the inner concatLists, and therefore
        // combined, is always a new list.
        ArrayList combined = concatLists(concatLists(removeDuplicateEvents, queryAgendaRange), todoEvents);
        if (combined != null) {
            combined.forEach((Consumer<CalEvent>) (calEvent) -> applyLocalTimeWithZone(is24HourFormat, localTimeZoneId, calendarTime, calendar, calEvent));
            combined.sort((Comparator<CalEvent>) (first, second) -> compareByStart(first, second));
        }
        return combined;
    }

    @Override
    public List<TodoEntity> queryTodoList(CalendarTime2 time, long delay) {
        return queryTodoItems(time, delay, false);
    }

    @Override
    public List<TodoEntity> queryTodoItems(CalendarTime2 time, long delay, boolean isPersonalProfileData) {
        TodoBridge todoBridge = (TodoBridge) org.koin.java.KoinJavaComponent.getOrNull(TodoBridge.class);
        if (todoBridge != null) {
            List<TodoEntity> todos = todoBridge.getTodos(time, delay, isPersonalProfileData);
            todos.forEach((Consumer<TodoEntity>) (todoEntity) -> setTodoPersonalProfile(isPersonalProfileData, todoEntity));
            return todos;
        }
        return new ArrayList<>();
    }

    @Override
    public List<CalendarEntity> queryCalendarsWithEvents(boolean isPersonalProfileData) {
        // Delegates to findAllSharedCalendars for the given profile.
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .findAllSharedCalendars(isPersonalProfileData);
    }

    @Override
    public List<ReminderEntity> queryReminders(boolean isPersonalProfileData, long eventId, boolean isAllDay) {
        return ReminderDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).query(isPersonalProfileData, eventId, isAllDay);
    }

    @Override
    public int countEventReminders(boolean isPersonalProfileData, boolean isAllDay, EventEntity eventEntity) {
        // Returns the int produced by ReminderDao.updateReminders for the entity, profile flag and
        // all-day flag.
        return ReminderDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .updateReminders(eventEntity, isPersonalProfileData, isAllDay);
    }

    @Override
    public int updateTodoFinishTime(String localId, long finishTime) {
        TodoBridge todoBridge = (TodoBridge) org.koin.java.KoinJavaComponent.getOrNull(TodoBridge.class);
        return todoBridge != null ? todoBridge.updateTodoFinishTime(localId, finishTime) : -1;
    }

    @Override
    public int countInstanceEvents(boolean isPersonalProfileData, InstanceEntity instanceEntity) {
        // Calls EventDao.deleteRecurrenceAllFollowing for the instance and returns its int result.
        return EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .deleteRecurrenceAllFollowing(instanceEntity, isPersonalProfileData);
    }

    @Override
    public List<CalendarEntity> queryCalendars(boolean isPersonalProfileData) {
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .queryColorOSAllExp(isPersonalProfileData);
    }

    @Override
    public List<CalendarEntity> queryCalendarsList() {
        // The isEnabledByDefault flag picks between the two DAO queries; the same flag also
        // branches queryAgendaRange and updateCalendar.
        if (CalendarUtils2.isEnabledByDefault()) {
            return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryColorOSAllExp();
        } else {
            return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryColorOSAll();
        }
    }

    @Override
    public UserModel getUserModel() {
        // Takes the context from CustomBaseApplication, whereas most members use
        // OPlusCalendarApplication.
        return AccountManager2.getInstance().getUserModel(CustomBaseApplication.getApplication());
    }

    @Override
    public List<EventEntity> queryEventsForDay(long calendarId, boolean isPersonalProfileData) {
        return EventDao.getInstance(CustomBaseApplication.getApplication())
                .queryEventsByCalendarId(calendarId, isPersonalProfileData);
    }

    @Override
    public void deleteEvents(List<DeleteEventEntity> selected, List<DeleteEventEntity> deleteRange, List<DeleteEventEntity> notDelete) {
        // The three lists are passed to deleteSelectedList unchanged and in the same order.
        EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .deleteSelectedList(selected, deleteRange, notDelete);
    }

    @Override
    public void saveCalendar(CalendarEntity calendarEntity, boolean isPersonalProfileData) {
        // Writes through updateInviteCalendar with a fixed account name and the account type
        // constant; countEventsInCalendar and countAllEvents pass the same pair.
        CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).updateInviteCalendar(calendarEntity, "heytap", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP, isPersonalProfileData);
    }

    @Override
    public int countEvents(boolean isPersonalProfileData, boolean isAllDay, EventEntity eventEntity) {
        // Returns the int from EventDao.update with the entity and profile flag; isAllDay is not
        // passed on.
        return EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .update(eventEntity, isPersonalProfileData);
    }

    @Override
    public int countEventsInCalendar(CalendarEntity calendarEntity, boolean isPersonalProfileData) {
        // Calls insertInviteCalendar with true and the caller's profile flag and returns its int.
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).insertInviteCalendar(calendarEntity, true, "heytap", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP, isPersonalProfileData);
    }

    @Override
    public int countAllEvents(CalendarEntity calendarEntity) {
        // Same call as countEventsInCalendar, except that the profile flag is always false.
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).insertInviteCalendar(calendarEntity, true, "heytap", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP, false);
    }

    @Override
    public void updateEventColor(long calendarId, int type, boolean isPersonalProfileData) {
        // Deletes the calendar's detail rows through the CalendarDetailDao instance selected by
        // type.
        CalendarDetailDao.getInstance(OPlusCalendarApplication.getApplicationInstance(), type).deleteByCalendarId(calendarId, isPersonalProfileData);
    }

    @Override
    public List<CalEvent> queryAgendaRange(int startJulian, int endJulian) {
        List<CalEvent> customHolidays;
        // Custom holidays are added only when isEnabledByDefault is false and come first; special
        // holidays are always added after them. Null or empty lookups add nothing, so the result
        // is never null.
        List<CalEvent> arrayList = new ArrayList();
        if (!CalendarUtils2.isEnabledByDefault()) {
            customHolidays = HolidayHelper.INSTANCE.getCustomHolidayByDay(startJulian, endJulian);
            if (customHolidays != null && !customHolidays.isEmpty()) {
                arrayList.addAll(customHolidays);
            }
        }
        customHolidays = HolidayHelper.INSTANCE.getSpecialHolidayByDay(startJulian, endJulian);
        if (customHolidays != null && !customHolidays.isEmpty()) {
            arrayList.addAll(customHolidays);
        }
        return arrayList;
    }

    @Override
    public List<EventInfo> queryEventInfoList(CalendarTime2 time) {
        // Delegates to the default MonthEventHelper's holiday query.
        return MonthEventHelper.getDefaultInstance().queryHolidayEventsByTime(time);
    }

    @Override
    public void loadMonthEvents(long time, MonthEventHelper.QueryListener queryListener) {
        // Delegates to the default MonthEventHelper's birthday query, which reports through
        // queryListener.
        MonthEventHelper.getDefaultInstance().queryBirthdayEventsByTime(time, queryListener);
    }

    @Override
    public int countInstances(boolean isPersonalProfileData, InstanceEntity instanceEntity) {
        // Calls EventDao.deleteByEventId for the instance and returns its int result.
        return EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).deleteByEventId(instanceEntity, isPersonalProfileData);
    }

    @Override
    public List<Attendee> queryAttendees(String first, String second) {
        // Both strings are passed to ContactsAttendeeLoader.loadAttendees in the same order.
        return ContactsAttendeeLoader.loadAttendees(first, second);
    }

    @Override
    public List<CalendarEntity> queryDefaultCalendars() {
        // Uses the no-argument queryOplusDefaultCalendar; queryCalendarEntities uses the overload
        // that takes the profile flag.
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryOplusDefaultCalendar();
    }

    @Override
    public List<CalendarEntity> queryCalendarEntities(boolean isPersonalProfileData) {
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryOplusDefaultCalendar(isPersonalProfileData);
    }

    @Override
    public List<CalendarEntity> queryAllCalendars(boolean isPersonalProfileData) {
        // Returns queryAndroidAllVisible for the given profile; loadCalendars uses the overload
        // without one.
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryAndroidAllVisible(isPersonalProfileData);
    }

    @Override
    public List<CalendarWidgetBean> queryMonthSigns(int year, int month) {
        // Delegates to the widget helper's getMonthDays for the year and month.
        return OPlusCalendarWidgetHelper.Companion.getInstance().getMonthDays(year, month);
    }

    @Override
    public void updateCalendar(CalendarEntity calendarEntity, boolean isPersonalProfileData) {
        // The detail-DAO type starts as the current account's type and becomes 3 when the
        // calendar's account name and type count as a special account.
        int type = AccountProvider.getCurrent().getAccount().getType();
        if (CalendarUtils.isSpecialAccount(calendarEntity.getAccountName(), calendarEntity.getAccountType())) {
            type = 3;
        }
        // When enabled by default, the entity is prepared and written through updateExp, and
        // isPersonalProfileData is not used; otherwise updateCalendarColor writes it with the
        // profile flag and the current account key.
        if (CalendarUtils2.isEnabledByDefault()) {
            CalendarEntityHelper.prepare(calendarEntity);
            CalendarDetailDao.getInstance(CustomBaseApplication.getApplication(), type).updateExp(calendarEntity);
        } else {
            updateCalendarColor(calendarEntity, type, isPersonalProfileData);
        }
    }

    @Override
    public void updateCalendarColor(CalendarEntity calendarEntity, int type, boolean isPersonalProfileData) {
        CalendarEntityHelper.prepare(calendarEntity);
        // CalendarEntityHelper.prepare runs on the entity before it is written, and the current
        // account's key is read at write time.
        CalendarDetailDao.getInstance(CustomBaseApplication.getApplication(), type).update(calendarEntity, isPersonalProfileData, AccountProvider.getCurrent().getAccount().getKey());
    }

    @Override
    public void loadOverview(long startValue, long endValue, OverViewEventHelper.OverViewQueryListener overViewQueryListener) {
        // Delegates to the overview helper, which reports through overViewQueryListener.
        OverViewEventHelper.Companion.getInstance().updateTimeOverView(startValue, endValue, overViewQueryListener);
    }

    @Override
    public ArrayList<CalEvent> loadVisibleAgenda(int startJulian, int endJulian, boolean isPersonalProfileData) {
        boolean is24HourFormat = DateFormat.is24HourFormat(OPlusCalendarApplication.getApplicationInstance());
        String localTimeZoneId = CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null);
        CalendarTime2 calendarTime = new CalendarTime2();
        Calendar calendar = Calendar.getInstance();
        // Same pipeline as queryAgendaItemsByRange, but both parts honour isPersonalProfileData
        // and no holiday entries are added; removeDuplicateEvents never returns null, so
        // concatLists returns a new list.
        ArrayList concatLists = concatLists(removeDuplicateEvents(CalEvent.fromInstances(getInstancesWithTodos(startJulian, endJulian, isPersonalProfileData))), getEventsAndTodos(startJulian, endJulian, isPersonalProfileData, calendarTime, calendar));
        if (concatLists != null) {
            // applyLocalTime and compareByStartTime have the same bodies as applyLocalTimeWithZone
            // and compareByStart, so subtitles and order come out as in queryAgendaItemsByRange.
            concatLists.forEach((Consumer<CalEvent>) (calEvent) -> applyLocalTime(is24HourFormat, localTimeZoneId, calendarTime, calendar, calEvent));
            concatLists.sort((Comparator<CalEvent>) (first, second) -> compareByStartTime(first, second));
        }
        return concatLists;
    }

    @Override
    public EventEntity queryEventForInstance(boolean isPersonalProfileData, InstanceEntity instanceEntity) {
        // Returns the EventEntity produced by EventDao.deleteSelected for the instance.
        return EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .deleteSelected(instanceEntity, isPersonalProfileData);
    }

    @Override
    public EventEntity findEventOfInstance(boolean isPersonalProfileData, InstanceEntity instanceEntity) {
        // Returns the EventEntity produced by EventDao.deleteRecurrenceSelected for the instance.
        return EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .deleteRecurrenceSelected(instanceEntity, isPersonalProfileData);
    }

    @Override
    public void loadMonthData(Object listener, long time, MonthEventHelper.QueryListener queryListener) {
        // Checked in order: a shown statement blocks the query first, then missing calendar
        // permission; in both cases only a log line is written and queryListener is not called
        // here.
        if (CalendarPreferences.instance.isStatementShown()) {
            Logger2.info("LocalDataSourceImpl", "queryEventsByTime ForbidOperateDatabase");
        } else if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.info("LocalDataSourceImpl", "queryEventsByTime no calendar permission ForbidOperateDatabase");
        } else {
            // The MonthEventHelper instance is obtained per listener object and queried with fixed
            // arguments true, null and false.
            MonthEventHelper.getInstance(listener).queryEventsByTime(time, queryListener, true, null, false);
        }
    }

    @Override
    public List<InstanceEntity> queryInstances(boolean isPersonalProfileData, long startCalendarId, long endCalendarId, long calendarId, String eventId) {
        // The four values are forwarded to queryByEventId in the same order as received.
        return InstanceDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .queryByEventId(isPersonalProfileData, startCalendarId, endCalendarId, calendarId, eventId);
    }

    @Override
    public CalendarWidgetBean getMonthHelper(int year, int month, int day) {
        // Delegates to the widget helper's getDayInfo for the given date.
        return OPlusCalendarWidgetHelper.Companion.getInstance().getDayInfo(year, month, day);
    }

    @Override
    public void setDaySignListener(DaySignHelper.DaySignListener daySignListener) {
        // Delegates to DaySignHelper, which reports through daySignListener.
        DaySignHelper.Companion.getInstance().getDaySigns(daySignListener);
    }

    @Override
    public void setCalendarVisible(Boolean visible, CalendarEntity calendarEntity) {
        // Delegates to MineCalendarUtils with the visibility flag and calendar.
        MineCalendarUtils.Companion.getInstance().setCalendarVisible(visible, calendarEntity);
    }

    @Override
    public CalendarEntity queryCalendar(long calendarId, boolean isPersonalProfileData, boolean extended) {
        // Uses the three-argument queryCalendarById; findCalendar uses the two-argument overload.
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryCalendarById(calendarId, isPersonalProfileData, extended);
    }

    @Override
    public CalendarEntity findCalendar(long calendarId, boolean isPersonalProfileData) {
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryCalendarById(calendarId, isPersonalProfileData);
    }

    @Override
    public List<CalendarEntity> queryCalendarsByAccount(Context context, boolean isPersonalProfileData, String accountName, String accountType) {
        // Uses the caller's context for both the DAO instance and the query, not the application
        // context.
        return CalendarDao.getInstance(context).queryWritableCalendarForAgenda(context, isPersonalProfileData, accountName, accountType);
    }

    @Override
    public List<CalendarEntity> loadCalendars() {
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryAndroidAllVisible();
    }

    @Override
    public void setSyncEnabled(boolean isPersonalProfileData) {
        // Only marks the merge helper as changed for the personal profile and the normal helper
        // otherwise; loadMonthView uses the same split.
        if (isPersonalProfileData) {
            MonthViewEventHelper.Companion.getMergeInstance().markDataChanged();
        } else {
            MonthViewEventHelper.Companion.getNormalInstance().markDataChanged();
        }
    }

    @Override
    public InstanceEntity queryInstance(boolean isPersonalProfileData, long startMillis, long eventId, String eventDetail, boolean isAllDay) {
        // Same lookup as findInstance but through the overload that also takes isAllDay.
        return InstanceDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .queryByEventId(isPersonalProfileData, startMillis, eventId, eventDetail, isAllDay);
    }

    @Override
    public List<EventEntity> queryEventsByIds(boolean isPersonalProfileData, List<String> eventIds, boolean isAllDay) {
        // Delegates to queryEventByIds with the profile flag, id list and all-day flag.
        return EventDao.getInstance(CustomBaseApplication.getApplication()).queryEventByIds(isPersonalProfileData, eventIds, isAllDay);
    }

    @Override
    public List<ReminderEntity> queryRemindersForEvent(boolean isPersonalProfileData, long eventId) {
        // Uses the two-argument ReminderDao.query; queryReminders uses the overload with isAllDay.
        return ReminderDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).query(isPersonalProfileData, eventId);
    }

    @Override
    public void loadMonthView(boolean isPersonalProfileData, boolean isAllDay, long startValue, MonthViewEventHelper.MonthQueryListener queryListener) {
        // Same guards, in the same order, as loadMonthData; once both pass, the personal flag
        // picks the merge or normal MonthViewEventHelper, each called with true.
        if (CalendarPreferences.instance.isStatementShown()) {
            Logger2.info("LocalDataSourceImpl", "updateTime ForbidOperateDatabase");
        } else if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.info("LocalDataSourceImpl", "updateTime no calendar permission ForbidOperateDatabase");
        } else if (isPersonalProfileData) {
            MonthViewEventHelper.Companion.getMergeInstance().updateTime(isAllDay, startValue, true, queryListener);
        } else {
            MonthViewEventHelper.Companion.getNormalInstance().updateTime(isAllDay, startValue, true, queryListener);
        }
    }

    @Override
    public EventEntity queryEvent(boolean isPersonalProfileData, long eventId, boolean extended) {
        // Uses the three-argument queryEventById; findEvent uses the two-argument overload.
        return EventDao.getInstance(CustomBaseApplication.getApplication()).queryEventById(isPersonalProfileData, eventId, extended);
    }

    @Override
    public EventEntity findEvent(boolean isPersonalProfileData, long eventId) {
        return EventDao.getInstance(CustomBaseApplication.getApplication()).queryEventById(isPersonalProfileData, eventId);
    }

    /**
     * All-day and timed instances are queried separately; the all-day list gets the content URI
     * for true and the timed list the one for false, and mergeToList places all-day entries first.
     */
    public List<InstanceEntity> getInstancesForRange(int startJulian, int endJulian) {
        List<InstanceEntity> allDayInstances = queryAllDayInstances(startJulian, endJulian);
        List<InstanceEntity> instancesByDays = queryInstancesByDays2(startJulian, endJulian);
        setEventUris(allDayInstances, true);
        setEventUris(instancesByDays, false);
        List mergeToList = mergeToList(allDayInstances, instancesByDays);
        // mergeToList returns null only when both queries returned null, hence the null check
        // before recomputing force reminders.
        if (CommonUtils.isFoldOverride() && mergeToList != null) {
            mergeToList.forEach((Consumer<InstanceEntity>) (instanceEntity) -> updateForceReminder(instanceEntity));
        }
        return mergeToList;
    }

    /**
     * Same as getInstancesForRange but every query takes the profile flag, and force reminders are
     * recomputed with refreshForceReminder.
     */
    public List<InstanceEntity> getInstancesWithTodos(int startJulian, int endJulian, boolean isPersonalProfileData) {
        List<InstanceEntity> allDayInstancesWithFlag = queryAllDayInstancesWithFlag(startJulian, endJulian, isPersonalProfileData);
        List<InstanceEntity> instancesByDaysWithFlag = queryInstancesByDaysWithFlag(startJulian, endJulian, isPersonalProfileData);
        setEventUris(allDayInstancesWithFlag, true);
        setEventUris(instancesByDaysWithFlag, false);
        List mergeToList = mergeToList(allDayInstancesWithFlag, instancesByDaysWithFlag);
        if (CommonUtils.isFoldOverride() && mergeToList != null) {
            mergeToList.forEach((Consumer<InstanceEntity>) (instanceEntity) -> refreshForceReminder(instanceEntity));
        }
        return mergeToList;
    }

    /**
     * Sets forceReminder to 1 only when the event has a reminder method and is not
     * personal-profile data, otherwise 0; an instance without an event is left unchanged.
     * refreshForceReminder has the same body.
     */
    public static void updateForceReminder(InstanceEntity instanceEntity) {
        EventEntity eventEntity = instanceEntity.getEvent();
        if (eventEntity != null) {
            eventEntity.setForceReminder(CreateEventHelper.Companion.queryHasReminderMethod(instanceEntity.getEventId(), eventEntity.isPersonalProfileData()) && !eventEntity.isPersonalProfileData() ? 1 : 0);
        }
    }

    // Collapses runs of consecutive duplicate events into the first entry of each run.
    public final ArrayList<CalEvent> removeDuplicateEvents(ArrayList<CalEvent> arrayList) {
        // Each entry is compared with the first entry of the current run, not with its direct
        // neighbour, so only adjacent duplicates collapse and an empty or null input gives an
        // empty list.
        boolean changed;
        ArrayList<CalEvent> arrayList2 = new ArrayList();
        if (arrayList != null && !arrayList.isEmpty()) {
            CalEvent calEvent = arrayList.get(0);
            for (int i = 0; i < arrayList.size(); i++) {
                CalEvent calEvent2 = arrayList.get(i);
                // Times are compared in whole seconds, so 1000 ms and 1999 ms both become 1 and
                // count as equal; index 0 is compared with itself and never splits.
                if (calEvent.getStartMillis() / 1000 == calEvent2.getStartMillis() / 1000
                        && calEvent.getEndMillis() / 1000 == calEvent2.getEndMillis() / 1000
                        && calEvent.forceReminder == calEvent2.forceReminder
                        && TextUtils.equals(calEvent.title, calEvent2.title)) {
                    changed = false;
                } else {
                    changed = true;
                }
                boolean splitDefault = !CommonUtils.isFoldOverride() && changed;
                // With fold override on, equal events from different calendars also start a new
                // run, so each calendar keeps its own copy.
                boolean splitFold = CommonUtils.isFoldOverride() && (changed || calEvent.calendarId != calEvent2.calendarId);
                if (splitDefault || splitFold) {
                    arrayList2.add(calEvent);
                    calEvent = calEvent2;
                }
                // The run in progress is added at the last index. Example: A, A-copy, B gives no
                // split at 0 and 1, a split at 2 that adds A, then B is added at the end, so the
                // result is A, B.
                if (i == arrayList.size() - 1) {
                    arrayList2.add(calEvent);
                }
            }
        }
        return arrayList2;
    }

    public static void refreshForceReminder(InstanceEntity instanceEntity) {
        EventEntity eventEntity = instanceEntity.getEvent();
        if (eventEntity != null) {
            eventEntity.setForceReminder(CreateEventHelper.Companion.queryHasReminderMethod(instanceEntity.getEventId(), eventEntity.isPersonalProfileData()) && !eventEntity.isPersonalProfileData() ? 1 : 0);
        }
    }

    /**
     * Fixes the profile flag to false.
     */
    public ArrayList<CalEvent> getTodoEvents(int startJulian, int endJulian, CalendarTime2 time, Calendar calendar) {
        return getEventsAndTodos(startJulian, endJulian, false, time, calendar);
    }

    public ArrayList<CalEvent> getEventsAndTodos(int startJulian, int endJulian, boolean isPersonalProfileData, CalendarTime2 time, Calendar calendar) {
        // Inside this method endJulian is used as a day count: the task range is startJulian to
        // startJulian + endJulian - 1, so 7 covers seven days.
        if (CalendarViewConfig.isTodoTabVisible()) {
            return getTaskEvents(startJulian, (startJulian + endJulian) - 1, time, calendar);
        }
        CalendarTime2 calendarTime = new CalendarTime2();
        // The start time is set from the Julian day and its gmtoff is set to 0 before it is passed
        // to the bridge.
        calendarTime.setTime(new CalendarTime2().setJulianDay(startJulian));
        calendarTime.gmtoff = 0;
        // The delay is endJulian days in milliseconds, computed as a long; 7 gives 604800000.
        List<TodoEntity> todoList = queryTodoItems(calendarTime, endJulian * 86400000L, isPersonalProfileData);
        if (todoList == null) {
            return new ArrayList<>();
        }
        // Unfinished todos first, ordered by alarm time; finished todos after, ordered by finish time.
        todoList.sort(new Comparator<TodoEntity>() {
            @Override
            public int compare(TodoEntity todoEntity, TodoEntity todoEntity2) {
                if (todoEntity.getFinishTime() > 0 && todoEntity2.getFinishTime() <= 0) {
                    return 1;
                }
                if (todoEntity.getFinishTime() <= 0 && todoEntity2.getFinishTime() > 0) {
                    return -1;
                }
                if (todoEntity.getFinishTime() <= 0 && todoEntity2.getFinishTime() <= 0 && todoEntity.getAlarmTime() - todoEntity2.getAlarmTime() > 0) {
                    return 1;
                }
                if (todoEntity.getFinishTime() <= 0 && todoEntity2.getFinishTime() <= 0 && todoEntity.getAlarmTime() - todoEntity2.getAlarmTime() < 0) {
                    return -1;
                }
                if (todoEntity.getFinishTime() > 0 && todoEntity2.getFinishTime() > 0 && todoEntity.getFinishTime() - todoEntity2.getFinishTime() > 0) {
                    return 1;
                }
                if (todoEntity.getFinishTime() <= 0 || todoEntity2.getFinishTime() <= 0 || todoEntity.getFinishTime() - todoEntity2.getFinishTime() >= 0) {
                    return 0;
                }
                return -1;
            }
        });
        ArrayList<CalEvent> arrayList = new ArrayList<>();
        if (CalendarPreferences.instance.isMeetingRemind() && CalendarPreferences.instance.getFilterShowTodo() && CalendarPreferences.instance.isWeekAndSchedule()) {
            Iterator<TodoEntity> it = todoList.iterator();
            while (it.hasNext()) {
                arrayList.add(TodoEntityExtentionKt.toEvent(it.next()));
            }
        }
        return arrayList;
    }

    /**
     * Task instances are sorted by begin time, then by original or task id, and converted in that
     * order; the zone id is read once for all of them.
     */
    public ArrayList<CalEvent> getTaskEvents(long startJulian, long endJulian, CalendarTime2 time, Calendar calendar) {
        ArrayList<CalEvent> arrayList = new ArrayList<>();
        Context applicationInstance = OPlusCalendarApplication.getApplicationInstance();
        List<TaskInstanceEntity> queryInstancesByDay = InstancesDao.obtain(applicationInstance).queryInstancesByDayAndTask(startJulian, endJulian);
        // A null or empty query result yields an empty list.
        if (queryInstancesByDay != null && !queryInstancesByDay.isEmpty()) {
            queryInstancesByDay.sort(((Comparator<TaskInstanceEntity>) (first, second) -> compareByBegin(first, second))
                    .thenComparingLong(taskInstance -> getOriginalOrTaskId(taskInstance)));
            String localTimeZoneId = CalendarUtils2.getLocalTimeZoneId(applicationInstance, null);
            queryInstancesByDay.forEach((Consumer<TaskInstanceEntity>) (taskInstance) -> addTaskAsEvent(localTimeZoneId, time, calendar, arrayList, taskInstance));
        }
        return arrayList;
    }

    public List<InstanceEntity> queryInstancesByDays2(int startJulian, int endJulian) {
        // Passes false for the flag that queryAllDayInstances sets to true, so this returns the
        // timed instances.
        return InstanceDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryInstancesByDays(startJulian, endJulian, false);
    }

    public List<InstanceEntity> queryInstancesByDaysWithFlag(int startJulian, int endJulian, boolean isPersonalProfileData) {
        // Timed-instance query, like queryInstancesByDays2, plus the profile flag.
        return InstanceDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryInstancesByDays(startJulian, endJulian, false, isPersonalProfileData);
    }

    public List<InstanceEntity> queryAllDayInstances(int startJulian, int endJulian) {
        return InstanceDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryInstancesByDays(startJulian, endJulian, true);
    }

    public List<InstanceEntity> queryAllDayInstancesWithFlag(int startJulian, int endJulian, boolean isPersonalProfileData) {
        // All-day query, like queryAllDayInstances, plus the profile flag.
        return InstanceDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryInstancesByDays(startJulian, endJulian, true, isPersonalProfileData);
    }

    /**
     * A null list is only logged. An instance can hold both getEventEntity and getEvent, and each
     * non-null one gets the same URI string.
     */
    public static void setEventUris(List<InstanceEntity> list, boolean personal) {
        if (list == null) {
            Logger2.warn("LocalDataSourceImpl", "setUri instances == null");
            return;
        }
        for (InstanceEntity instanceEntity : list) {
            if (instanceEntity.getEventEntity() != null) {
                instanceEntity.getEventEntity().setUri(CalendarContractOPlus.Events.getContentUri(personal).toString());
            }
            if (instanceEntity.getEvent() != null) {
                instanceEntity.getEvent().setUri(CalendarContractOPlus.Events.getContentUri(personal).toString());
            }
        }
    }

    /**
     * Returns null only when both inputs are null; otherwise a new list with the first list's
     * items and then the second's, leaving the inputs unchanged.
     */
    public static <T> ArrayList<T> concatLists(List<T> list, List<T> list2) {
        ArrayList<T> arrayList = null;
        if (!(list == null && list2 == null)) {
            arrayList = new ArrayList<>();
        }
        if (list != null) {
            arrayList.addAll(list);
        }
        if (list2 != null) {
            arrayList.addAll(list2);
        }
        return arrayList;
    }

    /**
     * Same behaviour as concatLists, returned as a List.
     */
    public static <T> List<T> mergeToList(List<T> list, List<T> list2) {
        ArrayList arrayList = null;
        if (!(list == null && list2 == null)) {
            arrayList = new ArrayList();
        }
        if (list != null) {
            arrayList.addAll(list);
        }
        if (list2 != null) {
            arrayList.addAll(list2);
        }
        return arrayList;
    }

    /**
     * Long.compare orders by startMinute without the overflow a subtraction could give.
     */
    public static int compareByStart(CalEvent calEvent, CalEvent calEvent2) {
        return Long.compare(calEvent.startMinute, calEvent2.startMinute);
    }

    public static void applyLocalTime(boolean is24HourFormat, String timeZoneId, CalendarTime2 time, Calendar calendar, CalEvent calEvent) {
        // Overwrites the event's subtitle with the time text built from the shared scratch time
        // objects and the zone; TimeZone.getTimeZone returns GMT for an unknown id.
        calEvent.subtitle = DayViewHelper.buildEventTimeText(calEvent, is24HourFormat, TimeZone.getTimeZone(timeZoneId), time, calendar);
    }

    public static void applyLocalTimeWithZone(boolean is24HourFormat, String timeZoneId, CalendarTime2 time, Calendar calendar, CalEvent calEvent) {
        calEvent.subtitle = DayViewHelper.buildEventTimeText(calEvent, is24HourFormat, TimeZone.getTimeZone(timeZoneId), time, calendar);
    }

    public static int compareByStartTime(CalEvent calEvent, CalEvent calEvent2) {
        return Long.compare(calEvent.startMinute, calEvent2.startMinute);
    }

    public static int compareByBegin(TaskInstanceEntity first, TaskInstanceEntity second) {
        // A null begin time counts as 0, so it sorts before any positive begin time.
        return Long.compare(first.getBegin() != null ? first.getBegin().longValue() : 0L,
                second.getBegin() != null ? second.getBegin().longValue() : 0L);
    }

    // Orders tasks by their original task id when they have one, otherwise by their own id.
    public static long getOriginalOrTaskId(TaskInstanceEntity instance) {
        // A null or non-positive original id falls back to the task id; for example, original id 0
        // with task id 42 gives 42.
        Long originalId = instance.getTaskTodoEntity().getOriginalId();
        if (originalId != null && originalId > 0L) {
            return originalId;
        }
        return instance.getTaskId();
    }

    public static void addTaskAsEvent(String timeZoneId, CalendarTime2 time, Calendar calendar, ArrayList list, TaskInstanceEntity instance) {
        CalEvent event = DayViewHelper.createEventItem(instance, timeZoneId, time, calendar);
        // The event's uri is the tasks content URI with the task id appended as its last segment.
        event.uri = ContentUris.withAppendedId(TasksContract.Tasks.getTasksUri(), instance.getTaskId());
        list.add(event);
    }

    @Override
    public boolean isSameEvent(EventEntity eventEntity, EventEntity eventEntity2, int mode, boolean isPersonalProfileData) {
        // Returns the boolean from CreateEventHelper.saveEvent for the two entities, mode and
        // profile flag.
        return CreateEventHelper.Companion.saveEvent(eventEntity, eventEntity2, mode, isPersonalProfileData);
    }

    @Override
    public List<EventEntity> queryEvents(boolean isPersonalProfileData) {
        // Delegates to findAllSharedEvents for the given profile.
        return EventDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).findAllSharedEvents(isPersonalProfileData);
    }

    @Override
    public CalendarEntity findCalendarByName(String globalId, boolean isPersonalProfileData) {
        // Looks the calendar up by its local global id through queryCalendarByLocalGlobalId.
        return CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).queryCalendarByLocalGlobalId(globalId, isPersonalProfileData);
    }

    @Override
    public CalendarEntity findCalendarByAccount(String syncId, boolean isPersonalProfileData) {
        // Looks the calendar up by sync id, using the context from CustomBaseApplication.
        return CalendarDao.getInstance(CustomBaseApplication.getApplication()).queryCalendarBySyncId(syncId, isPersonalProfileData);
    }

    public static void setTodoPersonalProfile(boolean isPersonalProfileData, TodoEntity todoEntity) {
        todoEntity.setPersonalProfileData(isPersonalProfileData);
    }

}
