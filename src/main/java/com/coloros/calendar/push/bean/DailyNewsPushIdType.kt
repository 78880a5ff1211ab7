/*
 * Declares the daily-news quick-app push: push type 100482 and a fixed default hap URL, with all
 * constructor values passed unchanged to IPushIdType.
 */
package com.coloros.calendar.push.bean

/**
 * DailyNews quickapp push.
 *
 */
class DailyNewsPushIdType(
    hapUrl: String,
    backPage: Int,
    title: String
) : IPushIdType(hapUrl, backPage, title) {

    companion object {}

    override fun getPushType(): Int {
        return 100482
    }

    override fun getDefaultHapUrl(): String {
        return "hap://app/com.example.card.dailyNews_calendar"
    }
}
