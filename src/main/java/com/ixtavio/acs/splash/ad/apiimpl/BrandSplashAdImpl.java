/*
 * A splash brand ad that turns click, exposure, skip and video viewability events into navigation
 * and reports. A click is dispatched by the entity's type code to a deeplink, onelink or web page
 * path. Each path either opens the target through InteractionUtils or hands it to the app's
 * splashOpenTargetPageListener, depending on flags in the loader options. A deeplink that fails
 * falls back to the web page. The traceId is filled lazily from the entity's transparent field by
 * the first click or exposure and then reused. The action listener is notified of clicks,
 * dismissals and exposures even when the ad is invalid.
 */
package com.ixtavio.acs.splash.ad.apiimpl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.acs.base.ad.api.BaseBrandAdImpl;
import com.ixtavio.acs.base.ad.api.utils.InteractionUtils;
import com.ixtavio.acs.base.ad.api.utils.Utils;
import com.ixtavio.acs.splash.ad.api.IBrandAd;
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;
import com.ixtavio.ad.overseas.base.utils.MonitorTrackEvent;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.biz.ext.PkgNameTool;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.MixSplashAd;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;

/**
 * 开屏
 */
public abstract class BrandSplashAdImpl extends BaseBrandAdImpl implements IBrandAd {
    private final String tag = "SplashAdImpl";
    /**
     * Supplies the openDeepLinkSelf, openOneLinkSelf and showWebSelf flags and the listener used
     * when the app opens the target itself.
     */
    private BrandAdLoaderOptions adOptions;
    /**
     * May be null; every handler checks it before calling.
     */
    private IBrandActionListener actionListener;
    /**
     * Empty until the first click or exposure start or end computes it; once set it is never
     * recomputed and is passed to the app listener.
     */
    private String traceId = "";

    public BrandSplashAdImpl(Context context, IAdEntity adEntity, BrandAdLoaderOptions adOptions, IBrandActionListener actionListener) {
        super(context, adEntity);
        this.adOptions = adOptions;
        this.actionListener = actionListener;
    }

    /**
     * Returns "7" when a deeplink opens, otherwise the web page result "1". For example, a dpl URL
     * the SDK cannot launch gives "1", and an empty dpl URL goes straight to the web page.
     * handleAdClick ignores the returned value.
     */
    private String executeDeeplink(){
        String value = "";
        if (!TextUtils.isEmpty(getAdEntity().getDplUrl())) {
            if (!getAdOptions().openDeepLinkSelf) {
                //交给SDK打开deepLink，失败则打开webPage
                if (launchDeeplinkInBrowser(mContext, getAdEntity().getDplUrl())) {
                    value = "7";
                    AdLogUtils.d(tag, "sdk executeDeeplink success");
                } else {
                    AdLogUtils.d(tag, "sdk executeDeeplink fail");
                    value = executeWebPage();
                }

            } else {
                //交给APP打开deepLink，失败则打开webPage
                if (getAdOptions().splashOpenTargetPageListener.openDeeplinkSelf(BrandSplashAdImpl.this, traceId)) {
                    value = "7";
                    AdLogUtils.d(tag, "app executeDeeplink success");
                } else {
                    AdLogUtils.d(tag, "app executeDeeplink fail");
                    value = executeWebPage();
                }
            }

        } else {
            AdLogUtils.d(tag, "executeWebPage");
            value = executeWebPage();
        }

        return value;
    }

    /**
     * Always returns "8", whether the URL was empty or who opened it; the boolean from
     * openOnelinkSelf is discarded.
     */
    private String handleOnelink(){
        String value = "";
        if (!TextUtils.isEmpty(getAdEntity().getOnelinkUrl())) {
            if (!getAdOptions().openOneLinkSelf) {
                //交给SDK打开onelink
                AdLogUtils.d(tag, "sdk executeOnelink");
                InteractionUtils.executeOnelink(mContext, getAdEntity().getOnelinkUrl());
            } else {
                //交给APP打开onelink
                AdLogUtils.d(tag, "app executeOnelink");
                getAdOptions().splashOpenTargetPageListener.openOnelinkSelf(BrandSplashAdImpl.this, traceId);
            }

        } else {
            AdLogUtils.w(tag, "executeOnelink error ==> onelinkUrl is empty!");
        }
        value = "8";
        return value;
    }

