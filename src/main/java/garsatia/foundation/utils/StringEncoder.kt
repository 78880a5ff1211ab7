package garsatia.foundation.utils

import java.net.URLEncoder

/**
 * Encodes the text values that track events carry (lists, messages) so that they pass as one
 * parameter.
 */
object StringEncoder {

    @JvmStatic
    fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
