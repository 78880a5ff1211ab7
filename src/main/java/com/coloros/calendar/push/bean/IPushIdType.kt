/*
 * Supplies the launch intent and the subscription check shared by concrete push types; each
 * subclass provides its type id and a fallback hap url. A blank hap url is replaced by that
 * default on first use. The default is stored back into the field, so later calls reuse it.
 */
package com.coloros.calendar.push.bean

import android.content.Context
import android.content.Intent
import com.android.calendar.AllInOneActivity
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.push.PushProvider
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.subscriptionplatform.room.CardConfigDbImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import log.Logger2

/**
 * Base for push types that open AllInOneActivity with a hap url, back tab and title.
 **/
abstract class IPushIdType(private var hapUrl: String, val backPage: Int, val title: String) :
    PushProvider {

    companion object {
        const val TAG = "IPushIdType"
    }

    abstract override fun getPushType(): Int
    abstract fun getDefaultHapUrl(): String

    override suspend fun getPushIntent(context: Context): Intent? {
        if (hapUrl.isBlank()) {
            hapUrl = getDefaultHapUrl()
        }
        val activityIntent = Intent(
            OPlusCalendarApplication.getApplication(),
            AllInOneActivity::class.java
        )
        // NEW_TASK lets the activity start from the application context. CLEAR_TOP brings an
        // existing AllInOneActivity forward by clearing the activities above it.
        activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activityIntent.putExtra("extra_push_back_main_tab", backPage)
        activityIntent.putExtra("extra_push_hap_url", hapUrl)
        activityIntent.putExtra("extra_title", title)
        return activityIntent
    }

    override suspend fun isSubscribed(context: Context): Boolean {
        return withContext(Dispatchers.IO) {
            if (!PreferenceUtils2.isShowSubscribeSwitch()) {
                Logger2.info(TAG, "isSubscribed() getShowSubscribeSwitch false")
                return@withContext false
            }
            val param = async {
                // Looks up the card config whose id equals this type's getPushType() value, using
                // the application context.
                CardConfigDbImpl.queryCardConfigFromId(OPlusCalendarApplication.getApplication(), getPushType())
            }.await()
            Logger2.info(TAG, "isSubscribed() hapUrl=$hapUrl, param=$param")
            if (hapUrl.isBlank()) {
                hapUrl = getDefaultHapUrl()
            }
            // This is true only when a config was found, the config is marked subscribed, and the
            // hap url is non-blank after the default has been applied. A blank default therefore
            // still yields false.
            param != null && param.isSubscribed && hapUrl.isNotBlank()
        }
    }
}
