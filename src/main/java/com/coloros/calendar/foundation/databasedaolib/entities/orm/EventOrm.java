/*
 * Holds one event row as boxed fields whose @Column annotations tell MicroOrm which provider
 * column each one reads and writes. When reading, MicroOrm fills each annotated field whose column
 * is in the cursor and leaves the rest null. When writing, it turns the non-null, non-readonly
 * fields into ContentValues, so a partly filled object carries only the columns it holds. Five
 * columns are readonly: they come back from queries but are never written. Six allowNull columns
 * are written as null whenever their field is null. The one unannotated field,
 * personalProfileData, lives only in memory.
 */
package com.coloros.calendar.foundation.databasedaolib.entities.orm;

import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column;
import java.io.Serializable;

/**
 * A row of the events table, with the account of its calendar as the events view joins it
 * (read only). Read embedded in an instance row, its _id is the instance's event_id.
 */
public class EventOrm implements Serializable {
    /**
     * Read from _id when this is a row of its own, and from event_id when an instance row embeds
     * it, because MicroOrm's fill switches to embeddedColumn for embedded objects. Being readonly,
     * it is never put into ContentValues built from this object.
     */
    @Column(value = "_id", embeddedColumn = "event_id", readonly = true)
    private Long id;

    /**
     * Like each boxed field here, it stays null when the cursor lacks the column or holds null
     * there. The default treatNullAsDefault keeps a fresh object's null, and a null non-allowNull
     * field is left out of ContentValues.
     */
    @Column(value = "calendar_id")
    private Long calendarId;

    @Column(value = "title")
    private String title;

    @Column(value = "description")
    private String description;

    @Column(value = "eventLocation")
    private String eventLocation;

    /**
     * A null here cannot tell an absent column from a null cell, since MicroOrm's fill leaves the
     * field untouched in both cases.
     */
    @Column(value = "eventStatus")
    private Integer eventStatus;

    @Column(value = "selfAttendeeStatus")
    private Integer selfAttendeeStatus;

    /**
     * Read with getLong into a Long, so callers that unbox it to long get a NullPointerException
     * when the column was absent or null.
     */
    @Column(value = "dtstart")
    private Long dtstart;

    /**
     * With allowNull and no linkedFieldName, isLinkedSet returns true, so a null dtend is always
     * written as a null column, with or without putAllNulls. For example, an object holding only
     * title "Gym" yields title=Gym plus null dtend, duration, rrule, rdate, exrule and exdate.
     */
    @Column(value = "dtend", allowNull = true)
    private Long dtend;

    /**
     * Also written as null when unset, so ContentValues from an object with only dtend filled
     * carry duration=null beside it.
     */
    @Column(value = "duration", allowNull = true)
    private String duration;

    @Column(value = "eventTimezone")
    private String eventTimezone;

    @Column(value = "eventEndTimezone")
    private String eventEndTimezone;

    /**
     * Integer columns are read with getInt and written back as Integer. MicroOrm gives them no
     * boolean meaning, so flag-like columns such as this one keep their numeric values.
     */
    @Column(value = "allDay")
    private Integer allDay;

    @Column(value = "accessLevel")
    private Integer accessLevel;

    @Column(value = "availability")
    private Integer availability;

    @Column(value = "hasAlarm")
    private Integer hasAlarm;

    @Column(value = "hasExtendedProperties")
    private Integer hasExtendedProperties;

    /**
     * Since a column missing from the projection leaves the field null, an object read without
     * rrule still writes rrule=null. The same holds for rdate, exrule and exdate below.
     */
    @Column(value = "rrule", allowNull = true)
    private String rrule;

    @Column(value = "rdate", allowNull = true)
    private String rdate;

    @Column(value = "exrule", allowNull = true)
    private String exrule;

    @Column(value = "exdate", allowNull = true)
    private String exdate;

    @Column(value = "original_id")
    private Long originalId;

    @Column(value = "original_sync_id")
    private String originalSyncId;

    @Column(value = "originalInstanceTime")
    private Long originalInstanceTime;

    @Column(value = "lastDate")
    private Long lastDate;

    @Column(value = "lastSynced")
    private Integer lastSynced;

    @Column(value = "guestsCanModify")
    private Integer guestsCanModify;

    @Column(value = "guestsCanInviteOthers")
    private Integer guestsCanInviteOthers;

    @Column(value = "guestsCanSeeGuests")
    private Integer guestsCanSeeGuests;

    @Column(value = "organizer")
    private String organizer;

