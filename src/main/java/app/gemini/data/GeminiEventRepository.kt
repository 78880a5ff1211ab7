/*
 * Saves identifier pairs and finds one by either identifier, with a nullable result.
 */
package app.gemini.data

interface GeminiEventRepository {
    fun save(entity: GeminiEventEntity)
    fun findByExternalId(externalId: String): GeminiEventEntity?
    fun findByEventId(eventId: String): GeminiEventEntity?
}
