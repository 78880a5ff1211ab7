/*
 * Two page states: loading data, or showing the WebView.
 */
package com.android.calendar.module.subscription.almanac.viewmodel

enum class PageState{
    LOADING_DATA,   //  加载数据
    SHOW_WEBVIEW    //  显示WebView
}