    /**
     * Always returns "1". With showWebSelf false, h5OpenMethod 1 opens the system browser and any
     * other value, such as 0, opens the SDK webview; with showWebSelf true the app opens the page.
     */
    private String executeWebPage(){
        String value = "";
        if(!getAdOptions().showWebSelf){
            int h5OpenMethod = getAdEntity().getH5OpenMethod();
            AdLogUtils.d(tag, "sdk executeWebPage h5OpenMethod = " + h5OpenMethod);
            String targetUrl = getAdEntity().getTargetUrl();
            if(1 == h5OpenMethod){
                //系统浏览器打开H5落地页
                InteractionUtils.executeBrowserWeb(mContext, targetUrl);
            }else{
                //默认SDK自带webview打开H5落地页
                InteractionUtils.executeWebView(mContext, targetUrl);
            }

        }else{
            //交给APP打开H5落地页
            AdLogUtils.d(tag, "app executeWebPage");
            getAdOptions().splashOpenTargetPageListener.openH5Self(BrandSplashAdImpl.this, traceId);
        }

        value = "1";
        return value;
    }

    @Override
    public BrandAdLoaderOptions getAdOptions() {
        return adOptions;
    }

    @Override
    public IBrandActionListener getBrandActionListener() {
        return actionListener;
    }

    /**
     * 处理广告点击
     * 
     * @param clickedView 点击的 View
     */
    @Override
    public void handleAdClick(View clickedView) {
        // Navigation and the click report run only for a valid ad and a non-null view; onAdClick
        // is called in every case.
        String pId = getAdEntity().getPosId();
        String transparent = getAdEntity().getTransparent();
        if (isValid()) {
            if (null != clickedView) {
                AdLogUtils.i(tag, "onClick pId = " + pId);
                if(TextUtils.isEmpty(traceId)){
                    traceId = Utils.getTraceId(transparent);
                }
                try{
                    // Type "2" is logged as unsupported, "1" and "3" both take the deeplink path,
                    // "10" takes onelink, and anything else is logged.
                    if ("2".equals(getAdEntity().getTypeCode())) {
                        //应用
                        AdLogUtils.w(tag, "splash ad not support app!");
                    }else if ("1".equals(getAdEntity().getTypeCode())) {
                        executeDeeplink();
                    } else if ("3".equals(getAdEntity().getTypeCode())) {
                        executeDeeplink();
                    } else if ("10".equals(getAdEntity().getTypeCode())) {
                        //Onelink广告
                        handleOnelink();
                    }else {
                        AdLogUtils.w(tag, "TYPE_CODE_UNKNOWN=" + getAdEntity().getTypeCode());
                    }
                    // The click area report is sent after every branch, including unsupported and
                    // unknown types, with fixed values that do not reflect whether navigation
                    // succeeded.
                    MonitorTrackEvent monitorTrackEvent = new MonitorTrackEvent.Builder()
                            .setClickResultType("0")
                            .setJumpRet("1")
                            .build();
                    MixReportUtils.reportClickArea(mContext, "2",
                            "5", "1", monitorTrackEvent, getAdEntity(),"0");
                }catch (Exception e){
                    AdLogUtils.w(tag, "jump targetPage",e);
                }
            }
        }
        if (null != getBrandActionListener()) {
            getBrandActionListener().onAdClick(BrandSplashAdImpl.this);
        }
    }

    /**
     * 处理广告曝光结束
     * 
     * @param exposeView 曝光的 View
     * @param startShowTime 曝光的开始时间
     * @param endShowTime 曝光的结束时间
     */
    @Override
    public void handleAdExposeEnd(View exposeView, long startShowTime, long endShowTime) {
        // Only ensures traceId is set and sends no report; the listener hears the end of exposure
        // as onAdDismiss.
        if (isValid()) {
            if (null != exposeView) {
                AdLogUtils.i(tag, "onExposeEnd pId = " + getAdEntity().getPosId() + " " + startShowTime + " " + endShowTime);
                if(TextUtils.isEmpty(traceId)){
                    traceId = Utils.getTraceId(getAdEntity().getTransparent());
                }
            }
        }
        if (null != getBrandActionListener()) {
            getBrandActionListener().onAdDismiss(BrandSplashAdImpl.this);
        }
    }

