/*
 * Routes a click on an ad area to the action that the ad's type code selects and reports the
 * outcome through MixReportUtils.reportClickArea, often with a MixReportUtils.reportDownload as
 * well. The action is a deep link, an app home launch, a store or market download page, or the
 * target or onelink URL in a browser. There are two entry families: a legacy router driven by an
 * IMixAdActionDelegate, and a template router reached through clickAreaWithTemplateDelegate or
 * clickAreaWithoutDelegate, which acts directly through ActionUtils when the template delegate is
 * null. When a delegate opens a URL, the report is sent from its IResultCallback, and a failed
 * open can fall through to a download detail jump. All methods are static and the class keeps no
 * state beyond the log tag.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.ad.overseas.base.utils.CmnUtils;
import com.ixtavio.ad.overseas.base.utils.MonitorTrackEvent;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.IResultCallback;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionDelegate;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;
import com.ixtavio.overseas.ad.api.utils.ActionUtils;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.cmn.base.data.MarketParams;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader;

public class MixAdActionUtils {

  private static final String TAG = "MixAdActionUtils";

  /**
   * Returns the status the caller should keep. It is unchanged on rejected input, on an input of 6
   * or on any exception. It is forced to 7 when a type "2" ad's package is installed. It is cycled
   * only when area is "3" and the ad takes the delegate download path. Example: area "3" with
   * status 1 returns 2 and the delegate receives onCTAStatusChanged(2); status 3 returns 0; status
   * 5 returns 5.
   */
  @Deprecated
  public static int handleClickAreaLegacy(Context context, String area, int downloadStatus, IAdData adData, IMixAdActionDelegate mixAdActionDelegate) {
    AdLogUtils.w(TAG,"onClickArea: context="+context + ",area="+area+",downloadStatus="+downloadStatus+",adData="+adData+",mixAdActionDelegate="+mixAdActionDelegate);
    // An input status of 6 returns before anything is opened or reported, so the caller gets the
    // same value back.
    if (context == null || TextUtils.isEmpty(area) || adData == null || mixAdActionDelegate == null || downloadStatus == 6) {
      return downloadStatus;
    }
    try{
      // getEventUrlList(2) is read twice only to build this log line, and the result is not used
      // further.
      AdLogUtils.d(TAG,"onClickArea urls>>"+(adData.getEventUrlList(2)!=null?adData.getEventUrlList(2).toString():null));
      // Both branches of case "2" overwrite this default, and they also assign resultType and
      // clickArea. The shared report that reads them exists only in that case.
      String resultTypeCode = "1";
      String resultType;
      String clickArea;
      // A switch on a String needs a non-null getTypeCode(). A null throws NullPointerException,
      // which the catch below logs, so the status comes back unchanged.
      switch (adData.getTypeCode()){
        case "2":
          // open ext page(GooglePlay or market)
          if (PkgMgrTool.hasPkgInstalled(context, adData.getPkg())){
            // The status becomes 7 before the deep link is tried, so the caller gets 7 whether or
            // not the link opens; openDeepLink sends its own report.
            downloadStatus = 7;
            // open dpl
            openDeepLink(context, area, adData, mixAdActionDelegate);
            return downloadStatus;
          }
          AdLogUtils.d(TAG,"apk no install and targetUrl is empty!");
          // Store type 2 goes straight to the Play Store intent built from getEdlUrl(), reported
          // as a download with the flag false and with click area and result type "6". Every other
          // store type goes through the delegate.
          if (adData.getStoreType() == 2){
            AdLogUtils.d(TAG,"apk no install and open targetUrl err, execute gp download!");
            boolean jumpRet = jumpGooglePlayDownload(context, adData.getEdlUrl());
            resultTypeCode = jumpRet ? "1" : "-3";
            resultType = "6";
            clickArea = "6";
            MixReportUtils.reportDownload(context, area, resultTypeCode, false, adData);
          }else{
            boolean jumpRet;
            // Only area "3" starts the delegate download and changes the status. Other areas open
            // the download detail page and leave the status as it was.
            if ("3".equals(area)) {
              // check download status
              switch (downloadStatus){
                // Cycle: 0 and 2 become 1, 1 becomes 2, 3 becomes 0, and any other value passes
                // through unchanged.
                case 0:
                case 2:
                  downloadStatus = 1;
                  break;
                case 1:
                  downloadStatus = 2;
                  break;
                case 3:
                  downloadStatus = 0;
                  break;
                default:
                  break;
              }
              AdLogUtils.d(TAG,"mixAdListener != null downloadStatus>>"+downloadStatus);
              // The new status reaches the delegate before onDownloadImpl starts the download. The
              // jump is then counted as successful without any result from the delegate.
              mixAdActionDelegate.onCTAStatusChanged(downloadStatus);
              mixAdActionDelegate.onDownloadImpl(adData.getPkg(), adData.getPlacementId(), adData.getChannel(), adData.getTraceId(), adData.getAppSize());
              jumpRet = true;
            } else {
              // jump to browser
              AdLogUtils.d(TAG,"apk no install and no targetUrl, to browser jumpDownloadDetail!");
              jumpRet = mixAdActionDelegate.jumpDownloadDetail(adData.getPkg(), adData.getPlacementId(), adData.getChannel(), adData.getTraceId());
            }
            // Both delegate routes report a download with the flag true, click area "1" and result
            // type "5". A false from jumpDownloadDetail turns "1" into "-3".
            resultTypeCode = jumpRet ? "1" : "-3";
            resultType = "5";
            MixReportUtils.reportDownload(context, area, resultTypeCode, true, adData);
            clickArea = "1";
          }
          // One report covers either store branch. The installed-package branch returned earlier
          // and never reaches this line.
          MixReportUtils.reportClickArea(context, area, clickArea, resultTypeCode, new MonitorTrackEvent.Builder().setClickResultType(resultType).setJumpRet(resultTypeCode).build(), adData, "");
          break;
        case "1":
        case "3":
          // Types "1" and "3" deep link only when the package is installed and a deep link URL
          // exists; otherwise the target URL goes to the delegate browser. Neither path changes
          // the returned status.
          if (PkgMgrTool.hasPkgInstalled(context, adData.getPkg()) && !TextUtils.isEmpty(adData.getDplUrl())){
            // open dpl
            openDeepLink(context, area, adData, mixAdActionDelegate);
          }else{
            // open target url with browser
            openTargetUrlInBrowser(context, area, adData, mixAdActionDelegate);
          }
          break;
        // Onelink ads always open the onelink URL, whether or not the package is installed.
        case "10":
          // only open onelink url with browser
          openOnelinkInBrowser(context, area, adData, mixAdActionDelegate);
          break;
        // Unknown type codes open nothing and report nothing.
        default:
          break;
      }
    } catch (Exception e) {
      AdLogUtils.w(TAG,"",e);
    }

    return downloadStatus;
  }



  /**
   * Asks the delegate to open the target URL with URL type 0 and reports from the callback. On
   * failure, a type "2" ad falls back to the delegate's download detail page, reported as click
   * area "1" and result type "5" with "1" or "-3". Other outcomes are reported as click area "3"
   * with "1" on success or "-2" on failure. Any missing argument returns with no report.
   */
  private static void openTargetUrlInBrowser(final Context context, final String area, final IAdEntity iAdEntity, final IMixAdActionDelegate mixAdActionDelegate) {
    AdLogUtils.d(TAG,"onBrowserOpenTargetUrl...context="+context + ",area="+area+",adData="+iAdEntity);
    if (context == null || TextUtils.isEmpty(area) || iAdEntity == null || mixAdActionDelegate == null){
      return;
    }
    mixAdActionDelegate.executeBrowserWeb(iAdEntity.getTargetUrl(), 0, new IResultCallback() {
      @Override
      public void onResult(int urlType, boolean isSuccess) {
        AdLogUtils.d(TAG,"iMixAdListener.executeBrowserWeb...urlType="+urlType+",isSuccess="+isSuccess+",typeCode="+iAdEntity.getTypeCode());
        String resultType = "1";
        String resultTypeCode = isSuccess ? "1" : "-2";
        String clickArea;
        // open targetUrl err, if this is app, open download ad
        if (!isSuccess && "2".equals(iAdEntity.getTypeCode())){
          AdLogUtils.d(TAG,"open targetUrl err and this is app download ad, to jumpDownloadDetail");
          boolean jumpRet = mixAdActionDelegate.jumpDownloadDetail(iAdEntity.getPkg(), iAdEntity.getPlacementId(), iAdEntity.getChannel(), iAdEntity.getTraceId());
          resultTypeCode = jumpRet ? "1" : "-3";
          clickArea = "1";
          resultType = "5";
        }else{
          clickArea = "3";
        }
        MonitorTrackEvent monitorTrackEvent = new MonitorTrackEvent.Builder().setClickResultType(resultType).setJumpRet(resultTypeCode).build();
        MixReportUtils.reportClickArea(context, area, clickArea, resultTypeCode, monitorTrackEvent, iAdEntity, "");
      }
    });
  }

  /**
   * This public entry skips type-code routing and always treats the click as a target URL open.
   * The openDeepLink callback also uses it as the fallback for types "1" and "3".
   */
  public static void clickArea(final Context context, final String area, final IAdEntity iAdEntity, final IMixAdActionDelegate mixAdActionDelegate){
    openTargetUrlInBrowser(context, area, iAdEntity, mixAdActionDelegate);
  }

  /**
   * Template version of the router, with no status to track. Each branch sets jumpRet, clickArea
   * and clickResultType, and one report at the end sends them. Branches that hand off to a
   * template delegate helper clear reportClickResult, because the helper reports from its own
   * callback. With a null delegate, every action runs directly through ActionUtils or a local
   * intent. The defaults "0", "5" and "0" are reported when no branch sets values, for example for
   * an unknown type code.
   */
  private static void handleTemplateClickArea(Context context, String area, IAdEntity adData, IMixAdActionTemplateDelegate mixAdActionTemplateDelegate) {
    AdLogUtils.w(TAG,"onClickArea: context="+context + ",area="+area+",adData="+adData);
    // Unlike the legacy router, a null delegate is accepted here, and it selects the direct-action
    // branches.
    if (context == null || TextUtils.isEmpty(area) || adData == null) {
      return;
    }
    try{
      AdLogUtils.d(TAG,"onClickArea urls>>"+(adData.getEventUrlList(2)!=null?adData.getEventUrlList(2).toString():null));
      String jumpRet = "0";
      boolean reportClickResult = true;
      String clickArea = "5";
      String clickResultType = "0";
      switch (adData.getTypeCode()){
        case "2":
          // open ext page(GooglePlay or market)
          if (PkgMgrTool.hasPkgInstalled(context, adData.getPkg())){
            // With a delegate, the deep link and its fallbacks are left to openTemplateDeepLink.
            // Without one, the deep link is tried directly, and if it fails the app home is
            // launched, reported as click area "4" and result type "3".
            if (mixAdActionTemplateDelegate != null) {
              openTemplateDeepLink(context, area, adData, mixAdActionTemplateDelegate);
              reportClickResult = false;
            } else {
              if (ActionUtils.executeDeepLink(context, adData.getDplUrl())) {
                AdLogUtils.d(TAG,"apk installed deepLink succ:"+adData.getDplUrl());
                jumpRet = "1";
                clickArea = "2";
                clickResultType = "2";
              } else {
                // execute deeplink fail
                AdLogUtils.d(TAG,"apk installed Deeplink fail!");
                clickArea = "4";
                clickResultType = "3";
                jumpRet = ActionUtils.executeAppHome(context, adData.getPkg()) ? "1" : "-3";
              }
            }
          }else{
            // apk not install
            AdLogUtils.d(TAG,"apk no install and targetUrl is empty!");
            // Store type 2 takes priority over any delegate and always uses the Play Store intent.
            if (adData.getStoreType() == 2){
              AdLogUtils.d(TAG,"apk no install and open targetUrl err, execute gp download!");
              jumpRet = jumpGooglePlayDownload(context, adData.getEdlUrl()) ? "1" : "-3";
              MixReportUtils.reportDownload(context, area, jumpRet, false, adData);
              clickArea = "6";
              clickResultType = "6";
            }else if (mixAdActionTemplateDelegate != null && !mixAdActionTemplateDelegate.justDelegateExecuteBrowserWeb()) {
              AdLogUtils.d(TAG, "apk no install and no targetUrl, to browser jumpDownloadDetail!");
              boolean jumpDownloadDetailRet = mixAdActionTemplateDelegate.jumpDownloadDetail(adData.getPkg(), adData.getPlacementId(), adData.getChannel(), adData.getTraceId());
              jumpRet = jumpDownloadDetailRet ? "1" : "-3";
              MixReportUtils.reportDownload(context, area, jumpRet, true, adData);
              clickArea = "1";
              clickResultType = "5";
            } else {
              // With no market package from CmnUtils, only the target URL is tried in a browser.
              // If that URL is also empty, the defaults "0", "5" and "0" are reported.
              String usedPkg = CmnUtils.getAppMarketPkgName(context);
              if (TextUtils.isEmpty(usedPkg)) {
                // jump with target url with default browser
                if (!TextUtils.isEmpty(adData.getTargetUrl())) {
                  AdLogUtils.d(TAG, "apk no install\uff0ctargetUrl = " + adData.getTargetUrl());
                  jumpRet = openUrlByDefaultBrowser(context, adData.getTargetUrl());
                  clickArea = "3";
                  clickResultType = "1";
                }
              } else {
                // The market results are held in separate variables so that they can be dropped
                // when the browser fallback below produces its own result.
                String marketClickArea = "5";
                String marketJumpRet = "0";
                String marketClickResultType = "0";
                boolean needReportFailResult;
                try {
                  // jump to market download with downloadPkg
                  if (PkgMgrTool.isAppEnabled(context, usedPkg)) {
                    AdLogUtils.d(TAG,"apk apk installed and open targetUrl err, exe InteractionTools.jump2MarketDownload");
                    // The market request carries the ad's package, a token from AdStrategyLoader,
                    // and the atd, style and goback values from AdStrategyDelegate.
                    boolean result = ActionUtils.jumpDownloadDetail(new MarketParams.Builder(context).setDownLoadPkgName(adData.getPkg()).setToken(
                                    AdStrategyLoader.getInstance().getMarketToken()).setAtd(AdStrategyDelegate.INSTANCE.getMarketAtd())
                            .setStyle(AdStrategyDelegate.INSTANCE.getMarketShowStyle()).setGoback(AdStrategyDelegate.INSTANCE.getMarketGoback())
                            .builder());
                    marketJumpRet = result ? "1" : "-3";
                    marketClickArea = "1";
                    marketClickResultType = "5";
                    // This download report carries the market result even when a failure later
                    // leads to the browser fallback, which reports different click values.
                    MixReportUtils.reportDownload(context, area, marketJumpRet, true, adData);
                    AdLogUtils.d(TAG,"jumpRet = " + marketJumpRet);
                    needReportFailResult = "-3".equals(marketJumpRet);
                  } else {
                    needReportFailResult = true;
                  }
                } catch (Exception e) {
                  AdLogUtils.w(TAG, "onClickAreaInternal ActionUtils.jumpDownloadDetail err!! ===> ", e);
                  needReportFailResult = true;
                }
                // On failure, a present target URL is opened: directly, unless the delegate asks
                // to handle browser opens itself, in which case the delegate reports. With no
                // target URL the market values are reported, for example "0", "5" and "0" when the
                // market app was disabled.
                if (needReportFailResult) {
                  if (!TextUtils.isEmpty(adData.getTargetUrl())) {
                    if (mixAdActionTemplateDelegate == null || !mixAdActionTemplateDelegate.justDelegateExecuteBrowserWeb()) {
                      AdLogUtils.d(TAG,"MarketDownloadError, apk no install, targetUrl = " + adData.getTargetUrl());
                      jumpRet = openUrlByDefaultBrowser(context, adData.getTargetUrl());
                      clickArea = "3";
                      clickResultType = "1";
                    } else {
                      openTargetUrlInTemplateBrowser(context, area, adData, mixAdActionTemplateDelegate);
                      reportClickResult = false;
                    }
                  } else {
                    AdLogUtils.d(TAG,"MarketDownloadError, apk no install and targetUrl is null!");
                    jumpRet = marketJumpRet;
                    clickArea = marketClickArea;
                    clickResultType = marketClickResultType;
                  }
                } else {
                  jumpRet = marketJumpRet;
                  clickArea = marketClickArea;
                  clickResultType = marketClickResultType;
                }
              }
            }
          }
          break;
        case "1":
        case "3":
          // With a delegate, types "1" and "3" deep link only when the package is installed and a
          // deep link URL exists, and otherwise open the target URL. The helper sends the report.
          if (mixAdActionTemplateDelegate != null) {
            if (PkgMgrTool.hasPkgInstalled(context, adData.getPkg()) && !TextUtils.isEmpty(adData.getDplUrl())){
              // open dpl
              openTemplateDeepLink(context, area, adData, mixAdActionTemplateDelegate);
            } else {
              openTargetUrlInTemplateBrowser(context, area, adData, mixAdActionTemplateDelegate);
            }
            reportClickResult = false;
          } else {
            // Without a delegate, no installed-package check is made before the deep link. On
            // failure the target URL goes to openUrlByDefaultBrowser, which returns "-2" when that
            // URL is empty.
            if (ActionUtils.executeDeepLink(context, adData.getDplUrl())) {
              AdLogUtils.d(TAG,"deepLink open success!");
              jumpRet = "1";
              clickArea = "2";
              clickResultType = "2";
            } else {
              AdLogUtils.e(TAG,"deeplink open fail, open targetUrl!");
              // open dpl err, open target url with default browser
              jumpRet = openUrlByDefaultBrowser(context, adData.getTargetUrl());
              clickArea = "3";
              clickResultType = "1";
            }
          }
          break;
        case "10":
          // only open onelink url with browser
          if (mixAdActionTemplateDelegate != null) {
            openOnelinkInTemplateBrowser(context, area, adData, mixAdActionTemplateDelegate);
            reportClickResult = false;
          } else {
            // Without a delegate, the onelink URL is opened directly and reported with click area
            // and result type "7". The result is "-2" when the URL is empty.
            String url = adData.getOnelinkUrl();
            jumpRet = openUrlByDefaultBrowser(context, url);
            clickArea = "7";
            clickResultType = "7";
          }
          break;
        default:
          break;
      }
      // Skipped when a delegate helper has taken over reporting. An exception thrown above also
      // skips it, because control jumps to the catch.
      if (reportClickResult) {
        MonitorTrackEvent result = new MonitorTrackEvent.Builder()
            .setClickResultType(clickResultType)
            .setJumpRet(jumpRet)
            .build();
        MixReportUtils.reportClickArea(context, area, clickArea, jumpRet, result, adData, "");
      }
    } catch (Exception e) {
      AdLogUtils.w(TAG,"",e);
    }
  }

  /**
   * Template version of clickArea: it always opens the target URL through the delegate.
   * openTemplateDeepLink uses it as the fallback for types "1" and "3".
   */
  public static void templateClickArea(Context context, String area, IAdEntity iAdEntity, IMixAdActionTemplateDelegate iMixAdActionTemplateDelegate) {
    openTargetUrlInTemplateBrowser(context, area, iAdEntity, iMixAdActionTemplateDelegate);
  }

  /**
   * Opens the onelink URL through the delegate with URL type 2. A failed open reports "-4", except
   * for a type "2" ad, where the download detail jump replaces it with "1" or "-3" and click area
   * "1". Otherwise click area and result type are both "7".
   */
  private static void openOnelinkInBrowser(Context context, String area, IAdEntity adData, IMixAdActionDelegate mixAdActionDelegate) {
    AdLogUtils.d(TAG,"onBrowserOpenTargetUrl...context="+context + ",area="+area+",adData="+adData);
    if (context == null || TextUtils.isEmpty(area) || adData == null || mixAdActionDelegate == null){
      return;
    }
    mixAdActionDelegate.executeBrowserWeb(adData.getOnelinkUrl(), 2, new IResultCallback() {
      @Override
      public void onResult(int urlType, boolean isSuccess) {
        AdLogUtils.d(TAG,"iMixAdListener.executeBrowserWeb...urlType="+urlType+",isSuccess="+isSuccess+",typeCode="+adData.getTypeCode());
        String resultTypeCode = isSuccess ? "1" : "-4";
        String resultType;
        String clickArea;
        // if this is app, open download ad
        if (!isSuccess && "2".equals(adData.getTypeCode())) {
          AdLogUtils.d(TAG, "open targetUrl err and this is app download ad, to jumpDownloadDetail");
          boolean jumpRet = mixAdActionDelegate.jumpDownloadDetail(adData.getPkg(), adData.getPlacementId(), adData.getChannel(), adData.getTraceId());
          resultTypeCode = jumpRet ? "1" : "-3";
          resultType = "5";
          clickArea = "1";
        } else {
          resultType = "7";
          clickArea = "7";
        }
        MonitorTrackEvent monitorTrackEvent = new MonitorTrackEvent.Builder().setClickResultType(resultType).setJumpRet(resultTypeCode).build();
        MixReportUtils.reportClickArea(context, area, clickArea, resultTypeCode, monitorTrackEvent, adData, "");
      }
    });
  }

  /**
   * Public entry for template ads that have a delegate. It logs the delegate along with the other
   * arguments, then routes through handleTemplateClickArea.
   */
  public static void clickAreaWithTemplateDelegate(Context context, String area, IAdEntity iAdEntity, IMixAdActionTemplateDelegate mixAdActionTemplateDelegate) {
    AdLogUtils.w(TAG,"onClickArea: context="+context + ",area="+area+",adData="+iAdEntity+",mixAdActionTemplateDelegate="+mixAdActionTemplateDelegate);
    handleTemplateClickArea(context, area, iAdEntity, mixAdActionTemplateDelegate);
  }

  /**
   * Same flow and report codes as openTargetUrlInBrowser, but through the template delegate. The
   * same missing-argument rule applies, with no report.
   */
  private static void openTargetUrlInTemplateBrowser(final Context context, final String area, final IAdEntity iAdEntity, final IMixAdActionTemplateDelegate mixAdActionTemplateDelegate) {
    AdLogUtils.d(TAG,"onActionTpDelegateOpenTargetUrl...context="+context + ",area="+area+",adData="+iAdEntity);
    if (context == null || TextUtils.isEmpty(area) || iAdEntity == null || mixAdActionTemplateDelegate == null){
      return;
    }
    mixAdActionTemplateDelegate.executeBrowserWeb(iAdEntity.getTargetUrl(), 0, new IResultCallback() {
      @Override
      public void onResult(int urlType, boolean isSuccess) {
        AdLogUtils.d(TAG,"iMixAdListener.executeBrowserWeb...urlType="+urlType+",isSuccess="+isSuccess+",typeCode="+iAdEntity.getTypeCode());
        String resultType = "1";
        String resultTypeCode = isSuccess ? "1" : "-2";
        String clickArea;
        // open targetUrl err, if this is app, open download ad
        if (!isSuccess && "2".equals(iAdEntity.getTypeCode())){
          AdLogUtils.d(TAG,"open targetUrl err and this is app download ad, to jumpDownloadDetail");
          boolean jumpRet = mixAdActionTemplateDelegate.jumpDownloadDetail(iAdEntity.getPkg(), iAdEntity.getPlacementId(), iAdEntity.getChannel(), iAdEntity.getTraceId());
          resultTypeCode = jumpRet ? "1" : "-3";
          clickArea = "1";
          resultType = "5";
        }else{
          clickArea = "3";
        }
        MonitorTrackEvent monitorTrackEvent = new MonitorTrackEvent.Builder().setClickResultType(resultType).setJumpRet(resultTypeCode).build();
        MixReportUtils.reportClickArea(context, area, clickArea, resultTypeCode, monitorTrackEvent, iAdEntity, "");
      }
    });
  }

  /**
   * Same flow and codes as openOnelinkInBrowser, through the template delegate, including "-4" for
   * a failed onelink open on a non-app ad.
   */
  private static void openOnelinkInTemplateBrowser(Context context, String area, IAdEntity adData, IMixAdActionTemplateDelegate mixAdActionTemplateDelegate) {
    AdLogUtils.d(TAG,"onActionTpDelegateOpenTargetUrl...context="+context + ",area="+area+",adData="+adData);
    if (context == null || TextUtils.isEmpty(area) || adData == null || mixAdActionTemplateDelegate == null){
      return;
    }
    mixAdActionTemplateDelegate.executeBrowserWeb(adData.getOnelinkUrl(), 2, new IResultCallback() {
      @Override
      public void onResult(int urlType, boolean isSuccess) {
        AdLogUtils.d(TAG,"iMixAdListener.executeBrowserWeb...urlType="+urlType+",isSuccess="+isSuccess+",typeCode="+adData.getTypeCode());
        String resultTypeCode = isSuccess ? "1" : "-4";
        String resultType;
        String clickArea;
        // open onelink err, if this is app, open download ad
        if (!isSuccess && "2".equals(adData.getTypeCode())){
          AdLogUtils.d(TAG,"open targetUrl err and this is app download ad, to jumpDownloadDetail");
          boolean jumpRet = mixAdActionTemplateDelegate.jumpDownloadDetail(adData.getPkg(), adData.getPlacementId(), adData.getChannel(), adData.getTraceId());
          resultTypeCode = jumpRet ? "1" : "-3";
          resultType = "5";
          clickArea = "1";
        }else{
          resultType = "7";
          clickArea = "7";
        }
        MonitorTrackEvent monitorTrackEvent = new MonitorTrackEvent.Builder().setClickResultType(resultType).setJumpRet(resultTypeCode).build();
        MixReportUtils.reportClickArea(context, area, clickArea, resultTypeCode, monitorTrackEvent, adData, "");
      }
    });
  }

  /**
   * Returns "-2" without trying when the context is null or the URL is empty. It returns "1" as
   * soon as ActionUtils.executeBrowserWeb returns, and "-2" if that call throws. The "1" does not
   * wait for the callback; a failed result arriving later goes to openWithDefaultBrowser.
   */
  public static String openUrlByDefaultBrowser(Context context, String targetUrl) {
    AdLogUtils.d(TAG, "openUrlByDefaultBrowser context=" + context + ",targetUrl=" + targetUrl);
    String jumpRet = "-2";
    if (context != null && !TextUtils.isEmpty(targetUrl)) {
      try {
        ActionUtils.executeBrowserWeb(targetUrl, 0, (urlType, isSuccess) -> {
          openWithDefaultBrowser(targetUrl, context, urlType, isSuccess);
        });
        jumpRet = "1";
      } catch (Exception e) {
        AdLogUtils.e(TAG,e);
      }
    }
    return jumpRet;
  }

  /**
   * Template routing with no delegate, so every action is performed through ActionUtils or local
   * intents.
   */
  public static void clickAreaWithoutDelegate(Context context, String area, IAdEntity iAdEntity) {
    AdLogUtils.w(TAG,"onClickArea: context="+context + ",area="+area+",adData="+iAdEntity);
    handleTemplateClickArea(context, area, iAdEntity, null);
  }

  /**
   * With no deep link URL, a type "2" ad launches its app home, reported as click area "4" and
   * result type "3". Types "1" and "3" open the target URL, and other types do nothing. With a
   * URL, the delegate opens it with URL type 1, and the callback chooses the report from the
   * urlType it receives.
   */
  private static void openDeepLink(Context context, String area, IAdEntity adData, IMixAdActionDelegate mixAdActionDelegate) {
    AdLogUtils.d(TAG,"onBrowserOpenDeepLink...context="+context + ",area="+area+",adData="+adData);
    if (context == null || TextUtils.isEmpty(area) || adData == null || mixAdActionDelegate == null){
      return;
    }
    if (TextUtils.isEmpty(adData.getDplUrl())){
      AdLogUtils.d(TAG, "dplUrl is null, typeCode=" + adData.getTypeCode());
      // dpl not exist
      if ("2".equals(adData.getTypeCode())) {
        AdLogUtils.d(TAG, "InteractionTools.executeAppHome");
        boolean executeResult = ActionUtils.executeAppHome(context, adData.getPkg());
        String jumpRet = executeResult ? "1" : "-3";
        MixReportUtils.reportClickArea(context, area, "4", jumpRet, new MonitorTrackEvent.Builder().setClickResultType(
                "3").setJumpRet(jumpRet).build(), adData, "");
      } else if ("1".equals(adData.getTypeCode()) || "3".equals(adData.getTypeCode())) {
        openTargetUrlInBrowser(context, area, adData, mixAdActionDelegate);
      }
    } else {
      mixAdActionDelegate.executeBrowserWeb(adData.getDplUrl(), 1, new IResultCallback() {
        @Override
        public void onResult(int urlType, boolean isSuccess) {
          AdLogUtils.d(TAG, "iMixAdListener onResult urlType=" + urlType + ",isSuccess=" + isSuccess);
          String jumpRet = "1";
          String clickArea;
          String clickResultType = "3";

          // The callback may report a urlType other than the one requested. A 0 is reported as a
          // browser open with "1" or "-1", and any unknown value returns with no report.
          switch (urlType) {
            case 1:
              if (isSuccess) {
                clickArea = "2";
                clickResultType = "2";
              } else {
                AdLogUtils.d(TAG, "typeCode=" + adData.getTypeCode());
                // A failed deep link falls back by type. Type "2" launches the app home. Types "1"
                // and "3" hand off to clickArea, which reports on its own. Any other type reports
                // a null jumpRet and a null click area.
                if ("2".equals(adData.getTypeCode())) {
                  // dpl result err, execute app home
                  AdLogUtils.d(TAG, "InteractionTools.executeAppHome");
                  boolean executeResult = ActionUtils.executeAppHome(context, adData.getPkg());
                  jumpRet = executeResult ? "1" : "-3";
                  clickArea = "4";
                } else if ("1".equals(adData.getTypeCode()) || "3".equals(adData.getTypeCode())) {
                  // dpl result err, open targetUrl in browser
                  clickArea(context, area, adData, mixAdActionDelegate);
                  return;
                } else {
                  jumpRet = null;
                  clickArea = null;
                  clickResultType = "2";
                }
              }
              break;
            case 0:
              jumpRet = isSuccess ? "1" : "-1";
              clickArea = "3";
              clickResultType = "1";
              break;
            default:
              return;
          }
          // jumpRet can be null only from the unknown-type branch. The event stores "0" in its
          // place, while reportClickArea still receives the null.
          MonitorTrackEvent monitorTrackEvent = new MonitorTrackEvent.Builder().setClickResultType(clickResultType).setJumpRet(
                  null == jumpRet ? "0" : jumpRet).build();
          MixReportUtils.reportClickArea(context, area, clickArea, jumpRet, monitorTrackEvent, adData, "");
        }
      });
    }
  }

  /**
   * Mirrors openDeepLink, using the template delegate and templateClickArea as its fallbacks, with
   * the same report codes and the same null case.
   */
  private static void openTemplateDeepLink(Context context, String area, IAdEntity adData, IMixAdActionTemplateDelegate iMixAdActionTemplateDelegate) {
    AdLogUtils.d(TAG, "onActionTpDelegateOpenDeepLink...context=" + context + ",area=" + area + ",adData=" + adData);
    if (context == null || TextUtils.isEmpty(area) || adData == null || iMixAdActionTemplateDelegate == null) {
      return;
    }
    if (TextUtils.isEmpty(adData.getDplUrl())) {
      AdLogUtils.d(TAG, "dplUrl is null, typeCode=" + adData.getTypeCode());
      // dpl not exist
      if ("2".equals(adData.getTypeCode())) {
        AdLogUtils.d(TAG, "InteractionTools.executeAppHome");
        boolean executeResult = ActionUtils.executeAppHome(context, adData.getPkg());
        String jumpRet = executeResult ? "1" : "-3";
        MixReportUtils.reportClickArea(context, area, "4", jumpRet, new MonitorTrackEvent.Builder().setClickResultType(
                "3").setJumpRet(jumpRet).build(), adData, "");
      } else if ("1".equals(adData.getTypeCode()) || "3".equals(adData.getTypeCode())) {
        openTargetUrlInTemplateBrowser(context, area, adData, iMixAdActionTemplateDelegate);
      }
    } else {
      iMixAdActionTemplateDelegate.executeBrowserWeb(adData.getDplUrl(), 1, new IResultCallback() {
        @Override
        public void onResult(int urlType, boolean isSuccess) {
          AdLogUtils.d(TAG, "iMixAdListener onResult urlType=" + urlType + ",isSuccess=" + isSuccess);
          String jumpRet = "1";
          String clickArea;
          String clickResultType = "3";

          switch (urlType) {
            case 1:
              if (isSuccess) {
                clickArea = "2";
                clickResultType = "2";
              } else {
                AdLogUtils.d(TAG, "typeCode=" + adData.getTypeCode());
                if ("2".equals(adData.getTypeCode())) {
                  // dpl result err, execute app home
                  AdLogUtils.d(TAG, "InteractionTools.executeAppHome");
                  boolean executeResult = ActionUtils.executeAppHome(context, adData.getPkg());
                  jumpRet = executeResult ? "1" : "-3";
                  clickArea = "4";
                } else if ("1".equals(adData.getTypeCode()) || "3".equals(adData.getTypeCode())) {
                  // dpl result err, open targetUrl in browser
                  templateClickArea(context, area, adData, iMixAdActionTemplateDelegate);
                  return;
                } else {
                  jumpRet = null;
                  clickArea = null;
                  clickResultType = "2";
                }
              }
              break;
            case 0:
              jumpRet = isSuccess ? "1" : "-1";
              clickArea = "3";
              clickResultType = "1";
              break;
            default:
              return;
          }
          MonitorTrackEvent monitorTrackEvent = new MonitorTrackEvent.Builder().setClickResultType(clickResultType).setJumpRet(
                  null == jumpRet ? "0" : jumpRet).build();
          MixReportUtils.reportClickArea(context, area, clickArea, jumpRet, monitorTrackEvent, adData, "");
        }
      });
    }
  }

  /**
   * Returns true once startActivity accepts the intent. It returns false for a null context, an
   * empty URL or any exception, for example when no activity in the Play Store package handles the
   * URI.
   */
  public static boolean jumpGooglePlayDownload(Context context, String edlUrl){
    AdLogUtils.d(TAG,"jumpGooglePlayDownload context="+context+",edlUrl="+edlUrl);
    boolean success = false;
    if (context == null || TextUtils.isEmpty(edlUrl)){
      return success;
    }
    try{
      Uri uri = Uri.parse(edlUrl);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // Setting the package limits the VIEW intent to the Play Store app, so no other store or
      // browser receives the URL.
      intent.setPackage("com.android.vending");
      // NEW_TASK is needed because the context may not be an Activity, and starting an activity
      // from a non-Activity context without this flag throws.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      success = true;
      AdLogUtils.d(TAG,"jumpGooglePlayDownload success!");
    }catch (Exception e){
      AdLogUtils.d(TAG,"jumpGooglePlayDownload failed!");
    }
    return success;
  }

  /**
   * Callback for openUrlByDefaultBrowser. It does nothing on success; on failure it fires a plain
   * VIEW intent so that the system's default handler opens the URL. urlType is ignored, and this
   * method catches no exception from startActivity.
   */
  private static void openWithDefaultBrowser(String targetUrl, Context context, int urlType, boolean isSuccess){
    if(!isSuccess) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      AdLogUtils.d(TAG, "InteractionTools.executeBrowserWeb false use default browser!");
    }
  }
}
