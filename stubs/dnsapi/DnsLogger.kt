// Stands in for the maker's HTTP DNS SDK's public logger interface (its package dnsapi): a host app
// hands one in to take the SDK's messages; true when it took one.
package dnsapi

interface DnsLogger {
    fun i(tag: String, format: String, error: Throwable?): Boolean
    fun w(tag: String, format: String, error: Throwable?): Boolean
    fun e(tag: String, format: String, error: Throwable?): Boolean
    fun v(tag: String, format: String, error: Throwable?): Boolean
    fun d(tag: String, format: String, error: Throwable?): Boolean
}
