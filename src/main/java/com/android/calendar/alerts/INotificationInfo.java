/*
 * A serializable description of one reminder, event or task, passed in intents. Features are bit
 * flags.
 */
package com.android.calendar.alerts;

import java.io.Serializable;

public interface INotificationInfo extends Serializable{

    int FEATURE_REMIND_NORMAL = 0x01;
    /**
     * Bits 0 and 4, so both can be set together.
     */
    int FEATURE_REMIND_FORCE = 0x01 << 4;

    long getAlarmTime();

    int getAlertFeatures();

    long getBeginTime();

    long getCreateTime();

    long getEndTime();

    long getTargetId();

    String getTimezone();

    String getTitle();

    boolean isAllDay();
}
