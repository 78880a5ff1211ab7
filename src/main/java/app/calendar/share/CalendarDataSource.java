package app.calendar.share;

import android.content.Context;

import com.android.calendar.CalEvent;
import com.android.calendar.oppo.agenda.event.EventInfo;
import com.android.calendar.ui.bean.UserModel;
import com.coloros.calendar.app.home.month.DaySignHelper;
import com.coloros.calendar.app.home.month.MonthEventHelper;
import com.coloros.calendar.app.home.month.MonthViewEventHelper;
import com.coloros.calendar.app.home.overview.OverViewEventHelper;
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity;

import java.util.ArrayList;
import java.util.List;

import app.calendar.util.CalendarTime2;
import widget.CalendarWidgetBean;
import widget.DataHelper;

public interface CalendarDataSource {
    //加载月视图信息
    void loadMonthView(boolean loadAllEvents, boolean loadHoliday, long julianDay, MonthViewEventHelper.MonthQueryListener listener);

    /**
     * Returns a widget bean for one year, month and day directly, unlike the listener-based month
     * loaders.
     */
    CalendarWidgetBean getMonthHelper(int year, int month, int day);

    //加载数据
    void loadMonthData(Object o, long julianDay, MonthEventHelper.QueryListener listener);

    //通过事件id获取事件
    EventEntity findEvent(boolean containNotVisibleCalendar, long eventId);

    //通过gid获取事件
    List<EventEntity> queryEventsByIds(boolean containNotVisibleCalendar, List<String> globalEventIds, boolean isGlobalIdNotNull);

    //更新颜色
    void updateEventColor(long eventId, int color, boolean moveToFront);

    void deleteEvents(List<DeleteEventEntity> eventIdList, List<DeleteEventEntity> needDeleteModifiedEvents, List<DeleteEventEntity> needDeleteRecurringInstanceEvents);

    //验证日程相等
    boolean isSameEvent(EventEntity eventFromLocal, EventEntity repeatRuleFromServer, int isSameEvent, boolean businessButNotOrdinary);

    //加载日程总览信息
    void loadOverview(long fromJulianDay, long toJulianDay, OverViewEventHelper.OverViewQueryListener listener);

    //获取EventEntity
    default EventEntity queryEvent(boolean containNotVisibleCalendar, long id, boolean business) {
        // Default yields null, so callers that rely on it must handle a missing event.
        return null;
    }

    /**
     * saveCalendar, updateCalendarColor and updateCalendar each take an isBusiness flag alongside
     * the entity.
     */
    void saveCalendar(CalendarEntity keepCalendar, boolean isBusiness);

    /**
     * The id comes first and the visibility flag second. queryCalendar adds a third isBusiness
     * flag and returns null by default.
     */
    CalendarEntity findCalendar(long calendarId, boolean containNotVisibleCalendar);

    void updateCalendarColor(CalendarEntity keepCalendar, int value, boolean isBusiness);

    void updateCalendar(CalendarEntity keepCalendar, boolean isBusiness);

    //查询EventInfo list
    List<EventInfo> queryEventInfoList(CalendarTime2 julianTime);

    void setSyncEnabled(boolean isSyncEnabled);

    /**
     * isExpanded is a boxed Boolean, so null can be passed, and it throws NullPointerException if
     * an implementation unboxes it.
     */
    void setCalendarVisible(Boolean isExpanded, CalendarEntity calendarEntity);

    default List<ReminderEntity> queryReminders(boolean containNotVisibleCalendar, long eventIds, boolean business) {
        // Default returns null rather than an empty list.
        return null;
    }

    //查询日程数量

    int countInstanceEvents(boolean isBusinessButNotOrdinary, InstanceEntity instanceEntity);

    //查询参与者
    List<Attendee> queryAttendees(String eventId, String orderByClause);

    /**
     * Reports through the same QueryListener type as loadMonthData, but without its untyped first
     * argument.
     */
    void loadMonthEvents(long julianDay, MonthEventHelper.QueryListener monthEventListener );

    /**
     * Returns void, so any result can reach the caller only through the supplied listener.
     */
    void setDaySignListener(DaySignHelper.DaySignListener examinationDaySignListener);

    /**
     * Same parameter list as findEventOfInstance.
     */
    EventEntity queryEventForInstance(boolean containNotVisibleCalendar, InstanceEntity instanceEntity);

