/*
 * Holds the string fields of a calendar push message and checks whether they form a usable
 * request. Numeric fields arrive as strings, and getIntValue turns them into ints, with -1 for
 * anything unusable. Each field check looks that int up in a whitelist in the companion object.
 * isPushAbilityMsgValid combines the action, title and three field checks; backPage and hapUrl
 * play no part in it.
 */
package com.coloros.calendar.framework.interfaceability.router.callback.cloudsyn

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class CalendarPushAbilityMsg(
    val action: String = "",
    val title: String = "",
    val summary: String = "",
    val serviceType: String = "",
    val serviceId: String = "",
    val innerPage: String = "",
    val hapUrl: String = "",
    val backPage: String = "",
    val holidayTitle: String = "",
) {

    // Parses a non-blank, digits-only value; anything else maps to -1.
    private fun getIntValue(originValue: String): Int {
        // isBlank runs before isDigitsOnly, so empty or whitespace input maps to -1. For example,
        // "12a" gives -1 and "7" gives 7.
        return if (originValue.isBlank() || !TextUtils.isDigitsOnly(originValue)) {
            -1
        } else {
            originValue.toInt()
        }
    }

    fun isServiceTypeValid(): Boolean {
        // A type of 0 is accepted only when holidayTitle is non-blank, so "0" with a blank
        // holidayTitle is rejected.
        return LIST_VALID_SERVICE_TYPE.contains(getIntValue(this.serviceType))
                || (getIntValue(this.serviceType) == 0 && !this.holidayTitle.isBlank())
    }

    fun isServiceIdValid(): Boolean {
        // The only accepted id, 100088, equals GUO_XIN_CARD_ID; the other card ids fail this
        // check.
        return LIST_VALID_SERVICE_ID.contains(getIntValue(this.serviceId))
    }

    fun isInnerPageValid(): Boolean {
        // Values 1 to 8 match PAGE_MAIN_YEAR through PAGE_SUB_ACCOUNT, so PAGE_LAUNCHER (0) and
        // the -1 fallback are rejected.
        return LIST_INNER_PAGE.contains(getIntValue(this.innerPage))
    }

    fun isBackPageValid(): Boolean {
        return LIST_BACK_PAGE.contains(getIntValue(this.backPage))
    }

    fun isPushAbilityMsgValid(): Boolean {
        // Any one of the three checks is enough: action "calendar_push_ability", title "Hi",
        // serviceType "x" and innerPage "3" passes.
        return ACTION_CALENDAR_PUSH_ABILITY == this.action && !this.title.isBlank() && (isServiceTypeValid() || isServiceIdValid() || isInnerPageValid())
    }

    companion object {

        const val ACTION_CALENDAR_PUSH_ABILITY = "calendar_push_ability"

        const val EXTRA_TITLE = "extra_title"

        const val EXTRA_PUSH_HAP_URL = "extra_push_hap_url"

        const val EXTRA_PUSH_INNER_MAIN_TAB = "extra_push_inner_main_tab"

        const val EXTRA_PUSH_BACK_MAIN_TAB = "extra_push_back_main_tab"

        const val WEATHER_CARD_ID = 100364

        const val SHI_JIE_CARD_ID = 100482

        const val TRAIN_TICKET_CARD_ID = 100437

        const val MOVIE_TICKET_CARD_ID = 100471

        const val GUO_XIN_CARD_ID = 100088

        const val HAP_WEATHER = "hap://app/oppo.calendar.weather"

        const val HAP_SHI_JIE = "hap://app/com.heytap.card.dailyNews_calendar"

        const val HAP_TRAIN_TICKET = "hap://app/com.nearme.quickapp.trainTicket"

        const val HAP_MOVIE_TICKET = "hap://app/com.nearme.quickapp.movie"

        const val HAP_GUO_XIN = "hap://app/com.guosen.opp"

        const val PAGE_LAUNCHER = 0

        const val PAGE_MAIN_YEAR = 1

        const val PAGE_MAIN_MONTH = 2

        const val PAGE_MAIN_WEEK = 3

        const val PAGE_MAIN_EVENT = 4

        const val PAGE_SUB_CREATE = 5

        const val PAGE_SUB_SUBSCRIBE = 6

        const val PAGE_SUB_SYNC_IMPORT = 7

        const val PAGE_SUB_ACCOUNT = 8

        private val LIST_VALID_SERVICE_TYPE = listOf(1, 2, 4)

        private val LIST_VALID_SERVICE_ID = listOf(100088)

        private val LIST_INNER_PAGE = listOf(1, 2, 3, 4, 5, 6, 7, 8)

        private val LIST_BACK_PAGE = listOf(1, 2, 3, 4)
    }
}
