/*
 * Holds one event reminder's data for notification code: title, time range, alarm and create
 * times, time zone, alert feature bits, trace ids and, for promoted reminders, link targets and
 * button text. Most fields are set once in the constructor and are package-private, so
 * same-package code such as AlertService reads mTraceId directly. Account name, organizer,
 * invitation flag and mutators are set later through setters. isAdEvent decides from the link
 * fields whether the reminder counts as an ad.
 */
package com.android.calendar.alerts;

import android.text.TextUtils;

import androidx.core.util.PatternsCompat;

import java.io.Serializable;

/**
 * Serializable because the whole object travels as the "notification_info" extra to
 * BrivaVikService.
 */
public class EventNotificationInfo implements INotificationInfo, Serializable {
    /**
     * Pinned so the serialized form keeps the same id when members change; changing this value
     * makes instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = 10000L;
    /**
     * feature: 表明监听哪些提醒
     */
    int mAlertFeatures;
    long mEventId;
    String mEventName;
    String mLocation;
    String mDescription;// 事务描述
    long mBeginTime;        // 事务的开始时间
    long mEndTime;
    long mAlarmTime;        // 事务提醒的时间
    long mCreateTime;       // 事务提醒的创建时间
    boolean mAllDay;      // 是否全天事务
    String mTraceId;           //  跟踪id
    String mTraceInfo;
    String mEventTimezone;
    int mExtendedProperties;

    /**
     * These default to false and empty strings, so their getters return null only if a setter is
     * passed null.
     */
    private boolean mIsInvitationEventNotification = false;
    private String mOrganizer = "";
    private String mAccountName = "";
    /**
     * Null until setMutators is called; AlertService reports it with each pushed notification.
     */
    String mMutators;
    /** 广告提醒使用字段 */
    String mAppIcon;                 // 图标
    String mGoAppButtonText;   // 点击按钮文本
    String mPackageName;
    String mDeeplink;
    String mWxAppletID;
    String mInstantUrl;
    String mUrl;
    String mExtensionJson;

    public EventNotificationInfo(String mEventName, String mLocation, long mBeginTime, long mEndTime, long mAlarmTime, long mEventId, boolean mAllDay, String mEventTimezone, int mAlertFeatures, long mCreateTime,
                                 String mTraceId, String mDescription, String appIcon, String mGoAppButtonText, String mPackageName, String deepLink, String wxAppletID, String instantUrl, String url, String traceInfo,
                                 int goAppStyle, String mExtensionJson) {
        this.mEventName = mEventName;
        this.mLocation = mLocation;
        this.mBeginTime = mBeginTime;
        this.mAlarmTime = mAlarmTime;
        this.mEventId = mEventId;
        this.mAllDay = mAllDay;
        this.mEventTimezone = mEventTimezone;
        this.mEndTime = mEndTime;
        // Bit 1 is always set on top of the given features: 0x10 becomes 0x11, which keeps the
        // 0x10 bit that AlertService.brivaVik checks.
        this.mAlertFeatures = mAlertFeatures | 1;
        this.mCreateTime = mCreateTime;
        this.mTraceId = mTraceId;
        this.mDescription = mDescription;
        this.mAppIcon = appIcon;
        this.mGoAppButtonText = mGoAppButtonText;
        this.mPackageName = mPackageName;
        this.mDeeplink = deepLink;
        this.mWxAppletID = wxAppletID;
        this.mInstantUrl = instantUrl;
        this.mUrl = url;
        this.mTraceInfo = traceInfo;
        // The goAppStyle argument is stored as mExtendedProperties.
        this.mExtendedProperties = goAppStyle;
        this.mExtensionJson = mExtensionJson;
    }

    public String getAccountName() {
        return this.mAccountName;
    }

    public long getAlarmTime() {
        return this.mAlarmTime;
    }

    public int getAlertFeatures() {
        return this.mAlertFeatures;
    }

    public long getBeginTime() {
        return this.mBeginTime;
    }

    public long getCreateTime() {
        return this.mCreateTime;
    }

    public long getEndTime() {
        return this.mEndTime;
    }

    public long getEventId() {
        return this.mEventId;
    }

    public String getEventTimezone() {
        return this.mEventTimezone;
    }

    public boolean getIsInvitationEventNotification() {
        return this.mIsInvitationEventNotification;
    }

    public String getMutators() {
        return this.mMutators;
    }

    public String getOrganizer() {
        return this.mOrganizer;
    }

    /**
     * The target id is the event id, so getTargetId and getEventId always agree; getTimezone
     * likewise returns the same value as getEventTimezone.
     */
    public long getTargetId() {
        return this.mEventId;
    }

    public String getTimezone() {
        return this.mEventTimezone;
    }

    public String getTitle() {
        return this.mEventName;
    }

    public boolean isAllDay() {
        return this.mAllDay;
    }

    public void setAccountName(String accountName) {
        this.mAccountName = accountName;
    }

    public void setIsInvitationEventNotification(boolean isInvitationEventNotification) {
        this.mIsInvitationEventNotification = isInvitationEventNotification;
    }

    public void setMutators(String mutators) {
        this.mMutators = mutators;
    }

    public void setOrganizer(String organizer) {
        this.mOrganizer = organizer;
    }

    /**
     * && binds tighter than ||, so the WEB_URL pattern applies only to mUrl. A non-empty deeplink,
     * applet id or instant URL alone makes it an ad, while a non-empty mUrl counts only if the
     * whole string matches WEB_URL. With all four empty the result is false.
     */
    public static boolean isAdEvent(EventNotificationInfo eventInfo) {
        return !TextUtils.isEmpty(eventInfo.mDeeplink) ||
                !TextUtils.isEmpty(eventInfo.mWxAppletID) ||
                !TextUtils.isEmpty(eventInfo.mInstantUrl) ||
                !TextUtils.isEmpty(eventInfo.mUrl) && PatternsCompat.WEB_URL.matcher(eventInfo.mUrl).matches();
    }
}
