/*
 * Marker interface with no members, implemented by the JavaScript bridge.
 */
package com.ixtavio.cmn.biz.webview.bridge;

public interface JsApi {
}
