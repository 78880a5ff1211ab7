/*
 * Immutable holder for URL parts; only scheme, host and port are public, and every field defaults
 * to null or 0.
 */
package app.dns

data class UrlInfo(
    val scheme: String? = null,
    private val username: String? = null,
    private val password: String? = null,
    val host: String? = null,
    val port: Int = 0,
    private val pathSegments: List<String>? = null,
    private val query: String? = null,
    private val fragment: String? = null,
    private val url: String? = null,
)
