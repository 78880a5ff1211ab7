/*
 * Mutable count of HTTP retries held by a request's attach info.
 */
package app.dns

class HttpRetryCounter(
    var retryTime: Int
)
