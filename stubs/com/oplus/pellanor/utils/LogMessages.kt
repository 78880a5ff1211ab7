/*
 * Stand-in for the trace SDK's log message step (com.oplus.pellanor.utils): the SDK's own edits of a
 * line are not had; the line is logged as formatted.
 */
package com.oplus.pellanor.utils

fun processLogMessage(message: String): String = message
