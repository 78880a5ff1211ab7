package com.android.calendar.alerts;

import java.io.Serializable;

/**
 * An immutable task reminder filled in by its constructor. getTargetId returns the task id and
 * getTitle returns the content, which is how BrivaVikService tells tasks apart and labels them.
 */
public class TaskNotificationInfo implements INotificationInfo, Serializable {

    /**
     * A fixed serialVersionUID keeps instances passed in intent extras readable across builds as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 10001L;

    long mBeginTime;
    long mEndTime;
    long mCreateTime;
    long mAlarmTime;
    String mTimezone;
    boolean mAllDay;
    String mContent;
    long mTaskId;

    int mAlertFeatures;

    public TaskNotificationInfo(String content, long beginTime, long endTime, long alarmTime, long id,
                                boolean allDay, String timezone, int features,long createTime) {
        mContent = content;
        mBeginTime = beginTime;
        mAlarmTime = alarmTime;
        mTaskId = id;
        mAllDay = allDay;
        mTimezone = timezone;
        mEndTime = endTime;
        // the normal remind feature is always included
        mAlertFeatures = INotificationInfo.FEATURE_REMIND_NORMAL | features;
        mCreateTime = createTime;
    }

    @Override
    public long getAlarmTime() {
        return mAlarmTime;
    }

    @Override
    public int getAlertFeatures() {
        return mAlertFeatures;
    }

    @Override
    public long getBeginTime() {
        return mBeginTime;
    }

    @Override
    public long getCreateTime() {
        return mCreateTime;
    }

    @Override
    public long getEndTime() {
        return mEndTime;
    }

    @Override
    public long getTargetId() {
        return mTaskId;
    }

    @Override
    public String getTimezone() {
        return mTimezone;
    }

    @Override
    public String getTitle() {
        return mContent;
    }

    @Override
    public boolean isAllDay() {
        return mAllDay;
    }
}
