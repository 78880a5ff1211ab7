/*
 * Holds optional icon size, content gravity, background height, margins and a close-button
 * drawable for a banner. Every field is null by default, so callers set only what they need.
 */
package com.oplus.questionnaire.data.bean

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

/**
 * banner样式信息
 */
@Keep
data class BannerStyleInfo(
        var iconWidth: Int? = null,
        var iconHeight: Int? = null,
        var contentGravity: Int? = null,
        var bgImgHeight: Int? = null,
        var closeDrawable: Drawable? = null,  //关闭按钮资源
        var textMargin: Int? = null,
        var textContentMarginStart: Int? = null,
) {
    /**
     * These are compile-time Int constants, inlined wherever they are used.
     */
    companion object {
        const val CENTER_VERTICAL = 15
        const val CENTER_IN_PARENT = 13
        const val CENTER_HORIZONTAL = 14
    }
}
