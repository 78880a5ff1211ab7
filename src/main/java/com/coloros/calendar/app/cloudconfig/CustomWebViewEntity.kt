package com.coloros.calendar.app.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * 判断是否需要使用自定义的webview
 * <p>
 */
class CustomWebViewEntity {

    /**
     * 是否显示webview
     */
    @FieldIndex(index = 1)
    var showWebView: String = ""

    /**
     * 版本
     */
    @FieldIndex(index = 2)
    var version: String = ""

}
