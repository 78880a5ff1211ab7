package garsatia.app

import androidx.annotation.ColorInt

/**
 * The colours that a host gives the card engine for the pages its cards open: the page's
 * background and its accent.
 */
data class ColorPalette(@ColorInt val background: Int, @ColorInt val accent: Int)
