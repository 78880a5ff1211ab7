/*
 * Open base class whose mutable link, title and type fields are inherited by subclasses. The
 * companion holds the string constants for element kinds.
 */
package com.oplus.questionnaire.data.bean

open class BaseInfo {

    var linkTitle: Map<String, String>? = null
    var bakLinkUrl: String? = null
    var type: String? = null
    var linkUrl: String? = null
    /**
     * Unlike the nullable link strings, this starts at 0.
     */
    var linkType: Int = 0
    var isContainTitle: Boolean = false

    companion object {
        const val TYPE_TITLE = "title"//公告标题
        const val TYPE_DESC = "desc"//公告描述
        const val TYPE_BTN_JUMP = "btnJump"//跳转按钮
        const val TYPE_BTN_CLOSE = "btnClose"//关闭按钮
        const val TYPE_Banner1 = "Banner1"//Banner样式1
        const val TYPE_Banner2 = "Banner2"//Banner样式2
        const val TYPE_IMAGE_BG = "image_bg"//图片背景
    }
}
