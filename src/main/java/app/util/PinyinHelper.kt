package app.util

import android.icu.text.Transliterator

/**
 * Spells Chinese characters in pinyin, without tones or spaces ("北京" gives "beijing"), and
 * abbreviates them to the first letter of each syllable ("bj"). Other characters stay as they are.
 */
object PinyinHelper {

    @JvmField
    val format = PinyinFormat()

    @JvmStatic
    fun toPinyin(text: String): String = format.toPinyin(text)

    @JvmStatic
    fun getPinyin(text: String?): String = format.toPinyin(text ?: "")

    class PinyinFormat {
        private val transliterator: Transliterator by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII") }

        private fun syllables(text: String): List<String> =
            text.map { c ->
                if (Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN) {
                    transliterator.transliterate(c.toString()).trim()
                } else {
                    c.toString()
                }
            }

        fun toPinyin(text: String): String = syllables(text).joinToString("")

        fun toPinyinAbbr(text: String): String = syllables(text).joinToString("") { it.take(1) }
    }
}
