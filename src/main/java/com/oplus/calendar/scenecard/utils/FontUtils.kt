package com.oplus.calendar.scenecard.utils

import android.graphics.Paint

object FontUtils {
    /** Whether the system font draws every digit equally wide (then one digit's width serves all ten). */
    fun isFixedDigitWidth(): Boolean {
        val paint = Paint()
        val width = paint.measureText("0")
        return (1..9).all { paint.measureText(it.toString()) == width }
    }
}
