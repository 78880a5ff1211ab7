/*
 * Turns a flat list of agenda events into adapter items grouped by calendar day. It keeps a sorted
 * list of day headers beside those items and works out which row to scroll to on load. The data
 * methods are synchronized, build their item list, and hand it to the main thread through
 * uiHandler, where it is submitted after a short delay and the today row is refreshed. The scroll
 * target and the selected position are offset by the number of day headers dated on or before
 * them, so dayItems must be rebuilt before those counts are taken. In multiple-choice mode,
 * checked state is carried over from the current items, and per-event state is loaded on a worker
 * pool, followed by a message to the optional callback.
 */
package com.android.calendar.agenda.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.BaseAdapterItem;
import app.adapter2.SubItem;
import app.datetime.DateUtils2;
import com.android.calendar.agenda.adapter.common.SmoothScrollLinearLayoutManager;
import com.android.calendar.agenda.model.AgendaEventInfo;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.app.data.entity.AgendaCanMultipleChoiceStateBean;
import com.coloros.calendar.app.data.entity.AgendaParams;
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.coloros.calendar.utils.CalendarUtils2;
import log.Logger2;
import repository.CalendarRepository;
import com.android.calendar.agenda.adapter.common.ScrollCallback;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * AgendaAdapter是一个RecyclerView的Adapter，用于显示日程列表。<p>
 *    日程按日期分组，每组前插入一个日期头，列表末尾为页脚项。
 */
public class AgendaAdapter extends com.android.calendar.agenda.adapter.AgendaAdapter<BaseAdapterItem> {

    private static final String TAG = "AgendaAdapter";

    /**
     * Shared by every adapter instance and keyed by event id, start and calendar name, so a row's
     * choice state survives rebuilds; this class only adds or replaces entries.
     */
    public static final Map<String, AgendaCanMultipleChoiceStateBean> choiceStates = new HashMap();

    /**
     * Uses the same key scheme as choiceStates, but entries are created once and then reused
     * without being checked against the event.
     */
    public static final Map<String, AgendaParams> agendaParamsCache = new HashMap();

    /**
     * Number of day headers created by the latest buildAgendaItems call; each build resets it to
     * zero, and setDataSetInternal and addDataSetToTop read it right after building.
     */
    public int dateHeaderCount;
    /**
     * Adapter position to scroll to after a full load; it is shifted forward when items are
     * prepended, so it keeps pointing at the same row.
     */
    public int initialPosition = 0;
    public int savedPosition = 0;
    /**
     * Today row built from the synthetic all-day event; notifyListener refreshes it after each
     * data change.
     */
    public AgendaNoEventItem todayItem;
    /**
     * Bound to the main looper so that lists built inside the synchronized data methods are
     * applied on the UI thread.
     */
    public final Handler uiHandler;
    /**
     * All-day events are read in this zone so that their date does not follow the device time
     * zone.
     */
    public TimeZone utcTimeZone;

    public Context context;
    public AgendaFooterItem footerItem;

    public CompoundButton.OnCheckedChangeListener checkChangeListener;

    public Handler.Callback messageCallback;
    /**
     * Starts true and only becomes false when the first-load smooth scroll stops or when
     * smoothScrollNext skips it.
     */
    public boolean scrolling;
    /**
     * Set once in the constructor; the first resetListPosition call consumes it and jumps to
     * initialPosition.
     */
    public boolean needsInitialScroll;
    /**
     * Holds the day headers in ascending date order after each build; countDaysBefore and
     * getDayHeaders depend on that order.
     */
    public List<AgendaMonthHeaderItem> dayItems;
    /**
     * Zone for timed events, refreshed from the local time zone setting on every full data set.
     */
    public ZoneId zoneId;

    public AgendaAdapter(Context context, Object object) {
        this(context, object, null, null);
    }

