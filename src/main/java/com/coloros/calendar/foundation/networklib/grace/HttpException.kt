/*
 * Unchecked exception that carries an OkHttp Response for callers to inspect.
 */
package com.coloros.calendar.foundation.networklib.grace

import okhttp3.Response

data class HttpException(val response: Response): RuntimeException()
