/*
 * Carries what an advertisement can open: a deeplink, a direct URL, an H5 URL, an app package or a
 * WeChat mini-program ID. It also holds the app name and icon, the button text, the trace ID and
 * extra tracking data as a JSON array. Every field is nullable and read-only.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.advertiseability

import org.json.JSONArray

data class AdvertiseBean(
        val deeplink: String?,
        /**
         * 直接跳转url
         */
        val instantUrl: String?,
        /**
         * H5跳转URL
         */
        val targetUrl: String?,
        /**
         * 包名
         */
        val packageName: String?,
        /**
         * 微信小程序ID
         */
        val wxAppletID: String?,
        /**
         * 应用名称
         */
        val appName: String?,
        /**
         * 应用图标URL
         */
        val appIcon: String?,
        /**
         * 按钮文本
         */
        val buttonText: String?,
        /**
         * 广告ID
         */
        val traceId: String?,
        /**
         * 额外的跟踪信息
         */
        val trackInfo: JSONArray?) {


}
