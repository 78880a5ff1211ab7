package calendar.sheet.model

import android.content.Intent

/**
 * @param enterAnimResId 进场动画Id
 * @param exitAnimResId 出场动画id
 **/
class LaunchOptions(
        var intent: Intent?,
        var enterAnimResId: Int = -1,
        var exitAnimResId: Int = -1,
        var floatWindow:Boolean = false,
        var descendantFloatWindow: Boolean = false,
        var forceFloatWindow: Boolean = false,
)
