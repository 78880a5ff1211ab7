// Stand-in for the remote configuration SDK's HTTP client interface (com.heytap.nearx.net): the host app
// hands one in (the tracking SDK's CloudHttpClient); the SDK sends through it.
package com.heytap.nearx.net

interface ICloudHttpClient {
    fun sendRequest(request: HttpRequest): HttpResponse
}
