package com.ixtavio.overseas.ad.api.delegate;

import com.ixtavio.overseas.ad.api.IResultCallback;

/**
 * Template-facing actions keyed by package name and ad position id. A listener is registered
 * through onUpdateCTAStatus, and onCTAStatusChanged reports each new operate value.
 */
public interface IMixAdActionDelegate {

  /**
   * 触发下载
   *
   * @param pkgName      下载包名
   * @param posId        广告位ID
   * @param trackDataStr 追踪数据
   * @param extDataStr   扩展数据
   * @param osStyle
   */
  void onDownloadImpl(String pkgName, String posId, String trackDataStr,
      String extDataStr, int osStyle);

  /**
   * 跳转应用详情
   *
   * @param pkgName      下载包名
   * @param posId        广告位ID
   * @param trackDataStr 追踪数据
   * @param extDataStr   扩展数据
   */
  boolean jumpDownloadDetail(String pkgName, String posId, String trackDataStr,
      String extDataStr);

  /**
   * 设置CTA状态更新监听
   *
   * @param listener
   */
  void onUpdateCTAStatus(IUpdateCtaStatus listener);

  /**
   * CTA状态变化
   *
   * @param operate 状态
   */
  void onCTAStatusChanged(int operate);

  //===================================================浏览器相关接口=====================================================
  void executeBrowserWeb(String uri, int exeType, IResultCallback resultCallback);

}
