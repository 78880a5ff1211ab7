/*
 * Changes the case of a string's leading characters and leaves the rest alone. capitalize and
 * decapitalize act only on an ASCII first letter. toSnakeCase lowers a run of leading capitals
 * using either ASCII or full Unicode rules.
 */
package app.text

object StringCase {
    fun capitalize(text: String): String {
        if (text.isEmpty()) {
            return text
        }

        val firstChar = text[0]
        // Non-ASCII letters such as 'é' fall outside this range and are returned unchanged.
        if (firstChar !in 'a'..'z') {
            return text
        }

        return StringBuilder(text.length)
            .append(firstChar.uppercaseChar())
            .append(text, 1, text.length)
            .toString()
    }

    fun decapitalize(text: String): String {
        if (text.isEmpty()) {
            return text
        }

        val firstChar = text[0]
        if (firstChar !in 'A'..'Z') {
            return text
        }

        return firstChar.lowercaseChar() + text.substring(startIndex = 1)
    }

    fun toSnakeCase(text: String, asciiOnly: Boolean): String {
        if (text.isEmpty()) {
            return text
        }

        if (!text.isUpperAt(0, asciiOnly)) {
            return text
        }

        // A single leading capital is just lowered, so "Name" becomes "name" and "A" becomes "a".
        if (text.length == 1 || !text.isUpperAt(1, asciiOnly)) {
            return if (asciiOnly) {
                decapitalize(text)
            } else {
                text.replaceFirstChar { it.lowercaseChar() }
            }
        }

        val firstNonUpper = text.indices.firstOrNull { index ->
            !text.isUpperAt(index, asciiOnly)
        }

        // The last capital of the run starts the next word and stays upper. In "URLPath" the first
        // non-upper index is 4, so "URL" lowers to "url" and "Path" is kept, giving "urlPath". An
        // all-capital "URL" becomes "url".
        return if (firstNonUpper != null) {
            text.substring(startIndex = 0, endIndex = firstNonUpper - 1)
                .toLowerCaseWith(asciiOnly) + text.substring(startIndex = firstNonUpper - 1)
        } else {
            text.toLowerCaseWith(asciiOnly)
        }
    }

    private fun String.isUpperAt(index: Int, asciiOnly: Boolean): Boolean {
        val char = this[index]
        return if (asciiOnly) char in 'A'..'Z' else char.isUpperCase()
    }

    private fun String.toLowerCaseWith(asciiOnly: Boolean): String {
        return if (asciiOnly) this.toLowerAscii() else lowercase()
    }

    fun String.toLowerAscii(): String {
        val sb = StringBuilder(length)
        for (i in indices) {
            var char = this[i]
            if (char in 'A'..'Z') {
                char += 'a' - 'A'
            }
            sb.append(char)
        }

        return sb.toString()
    }
}
