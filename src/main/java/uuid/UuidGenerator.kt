package uuid

import app.util.randomUuid

/**
 * Makes the global ids that events, calendars and tasks are saved with.
 */
object UuidGenerator {

    @JvmStatic
    fun generate(): String = randomUuid()
}