    @Column(value = "isOrganizer")
    private Integer isOrganizer;

    @Column(value = "customAppPackage")
    private String customAppPackage;

    @Column(value = "customAppUri")
    private String customAppUri;

    @Column(value = "uid2445")
    private String uid2445;

    @Column(value = "_sync_id")
    private String syncId;

    /**
     * Readonly like mutators: filled from queries and never written, so setDirty and setMutators
     * change only the object in memory.
     */
    @Column(value = "dirty", readonly = true)
    private Integer dirty;

    @Column(value = "mutators", readonly = true)
    private String mutators;

    /**
     * Not readonly, so a non-null value here goes into ContentValues like any plain column.
     */
    @Column(value = "deleted")
    private Integer deleted;

    @Column(value = "event_local_global_id")
    private String localGlobalId;

    @Column(value = "original_event_local_global_id")
    private String originalLocalGlobalId;

    @Column(value = "calendar_local_global_id")
    private String calendarLocalGlobalId;

    @Column(value = "event_create_time")
    private Long createTime;

    @Column(value = "event_update_time")
    private Long updateTime;

    @Column(value = "created_from")
    private String createdFrom;

    @Column(value = "force_reminder")
    private Integer forceReminder;

    /**
     * Has a getter but no setter, so only MicroOrm reading a row fills it. It is not readonly, so
     * toContentValues writes it back when non-null.
     */
    @Column(value = "self_event_attendee_status")
    private Integer selfEventAttendeeStatus;

    @Column(value = "event_is_share")
    private Integer isShare;

    @Column(value = "event_is_owner")
    private Integer isOwner;

    @Column(value = "event_owner_id")
    private String ownerId;

    @Column(value = "is_notify_event_participants")
    private Integer isNotifyEventParticipants;

    /**
     * Kept as the raw String from the cell; MicroOrm neither parses nor checks its contents.
     */
    @Column(value = "events_json_extensions")
    private String eventsJsonExtensions;

    /**
     * Readonly with account_type: the values come only from query results that carry these
     * columns, and no ContentValues built here include them.
     */
    @Column(value = "account_name", readonly = true)
    private String accountName;

    @Column(value = "account_type", readonly = true)
    private String accountType;

    private transient boolean personalProfileData;

    /**
     * Null on an object built in code rather than read from a row, and never carried into
     * ContentValues.
     */
    public Long getId() {
        return id;
    }

    /**
     * Affects only this object; the readonly _id column keeps it out of anything written.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public Integer getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(Integer eventStatus) {
        this.eventStatus = eventStatus;
    }

    public Integer getSelfAttendeeStatus() {
        return selfAttendeeStatus;
    }

    public void setSelfAttendeeStatus(Integer selfAttendeeStatus) {
        this.selfAttendeeStatus = selfAttendeeStatus;
    }

    /**
     * Unboxing this into a long throws when the row lacked dtstart or held null there.
     */
    public Long getDtstart() {
        return dtstart;
    }

    public void setDtstart(Long dtstart) {
        this.dtstart = dtstart;
    }

    public Long getDtend() {
        return dtend;
    }

