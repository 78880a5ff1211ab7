package com.android.calendar.alerts;

import java.util.ArrayList;

/**
 * What one reminder source found due: numAlerts alerts still showing, numReminders of them newly
 * fired (the info list, to be posted).
 */
public class AlertQueryResult {
    public int numReminders;
    public int numAlerts;
    private final ArrayList<INotificationInfo> infoList = new ArrayList<>();

    public ArrayList<INotificationInfo> getInfoList() {
        return infoList;
    }

    @Override
    public String toString() {
        return "AlertQueryResult{numReminders=" + numReminders + ", numAlerts=" + numAlerts + "}";
    }
}