    /**
     * 处理广告曝光开始
     *
     * @param exposeView 曝光的 View
     */
    @Override
    public void handleAdExposeStart(View exposeView) {
        // For a valid ad with a view, records the exposure event and the exposure time keyed by
        // posId before onAdExpose.
        if (isValid()) {
            if (null != exposeView) {
                AdLogUtils.i(tag, "onExposeStart pId = " + getAdEntity().getPosId());
                if(TextUtils.isEmpty(traceId)){
                    traceId = Utils.getTraceId(getAdEntity().getTransparent());
                }
                MixReportUtils.recordAdExpEvent(mContext,getAdEntity());
                AdFrequencyDelegate.INSTANCE.recordAdExpTime(mContext, getAdEntity().getPosId());
            }
        }
        if (null != getBrandActionListener()) {
            getBrandActionListener().onAdExpose(BrandSplashAdImpl.this);
        }
    }

    /**
     * 处理广告跳过按钮点击
     *
     * @param clickedView 跳过按钮所在的 View
     */
    @Override
    public void handleSkipClick(View clickedView) {
        // Runs with no validity check and no listener callback; its report differs from the
        // ad-click report in the first and last arguments.
        MonitorTrackEvent monitorTrackEvent = new MonitorTrackEvent.Builder()
                .setClickResultType("0")
                .setJumpRet("1")
                .build();
        MixReportUtils.reportClickArea(mContext, "6",
                "5", "1", monitorTrackEvent, getAdEntity(),"1");
    }

    @Override
    public void onVideoViewabilityExpose(View view, long timePoint) {
        // A negative timePoint is ignored. The entity must also implement IAdData or the cast
        // throws, and nothing here catches that.
        if (isValid()) {
            if (null != view) {
                if(timePoint >= 0){
                    AdLogUtils.i(tag, "onVideoViewabilityExpose pId = " + getAdEntity().getPosId() + " timePoint = " + timePoint);
                    MixSplashAd mixSplashAd = new MixSplashAd((IAdData) getAdEntity());
                    EventReportUtils.reportPlay(mixSplashAd, String.valueOf(101), String.valueOf(timePoint));
                }
            }
        }
    }

    /**
     * 打开deeplink，http链接优先用浏览器打开
     *
     * @param context context上下文
     */
    private boolean launchDeeplinkInBrowser(Context context, String url) {
        // A URL starting with "http" (case-insensitive, so "https" too) is aimed at an explicit
        // activity in the browser package from PkgNameTool. With no browser name, or a non-http
        // scheme, it falls back to InteractionUtils.executeDeepLink. The caller passes the
        // entity's dpl URL, which is the same value that fallback uses.
        boolean result = false;
        // url must be non-null; executeDeeplink calls this only after checking the dpl URL is not
        // empty.
        if (url.toLowerCase().startsWith("http")) {
            try {
                // A null context leaves result false, so executeDeeplink opens the web page.
                if (context != null) {
                    String browserName = PkgNameTool.getBrowserName(context);
                    AdLogUtils.d(tag, "getBrowserName=" + browserName);
                    if (TextUtils.isEmpty(browserName)) {
                        result = InteractionUtils.executeDeepLink(context, getAdEntity().getDplUrl());
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Targets a fixed activity class inside the chosen browser package;
                        // clearing the selector keeps the explicit component in charge.
                        intent.setComponent(new ComponentName(browserName, "com.android.browser.RealBrowserActivity"));
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Starts only when that activity resolves; otherwise false makes
                        // executeDeeplink fall back to the web page.
                        if (PkgMgrTool.isActivityExists(context, intent)) {
                            context.startActivity(intent);
                            result = true;
                        } else {
                            result = false;
                        }
                    }
                }
            } catch (Exception e) {
                result = false;
                AdLogUtils.w(tag, "executeDeepLink fail", e);
            }
        } else {
            result = InteractionUtils.executeDeepLink(context, getAdEntity().getDplUrl());
        }
        AdLogUtils.d(tag, "launchAppDetailPage url=" + url + "result=" + result);
        return result;

    }
}
