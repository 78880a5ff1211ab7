/*
 * Converts sizes: dipToPx turns density-independent pixels into pixels using the context's display
 * metrics, and each scaleByN returns px328 × N / 328 rounded to the nearest integer. Every
 * scaleByN therefore returns exactly N when px328 is 328, and scales linearly from there.
 */
package app.util

import android.content.Context
import android.util.TypedValue

object DimenScale {
    @JvmStatic
     fun dipToPx(dp: Float, context: Context):Float {
        // Multiplies dp by the display density, so 10 dp at density 3.0 gives 30 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }
    @JvmStatic
    fun scaleBy20(context: Context, px328: Int): Int {
        // The integer product is formed first, then divided as a float; adding 0.5 before
        // truncation rounds to nearest for non-negative input, e.g. px328 1080 gives 21600 / 328 =
        // 65.85, plus 0.5 is 66.35, so 66.
        val dp20 = (px328 * 20) / 328f + 0.5f
        return dp20.toInt()
    }
    @JvmStatic
    fun scaleBy18(context: Context, px328: Int): Int {
        val dp20 = (px328 * 18) / 328f + 0.5f
        return dp20.toInt()
    }
    @JvmStatic
    fun scaleBy10(context: Context, px328: Int): Int {
        val dp10 = (px328 * 10) / 328f + 0.5f
        return dp10.toInt()
    }
    @JvmStatic
    fun scaleBy11(context: Context, px328: Int): Int {
        val dp11 = (px328 * 11) / 328f + 0.5f
        return dp11.toInt()
    }
    @JvmStatic
    fun scaleBy12(context: Context, px328: Int): Int {
        val dp12 = (px328 * 12) / 328f + 0.5f
        return dp12.toInt()
    }
    @JvmStatic
    fun scaleBy15(context: Context, px328: Int): Int {
        val dp15 = (px328 * 15) / 328f + 0.5f
        return dp15.toInt()
    }
    @JvmStatic
    fun scaleBy16(context: Context, px328: Int): Int {
        val dp16 = (px328 * 16) / 328f + 0.5f
        return dp16.toInt()
    }


    @JvmStatic
    fun scaleBy19(context: Context, px328: Int): Int {
        val dp19 = (px328 * 19) / 328f + 0.5f
        return dp19.toInt()
    }
    @JvmStatic
    fun scaleBy22(context: Context, px328: Int): Int {
        val dp22 = (px328 * 22) / 328f + 0.5f
        return dp22.toInt()
    }

    @JvmStatic
    fun scaleBy37(context: Context, px328: Int): Int {
        val dp37 = (px328 * 37) / 328f + 0.5f
        return dp37.toInt()
    }
    @JvmStatic
    fun scaleBy3(context: Context, px328: Int): Int {
        // For example, px328 1080 gives 3240 / 328 = 9.88, which rounds to 10.
        val dp3 = (px328 * 3) / 328f + 0.5f
        return dp3.toInt()
    }
    @JvmStatic
    fun scaleBy4(context: Context, px328: Int): Int {
        val dp4 = (px328 * 4) / 328f + 0.5f
        return dp4.toInt()
    }
    @JvmStatic
    fun scaleBy5(context: Context, px328: Int): Int {
        val dp5 = (px328 * 5) / 328f + 0.5f
        return dp5.toInt()
    }
    @JvmStatic
    fun scaleBy6(context: Context, px328: Int): Int {
        val dp6 = (px328 * 6) / 328f + 0.5f
        return dp6.toInt()
    }
    @JvmStatic
    fun scaleBy7(context: Context, px328: Int): Int {
        val dp7 = (px328 * 7) / 328f + 0.5f
        return dp7.toInt()
    }
    @JvmStatic
    fun scaleBy8(context: Context, px328: Int): Int {
        val dp8 = (px328 * 8) / 328f + 0.5f
        return dp8.toInt()
    }
}
