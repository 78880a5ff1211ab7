package com.android.calendar.module.privacy

object PrivacyMaskUtils {
    /**
     * Mask all.
     *
     * @param str waiting for mask
     * @return str
     */
    @JvmStatic
    fun maskAll(str: String): String {
        // The output has the same length as the input and is all '*', e.g. "abc" becomes "***". An
        // empty string stays empty.
        val result = StringBuilder()
        if (str.isNotEmpty()) {
            for (i in str.indices) {
                result.append("*")
            }
        }
        return result.toString()
    }

    /**
     * Masks the last six characters and keeps the rest.
     *
     * @param str str
     * @return str
     */
    @JvmStatic
    fun maskAllButLastSix(str: String): String {
        // Only the last six characters are masked, e.g. "abcdefgh" becomes "ab******". Six or
        // fewer characters are masked entirely.
        var string = str
        val result = StringBuilder()
        if (string.length > 6) {
            val left = string.substring(0, string.length - 6)
            result.append(left)
            string = string.substring(string.length - 6, string.length)
        }
        if (string.isNotEmpty()) {
            for (i in string.indices) {
                result.append("*")
            }
        }
        return result.toString()
    }

    /**
     * maskAndJoin.
     *
     * @param category category
     * @param contents infos
     * @return String
     */
    @JvmStatic
    fun maskAndJoin(category: String, contents: List<String>): String {
        // Joined with a full-width "；". Unlisted categories are joined unmasked, and an empty list
        // gives "".
        return when (category) {
            "category_email_address",
            "category_location_address",
            "category_phone_number_or_email_or_qq" ->
                contents.joinToString("；") { maskAll(it) }
            "category_duid",
            "category_ouid" ->
                contents.joinToString("；") { maskAllButLastSix(it) }
            else -> contents.joinToString("；")
        }
    }

}
