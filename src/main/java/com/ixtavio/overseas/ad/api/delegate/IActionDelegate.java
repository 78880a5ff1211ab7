/*
 * Operations the SDK hands to a host: starting a download or opening a detail page from market
 * parameters, following a deep link, and opening a browser page.
 */
package com.ixtavio.overseas.ad.api.delegate;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IResultCallback;
import com.ixtavio.overseas.ad.cmn.base.data.MarketParams;

public interface IActionDelegate {

  boolean onDownloadImpl(MarketParams marketParams);


  boolean jumpDownloadDetail(MarketParams marketParams);

  boolean executeDeepLink(Context context, String url);

  void executeBrowserWeb(String uri, int exeType, IResultCallback resultCallback);

}
