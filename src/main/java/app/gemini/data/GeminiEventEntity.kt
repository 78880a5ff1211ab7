/*
 * Pairs an external identifier with an event identifier; create only calls the constructor with
 * named arguments.
 */
package app.gemini.data

data class GeminiEventEntity(
    var externalId: String,
    var eventId: String
) {
    companion object {
        fun create(externalId: String, eventId: String): GeminiEventEntity {
            return GeminiEventEntity(externalId = externalId, eventId = eventId)
        }
    }
}
