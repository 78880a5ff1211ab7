/*
 * Builds a URL by appending query parameters to a base URL. Callers chain addParam or addParams,
 * then build sorts the pairs by key, URL-encodes the values as UTF-8 and joins them as key=value
 * separated by &. UrlHelper decides whether the query is joined with ?, & or nothing. Pairs stay
 * in the builder's list, so calling build again sorts and emits the same pairs plus any added
 * since.
 */
package url

import android.util.Pair
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections
import java.util.Comparator

class UrlBuilder(private val baseUrl: String) {

    /**
     * A list rather than a map, so a repeated key yields repeated key=value entries.
     */
    private val params: MutableList<Pair<String, String?>> = ArrayList()

    fun addParam(key: String?, value: String) =
        if (!key.isNullOrEmpty()) {
            params.add(Pair(key, value))
            this
        } else this

    fun addParams(map: MutableMap<String, String>?): UrlBuilder {
        // A null or empty map leaves the builder unchanged.
        map?.takeIf { it.isNotEmpty() }?.let {
            for (key in map.keys) {
                params.add(Pair(key, map[key]))
            }
        }
        return this
    }

    fun build(): String {
        // With no parameters the base URL comes back untouched, with no ? appended.
        if (params.isEmpty()) return baseUrl
        // Makes the output independent of insertion order; the sort is stable, so equal keys keep
        // the order they were added in.
        Collections.sort(params, comparator)
        val paramsBuilder = StringBuilder()
        try {
            for (pair in params) {
                if (paramsBuilder.isNotEmpty()) {
                    paramsBuilder.append("&")
                }
                // A null or empty value produces key= with nothing after it.
                if (pair.second.isNullOrEmpty()) {
                    paramsBuilder.append(pair.first).append("=")
                } else {
                    paramsBuilder.append(pair.first).append("=")
                    paramsBuilder.append(URLEncoder.encode(pair.second, "UTF-8"))
                }
            }
        } catch (e: UnsupportedEncodingException) {
            // UTF-8 is a charset every JVM must support, so this is not expected; it is rethrown
            // as an unchecked exception.
            throw IllegalArgumentException(e.message)
        }
        return helper.appendParams(baseUrl, paramsBuilder.toString())
    }

    class UrlHelper {
        fun appendParams(baseUrl: String, paramsString: String): String {
            // Example with params k=v: base "p?x=1" gives "p?x=1&k=v", "p?x=1&" gives "p?x=1&k=v",
            // and "p" gives "p?k=v".
            return if (baseUrl.contains("?")) {
                if (baseUrl.endsWith("&")) {
                    baseUrl + paramsString
                } else {
                    "$baseUrl&$paramsString"
                }
            } else {
                "$baseUrl?$paramsString"
            }
        }

        fun newBuilder(url: String): UrlBuilder = UrlBuilder(url)
    }

    companion object {
        private val helper = UrlHelper()

        private val comparator = KeyComparator


        /**
         * Orders pairs by String.compareTo on the keys alone, which is case-sensitive and by
         * UTF-16 code unit, so "B" sorts before "a".
         */
        private object KeyComparator : Comparator<Pair<String, String?>> {
            override fun compare(o1: Pair<String, String?>, o2: Pair<String, String?>): Int {
                val key1: String = o1.first
                val key2: String = o2.first
                key1.length
                key2.length
                return key1.compareTo(key2)
            }
        }

    }

}
