/*
 * text maps a language tag to the string for that language. Either field may be null.
 */
package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep

/**
 * 展位中的一段文字（标题、描述、按钮）：text 为各语言标签下的文字，颜色为服务端下发的颜色字符串
 */
@Keep
class TextInfo : BaseInfo() {
    var text: Map<String, String>? = null
    var color: String? = null
}
