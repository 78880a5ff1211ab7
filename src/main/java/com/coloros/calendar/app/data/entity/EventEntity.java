/*
 * Flattens a CalendarEventModel into a sync-side event record, then maps that record onto the
 * database EventEntity. build copies the model's fields. If the model has no sync id, build takes
 * the one from the stored event. If the local global id is missing, build generates one and writes
 * it back into the model. buildReminder converts the reminders. toEventEntity then fills the
 * database entity, turns an end earlier than the start into null, and forces UTC for all-day
 * events. Reminder is a small separate holder with default method and minutes.
 */
package com.coloros.calendar.app.data.entity;

import android.content.Context;
import android.text.TextUtils;

import uuid.UuidGenerator;

import com.android.calendar.event.AccountSyncHelper;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel;
import com.coloros.calendar.foundation.databasedaolib.entities.cloudsync.EventSyncData;
import com.coloros.calendar.foundation.databasedaolib.entities.orm.EventOrm;
import com.coloros.calendar.utils.CalendarUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import log.Logger2;

/**
 * 日程实体类
 *
 */
public class EventEntity {

    public static final String TAG = "EventEntity";

    /**
     * Always set equal to localGlobalId by build.
     */
    public String itemId;

    /**
     * Holds the sync id; toEventEntity writes it as the entity's sync id.
     */
    public String globalId;

    // 主题
    public String title;

    // 是否全天
    public int allDay;

    // 事件开始时间（毫秒)
    public long dtstart;

    /**
     * -1 marks "no end". build uses it when the start is after the end. toEventEntity then stores
     * null, because -1 is below any non-negative dtstart.
     */
    public long dtend = -1;

    public String description;

    public String eventLocation;

    public String mutators;

    public int hasAlarm; // 0 for false, 1 for true

    public String organizer;

    /**
     * 1 or 0, taken from the model's boolean in build.
     */
    public int isOrganizer;

    public int accessLevel;

    // 事件时区
    public String eventTimezone;

    public String eventEndTimezone;

    public String duration;

    public int hasExtendedProperties;

    public int eventStatus;

    public Long originalInstanceTime;

    public Integer originalAllDay;

    public long lastDate;

    public int lastSynced;

    public int deleted;

    // 日历重复规则添加
    public String rrule;

    public String rdata;

    // 日历重复移除重复规则,重复例外
    public String exrule;

    public String exdate;

    // 可邀请他人
    public int guestsCanInviteOthers;

    // 可修改日程
    public int guestsCanModify;

    // 可看与会人
    public int guestsCanSeeGuests;

    // 更新时间
    public long updateTime;

    // 日历创建时间
    public long createTime;

    // 唯一标识日程
    public String localGlobalId;

    // 所属日历的唯一标示
    public String calendarLocalGlobalId;

    // 重复事件主日程ID
    public String originalLocalGlobalId;

    // 日程是否共享
    public int isShare;

    // 是否所有者
    public int isOwner = 1;

    //  拥有者ID
    public String userId;

    // 是否通知日程参与者
    public int isNotifyEventParticipants;

    // 是否需要强提醒
    public int forceReminder;

    public String eventsJsonExtensions;

    // 是否忙碌
    public int availability;

    public String originalSyncId;

    public String customAppPackage;

    public String customAppUri;

    public String uid2445;

    // 来源
    public String createdFrom;

    // 日程提醒方式
    public int method;

    // 提醒时间
    public int minutes;

    /**
     * null when the model has no reminder list; otherwise one entry for each non-null model
     * reminder.
     */
    public List<EventSyncData.ReminderSyncData> reminders;

