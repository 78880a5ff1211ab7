package com.android.calendar.oppo.barcelona.entity;

/**
 * The match info request (sent as JSON): when it is asked, the device's time-zone offset in hours,
 * the first month (0 = this month) and how many months of matches, and which team.
 */
public class MatchInfoRequest {
    public String timestamp;
    public Integer timeZone;
    public int monthOffset;
    public int monthCount;
    public DataBean data;

    public MatchInfoRequest(String timestamp, Integer timeZone, int monthOffset, int monthCount, DataBean data) {
        this.timestamp = timestamp;
        this.timeZone = timeZone;
        this.monthOffset = monthOffset;
        this.monthCount = monthCount;
        this.data = data;
    }

    public static class DataBean {
        public int teamId;

        public DataBean(int teamId) {
            this.teamId = teamId;
        }
    }
}
