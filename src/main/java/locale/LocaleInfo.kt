/*
 * Declares a contract that supplies a language string and a time zone ID.
 */
package locale

interface LocaleInfo {
    fun getLanguage(): String

    fun getTimeZoneId(): String
}
