/*
 * Callbacks a template ad uses to open web pages and detail pages and to drive a download through
 * start, pause, status updates and teardown.
 */
package com.ixtavio.overseas.ad.api.delegate;

import com.ixtavio.overseas.ad.api.IResultCallback;

public interface IMixAdActionTemplateDelegate {

  void executeBrowserWeb(String uri, int exeType, IResultCallback resultCallback);

  boolean jumpDownloadDetail(String pkgName, String posId, String trackDataStr,
      String extDataStr);

  /**
   * Lets the implementation say whether browser opening should go through this delegate at all.
   */
  boolean justDelegateExecuteBrowserWeb();

  void onDownloadStatus(IDownloadStatus downloadStatus);

  void onStart(String pkgName, String posId, String trackDataStr, String extDataStr, int osStyle);

  void onPause(String pkgName);

  void onDestroy();

}
