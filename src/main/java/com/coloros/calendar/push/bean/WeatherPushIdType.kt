/*
 * Declares the weather quick-app push: push type 100364 and a fixed default hap URL, with
 * constructor values forwarded to IPushIdType.
 */
package com.coloros.calendar.push.bean

/**
 * Weather quickapp push.
 *
 */
class WeatherPushIdType(
    hapUrl: String,
    backPage: Int,
    title: String
) : IPushIdType(hapUrl, backPage, title) {

    companion object {}

    override fun getPushType(): Int {
        return 100364
    }

    override fun getDefaultHapUrl(): String {
        return "hap://app/com.example.calendar.weather"
    }
}
