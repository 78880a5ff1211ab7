/*
 * Forwards statistics events from the account SDK to the DCS sender, but only while the internet
 * agreement preference is on; otherwise it logs the category and event id and drops the event.
 */
package com.coloros.calendar.app.app;

import com.heytap.usercenter.accountsdk.UCIStatisticsDispatcher;

import dcs.DcsEventSender;

import java.util.Map;

import log.Logger2;

import calendar.settings.CalendarPreferences;

public class StatisticsDispatcher implements UCIStatisticsDispatcher {
    public String tag = "UCIStatisticsDispatcher";

    @Override
    public void onStatistics(String appKey, String category, String eventId, Map<String, String> map) {
        Logger2.i(tag, "onStatistics:" + appKey + "," + category);
        if (CalendarPreferences.instance.getAgreeInternet()) {
            // The shared application is used here instead of a passed context, so
            // attachBaseContext must have run before any event arrives.
            DcsEventSender.sendStatistics(CustomBaseApplication.getApplication(), appKey, category, eventId, map);
        } else {
            Logger2.i(tag, "agreeInternet is not, categoryId:" + category + ",eventId:" + eventId);
        }
    }
}
