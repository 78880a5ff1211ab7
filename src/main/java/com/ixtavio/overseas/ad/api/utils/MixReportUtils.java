/*
 * Turns ad lifecycle moments (request result, exposure, click, play end or failure, in-ad function
 * use, close, download, install, filtering and errors) into flat string maps and hands them to
 * EventReportDelegate.onEvent, in some cases alongside monitor link handling through
 * MonitorReportUtils. Every public method is static, and the only shared state is the log tag;
 * each call rebuilds its map from the ad entity or the passed values plus per-position strategy
 * data from AdStrategyDelegate. Exposure and click reports go through MonitorReportUtils.report
 * first and build their event inside its callback, so the links it hands back can be attached
 * under "trk". Most entity-based events are sent with the "102" argument and an identifier built
 * from the ad id and ad source; the show, click and exception events use the two-argument onEvent.
 * In most paths a failure is caught and logged instead of thrown.
 */
package com.ixtavio.overseas.ad.api.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate;
import com.ixtavio.ad.overseas.base.utils.CheckUtils;
import com.ixtavio.ad.overseas.base.utils.CmnUtils;
import com.ixtavio.ad.overseas.base.utils.MonitorReportUtils;
import com.ixtavio.ad.overseas.base.utils.MonitorTrackEvent;
import com.ixtavio.cmn.an.crypt.UrlCoderTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;

import java.util.List;
import java.util.Map;

public final class MixReportUtils {

    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG_FR = "OVERSEAS_AD:REPORT: MixReportUtils";

    /**
     * Private constructor keeps this static-only helper from being instantiated.
     */
    private MixReportUtils() {
    }

