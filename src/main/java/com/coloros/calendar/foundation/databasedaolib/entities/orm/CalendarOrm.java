/*
 * Holds one calendar row, bound to columns through @Column, with a getter and setter for each
 * field. All column fields are boxed, so an absent value reads as null, except through
 * getIsSubscribe, which reports null as 0. personalProfileData has no column and is transient: it
 * is false until a caller sets it, and it stays out of the serialized form.
 */
package com.coloros.calendar.foundation.databasedaolib.entities.orm;

import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column;
import java.io.Serializable;

/**
 * A row of the calendars table. Read embedded in an instance or event row, the columns that the
 * events view renames (calendar_id, cal_sync_id...) are read under those names.
 */
public class CalendarOrm implements Serializable {
    /**
     * When embedded, the id is read from calendar_id, so the joined row's own _id, which belongs
     * to the event or instance, is not taken as this calendar's id.
     */
    @Column(value = "_id", embeddedColumn = "calendar_id", readonly = true)
    private Long id;

    @Column(value = "account_name")
    private String accountName;

    @Column(value = "account_type")
    private String accountType;

    /**
     * _sync_id, dirty, mutators and deleted are also columns of event rows (see EventSyncData).
     * Embedded reads therefore use the cal_ names to keep the calendar's values apart from the
     * event's.
     */
    @Column(value = "_sync_id", embeddedColumn = "cal_sync_id")
    private String syncId;

    @Column(value = "dirty", embeddedColumn = "cal_dirty")
    private Integer dirty;

    /**
     * Both renamed when embedded and marked readonly.
     */
    @Column(value = "mutators", embeddedColumn = "cal_mutators", readonly = true)
    private String mutators;

    @Column(value = "name")
    private String name;

    @Column(value = "calendar_displayName")
    private String calendarDisplayName;

    @Column(value = "calendar_color")
    private Integer calendarColor;

    @Column(value = "calendar_access_level")
    private Integer calendarAccessLevel;

    @Column(value = "visible")
    private Integer visible;

    @Column(value = "sync_events")
    private Integer syncEvents;

    @Column(value = "ownerAccount")
    private String ownerAccount;

    @Column(value = "isPrimary")
    private Integer isPrimary;

    @Column(value = "deleted", embeddedColumn = "cal_deleted")
    private Integer deleted;

    /**
     * The same column name that EventSyncData reads into calendarLocalGlobalId, so a calendar row
     * and its events' records share this value.
     */
    @Column(value = "calendar_local_global_id")
    private String localGlobalId;

    /**
     * A boxed Long that is null when the row has no time, unlike CalendarSyncData.updateTime,
     * which defaults to 0.
     */
    @Column(value = "calendar_create_time")
    private Long createTime;

    @Column(value = "calendar_update_time")
    private Long updateTime;

    @Column(value = "subscribe_url")
    private String subscribeUrl;

    @Column(value = "is_subscribe")
    private Integer isSubscribe;

    @Column(value = "calendar_is_share")
    private Integer isShare;

    @Column(value = "calendar_is_owner")
    private Integer isOwner;

    /**
     * The same calendar_owner_id column that CalendarSyncData names userId.
     */
    @Column(value = "calendar_owner_id")
    private String ownerId;

    @Column(value = "remarks")
    private String remarks;

    @Column(value = "calendar_json_extensions")
    private String calendarJsonExtensions;

    @Column(value = "is_notify_calendar_participants")
    private Integer isNotifyCalendarParticipants;

    @Column(value = "calendar_type")
    private Integer calendarType;

    /** The cloud sync's mark ("need_resume": send the calendar again); cleared once it is sent. */
    @Column(value = "cal_sync1", allowNull = true)
    private String calSync1;

    /**
     * maxReminders and the allowed* strings are kept exactly as read; nothing here parses the
     * strings or enforces the limit.
     */
    @Column(value = "maxReminders")
    private Integer maxReminders;

    @Column(value = "allowedReminders")
    private String allowedReminders;

    @Column(value = "allowedAvailability")
    private String allowedAvailability;

    @Column(value = "allowedAttendeeTypes")
    private String allowedAttendeeTypes;

    @Column(value = "canOrganizerRespond")
    private Integer canOrganizerRespond;

    @Column(value = "canModifyTimeZone")
    private Integer canModifyTimeZone;

