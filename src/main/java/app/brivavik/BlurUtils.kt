/*
 * Produces a blurred copy of a bitmap drawable. The source bitmap is cropped to at most the screen
 * size from getScreenSize, scaled down to a fifth, and handed to GaussianBlur. Any failure gives
 * null instead of a drawable. BLUR_FLAG holds the value of OplusCompatUtils.getUserHandleId(),
 * read once when the object is first initialized.
 */
package app.brivavik

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import app.util.OplusCompatUtils
import com.oplus.launcher.graphic.GaussianBlur

object BlurUtils {

    val BLUR_FLAG: Int = OplusCompatUtils.getUserHandleId()

    /**
     * 获取高斯模糊后的Drawable
     */
    @JvmStatic
    @SuppressLint("NewApi")
    fun blurDrawable(context: Context, drawable: Drawable): BitmapDrawable? {
        return try {
            val screenResolution = getScreenSize(context)
            // A drawable that is not a BitmapDrawable throws ClassCastException here, which the
            // catch below turns into null.
            val origBitmap = (drawable as BitmapDrawable)
            val matrix = Matrix()
            matrix.postScale(0.2f, 0.2f)
            val thumbBitmap = origBitmap.bitmap ?: return null
            // The crop is capped at the smaller of screen and bitmap size on each axis, then
            // scaled by 0.2 with filtering. For example, a 1080-pixel-wide screen and a
            // 2000-pixel-wide bitmap give a 1080 crop and a 216-pixel-wide thumbnail.
            val thumbBitmapCreated = Bitmap.createBitmap(
                thumbBitmap,
                0,
                0,
                if (screenResolution[0] > thumbBitmap.width) thumbBitmap.width else screenResolution[0],
                if (screenResolution[1] > thumbBitmap.height) thumbBitmap.height else screenResolution[1],
                matrix,
                true
            )
            val gaussianBlur = GaussianBlur.getInstance()
            GaussianBlur.setScreenWidth(context)
            val bitmap = gaussianBlur.generateGaussianBitmap(thumbBitmapCreated, true)
            val blurDrawable: BitmapDrawable = BitmapDrawable(context.resources, bitmap)
            // The intermediate thumbnail is recycled only after the blurred result has been
            // wrapped in its drawable.
            thumbBitmapCreated.recycle()
            Log.d("BitmapUtils", "getGaussianBlur: $blurDrawable")
            blurDrawable
        } catch (t: Throwable) {
            Log.d("BitmapUtils", "getGaussianBlur error : " + t.message)
            null
        }
    }

    /**
     * 获取屏幕尺寸
     *
     * @param context context
     * @return width and height
     */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        // Index 0 holds the width and index 1 the height, both in pixels of the default display.
        val resolutions = IntArray(2)
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        resolutions[0] = dm.widthPixels
        resolutions[1] = dm.heightPixels
        return resolutions
    }
}