    /**
     * Mutates the model as well as reading it: formatEventTime runs on it first, and a missing
     * mLocalGlobalId is filled in on the model itself.
     */
    public static EventEntity build(CalendarEventModel model) {
        // Runs before any time field is read, so the reads below see the model as formatEventTime
        // leaves it.
        CalendarEventModel.formatEventTime(model);
        EventEntity result = new EventEntity();

        result.globalId = model.mSyncId;

        // Falls back to the stored row looked up by model.mId. If no row is found, globalId keeps
        // the model's empty or null value.
        if (TextUtils.isEmpty(result.globalId)) {
            Context context = OPlusCalendarApplication.getApplicationInstance();
            EventDao eventDao = EventDao.getInstance(context);
            EventOrm event = eventDao.queryEventById(true, model.mId);
            if (event != null) {
                result.globalId = event.getSyncId();
            }
        }

        result.title = model.mTitle;
        result.description = model.mDescription;
        // mDtStart is nullable; when it is null the start comes from mStart.
        result.dtstart = Optional.ofNullable(model.mDtStart).orElse(model.mStart);
        // Example: mStart 2000 and mEnd 1000 give -1, while mStart 1000 and mEnd 1000 keep 1000.
        result.dtend = model.mStart > model.mEnd ? -1 : model.mEnd;
        result.eventTimezone = model.mTimezone;
        result.allDay = model.mAllDay ? 1 : 0;
        result.hasAlarm = model.mHasAlarm ? 1 : 0;
        result.organizer = model.mOrganizer;
        result.accessLevel = model.mAccessLevel;
        result.eventLocation = model.mLocation;
        result.isOrganizer = model.mIsOrganizer ? 1 : 0;
        result.hasExtendedProperties = AccountSyncHelper.getHasExtendedProperties(model);
        result.originalInstanceTime = model.mOriginalInstanceTime;


        // 重复规则,包含重复后每次事件的开始时间与结束时间
        if (!TextUtils.isEmpty(model.mRrule)) {
            result.rrule = model.mRrule;
            // For a repeating event the end is rebuilt as dtstart plus the model's span, replacing
            // any -1 from above. Example: dtstart 50000, mStart 1000, mEnd 4600 give dtend 53600.
            // A negative span leaves dtend below dtstart, and toEventEntity then stores null.
            result.dtend = result.dtstart + (model.mEnd - model.mStart);
        }
        result.duration = AccountSyncHelper.getDuration(model);
        result.eventStatus = model.mEventStatus;

        result.updateTime = model.mUpdateTime;
        result.createTime = model.mCreateTime;

        // The generated id is stored back into the model, so later builds from the same model
        // reuse it instead of creating another.
        if (TextUtils.isEmpty(model.mLocalGlobalId)) {
            model.mLocalGlobalId = UuidGenerator.generate();
            Logger2.log(TAG, "build mLocalGlobalId = " + model.mLocalGlobalId);
        }
        result.localGlobalId = model.mLocalGlobalId;
        result.itemId = result.localGlobalId;
        result.originalLocalGlobalId = model.mOriginalLocalGlobalId;
        result.calendarLocalGlobalId = model.mCalendarGlobalId;
        result.isShare = model.mIsShare;
        result.isNotifyEventParticipants = model.mIsNotifyEventParticipants;
        result.forceReminder = model.mForceReminder;
        result.eventsJsonExtensions = model.mEventsJsonExtensions;
        result.availability = model.mAvailability;
        result.originalSyncId = model.mOriginalSyncId;
        result.customAppPackage = model.mCustomAppPackage;
        result.customAppUri = model.mCustomAppUri;
        result.uid2445 = model.mUid2445;

        result.createdFrom = model.mCreatedFrom;

        result.reminders = buildReminder(model);

        return result;
    }

    /**
     * Returns null, not an empty list, for a null model or a null reminder list. An empty reminder
     * list gives an empty result, and null entries are skipped.
     */
    public static List<EventSyncData.ReminderSyncData> buildReminder(CalendarEventModel model) {
        if (model == null || model.mReminders == null) {
            return null;
        }
        List<EventSyncData.ReminderSyncData> list = new ArrayList<>();
        for (CalendarEventModel.ReminderEntry entry : model.mReminders) {
            if (entry == null) {
                continue;
            }
            EventSyncData.ReminderSyncData data = new EventSyncData.ReminderSyncData();
            data.setMethod(entry.getMethod());
            data.setMinutes(entry.getMinutes());
            list.add(data);
        }

        return list;
    }

