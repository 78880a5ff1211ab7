/*
 * Holds optional icon size, content gravity and start margin for a card, each null by default.
 * @Keep preserves the class through code shrinking.
 */
package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep

/**
 * card样式信息
 */
@Keep
data class CardStyleInfo(
        var iconWidth: Int? = null,
        var iconHeight: Int? = null,
        var contentGravity: Int? = null,
        var textContentMarginStart: Int? = null,
) {
    companion object {
        const val CENTER_VERTICAL = 15
        const val CENTER_IN_PARENT = 13
        const val CENTER_HORIZONTAL = 14
    }
}
