package app.track.http

/**
 * The answer to one statistics upload: status, headers and body; [exData] is the request's extra
 * info, handed back.
 */
class HttpResponse(
    val code: Int,
    val message: String,
    val header: MutableMap<String, String>,
    val body: ByteArray,
    val contentLength: Long,
    val exData: Map<String, Any>?
) {
    fun isSuccess(): Boolean = code == 200
}