    /**
     * Reads this object's fields without checking them. For all-day events it also overwrites this
     * object's eventTimezone, so calling it changes the source as well as the result.
     */
    public com.coloros.calendar.foundation.databasedaolib.entities.EventEntity toEventEntity() {
        com.coloros.calendar.foundation.databasedaolib.entities.EventEntity entity
                = new com.coloros.calendar.foundation.databasedaolib.entities.EventEntity();
        entity.setAccessLevel(accessLevel);
        entity.setAllDay(allDay);
        entity.setCalendarLocalGlobalId(calendarLocalGlobalId);
        entity.setDeleted(deleted);
        entity.setDescription(description);
        entity.setDtstart(dtstart);
        // Example: dtstart 1000 with dtend -1 stores null; dtend equal to dtstart is kept.
        entity.setDtend(dtend >= dtstart ? dtend : null);
        entity.setEventLocation(eventLocation);
        entity.setEventStatus(eventStatus);
        entity.setDuration(duration);
        // The device's local zone is used only when eventTimezone is empty.
        String defaultTimeZoneId = CalendarUtils2.getLocalTimeZoneId(
                OPlusCalendarApplication.getApplicationInstance(), null);
        // allDay 1 forces UTC both as the fallback and as eventTimezone itself, so any zone set on
        // the event is replaced.
        if (allDay == 1) {
            final String utc = "UTC";
            defaultTimeZoneId = utc;
            eventTimezone = utc;
        }
        entity.setEventTimezone(!TextUtils.isEmpty(eventTimezone)
                ? eventTimezone : defaultTimeZoneId);
        entity.setHasAlarm(hasAlarm);
        entity.setHasExtendedProperties(hasExtendedProperties);
        entity.setIsOrganizer(isOrganizer);
        entity.setLastDate(lastDate);
        entity.setLastSynced(lastSynced);
        entity.setLocalGlobalId(localGlobalId);
        entity.setMutators(mutators);
        entity.setOrganizer(organizer);
        entity.setOriginalLocalGlobalId(originalLocalGlobalId);
        entity.setTitle(title);
        entity.setSyncId(globalId);
        entity.setRrule(rrule);
        // A null rdata leaves the entity's rdate unset instead of writing null.
        if (null != rdata) {
            entity.setRdate(rdata.toString());
        }
        entity.setExrule(exrule);
        // As with rdata, a null exdate leaves the entity's exdate untouched.
        if (null != exdate) {
            entity.setExdate(exdate.toString());
        }
        entity.setGuestsCanInviteOthers(guestsCanInviteOthers);
        entity.setGuestsCanModify(guestsCanModify);
        entity.setGuestsCanSeeGuests(guestsCanSeeGuests);
        entity.setCreateTime(createTime);
        entity.setUpdateTime(updateTime);
        entity.setIsShare(isShare);
        entity.setIsOwner(isOwner);
        entity.setOwnerId(userId);
        entity.setIsNotifyEventParticipants(isNotifyEventParticipants);
        entity.setForceReminder(forceReminder);
        entity.setEventsJsonExtensions(eventsJsonExtensions);
        entity.setAvailability(availability);
        entity.setOriginalSyncId(originalSyncId);
        entity.setCustomAppPackage(customAppPackage);
        entity.setCustomAppUri(customAppUri);
        entity.setUid2445(uid2445);
        entity.setCreatedFrom(createdFrom);
        entity.setDeleted(deleted);
        return entity;
    }

    /**
     * 数据库实体类日程提醒
     */
    public static class Reminder {
        /**
         * Defaults for a new Reminder: method 2 and 15 minutes.
         */
        public int method = 2;

        public int minutes = 15;
    }

    @Override
    public String toString() {
        // Lists every field by name; reminders are shown through the list's own toString, or as
        // null.
        return "EventEntity{" + "itemId='" + itemId + '\'' + ", globalId='" + globalId + '\''
                + ", title='" + title + '\'' + ", allDay=" + allDay + ", dtstart=" + dtstart
                + ", dtend=" + dtend + ", description='" + description + '\''
                + ", eventLocation='" + eventLocation + '\''
                + ", mutators='" + mutators + '\'' + ", hasAlarm=" + hasAlarm + ", organizer='"
                + organizer + '\'' + ", isOrganizer=" + isOrganizer + ", accessLevel=" + accessLevel
                + ", eventTimezone='" + eventTimezone + '\'' + ", eventEndTimezone='"
                + eventEndTimezone + '\'' + ", duration='" + duration + '\''
                + ", hasExtendedProperties=" + hasExtendedProperties + ", eventStatus="
                + eventStatus + ", originalInstanceTime=" + originalInstanceTime
                + ", originalAllDay=" + originalAllDay + ", lastDate=" + lastDate + ", lastSynced="
                + lastSynced + ", deleted=" + deleted + ", rrule='" + rrule + '\'' + ", rdata="
                + rdata + ", exrule='" + exrule + '\'' + ", exdate=" + exdate
                + ", guestsCanInviteOthers=" + guestsCanInviteOthers + ", guestsCanModify="
                + guestsCanModify + ", guestsCanSeeGuests=" + guestsCanSeeGuests + ", updateTime="
                + updateTime + ", createTime=" + createTime + ", localGlobalId='"
                + localGlobalId + '\''
                + ", calendarLocalGlobalId='"
                + calendarLocalGlobalId + '\''
                + ", originalLocalGlobalId='"
                + originalLocalGlobalId + '\''
                + ", isShare=" + isShare + ", isOwner=" + isOwner + ", userId='" + userId + '\''
                + ", isNotifyEventParticipants=" + isNotifyEventParticipants + ", forceReminder="
                + forceReminder + ", eventsJsonExtensions='" + eventsJsonExtensions + '\''
                + ", availability=" + availability + ", originalSyncId='" + originalSyncId + '\''
                + ", customAppPackage='"
                + customAppPackage + '\''
                + ", customAppUri='"
                + customAppUri + '\''
                + ", uid2445='" + uid2445 + '\''
                + ", createdFrom='" + createdFrom + '\'' + ", method=" + method + ", minutes="
                + minutes + ", reminders=" + reminders + '}';
    }
}
