/*
 * Loads either the night or the day animation resource into an animation view, depending on
 * whether night mode is active for the given context at call time, and by default starts playback.
 */
package app.util

import android.content.Context
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.oplus.anim.EffectiveAnimationView

object ThemeAnimationUtils {
    /**
     * 根据系统深色模式选择动画资源并加载
     * @param img 动画视图
     * @param nightAnimRes 深色模式动画资源ID
     * @param dayAnimRes 浅色模式动画资源ID
     * @param context 上下文（用于判断深色模式）
     */
    @JvmStatic
    fun setThemeAnimation(
        img: EffectiveAnimationView,
        nightAnimRes: Int,
        dayAnimRes: Int,
        context: Context
    ) {
        // Always plays after loading, because it relies on the default playAfterSet.
        applyThemeAnimation(img, nightAnimRes, dayAnimRes, context)
    }

    @JvmStatic
    @JvmOverloads
    fun applyThemeAnimation(
        img: EffectiveAnimationView,
        nightAnimRes: Int,
        dayAnimRes: Int,
        context: Context,
        playAfterSet:Boolean = true
    ) {
        // Clears any running view animation before the resource is swapped.
        img.clearAnimation()
        if (COUIDarkModeUtil.isNightMode(context)) {
            img.setAnimation(nightAnimRes)
        } else {
            img.setAnimation(dayAnimRes)
        }
        // Passing false only loads the resource and leaves playback to the caller.
        if(playAfterSet){
            img.playAnimation()
        }
    }
}
