/*
 * Mutable retry count plus retry-status flag for one request.
 */
package app.dns

class RetryState(var retryTime: Int, var isRetryStatus: Boolean = false)
