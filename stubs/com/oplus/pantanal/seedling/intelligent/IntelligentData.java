/*
 * Stand-in for the seedling card SDK (com.oplus.pantanal.seedling) of the seedling card host,
 * another program: an event that a provider reports to the host's recommendation engine.
 */
package com.oplus.pantanal.seedling.intelligent;

import org.json.JSONObject;

public class IntelligentData {
    private final long time;
    private final int eventCode;
    private final String event;
    private final JSONObject body;

    public IntelligentData(long time, int eventCode, String event, JSONObject body) {
        this.time = time;
        this.eventCode = eventCode;
        this.event = event;
        this.body = body;
    }

    public long getTime() {
        return time;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getEvent() {
        return event;
    }

    public JSONObject getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "IntelligentData(" + eventCode + ", " + event + ", " + time + ", " + body + ")";
    }
}
