/*
 * Stand-in for the maker's crash SDK's extra properties (package properties in that SDK): key-value
 * pairs that a crash filter adds to the crash it passes on.
 */
package properties

class KvProperties {

    val values: MutableMap<String, String> = LinkedHashMap()

    fun put(key: String, value: String): KvProperties = apply { values[key] = value }
}
