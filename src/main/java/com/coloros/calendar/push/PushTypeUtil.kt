/*
 * Checks on the IO dispatcher whether the signed-in user holds an active server subscription for
 * one push service type. It also reports whether a key exists in the default shared preferences.
 * The network check needs a logged-in account and the server subscription feature switched on. It
 * then resolves the subscription API through Koin, fetches the user's subscriptions and reduces
 * them to one flag per service type. A missing piece anywhere along that path yields false instead
 * of an error.
 */
package com.coloros.calendar.push

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.UserSubsResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import log.Logger2
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools

object PushTypeUtil {

    @JvmStatic
    suspend fun getPushTypeStateFromNet(type: Int): Boolean = withContext(Dispatchers.IO) {
        // If the user is logged out or the feature is off, the method returns false before any API
        // lookup or request is made.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            return@withContext false
        }
        if (!ServerSubscribeAblitityHelper.isEnabled()) {
            return@withContext false
        }
        val subsResp = async {
            // Resolve the subscription API through Koin; a failed injection is logged and yields null
            val injected = runCatching {
                KoinInjectorHolder.resolve(lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.get<SubscribeServerApi>()
                })
            }
            injected.exceptionOrNull()?.let {
                Log.e("Injector", "inject has error:" + it.message)
            }
            (injected.getOrNull() as SubscribeServerApi?)?.getUserSubs()
        }.await()
        // A failed injection, a null response or a missing data list all end as false.
        val subsList = subsResp?.data
        return@withContext if (subsList == null) false else {
            getSubscribeState(subsList, type)
        }
    }

    @JvmStatic
    fun isSpKeyExist2(context: Context, key: String): Boolean {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        Logger2.info("PushTypeUtil", "isSpKeyExist() $key ${sp.contains(key)}")
        return sp.contains(key)
    }

    @JvmStatic
    private fun getSubscribeState(subscriptions: List<UserSubsResp.SubscriptionItem>, type: Int): Boolean {
        // Only items with status 1 count: serviceType 1 sets state0, serviceType 2 sets state1,
        // and other service types are ignored. For example, the list [{status 1, serviceType 2}]
        // gives true for type 2 and false for type 1.
        var state0 = false
        var state1 = false
        subscriptions.forEach {
            if (it.status == 1) {
                when (it.serviceType) {
                    1 -> {
                        state0 = true
                    }

                    2 -> {
                        state1 = true
                    }
                }
            }
        }
        Logger2.info("PushTypeUtil", "updateSubscribeState() $type $state0 $state1")
        // A type other than 1 or 2 returns false whatever the list holds.
        return when (type) {
            1 -> state0
            2 -> state1
            else -> false
        }
    }

}
