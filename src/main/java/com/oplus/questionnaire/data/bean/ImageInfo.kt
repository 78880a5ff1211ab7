/*
 * Holds a picture's URL and an optional separate URL for dark mode.
 */
package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep

/**
 * 展位中的图片，深色模式可用单独的图片
 */
@Keep
class ImageInfo : BaseInfo() {
    var picUrl: String? = null
    var darkPicUrl: String? = null
}