    /**
     * When messageCallback is null, applyDataWithCallback skips the delayed update message.
     */
    public AgendaAdapter(Context context, Object obj, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, Handler.Callback callback) {
        super(null, obj);
        this.context = context;
        this.messageCallback = callback;
        this.footerItem = new AgendaFooterItem();
        this.needsInitialScroll = true;
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.scrolling = true;
        this.utcTimeZone = TimeZone.getTimeZone("UTC");
        this.zoneId = ZoneId.of(CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null));
        this.checkChangeListener = onCheckedChangeListener;
        this.dayItems = new ArrayList();
    }

    /**
     * Called before each rebuild so that headers from the previous data do not mix into the new
     * grouping.
     */
    public void clearDateHeaders() {
        this.initialPosition = 0;
        this.dayItems.clear();
    }

    /**
     * Drops the headers and the scroll target as well as the items; applyLoadedData calls
     * super.clear instead, so the headers it has just built are kept.
     */
    @Override
    public void clear() {
        clearDateHeaders();
        super.clear();
    }

    public boolean shouldScrollInitially() {
        return this.needsInitialScroll;
    }

    public boolean isScrolling() {
        return this.scrolling;
    }

    /**
     * Counts the events that begin at or after local midnight today and reports enough only from
     * 15 upward.
     */
    public boolean hasEnoughEvents(List<AgendaEventInfo> list) {
        // Example at UTC+8 with local time 10:00: now plus the 28,800,000 ms offset, taken modulo
        // one day, leaves 36,000,000 ms since local midnight, and subtracting that gives today's
        // start.
        long currentTimeMillis = System.currentTimeMillis();
        // 本地时区今天零点对应的时间戳
        long todayStart = currentTimeMillis - (TimeZone.getDefault().getOffset(currentTimeMillis) + currentTimeMillis) % 86400000L;
        boolean enough = false;
        int count = 0;
        for (AgendaEventInfo agendaEventInfo : list) {
            if (agendaEventInfo.mBegin >= todayStart) {
                count++;
            }
        }
        if (count > 14) {
            enough = true;
        }
        Logger2.info(TAG, "enough count: " + count + ", enough: " + enough + ", time: " + DateUtils2.formatTimestamp(todayStart));
        return enough;
    }

    /**
     * Replaces everything with no search key, so the scroll target defaults to today.
     */
    public synchronized void setDataSet2(List<AgendaEventInfo> list, boolean refresh) {
        setDataSetForKey(list, refresh, null);
    }

    /**
     * Runs on the main thread. With refresh set, the items are appended to the current ones;
     * otherwise the current items are cleared through super.clear, keeping the fresh dayItems, and
     * the new list is submitted 150 ms later. Both paths then reposition the list and refresh the
     * today row.
     */
    public final void applyLoadedData(boolean refresh, List items) {
        if (refresh) {
            appendItems(items);
            resetListPosition(false);
        } else {
            super.clear();
            submitDelayed(items, 150L);
            resetListPosition(false);
        }
        notifyListener();
    }

    /**
     * Does nothing until a build has created todayItem.
     */
    public final void notifyListener() {
        AgendaNoEventItem stickyHeaderItem = this.todayItem;
        if (stickyHeaderItem != null) {
            stickyHeaderItem.refresh(this);
        }
    }

    /**
     * The first call after construction jumps straight to initialPosition and installs a one-shot
     * callback that tracks the scrolling flag. It then tries a smooth scroll 150 ms later through
     * smoothScrollNext. Later calls only scroll when smoothScroll is true.
     */
    public void resetListPosition(boolean smoothScroll) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Logger2.warn(TAG, "resetListPosition mRecyclerView is null.");
            return;
        }
        SmoothScrollLinearLayoutManager smoothScrollLinearLayoutManager = (SmoothScrollLinearLayoutManager) recyclerView.getLayoutManager();
        if (smoothScrollLinearLayoutManager == null) {
            return;
        }
        if (this.needsInitialScroll) {
            this.needsInitialScroll = false;
            this.recyclerView.scrollToPosition(this.initialPosition);
            // Pins the target row to the top with zero offset, in addition to the plain
            // scrollToPosition above.
            smoothScrollLinearLayoutManager.scrollToPositionWithOffset(this.initialPosition, 0);
            smoothScrollLinearLayoutManager.setScrollCallback(new ScrollCallback() {
                @Override
                public void onStart() {
                    Logger2.info(TAG, "setDataSet smoothScrollToPosition onStart");
                    AgendaAdapter.this.scrolling = true;
                }

                @Override
                public void onStop() {
                    Logger2.info(TAG, "setDataSet smoothScrollToPosition onStop");
                    AgendaAdapter.this.scrolling = false;
                    // Unregisters itself, so later scrolls no longer change the flag.
                    smoothScrollLinearLayoutManager.setScrollCallback(null);
                }
            });
            this.recyclerView.postDelayed(() -> smoothScrollNext(), 150L);
        } else if (smoothScroll) {
            // Example: with first visible row 100 and target 10, the gap of 90 exceeds 25, so the
            // list jumps to 35 and only animates the last 25 rows.
            int firstVisiblePosition = smoothScrollLinearLayoutManager.findFirstVisibleItemPosition();
            int position = this.initialPosition;
            // 距离过远时先跳到目标附近，再平滑滚动
            if (firstVisiblePosition - position > 25) {
                this.recyclerView.scrollToPosition(position + 25);
            } else if (position - firstVisiblePosition > 25) {
                this.recyclerView.scrollToPosition(position - 25);
            }
            this.recyclerView.smoothScrollToPosition(this.initialPosition);
        }
    }

    /**
     * Position 0 is never scrolled to. When the selected row is off screen, the row above it is
     * placed at the top, so the selection sits just below it.
     */
    public void scrollToSelectPosition2() {
        if (this.recyclerView == null) {
            Logger2.error(TAG, "scrollToSelectPosition mRecyclerView is null.");
            return;
        }
        Logger2.info(TAG, "scrollToSelectPosition() selectedPosition=" + this.selectedPosition);
        if (this.selectedPosition > 0) {
            LinearLayoutManager linearLayoutManager = (SmoothScrollLinearLayoutManager) this.recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                if (this.selectedPosition >= linearLayoutManager.findFirstVisibleItemPosition() && this.selectedPosition <= linearLayoutManager.findLastVisibleItemPosition()) {
                    Logger2.warn(TAG, "scrollToSelectPosition already visible");
                } else {
                    this.recyclerView.scrollToPosition(this.selectedPosition - 1);
                    linearLayoutManager.scrollToPositionWithOffset(this.selectedPosition - 1, 0);
                }
            }
        }
    }

    /**
     * The value -1 means no target time, so findInitialPosition2 uses the current time.
     */
    public synchronized void setDataSetForKey(List<AgendaEventInfo> list, boolean refresh, String key) {
        setDataSetInternal(list, refresh, key, -1);
    }

    /**
     * On an empty adapter this becomes a full data set. Otherwise grouping resumes from the latest
     * header, so events on that same day join it instead of opening a second header for that date.
     */
    public synchronized void addDataSetToBottom(List<AgendaEventInfo> list) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("addDataSetToBottom size: ");
        stringBuilder.append(list.size());
        stringBuilder.append(", current adapter size: ");
        stringBuilder.append(getItems().size());
        Logger2.info(TAG, stringBuilder.toString());
        if (getItemCount() == 0) {
            setDataSetForKey(list, false, null);
        } else {
            List<SubItem> dayHeaders = getDayHeaders();
            // dayItems is sorted ascending, so its last header has the latest date.
            final List buildAgendaItems = buildAgendaItems(list, (AgendaMonthHeaderItem) dayHeaders.get(dayHeaders.size() - 1), null);
            this.uiHandler.post(new Runnable() {
                public void run() {
                //刷新并notify listener
                    AgendaAdapter.this.refreshAndNotify(buildAgendaItems);
                }
            });
        }
    }

    /**
     * Runs on the main thread through uiHandler and uses the same 150 ms submit delay as the other
     * paths.
     */
    public final void refreshAndNotify(List list) {
        submitDelayed(list, 150L);
        notifyListener();
    }

    /**
     * An empty batch only resubmits. Otherwise the new items are built with no seed header and
     * later inserted at the front.
     */
    public synchronized void addDataSetToTop(List<AgendaEventInfo> list) {
        Logger2.info(TAG, "addDataSetToTop size: " + list.size() + ", current adapter size: " + getItems().size());
        if (list.isEmpty()) {
            this.uiHandler.post(new Runnable() {
                public void run() {
                //刷新
                    AgendaAdapter.this.refreshEmpty();
                }
            });
            return;
        }
        final List buildAgendaItems = buildAgendaItems(list, null, null);
        // dateHeaderCount was just set by this build, so only the new headers and new items move
        // the target, and it stays on the same row after the insert.
        this.initialPosition += this.dateHeaderCount + buildAgendaItems.size();
        this.uiHandler.post(new Runnable() {
            public void run() {
                //刷新
                AgendaAdapter.this.prependAndRefresh(buildAgendaItems);
            }
        });
    }

    public final void refreshEmpty() {
        submitDelayed(null, 150L);
    }

    /**
     * Inserting at index 0 before submitting shifts the existing rows down.
     */
    public final void prependAndRefresh(List list) {
        insertAt(0, list);
        submitDelayed(null, 150L);
        notifyListener();
    }

    /**
     * Sorts ascending by date; equal dates compare as 0, and List.sort keeps same-day headers in
     * their insertion order.
     */
    public static int compareByDate(AgendaMonthHeaderItem agendaMonthHeaderItem, AgendaMonthHeaderItem agendaMonthHeaderItem2) {
        LocalDate date = agendaMonthHeaderItem.getDate();
        LocalDate date2 = agendaMonthHeaderItem2.getDate();
        if (date.isBefore(date2)) {
            return -1;
        }
        return date.isAfter(date2) ? 1 : 0;
    }

    /**
     * Personal-profile items are updated with null entities right away. For the others, ids are
     * split by whether the event uri is a local calendar, so each store is queried once. Only
     * items not yet marked checked-can-delete are passed on for updating. Runs on the worker pool
     * from applyDataWithCallback.
     */
    public void dispatchEventIds(List<AgendaInfoItem> list) {
        List<AgendaInfoItem> pendingItems = new ArrayList();
        List<String> localIds = new ArrayList();
        List<String> remoteIds = new ArrayList();
        for (AgendaInfoItem agendaInfoItem : list) {
            AgendaEventInfo agendaEventInfo = agendaInfoItem.eventInfo;
            if (agendaEventInfo.isPersonalProfileData()) {
                agendaInfoItem.updateMultipleChoiceState(null, null);
            } else {
                if (CalendarContractOPlus.isLocalCalendar(agendaEventInfo.mUri)) {
                    localIds.add(String.valueOf(agendaEventInfo.mId));
                } else {
                    remoteIds.add(String.valueOf(agendaEventInfo.mId));
                }
                if (!agendaInfoItem.multipleChoiceState.mIsCheckedCanDelete) {
                    pendingItems.add(agendaInfoItem);
                }
            }
        }
        loadEventEntities(pendingItems, localIds, remoteIds);
    }

    /**
     * Two batch queries fetch the events. Calendar rows are looked up per item but cached by local
     * flag and calendar id, so each calendar is read once per call. An item whose id is missing
     * from its list, or whose list is null, is updated with a null event entity.
     */
    public void loadEventEntities(List<AgendaInfoItem> items, List<String> localIds, List<String> remoteIds) {
        List<EventEntity> localEvents = CalendarRepository.getInstance().queryEventsFromIds(true, localIds, false);
        List<EventEntity> remoteEvents = CalendarRepository.getInstance().queryEventsFromIds(false, remoteIds, false);
        HashMap<String, CalendarEntity> calendarCache = new HashMap<>();
        for (AgendaInfoItem item : items) {
            boolean localCalendar = CalendarContractOPlus.isLocalCalendar(item.eventInfo.mUri);
            // Example: a local event in calendar 3 uses the key true_3 and a remote one uses
            // false_3, so the two stores never share a cache entry.
            String cacheKey = localCalendar + "_" + item.eventInfo.mCalendarId;
            CalendarEntity calendarEntity;
            if (calendarCache.containsKey(cacheKey)) {
                calendarEntity = calendarCache.get(cacheKey);
            } else {
                calendarEntity = CalendarRepository.getInstance().queryCalendarFromId(item.eventInfo.mCalendarId, localCalendar);
                calendarCache.put(cacheKey, calendarEntity);
            }
            List<EventEntity> candidates = localCalendar ? localEvents : remoteEvents;
            EventEntity eventEntity = null;
            if (candidates != null) {
                for (EventEntity candidate : candidates) {
                    if (item.eventInfo.mId == candidate.getId()) {
                        eventEntity = candidate;
                        break;
                    }
                }
            }
            item.updateMultipleChoiceState(eventEntity, calendarEntity);
        }
    }

    /**
     * Modifies the caller's list: when it is empty, an all-day placeholder for today is added, so
     * there is a row to scroll to and a today item. Order matters here. Headers are rebuilt before
     * countDaysBefore reads them, and findInitialPosition2 sets selectedPosition before it is
     * shifted by its header count.
     */
    public synchronized void setDataSetInternal(List<AgendaEventInfo> list, boolean refresh, String key, long targetTimeMillis) {
        List buildAgendaItems;
        Logger2.info(TAG, "setDataSet size: " + list.size() + ", refresh is " + refresh + ", current adapter size: " + getItems().size());
        String localTimeZoneId = CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null);
        if (list.isEmpty()) {
            // todayStartMillis gives today's date at UTC midnight, which matches how all-day
            // events are read.
            long todayStartMillis = todayStartMillis(localTimeZoneId);
            AgendaEventInfo agendaEventInfo = new AgendaEventInfo();
            agendaEventInfo.mBegin = todayStartMillis;
            agendaEventInfo.mEnd = todayStartMillis;
            agendaEventInfo.mIsTodayEntity = true;
            agendaEventInfo.mAllDay = true;
            list.add(agendaEventInfo);
        }
        this.zoneId = ZoneId.of(localTimeZoneId);
        clearDateHeaders();
        buildAgendaItems = buildAgendaItems(list, null, key);
        this.initialPosition = findInitialPosition2(list, targetTimeMillis);
        // Example: a target at list index 4 with two headers dated on or before it gives
        // initialPosition 6, then 5 after the step back below.
        this.dateHeaderCount = countDaysBefore((AgendaEventInfo) list.get(this.initialPosition));
        this.initialPosition += this.dateHeaderCount;
        // selectedPosition is still an index into list here, so it gets the same header offset.
        if (this.selectedPosition >= 0) {
            this.selectedPosition += countDaysBefore((AgendaEventInfo) list.get(this.selectedPosition));
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setDataSet() selectedPosition=");
        stringBuilder.append(this.selectedPosition);
        Logger2.info(TAG, stringBuilder.toString());
        // Steps back one row so the row above the target is shown at the top; position 0 stays at
        // 0.
        if (this.initialPosition > 0) {
            this.initialPosition--;
        }
        // A search key always starts the list at the top.
        if (!TextUtils.isEmpty(key)) {
            this.initialPosition = 0;
        }
        this.uiHandler.post(() -> applyLoadedData(refresh, buildAgendaItems));
    }

    /**
     * Walks the list in order and compares each event's date with the target date, which is today
     * when targetTimeMillis is -1. Each match overwrites initialIndex. The scan returns early once
     * the selected item has been found and initialIndex is no longer the last index. It also
     * records selectedPosition as a list index, or -1 when there is no selection.
     */
    public final int findInitialPosition2(List<AgendaEventInfo> list, long targetTimeMillis) {
        int size = list.size() - 1;
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null)));
        if (targetTimeMillis != -1) {
            instance.setTimeInMillis(targetTimeMillis);
        }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
        int targetYear = instance.get(1);
        int targetMonth = instance.get(2);
        int targetDay = instance.get(5);
        Calendar utcCalendar = Calendar.getInstance(this.utcTimeZone);
        this.selectedPosition = -1;
        int initialIndex = size;
        // The last element's index is the fallback when no event falls on the target day.
        for (int position = 0; position <= size; position++) {
            AgendaEventInfo agendaEventInfo = (AgendaEventInfo) list.get(position);
            instance.setTimeInMillis(agendaEventInfo.mBegin);
            int year = instance.get(1);
            int month = instance.get(2);
            int day = instance.get(5);
            // All-day events are read in UTC, matching countDaysBefore and buildAgendaItems.
            if (agendaEventInfo.mAllDay) {
                utcCalendar.setTimeInMillis(agendaEventInfo.mBegin);
                year = utcCalendar.get(1);
                month = utcCalendar.get(2);
                day = utcCalendar.get(5);
            }
            Object selected = this.selectedItem;
            if (selected != null && ((AgendaEventInfo) selected).getInstanceId() == agendaEventInfo.getInstanceId()) {
                this.selectedPosition = position;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("findInitialPosition() selectedPosition=");
                stringBuilder.append(this.selectedPosition);
                Logger2.info(TAG, stringBuilder.toString());
            }
            if (targetYear == year && targetMonth == month && targetDay == day) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("findInitialPosition: ");
                stringBuilder2.append(position);
                stringBuilder2.append(",maxPosition=");
                stringBuilder2.append(size);
                Logger2.info(TAG, stringBuilder2.toString());
                initialIndex = position;
            }
            if (this.selectedPosition != -1 && initialIndex != size) {
                return initialIndex;
            }
        }
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append("findInitialPosition() selectedPosition=");
        stringBuilder3.append(this.selectedPosition);
        stringBuilder3.append(", ");
        stringBuilder3.append(initialIndex);
        stringBuilder3.append(", ");
        stringBuilder3.append(size);
        Logger2.info(TAG, stringBuilder3.toString());
        return initialIndex;
    }

    /**
     * Returns how many leading headers are dated on or before the event's date, which relies on
     * dayItems being sorted ascending. Example: with headers for Mar 1, 3 and 5, an event on Mar 4
     * gives 2, and an event after all headers gives their count.
     */
    public final int countDaysBefore(AgendaEventInfo agendaEventInfo) {
        ZoneId zoneId = this.zoneId;
        if (agendaEventInfo.mAllDay) {
            zoneId = this.utcTimeZone.toZoneId();
        }
        LocalDate eventDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(agendaEventInfo.mBegin), zoneId).toLocalDate();
        int i = 0;
        for (AgendaMonthHeaderItem header : this.dayItems) {
            if (header.getDate().isAfter(eventDate)) {
                return i;
            }
            i++;
        }
        return i;
    }

    /**
     * Sets the time of day to midnight in the given zone and then adds that zone's offset, giving
     * today's date at midnight UTC. Example at UTC+8: local midnight is 16:00 UTC the day before,
     * and adding 8 hours lands on 00:00 UTC of today's date.
     */
    public long todayStartMillis(String timeZoneId) {
        long currentTimeMillis = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        Calendar instance = new GregorianCalendar(timeZone);
        instance.setTimeInMillis(currentTimeMillis);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis() + ((long) timeZone.getOffset(instance.getTimeInMillis()));
    }

    /**
     * Collects into a new list, so callers get a list separate from dayItems itself.
     */
    public List<SubItem> getDayHeaders() {
        return this.dayItems.stream().map(f -> asSectionItem(f)).collect(Collectors.toList());
    }

    /**
     * Only widens the type so the stream can collect into List<SubItem>.
     */
    public static SubItem asSectionItem(AgendaMonthHeaderItem item) {
        return item;
    }

    /**
     * Appends a header to dayItems each time an event's date differs from the previous one. The
     * comparison is seeded from latestHeader, so a continuing day reuses that header. Every event
     * item is tied to the current header, and the footer always ends the returned list. When
     * choiceMode is 1, checked state is copied from matching current items and choice states are
     * loaded on the worker pool.
     */
    public final List<BaseAdapterItem> buildAgendaItems(List<AgendaEventInfo> eventInfos, AgendaMonthHeaderItem latestHeader, String key) {
        this.dateHeaderCount = 0;
        List<BaseAdapterItem> fullList = new ArrayList();
        List<AgendaInfoItem> sectionItems = new ArrayList();
        int year = 0;
        int month = 0;
        int day = 0;
        if (latestHeader != null) {
            LocalDate date = latestHeader.getDate();
            year = date.getYear();
            month = date.getMonthValue();
            day = date.getDayOfMonth();
        }
        // Iteration follows the map's own key order; dayItems is sorted afterwards so header order
        // does not depend on it.
        Map<String,List<AgendaEventInfo>> grouped = AgendaAdapterHelper.INSTANCE.groupEventsByDate(eventInfos, this.zoneId);

        for (String groupKey : grouped.keySet()) {
            for (int i = 0; i < Objects.requireNonNull(grouped.get(groupKey)).size(); i++) {
                AgendaEventInfo event = (AgendaEventInfo) ((List)grouped.get(groupKey)).get(i);
                ZoneId zoneIdResolved;
                // All-day events are read in UTC so the header date agrees with countDaysBefore
                // and findInitialPosition2.
                if (event.mAllDay) {
                    zoneIdResolved = this.utcTimeZone.toZoneId();
                } else {
                    zoneIdResolved = this.zoneId;
                }
                LocalDateTime eventStart = LocalDateTime.ofInstant(Instant.ofEpochMilli(event.mBegin), zoneIdResolved);
                boolean isFirstInSection = false;

                if (!(eventStart.getDayOfMonth() == day && eventStart.getYear() == year && eventStart.getMonthValue() == month)) {
                    year = eventStart.getYear();
                    month = eventStart.getMonthValue();
                    day = eventStart.getDayOfMonth();
                    latestHeader = new AgendaMonthHeaderItem(this.context, eventStart.toLocalDate());
                    this.dayItems.add(latestHeader);
                    this.dateHeaderCount++;
                    isFirstInSection = true;
                }

                // The synthetic empty-day event becomes the today row and gets no choice state and
                // no first or last flags.
                if (event.mIsTodayEntity) {
                    this.todayItem = new AgendaNoEventItem(this.context, latestHeader, event);
                    fullList.add(this.todayItem);
                } else {
                    AgendaCanMultipleChoiceStateBean choiceState = getOrCreateChoiceState(event);
                    AgendaParams params = getOrCreateParams(event);
                    AgendaInfoItem item = new AgendaInfoItem(this.context, latestHeader, event, key, choiceState, params, this.checkChangeListener);
                    // The first and last flags and setSize use the event's index within its date
                    // group.
                    if (isFirstInSection) {
                        item.setFirstItem();
                    }
                    if (i == ((List)grouped.get(groupKey)).size() - 1) {
                        item.setLastItem();
                    }
                    item.setSize(((List)grouped.get(groupKey)).size(), i);
                    fullList.add(item);
                    sectionItems.add(item);
                }
            }
        }

        // Sorted here because countDaysBefore and getDayHeaders need ascending dates.
        this.dayItems.sort((o1, o2) -> compareByDate(o1, o2));

        fullList.add(footerItem);
        if (sectionItems.isEmpty()) {
            return fullList;
        }
        // Each new item scans the current items from the end and copies isChecked from the first
        // one that has the same instance id and is also equal to it.
        if (this.choiceMode == 1) {
            List<BaseAdapterItem> existing = getItems();
            List<BaseAdapterItem> flat = new ArrayList<>();
            flat.addAll(existing);
            int newCount = sectionItems.size();
            int flatSize = flat.size();
            for (int index = 0; index < newCount; index++) {
                AgendaInfoItem newItem = (AgendaInfoItem) sectionItems.get(index);
                for (int oldIndex = flatSize - 1; oldIndex > -1; oldIndex--) {
                    BaseAdapterItem oldItem = (BaseAdapterItem) flat.get(oldIndex);
                    if ((oldItem instanceof AgendaInfoItem) && newItem.eventInfo.getInstanceId() == ((AgendaInfoItem) oldItem).eventInfo.getInstanceId() && newItem.equals((AgendaInfoItem) oldItem)) {
                        newItem.isChecked = ((AgendaInfoItem) oldItem).isChecked;
                        Logger2.info(TAG, "newAgendaInfoItem.mAgendaInfo:" + newItem.eventInfo + ",agendaInfoItem.mAgendaInfo:" + ((AgendaInfoItem) oldItem).eventInfo);
                        break;
                    }
                }
            }

            // The database lookups in dispatchEventIds run on the worker pool, off the main
            // thread.
            DefaultPoolExecutor.getInstance().execute(() -> applyDataWithCallback(sectionItems));
        }
        return fullList;
    }

    /**
     * Runs on the worker pool; the callback message is posted through uiHandler 350 ms later, so
     * it reaches the main thread after the states are updated.
     */
    public final void applyDataWithCallback(List<AgendaInfoItem> list) {
        dispatchEventIds(list);
        if (messageCallback != null) {
            uiHandler.postDelayed(()-> dispatchUpdateMessage(), 350);
        }
    }

    /**
     * Handed straight to the callback rather than sent through a Handler, so it runs on the thread
     * that calls this method.
     */
    public final void dispatchUpdateMessage() {
        Message obtain = new Message();
        obtain.what = 1;
        messageCallback.handleMessage(obtain);
    }

    /**
     * Smooth scrolls only when at least 15 rows follow the target. Example: with 20 items and
     * target 5, 19 is not below 19, so there is no scroll and scrolling ends; target 4 does
     * scroll.
     */
    public final void smoothScrollNext() {
        int position = this.initialPosition;
        if (position + 14 < getItemCount() - 1) {
            this.recyclerView.smoothScrollToPosition(position);
        } else {
            this.scrolling = false;
        }
    }

    /**
     * A cached state is reused only while equalsTitle matches the event; otherwise a new state
     * replaces it under the same key.
     */
    public AgendaCanMultipleChoiceStateBean getOrCreateChoiceState(AgendaEventInfo agendaEventInfo) {
        String key = "event_id_" + agendaEventInfo.mId + "_" + agendaEventInfo.mDtStart + "_" + agendaEventInfo.mCalendarDisplayName;
        AgendaCanMultipleChoiceStateBean agendaCanMultipleChoiceStateBean = null;
        if (choiceStates.containsKey(key)) {
            agendaCanMultipleChoiceStateBean = (AgendaCanMultipleChoiceStateBean) choiceStates.get(key);
            if (agendaCanMultipleChoiceStateBean != null && !agendaCanMultipleChoiceStateBean.equalsTitle(agendaEventInfo)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("agendaEventInfo:");
                stringBuilder.append(agendaEventInfo);
                stringBuilder.append(",savedAgendaCanMultipleChoiceStateBean.mAgendaEventInfo:");
                stringBuilder.append(agendaCanMultipleChoiceStateBean.mAgendaEventInfo);
                Logger2.info(TAG, stringBuilder.toString());
                agendaCanMultipleChoiceStateBean = null;
            }
        }
        if (agendaCanMultipleChoiceStateBean == null) {
            agendaCanMultipleChoiceStateBean = new AgendaCanMultipleChoiceStateBean(agendaEventInfo);
            choiceStates.put(key, agendaCanMultipleChoiceStateBean);
        }
        return agendaCanMultipleChoiceStateBean;
    }

    /**
     * Unlike choice states, a cached entry here is reused without being checked against the event.
     */
    public AgendaParams getOrCreateParams(AgendaEventInfo agendaEventInfo) {
        String key = "event_id_" + agendaEventInfo.mId + "_" + agendaEventInfo.mDtStart + "_" + agendaEventInfo.mCalendarDisplayName;
        AgendaParams agendaParams = null;
        if (agendaParamsCache.containsKey(key)) {
            agendaParams = (AgendaParams) agendaParamsCache.get(key);
        }
        if (agendaParams == null) {
            agendaParams = new AgendaParams();
            agendaParamsCache.put(key, agendaParams);
        }
        return agendaParams;
    }
}
