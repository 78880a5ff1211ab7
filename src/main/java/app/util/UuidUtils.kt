/*
 * Returns a new random UUID in its standard 36-character string form.
 */
package app.util

import java.util.UUID

fun randomUuid(): String {
    return UUID.randomUUID().toString()
}
