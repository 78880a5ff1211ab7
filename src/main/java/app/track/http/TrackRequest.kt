package app.track.http

/**
 * One statistics upload: a POST of [getData] to [url] with the headers, query params and sign that
 * the builder collected.
 */
class TrackRequest private constructor(
    private val url: String,
    private val method: String,
    private val header: Map<String, String>,
    private val params: Map<String, String>,
    private val data: ByteArray?,
    private val sign: String?,
    private val exInfo: Map<String, Any>
) {
    fun url(): String = url

    fun method(): String = method

    fun header(): Map<String, String> = header

    fun params(): Map<String, String> = params

    fun getData(): ByteArray? = data

    fun signInfo(): String? = sign

    fun exInfo(): Map<String, Any> = exInfo

    class Builder {
        private val header = LinkedHashMap<String, String>()
        private val params = LinkedHashMap<String, String>()
        private val exInfo = LinkedHashMap<String, Any>()
        private var data: ByteArray? = null
        private var sign: String? = null
        private var method = "POST"

        fun method(method: String) = apply { this.method = method }

        fun addHeader(name: String, value: String) = apply { header[name] = value }

        fun addParams(values: Map<String, String>) = apply { params.putAll(values) }

        fun setBody(body: ByteArray?) = apply { data = body }

        fun setSign(sign: String) = apply { this.sign = sign }

        /** Connect and read time out after [TIMEOUT_MILLIS]; kept in the request's extra info. */
        fun withTimeouts() = apply {
            exInfo["connectTimeout"] = TIMEOUT_MILLIS
            exInfo["readTimeout"] = TIMEOUT_MILLIS
        }

        fun build(url: String) = TrackRequest(url, method, header, params, data, sign, exInfo)
    }

    companion object {
        const val TIMEOUT_MILLIS = 10_000
    }
}
