/*
 * Cloud config record pairing a URL with its retry count, both kept as strings.
 */
package com.heytap.okhttp.extension.retry

import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import config.ConfigEntity

@ConfigEntity
data class RetryEntity(
        @FieldIndex(index = 1) val retryUrl: String = "",//url
        @FieldIndex(index = 2) val retryCount: String = ""//重试次数
)
