// Stand-in for the remote configuration SDK's HTTP request (com.heytap.nearx.net).
package com.heytap.nearx.net

class HttpRequest private constructor(
    val url: String,
    val headers: Map<String, String>,
    val params: MutableMap<String, String>,
    val body: ByteArray?,
    val connectTimeout: Int,
    val readTimeout: Int,
    val writeTimeout: Int
) {
    /** Values the request's handlers add on the way (the target address). */
    val extras: MutableMap<String, String> = mutableMapOf()

    class HttpRequestBuilder {
        private var url = ""
        private val headers = mutableMapOf<String, String>()
        private var timeouts = intArrayOf(-1, -1, -1)

        fun url(url: String) = apply { this.url = url }

        fun addHeader(key: String, value: String) = apply { headers[key] = value }

        fun timeout(connect: Int, read: Int, write: Int) = apply { timeouts = intArrayOf(connect, read, write) }

        fun build() = HttpRequest(url, headers, mutableMapOf(), null, timeouts[0], timeouts[1], timeouts[2])
    }
}