    /**
     * Abstract, unlike queryTodoItems, which adds an isBusiness flag and defaults to an empty
     * list.
     */
    List<TodoEntity> queryTodoList(CalendarTime2 date, long endMillis);

    UserModel getUserModel();

    //查询月数据
    List<CalendarWidgetBean> queryMonthSigns(int startJulianTime,  int  endJulianTime);

    //更新待办完成时间
    int updateTodoFinishTime(String localId, long finishTime);

    //查询实例
    InstanceEntity findInstance(boolean containNotVisibleCalendar, long eventId, long endJulianTime, String timezone);

    //查询实例
    default InstanceEntity queryInstance(boolean containNotVisibleCalendar, long eventId, long endJulianTime, String timezone, boolean excludeAllDay) {
        // Default returns null. Its parameters are those of findInstance plus an excludeAllDay
        // flag.
        return null;
    }

    //查询实例
    List<InstanceEntity> queryInstances(boolean containNotVisibleCalendar, long eventId, long endJulianTime, long orderBy, String timezone);

    //查询事件
    EventEntity findEventOfInstance(boolean containNotVisibleCalendar, InstanceEntity instanceEntity);

    //查询日历
    CalendarEntity findCalendarByName(String calendarId, boolean containNotVisibleCalendar);

    //查询日历包含事件
    List<CalendarEntity> queryCalendarsWithEvents(boolean useCTP);

    //查询日历通过账号
    CalendarEntity findCalendarByAccount(String calendarId, boolean containNotVisibleCalendar);

    //查询多个
    List<ReminderEntity> queryRemindersForEvent(boolean containNotVisibleCalendar, long calendarId);

    //查询EventEntity
    List<EventEntity> queryEvents(boolean containNotVisibleCalendar);

    //查询事件数据
    List<EventEntity> queryEventsForDay(long julianDay, boolean useCTP);

    List<CalendarEntity> queryCalendarsList();

    /**
     * The parameter named calendarId is a CalendarEntity, not a numeric id.
     */
    int countEventsInCalendar(CalendarEntity calendarId, boolean orderBy);

    /**
     * Same parameter list as countInstanceEvents.
     */
    int countInstances(boolean isBusinessButNotOrdinary, InstanceEntity instanceEntity);

    //查询默认的日历数据
    List<CalendarEntity> queryDefaultCalendars();

    //计算事件数量
    int countAllEvents(CalendarEntity eventEntity);

    //查询日历通过账号
    List<CalendarEntity> queryCalendarsByAccount(Context context, boolean isBusinessButNotOrdinary, String accountType, String selection);

    default ArrayList<CalEvent> loadVisibleAgenda(int startDay, int endDay, boolean isBusinessButNotOrdinary) {
        // Default returns null even though the declared type is ArrayList, so check the result
        // before iterating.
        return null;
    }

    /**
     * Same int day range as queryAgendaItemsByRange, which declares ArrayList instead of List.
     */
    List<CalEvent> queryAgendaRange(int startDay, int endDay);

    ArrayList<CalEvent> queryAgendaItemsByRange(int startDay, int endDay);

    /**
     * Shares its parameter list with countEvents.
     */
    int countEventReminders(boolean containNotFailEvent, boolean containNotVisibleCalendar, EventEntity eventEntity);

    DataHelper getDataHelper(Context context);

    default CalendarEntity queryCalendar(long calendarId, boolean containNotVisibleCalendar, boolean isBusiness) {
        return null;
    }

    /**
     * queryCalendars, queryAllCalendars and queryCalendarEntities take the same single flag and
     * each return null unless overridden.
     */
    default List<CalendarEntity> queryCalendars(boolean containNotVisibleCalendar) {
        return null;
    }

    default List<CalendarEntity> queryAllCalendars(boolean containNotVisibleCalendar) {
        return null;
    }

    default List<CalendarEntity> queryCalendarEntities(boolean containNotVisibleCalendar) {
        return null;
    }

    default List<TodoEntity> queryTodoItems(CalendarTime2 date, long endMillis, boolean isBusiness) {
        // Returns a new empty list instead of null, so callers can iterate the result without a
        // null check.
        return new ArrayList<>();
    }

    List<CalendarEntity> loadCalendars();

    int countEvents(boolean containNotFailEvent, boolean containNotVisibleCalendar, EventEntity eventEntity);
}
