/*
 * Runs work through process, which returns Out or throws IOException.
 */
package app.cloudconfig.internal

import java.io.IOException

interface Task<out In, out Out> {
    @Throws(IOException::class)
    fun process(): Out
}
