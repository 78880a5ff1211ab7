/*
 * Caches one Typeface per font weight. Each is created by setting the TextView paint's 'wght'
 * variation and then deriving a typeface from that paint. Entries are never evicted, so the
 * TextView supplied on the first request for a weight fixes the base font that all later callers
 * receive.
 */
package com.oplus.calendar.scenecard.utils

import android.graphics.Typeface
import android.util.SparseArray
import android.widget.TextView

object TypefaceCache {
    private val typefaceCache = SparseArray<Typeface>()

    private fun getOrCreateTypeface(typefaceCache: SparseArray<Typeface>, tv: TextView, weight: Int): Typeface {
        // The SparseArray is keyed by the raw weight value, for example 500. A miss returns null
        // and triggers creation.
        var typeface = if (typefaceCache.get(weight) != null) typefaceCache.get(weight) else null
        if (typeface == null) {
            // This changes the caller's TextView paint, which keeps the variation setting after
            // the method returns.
            tv.paint.fontVariationSettings = "'wght' $weight"
            typeface = Typeface.create(tv.paint.typeface, Typeface.NORMAL)
            typefaceCache.put(weight, typeface)
        }
        return typeface!!
    }

    /**
     * 获取对应字重的字体
     * @param tv TextView
     * @param weight 字重
     */
    fun getTypefaceForWeight(tv: TextView, weight: Int): Typeface {
        return getOrCreateTypeface(typefaceCache, tv, weight)
    }
}
