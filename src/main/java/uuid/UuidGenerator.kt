package uuid

import app.util.randomUuid
import java.util.UUID

/**
 * Makes the global ids that events, calendars and tasks are saved with.
 */
object UuidGenerator {

    @JvmStatic
    fun generate(): String = randomUuid()

    /** The same name always gives the same id (a name-based UUID). */
    @JvmStatic
    fun generate(name: String): String = UUID.nameUUIDFromBytes(name.toByteArray()).toString()
}
