package blur

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View
import app.util.BlurUtils

private const val BLUR_RADIUS = 40f

/**
 * Blurs the view's layer where the system offers material blur (Android 12 and later); elsewhere
 * the view keeps its plain background.
 */
fun View.applyBlur(enable: Boolean) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
    setRenderEffect(
        if (enable && BlurUtils.isMaterialBlurSupported()) {
            RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP)
        } else {
            null
        }
    )
}
