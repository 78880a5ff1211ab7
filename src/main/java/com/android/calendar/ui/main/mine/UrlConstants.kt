package com.android.calendar.ui.main.mine

/**
 * Where a subscribed calendar's URL came from, read from its subscribe_url.
 */
object UrlConstants {

    object SubscribeUrlPrefix {
        private const val WEB_PREFIX = "http"

        /** URL (electronic) calendars the user subscribed to are fetched over http or https. */
        fun getPrefix(): String = WEB_PREFIX

        /** TeamTalk calendars end with the TT host's events path. */
        fun ttCalendarUrlSuffix(): String = LeftDrawerAdapter.getTtEventsUrl()
    }
}
