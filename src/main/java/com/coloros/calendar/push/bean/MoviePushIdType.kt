/*
 * Declares the movie quick-app push: push type 100471 and a fixed default hap URL, with
 * constructor values forwarded to IPushIdType.
 */
package com.coloros.calendar.push.bean

/**
 * Movie quickapp push.
 *
 */
class MoviePushIdType(
    hapUrl: String,
    backPage: Int,
    title: String
) : IPushIdType(hapUrl, backPage, title) {

    companion object {}

    override fun getPushType(): Int {
        return 100471
    }

    override fun getDefaultHapUrl(): String {
        return "hap://app/com.example.quickapp.movie"
    }
}
