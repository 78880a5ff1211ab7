/*
 * Holds one row of an event widget list: a TYPE tag that tells a header row from an event row, a
 * time string, and the EventInfo shown.
 */
package com.coloros.calendar.data.bean;

import com.android.calendar.oppo.agenda.event.EventInfo;

public class EventWidgetBean {

    public enum TYPE {
        HEADER(0), EVENT(1);
        private final int value;

        TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * time has no setter, so callers write the public field directly; all three fields start null.
     */
    public TYPE type;
    public String time;
    public EventInfo eventInfo;

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "EventWidgetBean{" +
                "mType=" + type +
                ", mTime='" + time + '\'' +
                ", mEventInfo=" + eventInfo +
                '}';
    }
}