    /**
     * Passing null does not leave the column out: toContentValues writes dtend as a null column.
     */
    public void setDtend(Long dtend) {
        this.dtend = dtend;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public void setEventTimezone(String eventTimezone) {
        this.eventTimezone = eventTimezone;
    }

    public String getEventEndTimezone() {
        return eventEndTimezone;
    }

    public void setEventEndTimezone(String eventEndTimezone) {
        this.eventEndTimezone = eventEndTimezone;
    }

    /**
     * Returns the stored number as is, with no conversion to boolean.
     */
    public Integer getAllDay() {
        return allDay;
    }

    public void setAllDay(Integer allDay) {
        this.allDay = allDay;
    }

    public Integer getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(Integer accessLevel) {
        this.accessLevel = accessLevel;
    }

    public Integer getAvailability() {
        return availability;
    }

    public void setAvailability(Integer availability) {
        this.availability = availability;
    }

    public Integer getHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(Integer hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public Integer getHasExtendedProperties() {
        return hasExtendedProperties;
    }

    public void setHasExtendedProperties(Integer hasExtendedProperties) {
        this.hasExtendedProperties = hasExtendedProperties;
    }

    public String getRrule() {
        return rrule;
    }

    /**
     * Null here is written as a null rrule column rather than skipped.
     */
    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getExrule() {
        return exrule;
    }

    public void setExrule(String exrule) {
        this.exrule = exrule;
    }

    public String getExdate() {
        return exdate;
    }

    public void setExdate(String exdate) {
        this.exdate = exdate;
    }

    public Long getOriginalId() {
        return originalId;
    }

    public void setOriginalId(Long originalId) {
        this.originalId = originalId;
    }

    public String getOriginalSyncId() {
        return originalSyncId;
    }

    public void setOriginalSyncId(String originalSyncId) {
        this.originalSyncId = originalSyncId;
    }

    public Long getOriginalInstanceTime() {
        return originalInstanceTime;
    }

    public void setOriginalInstanceTime(Long originalInstanceTime) {
        this.originalInstanceTime = originalInstanceTime;
    }

    public Long getLastDate() {
        return lastDate;
    }

    public void setLastDate(Long lastDate) {
        this.lastDate = lastDate;
    }

    public Integer getLastSynced() {
        return lastSynced;
    }

    public void setLastSynced(Integer lastSynced) {
        this.lastSynced = lastSynced;
    }

    public Integer getGuestsCanModify() {
        return guestsCanModify;
    }

    public void setGuestsCanModify(Integer guestsCanModify) {
        this.guestsCanModify = guestsCanModify;
    }

    public Integer getGuestsCanInviteOthers() {
        return guestsCanInviteOthers;
    }

    public void setGuestsCanInviteOthers(Integer guestsCanInviteOthers) {
        this.guestsCanInviteOthers = guestsCanInviteOthers;
    }

    public Integer getGuestsCanSeeGuests() {
        return guestsCanSeeGuests;
    }

    public void setGuestsCanSeeGuests(Integer guestsCanSeeGuests) {
        this.guestsCanSeeGuests = guestsCanSeeGuests;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public Integer getIsOrganizer() {
        return isOrganizer;
    }

    public void setIsOrganizer(Integer isOrganizer) {
        this.isOrganizer = isOrganizer;
    }

    public String getCustomAppPackage() {
        return customAppPackage;
    }

    public void setCustomAppPackage(String customAppPackage) {
        this.customAppPackage = customAppPackage;
    }

    public String getCustomAppUri() {
        return customAppUri;
    }

    public void setCustomAppUri(String customAppUri) {
        this.customAppUri = customAppUri;
    }

    public String getUid2445() {
        return uid2445;
    }

    public void setUid2445(String uid2445) {
        this.uid2445 = uid2445;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public Integer getDirty() {
        return dirty;
    }

    /**
     * Changes only the in-memory copy, as dirty is readonly.
     */
    public void setDirty(Integer dirty) {
        this.dirty = dirty;
    }

    public String getMutators() {
        return mutators;
    }

    public void setMutators(String mutators) {
        this.mutators = mutators;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public String getLocalGlobalId() {
        return localGlobalId;
    }

    public void setLocalGlobalId(String localGlobalId) {
        this.localGlobalId = localGlobalId;
    }

    public String getOriginalLocalGlobalId() {
        return originalLocalGlobalId;
    }

    public void setOriginalLocalGlobalId(String originalLocalGlobalId) {
        this.originalLocalGlobalId = originalLocalGlobalId;
    }

    public String getCalendarLocalGlobalId() {
        return calendarLocalGlobalId;
    }

    public void setCalendarLocalGlobalId(String calendarLocalGlobalId) {
        this.calendarLocalGlobalId = calendarLocalGlobalId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    public void setCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
    }

    public Integer getForceReminder() {
        return forceReminder;
    }

    public void setForceReminder(Integer forceReminder) {
        this.forceReminder = forceReminder;
    }

    /**
     * Filled only by reading a row, because no setter exists for this field.
     */
    public Integer getSelfEventAttendeeStatus() {
        return selfEventAttendeeStatus;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public Integer getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getIsNotifyEventParticipants() {
        return isNotifyEventParticipants;
    }

    public void setIsNotifyEventParticipants(Integer isNotifyEventParticipants) {
        this.isNotifyEventParticipants = isNotifyEventParticipants;
    }

    public String getEventsJsonExtensions() {
        return eventsJsonExtensions;
    }

    public void setEventsJsonExtensions(String eventsJsonExtensions) {
        this.eventsJsonExtensions = eventsJsonExtensions;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * Only the object changes; account_name is readonly and never written.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public boolean isPersonalProfileData() {
        return personalProfileData;
    }

    /**
     * Kept in memory only; neither MicroOrm nor serialization carries it.
     */
    public void setPersonalProfileData(boolean personalProfileData) {
        this.personalProfileData = personalProfileData;
    }

}