    @Column(value = "is_display")
    private Integer isDisplay;

    @Column(value = "guestsCanInviteOthers")
    private Integer guestsCanInviteOthers;

    @Column(value = "guestsCanSeeGuests")
    private Integer guestsCanSeeGuests;

    private transient boolean personalProfileData;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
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

    public void setDirty(Integer dirty) {
        this.dirty = dirty;
    }

    public String getMutators() {
        return mutators;
    }

    public void setMutators(String mutators) {
        this.mutators = mutators;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCalendarDisplayName() {
        return calendarDisplayName;
    }

    public void setCalendarDisplayName(String calendarDisplayName) {
        this.calendarDisplayName = calendarDisplayName;
    }

    public Integer getCalendarColor() {
        return calendarColor;
    }

    public void setCalendarColor(Integer calendarColor) {
        this.calendarColor = calendarColor;
    }

    public Integer getCalendarAccessLevel() {
        return calendarAccessLevel;
    }

    public void setCalendarAccessLevel(Integer calendarAccessLevel) {
        this.calendarAccessLevel = calendarAccessLevel;
    }

    public Integer getVisible() {
        return visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public Integer getSyncEvents() {
        return syncEvents;
    }

    public void setSyncEvents(Integer syncEvents) {
        this.syncEvents = syncEvents;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public Integer getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Integer isPrimary) {
        this.isPrimary = isPrimary;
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

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    /** 1 for a subscribed (internet) calendar, else 0: a calendar not marked (a new one, an account's row) is not one. */
    public Integer getIsSubscribe() {
        // Example: a null field returns 0 and a stored 1 returns 1; any other stored value passes
        // through unchanged.
        return isSubscribe == null ? 0 : isSubscribe;
    }

    /**
     * Stores null as given. The field then stays null while getIsSubscribe reports 0.
     */
    public void setIsSubscribe(Integer isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public Integer getIsNotifyCalendarParticipants() {
        return isNotifyCalendarParticipants;
    }

    public void setIsNotifyCalendarParticipants(Integer isNotifyCalendarParticipants) {
        this.isNotifyCalendarParticipants = isNotifyCalendarParticipants;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCalendarJsonExtensions() {
        return calendarJsonExtensions;
    }

    public void setCalendarJsonExtensions(String calendarJsonExtensions) {
        this.calendarJsonExtensions = calendarJsonExtensions;
    }

    public Integer getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(Integer calendarType) {
        this.calendarType = calendarType;
    }

    /**
     * Returns the mark as stored, null included; unlike getIsSubscribe, no value replaces null.
     */
    public String getCalSync1() {
        return calSync1;
    }

    public void setCalSync1(String calSync1) {
        this.calSync1 = calSync1;
    }

    public boolean isPersonalProfileData() {
        return personalProfileData;
    }

    public void setPersonalProfileData(boolean personalProfileData) {
        this.personalProfileData = personalProfileData;
    }

    /**
     * Null when the row or query did not supply the column.
     */
    public Integer getMaxReminders() {
        return maxReminders;
    }

    public void setMaxReminders(Integer maxReminders) {
        this.maxReminders = maxReminders;
    }

    public String getAllowedReminders() {
        return allowedReminders;
    }

    public void setAllowedReminders(String allowedReminders) {
        this.allowedReminders = allowedReminders;
    }

    public String getAllowedAvailability() {
        return allowedAvailability;
    }

    public void setAllowedAvailability(String allowedAvailability) {
        this.allowedAvailability = allowedAvailability;
    }

    public String getAllowedAttendeeTypes() {
        return allowedAttendeeTypes;
    }

    public void setAllowedAttendeeTypes(String allowedAttendeeTypes) {
        this.allowedAttendeeTypes = allowedAttendeeTypes;
    }

    public Integer getCanOrganizerRespond() {
        return canOrganizerRespond;
    }

    public void setCanOrganizerRespond(Integer canOrganizerRespond) {
        this.canOrganizerRespond = canOrganizerRespond;
    }

    public Integer getCanModifyTimeZone() {
        return canModifyTimeZone;
    }

    public void setCanModifyTimeZone(Integer canModifyTimeZone) {
        this.canModifyTimeZone = canModifyTimeZone;
    }

    public Integer getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(Integer isDisplay) {
        this.isDisplay = isDisplay;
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
}
