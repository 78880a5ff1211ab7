/*
 * Converts the public dnsapi and webkit extension types into the internal types HttpDnsBuilder
 * passes to HeyCenter. The two enums map one to one, and the network client and logger are wrapped
 * in adapter objects. Each to* function just delegates to its map or adapter counterpart. JvmName
 * exposes all of them to Java as static methods of HttpDnsMapper.
 */
@file:JvmName("HttpDnsMapper")

package net.zalrorix

import app.datacache.CloudLogger
import com.heytap.common.LogLevel
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.HttpResponse
import dnsapi.DnsLogger
import dnsapi.DnsNetClient
import dnsapi.DnsRequest
import service.NetworkClient

fun toApiEnv(env: DnsEnv): ApiEnv {
    return mapToApiEnv(env)
}

fun toNetInterceptor(client: DnsNetClient): NetworkClient {
    return toNetClient(client)
}

fun toLogger(logger: DnsLogger): CloudLogger.LogHook {
    return toLoggerAdapter(logger)
}

fun toLogLevel(level: DnsLogLevel): LogLevel {
    return mapToLogLevel(level)
}

fun mapToApiEnv(env: DnsEnv): ApiEnv {
    // The when has no else branch, so adding a DnsEnv constant stops compilation here until it is
    // mapped.
    val apiEnv = when (env) {
        DnsEnv.RELEASE -> ApiEnv.RELEASE
        DnsEnv.TEST -> ApiEnv.TEST
        DnsEnv.DEV -> ApiEnv.DEV
    }
    return apiEnv
}


fun toNetClient(client: DnsNetClient): NetworkClient {
    return object : NetworkClient {
        override fun execute(request: HttpRequest): HttpResponse {
            // Each call wraps the internal request in a DnsRequest, runs it on the caller's
            // client, and converts the reply back with toResponse.
            return client.execute(DnsRequest(request)).toResponse()
        }
    }
}

fun toLoggerAdapter(logger: DnsLogger): CloudLogger.LogHook {
    return object : CloudLogger.LogHook {
        /**
         * Each level forwards tag, format and error to the DnsLogger method of the same level and
         * returns its Boolean result to CloudLogger.
         */
        override fun i(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean {
            return logger.i(tag, format, error)
        }

        override fun w(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean {
            return logger.w(tag, format, error)
        }

        override fun e(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean {
            return logger.e(tag, format, error)
        }

        override fun v(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean {
            return logger.v(tag, format, error)
        }

        override fun d(tag: String, format: String, error: Throwable?, vararg obj: Any): Boolean {
            return logger.d(tag, format, error)
        }
    }
}

fun mapToLogLevel(level: DnsLogLevel): LogLevel {
    // Every DnsLogLevel maps to the LogLevel of the same name, including LEVEL_NONE; like
    // mapToApiEnv, this has no else branch.
    val mappedLevel = when (level) {
        DnsLogLevel.LEVEL_VERBOSE -> LogLevel.LEVEL_VERBOSE
        DnsLogLevel.LEVEL_DEBUG -> LogLevel.LEVEL_DEBUG
        DnsLogLevel.LEVEL_INFO -> LogLevel.LEVEL_INFO
        DnsLogLevel.LEVEL_WARNING -> LogLevel.LEVEL_WARNING
        DnsLogLevel.LEVEL_ERROR -> LogLevel.LEVEL_ERROR
        DnsLogLevel.LEVEL_NONE -> LogLevel.LEVEL_NONE
    }
    return mappedLevel
}
