/*
 * Sends a service setting body to the subscription server in a coroutine and runs an optional
 * callback only when the server answers with code 200. The public entry point launches on the
 * caller's scope, and the private suspend step makes the call on the IO dispatcher only while the
 * server subscribe ability is enabled.
 */
package com.android.calendar.module.subscription.horoscope

import android.util.Log
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeResultResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import repository.CalendarRepository

object SaveServiceSettingHelper {

    @JvmStatic
    fun saveServiceConfig(
        id: String,
        serviceId: String,
        jbParams: JsonObject,
        scope: CoroutineScope?,
        repository: CalendarRepository,
        callBack: (() -> Unit)? = null
    ) {
        // With a null scope nothing is launched, so no request is sent and the callback never
        // runs.
        scope?.launch {
            updateSetting(id, serviceId, jbParams, callBack)
        }
    }

    @JvmStatic
    private suspend fun updateSetting(
        id: String,
        serviceId: String,
        jbParams: JsonObject,
        callBack: (() -> Unit)?
    ) {
        // When the ability is disabled the result is null, which skips the callback.
        val result: SubscribeResultResponse? = if (ServerSubscribeAblitityHelper.isEnabled()) {
            withContext(Dispatchers.IO) {
                // Resolve the subscribe API through Koin; a failed injection is logged and yields null
                val injector = runCatching {
                    KoinInjectorHolder.resolve(KoinInjectorHolder.inject<SubscribeServerApi>())
                }.onFailure {
                    Log.e("Injector", "inject has error:${it.message}")
                }.getOrNull()
                injector?.subscribeWithBody(id, serviceId, jbParams)
            }
        } else null

        // A null response or any code other than 200 skips the callback, which runs back on the
        // scope's context rather than on IO.
        if (result?.takeIf { it.code == 200 } != null) {
            callBack?.invoke()
        }
    }
}
