/*
 * Declares a push source contract whose default methods report not subscribed, give no intent and
 * return type -1.
 */
package com.coloros.calendar.push

import android.content.Context
import android.content.Intent

interface PushProvider {

    suspend fun isSubscribed(context: Context): Boolean {
        return false
    }

    suspend fun getPushIntent(context: Context): Intent? {
        return null
    }

    fun getPushType(): Int {
        return -1
    }

}
