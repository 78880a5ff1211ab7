// Stand-in for the remote configuration SDK's HTTP response (com.heytap.nearx.net): status, headers and a body
// read once when asked for.
package com.heytap.nearx.net

class HttpResponse(
    val code: Int,
    val message: String,
    val headers: Map<String, String>,
    private val bodyReader: () -> ByteArray?,
    lengthReader: () -> Long?,
    val extras: MutableMap<String, String>?
) {
    val isSuccess: Boolean get() = code in 200..299

    val body: ByteArray? by lazy { bodyReader() }
}
