/*
 * Lists three page states: loading data, local view, or web view.
 */
package com.coloros.calendar.app.specialholiday

enum class PAGE_STATE {
    LOADING_DATA,
    SHOW_LOCAL_VIEW,
    SHOW_WEBVIEW
}
