package format

import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Writes the ASCII digits of a text in the digits of the current locale (Arabic-Indic digits in
 * Arabic, for example); other characters stay as they are.
 */
object LocalizedNumberFormatter {

    @JvmStatic
    fun localizeDigits(text: String?): String? {
        if (text == null) {
            return null
        }
        val zero = DecimalFormatSymbols.getInstance(Locale.getDefault()).zeroDigit
        val result = StringBuilder(text.length)
        for (c in text) {
            result.append(if (c in '0'..'9') zero + (c - '0') else c)
        }
        return result.toString()
    }

    @JvmStatic
    fun localize(text: String?): String? = localizeDigits(text)

    @JvmStatic
    fun format(text: String?): String? = localizeDigits(text)

    @JvmStatic
    fun formatDigits(text: String?): String? = localizeDigits(text)
}
