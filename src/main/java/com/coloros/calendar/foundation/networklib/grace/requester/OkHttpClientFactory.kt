/*
 * Keeps one lazily created factory and, inside it, one OkHttpClient per server type, built from a
 * server config's interceptors and millisecond timeouts.
 */
package com.coloros.calendar.foundation.networklib.grace.requester

import com.coloros.calendar.foundation.networklib.grace.ServerConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * 通过OkHttpClient.Builder构建OkHttpClient对象
 * 按serverType缓存在Map中
 */
class OkHttpClientFactory private constructor() {

    companion object {
        private var instance: OkHttpClientFactory? = null
            private get() {
                if (field == null) {
                    field = OkHttpClientFactory()
                }
                return field
            }

        /**
         * Synchronized on the companion, so the lazy getter of instance creates only one factory
         * even when several threads call at once.
         */
        @Synchronized
        fun get(): OkHttpClientFactory {
            return instance!!
        }
    }

    private val clients = HashMap<Int, OkHttpClient>()

    @Synchronized
    fun getHttpClient(config: ServerConfig.IServerConfig): OkHttpClient {
        val serverType = config.getServerType()
        var client = clients[serverType]
        // Only the first config seen for a server type shapes the client, and later configs with
        // the same type get the cached client whatever their interceptors or timeouts.
        // Interceptors are added in list order, and a null list adds none.
        if (client == null) {
            val builder = OkHttpClient.Builder()
            config.getInterceptors()?.forEach {
                builder.addInterceptor(it)
            }
            builder.readTimeout(config.readTimeout(), TimeUnit.MILLISECONDS)
            builder.writeTimeout(config.writeTimeout(), TimeUnit.MILLISECONDS)
            builder.connectTimeout(config.connectTimeout(), TimeUnit.MILLISECONDS)
            client = builder.build()
            clients[serverType] = client
        }
        return client
    }

}
