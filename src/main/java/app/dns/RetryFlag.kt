/*
 * Mutable flag holder that marks whether a request is in retry status.
 */
package app.dns

class RetryFlag(var isRetryStatus: Boolean = false)
