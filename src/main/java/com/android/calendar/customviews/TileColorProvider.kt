/*
 * Maps a name to a stable tile colour picked from a resource colour array.
 */
package com.android.calendar.customviews

import android.content.res.Resources
import android.content.res.TypedArray
import com.oplus.calendar.R

/**
 * 颜色提供商接口
 */
interface TileColorProvider {

    fun getColor(name: String?): Int

    class LetterTileColorProvider(res: Resources) : TileColorProvider {
        companion object {
            /**
             * Shared by all instances; the first instance loads the array and later ones reuse it.
             */
            private var colorArray: TypedArray? = null
            private var colorCount = 0
            private var defaultColor = 0
        }

        init {
            if (colorArray == null) {
                colorArray = res.obtainTypedArray(R.array.letter_tile_colors)
                colorCount = colorArray!!.length()
                defaultColor = res.getColor(R.color.letter_tile_default_color)
            }
        }

        override fun getColor(name: String?): Int {
            // Null names hash to 0. Example: with 5 colours, a hash of -7 gives -7 % 5 = -2, and
            // abs gives 2.
            val colorId = Math.abs(name.hashCode() % colorCount)
            return colorArray!!.getColor(colorId, defaultColor)
        }
    }

}
