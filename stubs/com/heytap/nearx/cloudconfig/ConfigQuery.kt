// Stand-in for the remote configuration SDK's config queries (com.heytap.nearx.cloudconfig), under the short
// names that the ad and tracking SDKs call: the configuration server is not reached, so no rows arrive, and a
// query hands its subscribers the default value it was given (b), if any.
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.observable.Observable

class ConfigQuery {
    private var hasDefault = false
    private var default: Any? = null

    fun f(params: Map<String, String>): ConfigQuery = this

    fun b(default: Any?): ConfigQuery = apply {
        hasDefault = true
        this.default = default
    }

    fun b(default: List<Any?>): ConfigQuery = b(default as Any?)

    /** The config as one entity. */
    fun <T> c(entity: Class<T>): Observable<T> = result()

    /** The config as a list of entities. */
    fun <T> d(entity: Class<T>): Observable<List<T>> = result()

    @Suppress("UNCHECKED_CAST")
    private fun <R> result(): Observable<R> = if (hasDefault) Observable.just(default as R) else Observable.empty()
}

class ServiceQuery {
    fun a(): Observable<List<Nothing>> = Observable.empty()
}
