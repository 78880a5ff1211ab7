package imagetint

import android.content.res.ColorStateList
import android.widget.ImageView

/** Tints an icon in one colour. */
object ImageTintUtils {
    @JvmStatic
    fun applyTint(view: ImageView, color: Int) {
        view.imageTintList = ColorStateList.valueOf(color)
    }
}
