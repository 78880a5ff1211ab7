/*
 * Wraps a plain lambda in a ClickCommand that simply runs it when executed.
 */
package com.coloros.calendar.utils

import command.ClickCommand

fun wrapCall(call: () -> Unit): ClickCommand<Any> = ClickCommand {
    invokeCall(call)
}

private fun invokeCall(call: () -> Unit) {
    call()
}