    /**
     * Builds and sends the exposure event; it is called only as the callback of
     * MonitorReportUtils.report in recordAdExpEvent, so monitorLinks is whatever that call passes
     * back.
     */
    private static void sendExposeReport(IAdEntity adEntity, final Context context, List<String> monitorLinks) {
        // Stays null when the link list is empty, which keeps the "trk" key out of the map below.
        String trackingLinks = null;
        if (!CheckUtils.INSTANCE.isListEmpty(monitorLinks)) {
            StringBuilder sb = new StringBuilder();
            // Each link gets a trailing ";", so ["u1","u2"] joins to "u1;u2;", with a separator
            // after the last link too.
            for (String link : monitorLinks) {
                sb.append(link).append(";");
            }
            trackingLinks = sb.toString();
        }
        // Initial capacity of 16; ArrayMap grows as needed, as here where up to 19 keys go in.
        Map sendData = new ArrayMap(16);
        sendData.put("appId", AppManager.Companion.getInstance().getAppId());
        sendData.put("sdkVersion", CmnUtils.getSdkVerName());
        sendData.put("dataType", "mix_fr_expose");
        sendData.put("adId", adEntity.getId());
        sendData.put("reqId", adEntity.getReqId());
        sendData.put("chainId", adEntity.getChainId());
        sendData.put("adPos", adEntity.getPosId());
        // The placement id is written under both "mdPos" and "placementId".
        sendData.put("mdPos", adEntity.getPlacementId());
        sendData.put("placementId", adEntity.getPlacementId());
        sendData.put("traceId", adEntity.getTraceId());
        // Strategy id, experiment ids and st type are looked up from AdStrategyDelegate on each
        // call, keyed by the ad's position id.
        sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adEntity.getPosId()));
        sendData.put("extsType", adEntity.getTypeCode());
        // Creative and ad-server source ints are sent as decimal strings through Integer.toString.
        sendData.put("adSpec", Integer.toString(adEntity.getCreative()));
        sendData.put("adSource", adEntity.getAdSource());
        sendData.put("adServerSource", Integer.toString(adEntity.getAdmSource()));
        // "trk" is added only when at least one link came back; TextUtils.isEmpty treats the null
        // left by the empty-list case as empty.
        if (!TextUtils.isEmpty(trackingLinks)) {
            sendData.put("trk", trackingLinks);
        }
        sendData.put("expIds", AdStrategyDelegate.INSTANCE.getExpIds(adEntity.getPosId()));
        sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adEntity.getPosId())));
        // Booleans go out as "1" or "0" strings, like the other flag fields in this class.
        sendData.put("offlineShow", adEntity.getOfflineShow() ? "1" : "0");


        // The debug log prints the whole map, links included, before sending.
        AdLogUtils.d(TAG_FR, "recordAdExpEvent map=" + sendData);
        // Identifier passed with the event: the ad id and ad source joined with "&", encoded by
        // UrlCoderTool, then every "-" in the result replaced by "$", so an encoded "ab-cd"
        // becomes "ab$cd". The same recipe repeats in each method that uses the "102" onEvent
        // overload.
        String identify = UrlCoderTool.encode(adEntity.getId() + "&" + adEntity.getAdSource()).replace("-", "$");
        // Only the send is guarded here; an exception while filling the map above propagates to
        // whatever invokes the callback.
        try {
            EventReportDelegate.INSTANCE.onEvent(context, sendData, "102", identify);
        } catch (Exception e) {
            AdLogUtils.w(TAG_FR, "recordAdExpEvent error", e);
        }
    }

    /**
     * Reports an exposure in two steps: MonitorReportUtils.report receives the entity's event URL
     * list for key 1, and the mix_fr_expose event is built in its callback. The event is therefore
     * sent only if report invokes that callback.
     */
    public static void recordAdExpEvent(Context context, IAdEntity adEntity) {
        // The ternary lets the log line print "null" instead of dereferencing a missing entity.
        AdLogUtils.i(TAG_FR, "recordAdExpEvent ===> posId:" + ((adEntity == null) ? "null" : adEntity.getPosId()));
        // A null context or entity skips all reporting and only logs an error.
        if (context != null && adEntity != null) {
            try {
                // Click area, event type and track event are null for exposure; the lambda
                // captures adEntity and context, which is why both are checked before this call.
                MonitorReportUtils.INSTANCE.report(context, adEntity.getEventUrlList(1), null, null, null,
                        monitorLinks -> sendExposeReport(adEntity, context, monitorLinks));
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        } else {
            AdLogUtils.e(TAG_FR, "recordAdExpEvent param err! context == null or adData == null");
        }
    }

    /**
     * Sends a mix_fr_end event with the played length and whether the end was a loop; no monitor
     * links are handled. A null context or entity returns without any log.
     */
    public static void recordAdPlayEnd(Context context, long playedLength, boolean isLoop, IAdEntity adData) {
        if (context != null && adData != null) {
            try {
                Map sendData = new ArrayMap(16);
                sendData.put("appId", AppManager.Companion.getInstance().getAppId());
                sendData.put("dataType", "mix_fr_end");
                sendData.put("chainId", adData.getChainId());
                sendData.put("mdPos", adData.getPlacementId());
                sendData.put("adPos", adData.getPosId());
                sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
                sendData.put("reqId", adData.getReqId());
                sendData.put("traceId", adData.getTraceId());
                sendData.put("adSource", adData.getAdSource());
                sendData.put("adServerSource", Integer.toString(adData.getAdmSource()));
                // "reqRet" is the constant "1" here; only recordAdShowEvent derives it from a
                // result code.
                sendData.put("reqRet", "1");
                sendData.put("adId", adData.getId());
                // Concatenating with "" turns the long into decimal text, so 15000 becomes
                // "15000".
                sendData.put("playedLength", "" + playedLength);
                // isLoop true sends "endType" as "1", false as "0".
                sendData.put("endType", isLoop ? "1" : "0");
                sendData.put("sdkVersion", CmnUtils.getSdkVerName());
                sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));

                AdLogUtils.d(TAG_FR, "recordAdPlayEnd map=" + sendData);
                String identify = UrlCoderTool.encode(adData.getId() + "&" + adData.getAdSource()).replace("-", "$");
                // Inside the try, so a failed send is logged and swallowed.
                EventReportDelegate.INSTANCE.onEvent(context, sendData, "102", identify);
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        }
    }

    /**
     * Same map shape as recordAdPlayEnd with "errCode" in place of "playedLength" and "endType"; a
     * null context or entity returns without any log.
     */
    public static void recordAdPlayFail(Context context, int errorCode, IAdEntity adData) {
        if (context != null && adData != null) {
            try {
                Map sendData = new ArrayMap(16);
                sendData.put("appId", AppManager.Companion.getInstance().getAppId());
                sendData.put("dataType", "mix_fr_fail");
                sendData.put("chainId", adData.getChainId());
                sendData.put("mdPos", adData.getPlacementId());
                sendData.put("adPos", adData.getPosId());
                sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
                sendData.put("reqId", adData.getReqId());
                sendData.put("traceId", adData.getTraceId());
                sendData.put("adSource", adData.getAdSource());
                sendData.put("adServerSource", Integer.toString(adData.getAdmSource()));
                sendData.put("reqRet", "1");
                sendData.put("adId", adData.getId());
                // The error code goes out as decimal text, so -3 becomes "-3".
                sendData.put("errCode", "" + errorCode);
                sendData.put("sdkVersion", CmnUtils.getSdkVerName());
                sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));

                AdLogUtils.d(TAG_FR, "recordAdPlayFail map=" + sendData);
                String identify = UrlCoderTool.encode(adData.getId() + "&" + adData.getAdSource()).replace("-", "$");
                EventReportDelegate.INSTANCE.onEvent(context, sendData, "102", identify);
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        }
    }

    /**
     * Sends a mix_fr_func event carrying the given type as "funcType".
     */
    public static void recordAdPlayFunc(Context context, String type, IAdEntity adData) {
        // Any of the three checks rejects the call; an empty type string fails like a null one,
        // and the rejection is logged only at debug level.
        if (context == null || TextUtils.isEmpty(type) || adData == null) {
            AdLogUtils.d(TAG_FR, "recordAdPlayFunc param err! context == null or funcType is empty or adData == null!");
            return;
        }

        try {
            Map sendData = new ArrayMap(16);
            sendData.put("appId", AppManager.Companion.getInstance().getAppId());
            sendData.put("dataType", "mix_fr_func");
            sendData.put("chainId", adData.getChainId());
            sendData.put("mdPos", adData.getPlacementId());
            sendData.put("adPos", adData.getPosId());
            sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
            sendData.put("reqId", adData.getReqId());
            sendData.put("traceId", adData.getTraceId());
            sendData.put("adSource", adData.getAdSource());
            sendData.put("adServerSource", Integer.toString(adData.getAdmSource()));
            sendData.put("reqRet", "1");
            sendData.put("adId", adData.getId());
            sendData.put("funcType", type);
            sendData.put("sdkVersion", CmnUtils.getSdkVerName());
            sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));


            AdLogUtils.d(TAG_FR, "recordAdPlayFunc map=" + sendData);
            String identify = UrlCoderTool.encode(adData.getId() + "&" + adData.getAdSource()).replace("-", "$");
            EventReportDelegate.INSTANCE.onEvent(context, sendData, "102", identify);
        } catch (Exception e) {
            AdLogUtils.w(TAG_FR, "", e);
        }
    }

    /**
     * Reports the outcome of an ad request from loose values instead of an entity. Code 0 counts
     * as success. The map is built and sent on an IO thread through ThreadPoolTool, so this method
     * returns before the event goes out.
     */
    public static void recordAdShowEvent(final Context context, final String posId, final String adSource, final String reqId,
                                         final String chainId, final String placementId, final int code, final boolean isOverTime,
                                         final long preDuration, final long reqDuration, final long parseDuration, final long duration, final String traceId, final String adId,
                                         final String serverSource, final String offlineShow,
                                         String ret, String extMsg, boolean reqType) {
        // Success means exactly code 0; any other value, negative ones included, is a failure and
        // is logged at error level.
        boolean success = code == 0;

        String s = "recordAdShowEvent ===> posId:" + posId + " adSource:" + adSource + " placementId:" + placementId + " success:" + success;
        if (success) {
            AdLogUtils.i(TAG_FR, s);
        } else {
            AdLogUtils.e(TAG_FR, s);
        }

        // Final copies so the anonymous Runnable can capture the last three parameters, which are
        // not declared final.
        final String ret1 = ret;
        final String extMsg1 = extMsg;
        final boolean reqType1 = reqType;

        // The null check comes after logging, so a null context still produces a log line but
        // sends nothing.
        if (context == null) {
            AdLogUtils.e(TAG_FR, "recordAdShowEvent param err! context == null or adData == null");
            return;
        }
        // The task runs asynchronously; exceptions inside run are caught there and never reach the
        // caller.
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Map sendData = new ArrayMap(16);
                    sendData.put("appId", AppManager.Companion.getInstance().getAppId());
                    sendData.put("dataType", "mix_fr_show");
                    sendData.put("chainId", chainId);
                    sendData.put("adPos", posId);
                    sendData.put("mdPos", placementId);
                    sendData.put("placementId", placementId);
                    // Strategy lookups happen on the IO thread when the task runs, not when this
                    // method is called.
                    sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(posId));
                    sendData.put("reqId", reqId);
                    sendData.put("adSource", adSource);
                    // serverSource and offlineShow arrive as strings here, unlike the entity-based
                    // methods, which convert ints and booleans themselves.
                    sendData.put("adServerSource", serverSource);
                    // Unlike the entity-based events, "reqRet" follows the result: "1" for code 0,
                    // "0" otherwise.
                    sendData.put("reqRet", success ? "1" : "0");
                    sendData.put("errCode", String.valueOf(code));
                    // Durations are written as decimal strings, so a duration of 1250 gives
                    // "1250"; their unit is whatever the caller measured.
                    sendData.put("costTime", String.valueOf(duration));
                    sendData.put("preCostTime", String.valueOf(preDuration));
                    sendData.put("reqCostTime", String.valueOf(reqDuration));
                    sendData.put("parseCostTime", String.valueOf(parseDuration));
                    sendData.put("sdkVersion", CmnUtils.getSdkVerName());
                    sendData.put("expIds", AdStrategyDelegate.INSTANCE.getExpIds(posId));
                    sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(posId)));
                    sendData.put("adId", adId);
                    // "phoneState" records whether the READ_PHONE_STATE permission is granted to
                    // the calling process or this app at send time, as "1" or "0".
                    sendData.put("phoneState", PkgMgrTool.checkCallingOrSelfPermission(context, "android.permission.READ_PHONE_STATE") ? "1" : "0");
                    sendData.put("traceId", traceId);
                    sendData.put("ret", ret1);
                    sendData.put("extMsg", extMsg1);
                    // reqType true maps to "1", false to "0".
                    sendData.put("reqType", reqType1 ? "1" : "0");
                    sendData.put("isOverTime", isOverTime ? "1" : "0");
                    sendData.put("offlineShow", offlineShow);


                    AdLogUtils.d(TAG_FR, "recordAdShowEvent map=" + sendData);
                    // Sent with the two-argument onEvent, without the "102" argument or an
                    // identifier.
                    EventReportDelegate.INSTANCE.onEvent(context, sendData);
                } catch (Exception e) {
                    AdLogUtils.w(TAG_FR, "", e);
                }
            }
        });
    }

    /**
     * Click report. Like recordAdExpEvent, it first passes the entity's URL list for key 2, plus
     * click area, event type and track event, to MonitorReportUtils.report, and the mix_fr_click
     * event is built in the callback. An empty clickArea skips both.
     */
    public static void reportClickArea(final Context context, final String clickArea, final String evtType, final String jumpRet, MonitorTrackEvent monitorTrackEv, final IAdEntity adEntity, final String clickElement) {
        AdLogUtils.i(TAG_FR, "reportClickArea ===> posId:" + ((adEntity == null) ? "null" : adEntity.getPosId()));
        if (context != null && !TextUtils.isEmpty(clickArea) && adEntity != null) {
            try {
                // The lambda forwards the returned links to handleClickTrackingLinks, so the click
                // event is sent only if report runs this callback.
                MonitorReportUtils.INSTANCE.report(context, adEntity.getEventUrlList(2), clickArea, evtType, monitorTrackEv,
                        monitorLinks -> handleClickTrackingLinks(context, clickArea, evtType, jumpRet, adEntity, clickElement, monitorLinks));
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        } else {
            AdLogUtils.e(TAG_FR, "reportClickArea param err! context == null or adData == null");
        }
    }

    /**
     * Close report: handles the entity's URL list for key 5 through triggerMonitorLinkUrl, then
     * sends mix_fr_close.
     */
    public static void reportClose(Context context, IAdEntity adEntity) {
        AdLogUtils.i(TAG_FR, "reportClose ===> posId:" + ((adEntity == null) ? "null" : adEntity.getPosId()));
        if (context != null && adEntity != null) {
            // This call is outside the try block, so an exception from it propagates and the event
            // below is not sent.
            MonitorReportUtils.INSTANCE.triggerMonitorLinkUrl(context, adEntity.getEventUrlList(5));

            try {
                Map sendData = new ArrayMap(16);
                sendData.put("appId", AppManager.Companion.getInstance().getAppId());
                sendData.put("dataType", "mix_fr_close");
                sendData.put("chainId", adEntity.getChainId());
                sendData.put("mdPos", adEntity.getPlacementId());
                sendData.put("placementId", adEntity.getPlacementId());
                sendData.put("adPos", adEntity.getPosId());
                sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adEntity.getPosId()));
                sendData.put("reqId", adEntity.getReqId());
                sendData.put("traceId", adEntity.getTraceId());
                sendData.put("adSpec", Integer.toString(adEntity.getCreative()));
                sendData.put("adSource", adEntity.getAdSource());
                sendData.put("adServerSource", Integer.toString(adEntity.getAdmSource()));
                sendData.put("reqRet", "1");
                sendData.put("adId", adEntity.getId());
                sendData.put("extsType", adEntity.getTypeCode());
                sendData.put("sdkVersion", CmnUtils.getSdkVerName());
                sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adEntity.getPosId())));

                // The log label says recordAdCloseEvent, so search for that text when tracing
                // close reports in logs.
                AdLogUtils.d(TAG_FR, "recordAdCloseEvent map=" + sendData);
                String identify = UrlCoderTool.encode(adEntity.getId() + "&" + adEntity.getAdSource()).replace("-", "$");
                EventReportDelegate.INSTANCE.onEvent(context, sendData, "102", identify);
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        } else {
            AdLogUtils.e(TAG_FR, "reportClose param err! context == null or adData == null");
        }
    }

    /**
     * Download click report that goes only through MonitorReportUtils.report. No mix_fr event map
     * is sent, and with no callback the tracking links are not read back.
     */
    public static void reportDownload(Context context, String clickArea, String jumpRet, boolean isAutoDown, IAdEntity adEntity) {
        AdLogUtils.i(TAG_FR, "reportDownload ===> posId:" + ((adEntity == null) ? "null" : adEntity.getPosId()));
        if (context != null && adEntity != null && !TextUtils.isEmpty(clickArea)) {
            try {
                // Auto-download maps to click result type "5" and event type "1"; otherwise both
                // are "6".
                MonitorTrackEvent monitorTrackEvent = new MonitorTrackEvent.Builder().setClickResultType(isAutoDown ? "5" : "6").setJumpRet(jumpRet).build();
                MonitorReportUtils.INSTANCE.report(context, adEntity.getEventUrlList(3), clickArea, isAutoDown ? "1" : "6", monitorTrackEvent, null);
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        } else {
            AdLogUtils.w(TAG_FR, "reportDownload: context == null or adData == null or area is empty!");
        }
    }

    /**
     * Reports a download result: source goes out as "downRes" and statusCode as decimal text under
     * "downFail".
     */
    public static void reportDownloadResult(Context context, String source, int statusCode, IAdEntity adData) {
        AdLogUtils.i(TAG_FR, "reportDownloadResult ===> posId:" + ((adData == null) ? "null" : adData.getPosId()));
        if (context != null && adData != null) {
            try {
                Map sendData = new ArrayMap(16);
                sendData.put("appId", AppManager.Companion.getInstance().getAppId());
                sendData.put("sdkVersion", CmnUtils.getSdkVerName());
                sendData.put("dataType", "mix_fr_downresult");
                sendData.put("chainId", adData.getChainId());
                sendData.put("mdPos", adData.getPlacementId());
                sendData.put("adPos", adData.getPosId());
                sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
                sendData.put("reqId", adData.getReqId());
                sendData.put("traceId", adData.getTraceId());
                sendData.put("adId", adData.getId());
                sendData.put("adSpec", Integer.toString(adData.getCreative()));
                // The long eCPM value is sent as text under "price".
                sendData.put("price", Long.toString(adData.getEcpm()));
                sendData.put("adServerSource", Integer.toString(adData.getAdmSource()));
                sendData.put("storeSource", Integer.toString(adData.getStoreType()));
                sendData.put("downRes", source);
                sendData.put("downFail", Integer.toString(statusCode));
                sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));

                AdLogUtils.d(TAG_FR, "reportDownloadResult map=" + sendData);
                String identify = UrlCoderTool.encode(adData.getId() + "&" + adData.getAdSource()).replace("-", "$");
                EventReportDelegate.INSTANCE.onEvent(context, sendData, "102", identify);
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        } else {
            AdLogUtils.e(TAG_FR, "reportDownloadResult param err! context == null or adData == null!");
        }
    }

    /**
     * Error report not tied to an entity. The context is passed on without a null check, and posId
     * is used only for the log line and the sttype lookup.
     */
    public static void reportException(Context context, String chainId, String code, String message, String posId) {
        AdLogUtils.e(TAG_FR, "reportException ===> posId:" + posId);
        try {
            // Smaller initial capacity of 8, enough for the seven keys put below.
            Map eventMap = new ArrayMap(8);
            eventMap.put("appId", AppManager.Companion.getInstance().getAppId());
            eventMap.put("sdkVersion", CmnUtils.getSdkVerName());
            eventMap.put("dataType", "mix_fr_ept");
            eventMap.put("chainId", chainId);
            eventMap.put("errCode", code);
            eventMap.put("errMsg", message);
            eventMap.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(posId)));

            AdLogUtils.e(TAG_FR, "reportException map=" + eventMap.toString());
            // Two-argument onEvent, so no identifier is attached.
            EventReportDelegate.INSTANCE.onEvent(context, eventMap);
        } catch (Exception e) {
            AdLogUtils.w(TAG_FR, "", e);
        }
    }

    /**
     * Reports that an ad was filtered, taking an IAdData instead of an IAdEntity; filterType and
     * the ad's package name go out with it. This map has "placementId" but no "mdPos".
     */
    public static void reportFilter(Context context, IAdData adData, String filterType) {
        AdLogUtils.i(TAG_FR, "reportFilter ===> posId:" + ((adData == null) ? "null" : adData.getPosId()));
        if (context != null && adData != null) {
            try {
                Map sendData = new ArrayMap(16);
                sendData.put("appId", AppManager.Companion.getInstance().getAppId());
                sendData.put("sdkVersion", CmnUtils.getSdkVerName());
                sendData.put("dataType", "mix_fr_filter");
                sendData.put("chainId", adData.getChainId());
                sendData.put("placementId", adData.getPlacementId());
                sendData.put("adPos", adData.getPosId());
                sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
                sendData.put("reqId", adData.getReqId());
                sendData.put("traceId", adData.getTraceId());
                sendData.put("adId", adData.getId());
                sendData.put("adSpec", Integer.toString(adData.getCreative()));
                sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));
                sendData.put("adServerSource", Integer.toString(adData.getAdmSource()));
                sendData.put("pkg", adData.getPkg());
                sendData.put("filterType", filterType);

                AdLogUtils.d(TAG_FR, "reportFilter map=" + sendData);
                String identify = UrlCoderTool.encode(adData.getId() + "&" + adData.getAdSource()).replace("-", "$");
                EventReportDelegate.INSTANCE.onEvent(context, sendData, "102", identify);
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        } else {
            AdLogUtils.e(TAG_FR, "reportFilter param err! context == null or adData == null!");
        }
    }

    /**
     * Install report: handles the entity's URL list for key 4, then sends mix_fr_install through
     * recordInstall.
     */
    public static void reportInstall(Context context, IAdEntity adEntity) {
        AdLogUtils.i(TAG_FR, "reportInstall ===> posId:" + ((adEntity == null) ? "null" : adEntity.getPosId()));
        if (context != null && adEntity != null) {
            // The trigger sits outside any try block, so an exception here skips recordInstall.
            MonitorReportUtils.INSTANCE.triggerMonitorLinkUrl(context, adEntity.getEventUrlList(4));
            recordInstall(context, adEntity);
        } else {
            AdLogUtils.e(TAG_FR, "reportInstall param err! context == null or adData == null!");
        }
    }

    /**
     * Install result report that mirrors reportDownloadResult, with "installRes" and "installFail"
     * as its keys.
     */
    public static void reportInstallRes(Context context, String source, int statusCode, IAdEntity adData) {
        AdLogUtils.i(TAG_FR, "reportInstallRes ===> posId:" + ((adData == null) ? "null" : adData.getPosId()));
        if (context != null && adData != null) {
            try {
                Map sendData = new ArrayMap(16);
                sendData.put("appId", AppManager.Companion.getInstance().getAppId());
                sendData.put("sdkVersion", CmnUtils.getSdkVerName());
                sendData.put("dataType", "mix_fr_installres");
                sendData.put("chainId", adData.getChainId());
                sendData.put("mdPos", adData.getPlacementId());
                sendData.put("adPos", adData.getPosId());
                sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
                sendData.put("reqId", adData.getReqId());
                sendData.put("traceId", adData.getTraceId());
                sendData.put("adId", adData.getId());
                sendData.put("adSpec", Integer.toString(adData.getCreative()));
                sendData.put("price", Long.toString(adData.getEcpm()));
                sendData.put("adServerSource", Integer.toString(adData.getAdmSource()));
                sendData.put("storeSource", Integer.toString(adData.getStoreType()));
                sendData.put("installRes", source);
                sendData.put("installFail", Integer.toString(statusCode));
                sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));

                AdLogUtils.d(TAG_FR, "reportInstallRes map=" + sendData);
                String identify = UrlCoderTool.encode(adData.getId() + "&" + adData.getAdSource()).replace("-", "$");
                EventReportDelegate.INSTANCE.onEvent(context, sendData, "102", identify);
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        } else {
            AdLogUtils.e(TAG_FR, "reportDownloadResult param err! context == null or adData == null!");
        }
    }

    /**
     * Callback for reportClickArea: joins the returned links with a trailing ";" each, so
     * ["a","b"] gives "a;b;", or leaves the string null when no links came back, then passes it to
     * recordAdClickEvent.
     */
    private static void handleClickTrackingLinks(Context context, String clickArea, String evtType, String jumpRet, IAdEntity adEntity, String clickElement, List<String> monitorLinks) {
        String trackingLinks = null;
        if (!CheckUtils.INSTANCE.isListEmpty(monitorLinks)) {
            StringBuilder sb = new StringBuilder();
            for (String link : monitorLinks) {
                sb.append(link).append(";");
            }
            trackingLinks = sb.toString();
        }
        AdLogUtils.d(TAG_FR, "trackingLinks>>" + trackingLinks);
        // evtType, jumpRet and clickElement pass through unchanged from reportClickArea.
        recordAdClickEvent(context, clickArea, evtType, jumpRet, trackingLinks, adEntity, clickElement);
    }

    /**
     * Builds and sends mix_fr_click. adEntity is dereferenced without a null check here;
     * reportClickArea has already checked it before registering the callback. The event uses the
     * two-argument onEvent.
     */
    private static void recordAdClickEvent(Context context, String clickArea, String evtType, String jumpRet, String trackingLinks, IAdEntity adEntity, String clickElement) {
        try {
            Map sendData = new ArrayMap(16);
            sendData.put("appId", AppManager.Companion.getInstance().getAppId());
            sendData.put("sdkVersion", CmnUtils.getSdkVerName());
            sendData.put("dataType", "mix_fr_click");
            sendData.put("chainId", adEntity.getChainId());
            sendData.put("traceId", adEntity.getTraceId());
            sendData.put("adPos", adEntity.getPosId());
            sendData.put("mdPos", adEntity.getPlacementId());
            sendData.put("placementId", adEntity.getPlacementId());
            sendData.put("adId", adEntity.getId());
            sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adEntity.getPosId()));
            sendData.put("reqId", adEntity.getReqId());
            sendData.put("extsType", adEntity.getTypeCode());
            sendData.put("adSpec", Integer.toString(adEntity.getCreative()));
            sendData.put("adSource", adEntity.getAdSource());
            sendData.put("adServerSource", Integer.toString(adEntity.getAdmSource()));
            sendData.put("clickArea", clickArea);
            sendData.put("evtType", evtType);
            sendData.put("jumpRet", jumpRet);
            // "trk" is added only when handleClickTrackingLinks produced a non-empty string.
            if (!TextUtils.isEmpty(trackingLinks)) {
                sendData.put("trk", trackingLinks);
            }
            sendData.put("expIds", AdStrategyDelegate.INSTANCE.getExpIds(adEntity.getPosId()));
            sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adEntity.getPosId())));
            sendData.put("offlineShow", adEntity.getOfflineShow() ? "1" : "0");
            // clickElement is added as given; ArrayMap accepts a null value.
            sendData.put("clickElement", clickElement);

            AdLogUtils.d(TAG_FR, "recordAdClickEvent map=" + sendData);
            EventReportDelegate.INSTANCE.onEvent(context, sendData);
        } catch (Exception e) {
            AdLogUtils.w(TAG_FR, "", e);
        }
    }

    /**
     * Reached only from reportInstall, which has already checked both arguments, so the null
     * branch here is a second guard.
     */
    private static void recordInstall(Context context, IAdEntity adData) {
        AdLogUtils.i(TAG_FR, "recordInstall ===> posId:" + ((adData == null) ? "null" : adData.getPosId()));
        if (context != null && adData != null) {
            try {
                Map sendData = new ArrayMap(16);
                sendData.put("appId", AppManager.Companion.getInstance().getAppId());
                sendData.put("sdkVersion", CmnUtils.getSdkVerName());
                sendData.put("dataType", "mix_fr_install");
                sendData.put("chainId", adData.getChainId());
                sendData.put("mdPos", adData.getPlacementId());
                sendData.put("adPos", adData.getPosId());
                sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
                sendData.put("reqId", adData.getReqId());
                sendData.put("traceId", adData.getTraceId());
                sendData.put("adSpec", Integer.toString(adData.getCreative()));
                sendData.put("price", Long.toString(adData.getEcpm()));
                sendData.put("adServerSource", Integer.toString(adData.getAdmSource()));
                sendData.put("storeSource", Integer.toString(adData.getStoreType()));
                sendData.put("adId", adData.getId());
                sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));

                AdLogUtils.d(TAG_FR, "recordInstall start map=" + sendData);
                String identify = UrlCoderTool.encode(adData.getId() + "&" + adData.getAdSource()).replace("-", "$");
                // Same "102" send with the ad id and ad source identifier as the other
                // entity-based events.
                EventReportDelegate.INSTANCE.onEvent(context, sendData, "102", identify);
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        } else {
            AdLogUtils.e(TAG_FR, "reportDownload start param err! context == null or adData == null!");
        }
    }

    /**
     * Download start report: sends mix_fr_down first, then passes the URL list for key 3 to
     * MonitorReportUtils.report with no click data and no callback.
     */
    public static void reportDownload(Context context, IAdEntity adData) {
        AdLogUtils.i(TAG_FR, "reportDownload 2 ===> posId:" + ((adData == null) ? "null" : adData.getPosId()));
        if (context != null && adData != null) {
            try {
                Map sendData = new ArrayMap(16);
                sendData.put("appId", AppManager.Companion.getInstance().getAppId());
                sendData.put("dataType", "mix_fr_down");
                sendData.put("chainId", adData.getChainId());
                sendData.put("mdPos", adData.getPlacementId());
                sendData.put("adPos", adData.getPosId());
                sendData.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
                sendData.put("reqId", adData.getReqId());
                sendData.put("traceId", adData.getTraceId());
                sendData.put("adSpec", Integer.toString(adData.getCreative()));
                sendData.put("price", Long.toString(adData.getEcpm()));
                sendData.put("adServerSource", Integer.toString(adData.getAdmSource()));
                sendData.put("storeSource", Integer.toString(adData.getStoreType()));
                sendData.put("adId", adData.getId());
                sendData.put("sdkVersion", CmnUtils.getSdkVerName());
                sendData.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));


                AdLogUtils.d(TAG_FR, "reportDownload start map=" + sendData);
                String identify = UrlCoderTool.encode(adData.getId() + "&" + adData.getAdSource()).replace("-", "$");
                EventReportDelegate.INSTANCE.onEvent(context, sendData, "102", identify);
                // Shares the try block with the send above, so an exception from onEvent skips
                // this monitor report.
                MonitorReportUtils.INSTANCE.report(context, adData.getEventUrlList(3), null, null, null, null);
            } catch (Exception e) {
                AdLogUtils.w(TAG_FR, "", e);
            }
        } else {
            AdLogUtils.e(TAG_FR, "reportDownload start param err! context == null or adData == null!");
        }
    }

}
