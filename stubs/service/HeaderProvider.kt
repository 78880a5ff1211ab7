// Stands in for the network SDK's HeaderProvider (its package service): the headers that a request to a URL
// carries, as added to the SDK's center.
package service

interface HeaderProvider {
    fun getHeaders(url: String): Map<String, String>
}
