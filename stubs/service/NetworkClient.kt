// Stands in for the maker's network SDK's service interface NetworkClient (its package service): the
// client through which the SDK's HTTP DNS sends its requests, as registered with the SDK's center.
package service

import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.HttpResponse

interface NetworkClient {
    fun execute(request: HttpRequest): HttpResponse
}
