package app.gesture

import android.content.res.Configuration
import android.view.View
import app.util.VersionUtil
import log.Logger2

// 在 onConfigurationChanged 时比较新旧配置的尺寸和方向，判断是否需要重新布局控件
class SizeChangeWrapper(private val sizeChangeView: View?) {
    private var configuration = sizeChangeView?.resources?.configuration


    /**
     * Does nothing unless isOplusVersionAtLeast34 holds, so older versions never get a relayout
     * from here.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (!VersionUtil.isOplusVersionAtLeast34()) {
            return
        }

        val curConfig = configuration
        Logger2.log(TAG, "curConfig = $curConfig")
        Logger2.log(TAG, "newConfig = $newConfig")
        // 尺寸发生变化且方向不变时才刷新
        if (curConfig == null || newConfig.screenWidthDp != curConfig.screenWidthDp || newConfig.screenHeightDp != curConfig.screenHeightDp
        ) {
          // A size change that also flips orientation is not relaid here, but its configuration
          // is stored, so the next change is compared with it.
          configuration = newConfig
          if(null != curConfig && newConfig.orientation == curConfig.orientation){
                sizeChangeView?.requestLayout()
          }
        }
    }

    companion object {
        private const val TAG = "SizeChangeWrapper"
    }
}
