package com.heytap.okhttp.extension.retry

import com.heytap.nearx.cloudconfig.observable.Observable

/**
 * The cloud config service of the retry counts per url, made by CloudConfigCtrl.create.
 */
interface RetryConfig {
    fun entities(): Observable<List<RetryEntity>>
}
