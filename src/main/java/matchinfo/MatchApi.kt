package matchinfo

/**
 * Where MatchUpdateJob asks for the team's matches. The club's server is not reachable from here:
 * the system property calendar.match.url points the request at a replacement (a test's local
 * server); without it the request goes to this machine.
 */
object MatchApi {
    @JvmField
    val MATCH_INFO_URL: String = System.getProperty("calendar.match.url", "http://localhost:8080/match/info")
}
