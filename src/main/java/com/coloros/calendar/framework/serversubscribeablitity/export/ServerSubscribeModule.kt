package com.coloros.calendar.framework.serversubscribeablitity.export

import android.content.Context
import androidx.annotation.Keep
import com.coloros.calendar.foundation.networklib.grace.Grace
import com.coloros.calendar.foundation.networklib.grace.ServerConfig
import com.coloros.calendar.foundation.networklib.grace.requester.OkHttpRequester
import com.coloros.calendar.foundation.networklib.grace.util.create
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.google.gson.Gson
import okhttp3.Response
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * # ServerSubscribeModule
 *
 * The subscription content server ([SubscribeServerApi]) for the subscription centre, horoscope,
 * almanac and today in history. Its address is the setting [KEY_SERVER_URL] in the preferences
 * file [PREFS_NAME] (a server on this machine stands in for the maker's); with none set, every
 * request returns null.
 **/
@Keep
class ServerSubscribeModule {

    val module: Module = module {
        // Delegated, so that the proxy only ever sees the requests (Grace answers null to every call
        // while internet use is not agreed, hashCode and equals included).
        single<SubscribeServerApi> {
            object : SubscribeServerApi by SubscribeServerGrace(get()).create<SubscribeServerService>() {}
        }
    }

    class SubscribeServerGrace(context: Context) : Grace() {
        init {
            httpRequester = object : OkHttpRequester() {
                private val config = object : ServerConfig.SimpleServerConfig() {
                    override fun getServerType(): Int = ServerConfig.ServerType.SERVER_TYPE_SUBSCRIPTION

                    override fun getReleaseUrl(): String? =
                        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SERVER_URL, null)
                }

                override fun serverConfig(): ServerConfig.IServerConfig = config

                override fun getBaseUrl(): String? =
                    config.getReleaseUrl()?.takeIf { it.isNotEmpty() }?.let { if (it.endsWith("/")) it else "$it/" }

                override fun <T> formatResponse(response: Response, clazz: Class<T>): T? =
                    response.use { if (it.isSuccessful) Gson().fromJson(getResponseBodyStr(it), clazz) else null }
            }
        }
    }

    companion object {
        const val PREFS_NAME = "serversubscribe"
        const val KEY_SERVER_URL = "subscribe_server_url"
    }
}
