/*
 * Holds the content of one space. getTextInfo and getImageInfo return the first entry of the given
 * type, or null when the list is null or has no such entry.
 */
package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep

/**
 * 展位内容：样式类型、跳转链接、是否显示关闭按钮，以及按类型取用的文字和图片
 */
@Keep
class ContentInfo : BaseInfo() {
    var isCloseBtn: Boolean = false
    var textInfo: List<TextInfo>? = null
    var imageInfo: List<ImageInfo>? = null

    fun getTextInfo(type: String): TextInfo? = textInfo?.firstOrNull { it.type == type }

    fun getImageInfo(type: String): ImageInfo? = imageInfo?.firstOrNull { it.type == type }
}
