// Stand-in for the network SDK's RequestHandler (its flat package "handler"): sends one of the SDK's requests.
package handler

import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.HttpResponse

interface RequestHandler {
    fun doRequest(request: HttpRequest): HttpResponse
}
