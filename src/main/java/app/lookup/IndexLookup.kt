/*
 * Looks up the string paired by position with the first matching value.
 */
package app.lookup

object IndexLookup {
    @JvmStatic
    fun findByValue(value: Int?, values: ArrayList<Int>?, strings: ArrayList<String>?): String? {
        var index = -1
        values?.forEachIndexed { i, integer ->
            // Only the first match counts
            if (index == -1 && integer == value) {
                index = i
                return@forEachIndexed
            }
        }
        // No match, a null list or a too-short strings gives null; 5 in [7,5,5] picks strings[1].
        if (strings != null && index != -1 && index < strings.size) {
            return strings[index]
        }
        return null
    }
}
