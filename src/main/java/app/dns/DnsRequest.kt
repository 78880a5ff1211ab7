/*
 * Describes one DNS lookup request by id, index, URL and HTTP-retry flag, and carries a loose map
 * of extra values for whoever handles it.
 */
package app.dns

import com.heytap.httpdns.dnsList.DnsIndex

class DnsRequest(val id: String = "", val dnsIndex: DnsIndex, val url: String = "", var isHttpRetry: Boolean = false) {

    /*所有携带的不同数据对象*/
    val extras: MutableMap<String, Any> = mutableMapOf()

    fun putBooleanExtra(key: String, value: Boolean) {
        extras[key] = value
    }

    fun putStringExtra(key: String, value: String) {
        extras[key] = value
    }

    fun getBooleanExtra(key: String, def: Boolean): Boolean {
        // Returns the default when the key is absent or its value is not a Boolean, so a String
        // stored under the same key reads back as the default.
        return extras[key] as? Boolean ?: def
    }

    /**
     * Equality and hashCode use only the four constructor fields, so two requests with different
     * extras compare equal and collide as map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DnsRequest) return false

        if (id != other.id) return false
        if (dnsIndex != other.dnsIndex) return false
        if (url != other.url) return false
        if (isHttpRetry != other.isHttpRetry) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + dnsIndex.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (if (isHttpRetry) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DnsRequest(id=$id, dnsIndex=$dnsIndex, url=$url, isHttpRetry=$isHttpRetry)"
    }
}
