/*
 * Holds optional text content and an optional time value.
 */
package calendar.card.model

data class YellowCardResult(val content: String?, val time: Long?)
