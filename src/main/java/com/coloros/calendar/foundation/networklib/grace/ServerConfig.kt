/*
 * Describes how a backend is reached. IServerConfig supplies the server type, per-environment base
 * URLs, timeouts, a media type string and interceptors. SimpleServerConfig is an open default with
 * no URLs, no interceptors, equal timeouts of 10_000 and a JSON media type, and subclasses can
 * override single values. ServerType lists the integer identifiers that getServerType returns.
 */
package com.coloros.calendar.foundation.networklib.grace

import okhttp3.Interceptor

object ServerConfig {

    interface IServerConfig {
        // 取值见 ServerType
        fun getServerType(): Int

        fun getReleaseUrl(): String?

        fun getDevUrl(): String?

        fun getTestUrl(): String?

        fun getPreReleaseUrl(): String?

        fun connectTimeout(): Long

        fun readTimeout(): Long

        fun writeTimeout(): Long

        fun getMediaType(): String

        fun getInterceptors(): List<Interceptor>?
    }

    open class SimpleServerConfig : IServerConfig {
        companion object {
            /**
             * All three defaults are 10_000L, so each timeout getter returns the same value
             * whichever constant it reads.
             */
            const val GRACE_DEFAULT_READ_TIMEOUT = 10_000L
            const val GRACE_DEFAULT_WRITE_TIMEOUT = 10_000L
            const val GRACE_DEFAULT_CONNECT_TIMEOUT = 10_000L
            const val DEFAULT_MIME_TYPE = "application/json; charset=utf-8"
        }

        /**
         * NO_SERVER_DEFINE (-1) marks a config that names no specific server.
         */
        override fun getServerType(): Int {
            return ServerType.NO_SERVER_DEFINE
        }

        /**
         * Every environment URL is null here; a subclass overrides only the ones it uses.
         */
        override fun getReleaseUrl(): String? {
            return null
        }

        override fun getDevUrl(): String? {
            return null
        }

        override fun getTestUrl(): String? {
            return null
        }

        override fun getPreReleaseUrl(): String? {
            return null
        }

        override fun connectTimeout(): Long {
            return GRACE_DEFAULT_READ_TIMEOUT
        }

        override fun readTimeout(): Long {
            return GRACE_DEFAULT_WRITE_TIMEOUT
        }

        override fun writeTimeout(): Long {
            return GRACE_DEFAULT_CONNECT_TIMEOUT
        }

        override fun getMediaType(): String {
            return DEFAULT_MIME_TYPE
        }

        override fun getInterceptors(): List<Interceptor>? {
            return null
        }
    }

    object ServerType {
        /**
         * -1 lies outside the positive ids 1 to 3 used by the named servers.
         */
        const val NO_SERVER_DEFINE = -1
        const val SERVER_TYPE_SUBSCRIPTION = 1
        const val SERVER_TYPE_WEATHER = 2
        const val SERVER_TYPE_HISTORY_TODAY = 3
    }

}
