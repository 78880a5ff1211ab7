package com.android.calendar.seedling.emoji

/**
 * Tells where an emoji goes on past one char, so that text may be cut or spaced only between
 * emoji, never inside one (surrogate pairs, joiner sequences, variation selectors, skin tones).
 */
object EmojiReader {

    private const val ZERO_WIDTH_JOINER = '\u200D'
    private const val VARIATION_SELECTOR = '\uFE0F'

    /**
     * True when the char at index and the one after it belong to the same emoji.
     */
    @JvmStatic
    fun isEmojiOfCharIndex(text: CharSequence, index: Int): Boolean {
        if (index < 0 || index >= text.length - 1) {
            return false
        }
        val current = text[index]
        val next = text[index + 1]
        return (Character.isHighSurrogate(current) && Character.isLowSurrogate(next)) ||
            current == ZERO_WIDTH_JOINER || next == ZERO_WIDTH_JOINER || next == VARIATION_SELECTOR ||
            isSkinToneAt(text, index + 1)
    }

    /**
     * Skin tone modifiers (U+1F3FB..U+1F3FF) follow the emoji they colour.
     */
    private fun isSkinToneAt(text: CharSequence, index: Int): Boolean {
        val codePoint = Character.codePointAt(text, index)
        return codePoint in 0x1F3FB..0x1F3FF
    }
}
